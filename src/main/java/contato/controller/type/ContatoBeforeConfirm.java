/*
 * Single hook method, confirmBeforeAction, which may throw any checked exception.
 */
package contato.controller.type;

public interface ContatoBeforeConfirm {

    public void confirmBeforeAction() throws Exception;

}
