// Stand-in for Firebase's shared client code (not served here): main-looper Tasks, the mapping between
// the app's beans and JSON-like trees (Map/List/String/Long/Double/Boolean/Date), and JSON file reading.
package com.google.firebase;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.ServerTimestamp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class StubUtil {

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** A Task completed from the main looper with work's result, or failed with what it throws. */
    public static <T> Task<T> task(final Callable<T> work) {
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        // The work itself runs on the main looper here, while Firebase runs its client work on
        // background threads and only delivers task listeners on the main thread by default.
        post(new Runnable() {
            @Override
            public void run() {
                T result;
                try {
                    result = work.call();
                } catch (Exception e) {
                    source.setException(e);
                    return;
                }
                source.setResult(result);
            }
        });
        return source.getTask();
    }

    /**
     * A value as a tree. Beans map through their getters (getX/isX gives "x"). Firestore keeps nulls and
     * writes FieldValue.serverTimestamp() and null @ServerTimestamp fields as now; the database drops nulls.
     */
    public static Object toTree(Object o, boolean firestore) {
        if (o == null || o instanceof String || o instanceof Boolean) return o;
        if (o instanceof Double || o instanceof Float) return ((Number) o).doubleValue();
        if (o instanceof Number) return ((Number) o).longValue();
        if (o instanceof Character || o instanceof Enum) return o.toString();
        if (o instanceof Date) return new Date(((Date) o).getTime());
        if (o instanceof FieldValue) return new Date();
        if (o instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                Object v = toTree(e.getValue(), firestore);
                if (v != null || firestore) map.put(String.valueOf(e.getKey()), v);
            }
            return map;
        }
        if (o instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object v : (Collection<?>) o) list.add(toTree(v, firestore));
            return list;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        // Only public getters are read when writing a bean here; Firebase's own mapper also writes
        // a bean's public fields, so a bean that exposes a value only as a public field loses it
        // in this stub.
        for (Method m : o.getClass().getMethods()) {
            String name = m.getName();
            int prefix = name.startsWith("get") ? 3 : name.startsWith("is") && m.getReturnType() == boolean.class ? 2 : 0;
            if (prefix == 0 || name.length() == prefix || m.getParameterTypes().length != 0
                    || Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class) continue;
            String key = propertyName(name.substring(prefix));
            Object v;
            try {
                v = toTree(m.invoke(o), firestore);
            } catch (Exception e) {
                throw new RuntimeException("Could not serialize " + key, e);
            }
            if (v == null && firestore) {
                Field f = field(o.getClass(), key);
                if (f != null && f.isAnnotationPresent(ServerTimestamp.class)) v = new Date();
            }
            if (v != null || firestore) map.put(key, v);
        }
        return map;
    }

    private static String propertyName(String s) {
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length && Character.isUpperCase(c[i]); i++) c[i] = Character.toLowerCase(c[i]);
        return new String(c);
    }

    private static Field field(Class<?> cls, String key) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equalsIgnoreCase(key)) return f;
            }
        }
        return null;
    }

    /**
     * A tree as the given type. Object keys go to the bean's setters (or public fields), matched by name
     * without regard to case; unknown keys are skipped. Numbers convert to the target's number type.
     */
    @SuppressWarnings("unchecked")
    public static Object toBean(Object tree, Type type) {
        Class<?> cls = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type instanceof Class ? type : Object.class);
        if (tree == null) return null;
        if (cls == Object.class) return toTree(tree, true);
        if (cls == String.class) return String.valueOf(tree);
        if (cls == Integer.class || cls == int.class) return ((Number) tree).intValue();
        if (cls == Long.class || cls == long.class) return ((Number) tree).longValue();
        if (cls == Double.class || cls == double.class) return ((Number) tree).doubleValue();
        if (cls == Float.class || cls == float.class) return ((Number) tree).floatValue();
        if (cls == Short.class || cls == short.class) return ((Number) tree).shortValue();
        if (cls == Boolean.class || cls == boolean.class) return (Boolean) tree;
        if (cls == Date.class) return new Date(tree instanceof Date ? ((Date) tree).getTime() : ((Number) tree).longValue());
        if (cls == FieldValue.class) return null;
        if (cls.isEnum()) return Enum.valueOf((Class<Enum>) cls, tree.toString());
        Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : new Type[0];
        if (Collection.class.isAssignableFrom(cls)) {
            Collection<?> from = tree instanceof Map ? ((Map<?, ?>) tree).values() : (Collection<?>) tree;
            List<Object> list = new ArrayList<>();
            for (Object v : from) list.add(toBean(v, args.length > 0 ? args[0] : Object.class));
            return list;
        }
        Map<String, Object> from = (Map<String, Object>) tree;
        if (Map.class.isAssignableFrom(cls)) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : from.entrySet()) map.put(e.getKey(), toBean(e.getValue(), args.length > 1 ? args[1] : Object.class));
            return map;
        }
        try {
            Constructor<?> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object bean = ctor.newInstance();
            for (Map.Entry<String, Object> e : from.entrySet()) {
                Method setter = null;
                for (Method m : cls.getMethods()) {
                    if (m.getName().equalsIgnoreCase("set" + e.getKey()) && m.getParameterTypes().length == 1) setter = m;
                }
                if (setter != null) {
                    setter.invoke(bean, toBean(e.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                Field f = field(cls, e.getKey());
                if (f != null && Modifier.isPublic(f.getModifiers())) f.set(bean, toBean(e.getValue(), f.getGenericType()));
            }
            return bean;
        } catch (Exception e) {
            throw new RuntimeException("Could not deserialize " + cls.getName(), e);
        }
    }

    /** A JSON file as a tree (objects as Maps, arrays as Lists, integers as Long), or null when it is missing. */
    public static Object readJson(File file) throws Exception {
        if (!file.isFile()) return null;
        return fromJson(new JSONTokener(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).nextValue());
    }

    private static Object fromJson(Object o) throws Exception {
        if (o instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> it = ((JSONObject) o).keys(); it.hasNext(); ) {
                String key = it.next();
                Object v = fromJson(((JSONObject) o).get(key));
                if (v != null) map.put(key, v);
            }
            return map;
        }
        if (o instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) o).length(); i++) list.add(fromJson(((JSONArray) o).get(i)));
            return list;
        }
        if (o == JSONObject.NULL) return null;
        return o instanceof Number ? toTree(o, false) : o;
    }
}
