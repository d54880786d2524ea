/*
 * Password field for the shared form controller. It tags itself with an access-mode client
 * property, which is read-write from every constructor. On focus changes it selects its content
 * and swaps its background. Tooltips are wrapped in bold HTML, and requested preferred and minimum
 * sizes are raised to a fixed floor. Each constructor records the starting background so focus
 * loss can restore it.
 */
package contato.swing;

import contato.constants.ContatoConstants;
import contato.interfaces.ContatoClearComponent;
import contato.interfaces.ContatoComponent120x30Size;
import contato.interfaces.ContatoControllerComponent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.FocusEvent;

import javax.swing.JPasswordField;
import javax.swing.text.Document;

public class ContatoPasswordField extends JPasswordField
        implements ContatoControllerComponent, ContatoClearComponent,
        ColorFocus, ContatoComponent120x30Size {

    /**
     * Background captured at construction and restored when focus is lost.
     */
    Color def = null;

    public ContatoPasswordField() {
        super();
        setReadWrite();
        def = getBackground();
    }

    public ContatoPasswordField(String text) {
        super(text);
        setReadWrite();
        def = getBackground();
    }

    public ContatoPasswordField(int columns) {
        super(columns);
        setReadWrite();
        def = getBackground();
    }

    public ContatoPasswordField(String text, int columns) {
        super(text, columns);
        setReadWrite();
        def = getBackground();
    }

    public ContatoPasswordField(Document doc, String text, int columns) {
        super(doc, text, columns);
        setReadWrite();
        def = getBackground();
    }

    @Override
    public void setReadOnly() {
        // These mode setters only store a client property under ACCESS_KEY for other code to read;
        // they do not change the field's own editability.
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
        // Empties the field.
        setText(null);
    }

    @Override
    public void setDontController() {
        putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.DONT_CONTROLLER_COMPONENT);
    }

    @Override
    public String getToolTipText() {
        // Plain text is shown bold, e.g. "Senha" becomes "<html><b>Senha</b></html>"; null stays
        // null, so no tooltip appears.
        String text = null;
        if (super.getToolTipText() != null) {
            text = "";
            text += "<html><b>" + super.getToolTipText();
            text += "</b>";
            text += "</html>";
        }
        return text;
    }

    @Override
    protected void processFocusEvent(FocusEvent e) {
        // Runs the standard focus handling first. Both gaining and losing focus select all text,
        // so new typing replaces the password.
        super.processFocusEvent(e);

        if (e.getID() == FocusEvent.FOCUS_GAINED) {
            selectAll();
            changeCollorFocusGained();
        } else if (e.getID() == FocusEvent.FOCUS_LOST) {
            selectAll();
            changeCollorFocusLost();
        }

    }

    @Override
    public void changeCollorFocusGained() {
        // The highlight colour comes from a constant of an implemented interface.
        setBackground(COLOR_FOCUS_GAINED);
    }

    @Override
    public void changeCollorFocusLost() {
        setBackground(def);
    }

    @Override
    public void setPreferredSize(Dimension preferredSize) {
        // Both size setters go through the same floor, so neither can drop below the minimum.
        Dimension d = checkMinimunDimension(preferredSize);
        super.setPreferredSize(d);
    }

    @Override
    public void setMinimumSize(Dimension minimumSize) {
        Dimension d = checkMinimunDimension(minimumSize);
        super.setMinimumSize(d);
    }

    /**
     * Raises each axis independently to MIN_HEIGHT and MIN_WIDHT and never lowers it; a new
     * Dimension is returned, so the caller's object is left untouched. d must not be null, because
     * its fields are read directly.
     */
    private Dimension checkMinimunDimension(Dimension d) {

        int height = d.height;
        int width = d.width;

        if (height < MIN_HEIGHT.intValue()) {
            height = MIN_HEIGHT;
        }
        if (width < MIN_WIDHT.intValue()) {
            width = MIN_WIDHT;
        }

        return new Dimension(width, height);

    }

}
