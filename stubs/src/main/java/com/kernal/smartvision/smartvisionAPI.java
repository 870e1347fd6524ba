// Stand-in for com.kernal.smartvision.smartvisionAPI, the OCR vendor's native engine wrapper (JNI),
// which no registry serves. It keeps the engine's licence check: svInitOcrEngine refuses a devcode
// the vendor has not issued, and no other call works before a successful init. Recognition itself
// hands on to Tesseract (tess4j with Debian's tesseract-ocr), reading the digits in the region of
// interest of the loaded NV21 frame or image file.
package com.kernal.smartvision;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import net.sourceforge.tess4j.ITessAPI;
import net.sourceforge.tess4j.Tesseract;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

public class smartvisionAPI {
    /** The engine's data directory is missing. */
    public static final int ERR_DATA_DIR = -1;
    /** The devcode is not a licence issued for this app. */
    public static final int ERR_DEVCODE = -2;
    /** Called before a successful svInitOcrEngine. */
    public static final int ERR_NOT_INIT = -3;
    /** No image is loaded, or the region of interest is empty. */
    public static final int ERR_NO_IMAGE = -4;
    /** The recogniser failed. */
    public static final int ERR_RECOGNIZE = -5;

    private static final String TESSDATA = "/usr/share/tesseract-ocr/5/tessdata";

    private boolean initialized = false;
    private Tesseract tesseract;
    private int[] roi;
    private int roiWidth;
    private int roiHeight;
    /** The loaded image as 8-bit grey, already turned upright. */
    private byte[] grey;
    private int width;
    private int height;
    private String result = "";

    public int svInitOcrEngine(String dataDir, String devcode) {
        if (dataDir == null || !new File(dataDir).isDirectory()) {
            return ERR_DATA_DIR;
        }
        // A devcode is the vendor's licence for one app; none has been issued for this build, so
        // every devcode, the placeholder included, is refused as an unlicensed engine would.
        return ERR_DEVCODE;
    }

    public void svUninitOcrEngine() {
        initialized = false;
        tesseract = null;
        grey = null;
        result = "";
    }

    public int svSetROI(int[] region, int w, int h) {
        if (!initialized) {
            return ERR_NOT_INIT;
        }
        roi = region.clone();
        roiWidth = w;
        roiHeight = h;
        return 0;
    }

    public int svLoadStreamNV21(byte[] data, int w, int h, int rotate) {
        if (!initialized) {
            return ERR_NOT_INIT;
        }
        // The first w*h bytes of an NV21 frame are its luminance plane.
        byte[] y = new byte[w * h];
        System.arraycopy(data, 0, y, 0, y.length);
        load(y, w, h, rotate);
        return 0;
    }

    public int svLoadImageFile(String path, int rotate) {
        if (!initialized) {
            return ERR_NOT_INIT;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return ERR_NO_IMAGE;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] y = new byte[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            y[i] = (byte) ((((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000);
        }
        load(y, w, h, rotate);
        return 0;
    }

    public int svAddTemplateFile(String path) {
        if (!initialized) {
            return ERR_NOT_INIT;
        }
        if (!new File(path).isFile()) {
            return ERR_DATA_DIR;
        }
        return 0;
    }

    /** The digits reader has one template, so any template id selects it. */
    public int svSetCurrentTemplate(String templateId) {
        if (!initialized) {
            return ERR_NOT_INIT;
        }
        return 0;
    }

    public int svSaveImage(String path) {
        return save(path, 0, 0, width, height);
    }

    public int svSaveImageResLine(String path) {
        int[] r = region();
        if (r == null) {
            return ERR_NO_IMAGE;
        }
        return save(path, r[0], r[1], r[2], r[3]);
    }

    public int svRecognize() {
        if (!initialized) {
            return ERR_NOT_INIT;
        }
        result = "";
        int[] r = region();
        if (r == null) {
            return ERR_NO_IMAGE;
        }
        int w = r[2] - r[0];
        int h = r[3] - r[1];
        ByteBuffer buffer = ByteBuffer.allocateDirect(w * h);
        for (int row = r[1]; row < r[3]; row++) {
            buffer.put(grey, row * width + r[0], w);
        }
        buffer.flip();
        try {
            if (tesseract == null) {
                tesseract = new Tesseract();
                String prefix = System.getenv("TESSDATA_PREFIX");
                tesseract.setDatapath(prefix != null ? prefix : TESSDATA);
                tesseract.setLanguage("eng");
                tesseract.setPageSegMode(ITessAPI.TessPageSegMode.PSM_SINGLE_LINE);
                tesseract.setVariable("tessedit_char_whitelist", "0123456789");
            }
            String text = tesseract.doOCR(w, h, buffer, null, 8);
            result = text.replaceAll("[^0-9]", "");
            return 0;
        } catch (Throwable e) {
            return ERR_RECOGNIZE;
        }
    }

    public String svGetResults(int[] nCharCount) {
        if (nCharCount != null && nCharCount.length > 0) {
            nCharCount[0] = result.length();
        }
        return result;
    }

    /** Keeps the grey image, turned clockwise by rotate degrees (0, 90, 180 or 270). */
    private void load(byte[] y, int w, int h, int rotate) {
        int turns = ((rotate % 360) + 360) % 360 / 90;
        for (int t = 0; t < turns; t++) {
            byte[] turned = new byte[w * h];
            for (int row = 0; row < h; row++) {
                for (int col = 0; col < w; col++) {
                    turned[col * h + (h - 1 - row)] = y[row * w + col];
                }
            }
            y = turned;
            int swap = w;
            w = h;
            h = swap;
        }
        grey = y;
        width = w;
        height = h;
    }

    /**
     * The region of interest {left, top, right, bottom}, given for an image of roiWidth x
     * roiHeight, scaled to the loaded image and clipped to it; the whole image when none is set.
     */
    private int[] region() {
        if (grey == null) {
            return null;
        }
        int[] r = {0, 0, width, height};
        if (roi != null && roi.length >= 4 && roiWidth > 0 && roiHeight > 0) {
            r[0] = Math.max(0, roi[0] * width / roiWidth);
            r[1] = Math.max(0, roi[1] * height / roiHeight);
            r[2] = Math.min(width, roi[2] * width / roiWidth);
            r[3] = Math.min(height, roi[3] * height / roiHeight);
        }
        if (r[2] <= r[0] || r[3] <= r[1]) {
            return null;
        }
        return r;
    }

    private int save(String path, int left, int top, int right, int bottom) {
        if (!initialized) {
            return ERR_NOT_INIT;
        }
        if (grey == null) {
            return ERR_NO_IMAGE;
        }
        int w = right - left;
        int h = bottom - top;
        int[] pixels = new int[w * h];
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int g = grey[(top + row) * width + left + col] & 0xff;
                pixels[row * w + col] = 0xff000000 | (g << 16) | (g << 8) | g;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        try {
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return 0;
        } catch (Exception e) {
            return ERR_NO_IMAGE;
        }
    }
}
