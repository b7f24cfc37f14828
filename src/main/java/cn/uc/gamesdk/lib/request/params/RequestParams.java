package cn.uc.gamesdk.lib.request.params;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sid and data of a call to the SDK server; put adds one named part to the data object, as a
 * combined request sends its parts.
 */
public class RequestParams {

    private final JSONObject json = new JSONObject();

    public void setSid(String sid) {
        set(json, "sid", sid);
    }

    public void setData(Object data) {
        set(json, "data", data);
    }

    /**
     * The data object is created on first use. If setData was given something other than a
     * JSONObject, it is replaced by a fresh object.
     */
    public void put(String key, JSONObject value) {
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            data = new JSONObject();
            setData(data);
        }
        set(data, key, value);
    }

    public JSONObject toJson() {
        return json;
    }

    /**
     * Any JSONException from put is rethrown unchecked, so callers need no try block.
     */
    private static void set(JSONObject target, String key, Object value) {
        try {
            target.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
