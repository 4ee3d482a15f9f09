package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

class CombinerConditionDlgClosure13
  extends MouseAdapter
{
  CombinerConditionDlgClosure13(CombinerConditionDlg paramCombinerConditionDlg) {}
  
  /**
   * Double clicks only print the selected cell; the source must be a JTable or the cast throws.
   */
  public void mouseClicked(MouseEvent paramMouseEvent)
  {
    System.out.println("MouseClicked");
    if (paramMouseEvent.getClickCount() == 2)
    {
      JTable localJTable = (JTable)paramMouseEvent.getSource();
      // Both indices are -1 when nothing is selected.
      int i = localJTable.getSelectedRow();
      int j = localJTable.getSelectedColumn();
      System.out.println("(" + i + "," + j + ")");
    }
  }
}
