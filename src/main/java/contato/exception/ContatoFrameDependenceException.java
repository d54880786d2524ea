package contato.exception;

/**
 *Serve para as classes de acesso a dados, serviçoes e afins
 */
public class ContatoFrameDependenceException extends Exception {
    
    
    public ContatoFrameDependenceException() {
    }
    
    
    public ContatoFrameDependenceException(String message) {
        super(message);
    }
    
    
    /**
     * Carries both a message and the original cause for wrapped failures.
     */
    public ContatoFrameDependenceException(String message, Throwable cause) {
        super(message, cause);
    }
    
    
    /**
     * Wraps a cause; the message is then taken from the cause.
     */
    public ContatoFrameDependenceException(Throwable cause) {
        super(cause);
    }
}
