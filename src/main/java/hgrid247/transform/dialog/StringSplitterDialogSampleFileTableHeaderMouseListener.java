package hgrid247.transform.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener that forwards only single clicks, with their point, to the dialog's tableHeaderMouseClicked
 * hook.
 */
class StringSplitterDialogSampleFileTableHeaderMouseListener extends MouseAdapter
{    
  private StringSplitterDialog dialog;

  StringSplitterDialogSampleFileTableHeaderMouseListener(StringSplitterDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void mouseClicked(MouseEvent me)
  {
    // Double and triple clicks are dropped here, so only a click count of exactly one reaches the
    // dialog.
    if(me.getClickCount() == 1)
      StringSplitterDialog.tableHeaderMouseClicked(dialog, me.getPoint());
  }
}
