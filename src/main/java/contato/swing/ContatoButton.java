/*
 * Tags a JButton for ContatoManageComponents. Each setter stores one mode code under ACCESS_KEY,
 * and that class enables or locks the button by comparing the code with the screen state.
 */
package contato.swing;

import contato.constants.ContatoConstants;
import contato.interfaces.ContatoControllerComponent;

import javax.swing.JButton;

/**
 * Button that records its edit mode in the ACCESS client property, like the other components.
 */
public class ContatoButton extends JButton implements ContatoControllerComponent {

    public ContatoButton() {
        super();
        // Both constructors start read-write, so the button is enabled while editing or inserting
        // and locked while browsing.
        setReadWrite();
    }

    public ContatoButton(String text) {
        super(text);
        setReadWrite();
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
    public void setDontController() {
        // ContatoManageComponents skips any ACCESS value other than the three modes above, so this
        // button keeps whatever enabled state it has.
        putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.DONT_CONTROLLER_COMPONENT);
    }
}
