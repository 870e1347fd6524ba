/*
 * Copies plain text to the system clipboard and reads text back from it; copying replaces the
 * primary clip, and pasting reads only its first item.
 */
package com.galvarix.dream.frame.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class UtilClip {

    /**
     * 复制文本到系统剪切板
     * @param context 上下文
     * @param copyTxt 需要剪切的内容
     */
    public static void copyTxt(Context context, String copyTxt) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is labelled invitation whatever text it holds.
        ClipData clip = ClipData.newPlainText("invitation", copyTxt);
        cmb.setPrimaryClip(clip);
    }

    /**
     * 粘贴在剪切板里的内容，返回内容，可判断是否为空
     * @return 剪切板中的文本，没有内容时为空字符串
     */
    public static String pasteTxt(Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cmb.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        ClipData.Item item = clip.getItemAt(0);
        CharSequence text = item.getText();
        // An item holding a URI or intent rather than text has null text, which becomes an empty
        // string.
        return text == null ? "" : text.toString();
    }
}
