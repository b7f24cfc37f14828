/*
 * Button settings: a default label, and whether the button is shown.
 */
package cn.uc.gamesdk.core.widget.config;

public class ButtonConfig extends TextConfig {
    public boolean visibile = true;

    public ButtonConfig() {
        text = "确定";
    }
}
