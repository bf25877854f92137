// Stand-in for the realtime database type indicator: subclass it to name the type of a value.
package database;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Subclass as {@code class Rows extends GenericTypeIndicator<HashMap<String, Object>> {}}. */
public abstract class GenericTypeIndicator<T> {

    /** The type argument given where a subclass extends this class. */
    Type getType() {
        Class<?> type = getClass();
        while (type.getSuperclass() != GenericTypeIndicator.class) {
            type = type.getSuperclass();
        }
        return ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
