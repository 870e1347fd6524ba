package com.brirolor.expressassistant.beans;

/**
 * 录音上传结果; resultPath is the URL of the stored file.
 */
public class UploadAudioResponseData {

    private Object resultPath;

    public Object getResultPath() {
        return resultPath;
    }
}
