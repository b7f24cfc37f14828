package fly.fish.aidl;

/**
 * Stand-in for the partner SDK's launch callback: tells whether the channel has its own exit box.
 */
public interface CallBackListener {
    void callback(int code, boolean isHasExitBox);
}
