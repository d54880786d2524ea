/*
 * Single-line text field with a minimum size, optional upper-casing, select-all on focus, and undo
 * and redo on Ctrl+Z and Ctrl+Y. Every constructor goes through initTextField, which adds the
 * popup menu, saves the background, wires undo to the current document and sets a 250x20 size
 * clamped by checkMinimunDimension. setFixedSize and setColuns swap in a length-limited document
 * and wire undo again for it. Text is upper-cased on the way in by setText and on the way out by
 * getText and getTextComEspacos while alwaysUpper is set.
 */
package contato.swing;

import contato.constants.ContatoConstants;
import contato.controller.ContatoFixedLengthDocument;
import contato.interfaces.ContatoClearComponent;
import contato.interfaces.ContatoComponent30x30Size;
import contato.interfaces.ContatoControllerComponent;
import contato.util.ContatoTextUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;

import javax.swing.AbstractAction;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

public class ContatoTextField extends JTextField implements ContatoControllerComponent, ContatoClearComponent, ColorFocus, ContatoComponent30x30Size {

    /**
     * The background as it was when initTextField ran.
     */
    Color def = null;
    private boolean selectAllOnFocusGained = true;
    /**
     * Boxed, but setAlwaysUpper maps null to false.
     */
    private Boolean alwaysUpper = false;

    public ContatoTextField() {
        super();
        initTextField();
    }

    public ContatoTextField(String text) {
        super(text);
        initTextField();
    }

    public ContatoTextField(int columns) {
        super(columns);
        initTextField();
    }

    public ContatoTextField(String text, int columns) {
        super(text, columns);
        initTextField();
    }

    public ContatoTextField(Document doc, String text, int columns) {
        super(doc, text, columns);
        initTextField();
    }

    public void setFixedSize(int size) {
        this.setDocument(new ContatoFixedLengthDocument(size));
        initRedoAndUndo();
    }

    /**
     * Edits are tracked on the document present at this call; setFixedSize and setColuns call it
     * again for the document they install.
     */
    private void initRedoAndUndo() {
        // Each call creates a new manager and overwrites the "Undo" and "Redo" actions, so after a
        // document swap only edits to the new document can be undone; both actions capture this
        // manager.
        final UndoManager undo = new UndoManager();
        Document doc = this.getDocument();

        // Listen for undo and redo events
        doc.addUndoableEditListener(new UndoableEditListener() {
            public void undoableEditHappened(UndoableEditEvent evt) {
                undo.addEdit(evt.getEdit());
            }
        });

        // Create an undo action and add it to the text component
        getActionMap().put("Undo", new AbstractAction("Undo") {
            public void actionPerformed(ActionEvent evt) {
                try {
                    // canUndo covers the usual case, and the empty catch also absorbs
                    // CannotUndoException, so Ctrl+Z with no history does nothing.
                    if (undo.canUndo()) {
                        undo.undo();
                    }
                } catch (CannotUndoException e) {
                }
            }
        });

        // Bind the undo action to ctl-Z
        getInputMap().put(KeyStroke.getKeyStroke("control Z"), "Undo");

        // Create a redo action and add it to the text component
        getActionMap().put("Redo", new AbstractAction("Redo") {
            public void actionPerformed(ActionEvent evt) {
                try {
                    if (undo.canRedo()) {
                        undo.redo();
                    }
                } catch (CannotRedoException e) {
                }
            }
        });

        // Bind the redo action to ctl-Y
        getInputMap().put(KeyStroke.getKeyStroke("control Y"), "Redo");
    }

    /**
     * The superclass handles the event first. A gain then selects all text when enabled; a loss
     * collapses the selection with setSelectionEnd(0), so the text does not stay highlighted after
     * leaving the field.
     */
    @Override
    protected void processFocusEvent(FocusEvent e) {
        super.processFocusEvent(e);
        if (e.getID() == FocusEvent.FOCUS_GAINED) {
            if (selectAllOnFocusGained) {
                this.selectAll();
            }
            changeCollorFocusGained();
        } else if (e.getID() == FocusEvent.FOCUS_LOST) {
            this.setSelectionEnd(0);
            changeCollorFocusLost();
        }
    }

    /**
     * numColuns is used as a maximum character count for a new ContatoFixedLengthDocument, not as
     * a visible width. Text in the old document is not carried over, and undo is wired again.
     */
    public void setColuns(int numColuns) {
        this.setDocument(new ContatoFixedLengthDocument(numColuns));
        initRedoAndUndo();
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
        this.setText(ContatoConstants.EMPTY);
    }

    /**
     * Upper-cases only when alwaysUpper is true; null passes through unchanged.
     */
    @Override
    public void setText(String text) {
        super.setText(text != null && alwaysUpper != null && alwaysUpper ? text.toUpperCase() : text);
    }

    /**
     * def is read here, before this method changes anything else. The 250x20 size goes through the
     * overridden setters below, so either side is raised to MIN_WIDHT or MIN_HEIGHT if smaller.
     * The tooltip set here makes getToolTipText return non-null by default.
     */
    private void initTextField() {
        ContatoTextUtilities.initBasicPopupTextMenu(this);
        def = getBackground();
        initRedoAndUndo();
        setPreferredSize(new Dimension(250, 20));
        setMinimumSize(new Dimension(250, 20));
        setReadWrite();
        setToolTipText("Campo Texto:");

    }

    @Override
    public void setDocument(Document doc) {
        super.setDocument(doc);
    }

    /**
     * A tip of "Campo Texto:" with text "Ana" gives "<html><b>Campo Texto:</b><br>Ana</html>".
     * Because it uses getText, the text shown has its whitespace collapsed.
     */
    @Override
    public String getToolTipText() {
        String text = null;
        if (super.getToolTipText() != null) {
            text = "";
            text += "<html><b>" + super.getToolTipText();
            text += "</b>" + (((getText() != null) && (getText().trim().length() > 0)) ? "<br>" + getText() : "");
            text += "</html>";
        }
        return text;
    }

    @Override
    public void setDontController() {
        putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.DONT_CONTROLLER_COMPONENT);
    }

    @Override
    public void changeCollorFocusGained() {
    }

    @Override
    public void changeCollorFocusLost() {
    }

    /**
     * @return the selectAllOnFocusGained
     */
    public boolean isSelectAllOnFocusGained() {
        return selectAllOnFocusGained;
    }

    /**
     * @param selectAllOnFocusGained the selectAllOnFocusGained to set
     */
    public void setSelectAllOnFocusGained(boolean selectAllOnFocusGained) {
        this.selectAllOnFocusGained = selectAllOnFocusGained;
    }

    /**
     * Reads the document, collapses every run of whitespace (tabs and line breaks included) to one
     * space and trims. "  ana   maria " becomes "ana maria", or "ANA MARIA" with alwaysUpper. The
     * document itself is unchanged.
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
        txt = txt.replaceAll("\\s+", " ").trim();
        return (txt != null && alwaysUpper != null && alwaysUpper) ? txt.toUpperCase() : txt;

    }

    /**
     * Like getText, but only trims the ends, so "  ana   maria " gives "ana   maria".
     */
    public String getTextComEspacos() {
        Document doc = this.getDocument();
        String txt;
        try {
            txt = doc.getText(0, doc.getLength());
        } catch (BadLocationException e) {
            txt = null;
        }
        txt = txt.trim();
        return (txt != null && alwaysUpper != null && alwaysUpper) ? txt.toUpperCase() : txt;

    }

    /**
     * null becomes false. Text already in the field is not re-cased; only later setText calls and
     * reads are affected.
     */
    public void setAlwaysUpper(Boolean enabled) {
        this.alwaysUpper = enabled != null ? enabled : false;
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
     * Raises each side separately to MIN_HEIGHT or MIN_WIDHT and returns a new Dimension, leaving
     * the caller's object unmodified; larger sides pass through unchanged.
     */
    private Dimension checkMinimunDimension(Dimension d) {
        int height = d.height;
        int width = d.width;
        if (height < MIN_HEIGHT) {
            height = MIN_HEIGHT;
        }
        if (width < MIN_WIDHT) {
            width = MIN_WIDHT;
        }
        return new Dimension(width, height);
    }

    /**
     * Always upper-cases, whatever alwaysUpper says; returns null only when getText does.
     */
    public String getUpperCaseText() {
        if (getText() == null) {
            return null;
        }
        return getText().toUpperCase();
    }
}
