/*
 * A record for one phone number, stored by greenDAO through @Entity and passed between components
 * as a Parcelable. The all-fields constructor sets every field at once, and the no-argument one
 * leaves them at their defaults. writeToParcel and the Parcel constructor must handle the fields
 * in the same order, with booleans as single bytes and a presence byte before the nullable id.
 * CREATOR is how the framework rebuilds instances from a Parcel.
 */
package com.kernal.smartvision.ocr;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One number taken by the OCR camera screen (scanned or typed), with its goods code, the server's
 * answer about it (name, blacklist flag, new customer) and the template it was taken for.
 */
@Entity
public class PhoneBean implements Parcelable {

    /**
     * Long rather than long, so an unsaved record can have a null id that greenDAO's autoincrement
     * fills in on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private String phone;
    private String code;
    private boolean isRepeat;
    private long time;
    private String tempId;
    private boolean newPhone;
    private String name;
    private String is_regal;
    private String recogNum;
    private String orderNum;

    public PhoneBean(Long id, String phone, String code, boolean isRepeat, long time, String tempId, boolean newPhone, String name, String is_regal, String recogNum, String orderNum) {
        this.id = id;
        this.phone = phone;
        this.code = code;
        this.isRepeat = isRepeat;
        this.time = time;
        this.tempId = tempId;
        this.newPhone = newPhone;
        this.name = name;
        this.is_regal = is_regal;
        this.recogNum = recogNum;
        this.orderNum = orderNum;
    }

    public PhoneBean() {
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

    public boolean getIsRepeat() {
        return this.isRepeat;
    }

    public void setIsRepeat(boolean isRepeat) {
        this.isRepeat = isRepeat;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTempId() {
        return this.tempId;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    public boolean isNewPhone() {
        return this.newPhone;
    }

    public void setNewPhone(boolean newPhone) {
        this.newPhone = newPhone;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIs_regal() {
        return this.is_regal;
    }

    public void setIs_regal(String is_regal) {
        this.is_regal = is_regal;
    }

    public String getRecogNum() {
        return this.recogNum;
    }

    public void setRecogNum(String recogNum) {
        this.recogNum = recogNum;
    }

    public String getOrderNum() {
        return this.orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    protected PhoneBean(Parcel in) {
        // A zero marker byte means the id was null when written, so no long follows it.
        id = in.readByte() == 0 ? null : in.readLong();
        phone = in.readString();
        code = in.readString();
        // Booleans travel as bytes; any nonzero byte reads back as true.
        isRepeat = in.readByte() != 0;
        time = in.readLong();
        tempId = in.readString();
        newPhone = in.readByte() != 0;
        name = in.readString();
        is_regal = in.readString();
        recogNum = in.readString();
        orderNum = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The presence byte lets a null id survive the round trip; unboxing a null Long for
        // writeLong would throw.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        // From here on, the order must match the Parcel constructor exactly, or every later field
        // is read from the wrong position.
        dest.writeString(phone);
        dest.writeString(code);
        dest.writeByte((byte) (isRepeat ? 1 : 0));
        dest.writeLong(time);
        dest.writeString(tempId);
        dest.writeByte((byte) (newPhone ? 1 : 0));
        dest.writeString(name);
        dest.writeString(is_regal);
        dest.writeString(recogNum);
        dest.writeString(orderNum);
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Used by the framework to rebuild PhoneBean objects and arrays from a Parcel.
     */
    public static final Creator<PhoneBean> CREATOR = new Creator<PhoneBean>() {
        @Override
        public PhoneBean createFromParcel(Parcel in) {
            return new PhoneBean(in);
        }

        @Override
        public PhoneBean[] newArray(int size) {
            return new PhoneBean[size];
        }
    };
}
