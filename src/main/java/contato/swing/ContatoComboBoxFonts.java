/*
 * Offers a combo box whose entries come from ContatoComboFontsUtil.getFonts and are each drawn in
 * the typeface they name, as a preview. Every constructor marks the component read-write and then
 * runs initCombo, which sets the tooltip and installs the font model and the preview renderer, so
 * any model or items passed to a constructor are replaced. The access mode is kept in a client
 * property under ContatoConstants.ACCESS_KEY.
 */
package contato.swing;

import contato.constants.ContatoConstants;
import contato.interfaces.ContatoControllerComponent;
import contato.util.ContatoComboFontsUtil;

import java.awt.Component;
import java.awt.Font;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class ContatoComboBoxFonts extends ContatoComboBox implements ContatoControllerComponent {

    public ContatoComboBoxFonts() {
        super();
        setReadWrite();
        initCombo();
    }

    public ContatoComboBoxFonts(ComboBoxModel dataModel) {
        super(dataModel);
        setReadWrite();
        initCombo();
    }

    public ContatoComboBoxFonts(Object[] items) {
        super(items);
        setReadWrite();
        initCombo();
    }

    public ContatoComboBoxFonts(Vector items) {
        super(items);
        setReadWrite();
        initCombo();
    }

    private ComboBoxModel getFontModel() {
        return new DefaultComboBoxModel(ContatoComboFontsUtil.getFonts());
    }

    @Override
    public void setReadOnly() {
        putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.READ_ONLY);
    }

    @Override
    public void setReadWrite() {
        putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.READ_WRITE);
    }

    @Override
    public void setReadWriteDontUpdate() {
        putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.READ_WRITE_DONT_UPDATE);
    }

    @Override
    public void clear() {
        // Index -1 means no selection, so after clear the combo shows no chosen font.
        setSelectedIndex(-1);
    }

    private void initCombo() {
        setToolTipText("Fonte");
        setModel(getFontModel());
        setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value,
                    int index, boolean isSelected, boolean cellHasFocus) {
                Component tmp = super.getListCellRendererComponent(list, value, index, isSelected,
                        cellHasFocus);
                if (value != null) {
                    // Each painted cell gets a plain 14-point Font named after the entry's text;
                    // Font substitutes a default family when no installed font has that name, and
                    // null entries keep the renderer's normal font.
                    tmp.setFont(new Font(value.toString(), Font.PLAIN, 14));
                }
                return tmp;
            }
        });
    }
}
