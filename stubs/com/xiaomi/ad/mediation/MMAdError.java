/*
 * Stand-in for the Xiaomi ad SDK (an ad service is not rebuilt here): why a load or a show failed.
 */
package com.xiaomi.ad.mediation;

public class MMAdError {
    public final int errorCode;
    public String errorMessage;

    public MMAdError(int code) {
        this(code, "广告错误");
    }

    public MMAdError(int code, String message) {
        errorCode = code;
        errorMessage = message;
    }

    @Override
    public String toString() {
        return "MMAdError{errorCode=" + errorCode + ", errorMessage=" + errorMessage + "}";
    }
}
