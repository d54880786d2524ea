/*
 * Two cloneObject overloads: a void no-argument one, and one mapping an Object to an Object.
 */
package contato.controller.type;

public interface ContatoClone {

    public void cloneObject() throws Exception;

    public Object cloneObject(Object object) throws Exception;

}
