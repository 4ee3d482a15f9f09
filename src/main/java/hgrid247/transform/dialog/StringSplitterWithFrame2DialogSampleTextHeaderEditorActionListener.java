package hgrid247.transform.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards an action event to renameEditingColumn; the event itself is not passed on.
 */
class StringSplitterWithFrame2DialogSampleTextHeaderEditorActionListener implements ActionListener
{    
  private StringSplitterWithFrame2Dialog dialog;

  StringSplitterWithFrame2DialogSampleTextHeaderEditorActionListener(StringSplitterWithFrame2Dialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void actionPerformed(ActionEvent ae)
  {
    StringSplitterWithFrame2Dialog.renameEditingColumn(dialog);
  }              
}
