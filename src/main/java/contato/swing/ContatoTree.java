/*
 * Extends JTree with a right-click menu that expands or collapses the whole tree or the subtree
 * under the last selected node, tooltips taken from each node's user object, and optional drag and
 * drop through a TreeTransferHandler. The constructor enables dragging, installs the handler when
 * asked, marks the tree read-write, attaches the popup mouse listener and registers for tooltips.
 * The transfer listener lives on the handler, so drag and drop must be enabled before
 * setTreeTransferListener is called or it throws. The expand and collapse helpers convert each
 * DefaultMutableTreeNode to a row through getRowForPath and then act on that row.
 */
package contato.swing;

import contato.constants.ContatoConstants;
import contato.interfaces.ContatoClearComponent;
import contato.interfaces.ContatoControllerComponent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ContatoTree extends JTree implements ContatoControllerComponent,ContatoClearComponent{
    /**
     * Callback that receives a DefaultMutableTreeNode and returns a node; it is stored on the
     * transfer handler through setTreeTransferListener.
     */
    public interface TreeTransferListener{
        DefaultMutableTreeNode beforeTransfer(DefaultMutableTreeNode d);
    }

    /**
     * Null until drag and drop is enabled; the transfer-listener getter and setter both depend on
     * it.
     */
    private TreeTransferHandler treeTransferHandler;

    public ContatoTree(boolean enableDradAndDrop) {
        setDragEnabled(enableDradAndDrop);
        if(enableDradAndDrop)
            enableDradAndDrop();
        setReadWrite();
        setJPopupMenu();
        // A non-null tooltip text registers the tree with the Swing ToolTipManager, which is what
        // makes it call getToolTipText(MouseEvent) below.
        setToolTipText("");
    }

    public void setEnableAndDrop(boolean enableAndDrop){
        // Passing true builds a new handler each time, which drops any listener set on the
        // previous handler; passing false only turns dragging off and leaves the existing handler
        // installed.
        setDragEnabled(enableAndDrop);
        if(enableAndDrop)
            enableDradAndDrop();
    }

    @Override
    public String getToolTipText(MouseEvent evt) {
        // Get item node for this mouse location
        if (getRowForLocation(evt.getX(), evt.getY()) == -1) {
            return null;
        }

        TreePath curPath = getPathForLocation(evt.getX(), evt.getY());
        if (curPath == null || curPath.getLastPathComponent() == null || !(curPath.getLastPathComponent() instanceof DefaultMutableTreeNode)) {
            // Nodes that are not DefaultMutableTreeNode fall back to the tree's own tooltip text,
            // which the constructor sets to "".
            return super.getToolTipText();
        }
        return ((DefaultMutableTreeNode)curPath.getLastPathComponent()).getUserObject().toString();
    }


    public ContatoTree() {
        this(false);
        setToolTipText("");
    }

    public void collapseTree() {
        // Walks from the bottom row up: collapsing row r removes only rows below it, so the
        // indices still to be visited stay valid.
        for (int row = getRowCount()-1; row >= 0; row--) {
            collapseRow(row);
        }
    }

    public void selecionarFilhos() {
        // Each setSelectionRow replaces the whole selection, so after the loop only row 0 is
        // selected.
        for (int row = getRowCount()-1; row >= 0; row--) {
            setSelectionRow(row);
        }
    }

    public void expandTree() {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) this.getModel().getRoot();
        // Breadth-first order expands each parent before its children, so a child's path already
        // has a visible row when getRowForPath looks it up.
        for (Enumeration e = root.breadthFirstEnumeration(); e.hasMoreElements();) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            // Leaves have nothing to expand and are skipped.
            if (node.isLeaf())
                continue;
            int row = getRowForPath(new TreePath(node.getPath()));
            expandRow(row);
        }
    }

    /**
     * Same breadth-first walk as expandTree, but limited to the subtree rooted at the given node
     * and collapsing each non-leaf row it finds.
     */
    public void collapseSelectedNodosTree(DefaultMutableTreeNode root) {
        for (Enumeration e = root.breadthFirstEnumeration(); e.hasMoreElements();) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            if (node.isLeaf())
                continue;
            int row = getRowForPath(new TreePath(node.getPath()));
            collapseRow(row);
        }
    }

    public void expandSelectedNodosTree(DefaultMutableTreeNode root) {
        // With no node, there is nothing to expand and the method returns immediately.
        if(root==null)
            return;
        for (Enumeration e = root.breadthFirstEnumeration(); e.hasMoreElements();) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            if (node.isLeaf())
                continue;
            int row = getRowForPath(new TreePath(node.getPath()));
            expandRow(row);
        }
    }

    private void enableDradAndDrop(){
        treeTransferHandler = new TreeTransferHandler();
        // ON_OR_INSERT accepts drops both onto a node and between nodes, and contiguous selection
        // limits a drag to one unbroken range of rows.
        setDropMode(DropMode.ON_OR_INSERT);
        setTransferHandler(treeTransferHandler);
        getSelectionModel().setSelectionMode(TreeSelectionModel.CONTIGUOUS_TREE_SELECTION);
    }

    public void setReadOnly() {
        // Each access setter overwrites the one ACCESS_KEY client property, so the most recent
        // call decides the tree's access mode.
        putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.READ_ONLY);
    }

    public void setReadWrite() {
        putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.READ_WRITE);
    }

    public void setReadWriteDontUpdate() {
        putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.READ_WRITE_DONT_UPDATE);
    }

    /**
     * Clearing leaves the tree and its model unchanged.
     */
    public void clear() {
    }

    public void setDontController() {
        putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.DONT_CONTROLLER_COMPONENT);
    }

    public TreeTransferListener getTreeTransferListener() {
        if(treeTransferHandler!=null)
            return treeTransferHandler.treeTransferListener;
        return null;
    }

    public void setTreeTransferListener(TreeTransferListener treeTransferListener) {
        if(treeTransferHandler!=null){
            treeTransferHandler.treeTransferListener = treeTransferListener;
        }else{
            // Without a handler there is nowhere to store the listener, so the call fails at once
            // instead of silently dropping it.
            throw new RuntimeException("Primeiro habilite drag and drop da jtree");
        }
    }

    private void setJPopupMenu() {
        final ContatoTree thisTree = this;
        this.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                // A row of -1 means the click landed on empty space; the popup still opens there,
                // but its selection-based items are disabled.
                int row = (thisTree.getRowForLocation(e.getX(), e.getY()));
                boolean enableTodos = true;
                if (row == -1) {
                    enableTodos = false;
                }
                // The popup opens on release of the right button (BUTTON3), and a new menu is
                // built on every such click.
                if (e.getButton() == MouseEvent.BUTTON3) {
                    new JPopupTree(thisTree,enableTodos).show((JComponent) e.getSource(), e.getX(), e.getY());
                }
            }
        });
    }

    /**
     * Popup whose four items all report to this one listener; the two "selected" items act on the
     * last selected node, not on the row that was clicked.
     */
    protected class JPopupTree extends JPopupMenu implements ActionListener {
        private JMenuItem expandirTodos;
        private JMenuItem expandirSelecionados;
        private JMenuItem recolherTodos;
        private JMenuItem recolherSelecionados;
        private ContatoTree contatoTree;

        public JPopupTree(ContatoTree contatoTree,boolean enableSelecionados) {
            this.contatoTree = contatoTree;
            expandirTodos = new JMenuItem("Expandir Todos");
            expandirSelecionados = new JMenuItem("Expandir Selecionados");
            recolherTodos = new JMenuItem("Recolher Todos");
            recolherSelecionados = new JMenuItem("Recolher selecionados");
            //Adiciona ao menu o action
            expandirSelecionados.addActionListener(this);
            expandirTodos.addActionListener(this);
            recolherSelecionados.addActionListener(this);
            recolherTodos.addActionListener(this);
            //Adiciona ao menu
            add(expandirSelecionados);
            add(expandirTodos);
            add(recolherTodos);
            add(recolherSelecionados);
            recolherSelecionados.setEnabled(enableSelecionados);
            expandirSelecionados.setEnabled(enableSelecionados);
        }
        public void actionPerformed(ActionEvent e) {
            // Dispatches on which menu item fired the event.
            if (e.getSource().equals(expandirSelecionados)) {
                expandirSelecionados();
            } else if (e.getSource().equals(expandirTodos)) {
                expandirTodos();
            } else if (e.getSource().equals(recolherSelecionados)) {
                recolherSelecionados();
            } else if (e.getSource().equals(recolherTodos)) {
                recolherTodos();
            } else if (e.getSource().equals(recolherTodos)) {
                selecionarFilhos();
            }
        }

        private void expandirSelecionados() {
            // Uses the last selected node; nothing happens when there is no selection.
            DefaultMutableTreeNode d = (DefaultMutableTreeNode) this.contatoTree.getLastSelectedPathComponent();
            if (d != null) {
                contatoTree.expandSelectedNodosTree(d);
            }
        }

        private void expandirTodos() {
            contatoTree.expandTree();
        }

        private void recolherSelecionados() {
            DefaultMutableTreeNode d = (DefaultMutableTreeNode) this.contatoTree.getLastSelectedPathComponent();
            if (d != null) {
                contatoTree.collapseSelectedNodosTree(d);
            }
        }

        private void recolherTodos() {
            this.contatoTree.collapseTree();
        }
    }

}
