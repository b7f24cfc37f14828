/*
 * The texts of one notice dialog; btnConfig holds a ButtonConfig, which NoticeDialogManager.show
 * casts it back to.
 */
package cn.uc.gamesdk.core.notice;

import cn.uc.gamesdk.core.widget.config.ButtonConfig;
import cn.uc.gamesdk.core.widget.config.TextConfig;

public class NoticeDialogConfig {
    public TextConfig titleConfig = new TextConfig();
    public TextConfig contentConfig = new TextConfig();
    public TextConfig btnConfig = new ButtonConfig();
}
