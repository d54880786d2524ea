/*
 * Single method, newAction, which may throw any checked exception.
 */
package contato.controller.type;

public interface ContatoNew {

    public void newAction() throws Exception;

}
