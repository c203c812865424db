package com.weltetia.global.bundles.evaluatecenter.util;

/**
 * Review state of an ordered ware as the server sends it in voucherStatus: "0" still to be
 * reviewed, "1" reviewed but photos may be added, "2" finished. Null or unknown codes count as
 * EVA.
 */
public enum VoucherStatus {
    EVA("0"),
    PIC("1"),
    DONE("2");

    private final String code;

    VoucherStatus(String code) {
        this.code = code;
    }

    public static VoucherStatus fromValue(String value) {
        for (VoucherStatus status : values()) {
            if (status.code.equals(value)) {
                return status;
            }
        }
        return EVA;
    }

    public static VoucherStatus fromCode(String code) {
        return fromValue(code);
    }

    public static VoucherStatus fromStatus(String status) {
        return fromValue(status);
    }
}
