/*
 * Read-only phone-book contact with four string fields and value equality.
 */
package com.brirolor.expressassistant.beans;

import android.text.TextUtils;

import java.util.Arrays;

/**
 * 电话本联系人; is_legal "0" means blacklisted. Two contacts are equal when all fields are.
 */
public class ContactBean {

    private String phone;
    private String name;
    private String is_legal;
    private String remark;

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getIs_legal() {
        return is_legal;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ContactBean)) {
            return false;
        }
        ContactBean other = (ContactBean) o;
        // TextUtils.equals treats two nulls as equal, so contacts missing the same fields still
        // match.
        return TextUtils.equals(phone, other.phone) && TextUtils.equals(name, other.name)
                && TextUtils.equals(is_legal, other.is_legal) && TextUtils.equals(remark, other.remark);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal contacts get equal hashes and
        // behave correctly as HashSet or HashMap keys.
        return Arrays.hashCode(new String[]{phone, name, is_legal, remark});
    }
}
