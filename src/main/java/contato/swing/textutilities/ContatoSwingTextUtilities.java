/*
 * Gives a text component undo and redo: each call makes one UndoManager that collects the edits
 * its document reports, and puts two actions in the component's action map, bound to Ctrl+Z and
 * Ctrl+Y in its input map, which step that manager back and forward. Calling it again on the same
 * component adds a second manager to the document and replaces both actions, so each edit is
 * recorded twice.
 */
package contato.swing.textutilities;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.JTextComponent;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

/**
 * Utilitários para componentes de texto.
 */
public class ContatoSwingTextUtilities {

    /**
     * Liga desfazer (Ctrl+Z) e refazer (Ctrl+Y) no componente. Only edits of the document present
     * at this call are tracked.
     */
    public static void initRedoAndUndo(JTextComponent comp) {
        // The listener and both actions all capture this one manager, so it lives as long as they
        // do.
        final UndoManager undo = new UndoManager();

        comp.getDocument().addUndoableEditListener(new UndoableEditListener() {
            public void undoableEditHappened(UndoableEditEvent evt) {
                undo.addEdit(evt.getEdit());
            }
        });

        comp.getActionMap().put("Undo", new AbstractAction("Undo") {
            public void actionPerformed(ActionEvent evt) {
                try {
                    // canUndo is checked first, so Ctrl+Z with nothing left to undo does nothing;
                    // a CannotUndoException is ignored as well.
                    if (undo.canUndo()) {
                        undo.undo();
                    }
                } catch (CannotUndoException e) {
                }
            }
        });
        // The default input map is the one used while the component has focus, so the keys act
        // only then.
        comp.getInputMap().put(KeyStroke.getKeyStroke("control Z"), "Undo");

        comp.getActionMap().put("Redo", new AbstractAction("Redo") {
            public void actionPerformed(ActionEvent evt) {
                try {
                    if (undo.canRedo()) {
                        undo.redo();
                    }
                } catch (CannotRedoException e) {
                }
            }
        });
        comp.getInputMap().put(KeyStroke.getKeyStroke("control Y"), "Redo");
    }
}
