package cn.uc.gamesdk.lib.data.param;

import org.json.JSONObject;

/**
 * The data of one SDK server call.
 */
public interface RequestParam {
    /**
     * The returned object becomes the call's data in HttpClient and MultiRequest.
     */
    JSONObject toJson();
}
