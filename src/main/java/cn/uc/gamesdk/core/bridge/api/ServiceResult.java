/*
 * The status and message that a bridge service returns to its caller.
 */
package cn.uc.gamesdk.core.bridge.api;

public class ServiceResult {

    public enum Status {
        OK, FAIL
    }

    private final Status status;
    private final String message;

    public ServiceResult(Status status, String message) {
        this.status = status;
        this.message = message;
    }

    /**
     * The ordinal of the Status.
     */
    public int getStatus() {
        // OK gives 0 and FAIL gives 1, the values that callers compare against.
        return status.ordinal();
    }

    public String getMessage() {
        return message;
    }
}
