/*
 * Per-cell font lookup and assignment, singly or across row and column index arrays.
 */
package com.meltebex.haffana;

import java.awt.Font;

public interface CellFont {
	public Font getFont(int row, int column);
	public void setFont(Font font, int row, int column);
	public void setFont(Font font, int[] rows, int[] columns);
}
