/*
 * Receives a call's result together with its status as a primitive int.
 */
package cn.uc.gamesdk.lib.base;

public interface ResultCallback<T> {
    void callback(int status, T result);
}
