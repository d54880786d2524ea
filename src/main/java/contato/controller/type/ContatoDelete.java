/*
 * Single method, deleteAction, which may throw any checked exception.
 */
package contato.controller.type;

public interface ContatoDelete {

    public void deleteAction() throws Exception;

}
