/*
 * Pairs an int code, 0 until set, with an UploadAudioResponseData payload that is null until set;
 * each setter replaces its value outright.
 */
package com.brirolor.expressassistant.beans;

public class UploadAudioResponse {

    private int code;
    private UploadAudioResponseData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public UploadAudioResponseData getData() {
        return data;
    }

    public void setData(UploadAudioResponseData data) {
        this.data = data;
    }

}
