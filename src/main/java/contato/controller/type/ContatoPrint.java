/*
 * Single method, print, which may throw any checked exception.
 */
package contato.controller.type;

public interface ContatoPrint {

    public void print() throws Exception;

}
