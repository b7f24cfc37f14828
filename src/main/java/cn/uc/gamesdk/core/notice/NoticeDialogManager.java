/*
 * Builds and shows an AlertDialog from a NoticeDialogConfig. createDialogConfig returns a fresh
 * config with default texts, which callers fill in before calling show.
 */
package cn.uc.gamesdk.core.notice;

import android.app.AlertDialog;
import android.content.Context;

import cn.uc.gamesdk.core.widget.config.ButtonConfig;

/**
 * Shows notice dialogs: a title, a message and, unless hidden, one button that closes the dialog.
 */
public class NoticeDialogManager {

    private static NoticeDialogManager instance = null;

    public static synchronized NoticeDialogManager getInstance() {
        if (instance == null) {
            instance = new NoticeDialogManager();
        }
        return instance;
    }

    public NoticeDialogConfig createDialogConfig() {
        return new NoticeDialogConfig();
    }

    public static void show(Context context, NoticeDialogConfig config) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(config.titleConfig.text)
                .setMessage(config.contentConfig.text);
        // btnConfig must hold a ButtonConfig, as the default does; if it holds a plain TextConfig,
        // this cast throws ClassCastException.
        ButtonConfig button = (ButtonConfig) config.btnConfig;
        if (button.visibile) {
            // With a null listener the button still closes the dialog, because AlertDialog
            // dismisses itself after a button is pressed.
            builder.setPositiveButton(button.text, null);
        }
        builder.show();
    }
}
