package contato.exception;

/**
 *Serve para as classes de acesso a dados, serviçoes e afins
 */
public class ContatoDateException extends Exception {
    /**
     * Checked exception; callers must catch or declare it when validating.
     */
    public ContatoDateException() {
    
    }
    
    public ContatoDateException(String msg) {
        super(msg);
    }
    
    
}
