// Stand-in for the diagram library com.nwoods.jgo (not available), written from this project's callers only.
package com.nwoods.jgo;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/** Objects of a view carried by drag and drop or the clipboard inside this program. */
class JGoTransfer implements Transferable {
  static final DataFlavor FLAVOR = makeFlavor();

  final JGoView source;
  final JGoObject[] objects;

  JGoTransfer(JGoView source, JGoObject[] objects) {
    this.source = source;
    this.objects = objects;
  }

  private static DataFlavor makeFlavor() {
    try {
      return new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=" + JGoTransfer.class.getName(),
          "JGo objects", JGoTransfer.class.getClassLoader());
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public DataFlavor[] getTransferDataFlavors() {
    return new DataFlavor[] {FLAVOR};
  }

  @Override
  public boolean isDataFlavorSupported(DataFlavor f) {
    return FLAVOR.equals(f);
  }

  @Override
  public Object getTransferData(DataFlavor f) throws UnsupportedFlavorException {
    if (!isDataFlavorSupported(f)) throw new UnsupportedFlavorException(f);
    return this;
  }
}
