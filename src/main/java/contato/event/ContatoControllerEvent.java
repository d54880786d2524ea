package contato.event;

/**
 * Essa classe é usada para centralizar todos os eventos de um conjunto de componentes. Assim,o usuario
 * diz que se trocou de estado(de leitura e escrita para somente leitura e vice versa) quer ser avisado.
 * Um bom exemplo é uma tela de cadastro,quando o usuario aperta new e quer que a tela fique de escrita
 * ou quando aperta edit e quer que fique de leitura e escrita. O framework ja reconhece os componentes
 * ligados a esse controller.
 */
public class ContatoControllerEvent{

}
