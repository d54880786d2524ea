/*
 * Styled text pane that uses the same access-mode client property as the other controller
 * components and runs spell checking only while it has focus. The no-argument constructor adds the
 * basic popup text menu and installs a fresh DefaultStyledDocument. The StyledDocument constructor
 * keeps the given document and adds no menu. spellCheckStarted is a flag kept apart from focus
 * handling.
 */
package contato.swing;

import contato.constants.ContatoConstants;
import contato.interfaces.ContatoClearComponent;
import contato.interfaces.ContatoControllerComponent;
import contato.swing.dictionary.JTextCompSpellChecker;
import contato.util.ContatoTextUtilities;

import java.awt.event.FocusEvent;

import javax.swing.JTextPane;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.StyledDocument;

import org.dts.spell.swing.utils.ErrorPopUpMenu;

public class ContatoTextPane extends JTextPane implements ContatoClearComponent, ContatoControllerComponent {

    /**
     * Changed only through setSpellCheckStarted; processFocusEvent starts and stops the checker
     * without updating it.
     */
    private boolean spellCheckStarted = false;

    public ContatoTextPane(StyledDocument doc) {
        super(doc);
    }

    public ContatoTextPane() {
        super();
        ContatoTextUtilities.initBasicPopupTextMenu(this);
        // Installed after the popup menu is set up, and called on super so that it goes straight
        // to JTextPane.setDocument.
        super.setDocument(new DefaultStyledDocument());
    }

    @Override
    public void setDocument(Document doc) {
        super.setDocument(doc);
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
        this.setText(ContatoConstants.EMPTY);
    }

    /**
     * Like the other access setters here, it only stores a constant under ACCESS_KEY.
     */
    @Override
    public void setReadOnly() {
        putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.READ_ONLY);
    }

    @Override
    public void setDontController() {
        putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.DONT_CONTROLLER_COMPONENT);
    }

    /**
     * On focus gain, starts the shared spell checker and clears error entries from the component
     * popup menu; on focus loss, stops the checker. Both happen before the superclass passes the
     * event to focus listeners.
     */
    @Override
    protected void processFocusEvent(FocusEvent e) {
        if (e.getID() == FocusEvent.FOCUS_GAINED) {
            JTextCompSpellChecker.getInstance().startSpellCheck(this);
            ErrorPopUpMenu.cleanErrorPopupMenu(this.getComponentPopupMenu());
        } else if (e.getID() == FocusEvent.FOCUS_LOST) {
            JTextCompSpellChecker.getInstance().stopSpellCheck(this);
        }
        super.processFocusEvent(e);
    }

    public boolean isSpellCheckStarted() {
        return spellCheckStarted;
    }

    public void setSpellCheckStarted(boolean spellCheckStarted) {
        this.spellCheckStarted = spellCheckStarted;
    }
}
