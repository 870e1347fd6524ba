package com.pelrofen.exp.sdk;

/**
 * 识别结果回调
 */
public interface IRecogStatusListener {

	/**
	 * @param number 识别出的单号或条码
	 * @param type 结果类型，引擎返回0时为2
	 */
	public void onRecognizeExp(String number, byte type);

	/**
	 * @param code 错误码
	 */
	public void onRecognizeError(int code);
}
