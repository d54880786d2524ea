/*
 * Toolbar button that forwards clicks to a private ordered listener list. It hooks itself into
 * Swing as its sole own listener. The addActionListener overrides put listeners into the
 * LinkedList, and actionPerformed passes each event to every entry by index.
 */
package contato.swing.toolbaritens;

import com.touchcomp.basementormedia.ImageProviderFact;

import contato.constants.ContatoConstants;
import contato.swing.ContatoButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.ImageIcon;

public class ContatoToolbarDeleteButton extends ContatoButton implements ActionListener {

    private LinkedList<ActionListener> actionListenerEvt = new LinkedList<ActionListener>();

    public ContatoToolbarDeleteButton() {
        super();
        this.setIcon(new ImageIcon(ImageProviderFact.get().getImageDeleteL()));
        this.putClientProperty(ContatoConstants.STATE_KEY, ContatoConstants.STATE_BROWSE);
        this.setFocusable(true);
        this.setToolTipText("Excluir");
        // This uses super because the override only fills the list, so calling it here would leave
        // clicks undelivered.
        super.addActionListener(this);
    }

    @Override
    public void addActionListener(ActionListener l) {
        actionListenerEvt.add(l);
    }

    /**
     * Lets a listener run before those added earlier; index 0 puts it first, and an index past
     * size throws IndexOutOfBoundsException.
     */
    public void addActionListener(ActionListener l, int i) {
        actionListenerEvt.add(i, l);
    }

    @Override
    final public void actionPerformed(ActionEvent ae) {
        for (int i = 0; i < getActionListenerEvt().size(); i++) {
            getActionListenerEvt().get(i).actionPerformed(ae);
        }
    }

    public LinkedList<ActionListener> getActionListenerEvt() {
        return actionListenerEvt;
    }

    public void setActionListenerEvt(LinkedList<ActionListener> actionListenerEvt) {
        this.actionListenerEvt = actionListenerEvt;
    }
}
