package jd.wjlogin_sdk.model;

/** Stand-in for the sign-in SDK's error result (stubs/): a request that could not be carried out. */
public class ErrorResult {
    private final String errorMsg;

    public ErrorResult(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
