/*
 * Connects a list selection model to the ARTable's relations: whenever the watched selection
 * changes and is not empty, the table displays every relation added to it.
 */
package com.meltebex.haffana;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ARTable$SelectionListener implements ListSelectionListener {
  private ARTable table;
  ARTable$SelectionListener(ARTable table) {
      this.table = table;
  }
    @Override
    public void valueChanged(ListSelectionEvent e) {
      ListSelectionModel lsm = (ListSelectionModel) e.getSource();

      if (!lsm.isSelectionEmpty()) {
        table.showRelation();
      }
    }
}
