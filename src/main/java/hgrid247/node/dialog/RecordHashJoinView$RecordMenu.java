package hgrid247.node.dialog;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Context menus for a RecordHashJoinView: one for output fields and two single-item popups for
 * aggregations.
 */
class RecordHashJoinView$RecordMenu {

    private JMenuItem insertFieldItem;

    private JMenuItem aggregationParamItem;

    private JMenuItem deleteAllItem;

    private JMenuItem addAggregationItem;

    private JMenuItem addFieldItem;

    JPopupMenu menu;

    private JPopupMenu aggregationMenu;

    private JPopupMenu aggregationParamMenu;

    final RecordHashJoinView view;

    public RecordHashJoinView$RecordMenu(final RecordHashJoinView v) {
        view = v;
        menu = new JPopupMenu();

        addFieldItem = new JMenuItem("Add Output Field(s)"); //$NON-NLS-1$
        menu.add(addFieldItem);
        menu.addSeparator();

        deleteAllItem = new JMenuItem("Delete all Field"); //$NON-NLS-1$

        menu.add(deleteAllItem);
        menu.addSeparator();

        // Separate popup that is never added to menu, so its item appears only where this popup
        // itself is shown.
        aggregationMenu = new JPopupMenu();
        addAggregationItem = new JMenuItem("Add Aggregation"); //$NON-NLS-1$
        aggregationMenu.add(addAggregationItem);
        aggregationMenu.addSeparator();

        aggregationParamMenu = new JPopupMenu();
        aggregationParamItem = new JMenuItem("Aggregation Parameter"); //$NON-NLS-1$
        aggregationParamMenu.add(aggregationParamItem);
        aggregationParamMenu.addSeparator();

        // Added after the aggregation popups are built, so Insert still shows last in the main
        // popup, after Add and Delete all.
        insertFieldItem = new JMenuItem("Insert Output Field(s)"); //$NON-NLS-1$
        menu.add(insertFieldItem);
        menu.addSeparator();

        addFieldItem.addActionListener(new RecordHashJoinView$RecordMenu$1(this, view));

        insertFieldItem.addActionListener(new RecordHashJoinView$RecordMenu$2(this, view));

        addAggregationItem.addActionListener(new RecordHashJoinView$RecordMenu$3(this, view));

        deleteAllItem.addActionListener(new RecordHashJoinView$RecordMenu$4(this, view));
        aggregationParamItem.addActionListener(new RecordHashJoinView$RecordMenu$5(this, view));
    }
}
