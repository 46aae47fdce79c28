/*
 * Holds the parsed modifyError answer; Gson fills each field from the JSON key of the same name.
 */
package com.example.leon.todaycredit.model;

/**
 * The modifyError answer: {code, msg, data: {uid, realname, card, email}}; uid is empty while no
 * info is stored.
 */
public class Complete {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The stored info; a string stays null when the answer carries no such key, since Gson then
     * sets nothing.
     */
    public static class Data {
        private String uid;
        private String realname;
        private String card;
        private String email;

        public String getUid() {
            return uid;
        }

        public String getRealname() {
            return realname;
        }

        public String getCard() {
            return card;
        }

        public String getEmail() {
            return email;
        }
    }
}
