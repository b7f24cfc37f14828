package cn.uc.gamesdk.core.msgtips.display;

import cn.uc.gamesdk.core.tips.TipsView;

/**
 * Holds the tips view on screen now, or null.
 */
public class TipsDisplayHolder {

    private static TipsView current = null;

    /**
     * TipsView sets this when shown and clears it on destroy or detach.
     */
    public static synchronized void setCurrent(TipsView tipsView) {
        current = tipsView;
    }
}
