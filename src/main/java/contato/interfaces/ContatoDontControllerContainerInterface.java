package contato.interfaces;

/**
 * 
 * Serve para indicar que um {@link JComponent} não terá que executar mudanças de um {@link ContatoControllerResource}
 */
public interface ContatoDontControllerContainerInterface {
    
}
