package contato.exception;

/**
 *Serve para as classes de acesso a dados, serviçoes e afins
 */
public class ContatoServiceException extends Exception {

    /**
     * Without a message, getMessage returns null.
     */
    public ContatoServiceException() {

    }

    public ContatoServiceException(String msg) {
        super(msg);
    }
}
