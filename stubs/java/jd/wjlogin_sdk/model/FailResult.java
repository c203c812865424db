package jd.wjlogin_sdk.model;

/** Stand-in for the sign-in SDK's fail result (stubs/): a sign-in the service refused, with its message. */
public class FailResult {
    private final String message;

    public FailResult(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
