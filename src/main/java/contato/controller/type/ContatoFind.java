/*
 * Single method, findAction, returning a boolean and allowed to throw.
 */
package contato.controller.type;

public interface ContatoFind {

    public boolean findAction() throws Exception;
}
