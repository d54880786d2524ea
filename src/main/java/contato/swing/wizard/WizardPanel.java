package contato.swing.wizard;

import com.touchcomp.basementormedia.ImageProviderFact;

import contato.dialog.ContatoDialogsHelper;
import contato.swing.ContatoButton;
import contato.swing.ContatoPanel;
import contato.swing.ContatoScrollPane;
import contato.swing.ContatoSeparator;
import contato.util.UtilEnterOnFocusLost;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Container de Paineis que implementam a interface WizardInterface. Oferece
 * os botoes 'Anterior', 'Próximo' e 'Cancelar' possibilitando a navegação
 * pelo fluxo de paineis implementados.
 *
 */
public class WizardPanel extends JPanel implements ActionListener {

    private List<WizardInterface> wizards;
    /**
     * Position of the panel on screen; 0 is the first panel. Nothing here checks it against the
     * list bounds, so callers of setIndice must keep it in range.
     */
    private int indice;
    /**
     * Map returned by the last panel's closePanel(GO_NEXT) when the wizard finishes; null until the
     * first finish.
     */
    private HashMap result;
    private List<WizardListener> listeners = new ArrayList<WizardListener>();
    /**
     * Map given to startWizard, kept so the wizard can restart with the same input after
     * finishing.
     */
    private HashMap basic;

    //<editor-fold defaultstate="collapsed" desc=" Método construtor, passando uma lista de Wizard ">
    /**
     * Cria uma instancia de WizardPanel pela lista de WizardInterface passada
     * por parâmetro.
     *
     * @param wizardList, uma lista de WizardInterface.
     */
    public WizardPanel(List wizardList) {
        // Builds the buttons first, then stores the list as given; unlike setWizards, this does
        // not install the enter-on-focus-lost behaviour on the panels.
        this();
        wizards = wizardList;
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc=" Método construtor criando sem iniciar a lista ">
    /**
     * Cria uma instancia não iniciada. É necessário uma lista de WizardInterface
     * posteriormente com o set de Wizards.
     *
     */
    public WizardPanel() {
        initComponents();
        // Anterior and Próximo reach processarEventos through this listener; Cancelar has only
        // the listener added in initComponents, so cancelling never finishes the wizard.
        btnAnterior.addActionListener(this);
        btnProximo.addActionListener(this);
        // The index is still 0 here, so this only disables Anterior.
        enableDisableButtons();
        btnCancelar.setDontController();
        btnAnterior.setDontController();
        btnProximo.setDontController();
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc=" gerando componentes do wizard(VISUAL) ">
    private void initComponents() {

        contatoPanel1 = new ContatoPanel();
        scrollPrincipal = new ContatoScrollPane();
        contatoPanel3 = new ContatoPanel();
        btnAnterior = new ContatoButton();
        btnCancelar = new ContatoButton();
        btnProximo = new ContatoButton();
        contatoSeparator1 = new ContatoSeparator();

        setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        contatoPanel1.add(scrollPrincipal, gridBagConstraints);

        btnAnterior.setIcon(new ImageIcon(ImageProviderFact.get().getImagePrior()));
        btnAnterior.setText("Anterior");
        btnAnterior.setMinimumSize(new Dimension(110, 20));
        btnAnterior.setPreferredSize(new Dimension(110, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;

        contatoPanel3.add(btnAnterior, gridBagConstraints);

        btnCancelar.setIcon(new ImageIcon(ImageProviderFact.get().getImageCancel()));
        btnCancelar.setText("Cancelar");
        btnCancelar.setMinimumSize(new Dimension(110, 20));
        btnCancelar.setPreferredSize(new Dimension(110, 20));
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;

        contatoPanel3.add(btnCancelar, gridBagConstraints);

        btnProximo.setIcon(new ImageIcon(ImageProviderFact.get().getImageNext()));
        btnProximo.setText("Próximo");
        btnProximo.setMinimumSize(new Dimension(110, 20));
        btnProximo.setPreferredSize(new Dimension(110, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        contatoPanel3.add(btnProximo, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;

        contatoPanel1.add(contatoPanel3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;

        contatoPanel1.add(contatoSeparator1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridheight = GridBagConstraints.RELATIVE;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;

        add(contatoPanel1, gridBagConstraints);

    }

    /**
     * A cancel notifies the listeners and resets the index; no result is stored.
     */
    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        btnCancelarActionPerformed();
    }

    private void enableDisableButtons() {
        // Anterior is disabled only on the first panel; no button is disabled on the last, since
        // Próximo becomes Finalizar there.
        if (getIndice() == 0) {
            btnAnterior.setEnabled(false);
        } else {
            btnAnterior.setEnabled(true);
        }
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc=" Configurando o evento dos botões dentro do WizardPanel para os panels ">
    @Override
    public void actionPerformed(ActionEvent e) {
        // Navigation errors are logged and shown to the user so they never escape into the Swing
        // event thread.
        try {
            processarEventos(e);
        } catch (ContatoWizardException ex) {
            Logger.getLogger(WizardPanel.class.getName()).log(Level.SEVERE, null, ex);
            ContatoDialogsHelper.showError(ex.getMessage());
        }
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc=" Método de voltar ">
    private void goBack() {
        try {
            // The current panel decides whether it may go back; if it refuses, nothing changes.
            WizardInterface wizard = getWizards().get(getIndice());
            if (wizard.isValidPrior()) {
                // Code 0 tells the panel it is closing backwards; the map it returns is passed to
                // the previous panel, which gets the same code in showPanel.
                HashMap h = wizard.closePanel(WizardInterface.GO_BACK);
                // At index 0 this would go to -1 and get() would throw; only the disabled Anterior
                // button prevents it.
                setIndice(getIndice() - 1);
                wizard = getWizards().get(getIndice());
                wizard.showPanel(h, WizardInterface.GO_BACK);
                panelToScreen(wizard);
                changeNextButtonText();
                enableDisableButtons();
                listenerGoPrevious(wizard, getIndice());
            }
        } catch (ContatoWizardException ex) {
            ex.printStackTrace();
            ContatoDialogsHelper.showError(ex.getMessage());
        }
    }

    private void panelToScreen(WizardInterface wizard) {
        // Replaces the scroll pane's content; revalidate is needed for the new view to be laid
        // out.
        scrollPrincipal.setViewportView(wizard.getViewComponent());
        scrollPrincipal.repaint();
        scrollPrincipal.revalidate();
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc=" Método de ir para frente ">
    private void goNext() throws ContatoWizardException {
        WizardInterface wizard = getWizards().get(getIndice());
        if (wizard.isValidNext()) {
            // Code 1 marks forward movement; the map the panel returns is the input of the next
            // panel.
            HashMap h = wizard.closePanel(WizardInterface.GO_NEXT);
            setIndice(getIndice() + 1);
            wizard = getWizards().get(getIndice());
            wizard.showPanel(h, WizardInterface.GO_NEXT);
            panelToScreen(wizard);
            enableDisableButtons();
            changeNextButtonText();
            listenerGoNext(wizard, getIndice());
        }
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc=" Texto do botão Próximo/Finalizar ">
    private void changeNextButtonText() {
        // On the last panel the button reads Finalizar and processarEventos calls goEnd instead of
        // goNext. With 3 panels this happens at index 2.
        if (getIndice() == getWizards().size() - 1) {
            btnProximo.setText("Finalizar");
        } else {
            btnProximo.setText("Próximo");
        }
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc=" Notificação dos listeners ">
    private void listenerGoPrevious(WizardInterface wizard, int counter) {
        for (WizardListener w : listeners) {
            w.goPrevious(wizard, counter);
        }
    }

    private void listenerGoNext(WizardInterface wizard, int counter) {
        for (WizardListener w : listeners) {
            w.goNext(wizard, counter);
        }
    }

    private void listenerEnd(WizardInterface wizard) {
        for (WizardListener w : listeners) {
            w.endWizard(wizard);
        }
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc=" Métodos Getters e Setters ">
    public void addWizardListener(WizardListener w) {
        listeners.add(w);
    }

    public void removeWizardListener(WizardListener w) {
        listeners.remove(w);
    }

    public HashMap getResult() {
        return result;
    }

    private void setResult(HashMap result) {
        this.result = result;
    }

    /**
     * Restarts at panel 0 and shows it with code 2, the open code. The previous index is
     * discarded.
     */
    public void startWizard(HashMap h) throws ContatoWizardException {
        basic = h;
        setIndice(0);
        openWizard(h);
    }

    public List<WizardInterface> getWizards() {
        return wizards;
    }

    /**
     * Panels that are also Swing components get enter-on-focus-lost. The list must not be null,
     * since the loop runs over it.
     */
    public void setWizards(List<WizardInterface> wizards) {
        this.wizards = wizards;
        for (WizardInterface wizard : wizards) {
            if (wizard instanceof Component) {
                UtilEnterOnFocusLost.setEnterOnFocusLost((Component) wizard);
            }
        }
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc=" Método para finalizar o wizard ">
    private boolean goEnd() {
        try {
            WizardInterface i = getWizards().get(getIndice());
            // Finishing needs the same validation as going forward. When it is refused, the wizard
            // stays on the current panel.
            if (i.isValidNext()) {
                // The result must be stored before listeners run so endWizard handlers can read it
                // with getResult.
                setResult(i.closePanel(WizardInterface.GO_NEXT));
                listenerEnd(i);
                // After finishing, the wizard goes back to the first panel with the original input
                // so it can be reused.
                startWizard(basic);
                return true;
            } else {
                return false;
            }
        } catch (ContatoWizardException ex) {
            ex.printStackTrace();
            ContatoDialogsHelper.showError(ex.getMessage());
            return false;
        }
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc=" método para Exibir wizard ">
    private void openWizard(HashMap h) throws ContatoWizardException {
        btnProximo.setText("Próximo");
        enableDisableButtons();
        // The view is placed before showPanel runs, so the panel fills itself while it is already
        // on screen.
        panelToScreen(getWizards().get(getIndice()));
        WizardInterface i = getWizards().get(getIndice());
        i.showPanel(h, WizardInterface.OPEN);
        listenerOpen(i);
    }

    private void listenerOpen(WizardInterface i) {
        for (WizardListener w : listeners) {
            w.openWizard(i);
        }
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc=" metodo para Cancelar Wizard ">
    private void btnCancelarActionPerformed() {
        WizardInterface i = getWizards().get(getIndice());
        for (WizardListener w : listeners) {
            w.cancelWizard(i);
        }
        // The index, the button text and Anterior are reset, and the first panel is shown again.
        toBackDefaultWizards();
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc=" Método 'Voltar ao estado inicial' ">
    private void toBackDefaultWizards() {
        btnProximo.setText("Próximo");
        setIndice(0);
        panelToScreen(getWizards().get(getIndice()));
        enableDisableButtons();
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc=" Método para Processar todos os eventos de todos na classe ">
    private void processarEventos(ActionEvent e) throws ContatoWizardException {
        // Only Anterior and Próximo are registered here; any other source would go to goEnd.
        if (e.getSource().equals(btnAnterior)) {
            goBack();
        } else if (e.getSource().equals(btnProximo)) {
            if (getIndice() == getWizards().size() - 1) {
                goEnd();
            } else {
                goNext();
            }
        } else {
            goEnd();
        }
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc=" INDICES PARA NAVEGAR PELOS PAINEIS ">
    public int getIndice() {
        return indice;
    }

    public void setIndice(int index) {
        indice = index;
    }
    //</editor-fold>

    private ContatoButton btnAnterior;
    private ContatoButton btnCancelar;
    private ContatoButton btnProximo;
    private ContatoPanel contatoPanel1;
    private ContatoPanel contatoPanel3;
    private ContatoSeparator contatoSeparator1;
    private ContatoScrollPane scrollPrincipal;

}
