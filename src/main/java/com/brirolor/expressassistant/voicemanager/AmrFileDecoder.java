/*
 * Decodes a whole AMR-NB stream into one WAV file in a single blocking call. The input is read
 * fully into memory and checked for the magic header. It is then fed to a MediaCodec decoder one
 * frame per input buffer, while decoded PCM is drained into memory in the same loop. The output
 * format the codec reports sets the rate and channels in the WAV header. The path is committed to
 * preferences before the event is posted, so a subscriber reading the preference finds the new
 * file.
 */
package com.brirolor.expressassistant.voicemanager;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.brirolor.expressassistant.beans.UpdateAudioTemplateBean;
import com.brirolor.expressassistant.utils.AppPrefsUtil;
import com.galvarix.dream.frame.app.AppBase;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * AMR-NB转WAV. The AMR file (RFC 4867 storage format) is cut into frames and decoded by the
 * platform's AMR-NB decoder through MediaCodec; the 16-bit PCM is written as a WAV file in the
 * given directory. Its path is stored under the "wavdata_uri" preference and an
 * UpdateAudioTemplateBean is posted, from which the recording screen loads it.
 */
public class AmrFileDecoder {

    /**
     * The six-byte magic that starts a single-channel AMR-NB file; the first frame follows it
     * directly.
     */
    private static final byte[] AMR_HEADER = {'#', '!', 'A', 'M', 'R', '\n'};
    /**
     * Speech bytes after the one-byte frame header, by frame type (8 = SID, 15 = no data)
     */
    private static final int[] FRAME_SIZES = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Each AMR-NB frame carries 20 ms of audio, 160 samples at 8000 Hz, so presentation times
     * advance by this much per frame.
     */
    private static final long FRAME_DURATION_US = 20000;
    /**
     * Waits up to 10 ms for a codec buffer; a timeout simply goes round the loop again.
     */
    private static final long TIMEOUT_US = 10000;

    public void amrToWav(InputStream amrStream, String wavDir) throws IOException {
        // readAll also closes the stream.
        byte[] amr = readAll(amrStream);
        // Input shorter than six bytes, or with any other first six bytes, is rejected before a
        // codec is created.
        if (amr.length < AMR_HEADER.length || !Arrays.equals(AMR_HEADER, Arrays.copyOf(amr, AMR_HEADER.length))) {
            throw new IOException("not an AMR-NB file");
        }

        MediaCodec codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_AUDIO_AMR_NB);
        codec.configure(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AMR_NB, 8000, 1), null, null, 0);
        codec.start();
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        // These 8000 Hz mono defaults are used for the header unless the codec reports another
        // output format.
        int sampleRate = 8000;
        int channels = 1;
        try {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int offset = AMR_HEADER.length;
            long presentationUs = 0;
            boolean inputDone = false;
            boolean outputDone = false;
            // Feeding and draining happen in the same loop, so decoded buffers are returned while
            // frames are still being queued; the loop ends only when an output buffer carries the
            // end-of-stream flag.
            while (!outputDone) {
                if (!inputDone) {
                    int inIndex = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (inIndex >= 0) {
                        // After the last frame, an empty buffer flagged END_OF_STREAM is queued,
                        // which leads the codec to flag its final output.
                        if (offset >= amr.length) {
                            codec.queueInputBuffer(inIndex, 0, 0, presentationUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            // one frame per buffer: its header byte plus the speech bytes of its type
                            int frameLength = 1 + FRAME_SIZES[(amr[offset] >> 3) & 0x0F];
                            // E.g. header byte 0x3C gives (0x3C >> 3) & 0x0F = 7, the 12.2 kbit/s
                            // mode, so the frame is 1 + 31 = 32 bytes. The mask also strips sign
                            // bits from a negative byte, and types 9 to 15 are a lone header byte.
                            // A file that ends mid-frame fails here.
                            if (frameLength > amr.length - offset) {
                                throw new IOException("truncated AMR frame");
                            }
                            ByteBuffer input = codec.getInputBuffer(inIndex);
                            // clear resets position and limit, so the frame is written from the
                            // start of the buffer.
                            input.clear();
                            input.put(amr, offset, frameLength);
                            // No flags are set, since more frames may follow.
                            codec.queueInputBuffer(inIndex, 0, frameLength, presentationUs, 0);
                            offset += frameLength;
                            presentationUs += FRAME_DURATION_US;
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (outIndex >= 0) {
                    ByteBuffer output = codec.getOutputBuffer(outIndex);
                    // Only the valid region, info.size bytes starting at info.offset, is copied as
                    // PCM.
                    byte[] chunk = new byte[info.size];
                    output.position(info.offset);
                    output.get(chunk);
                    pcm.write(chunk);
                    // The buffer goes back to the codec without rendering, so the codec can reuse
                    // it.
                    codec.releaseOutputBuffer(outIndex, false);
                    // The final buffer can hold PCM as well as the flag, so its bytes are written
                    // before the loop stops.
                    outputDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // Sample rate and channel count for the WAV header are taken from the format
                    // the decoder announces.
                    MediaFormat format = codec.getOutputFormat();
                    sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                }
            }
        } finally {
            // Runs even when a truncated frame or a codec error throws, so the decoder is always
            // released.
            codec.stop();
            codec.release();
        }

        // The file is named after the current time in milliseconds.
        File wavFile = new File(wavDir, System.currentTimeMillis() + ".wav");
        FileOutputStream out = new FileOutputStream(wavFile);
        try {
            // Sizes come from the final PCM length, e.g. one second of 8000 Hz mono 16-bit audio
            // is 16000 bytes, which gives a RIFF size of 16036.
            out.write(wavHeader(pcm.size(), sampleRate, channels));
            pcm.writeTo(out);
        } finally {
            out.close();
        }
        // putString commits synchronously, so the path is stored before the event is posted.
        AppPrefsUtil.putString(AppBase.getContext(), "wavdata_uri", wavFile.getPath());
        EventBus.getDefault().post(new UpdateAudioTemplateBean());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            return bytes.toByteArray();
        } finally {
            // The stream is closed even when reading throws, so callers need not close it.
            in.close();
        }
    }

    /**
     * 44-byte RIFF/WAVE header for 16-bit PCM
     */
    private static byte[] wavHeader(int dataLength, int sampleRate, int channels) {
        // Bytes per second for 16-bit samples, e.g. 8000 Hz mono gives 16000.
        int byteRate = sampleRate * channels * 2;
        // WAV fields are little-endian, so the byte order is set before anything is written.
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put(new byte[]{'R', 'I', 'F', 'F'});
        // The RIFF size counts everything after its first 8 bytes: 36 header bytes plus the data.
        header.putInt(36 + dataLength);
        header.put(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' '});
        // The fmt chunk is 16 bytes long, and format code 1 marks uncompressed PCM.
        header.putInt(16);
        header.putShort((short) 1);
        header.putShort((short) channels);
        header.putInt(sampleRate);
        header.putInt(byteRate);
        // Block align is the bytes per sample frame: 2 for mono, 4 for stereo.
        header.putShort((short) (channels * 2));
        header.putShort((short) 16);
        header.put(new byte[]{'d', 'a', 't', 'a'});
        header.putInt(dataLength);
        return header.array();
    }
}
