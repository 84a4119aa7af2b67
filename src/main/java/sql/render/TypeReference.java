/*
 * Keeps a shared concurrent cache that maps each stored key to itself, so equal keys resolve to
 * the first instance stored. Creating a subclass with a type argument registers that argument, and
 * resolveType does the same for a TypeKey.
 */
package sql.render;

import types.TypeKey;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;

public abstract class TypeReference {
    public static final ConcurrentHashMap typeCache = new ConcurrentHashMap(16, 0.75f, 1);

    public TypeReference() {
        // Caches the type argument of a subclass that directly extends TypeReference with one;
        // other subclasses cache nothing.
        Type genericSuper = getClass().getGenericSuperclass();
        if (!(genericSuper instanceof ParameterizedType)) {
            return;
        }
        Type superType = ((ParameterizedType) genericSuper).getActualTypeArguments()[0];
        if ((Type) typeCache.get(superType) == null) {
            typeCache.putIfAbsent(superType, superType);
            typeCache.get(superType);
        }
    }

    public static Type resolveType(TypeKey key) {
        Type cachedValue = (Type) typeCache.get(key);
        if (cachedValue == null) {
            // Re-reading after putIfAbsent means racing threads all return the instance that was
            // stored first.
            typeCache.putIfAbsent(key, key);
            cachedValue = (Type) typeCache.get(key);
        }
        return cachedValue;
    }

    static {
        // Runs once at class load and caches nothing, because this anonymous subclass has no type
        // argument.
        new TypeReference() {
        };
    }
}
