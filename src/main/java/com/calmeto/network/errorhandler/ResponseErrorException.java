/*
 * Holds a server error code and message, and joins them into the exception message: code 3 with
 * msg "x" gives "3:x".
 */
package com.calmeto.network.errorhandler;

/**
 * 服务器返回的错误：code 不为 0，或 code 为 0 但没有 data（此时 msg 携带结果）
 */
public class ResponseErrorException extends RuntimeException {

    private final int errCode;
    private final String msg;

    public ResponseErrorException(int errCode, String msg) {
        super(errCode + ":" + msg);
        this.errCode = errCode;
        this.msg = msg;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }
}
