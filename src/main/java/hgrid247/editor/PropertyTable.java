package hgrid247.editor;

import javax.swing.JTable;

/**
 * Table under the flow canvas that lists the properties of the node last clicked.
 */
public class PropertyTable extends JTable {

    public PropertyTable(PropertyTableModel model) {
        super(model);
        setFillsViewportHeight(true);
        getTableHeader().setReorderingAllowed(false);
        setRowSelectionAllowed(false);
    }
}
