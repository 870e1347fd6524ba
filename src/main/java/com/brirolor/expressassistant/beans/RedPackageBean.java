/*
 * A red package that can be put into a Parcel and rebuilt from one, with value equality over all
 * seven text fields. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them, and equals and hashCode cover the same seven fields, so two copies that crossed a
 * Parcel compare equal.
 */
package com.brirolor.expressassistant.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Arrays;

/**
 * 红包; status "0" means usable, expiration and time_submit are epoch seconds as text. Two red
 * packages are equal when all fields are.
 */
public class RedPackageBean implements Parcelable {

    private String id;
    private String status;
    private String money;
    private String expiration;
    private String time_submit;
    private String mobile;
    private String store_price;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getMoney() {
        return money;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getTime_submit() {
        return time_submit;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStore_price() {
        return store_price;
    }

    /**
     * The read order must match writeToParcel field for field. If two reads are swapped, for
     * example status and money, the values land in the wrong fields without any error.
     */
    protected RedPackageBean(Parcel in) {
        id = in.readString();
        status = in.readString();
        money = in.readString();
        expiration = in.readString();
        time_submit = in.readString();
        mobile = in.readString();
        store_price = in.readString();
    }

    /**
     * Writes the seven fields in declaration order, and the Parcel constructor depends on that
     * order. Parcel strings may be null, so absent fields survive the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(status);
        dest.writeString(money);
        dest.writeString(expiration);
        dest.writeString(time_submit);
        dest.writeString(mobile);
        dest.writeString(store_price);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    /**
     * Android needs this public static CREATOR field to rebuild instances from a Parcel.
     * createFromParcel hands the Parcel to the constructor above.
     */
    public static final Creator<RedPackageBean> CREATOR = new Creator<RedPackageBean>() {
        @Override
        public RedPackageBean createFromParcel(Parcel in) {
            return new RedPackageBean(in);
        }

        @Override
        public RedPackageBean[] newArray(int size) {
            return new RedPackageBean[size];
        }
    };

    /**
     * Also returns false for null, because instanceof is false for null.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RedPackageBean)) {
            return false;
        }
        RedPackageBean other = (RedPackageBean) o;
        // TextUtils.equals treats two nulls as equal and a null and a non-null as different, so
        // fields the server left out do not throw here.
        return TextUtils.equals(id, other.id) && TextUtils.equals(status, other.status)
                && TextUtils.equals(money, other.money) && TextUtils.equals(expiration, other.expiration)
                && TextUtils.equals(time_submit, other.time_submit) && TextUtils.equals(mobile, other.mobile)
                && TextUtils.equals(store_price, other.store_price);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, in a fixed order, so equal packages
        // give equal hashes. Arrays.hashCode lets null elements through and gives them 0.
        return Arrays.hashCode(new String[]{id, status, money, expiration, time_submit, mobile, store_price});
    }
}
