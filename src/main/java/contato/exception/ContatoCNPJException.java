package contato.exception;

/**
 *Serve para as classes de acesso a dados, serviçoes e afins
 */
public class ContatoCNPJException extends Exception {
    /**
     * Checked exception; callers must catch or declare it when validating.
     */
    public ContatoCNPJException() {
    
    }
    
    public ContatoCNPJException(String msg) {
        super(msg);
    }
    
    
}
