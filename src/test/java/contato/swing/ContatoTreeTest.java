/*
 * Tests ContatoTree's drag and drop, its transfer listener, its right-click menu and its tooltip.
 * showTree builds the tree raiz → A(a1, a2), B(b1, b2) in the node fields, expands it and shows it
 * in a frame, which close() disposes after each test. drag simulates a move without native drag
 * and drop: it exports the selected node through the tree's TransferHandler into a local
 * Clipboard, then sends the DropTarget enter and drop events, subclassed to answer from that
 * transferable, and returns the success flag given to dropComplete. The vertical offset inside the
 * target's row decides between dropping onto the node and inserting before it.
 */
package contato.swing;

import static contato.SwingTestSupport.button;
import static contato.SwingTestSupport.onEdt;
import static contato.SwingTestSupport.show;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ContatoTreeTest {

    /**
     * Null until showTree runs, which is why close() checks it.
     */
    private JFrame frame;
    /**
     * Reassigned by each showTree call, so each test works on a fresh tree.
     */
    private DefaultMutableTreeNode root, a, a1, a2, b, b1, b2;

    @AfterEach
    void close() throws Exception {
        onEdt(() -> {
            if (frame != null) {
                frame.dispose();
            }
        });
    }

    private ContatoTree showTree(boolean dragAndDrop) throws Exception {
        return onEdt(() -> {
            root = new DefaultMutableTreeNode("raiz");
            a = node(root, "A");
            a1 = node(a, "a1");
            a2 = node(a, "a2");
            b = node(root, "B");
            b1 = node(b, "b1");
            b2 = node(b, "b2");
            ContatoTree tree = new ContatoTree(dragAndDrop);
            tree.setModel(new DefaultTreeModel(root));
            // Expanding gives every node a visible row. getPathBounds returns null for a path
            // hidden under a collapsed parent.
            tree.expandTree();
            frame = show(tree);
            return tree;
        });
    }

    private static DefaultMutableTreeNode node(DefaultMutableTreeNode parent, String name) {
        DefaultMutableTreeNode n = new DefaultMutableTreeNode(name);
        parent.add(n);
        return n;
    }

    /** Drags the node (exported by the tree's handler) and drops it at y inside the row of the target node. */
    private static boolean drag(ContatoTree tree, DefaultMutableTreeNode dragged, DefaultMutableTreeNode target, int dy)
            throws Exception {
        return onEdt(() -> {
            tree.setSelectionPath(new TreePath(dragged.getPath()));
            Clipboard clip = new Clipboard("arrasto");
            // The export works on the current selection, so the selection set just above decides
            // which node is dragged.
            tree.getTransferHandler().exportToClipboard(tree, clip, TransferHandler.MOVE);
            Transferable t = clip.getContents(null);
            Rectangle r = tree.getPathBounds(new TreePath(target.getPath()));
            // The point is 5 pixels in from the left of the row, and dy pixels below its top edge.
            Point p = new Point(r.x + 5, r.y + dy);
            DropTargetContext context = tree.getDropTarget().getDropTargetContext();
            int move = DnDConstants.ACTION_MOVE;
            // A drag entering and dropping, answered from the transferable instead of a native peer.
            tree.getDropTarget().dragEnter(new DropTargetDragEvent(context, p, move, move) {
                public Transferable getTransferable() { return t; }
                public DataFlavor[] getCurrentDataFlavors() { return t.getTransferDataFlavors(); }
                public boolean isDataFlavorSupported(DataFlavor f) { return t.isDataFlavorSupported(f); }
                public void acceptDrag(int action) { }
                public void rejectDrag() { }
            });
            // A one-element array lets the anonymous event write the result. It stays false unless
            // dropComplete is called with true.
            boolean[] done = {false};
            DropTargetDropEvent drop = new DropTargetDropEvent(context, p, move, move) {
                public Transferable getTransferable() { return t; }
                public DataFlavor[] getCurrentDataFlavors() { return t.getTransferDataFlavors(); }
                public boolean isDataFlavorSupported(DataFlavor f) { return t.isDataFlavorSupported(f); }
                public void acceptDrop(int action) { }
                public void rejectDrop() { }
                public void dropComplete(boolean success) { done[0] = success; }
            };
            // drop runs on this thread, so done holds the outcome once it returns.
            tree.getDropTarget().drop(drop);
            return done[0];
        });
    }

    /**
     * Joins the user objects of the direct children with spaces, for example "b1 b2".
     */
    private static String children(DefaultMutableTreeNode n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n.getChildCount(); i++) {
            s.append(((DefaultMutableTreeNode) n.getChildAt(i)).getUserObject()).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    void dragAndDropMovesNodesOntoAndBetweenNodes() throws Exception {
        ContatoTree tree = showTree(true);
        // Half of B's row height, used as the offset for a drop onto the middle of a row.
        int middle = onEdt(() -> tree.getPathBounds(new TreePath(b.getPath())).height / 2);

        // onto B: a1 becomes B's last child
        assertTrue(drag(tree, a1, b, middle));
        assertEquals("a2", children(a));
        // A drop onto the middle of B appends a1 as B's last child and removes it from A.
        assertEquals("b1 b2 a1", children(b));

        // on the top edge of b2: a1 goes between b1 and b2, in the same parent
        assertTrue(drag(tree, a1, b2, 1));
        assertEquals("b1 a1 b2", children(b));

        // the listener's node is the one inserted
        onEdt(() -> tree.setTreeTransferListener(d -> new DefaultMutableTreeNode("novo " + d.getUserObject())));
        assertTrue(drag(tree, a2, b, middle));
        assertEquals("", children(a));
        assertEquals("b1 a1 b2 novo a2", children(b));
    }

    @Test
    void dropOnItselfOrItsDescendantIsRefused() throws Exception {
        ContatoTree tree = showTree(true);
        int middle = onEdt(() -> tree.getPathBounds(new TreePath(b.getPath())).height / 2);
        assertFalse(drag(tree, b, b1, middle));
        assertFalse(drag(tree, b, b, middle));
        assertEquals("A B", children(root));
        // Dropping B onto its own child or onto itself fails and leaves the tree unchanged.
        assertEquals("b1 b2", children(b));
    }

    @Test
    void listenerNeedsDragAndDrop() throws Exception {
        ContatoTree tree = onEdt(() -> new ContatoTree());
        RuntimeException e = assertThrows(RuntimeException.class, () -> tree.setTreeTransferListener(d -> d));
        assertEquals("Primeiro habilite drag and drop da jtree", e.getMessage());
        // A tree built with the no-argument constructor has no drag and drop. Setting a listener
        // on it throws, and the listener stays null.
        assertNull(tree.getTreeTransferListener());
    }

    @Test
    void rightClickMenuCollapsesAndExpandsAndTooltipShowsNode() throws Exception {
        ContatoTree tree = showTree(false);
        assertEquals("b1", onEdt(() -> {
            Rectangle r = tree.getPathBounds(new TreePath(b1.getPath()));
            // The tooltip for a point just inside b1's row is the node's text.
            return tree.getToolTipText(new MouseEvent(tree, MouseEvent.MOUSE_MOVED, 0, 0, r.x + 2, r.y + 2, 0, false));
        }));

        rightClickAndChoose(tree, "Recolher Todos");
        assertFalse(onEdt(() -> tree.isExpanded(new TreePath(a.getPath()))));
        assertFalse(onEdt(() -> tree.isExpanded(new TreePath(root.getPath()))));

        rightClickAndChoose(tree, "Expandir Todos");
        assertTrue(onEdt(() -> tree.isExpanded(new TreePath(a.getPath())) && tree.isExpanded(new TreePath(b.getPath()))));
    }

    private static void rightClickAndChoose(ContatoTree tree, String item) throws Exception {
        onEdt(() -> {
            // A button-3 release flagged as a popup trigger, at (5, 5), makes the tree open its
            // menu.
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
            MenuElement[] open = MenuSelectionManager.defaultManager().getSelectedPath();
            // The menu the tree opened is read as the first element of the current menu selection
            // path.
            JPopupMenu popup = (JPopupMenu) open[0];
            button(popup, item).doClick();
            // Hiding the menu keeps it from staying open into the next call.
            popup.setVisible(false);
        });
    }
}
