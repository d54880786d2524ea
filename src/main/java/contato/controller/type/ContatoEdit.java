/*
 * Single method, editAction, which may throw any checked exception.
 */
package contato.controller.type;

public interface ContatoEdit {

    public void editAction() throws Exception;

}
