/*
 * Single method, printList, which may throw any checked exception.
 */
package contato.controller.type;

public interface ContatoPrintList {

    public void printList() throws Exception;

}
