package hgrid247.node.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class HfsSinkDialog$4
  implements ItemListener
{
  private HfsSinkDialog dialog;

  HfsSinkDialog$4(HfsSinkDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void itemStateChanged(ItemEvent event)
  {
    // Forwards every item event, selections and deselections alike, to the owning sink dialog.
    HfsSinkDialog.access$200(dialog, event);
  }
}
