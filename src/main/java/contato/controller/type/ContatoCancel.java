/*
 * Single method, cancelAction, declared without any checked exception.
 */
package contato.controller.type;

public interface ContatoCancel {

    public void cancelAction();
}
