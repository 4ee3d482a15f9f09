/*
 * Builds a five-item popup menu for a RecordHashJoinView and attaches one action listener to each
 * item. The constructor creates the items, adds them with a separator after each, and then
 * registers the listeners. Each listener is built with this menu and the view, so its handler can
 * reach both.
 */
package hgrid247.node.dialog;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Context menu for a RecordHashJoinView: output fields and aggregations.
 */
class RecordHashJoinView$RecordMenu {

    private JMenuItem insertFieldItem;

    private JMenuItem aggregationParamItem;

    private JMenuItem deleteAllItem;

    private JMenuItem addAggregationItem;

    private JMenuItem addFieldItem;

    /**
     * Package-visible so code in the same package can show the popup, while the items stay
     * private.
     */
    JPopupMenu menu;

    private JPopupMenu aggregationMenu;

    private JPopupMenu aggregationParamMenu;

    /**
     * Final, so every listener receives the same view instance.
     */
    final RecordHashJoinView view;

    /**
     * The popup order follows the add calls: Add, Delete all, Add Aggregation, Aggregation
     * Parameter, Insert.
     */
    public RecordHashJoinView$RecordMenu(final RecordHashJoinView v) {
        view = v;
        menu = new JPopupMenu();

        addFieldItem = new JMenuItem("Add Output Field(s)"); //$NON-NLS-1$
        menu.add(addFieldItem);
        menu.addSeparator();

        deleteAllItem = new JMenuItem("Delete all Field"); //$NON-NLS-1$

        menu.add(deleteAllItem);
        menu.addSeparator();

        aggregationMenu = new JPopupMenu();
        addAggregationItem = new JMenuItem("Add Aggregation"); //$NON-NLS-1$
        menu.add(addAggregationItem);
        menu.addSeparator();

        aggregationParamMenu = new JPopupMenu();
        aggregationParamItem = new JMenuItem("Aggregation Parameter"); //$NON-NLS-1$
        menu.add(aggregationParamItem);
        menu.addSeparator();

        // Added after the aggregation items, so Insert shows last in the popup.
        insertFieldItem = new JMenuItem("Insert Output Field(s)"); //$NON-NLS-1$
        menu.add(insertFieldItem);
        menu.addSeparator();

        // Each item gets its own listener object rather than one shared handler that checks the
        // event source.
        addFieldItem.addActionListener(new RecordHashJoinView$RecordMenu$1(this, view));

        insertFieldItem.addActionListener(new RecordHashJoinView$RecordMenu$2(this, view));

        addAggregationItem.addActionListener(new RecordHashJoinView$RecordMenu$3(this, view));

        deleteAllItem.addActionListener(new RecordHashJoinView$RecordMenu$4(this, view));
        aggregationParamItem.addActionListener(new RecordHashJoinView$RecordMenu$5(this, view));
    }
}
