package contato.exception;

/**
 *Serve para as classes de acesso a dados, serviçoes e afins
 */
public class ContatoOpenToolsException extends Exception {
    /**
     * Checked exception; the print dialog throws it when no printer exists.
     */
    public ContatoOpenToolsException() {
    
    }
    
    public ContatoOpenToolsException(String msg) {
        super(msg);
    }

    /**
     * Keeps the underlying cause so the original stack trace survives wrapping.
     */
    public ContatoOpenToolsException(String message, Throwable cause) {
        super(message, cause);
    }

    public ContatoOpenToolsException(Throwable cause) {
        super(cause);
    }
    
    
}
