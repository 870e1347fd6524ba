package com.kernal.smartvision.ocr;

/**
 * The answer of a repeat lookup: whether the number is already listed, and the goods code it
 * has there.
 */
public class RepeatPhoneBean {
    private String code;
    private String phone;
    private boolean repeat;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }
}
