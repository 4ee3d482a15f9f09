/*
 * Turns double-clicks on a table header into sorting done by the ARTableModel, and can also order
 * row vectors by one column. mouseClicked picks the clicked model column and the direction, moves
 * the " <" marker in the header text to that column, and calls setOrder or setOrderDesc on the
 * model. compare reads the same sortedColumn and ascending fields, so its order follows the last
 * click; it ranks nulls first and compares values by the JDBC type that model.metaData reports for
 * that column. Clicks do nothing while the model's changed flag is set.
 */
package com.meltebex.haffana;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class ARTableModel$Sorter extends MouseAdapter implements Comparator {

        private JTable table = null;
        /**
         * Model index of the column carrying the marker; -1 means none yet, so the first click
         * strips no marker.
         */
        private int sortedColumn = -1;
        /**
         * Set on each double-click before use; compare negates its result when this is false.
         */
        private boolean ascending = true;
		private ARTableModel model;

        public ARTableModel$Sorter(ARTableModel model, JTable table) {
		this.model = model;
		this.table = table;
        }

        /**
         * Each call adds this sorter to the header again, so it should run once per sorter.
         */
        public final void installHeaderListener() {
            JTableHeader header = table.getTableHeader();
            header.addMouseListener(this);
        }

        @Override
        public void mouseClicked(MouseEvent e) {
			boolean editable = model.editable;
		// While the model's changed flag is set, header clicks neither sort nor move the marker.
		if (model.changed) {
		    return;
		}

            if (e.getClickCount() == 2) { //check for double-click
                // ActionEvent.SHIFT_MASK has the same value as InputEvent.SHIFT_MASK, so this
                // tests the shift key of the mouse event.
                ascending = (e.getModifiers() & ActionEvent.SHIFT_MASK) == 0; //shift held means descending order
                TableColumnModel columnModel = table.getColumnModel();

                //Karena header list mungkin memiliki point x, konversikan mouse click x-point
                //ke berbasis model-index, bukan berbasis view index
                int columnIndex = columnModel.getColumnIndexAtX(e.getX());

                // columnIndex is -1 when the click lies past the last column.
                if (columnIndex < 0) {
                    return;
                }

                // Gunakan index model dengan yang ada mengurutkan kolom
                int columndex = columnModel.getColumn(columnIndex).getModelIndex();

                // Removes the marker from the previously sorted column: for "Name <"
                // lastIndexOf('<') is 5, cutIndex is 4, and substring(0, 4) leaves "Name",
                // dropping the space too.
                if (sortedColumn >= 0) {
                    TableColumn column =
                            columnModel.getColumn(table.convertColumnIndexToView(sortedColumn));
                    String value = column.getHeaderValue().toString();
                    int cutIndex = value.lastIndexOf('<') - 1;
                    column.setHeaderValue(value.substring(0, cutIndex));
                }

                // sortedColumn holds a model index and is converted to a view index below, so the
                // marker lands on the right header after columns are reordered.
                sortedColumn = columndex;

                TableColumn column =
                        columnModel.getColumn(table.convertColumnIndexToView(sortedColumn));
                String value = column.getHeaderValue().toString();
                // Clicking the same column again strips and re-adds the marker, so a header
                // carries at most one " <".
                column.setHeaderValue(value + " <");

				if (ascending){
					model.setOrder(sortedColumn);
				} else {
					model.setOrderDesc(sortedColumn);
				}         
            }
        }

        @Override
        public int compare(Object o1, Object o2) {

            // -99 is a sentinel meaning the null checks below did not decide the order.
            int result = -99; //Karena null di database order akan kembali dengan arah apa saja
            //Karena nilai fixed dari field tidak dihiraukan  dalam comparison ini.
            Object datao1 = ((Vector) o1).get(sortedColumn);
            Object datao2 = ((Vector) o2).get(sortedColumn);

            //kerjakan pengecekan null comparison
            if (datao1 == null) {
                if (datao2 == null) {
                    result = 0;
                } else {
                    result = -1;
                }
            } else if (datao2 == null) {
                result = 1;
            }

            // Null results are negated too, so in descending order nulls come last.
            if (result != -99) {
                if (ascending) {
                    return result;
                } else {
                    return -result;
                }
            }

            result = 0;
            try {
                // JDBC column numbers start at 1, hence sortedColumn + 1; the metadata's columns
                // must match the order of values in each row vector.
                int columnType = model.metaData.getColumnType(sortedColumn + 1);

                switch (columnType) {
                    case Types.BIT: {
                        // false sorts before true.
                        boolean b1 = ((Boolean) datao1).booleanValue();
                        boolean b2 = ((Boolean) datao2).booleanValue();

                        if (b1 == b2) {
                            result = 0;
                        } else if (b1) {
                            result = 1;
                        } else {
                            result = -1;
                        }
                        break;
                    }
                    case Types.BLOB: {
                        break;
                    }
                    case Types.CHAR:
                    case Types.LONGVARCHAR: {
                        result = ((String) datao1).compareTo((String) datao2);
                        break;
                    }
                    case Types.NULL: {
                        break;
                    }
                    case Types.NUMERIC:
                    case Types.DECIMAL: {
                        result = ((BigDecimal) datao1).compareTo((BigDecimal) datao2);
                        break;
                    }
                    case Types.REAL: {
                        result = ((Float) datao1).compareTo((Float) datao2);
                        break;
                    }
                    case Types.FLOAT:
                    case Types.DOUBLE: {
                        result = ((Double) datao1).compareTo((Double) datao2);
                        break;
                    }
                    case Types.BIGINT: {
                        result = ((Long) datao1).compareTo((Long) datao2);
                        break;
                    }
                    case Types.INTEGER: {
                        result = ((Integer) datao1).compareTo((Integer) datao2);
                        break;
                    }
                    case Types.SMALLINT: {
                        result = ((Short) datao1).compareTo((Short) datao2);
                        break;
                    }
                    case Types.TINYINT: {
                        result = ((Byte) datao1).compareTo((Byte) datao2);
                        break;
                    }
                    case Types.DATE: {
                        result = ((Date) datao1).compareTo((Date) datao2);
                        break;
                    }
                    case Types.TIMESTAMP: {
                        // The model's dateMode picks which class the TIMESTAMP values are cast to;
                        // any other dateMode leaves result at 0.
                        if (model.dateMode == Types.TIMESTAMP) {
                            result = ((Timestamp) datao1).compareTo((Timestamp) datao2);
                        }
                        if (model.dateMode == Types.TIME) {
                            result = ((Time) datao1).compareTo((Time) datao2);
                        }
                        if (model.dateMode == Types.DATE) {
                            result = ((Date) datao1).compareTo((Date) datao2);
                        }
                        break;
                    }
                    case Types.TIME: {
                        result = ((Time) datao1).compareTo((Time) datao2);
                        break;
                    }
                    case Types.VARBINARY: {
                        break;
                    }
                    case Types.VARCHAR: {
                        result = ((String) datao1).compareTo((String) datao2);
                        break;
                    }
                    case Types.BINARY: {
                        break;
                    }
                    case Types.CLOB: {
                        break;
                    }
                    case Types.ARRAY: {
                        break;
                    }
                    case Types.REF: {
                        break;
                    }
                    case Types.STRUCT: {
                        break;
                    }
                    case Types.OTHER: {
                        break;
                    }
                    case Types.DISTINCT: {
                        break;
                    }
                    case Types.JAVA_OBJECT: {
                        break;
                    }
                }
            } catch (SQLException e) {
				// On a metadata failure the listeners are notified and result stays 0, so the
				// pair is treated as equal.
				ExceptionEvent evt = new ExceptionEvent(this,e.getMessage());
				model.fireExceptionGenerated(evt);
            }
            // Values compared by type are flipped here for descending order; types without a case
            // leave result at 0, so such rows count as equal.
            if (ascending) {
                return result;
            } else {
                return -result;
            }
        }

        @Override
        public boolean equals(Object o) {
            // Two sorters are equal when they share column and direction; model and table are not
            // compared.
            if (o instanceof ARTableModel$Sorter) {
                ARTableModel$Sorter compareTo = (ARTableModel$Sorter) o;

                return (compareTo.ascending == ascending) && (compareTo.sortedColumn == sortedColumn);
            }

            return false;
        }
    }
