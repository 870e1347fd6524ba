/*
 * A greenDAO entity holding a phone number and its code, also parcelable. The parcel holds a
 * presence byte for the nullable id, then the id if present, then phone and code, and they are
 * read back in that same order.
 */
package com.kernal.smartvision.ocr;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A number already on a message recipient list, with its goods code.
 */
@Entity
public class PhoneListBean implements Parcelable {

    @Id(autoincrement = true)
    private Long id;
    private String phone;
    private String code;

    public PhoneListBean(Long id, String phone, String code) {
        this.id = id;
        this.phone = phone;
        this.code = code;
    }

    public PhoneListBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    protected PhoneListBean(Parcel in) {
        // Byte 0 means the id was null when written, so no long follows it.
        id = in.readByte() == 0 ? null : in.readLong();
        phone = in.readString();
        code = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The marker avoids unboxing a null id, which would throw.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(phone);
        dest.writeString(code);
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Lets the framework rebuild instances and arrays from a Parcel.
     */
    public static final Creator<PhoneListBean> CREATOR = new Creator<PhoneListBean>() {
        @Override
        public PhoneListBean createFromParcel(Parcel in) {
            return new PhoneListBean(in);
        }

        @Override
        public PhoneListBean[] newArray(int size) {
            return new PhoneListBean[size];
        }
    };
}
