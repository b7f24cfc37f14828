package cn.uc.gamesdk.core.bridge.service;

import cn.uc.gamesdk.core.bridge.api.ServiceResult;
import cn.uc.gamesdk.core.control.CommonCtrl;
import cn.uc.gamesdk.lib.request.Response;

import org.json.JSONObject;

/**
 * The bridge layer's service for the SDK server. "callSdkServer" sends arg through
 * CommonCtrl.callSdkServer; the result's message is the server's answer text.
 */
public class SdkServerService {

    public ServiceResult execute(String action, JSONObject arg, String callbackId) {
        if ("callSdkServer".equals(action)) {
            Response response = CommonCtrl.callSdkServer(arg);
            // Success follows response.isSuccess(); the answer text is passed on unparsed.
            return new ServiceResult(response.isSuccess() ? ServiceResult.Status.OK : ServiceResult.Status.FAIL,
                    response.getResponseText());
        }
        // Any other action fails without a request and names the action in the message.
        return new ServiceResult(ServiceResult.Status.FAIL, "unknown action: " + action);
    }
}
