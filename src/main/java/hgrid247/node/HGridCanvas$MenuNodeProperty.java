/*
 * Builds a popup menu holding one "Edit Property" item inside the constructor. The menu stays in a
 * local variable, and the canvas argument is never read.
 */
package hgrid247.node;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

class HGridCanvas$MenuNodeProperty
{
  public HGridCanvas$MenuNodeProperty(final HGridCanvas paramCanvas)
  {
    JPopupMenu localJPopupMenu = new JPopupMenu();
    JMenuItem localJMenuItem = new JMenuItem("Edit Property ");
    localJPopupMenu.add(localJMenuItem);
    
    localJMenuItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent paramAnonymousActionEvent) {}
    });
  }
}
