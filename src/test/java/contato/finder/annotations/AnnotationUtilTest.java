/*
 * Checks that AnnotationUtil reads the finder name from the class-level QueryClassFinder and sorts
 * QueryField-annotated bean accessors into read and write methods. The Cliente fixture annotates
 * one getter, one setter and neither accessor of obs. So the read set holds only getNome, the
 * write set only setCodigo, and the combined set holds both.
 */
package contato.finder.annotations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import contatocore.anotations.queryfieldfinder.QueryClassFinder;

class AnnotationUtilTest {

    @QueryClassFinder(name = "Cliente")
    public static class Cliente {
        private String nome;
        private Long codigo;
        private String obs;

        @QueryField(value = "nome", size = 40)
        public String getNome() {
            return nome;
        }

        public void setNome(String nome) {
            this.nome = nome;
        }

        public Long getCodigo() {
            return codigo;
        }

        @QueryField(value = "codigo", size = 10)
        public void setCodigo(Long codigo) {
            this.codigo = codigo;
        }

        public String getObs() {
            return obs;
        }

        public void setObs(String obs) {
            this.obs = obs;
        }
    }

    /**
     * Compares method names as a set, so the order of the returned array does not matter.
     */
    private static Set<String> names(Method[] methods) {
        return Arrays.stream(methods).map(Method::getName).collect(Collectors.toSet());
    }

    @Test
    void readsFinderNameAndAnnotatedAccessors() throws Exception {
        AnnotationUtil util = new AnnotationUtil(Cliente.class);
        assertEquals("Cliente", util.getName());
        assertEquals(Set.of("getNome"), names(util.getAnnotatedBeanReadMethods(QueryField.class)));
        assertEquals(Set.of("setCodigo"), names(util.getAnnotatedBeanWriteMethods(QueryField.class)));
        assertEquals(Set.of("getNome", "setCodigo"), names(util.getAnnotatedBeanReadWriteMethods(QueryField.class)));

        // A class without QueryClassFinder yields a null name instead of an exception.
        assertNull(new AnnotationUtil(String.class).getName());
    }
}
