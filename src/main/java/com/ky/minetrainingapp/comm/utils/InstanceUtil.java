/*
 * Reflective factory for the classes named in the type arguments of an object's direct superclass.
 * Only that superclass is read, and when it is written without type arguments the cast to
 * ParameterizedType fails and null comes back.
 */
package com.ky.minetrainingapp.comm.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class InstanceUtil {

    /**
     * Creates an instance of the i-th type argument of o's generic superclass, e.g. the presenter
     * T of {@code class X extends BaseMvpFragment<V, T>} for i = 1. The type needs a public
     * no-argument constructor.
     *
     * @return the new instance, or null when the type cannot be found or instantiated
     */
    @SuppressWarnings("unchecked")
    public static <T> T getInstance(Object o, int i) {
        try {
            Type type = ((ParameterizedType) o.getClass().getGenericSuperclass()).getActualTypeArguments()[i];
            if (type instanceof ParameterizedType) {
                // A parameterized argument such as List<String> is reduced to its raw class, since
                // only a Class can be instantiated.
                type = ((ParameterizedType) type).getRawType();
            }
            return ((Class<T>) type).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
