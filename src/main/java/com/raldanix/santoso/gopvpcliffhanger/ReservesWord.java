/*
 * Holds one word together with its key, both as text, with a getter and setter for each.
 */
package com.raldanix.santoso.gopvpcliffhanger;

public class ReservesWord {
    private String key;
    private String word;

    public ReservesWord() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
