package com.dradatia.net;

/**
 * The server's envelope: code 200 is success, anything else an error with its message.
 */
public class ApiResultBean<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
