package hgrid247.node.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class HfsSinkDialog$2
  implements ItemListener
{
  private HfsSinkDialog dialog;

  HfsSinkDialog$2(HfsSinkDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void itemStateChanged(ItemEvent event) {
    // Forwards every item event, selections and deselections alike, to the owning sink dialog.
    HfsSinkDialog.access$000(dialog, event);
  }
}
