package contato.exception;

/**
 *Serve para as classes de acesso a dados, serviçoes e afins
 */
public class ContatoInscricaoEstadualException extends Exception {
    /**
     * Checked exception; callers must catch or declare it when validating.
     */
    public ContatoInscricaoEstadualException() {
    
    }
    
    public ContatoInscricaoEstadualException(String msg) {
        super(msg);
    }
    
    
}
