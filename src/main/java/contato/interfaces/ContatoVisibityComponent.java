package contato.interfaces;

/**
 *
 * Interface usada por componentes para que os mesmos controlem seus mais básicos
 * aspetos de visibilidade. 
 * Serve para controlar a visibilidade OU invisibilidade de um COmponente com seu filhos.
 *
 */
public interface ContatoVisibityComponent {

  /**
   * Applies to the component together with its child components.
   */
  public void setCompVisible (boolean valorVisibilidade);
  public boolean isCompVisible();

}
