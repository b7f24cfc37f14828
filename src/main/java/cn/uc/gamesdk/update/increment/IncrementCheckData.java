/*
 * Holds the three strings for one increment check and turns them into the data object that
 * HttpClient.request sends for a RequestParam.
 */
package cn.uc.gamesdk.update.increment;

import cn.uc.gamesdk.lib.data.param.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data of an update.increment.check call: the current resource, its version and the resource
 * to update.
 */
public class IncrementCheckData implements RequestParam {
    /**
     * All three fields start null; JSONObject.put removes a key whose value is null, so unset
     * fields are left out of the JSON rather than sent as null.
     */
    private String currResource = null;
    private String currResourceVer = null;
    private String upResource = null;

    public void setCurrResource(String currResource) {
        this.currResource = currResource;
    }

    public void setCurrResourceVer(String currResourceVer) {
        this.currResourceVer = currResourceVer;
    }

    public void setUpResource(String upResource) {
        this.upResource = upResource;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("currResource", currResource);
            json.put("currResourceVer", currResourceVer);
            json.put("upResource", upResource);
        } catch (JSONException e) {
            // Rethrown as an unchecked exception because RequestParam.toJson declares no checked
            // exception.
            throw new IllegalStateException(e);
        }
        return json;
    }
}
