package contato.interfaces;

/**
 *
 * Interface para forçar um padrão de tamanho de componentes
 */
public interface ContatoComponent120x27Size{
    
    /**
     * Height is 22 although the interface name says 27; code relies on these values.
     */
    public static final Integer MIN_HEIGHT = 22;
    public static final Integer MIN_WIDHT = 120;
}
