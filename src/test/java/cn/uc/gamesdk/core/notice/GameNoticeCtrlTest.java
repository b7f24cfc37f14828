/*
 * Tests GameNoticeCtrl against the local server. getNotice asks msg.notice.list once and picks the
 * notice with the lowest priority number among those that carry one. It answers that notice's
 * content as title and its contentDetail as content. showDialog is true only on the first fetch of
 * an auto notice, unless auto show is forced. reset drops the cached answer, so the next fetch
 * goes back to the server. showNoticeDialog shows a titled dialog after a delay.
 */
package cn.uc.gamesdk.core.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import cn.uc.gamesdk.lib.SdkServerCase;
import cn.uc.gamesdk.lib.common.Callback;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class GameNoticeCtrlTest extends SdkServerCase {

    /**
     * Notice state is static, so without reset a test would get the previous test's cached answer
     * and send no request.
     */
    @Before
    public void resetNotices() {
        GameNoticeCtrl.reset();
    }

    /**
     * Blocks up to ten seconds for the asynchronous callback and returns its result, which may be
     * null. The array and the latch carry the value out of the anonymous class.
     */
    private JSONObject fetch() throws Exception {
        final JSONObject[] answer = new JSONObject[1];
        final CountDownLatch done = new CountDownLatch(1);
        GameNoticeCtrl.getNotice(null, new Callback<JSONObject>() {
            @Override
            public void callback(Integer status, JSONObject result) {
                answer[0] = result;
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return answer[0];
    }

    /**
     * A null priority leaves the key out of the notice entirely rather than storing a value for
     * it.
     */
    private void notice(String title, String priority, boolean isAuto) throws Exception {
        JSONObject notice = new JSONObject().put("content", title).put("contentDetail", title + " detail").put("isAuto", isAuto);
        server.notices.add(priority == null ? notice : notice.put("priority", Integer.parseInt(priority)));
    }

    @Test
    public void answersTheTopPriorityNoticeAndShowsAnAutoNoticeOnce() throws Exception {
        notice("none", null, false);
        notice("one", "1", true);
        notice("five", "5", false);
        notice("three", "3", false);
        JSONObject top = fetch();
        assertEquals("one", top.getString("title"));
        assertEquals("one detail", top.getString("content"));
        assertTrue(top.getBoolean("showDialog"));
        // The second fetch is answered from the cache, since only one request is counted below,
        // and it no longer asks for the dialog.
        assertFalse(fetch().getBoolean("showDialog"));
        assertEquals(1, server.received("msg.notice.list").size());
        assertEquals(1, server.received("msg.notice.list").get(0).getJSONObject("data").getInt("msgType"));

        // Forcing auto show makes even the cached notice ask for the dialog again.
        GameNoticeCtrl.setAutoShow(true);
        assertTrue(fetch().getBoolean("showDialog"));
        GameNoticeCtrl.reset();
        // Removing index 1 drops notice one, so after reset the next lowest priority, three, wins
        // and a second request goes out.
        server.notices.remove(1);
        assertEquals("three", fetch().getString("title"));
        assertEquals(2, server.received("msg.notice.list").size());
    }

    @Test
    public void noNoticesOrAFailedCallGiveNull() throws Exception {
        assertNull(fetch());
        GameNoticeCtrl.reset();
        notice("one", "1", true);
        // The server fails msg.notice.list with code 10, and the failed call answers null just as
        // an empty list does.
        server.failing.put("msg.notice.list", 10);
        assertNull(fetch());
    }

    @Test
    public void showsADialogWithTitleAndContentAndNoButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameNoticeCtrl.showNoticeDialog(activity, "Maintenance", "Tonight", 500);
        // The dialog waits the full 500 ms: at 499 ms nothing is shown, and one more millisecond
        // brings it up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Maintenance", shadowOf(dialog).getTitle().toString());
        assertEquals("Tonight", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isShown());
    }
}
