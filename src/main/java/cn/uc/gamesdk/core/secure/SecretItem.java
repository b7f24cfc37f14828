package cn.uc.gamesdk.core.secure;

/**
 * One entry of a SecretConfig.
 */
public class SecretItem {
}
