/*
 * The text of one dialog part; it is empty until set, so it is not null by default.
 */
package cn.uc.gamesdk.core.widget.config;

public class TextConfig {
    public String text = "";
}
