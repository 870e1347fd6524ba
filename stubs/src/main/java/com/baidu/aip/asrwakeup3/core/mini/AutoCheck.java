// Stand-in for the Baidu speech demo's AutoCheck (com.baidu.aip.asrwakeup3.core), which no registry
// here serves: the self-check before recognition. It checks the record permission and the app id,
// key and secret (from the parameters, else from the manifest's meta-data) as the SDK's check does,
// and reports that the recognition engine is not here. The report goes to the handler as message
// 100 with this AutoCheck as its obj.
package com.baidu.aip.asrwakeup3.core.mini;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import java.util.Map;

public class AutoCheck {

    private static final String[][] KEYS = {
            {"appid", "com.baidu.speech.APP_ID"},
            {"key", "com.baidu.speech.API_KEY"},
            {"secret", "com.baidu.speech.SECRET_KEY"}};

    private final Context context;
    private final Handler handler;
    private final boolean enableOffline;
    private final StringBuilder errors = new StringBuilder();

    public AutoCheck(Context context, Handler handler, boolean enableOffline) {
        this.context = context;
        this.handler = handler;
        this.enableOffline = enableOffline;
    }

    public void checkAsr(Map<String, Object> params) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            errors.append("缺少录音权限：").append(Manifest.permission.RECORD_AUDIO).append("\n");
        }
        Bundle metaData = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            errors.append("读取应用信息失败：").append(e.getMessage()).append("\n");
        }
        for (String[] key : KEYS) {
            if (params.get(key[0]) == null && (metaData == null || metaData.get(key[1]) == null)) {
                errors.append("缺少 ").append(key[0]).append("，请在参数或 AndroidManifest 的 ").append(key[1]).append(" 中设置\n");
            }
        }
        errors.append(enableOffline ? "本机没有语音识别引擎（在线及离线），无法识别" : "本机没有语音识别引擎，无法识别");
        handler.sendMessage(handler.obtainMessage(100, this));
    }

    public String obtainErrorMessage() {
        return errors.toString();
    }
}
