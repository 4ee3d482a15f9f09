package com.meltebex.haffana;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * Keeps the last hovered cell and its value so the tooltip is reset only when the pointer or the
 * value changes.
 */
class ARTable$CellMouseListener extends MouseMotionAdapter {

        private int row = -1;
        private int column = -1;
        private Object value = null;
	private JTable table = null;
        

        public ARTable$CellMouseListener(ARTable owner, JTable table) {
		this.table = table;
        }

        // Ada risiko dari masalah kinerja.
        // Dan mengapa masalah ini tidak bisa dipecahkan
        // hanya di dalam cetakan. Blok itu mencetak ulang
        // sel setiap kali gerakan mouse, karena data
        // tipe-khusus, dan bisa dengan flash bit. Untuk
        // mengurangi overhead, hanya cetak ulang sel pada
        // gerakan mouse pertama kali memasukinya, atau
        // jika mouse meniggalkan sel, dan memasukinya
        // kembali, atau jika mouse bergerak dari satu
        // sel ke yang lain. Cara apapun untuk mengurangi
        // overhead ini?
		@Override
		public void mouseMoved(MouseEvent e) {
            Point p = e.getPoint();

            int rowAtPoint = table.rowAtPoint(p);
            int columnAtPoint = table.columnAtPoint(p);

            // A point outside every row or column leaves the remembered cell untouched.
            if ((rowAtPoint == -1) || (columnAtPoint == -1)) {
                return;
            }

            // Buat tooltip pada sel. Bagaimana pun kamu tidak
            // diperbolehkan mengelempok tooltip pada sel yang
            // tidak bisa dipilih.
            if (!table.getSelectionModel().isSelectedIndex(rowAtPoint) || !table.getColumnModel().getSelectionModel().isSelectedIndex(columnAtPoint)) {

                if ((row != -1) && (column != -1) && ((row != rowAtPoint) || (column != columnAtPoint))) {
                    // Renderers are shared per column type, so the tooltip is set on the component
                    // the renderer returns rather than on a per-cell object.
                    JComponent component = ((JComponent) table.getCellRenderer(row, column).getTableCellRendererComponent(table,
                            null, false, false, row, column));
                    component.setToolTipText(null);
                    row = -1;
                    column = -1;
                }

                return;
            }

            Object valueAt = table.getValueAt(rowAtPoint, columnAtPoint);

            // Same cell with an equal value, both null included, needs no new tooltip.
            if (((row == rowAtPoint) && (column == columnAtPoint)) && ((valueAt == null && value == null) || ((valueAt != null) && valueAt.equals(value)))) {
                return; // ini berarti obyek yang baru dalam sel yang telah dielempok, jadi abaikan
            } else {
                row = rowAtPoint;
                column = columnAtPoint;
                value = valueAt;
            }

            if (valueAt == null) {
                JComponent component = ((JComponent) table.getCellRenderer(row, column).getTableCellRendererComponent(table,
                        null, false, false, row, column));
                component.setToolTipText(null);
            } else {
                String s = valueAt.toString();

                // An empty string gives no tooltip, just as null does.
                if (s.length() == 0) {
                    JComponent component = ((JComponent) table.getCellRenderer(row, column).getTableCellRendererComponent(table,
                            null, false, false, row, column));
                    component.setToolTipText(null);
                    return;
                }

                JComponent component = ((JComponent) table.getCellRenderer(row, column).getTableCellRendererComponent(table,
                        null, false, false, row, column));
                component.setToolTipText(s);
            }
        }
    }
