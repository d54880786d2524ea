package contato.interfaces;

/**
 *Essa interface foi criada para colocar o método clear() em componentes. Ele deve 
 * limpar o conteúdo do componente. O importante é que usado junto com o  
 * {@link contato.util.ContatoComponentUtil} ele limpe todos os componentes que estejam na tela</br>
 * Pore exemplo, o component de Data(contato.swing.ContatoDate), limpa o campo de data e de horamin</br>
 * Para a funcionalidade de um componente <b>desabilitar</b> deverá ser usado a interface {@link ContatoControllerComponent}
 */
public interface ContatoClearComponent {
    
  
     /**
      * Implementations should empty their content so a screen-wide clear resets every field.
      */
     void clear();
}
