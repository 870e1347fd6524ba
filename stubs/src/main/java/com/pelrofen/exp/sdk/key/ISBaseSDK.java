/*
 * Stand-in for the core of the vendor's waybill scanner SDK (the ISBaseSDK base class of its
 * closed library), which no registry serves. It opens and closes the native engine
 * (libExpScanner, itself a stand-in under stubs/native); the engine checks the app key.
 */
package com.pelrofen.exp.sdk.key;

import android.app.Application;

import com.pelrofen.exp.sdk.CommonUtil;
import com.pelrofen.nativelib.ExpScanner;

public class ISBaseSDK {

	/**
	 * Opens the engine with the app key. Returns 0 when the engine accepts the key, else the
	 * engine's code (explained by CommonUtil.commentMsg), which is also kept in CommonUtil.code.
	 */
	public int initRecognizer(Application application, String appKey) {
		byte[] keyData = appKey == null ? null : appKey.getBytes();
		int code = ExpScanner.InitEngine(application, application.getPackageName(), null, null, keyData);
		CommonUtil.code = code;
		return code;
	}

	public void releaseRecognizer() {
		ExpScanner.Destroy();
	}
}
