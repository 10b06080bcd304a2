/*
 * A checked exception that pairs one of three error codes with a message the UI can show; the
 * message is also the exception's own message.
 */
package com.nordenix.yikuhouse.http.rx.exception;

/**
 * 请求失败：错误码与可显示的提示
 */
public class ApiException extends Exception {

    /** 网络不通或超时 */
    public static final int NETWORK_ERROR = 1;
    /** 服务器返回了错误的http状态 */
    public static final int HTTP_ERROR = 2;
    /** 其他错误 */
    public static final int UNKNOWN_ERROR = 3;

    private final int code;
    private final String displayMessage;

    /**
     * Keeps the original throwable as the cause so its stack trace is not lost.
     */
    public ApiException(Throwable cause, int code, String displayMessage) {
        super(displayMessage, cause);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
