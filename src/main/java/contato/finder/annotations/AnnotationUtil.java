package contato.finder.annotations;

import contatocore.anotations.queryfieldfinder.QueryClassFinder;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Lists bean getters or setters carrying a given annotation, via JavaBeans introspection.
 */
public class AnnotationUtil {

    private BeanInfo beanInfo;
    private String beanName;

    /**
     * Selector values for getMethods; any other value yields an empty array.
     */
    private static final int READ_METHODS_ONLY = 0;
    private static final int WRITE_METHODS_ONLY = 1;
    private static final int BOTH_METHODS = 2;

    /**
     * <pre>
     * Parâmetros:
     * beanClass - Cada Getter deve ser anotado com a anotaçao
     * </pre>
     */
    @SuppressWarnings({ "unchecked" })
    public AnnotationUtil(Class beanClass) throws IntrospectionException {

        // Introspection throws IntrospectionException for classes the bean API cannot analyse.
        beanInfo = Introspector.getBeanInfo(beanClass);

        MethodDescriptor[] m = beanInfo.getMethodDescriptors();
        // Throws ArrayIndexOutOfBoundsException if the bean reports no methods; d is unused.
        MethodDescriptor d = m[0];

        QueryClassFinder q = (QueryClassFinder) beanClass.getAnnotation(QueryClassFinder.class);

        // Without QueryClassFinder on the class, beanName stays null, so getName returns null.
        if (q != null) {

            beanName = q.name() != null ? q.name() : "";
        }

    }

    public String getName() {
        return (beanName);
    }

    /**
     * <pre>
     * Retorna todos os Métodos de Leitura anotados com a anotaçao informada.
     * Parâmetros:
     * annotationClass - classe de anotaçao a ser comparada com a anotaçao encontrada
     * no beanInfo
     * Retorna:
     * um array de java.lang.reflect.Method se achar, ou um array vazio
     * </pre>
     */
    public Method[] getAnnotatedBeanReadMethods(Class annotationClass) {
        return (getAnnotatedMethods(getReadMethods(), annotationClass));
    }

    /**
     * <pre>
     * Retorna todos os Métodos de Gravaçao anotados com a anotaçao informada.
     * Parâmetros:
     * annotationClass - classe de anotaçao a ser comparada com a anotaçao encontrada
     * no beanInfo
     * Retorna:
     * um array de java.lang.reflect.Method se achar, ou um array vazio
     * </pre>
     */
    public Method[] getAnnotatedBeanWriteMethods(Class annotationClass) {
        return (getAnnotatedMethods(getSetMethods(), annotationClass));
    }

    /**
     * Read and write methods are both checked; a property annotated on both appears twice.
     */
    public Method[] getAnnotatedBeanReadWriteMethods(Class annotationClass) {
        return (getAnnotatedMethods(getReadWriteMethods(), annotationClass));
    }

    /**
     * <pre>
     * Dado um array de objetos java.lang.reflect.Method, recupere os métodos que
     * contém anotaçoes que são dos tipos dados pelo objeto Class annotationClass de parâmetro.
     * Parâmetros:
     * methods - um array contendo todos os métodos de objetos Bean
     * annotationClass - um objeto Class com a anotaçao que está sendo pesquisada
     * Retorna:
     * um array contendo todos os Métodos que possujem as anotaçoes correspondentes ao
     * objeto Class de parâmetro
     * </pre>
     */
    private Method[] getAnnotatedMethods(Method[] methods, Class annotationClass) {
        ArrayList<Method> annotatedMethods = new ArrayList<Method>();
        // Null entries come from properties lacking a getter or setter and are skipped.
        for (Method m : methods) {
            if (m != null) {
                if (m.getAnnotation(annotationClass) != null)
                    annotatedMethods.add(m);
            }
        }
        // Order follows the property descriptors, not source declaration order.
        return (annotatedMethods.toArray(new Method[annotatedMethods.size()]));
    }

    /**
     * <pre>
     * Recupere todos os métodos de um objeto bean do BeanInfo que
     * chamaram um método de leitura e gravaçao da propriedade.
     * Retorna:
     * um array contendo todos os métodos devolvidos pelo BeanInfo
     * </pre>
     */
    private Method[] getReadWriteMethods() {
        return (getMethods(BOTH_METHODS));
    }

    /**
     * <pre>
     * Recupere todos os métodos write de um objeto bean do BeanInfo que
     * chamaram um método write da propriedade.
     * Retorna:
     * um array contendo todos os métodos devolvidos pelo BeanInfo
     * </pre>
     */
    private Method[] getSetMethods() {
        return (getMethods(WRITE_METHODS_ONLY));
    }

    /**
     * <pre>
     * Recupere todos os métodos de um objeto bean do BeanInfo que
     * chamaram um método de leitura da propriedade.
     * Retorna:
     * um array contendo todos os métodos devolvidos pelo BeanInfo
     * </pre>
     */

    private Method[] getReadMethods() {
        return (getMethods(READ_METHODS_ONLY));
    }

    /**
     * <pre>
     * Recupere todos os métodos de um objeto bean do BeanInfo dependendo
     * da constante passada.
     * Parâmetros:
     * type
     * - para pegar todos de leitura passe READ_METHODS_ONLY
     * - para pegar todos de gravaçao passe WRITE_METHODS_ONLY
     * - para pegar todos os métodos (leitura e gravaçao) passe BOTH_METHODS
     * Retorna:
     * um array contendo todos os métodos devolvidos pelo BeanInfo
     * </pre>
     */
    private Method[] getMethods(int type) {
        // Adds one entry per property even when null; getAnnotatedMethods filters the nulls.
        ArrayList<Method> methods = new ArrayList<Method>();
        PropertyDescriptor[] props = beanInfo.getPropertyDescriptors();
        // Properties include inherited ones such as getClass, reported as the "class" property.
        for (PropertyDescriptor p : props) {
            switch (type) {
                case READ_METHODS_ONLY:
                    methods.add(p.getReadMethod());
                    break;
                case WRITE_METHODS_ONLY:
                    methods.add(p.getWriteMethod());
                    break;
                case BOTH_METHODS:
                    methods.add(p.getReadMethod());
                    methods.add(p.getWriteMethod());
                    break;
            }
        }
        return methods.toArray(new Method[methods.size()]);
    }

}
