package contato.swing;

import contato.interfaces.ContatoControllerComponent;

import javax.swing.JButton;

/**
 * Button that records its edit mode in the ACCESS client property, like the other components.
 */
public class ContatoButton extends JButton implements ContatoControllerComponent {

    public ContatoButton() {
        super();
        setReadWrite();
    }

    public ContatoButton(String text) {
        super(text);
        setReadWrite();
    }

    @Override
    public void setReadOnly() {
        putClientProperty("ACCESS", 0);
    }

    @Override
    public void setReadWrite() {
        putClientProperty("ACCESS", 1);
    }

    @Override
    public void setReadWriteDontUpdate() {
        putClientProperty("ACCESS", 2);
    }

    @Override
    public void setDontController() {
        putClientProperty("ACCESS", -10);
    }
}
