/*
 * Parsed login answer; Gson maps each JSON key to the field of the same name.
 */
package com.example.leon.todaycredit.model;

/**
 * The login answer: {code, msg, data: {uid, phonenum}}.
 */
public class User {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    /**
     * Stays null when the answer has no data object, since Gson then sets nothing.
     */
    public static class Data {
        private String uid;
        private String phonenum;

        public String getUid() {
            return uid;
        }

        public String getPhonenum() {
            return phonenum;
        }
    }
}
