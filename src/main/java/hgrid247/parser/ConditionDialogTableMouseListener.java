/*
 * Prints a line to standard output for each click. On a double click it casts the event source to
 * JTable and prints its selected row and column, which show as -1 when nothing is selected. The
 * dialog argument is not kept.
 */
package hgrid247.parser;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

class ConditionDialogTableMouseListener extends MouseAdapter {
  ConditionDialogTableMouseListener(ConditionDialog dialog) {
    // empty constructor
  }

  public void mouseClicked(MouseEvent event) {
    System.out.println("MouseClicked");
    if (event.getClickCount() == 2) {
      JTable source = (JTable)event.getSource();
      int selectedRow = source.getSelectedRow();
      int selectedColumn = source.getSelectedColumn();
      System.out.println("(" + selectedRow + "," + selectedColumn + ")");
    }
  }
}
