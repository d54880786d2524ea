package contato.finder.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Este annotation type é usado para criar anotaçãoes que, quando
 * criadas em uma classe, informa que esta classe possui propriedades para que
 * seja pesquisada.
 */
  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.TYPE)
  public @interface QueryClass {}
