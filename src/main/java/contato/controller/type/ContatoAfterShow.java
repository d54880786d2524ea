/*
 * Single hook method, afterShow, which may throw any checked exception.
 */
package contato.controller.type;

public interface ContatoAfterShow {

    public void afterShow() throws Exception;

}
