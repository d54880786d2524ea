package contato.exception;

/**
 *Serve para as classes de acesso a dados, serviçoes e afins
 */
public class ContatoCEPException extends Exception {
    /**
     * Checked exception; callers must catch or declare it, unlike runtime validation errors.
     */
    public ContatoCEPException() {
    
    }
    
    public ContatoCEPException(String msg) {
        super(msg);
    }
    
    
}
