/*
 * Common base for the JSON parsers. Subclasses convert one JSONObject into a T and a JSON array
 * string into a list. getObjectFromJson(String) wraps the string form and turns any parse or
 * conversion failure into null.
 */
package cn.zaltador.metro.comment.util;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonParser<T extends Serializable> {
    /**
     * A malformed string ends in a caught exception and null; the subclass may also return null
     * itself.
     */
    public T getObjectFromJson(String jsonString) {
        try {
            return getObjectFromJson(new JSONObject(jsonString));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return null;
    }

    abstract List<T> getListFromJson(String jsonString);

    abstract T getObjectFromJson(JSONObject jObj);

    /**
     * An absent key gives null rather than throwing, while a JSON null value comes back as the
     * text "null".
     */
    protected String getValueByName(JSONObject obj, String nodeName) throws JSONException {
        if (obj.has(nodeName)) {
            return obj.getString(nodeName);
        }
        return null;
    }
}
