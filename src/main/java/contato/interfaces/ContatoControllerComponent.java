package contato.interfaces;

/**
 *
 * Interface usada em componentes para que os mesmos controlem seus mais básicos aspetos de visibilidade.
 * e edição
 */
public interface ContatoControllerComponent {

    /**
     * Makes the component non-editable while still showing its current value.
     */
    public void setReadOnly();

    /**
     * Restores user editing; the counterpart of setReadOnly.
     */
    public void setReadWrite();
    
    
    /**
    * Indica que o componente não deve sofrer alteração do usuário mas deve atualizar valores. Quando há mudanças, 
    * para não salvar os dados na base ou fazer algo com eles, usase {@link contatocore.util.ContatoResourceUtil#isControllerVisible()} para verifica se 
    * o estado está como 'dont update'
    * 
    */    
    public void setReadWriteDontUpdate();
    /**
    * Indica que o componente não deve sofrer alteração do usuário e não deve atualizar valores, não faz nada.
    * 
    */
    public void setDontController();

}
