/*
 * Builds the record context menus for a PostJoinView and wires each menu item to its own listener
 * class, which acts on the view's current selection. The constructor fills three popup menus: a
 * field menu, an aggregation menu and a parameter menu. Each listener is given this menu and
 * reaches the view back through its view field, so that field is assigned before any listener is
 * attached.
 */
package hgrid247.transform;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

class PostJoinView$RecordMenu
{
    JPopupMenu popupMenu;
    private JMenuItem addFieldItem;
    private JMenuItem insertFieldItem;    
    private JMenuItem deleteAllItem;    
    
    private JPopupMenu aggregationMenu;
    private JMenuItem addAggregationItem;
    
    private JPopupMenu paramMenu;
    private JMenuItem aggregationParamItem;
    
    final PostJoinView view;

    public PostJoinView$RecordMenu(final PostJoinView view)
    {
        super();
        this.view = view;
        
        popupMenu = new JPopupMenu();
        addFieldItem = new JMenuItem("Add Output Field(s)");
        popupMenu.add(addFieldItem);
        popupMenu.addSeparator();
        deleteAllItem = new JMenuItem("Delete all Field");
        popupMenu.add(deleteAllItem);
        popupMenu.addSeparator();
        
        aggregationMenu = new JPopupMenu();
        addAggregationItem = new JMenuItem("Add Aggregation");
        aggregationMenu.add(addAggregationItem);
        aggregationMenu.addSeparator();
        
        paramMenu = new JPopupMenu();
        aggregationParamItem = new JMenuItem("Aggregation Parameter");
        paramMenu.add(aggregationParamItem);
        paramMenu.addSeparator();
        
        // Insert is added after Delete all, so the field menu reads Add, Delete all, Insert, with
        // a separator after each item.
        insertFieldItem = new JMenuItem("Insert Output Field(s)");
        popupMenu.add(insertFieldItem);
        popupMenu.addSeparator(); 

        addFieldItem.addActionListener(new PostJoinView$RecordMenu$1(this, view));
        insertFieldItem.addActionListener(new PostJoinView$RecordMenu$2(this, view));
        addAggregationItem.addActionListener(new PostJoinView$RecordMenu$3(this, view));
        deleteAllItem.addActionListener(new PostJoinView$RecordMenu$4(this, view));
        aggregationParamItem.addActionListener(new PostJoinView$RecordMenu$5(this, view));        
    }
}
