package contato.finder.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Esse annotation type é usado para a definição dos campos disponíveis para a pesquisa de uma classe.
 */
  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.METHOD)
  public @interface QueryField {
  
      /**
       * Nome da propriedade que esse campo representa
       */
      String value();
      
      /**
       * Uma breve descrição dos valores que esse campo guarda 
       */
      String description() default "";
      
      /**
       * Tamanho que será utilizado nos componentes gráficos (Textes) para o tarmanho 
       * da descrição
       */
      int size();
}
