/*
 * Multi-line text area that stores an access mode in a client property, gets undo and redo through
 * ContatoSwingTextUtilities, can be limited to a fixed length, and runs the shared spell checker
 * only while it has focus. Gaining focus starts checking and clears error entries from the popup
 * menu; losing focus stops it. Every constructor sets read-write mode and installs undo and redo,
 * but only the no-argument constructor adds the basic popup text menu.
 */
package contato.swing;

import contato.constants.ContatoConstants;
import contato.controller.ContatoFixedLengthDocument;
import contato.interfaces.ContatoClearComponent;
import contato.interfaces.ContatoControllerComponent;
import contato.swing.dictionary.JTextCompSpellChecker;
import contato.swing.textutilities.ContatoSwingTextUtilities;
import contato.util.ContatoTextUtilities;
import contato.util.FindAndReplace;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.FocusEvent;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.dts.spell.swing.utils.ErrorPopUpMenu;

public class ContatoTextArea extends JTextArea implements ContatoControllerComponent, ContatoClearComponent {

    private FindAndReplace findAndReplace;
    /**
     * Cached by getFrame once the first JFrame ancestor is found; stays null while the area has no
     * JFrame ancestor.
     */
    private JFrame frame;

    public ContatoTextArea() {
        super();
        setReadWrite();
        ContatoTextUtilities.initBasicPopupTextMenu(this);
        ContatoSwingTextUtilities.initRedoAndUndo(this);
    }

    public ContatoTextArea(Document doc) {
        super(doc);
        setReadWrite();
        ContatoSwingTextUtilities.initRedoAndUndo(this);
    }

    public ContatoTextArea(String text) {
        super(text);
        setReadWrite();
        ContatoSwingTextUtilities.initRedoAndUndo(this);
    }

    public ContatoTextArea(int rows, int columns) {
        super(rows, columns);
        setReadWrite();
        ContatoSwingTextUtilities.initRedoAndUndo(this);
    }

    public ContatoTextArea(String text, int rows, int columns) {
        super(text, rows, columns);
        setReadWrite();
        ContatoSwingTextUtilities.initRedoAndUndo(this);
    }

    public ContatoTextArea(Document doc, String text, int rows, int columns) {
        super(doc, text, rows, columns);
        setReadWrite();
        ContatoSwingTextUtilities.initRedoAndUndo(this);
    }

    /**
     * Replaces the document with a new ContatoFixedLengthDocument limited to size characters, so
     * the text in the old document is not carried over. Undo and redo are installed again after
     * the swap, with the new document in place.
     */
    public void setFixedSize(int size) {
        this.setDocument(new ContatoFixedLengthDocument(size));
        ContatoSwingTextUtilities.initRedoAndUndo(this);
    }

    /**
     * The three access setters and setDontController only store a constant under ACCESS_KEY; this
     * class never reads it back.
     */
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
        this.setText(ContatoConstants.EMPTY);
    }

    /**
     * Unlike the text field variants, no text is appended: the tip is shown in bold alone, or null
     * is returned when none is set.
     */
    @Override
    public String getToolTipText() {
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
    public void setDontController() {
        putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.DONT_CONTROLLER_COMPONENT);
    }

    /**
     * Walks up the parent chain to the nearest JFrame and caches it; later calls return the cached
     * frame without walking again.
     */
    private Frame getFrame() {
        if (this.frame == null) {
            Component comp = this.getParent();
            while (comp != null) {
                if (comp instanceof JFrame) {
                    this.frame = (JFrame) comp;
                    break;
                }
                comp = comp.getParent();
            }
        }
        return frame;
    }

    /**
     * The checker is started or stopped before the superclass dispatches the event. On gain, error
     * entries are also cleared from the component popup menu.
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

    /**
     * Reads the whole document directly, from 0 to getLength(); a BadLocationException yields
     * null.
     */
    @Override
    public String getText() {
        Document doc = this.getDocument();
        String txt;
        try {
            txt = doc.getText(0, doc.getLength());
        } catch (BadLocationException e) {
            txt = null;
        }
        return txt;

    }

    /**
     * Same effect as setFixedSize: numColuns becomes a maximum character count, not a visible
     * column count.
     */
    public void setColuns(int numColuns) {
        this.setDocument(new ContatoFixedLengthDocument(numColuns));
        ContatoSwingTextUtilities.initRedoAndUndo(this);
    }
}
