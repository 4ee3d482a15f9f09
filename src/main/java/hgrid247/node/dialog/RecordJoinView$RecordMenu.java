package hgrid247.node.dialog;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Builds three separate popup menus for the join view: a main menu for output fields, one for
 * adding an aggregation, and one for aggregation parameters. Only mainMenu is package-visible, so
 * the other two are shown from elsewhere only through this class.
 */
class RecordJoinView$RecordMenu {
   JPopupMenu mainMenu;
   private JMenuItem addOutputFieldItem;
   private JMenuItem insertOutputFieldItem;
   private JMenuItem deleteAllFieldItem;
   private JPopupMenu aggregationMenu;
   private JMenuItem addAggregationItem;
   private JPopupMenu aggregationParameterMenu;
   private JMenuItem aggregationParameterItem;
   final RecordJoinView joinView;

   public RecordJoinView$RecordMenu(RecordJoinView newJoinView) {
      this.joinView = newJoinView;
      this.mainMenu = new JPopupMenu();
      this.addOutputFieldItem = new JMenuItem("Add Output Field(s)");
      this.mainMenu.add(this.addOutputFieldItem);
      this.mainMenu.addSeparator();
      this.deleteAllFieldItem = new JMenuItem("Delete all Field");
      this.mainMenu.add(this.deleteAllFieldItem);
      this.mainMenu.addSeparator();
      this.aggregationMenu = new JPopupMenu();
      this.addAggregationItem = new JMenuItem("Add Aggregation");
      this.aggregationMenu.add(this.addAggregationItem);
      this.aggregationMenu.addSeparator();
      this.aggregationParameterMenu = new JPopupMenu();
      this.aggregationParameterItem = new JMenuItem("Aggregation Parameter");
      this.aggregationParameterMenu.add(this.aggregationParameterItem);
      this.aggregationParameterMenu.addSeparator();
      // The insert item is added after the delete item, so on screen it appears third in mainMenu,
      // not next to the add item.
      this.insertOutputFieldItem = new JMenuItem("Insert Output Field(s)");
      this.mainMenu.add(this.insertOutputFieldItem);
      this.mainMenu.addSeparator();
      // Each listener gets both this menu and the join view, so handlers can reach either without
      // further lookup.
      this.addOutputFieldItem.addActionListener(new RecordJoinViewRecordMenuClosure(this, newJoinView));
      this.insertOutputFieldItem.addActionListener(new RecordJoinViewRecordMenuClosure2(this, newJoinView));
      this.addAggregationItem.addActionListener(new RecordJoinViewRecordMenuClosure3(this, newJoinView));
      this.deleteAllFieldItem.addActionListener(new RecordJoinViewRecordMenuClosure4(this, newJoinView));
      this.aggregationParameterItem.addActionListener(new RecordJoinViewRecordMenuClosure5(this, newJoinView));
   }
}
