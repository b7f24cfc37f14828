/*
 * Receives a result and its boxed status; HttpClient.requestAsync passes the Response code as that
 * status.
 */
package cn.uc.gamesdk.lib.common;

public interface Callback<T> {
    void callback(Integer status, T result);
}
