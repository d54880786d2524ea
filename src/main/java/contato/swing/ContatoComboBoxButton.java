/*
 * A combo whose items are JButton components. Its renderer returns each item component itself,
 * recolored with the list's selection or normal colors. As a ComboBoxEditor it tracks a
 * selectedButton. setModel and addItem reset it to the first element, setItem replaces it and
 * getItem returns it. Items must be JButtons for the casts to succeed.
 */
package contato.swing;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JList;

/**
 * Combo de objetos de um componentes
 *
 *
 */
public class ContatoComboBoxButton extends ContatoComboBox implements ComboBoxEditor, ItemListener {

    private JButton selectedButton;

    public ContatoComboBoxButton() {
        // Replaces the tooltip renderer installed by the ContatoComboBox constructor.
        this.setRenderer(new ComboBoxButtonRenderer());

    }

    @Override
    public void setModel(ComboBoxModel aModel) {
        super.setModel(aModel);
        // An empty model leaves selectedButton as it was. Otherwise the first element becomes the
        // current button.
        if (aModel.getSize() > 0) {
            selectedButton = (JButton) this.getModel().getElementAt(0);
        }
    }

    @Override
    public void addItem(Object anObject) {
        super.addItem(anObject);
        // After any add the current button goes back to the first element, not the one just added.
        if (this.getModel().getSize() > 0) {
            selectedButton = (JButton) this.getModel().getElementAt(0);
        }
    }

    @Override
    public Component getEditorComponent() {
        // Builds a new ContatoButton on every call, separate from selectedButton.
        return new ContatoButton("cu");
    }

    @Override
    public void setItem(Object anObject) {

        // Also makes the combo editable on each call, after the repaint is requested.
        selectedButton = (JButton) anObject;
        revalidate();
        repaint();
        this.setEditable(true);

    }

    @Override
    public Object getItem() {
        return selectedButton;
    }

    @Override
    public void selectAll() {
    }

    @Override
    public void itemStateChanged(ItemEvent e) {

    }

    private class ComboBoxButtonRenderer extends DefaultListCellRenderer {

        @Override
        public Component getListCellRendererComponent(
                JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {

            // The value must be a Component. Its background and foreground are changed in place,
            // so the item keeps the colors of its last painting.
            Component aux = (Component) value;

            if (isSelected) {
                aux.setBackground(list.getSelectionBackground());
                aux.setForeground(list.getSelectionForeground());
            } else {
                aux.setBackground(list.getBackground());
                aux.setForeground(list.getForeground());
            }

            return aux;
        }
    }
}
