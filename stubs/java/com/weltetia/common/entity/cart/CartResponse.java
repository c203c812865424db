package com.weltetia.common.entity.cart;

/** Stand-in for the host app's cart reply (stubs/): a result code (0 = success) and its message. */
public class CartResponse {
    private final int resultCode;
    private final String resultMsg;

    public CartResponse(int resultCode, String resultMsg) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
