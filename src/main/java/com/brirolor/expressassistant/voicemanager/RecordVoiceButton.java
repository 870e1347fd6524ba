/*
 * Records while the button is held. ACTION_DOWN starts a MediaRecorder writing a new .amr file and
 * swaps the button label. ACTION_UP or ACTION_CANCEL stops the recorder, restores the label, and
 * then either reports the file or deletes it. A non-null recorder marks a recording in progress,
 * so stopping without a successful start does nothing.
 */
package com.brirolor.expressassistant.voicemanager;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.brirolor.expressassistant.R;
import com.galvarix.dream.frame.manager.SdFileManager;
import com.galvarix.dream.frame.utils.UtilToast;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * 按住录音的按钮: records AMR-NB with MediaRecorder while pressed; on release it reports the
 * length and the file to its listener. A recording under one second, or one the touch was
 * cancelled on, is deleted.
 */
public class RecordVoiceButton extends AppCompatButton {

    /**
     * Holds shorter than this are rejected, even on a normal release.
     */
    private static final long MIN_RECORD_MILLIS = 1000;

    public interface EnRecordVoiceListener {
        /**
         * @param second  录音时长(秒)
         * @param min     录音时长, "mm:ss"
         * @param amrPath AMR文件路径
         */
        void onFinishRecord(long second, String min, String amrPath);
    }

    private EnRecordVoiceListener listener;
    private MediaRecorder recorder;
    private String amrPath;
    private long startTime;
    private CharSequence normalText;

    public RecordVoiceButton(Context context) {
        super(context);
    }

    public RecordVoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnrecordVoiceListener(EnRecordVoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on down is what lets the view receive the later up or cancel; any other
        // action, such as a move, goes to the default handler.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                return true;
            case MotionEvent.ACTION_UP:
                stopRecord(true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                stopRecord(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void startRecord() {
        // The file name is the start time in millis appended to the audio path.
        amrPath = SdFileManager.getInstance().getAudioPath() + System.currentTimeMillis() + ".amr";
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(amrPath);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // No microphone or no RECORD_AUDIO permission
            e.printStackTrace();
            // Releasing and nulling the recorder makes the following stopRecord return at once, so
            // no file is reported.
            recorder.release();
            recorder = null;
            UtilToast.showToast(getContext(), R.string.record_voice_failed);
            return;
        }
        // The start time and the saved label are set only after start succeeds, so both are valid
        // whenever recorder is non-null.
        startTime = SystemClock.elapsedRealtime();
        normalText = getText();
        setText(R.string.record_voice_recording);
    }

    private void stopRecord(boolean keep) {
        if (recorder == null) {
            return;
        }
        setText(normalText);
        // Elapsed time is measured before stop, which can take a moment.
        long millis = SystemClock.elapsedRealtime() - startTime;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when no audio was captured yet
            keep = false;
        }
        // Release follows stop whether or not stop threw.
        recorder.release();
        recorder = null;
        // E.g. a 900 ms hold on release shows the too-short toast and is discarded; a cancelled
        // touch is discarded silently.
        if (keep && millis < MIN_RECORD_MILLIS) {
            UtilToast.showToast(getContext(), R.string.record_voice_too_short);
            keep = false;
        }
        if (!keep) {
            // Removes the file after a cancel, a failed stop or a take that is too short.
            new File(amrPath).delete();
            return;
        }
        // Truncated to whole seconds, e.g. 75800 ms gives 75 and the text "01:15".
        long second = millis / 1000;
        // Without a listener the file stays on disk and nothing is reported.
        if (listener != null) {
            listener.onFinishRecord(second, String.format(Locale.CHINA, "%02d:%02d", second / 60, second % 60), amrPath);
        }
    }
}
