package cn.uc.gamesdk.iface;

/**
 * Marks the SDK's own activities whose control a view holds while it uses them as its window.
 */
public interface IActivityControl {
}
