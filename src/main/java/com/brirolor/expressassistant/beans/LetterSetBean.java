/*
 * Holds one letter text, supplied through its only constructor and replaceable later through the
 * setter.
 */
package com.brirolor.expressassistant.beans;

public class LetterSetBean {
    public LetterSetBean(String letterCon) {
        this.letterCon = letterCon;
    }

    public String getLetterCon() {
        return letterCon;
    }

    public void setLetterCon(String letterCon) {
        this.letterCon = letterCon;
    }

    private String letterCon;
}
