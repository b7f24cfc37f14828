package cn.uc.gamesdk.core.activity;

/**
 * Counts the holds that views such as tips place on the SDK's controlled activity while they use
 * it as their window.
 */
public class ActivityControlManager {

    /**
     * Created lazily under the class lock, so every caller shares one hold count.
     */
    private static ActivityControlManager instance = null;

    private int holds = 0;

    public static synchronized ActivityControlManager getInstance() {
        if (instance == null) {
            instance = new ActivityControlManager();
        }
        return instance;
    }

    public synchronized void holdActivityControl() {
        holds++;
    }

    public synchronized void releaseActivityControl() {
        // Releases beyond the holds taken are ignored, so the count never drops below zero.
        if (holds > 0) {
            holds--;
        }
    }
}
