/*
 * Static wrapper over one private SharedPreferences file named "config". Each save opens an
 * editor, writes one key and commits it. Each read returns the stored value, or the given default
 * when the key is absent.
 */
package com.kernal.smartvisionocr.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
	private static String prefName = "config"; // 偏好设置，配置文档

	// 得到配置文档
	public static SharedPreferences getPrefs(Context ctx) {
		return ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE);
	}

	// 跟新配置
	public static boolean saveBoolean(Context ctx, String key, Boolean value) {
		SharedPreferences p = getPrefs(ctx);
		SharedPreferences.Editor e = p.edit();
		e.putBoolean(key, value);
		// commit writes synchronously and returns false if the write to storage failed; callers
		// receive that result unchanged.
		return e.commit();
	}

	public static boolean saveString(Context ctx, String key, String value) {
		SharedPreferences p = getPrefs(ctx);
		SharedPreferences.Editor e = p.edit();
		e.putString(key, value);
		return e.commit();
	}

	public static String getString(Context ctx, String key, String def) {
		SharedPreferences p = getPrefs(ctx);
		return p.getString(key, def);
	}

	public static boolean getBoolean(Context ctx, String key, Boolean def) {
		SharedPreferences p = getPrefs(ctx);
		return p.getBoolean(key, def);
	}

}
