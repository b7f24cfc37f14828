package stubs;

import android.os.Bundle;

import cn.uc.gamesdk.core.external.ExternalDataCtrl;
import cn.uc.gamesdk.core.notice.GameNoticeCtrl;
import cn.uc.gamesdk.lib.common.AppConfig;
import cn.uc.gamesdk.lib.common.Callback;
import cn.uc.gamesdk.lib.data.param.RequestParam;
import cn.uc.gamesdk.lib.request.MultiRequest;
import cn.uc.gamesdk.update.increment.IncrementCheckData;
import cn.uc.gamesdk.update.increment.IncrementUpdateCheck;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/**
 * The library example: does the SDK caller's part under Robolectric. It sets AppConfig from the
 * started app, starts the SDK server stand-in (which points HttpClient at it), and prints what a
 * notice fetch, an update check, a data submit and a combined request get back.
 * Run: mvn -q test -Dtest=LibraryExample
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    @Test
    public void run() throws Exception {
        AppConfig.context = RuntimeEnvironment.getApplication();
        AppConfig.gameId = 500001;
        AppConfig.sid = "example-sid";
        final SdkServer server = new SdkServer();
        server.start();
        server.notices.add(new JSONObject("{\"content\":\"Maintenance\",\"contentDetail\":\"Tonight 02:00-04:00\",\"priority\":2}"));
        server.notices.add(new JSONObject("{\"content\":\"New season\",\"contentDetail\":\"Season 3 opens\",\"priority\":1,\"isAuto\":true}"));
        server.resources.put("ui", new JSONObject("{\"resourceType\":2,\"resourceUrl\":\"http://127.0.0.1/ui-1.1.patch\",\"resourceVer\":\"1.1\"}"));

        final CountDownLatch noticed = new CountDownLatch(1);
        GameNoticeCtrl.getNotice(AppConfig.context, new Callback<JSONObject>() {
            @Override
            public void callback(Integer status, JSONObject notice) {
                System.out.println("notice: " + notice);
                noticed.countDown();
            }
        });
        noticed.await(10, TimeUnit.SECONDS);

        Bundle check = new Bundle();
        check.putString("currResource", "ui");
        check.putString("currResourceVer", "1.0");
        check.putString("upResource", "ui");
        Bundle update = IncrementUpdateCheck.checkUpdate(check);
        System.out.println("update check: status " + update.getInt("status") + ", " + update.getBundle("data"));

        ExternalDataCtrl.submit("role", new JSONObject("{\"roleName\":\"hero\",\"level\":12}"));
        SdkServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !server.received("gather.game.gameData").isEmpty();
            }
        });
        System.out.println("server got game data: " + server.received("gather.game.gameData"));

        IncrementCheckData part = new IncrementCheckData();
        part.setCurrResource("ui");
        part.setCurrResourceVer("1.0");
        part.setUpResource("ui");
        MultiRequest combined = MultiRequest.getInstance();
        combined.putParam("update.increment.check", part);
        combined.putParam("msg.notice.list", new RequestParam() {
            @Override
            public JSONObject toJson() {
                return new JSONObject();
            }
        });
        System.out.println("combined request: " + combined.syncRequest());
        System.out.println("  update part: " + combined.takeResponse("update.increment.check", true).getResponseText());
        System.out.println("  notice part: " + combined.takeResponse("msg.notice.list", true).getResponseText());
        server.stop();
    }
}
