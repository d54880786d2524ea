package contato.swing.wizard;

/**
 * Receives the navigation events of a wizard; counter is the position reached.
 */
public interface WizardListener {
    
    /**
     * Evento gerado ao avancar uma posicao
     */
    void goNext(WizardInterface wizard, int counter);
    
    /**
     * Evento gerado ao regredir uma posiccao
     */
    void goPrevious(WizardInterface wizard, int counter);
    
    /**
     * Evento gerado ao finalizar o wizard
     */
    void endWizard(WizardInterface wizard);
    
    /**
     * Evento gerado ao abrir o wizard.
     */
    void openWizard(WizardInterface wizard);

    /**
     * Evento gerado ao cancelar o wizard
     */
    void cancelWizard(WizardInterface wizard);
    
}
