/*
 * Checked exception that adds no state beyond its serialVersionUID; each of its four constructors
 * hands message, cause or both straight to Exception.
 */
package contato.exception;

public class ContatoNotEmptyBodyPanelException extends Exception {
    /**
     * A fixed serial version keeps serialized instances readable across rebuilds of this class.
     */
    private static final long serialVersionUID = -1859282674440343893L;
    
    public ContatoNotEmptyBodyPanelException() {
        super();
    }
    
    public ContatoNotEmptyBodyPanelException(String message) {
        super(message);
    }
    
    public ContatoNotEmptyBodyPanelException(String message, Throwable cause) {
        super(message, cause);
    }
    
    public ContatoNotEmptyBodyPanelException(Throwable cause) {
        super(cause);
    }
    
    
}
