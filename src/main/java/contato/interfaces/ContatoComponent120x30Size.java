package contato.interfaces;

/**
 *
 * Interface para forçar um padrão de tamanho de componentes
 * 
 */
public interface ContatoComponent120x30Size{
    
    /**
     * Height is 25 although the interface name says 30; code relies on these values.
     */
    public static final Integer MIN_HEIGHT = 25;
    public static final Integer MIN_WIDHT = 120;

}
