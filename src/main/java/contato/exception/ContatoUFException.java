package contato.exception;

/**
 *Serve para as classes de acesso a dados, serviçoes e afins
 */
public class ContatoUFException extends Exception {
    /**
     * Checked exception; callers must catch or declare it when validating.
     */
    public ContatoUFException() {
    
    }
    
    public ContatoUFException(String msg) {
        super(msg);
    }
    
    
}
