/*
 * Parses the server's answer once, in the constructor, and keeps the raw text. Any field that is
 * missing or of the wrong type keeps its default: code 0, an empty message, and an empty data
 * object.
 */
package cn.uc.gamesdk.lib.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK server's answer: {"code", "message", "data"}. Code 1 is success; a call that got no
 * readable answer has code 0.
 */
public class Response {

    public static final int CODE_SUCCESS = 1;

    private final String responseText;
    private int code = 0;
    private String message = "";
    /**
     * Never null: when data is absent or not an object, this empty object is kept.
     */
    private JSONObject data = new JSONObject();

    public Response(String id, String json) {
        this.responseText = json;
        try {
            JSONObject jo = new JSONObject(json);
            code = jo.optInt("code", 0);
            message = jo.optString("message", "");
            JSONObject joData = jo.optJSONObject("data");
            if (joData != null) {
                data = joData;
            }
        } catch (JSONException e) {
            // Text that can't be parsed leaves code at 0, so isSuccess is false.
            message = "unreadable answer to " + id + ": " + e.getMessage();
        }
    }

    public static Response failure(String message) {
        // Parsing "{}" gives code 0 and empty data; the raw response text stays "{}" and is not
        // replaced by the failure message.
        Response response = new Response(null, "{}");
        response.message = message;
        return response;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public JSONObject getData() {
        return data;
    }

    public String getResponseText() {
        return responseText;
    }
}
