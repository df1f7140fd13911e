package com.taobao.tao.purchase.inject;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds one implementation per Definition, keyed by the definition's class name, and fills the
 * ExternalInject fields of an object with them.
 */
public class InjectEngine {

    /**
     * Keyed by getName(), so a second register for the same definition replaces the first.
     * ConcurrentHashMap rejects null keys and values.
     */
    private static final ConcurrentHashMap<String, Object> instances = new ConcurrentHashMap<>();

    /**
     * A null instance throws NullPointerException instead of clearing the slot.
     */
    public static <T extends Definition> void register(Class<T> definition, T instance) {
        instances.put(definition.getName(), instance);
    }

    /**
     * Returns null when nothing is registered under the name; a null name throws.
     */
    public static Object getInstanceByName(String name) {
        return instances.get(name);
    }

    public static Object getInstanceByClass(Class clazz) {
        return getInstanceByName(clazz.getName());
    }

    /**
     * A field of type Lazy gets a Lazy of its type argument; any other field gets the registered
     * instance of its type, and stays as it was when none is registered.
     */
    public static void inject(Object target) {
        // Without FieldTraversal only public fields, inherited ones included, are seen, so a
        // private ExternalInject field is left untouched.
        for (Field field : fieldsOf(target.getClass())) {
            if (!field.isAnnotationPresent(ExternalInject.class)) {
                continue;
            }
            Object value;
            if (field.getType() == Lazy.class) {
                Type type = field.getGenericType();
                // Only the first type argument is used. A raw Lazy field, or an argument that is
                // itself generic, makes the cast throw ClassCastException.
                value = new Lazy((Class) ((ParameterizedType) type).getActualTypeArguments()[0]);
            } else {
                value = getInstanceByClass(field.getType());
            }
            // With no registration the field keeps whatever value the object already gave it.
            if (value == null) {
                continue;
            }
            try {
                // Needed for non-public fields, which reach here only under DECLARED traversal.
                field.setAccessible(true);
                field.set(target, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(field.toString(), e);
            }
        }
    }

    private static List<Field> fieldsOf(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        FieldTraversal traversal = clazz.getAnnotation(FieldTraversal.class);
        if (traversal == null) {
            for (Field field : clazz.getFields()) {
                fields.add(field);
            }
            return fields;
        }
        // Walks the hierarchy up to, but not including, Object, subclass first. A field hidden by
        // a subclass is listed once for each declaring class.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                fields.add(field);
            }
        }
        return fields;
    }
}
