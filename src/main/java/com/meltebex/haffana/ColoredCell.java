/*
 * Declares how a grid reads and sets foreground and background colours per cell by row and column,
 * plus overloads that apply one colour over arrays of rows and columns.
 */
package com.meltebex.haffana;

import java.awt.Color;

public interface ColoredCell {

	public Color getForeground(int row, int col);

	public void setForeground(Color color, int row, int col);
	
	public void setForeground(Color color, int[] rows, int[] cols);

	public Color getBackground(int row, int col);

	public void setBackground(Color color, int row, int col);
	
	public void setBackground(Color color, int[] rows, int[] cols);
}
