package contato.exception;

/**
 *Serve para as classes de acesso a dados, serviçoes e afins
 */
public class ContatoInvalidValueException extends Exception {
    /**
     * Checked exception; callers must catch or declare it for rejected values.
     */
    public ContatoInvalidValueException() {
        
    }
    
    public ContatoInvalidValueException(String msg) {
        super(msg);
    }
    
    
}
