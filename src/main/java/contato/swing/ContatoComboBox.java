/*
 * A combo box with a right-click "Limpar Seleção" popup that clears the selection. It uses a
 * renderer that also builds the tooltip for the selected item, and access-mode client properties
 * for the controller interfaces. setSelectedIndex is guarded so calls on an empty model are
 * ignored and index errors are only printed. clear and setObjects rely on that. Preferred and
 * minimum heights are raised to MIN_HEIGHT, while widths stay as given.
 */
package contato.swing;

import contato.constants.ContatoConstants;
import contato.interfaces.ContatoClearComponent;
import contato.interfaces.ContatoComponent200x30Size;
import contato.interfaces.ContatoControllerComponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Classe para definição de combobox.
 *
 *
 */
public class ContatoComboBox extends JComboBox implements ContatoClearComponent, ContatoControllerComponent, ColorFocus, ContatoComponent200x30Size {

    /**
     * Opens the clear popup on a right-button click at the click position.
     */
    private class MousePopup extends MouseAdapter {

        @Override
        public void mouseClicked(MouseEvent e) {
            if (e.getButton() == MouseEvent.BUTTON3) {
                showPopupClear((ContatoComboBox) e.getSource(), e.getX(), e.getY());
            }
        }
    }

    /**
     * One renderer instance paints the list and also produces the value returned by
     * getToolTipText.
     */
    ContatoComboBoxTipRenderer rend = new ContatoComboBoxTipRenderer();
    Color def = null;

    public ContatoComboBox() {
        super();
        setReadWrite();
        // Goes through the overrides below, so the 20 pixel height is raised to MIN_HEIGHT when
        // smaller.
        setPreferredSize(new Dimension(250, 20));
        setMinimumSize(new Dimension(250, 20));
        addMouseListener(new MousePopup());
        this.def = this.getBackground();
        this.setRenderer(rend);

    }

    public ContatoComboBox(ComboBoxModel dataModel) {
        super(dataModel);
        setReadWrite();
        setPreferredSize(new Dimension(250, 20));
        setMinimumSize(new Dimension(250, 20));
        addMouseListener(new MousePopup());
        this.def = this.getBackground();
        this.setRenderer(rend);
    }

    public ContatoComboBox(Object[] items) {
        super(items);
        setReadWrite();
        setPreferredSize(new Dimension(250, 20));
        setMinimumSize(new Dimension(250, 20));
        addMouseListener(new MousePopup());

        this.def = this.getBackground();
        this.setRenderer(rend);
    }

    public ContatoComboBox(Vector items) {
        super(items);
        setReadWrite();
        setPreferredSize(new Dimension(250, 20));
        setMinimumSize(new Dimension(250, 20));
        addMouseListener(new MousePopup());

        this.def = this.getBackground();
        this.setRenderer(rend);
    }

    @Override
    public void setReadOnly() {
        this.putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.READ_ONLY);
    }

    @Override
    public void setReadWrite() {
        this.putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.READ_WRITE);
    }

    @Override
    public void setReadWriteDontUpdate() {
        this.putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.READ_WRITE_DONT_UPDATE);
    }

    @Override
    public void clear() {
        try {
            // The setSelectedIndex override ignores -1 on an empty model, and any exception left
            // is discarded here.
            this.setSelectedIndex(-1);
        } catch (Exception e) {
        }
    }

    public void clearData() {
        // A fresh empty model drops every item. clear, by contrast, keeps the items and only
        // deselects.
        this.setModel(new DefaultComboBoxModel());
    }

    /**
     * Altera a forma de exibição do tool tip.
     *
     * @return
     */
    @Override
    public String getToolTipText() {
        // Built for the selected item. When the renderer has no tooltip of its own this is the
        // item's text, or "" when nothing is selected.
        return this.rend.getToolTipText(this.getSelectedItem());
    }

    @Override
    public void setDontController() {
        this.putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.DONT_CONTROLLER_COMPONENT);
    }

    @Override
    protected void processFocusEvent(FocusEvent e) {
        super.processFocusEvent(e);
        if (e.getID() == FocusEvent.FOCUS_GAINED) {
            changeCollorFocusGained();
        } else if (e.getID() == FocusEvent.FOCUS_LOST) {
            changeCollorFocusLost();
        }
    }

    @Override
    public void setSelectedIndex(int anIndex) {
        // With no items the call is dropped, even for -1. An out-of-range index raises
        // IllegalArgumentException in JComboBox, which is printed here instead of reaching the
        // caller.
        if (this.getModel().getSize() > 0) {
            try {
                super.setSelectedIndex(anIndex);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     *
     * @see ColorFocus
     */
    @Override
    public void changeCollorFocusGained() {
    }

    /**
     *
     * @see ColorFocus
     */
    @Override
    public void changeCollorFocusLost() {
    }

    @Override
    protected void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
        // Runs for any mouse event reporting button 3, not only clicks.
        if (e.getButton() == MouseEvent.BUTTON3) {
            showPopupClear((ContatoComboBox) e.getSource(), e.getX(), e.getY());
        }
    }

    /**
     * A new popup is built on each call. Its action clears the model's selection and then the
     * index, leaving the combo empty.
     */
    private void showPopupClear(final ContatoComboBox combo, int x, int y) {
        JPopupMenu popup = new JPopupMenu();
        popup.setName("ComboPopup.popup");
        JMenuItem item = new JMenuItem("Limpar Seleção");
        popup.add(item);
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                combo.getModel().setSelectedItem(null);
                combo.setSelectedIndex(-1);
            }
        });
        popup.show(this, x, y);
    }

    public class ContatoComboBoxTipRenderer extends BasicComboBoxRenderer {

        @Override
        public Component getListCellRendererComponent(
                JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {

            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
                // index is -1 when painting the closed combo's display area. Only real list rows
                // update the list tooltip.
                if (-1 < index) {
                    list.setToolTipText(getToolTipText(value));
                }
            } else {
                // Rows that are not selected use the look-and-feel combo colors rather than the
                // list's own colors.
                setBackground(UIManager.getColor("ComboBox.background"));
                setForeground(UIManager.getColor("ComboBox.foreground"));
            }
            setFont(list.getFont());
            setText((value == null) ? "" : value.toString());

            return this;
        }

        /**
         * With no renderer tooltip, an item "Centro" gives "Centro" and a null or blank item gives
         * "". With a tooltip "Setor" the result is "<html><b>Setor</b><br>Centro</html>".
         */
        private String getToolTipText(Object o) {
            String text = "";
            if (super.getToolTipText() != null) {
                text = "";
                text += "<html><b>" + super.getToolTipText();
                text += "</b>" + (o != null && o.toString().trim().length() > 0 ? "<br>" + o.toString() : "");
                text += "</html>";
            } else {
                text += (o != null && o.toString() != null && o.toString().trim().length() > 0 ? o.toString() : "");
            }
            return text;

        }
    }

    /**
     * Recupera todos os objetos do combo.
     *
     * @return
     */
    public List getObjects() {
        // Copies the items into a new list, so changing the list does not touch the model.
        List ret = new ArrayList();
        for (int index = 0; index < getModel().getSize(); index++) {
            ret.add(getModel().getElementAt(index));
        }
        return ret;
    }

    public void setObjects(List objects) {
        if (objects != null) {
            // DefaultComboBoxModel selects the first element when built from a non-empty array.
            // The setSelectedIndex(-1) call below undoes that, so the combo starts with nothing
            // selected.
            DefaultComboBoxModel model = new DefaultComboBoxModel(objects.toArray());
            setModel(model);
            setSelectedIndex(-1);
        } else {
            // A null list is treated as an empty one; the recursion goes only one level deep.
            setObjects(new ArrayList());
        }
    }

    @Override
    public void setPreferredSize(Dimension preferredSize) {
        Dimension d = checkMinimunDimension(preferredSize);
        super.setPreferredSize(d);
    }

    @Override
    public void setMinimumSize(Dimension minimumSize) {
        Dimension d = checkMinimunDimension(minimumSize);
        super.setMinimumSize(d);
    }

    /**
     * Only the height is raised to MIN_HEIGHT here. The width is kept as given; null stays null,
     * which resets the size to the computed one.
     */
    private Dimension checkMinimunDimension(Dimension d) {
        if (d == null) {
            return null;
        }
        int height = d.height;
        int width = d.width;
        if (height < MIN_HEIGHT) {
            height = MIN_HEIGHT;
        }

        return new Dimension(width, height);
    }
}
