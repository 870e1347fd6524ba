/*
 * Plain holder pairing a phone string with its repeat count. The count is also kept as a String,
 * with no conversion or checks.
 */
package com.kernal.smartvision.ocr;

public class PhoneInfo {
    private String phone;
    private String repeatCount; // 重复次数

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(String repeatCount) {
        this.repeatCount = repeatCount;
    }
}
