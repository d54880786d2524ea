/*
 * Stand-in for the core library's QueryClassFinder annotation, which is not available: marks a
 * class searchable by the finder under the given name (read by AnnotationUtil).
 */
package contatocore.anotations.queryfieldfinder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface QueryClassFinder {

    String name();
}
