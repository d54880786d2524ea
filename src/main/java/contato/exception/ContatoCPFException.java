package contato.exception;

/**
 *Serve para as classes de acesso a dados, serviçoes e afins
 */
public class ContatoCPFException extends Exception {
    /**
     * Checked exception; callers must catch or declare it when validating.
     */
    public ContatoCPFException() {
    
    }
    
    public ContatoCPFException(String msg) {
        super(msg);
    }
    
    
}
