/*
 * Contract for merged cells: read or set a cell's span, check its visibility, combine index ranges
 * or split a cell.
 */
package com.meltebex.haffana;

public interface CellSpan {
	public static final int ROW = 0;
	public static final int COLUMN = 1;

	public int[] getSpan(int row, int column);
	public void setSpan(int[] span, int row, int column);
	public boolean isVisible(int row, int column);
	public void combine(int[] rows, int[] columns);
	public void split(int row, int column);
}
