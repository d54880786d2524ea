package contato.interfaces;

/**
 * Serve para identifica um {@link JComponent} como sendo um 'filho'de 
 * outro {@link ContatoControllerResource}
 */
public interface ContatoControllerSubResourceInterface {
  
}
