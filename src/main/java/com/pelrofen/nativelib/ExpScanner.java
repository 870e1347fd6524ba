/*
 * Java entry point to the native ExpScanner library, which is loaded when the class initializes.
 * Most methods are bare native declarations; the wrappers turn native int codes into booleans or
 * keep state between calls. RecognizeImage keeps the caller's CallBack in sCallBack only while
 * ProcessImage runs, and ProgressCallback forwards to whichever callback is current.
 * FindExpressBill leaves its barcode in sBarCode for getBarCode to collect.
 */
package com.pelrofen.nativelib;

import android.content.Context;

import java.util.Arrays;

public class ExpScanner
{
	public static final int IMAGE_FORMAT_JPEG = 0;
	public static final int IMAGE_FORMAT_TIFF = 1;
	public static final int MODE_SIMPLE = 0;
	public static final int MODE_NORMAL = 1;
	public static final int MODE_FULL = 2;
	public static final int STEP_CUT_BIG_IMAGE = 0;
	public static final int STEP_RECOGNIZE = 1;;
	public static final int STEP_CUT_SMALL_IMAGE = 2;

	/**
	 * Barcode from the last FindExpressBill call; null after a miss or once getBarCode has taken
	 * it.
	 */
	static String sBarCode;
	
	public interface CallBack
	{
		public void onProgress(int msgId, String texts[], byte[] jpeg);
	}
	static CallBack sCallBack;

	static
	{
		// If the library cannot be loaded, the class fails to initialize and no method here can be
		// called.
		System.loadLibrary("ExpScanner");
	}
	
	public static native byte[] DecodeJpegToGray(byte data[]);

	public static native int EncodeToJpeg(byte data[], int width, int height,
			String filePath, int format);
	
	public static native String GetVersion();
	
	private native static int ProcessImage(byte data[], int width, int height,
			String regex, int imageFormat, int mode);
	
	public native static int SetBarPos(int direction, int x, int y, int top,
			int bot, int length);
	
	public native static int RecognizeSelect(String maxDes, byte data[]);
	
	public native static int GetBarPos(int direction, int side, int pos[]);
	
	public static int ProgressCallback(int type, String txt[], byte[] data)
	{
		System.out.println("ProgressCallback " + type + " "  + Arrays.toString(txt));
		// With no recognition in progress, the message is only printed; the return value is 0
		// either way.
		if(sCallBack != null)
		{
			sCallBack.onProgress(type, txt, data);
		}
		return 0;
	}
	
	public static int RecognizeImage(byte data[], int width, int height,
			String regex, int imageFormat, int mode, CallBack callBack)
	{
		// The callback is set just for this call and cleared afterwards, so progress reported
		// outside it reaches no earlier caller.
		sCallBack = callBack;
		int ret = ProcessImage(data, width, height, regex, imageFormat, mode);
		sCallBack = null;
		return ret;
	}
	
	
	public native static String Get_Extract_Number_Version_Id();
	
	
	public native static int InitEngine(Context context,String reName, String[] regexStr, String allNumberStr, byte[] keydata );
	/* 销毁单号识别引擎*/
	public native static void Destroy();
	
	public static native int RotateYUV180(byte[] data, int width, int height);
	public static native int RotateRGB180(byte[] data, int width, int height);
	
	public native static String DetectQRCode(byte[] data, int width,
			int height);
	
	/* 识别出的条码内容写入 strCodeString，返回值小于 0 表示失败 */
	private native static int DetectBarCodeAndNumber(byte[] data, int width,
			int height, byte strCodeString[]);
	
	
	private native static int DetectBarCodeAndNumberROI(byte[] data, int width,
			int height, int left, int top, int right, int bot,
			byte strCodeString[], int iFlag);
	/**
	 * @return barcode on success, null otherwise
	 */
	private native static String DetectBarCode(byte[] data, int width, int height,
		 boolean haveBarcode, int result[], boolean showRegion, boolean isMulti);

	
	
	public static boolean DetectExpressBillBarCodeAndNumberROI(byte[] data, int width,
			int height, int left, int top, int right, int bot,
			byte strCodeString[], int iFlag){
		int ret=DetectBarCodeAndNumberROI(data, width,height,left,top,right,bot,strCodeString,iFlag);
		// Any result of 0 or more counts as success, matching the native rule that a value below 0
		// means failure.
		if(ret>=0)
			return true;
		else
			return false;
	}

	public static boolean DetectExpressBillBarCodeAndNumber(byte[] data, int width,
			int height, byte strCodeString[]){
		int ret=DetectBarCodeAndNumber(data, width,height,strCodeString);
		if(ret>=0)
			return true;
		else
			return false;

	}
	
	
	public static boolean FindExpressBill(byte data[], int width, int height, boolean haveBarcode, 
			int results[], boolean isNumber, boolean isMulti){
		String barcode= DetectBarCode(data, width, height,haveBarcode,results,isNumber,isMulti);
		// For example, a returned "123" gives true and is stored. A null return gives false and
		// clears sBarCode, so getBarCode cannot hand back an older code.
		boolean findBarcode = (null != barcode ? true : false);
		if (findBarcode){
			sBarCode = barcode;
		}else{
			sBarCode = null;
		}
		
		return findBarcode;
	
	}

	/**
	 * Returns the last barcode found by FindExpressBill and clears it.
	 */
	public static String getBarCode(){
		// Read-and-clear: a second call returns null until FindExpressBill finds another barcode.
		String barcode = sBarCode;
		sBarCode = null;
		return barcode;
	}
}
