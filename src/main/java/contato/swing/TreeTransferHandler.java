package contato.swing;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Moves the selected DefaultMutableTreeNodes of a tree by drag and drop, onto another node or
 * between nodes, asking the listener (when set) for the node to insert in place of each one.
 */
public class TreeTransferHandler extends TransferHandler {

    // A JVM-local flavor hands the dragged nodes themselves to the drop, not serialized copies.
    private static final DataFlavor NODES_FLAVOR = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType
            + ";class=\"" + DefaultMutableTreeNode[].class.getName() + "\"", "Nodos");

    /**
     * Null inserts each dragged node itself; otherwise the listener's returned node takes its
     * place.
     */
    ContatoTree.TreeTransferListener treeTransferListener;

    @Override
    public int getSourceActions(JComponent c) {
        // Only MOVE, because importData always takes the dragged node out of its old parent.
        return MOVE;
    }

    @Override
    protected Transferable createTransferable(JComponent c) {
        TreePath[] paths = ((JTree) c).getSelectionPaths();
        // With nothing selected there is nothing to drag, and a null Transferable starts no drag.
        if (paths == null)
            return null;
        // The nodes are taken at drag start, so a selection change during the drag does not change
        // what moves.
        final DefaultMutableTreeNode[] nodes = new DefaultMutableTreeNode[paths.length];
        for (int i = 0; i < paths.length; i++) {
            nodes[i] = (DefaultMutableTreeNode) paths[i].getLastPathComponent();
        }
        return new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[]{NODES_FLAVOR};
            }

            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return NODES_FLAVOR.equals(flavor);
            }

            public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
                if (!isDataFlavorSupported(flavor))
                    throw new UnsupportedFlavorException(flavor);
                return nodes;
            }
        };
    }

    @Override
    public boolean canImport(TransferSupport support) {
        // Pastes are refused, as are drops of data that is not these nodes.
        if (!support.isDrop() || !support.isDataFlavorSupported(NODES_FLAVOR))
            return false;
        TreePath dest = ((JTree.DropLocation) support.getDropLocation()).getPath();
        // No path under the pointer, as over empty space below the last row.
        if (dest == null)
            return false;
        DefaultMutableTreeNode target = (DefaultMutableTreeNode) dest.getLastPathComponent();
        // The model refuses a node inserted into itself or one of its descendants.
        for (DefaultMutableTreeNode node : getNodes(support)) {
            if (node.isNodeDescendant(target))
                return false;
        }
        return true;
    }

    @Override
    public boolean importData(TransferSupport support) {
        // Checked again so that a drop canImport would refuse is not applied.
        if (!canImport(support))
            return false;
        JTree.DropLocation dl = (JTree.DropLocation) support.getDropLocation();
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode) dl.getPath().getLastPathComponent();
        DefaultTreeModel model = (DefaultTreeModel) ((JTree) support.getComponent()).getModel();
        // Index -1 is a drop onto the node: the nodes go after its last child.
        int index = dl.getChildIndex() == -1 ? parent.getChildCount() : dl.getChildIndex();
        for (DefaultMutableTreeNode node : getNodes(support)) {
            // Removing a node from above the drop point in the same parent shifts the index.
            if (node.getParent() == parent && parent.getIndex(node) < index)
                index--;
            // Removed through the model so the tree is told the node left its old place.
            model.removeNodeFromParent(node);
            DefaultMutableTreeNode insert = treeTransferListener != null ? treeTransferListener.beforeTransfer(node) : node;
            // index++ keeps several dropped nodes in selection order: three nodes dropped at 2
            // land at 2, 3 and 4.
            model.insertNodeInto(insert, parent, index++);
        }
        return true;
    }

    private DefaultMutableTreeNode[] getNodes(TransferSupport support) {
        try {
            return (DefaultMutableTreeNode[]) support.getTransferable().getTransferData(NODES_FLAVOR);
        } catch (Exception e) {
            // Unreadable data gives no nodes: canImport then accepts, and importData moves
            // nothing.
            return new DefaultMutableTreeNode[0];
        }
    }
}
