package hgrid247.transform.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Second action source wired to renameEditingColumn, so it behaves the same as
 * StringSplitterWithFrame2DialogSampleTextHeaderEditorActionListener.
 */
class StringSplitterWithFrame2DialogSampleFileHeaderEditorActionListener implements ActionListener
{    
  private StringSplitterWithFrame2Dialog dialog;

  StringSplitterWithFrame2DialogSampleFileHeaderEditorActionListener(StringSplitterWithFrame2Dialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void actionPerformed(ActionEvent ae)
  {
    StringSplitterWithFrame2Dialog.renameEditingColumn(dialog);
  }                   
}
