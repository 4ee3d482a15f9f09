/*
 * Carries the tree nodes of one drag between the file trees and accepts one data flavor only, the
 * handler's nodeFlavor.
 */
package hgrid247.ssh.transfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.tree.DefaultMutableTreeNode;

public class FileTransferHandler$NodesTransferable implements Transferable {
		private DefaultMutableTreeNode[] nodes;
		private FileTransferHandler handler;
		 public FileTransferHandler$NodesTransferable(FileTransferHandler handler, DefaultMutableTreeNode[] nodes) {
            this.handler = handler;
            this.nodes = nodes;
        }
        @Override
        public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
            // Any flavor other than the handler's nodeFlavor is refused; for that flavor the array
            // given to the constructor is returned itself.
            if (!isDataFlavorSupported(flavor))
                throw new UnsupportedFlavorException(flavor);
           return nodes;
       }

        @Override
        public DataFlavor[] getTransferDataFlavors() {
            // The advertised list comes from the handler's nodeFlavors, while acceptance checks
            // nodeFlavor alone.
            return handler.nodeFlavors;
        }

        @Override
        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return handler.nodeFlavor.equals(flavor);
        }

}
