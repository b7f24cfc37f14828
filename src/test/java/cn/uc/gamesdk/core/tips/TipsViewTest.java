/*
 * Tests TipsView through a minimal subclass whose only content is a TextView used as messageView.
 * showMessage adds the view to the window manager and answers true, and it answers false while the
 * view is already shown. setTextMessage changes the text only while the view is shown, and dismiss
 * and destroy take it off the window. A view built on the application context is added to the
 * tracked current activity's window instead.
 */
package cn.uc.gamesdk.core.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import cn.uc.gamesdk.core.activity.ActivityTracker;
import cn.uc.gamesdk.lib.SdkServerCase;
import cn.uc.gamesdk.lib.base.ResultCallback;
import cn.uc.gamesdk.lib.common.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class TipsViewTest extends SdkServerCase {

    /**
     * The smallest TipsView that works: it fills messageView, which setTextMessage writes to, and
     * refreshContent has nothing to update.
     */
    static class MessageTips extends TipsView {
        MessageTips(Context context) {
            super(context, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        }

        @Override
        protected void setupContent() {
            messageView = new TextView(getContext());
            addView(messageView);
        }

        @Override
        protected void refreshContent() {
        }
    }

    /**
     * Collects the shown flag from each showMessage callback in call order.
     */
    private final List<Boolean> answers = new ArrayList<Boolean>();

    private void show(TipsView tips, String message) {
        tips.showMessage(message, new ResultCallback<Boolean>() {
            @Override
            public void callback(int status, Boolean shown) {
                answers.add(shown);
            }
        });
        // Idles the main looper so any posted show work and its callback finish before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Views currently added to the context's window manager, read through its Robolectric shadow.
     */
    private static List<?> windowViews(Context context) {
        return ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    @Test
    public void showsOnceChangesTextWhileShownAndIsTakenOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageTips tips = new MessageTips(activity);
        assertNotNull(tips.getBackground());
        show(tips, "hello");
        // A second show while the view is visible answers false.
        show(tips, "again");
        assertEquals("[true, false]", answers.toString());
        assertTrue(windowViews(activity).contains(tips));
        tips.setTextMessage("bye");
        assertEquals("bye", tips.messageView.getText().toString());

        tips.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tips.isShowing());
        assertFalse(windowViews(activity).contains(tips));
        // After dismiss, text changes are ignored, so the old text stays.
        tips.setTextMessage("not shown");
        assertEquals("bye", tips.messageView.getText().toString());

        // Shows a null message on the dismissed view and then destroys it, which must leave the
        // view off the window either way.
        show(tips, null);
        tips.destroy();
        assertFalse(tips.isShowing() || windowViews(activity).contains(tips));
    }

    @Test
    public void aContextThatCantAddWindowsUsesTheCurrentActivity() {
        // The tracker is created before the activity is built so that it can record that activity
        // as the current one.
        ActivityTracker.getInstance();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The view is built on the application context, yet it ends up in the activity's window
        // list below.
        MessageTips tips = new MessageTips(AppConfig.context);
        show(tips, "hello");
        assertEquals("[true]", answers.toString());
        assertTrue(windowViews(activity).contains(tips));
        tips.destroy();
    }
}
