/*
 * Turns JSON strings or org.json objects into Java objects and lists through one shared Gson
 * instance. The object helpers return null for empty input or an empty key, and the JSONObject
 * variants convert to a string and fall through to the String overloads. Lists are parsed with
 * ListTypeParser, which hands Gson the List<T> element type that erasure would otherwise lose.
 */
package com.galnovan.utils;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtil {
    public static Gson gson = new Gson();

    @SuppressWarnings("unchecked")
    public static <T> T getGsonObject(String jsonStr, Class<T> clazz) {
        if (!LMStringUtil.isEmptyOrNull(jsonStr)) {
            return (T) gson.fromJson(jsonStr,
                    clazz);

        } else {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getGsonObject(JSONObject jsonObject, Class<T> clazz) {
        return getGsonObject(jsonObject.toString(), clazz);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getGsonObject(JSONObject jsonObject, Class<T> clazz,
                                      String key) {
        if (!LMStringUtil.isEmptyOrNull(key)) {
            // optString yields an empty string for a missing key, so a missing key returns null
            // here instead of throwing.
            String jsonStr = jsonObject.optString(key);
            return getGsonObject(jsonStr, clazz);

        } else {
            return null;
        }
    }

    public static <T> List<T> getGsonList(JSONObject jsonObject, Class<T> clazz) {
        return getGsonList(jsonObject, clazz, "");
    }

    public static <T> List<T> getGsonList(JSONObject jsonObject,
                                          Class<T> clazz, String key) {
        String jsonStr = "";
        // An empty key parses the whole object as a one-element list. A missing key returns null after
        // printing the stack trace.
        if (!LMStringUtil.isEmptyOrNull(key)) {
            try {
                jsonStr = jsonObject.getString(key);
            } catch (JSONException e) {

                e.printStackTrace();
                return null;
            }
        } else {
            jsonStr = "[" + jsonObject.toString() + "]";
        }
        return getGsonList(jsonStr, clazz);
    }

    public static <T> List<T> getGsonList(String jsonString, Class<T> classOfT) {
        // Passing List.class alone would not tell Gson the element class; the parser type carries
        // it.
        return gson.fromJson(jsonString, new ListTypeParser<T>(classOfT));
    }

    /**
     * 该类用来解析类似于List<T>这样的泛型对象序列化对象的
     */
    public static class ListTypeParser<X> implements ParameterizedType {
        /**
         * Describes List<X> to Gson: raw type List, one type argument that is the wrapped class,
         * and no owner type because List is top-level.
         */
        private Class<?> wrapped;

        public ListTypeParser(Class<X> wrapper) {
            this.wrapped = wrapper;
        }

        public Type[] getActualTypeArguments() {
            return new Type[]{wrapped};
        }

        public Type getRawType() {
            return List.class;
        }

        public Type getOwnerType() {
            return null;
        }
    }
}
