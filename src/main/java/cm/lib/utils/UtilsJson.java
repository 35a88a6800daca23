/*
 * Converts between JSON and app objects. Writing turns ICMJson objects into their Serialization
 * output and turns lists into arrays, recursively. Reading converts loosely between numbers,
 * strings and booleans to the default's or the element's type. It builds ICMJson objects through
 * the registered factories, falls back to reflection, and then fills them with Deserialization.
 * Failures give null or the default.
 */
package cm.lib.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cm.lib.core.in.ICMFactory;
import cm.lib.core.in.ICMJson;

/**
 * JSON reading and writing for plain values, lists and ICMJson objects. ICMJson objects are built
 * through the factories added with addFactory, else with the implementation's own constructor.
 */
public class UtilsJson {

    /**
     * Copy-on-write, so lookups can iterate while another thread registers a factory; factories
     * are tried in registration order.
     */
    private static final List<ICMFactory> sFactories = new CopyOnWriteArrayList<>();

    public static void addFactory(ICMFactory factory) {
        if (factory != null && !sFactories.contains(factory)) {
            sFactories.add(factory);
        }
    }

    public static void JsonSerialization(JSONObject jsonObject, String key, Object value) {
        if (jsonObject == null || key == null) {
            return;
        }
        try {
            // Putting null removes the key. A non-finite double makes put throw, which is printed
            // and leaves the object unchanged.
            jsonObject.put(key, toJsonValue(value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void JsonSerialization(JSONArray jsonArray, List<?> list) {
        if (jsonArray == null || list == null) {
            return;
        }
        for (Object value : list) {
            jsonArray.put(toJsonValue(value));
        }
    }

    private static Object toJsonValue(Object value) {
        if (value instanceof ICMJson) {
            return ((ICMJson) value).Serialization();
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            JsonSerialization(array, (List<?>) value);
            return array;
        }
        // Other values, maps included, go in unchanged.
        return value;
    }

    /**
     * The value under key, read as the default's type; the default when the key is missing.
     */
    @SuppressWarnings("unchecked")
    public static <T> T JsonUnserialization(JSONObject jsonObject, String key, T defaultValue) {
        // An explicit JSON null is treated as missing.
        if (jsonObject == null || key == null || !jsonObject.has(key) || jsonObject.isNull(key)) {
            return defaultValue;
        }
        if (defaultValue == null) {
            // With no default there is no target type, so the raw stored value comes back
            // unconverted.
            return (T) jsonObject.opt(key);
        }
        Object value = convert(jsonObject.opt(key), defaultValue.getClass());
        // An unconvertible value falls back to the default: with a default of 0, "42" gives 42 but
        // "abc" gives 0.
        return value == null ? defaultValue : (T) value;
    }

    public static <T> void JsonUnserialization(JSONObject jsonObject, String key, List<T> list, Class<T> elementClass,
                                               Class<?> interfaceClass, Class<?> implementClass) {
        if (jsonObject != null && key != null) {
            // A missing key or a non-array value leaves the list untouched, whereas an empty array
            // clears it.
            JsonUnserialization(jsonObject.optJSONArray(key), list, elementClass, interfaceClass, implementClass);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> void JsonUnserialization(JSONArray jsonArray, List<T> list, Class<T> elementClass,
                                               Class<?> interfaceClass, Class<?> implementClass) {
        if (jsonArray == null || list == null) {
            return;
        }
        // The array replaces what the list held, so reading a config again does not repeat it.
        list.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object value;
            // If either class is an ICMJson, elements are built as objects; otherwise they are
            // converted to elementClass.
            if (isJsonClass(interfaceClass, implementClass)) {
                value = createJsonObject(jsonArray.optJSONObject(i), interfaceClass, implementClass);
            } else {
                value = convert(jsonArray.opt(i), elementClass);
            }
            // Elements that are null, not objects or not convertible are skipped, so the list can
            // end up shorter than the array.
            if (value != null) {
                list.add((T) value);
            }
        }
    }

    /**
     * A new object of implementClass filled from the JSON object under key, or null.
     */
    public static Object JsonUnserialization(JSONObject jsonObject, String key, Class<?> interfaceClass,
                                             Class<?> implementClass) {
        if (jsonObject == null || key == null) {
            return null;
        }
        return createJsonObject(jsonObject.optJSONObject(key), interfaceClass, implementClass);
    }

    private static boolean isJsonClass(Class<?> interfaceClass, Class<?> implementClass) {
        return (implementClass != null && ICMJson.class.isAssignableFrom(implementClass))
                || (interfaceClass != null && ICMJson.class.isAssignableFrom(interfaceClass));
    }

    private static Object createJsonObject(JSONObject json, Class<?> interfaceClass, Class<?> implementClass) {
        if (json == null) {
            return null;
        }
        Object obj = null;
        for (ICMFactory factory : sFactories) {
            // Without an implementation class, a factory picks its first listed class; with one,
            // it needs an exact match.
            obj = implementClass == null ? factory.createInstance(interfaceClass)
                    : factory.createInstance(interfaceClass, implementClass);
            if (obj != null) {
                break;
            }
        }
        try {
            if (obj == null) {
                // Reflection needs a no-argument constructor. An interface given without an
                // implementation class fails here and yields null.
                obj = (implementClass != null ? implementClass : interfaceClass).getDeclaredConstructor().newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Objects that are not ICMJson are returned as built, without being filled.
        if (obj instanceof ICMJson) {
            ((ICMJson) obj).Deserialization(json);
        }
        return obj;
    }

    private static Object convert(Object value, Class<?> type) {
        // JSONObject.NULL stands for JSON null and is treated like a missing value.
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        try {
            if (type == null || type.isInstance(value)) {
                return value;
            }
            if (type == Integer.class || type == int.class) {
                // Numbers are narrowed as Java narrows them, so 3.9 becomes 3; strings are trimmed
                // and then parsed.
                return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString().trim());
            }
            if (type == Long.class || type == long.class) {
                return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString().trim());
            }
            if (type == Double.class || type == double.class) {
                return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString().trim());
            }
            if (type == Float.class || type == float.class) {
                return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(value.toString().trim());
            }
            if (type == Boolean.class || type == boolean.class) {
                // Any string other than "true" in any case gives false, so "yes" reads as false
                // rather than as the default.
                return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString().trim());
            }
            // Any value, nested objects included, becomes its text form.
            if (type == String.class) {
                return value.toString();
            }
        } catch (NumberFormatException e) {
            return null;
        }
        // Any other target type that the value is not an instance of gives null.
        return null;
    }
}
