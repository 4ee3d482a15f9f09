/*
 * Grid size contract: add columns or rows, insert rows, read or set size.
 */
package com.meltebex.haffana;

import java.awt.Dimension;

public interface CellAttribute {
	public void addColumn();
	public void addRow();
	public void insertRow(int row);
	public Dimension getSize();
	public void setSize(Dimension size);
}
