/*
 * Single hook method, beforeEdit, which may throw any checked exception.
 */
package contato.controller.type;

public interface ContatoBeforeEdit {

    public void beforeEdit() throws Exception;

}
