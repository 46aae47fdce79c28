/*
 * Gson fills code and msg by name; other keys in the answer are ignored.
 */
package com.example.leon.todaycredit.model;

/**
 * An answer without data: {code, msg}.
 */
public class Error {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
