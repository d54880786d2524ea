package contato.exception;

/**
 *Serve para as classes de acesso a dados, serviçoes e afins
 */
public class ContatoDatabaseException extends Exception {
    /**
     * Fixed serial id keeps serialized instances compatible while the class shape changes.
     */
    private static final long serialVersionUID = -2668097896460476332L;
    
    public ContatoDatabaseException() {
    
    }
    
    public ContatoDatabaseException(String message) {
        super(message);
    }
    
    /**
     * Keeps the underlying cause so the original stack trace survives wrapping.
     */
    public ContatoDatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
    
}
