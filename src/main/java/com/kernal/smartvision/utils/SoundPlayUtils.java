package com.kernal.smartvision.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.kernal.smartvision.R;

/**
 * Short sounds of the camera screen; sound 1 is the beep played when a number is taken.
 */
public class SoundPlayUtils {
    private static SoundPool soundPool;

    public static void init(Context context) {
        if (soundPool == null) {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            soundPool.load(context.getApplicationContext(), R.raw.scan_beep, 1);
        }
    }

    public static void play(int soundId) {
        soundPool.play(soundId, 1, 1, 0, 0, 1);
    }
}
