package contato.swing.wizard;

import java.awt.Component;
import java.util.HashMap;

/**
 * One step of a wizard; the constants are the comingFrom values passed to showPanel and
 * closePanel.
 */
public interface WizardInterface {
        
    /**
     * Tells a step whether the user moved back, moved forward or opened the wizard.
     */
    int GO_BACK = 0;
    int GO_NEXT = 1;
    int OPEN = 2;
    
    /**
     * Metodo cahamdo ao adicionar o componente em um Wizard pai
     * 
     * @param oldValues - Valores do ultimo painel
     * @throws ContatoWizardException
     */
    void showPanel(HashMap oldValues, int comingFrom) throws ContatoWizardException;

    /**
     * Metodo chamado ao clicar nos botoes Next e Prior
     * 
     * @param comingFrom - Ver constantes na interface
     * @return Retorna um HashMap com os parametros necessarios para o proximo
     * painel
     * @throws ContatoWizardException
     */
    HashMap closePanel(int comingFrom) throws ContatoWizardException;
    
    /**
     * Retorna true se pode avancar no wizard corrente (Ir para o proximo
     * wizard).
     *
     * @return boolean
     */
    boolean isValidNext() throws ContatoWizardException;

    /**
     * Retorna true se pode regredir no wizard corrente (Ir para o wizard
     * anterior).
     *
     * @return boolean
     */
    boolean isValidPrior() throws ContatoWizardException;

    /**
     * O wizard deve retornar a descricao.
     *
     * @return java.lang.String
     */
    String getDescription();
    
    /**
     * O wizard deve retornar o proprio painel.
     *
     * @return Component de visualizacao do wizard.
     */
    Component getViewComponent();    
    
}
