/*
 * Stand-in for contatocore's UtilAbstractObjectBuilder (unavailable library): only the reflection
 * lookup the range date field uses.
 */
package contatocore.util;

import java.lang.reflect.Method;

public class UtilAbstractObjectBuilder {

    /** The first public method of the class with that name and number of parameters, or null. */
    public static Method searchMethod(String name, Class c, int paramCount) {
        for (Method method : c.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == paramCount) {
                return method;
            }
        }
        return null;
    }
}
