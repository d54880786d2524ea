package contato.exception;

/**
 *Serve para as classes de acesso a dados, serviçoes e afins
 */
public class ContatoDeleteException extends ContatoServiceException {
    /**
     * Subclass of ContatoServiceException, so handlers for that type also catch this.
     */
    public ContatoDeleteException() {
    
    }
    
    public ContatoDeleteException(String msg) {
        super(msg);
    }
    
    
}
