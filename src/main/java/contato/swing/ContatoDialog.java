/*
 * A JDialog subclass whose constructors pass straight through to JDialog, except the no-argument
 * one, which takes the window that currently has focus as owner and switches to GridBagLayout.
 * Disposing the dialog also hands its content pane to
 * ContatoManageComponents.manageSpellCheckComponents with false.
 */
package contato.swing;

import contato.manage.ContatoManageComponents;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GridBagLayout;
import java.awt.Window;

import javax.swing.FocusManager;
import javax.swing.JDialog;

public class ContatoDialog extends JDialog {

    public ContatoDialog() {
        // FocusManager's active window becomes the owner; when no window of this application is
        // active, this is null and the dialog is created without an owner.
        this(FocusManager.getCurrentManager().getActiveWindow());
        // JDialog forwards setLayout to its content pane, so children added later are laid out by
        // GridBagLayout; the other constructors keep the default layout.
        this.setLayout(new GridBagLayout());
    }

    @Override
    public void setVisible(boolean b) {
        super.setVisible(b);
    }

    @Override
    public void dispose() {
        super.dispose();
        // Runs after super.dispose has released the window, once for every call to dispose.
        ContatoManageComponents.manageSpellCheckComponents(this.getContentPane(), false);
    }

    public ContatoDialog(Frame owner) {
        super(owner);
    }

    public ContatoDialog(Frame owner, boolean modal) {
        super(owner, modal);
    }

    public ContatoDialog(Frame owner, String title) {
        super(owner, title);
    }

    public ContatoDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    public ContatoDialog(Frame owner, String title, boolean modal, GraphicsConfiguration gc) {
        super(owner, title, modal, gc);
    }

    public ContatoDialog(Dialog owner) {
        super(owner);
    }

    public ContatoDialog(Dialog owner, boolean modal) {
        super(owner, modal);
    }

    public ContatoDialog(Dialog owner, String title) {
        super(owner, title);
    }

    public ContatoDialog(Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    public ContatoDialog(Dialog owner, String title, boolean modal, GraphicsConfiguration gc) {
        super(owner, title, modal, gc);
    }

    public ContatoDialog(Window owner) {
        super(owner);
    }

    public ContatoDialog(Window owner, Dialog.ModalityType modalityType) {
        super(owner, modalityType);
    }

    public ContatoDialog(Window owner, String title) {
        super(owner, title);
    }

    public ContatoDialog(Window owner, String title, Dialog.ModalityType modalityType) {
        super(owner, title, modalityType);
        dialogInit();
    }

    public ContatoDialog(Window owner, String title, Dialog.ModalityType modalityType, GraphicsConfiguration gc) {
        super(owner, title, modalityType, gc);
    }

}
