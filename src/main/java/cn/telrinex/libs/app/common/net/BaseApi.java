package cn.telrinex.libs.app.common.net;

import com.alibaba.fastjson.JSONException;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Base of the API classes: turning answers into beans. Parsed with Gson, as the Kotlin app does
 * (its beans have no default constructors and name fields with @SerializedName); an answer that does
 * not parse throws JSONException, which is what the callers catch.
 */
public class BaseApi {
    private static final Gson GSON = new Gson();

    /**
     * Null for an empty answer.
     */
    public static <T> T parse2Obj(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            throw new JSONException("not a " + clazz.getSimpleName() + ": " + e.getMessage(), e);
        }
    }

    /**
     * A JSON array of clazz; null for an empty answer.
     */
    public static <T> List<T> parse2List(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (JsonParseException e) {
            throw new JSONException("not a list of " + clazz.getSimpleName() + ": " + e.getMessage(), e);
        }
    }
}
