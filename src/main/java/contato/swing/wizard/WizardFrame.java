/*
 * Dialog that hosts a WizardPanel built from a list of WizardInterface steps and hands back the
 * panel's result map. The constructor lays out the panel, subscribes to its events, stores the
 * step list and starts the panel with the given parameters. A static showWizard then sizes and
 * centres the dialog, opens the step at index, which nothing changes from 0, and shows it.
 * endWizard copies the panel's result before disposing, while cancelWizard only disposes, so
 * result stays null.
 */
package contato.swing.wizard;

import contato.dialog.ContatoDialogsHelper;
import contato.swing.ContatoPanel;

import java.awt.GridBagConstraints;
import java.util.HashMap;
import java.util.List;

public class WizardFrame extends javax.swing.JDialog implements WizardListener {

    private List<WizardInterface> components;
    private int index;
    private HashMap result;
    private WizardPanel pnlWizardPanel;
    private ContatoPanel contatoPanel1;

    /**
     * Creates new form WizardFrame
     */
    public WizardFrame(java.awt.Frame parent, boolean modal, List compoL, HashMap params) {
        try {
            this.setModal(modal);
            initComponents();
            pnlWizardPanel = new WizardPanel(compoL);
            GridBagConstraints g = new GridBagConstraints();
            g.gridx = 0;
            g.gridy = 0;
            g.weightx = 1;
            g.weighty = 1;
            g.fill = GridBagConstraints.BOTH;
            g.anchor = GridBagConstraints.NORTHWEST;
            contatoPanel1.add(pnlWizardPanel, g);
            // This is subscribed before startWizard, so any event the panel raises while starting
            // already reaches this dialog.
            pnlWizardPanel.addWizardListener(this);
            // Assigned before startWizard, so showWizard still reaches the first step if starting
            // throws.
            components = compoL;
            pnlWizardPanel.startWizard(params);
        } catch (ContatoWizardException ex) {
            // The error is shown and swallowed, so the constructor still returns and showWizard
            // goes on to open the first step.
            ex.printStackTrace();
            ContatoDialogsHelper.showError("Erro ao iniciar o wizard.");
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        contatoPanel1 = new ContatoPanel();

        // Closing the window only disposes it, leaving result as it was.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        getContentPane().setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridheight = java.awt.GridBagConstraints.RELATIVE;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(contatoPanel1, gridBagConstraints);

        pack();
    }

    public static HashMap showWizard(List components, java.awt.Dimension size) {
        try {
            WizardFrame w = new WizardFrame(null, true, components, new HashMap());
            w.setSize(size);
            w.setLocationRelativeTo(null);
            // Opens step 0 with empty previous values; the OPEN code tells the step it was not
            // reached by going next or back.
            w.components.get(w.index).showPanel(new HashMap(), WizardInterface.OPEN);
            // Because the dialog is modal, this blocks until endWizard or cancelWizard disposes
            // it. result is then the panel's map, or null after a cancel.
            w.setVisible(true);
            return w.result;
        } catch (ContatoWizardException ex) {
            ex.printStackTrace();
            ContatoDialogsHelper.showError(ex.getMessage());
        }
        // This is reached only when showPanel throws, so callers get an empty map there instead of
        // null.
        return new HashMap();
    }

    public static HashMap showWizard(List components, java.awt.Dimension size, HashMap params) {
        try {
            WizardFrame w = new WizardFrame(null, true, components, params);
            w.setSize(size);
            w.setLocationRelativeTo(null);
            w.components.get(w.index).showPanel(params, WizardInterface.OPEN);
            w.setVisible(true);
            return w.result;
        } catch (ContatoWizardException ex) {
            ex.printStackTrace();
            ContatoDialogsHelper.showError(ex.getMessage());
        }
        return new HashMap();
    }

    public static HashMap showWizard(List components, java.awt.Dimension size, HashMap params, boolean modal) {
        try {
            WizardFrame w = new WizardFrame(null, modal, components, params);
            w.setSize(size);
            w.setLocationRelativeTo(null);
            w.components.get(w.index).showPanel(params, WizardInterface.OPEN);
            // With modal false, setVisible returns at once, so result is still null unless the
            // wizard has already ended.
            w.setVisible(true);
            return w.result;
        } catch (ContatoWizardException ex) {
            ex.printStackTrace();
            ContatoDialogsHelper.showError(ex.getMessage());
        }
        return new HashMap();
    }

    @Override
    public void goNext(WizardInterface wizard, int counter) {
    }

    @Override
    public void goPrevious(WizardInterface wizard, int counter) {
    }

    @Override
    public void endWizard(WizardInterface wizard) {
        // The result is copied before dispose so the showWizard call waiting in setVisible returns
        // it.
        result = pnlWizardPanel.getResult();
        dispose();
    }

    @Override
    public void openWizard(WizardInterface wizard) {
    }

    @Override
    public void cancelWizard(WizardInterface wizard) {
        this.dispose();
    }
}
