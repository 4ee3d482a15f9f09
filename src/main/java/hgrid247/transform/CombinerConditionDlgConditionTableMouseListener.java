package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

class CombinerConditionDlgConditionTableMouseListener
  extends MouseAdapter
{
  CombinerConditionDlgConditionTableMouseListener(CombinerConditionDlg dialog) {}
  
  /**
   * Double clicks only print the selected cell; the source must be a JTable or the cast throws.
   */
  public void mouseClicked(MouseEvent event)
  {
    System.out.println("MouseClicked");
    if (event.getClickCount() == 2)
    {
      JTable table = (JTable)event.getSource();
      // Both indices are -1 when nothing is selected.
      int row = table.getSelectedRow();
      int col = table.getSelectedColumn();
      System.out.println("(" + row + "," + col + ")");
    }
  }
}
