// Stand-in for the hosted realtime database client: in-process replacement, used because the
// real client isn't available here.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Converts Java values (plain values, maps, lists, beans) to tree nodes and back. */
final class Mapper {
    private Mapper() {
    }

    /** Java value to tree node; null, empty maps and empty beans give null. */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        TreeMap<String, Object> map = Tree.newMap();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Tree.putIfPresent(map, String.valueOf(e.getKey()), toTree(e.getValue()));
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                Tree.putIfPresent(map, String.valueOf(i), toTree(list.get(i)));
            }
        } else {
            for (Method m : value.getClass().getMethods()) {
                String name = propertyOfGetter(m);
                if (name != null) {
                    Tree.putIfPresent(map, name, toTree(invoke(m, value)));
                }
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static String propertyOfGetter(Method m) {
        if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 0
                || m.getDeclaringClass() == Object.class || m.getReturnType() == void.class) {
            return null;
        }
        String n = m.getName();
        // Only get-prefixed getters are read here; Firebase also reads is-prefixed boolean getters
        // and public fields.
        return n.startsWith("get") && n.length() > 3 ? lowerFirst(n.substring(3)) : null;
    }

    /** Tree node to a plain value: String, Long, Double, Boolean, HashMap or ArrayList. */
    @SuppressWarnings("unchecked")
    static Object plain(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> children = (Map<String, Object>) node;
        boolean isList = true;
        int i = 0;
        for (String key : children.keySet()) {
            // A list is made here only when the keys are exactly 0 to n-1 in order, so {0, 1, 3}
            // stays a map; Firebase also turns such mostly-filled integer keys into a list, with
            // null in the gaps.
            isList &= key.equals(String.valueOf(i++));
        }
        if (isList) {
            List<Object> list = new ArrayList<>();
            for (Object child : children.values()) {
                list.add(plain(child));
            }
            return list;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> e : children.entrySet()) {
            map.put(e.getKey(), plain(e.getValue()));
        }
        return map;
    }

    /** Tree node to an instance of type (a class, or List/Map with a type argument). */
    @SuppressWarnings("unchecked")
    static Object fromTree(Object node, Type type) {
        if (node == null) {
            return null;
        }
        Class<?> raw = rawClass(type);
        boolean isMap = node instanceof Map;
        if (raw == Object.class) {
            return plain(node);
        }
        if (raw == String.class && !isMap) {
            // Numbers and booleans become their text here; Firebase refuses to convert a
            // non-String value to String.
            return String.valueOf(node);
        }
        if ((raw == Boolean.class || raw == boolean.class) && node instanceof Boolean) {
            return node;
        }
        if (isNumeric(raw) && node instanceof Number) {
            return number((Number) node, raw);
        }
        if (!isMap) {
            throw mismatch(node, raw);
        }
        Map<String, Object> children = (Map<String, Object>) node;
        if (raw.isAssignableFrom(ArrayList.class)) {
            List<Object> list = new ArrayList<>();
            for (Object child : children.values()) {
                list.add(fromTree(child, typeArgument(type)));
            }
            return list;
        }
        if (raw.isPrimitive() || raw.isInterface() || raw.getName().startsWith("java.")) {
            throw mismatch(node, raw);
        }
        return toBean(children, raw);
    }

    private static Object toBean(Map<String, Object> children, Class<?> cls) {
        Object bean;
        try {
            Constructor<?> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(cls.getName() + " needs a no-argument constructor", e);
        }
        for (Map.Entry<String, Object> e : children.entrySet()) {
            String property = lowerFirst(e.getKey());
            Method setter = findSetter(cls, property);
            if (setter != null) {
                Object v = fromTree(e.getValue(), setter.getGenericParameterTypes()[0]);
                invoke(setter, bean, v);
                continue;
            }
            Field field = findField(cls, e.getKey());
            if (field != null) {
                try {
                    // Private fields are set too; Firebase fills only public fields, or uses
                    // setters.
                    field.setAccessible(true);
                    field.set(bean, fromTree(e.getValue(), field.getGenericType()));
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        }
        return bean;
    }

    private static Method findSetter(Class<?> cls, String property) {
        for (Method m : cls.getMethods()) {
            String n = m.getName();
            if (n.startsWith("set") && n.length() > 3 && m.getParameterTypes().length == 1
                    && !Modifier.isStatic(m.getModifiers())
                    && lowerFirst(n.substring(3)).equals(property)) {
                return m;
            }
        }
        return null;
    }

    private static Field findField(Class<?> cls, String key) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(key) && !Modifier.isStatic(f.getModifiers())) {
                    return f;
                }
            }
        }
        return null;
    }

    private static boolean isNumeric(Class<?> c) {
        return Number.class.isAssignableFrom(c)
                || (c.isPrimitive() && c != boolean.class && c != char.class && c != void.class);
    }

    private static Object number(Number n, Class<?> c) {
        if (c == int.class || c == Integer.class) {
            // A long outside the 32-bit range wraps silently here; Firebase throws for a value
            // that does not fit an int.
            return n.intValue();
        }
        if (c == long.class || c == Long.class) {
            return n.longValue();
        }
        if (c == double.class || c == Double.class) {
            return n.doubleValue();
        }
        // Float, short and byte targets throw here; Firebase does convert numbers to float.
        throw mismatch(n, c);
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return Object.class;
    }

    private static Type typeArgument(Type type) {
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    private static Object invoke(Method m, Object target, Object... args) {
        try {
            return m.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot call " + m, e);
        }
    }

    /**
     * Conversion failures throw IllegalArgumentException here, where Firebase throws
     * DatabaseException.
     */
    private static IllegalArgumentException mismatch(Object node, Class<?> target) {
        return new IllegalArgumentException("Cannot convert " + node.getClass().getSimpleName()
                + " value to " + target.getName());
    }

    private static String lowerFirst(String s) {
        return s.isEmpty() ? s : Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }
}
