/*
 * Java wrapper around the native ExpScanner library for reading express bill barcodes and numbers,
 * plus QR detection and JPEG-to-gray decoding. Each recognition method hands a region of interest
 * and a 200-byte buffer to native code. It then reads a text number from the first 60 bytes and a
 * type byte from index 199, turning type 0 into 2. recognizeCardFromRoi returns the number and
 * stores the type for getRecognizeType. recognizeExp, recognizeExpSelect and recognizeScreenExp
 * report through an IRecogStatusListener instead.
 */
package com.pelrofen.exp.sdk;

import android.app.Application;
import android.util.Log;

import com.pelrofen.exp.sdk.key.ISBaseSDK;
import com.pelrofen.nativelib.ExpScanner;

import java.io.UnsupportedEncodingException;

public class ExpScannerCardUtil extends ISBaseSDK {
	
	/**
	 * Written only when recognizeCardFromRoi finds a non-empty number; a failed call leaves the
	 * previous value in place.
	 */
	private int recognizeType=0;

	/**
	 * Type of the last number recognizeCardFromRoi returned (2 when the native type byte is 0).
	 */
	public int getRecognizeType() {
		return recognizeType;
	}

	/**
	 * Created eagerly at class load. initExpRecognizer and releaseExpRecognizer act on this shared
	 * instance, not on the instance they are called on.
	 */
	private static ExpScannerCardUtil sharedInstance = new ExpScannerCardUtil();
	
	public byte[] DecodeJpegToGray(byte[] jpegData) {
		return ExpScanner.DecodeJpegToGray(jpegData);
	}

	public void DetectQRCode(byte[] imageData, int width, int height,IRecogStatusListener listener) {
		// A null result is the only failure signal. Success passes type 0 to the listener, which
		// must not be null.
		String qrCodeResult = ExpScanner.DetectQRCode(imageData,width, height);
		if(qrCodeResult!=null){
			listener.onRecognizeExp(qrCodeResult, (byte)0);
		}else {
			listener.onRecognizeError(-1);
		}
	}
	
	/**
	 * 初始化SDK
	 * 
	 */
	public int initExpRecognizer(Application mApplication, String appKey) {
		return(sharedInstance.initRecognizer(mApplication, appKey));
	}
	
	protected final String recognizeCardFromRoi(byte[] imageData, int imageWidth,
			int imageHeight, int[] border){
		
		// Native code fills this buffer with the number text from offset 0 and a type byte at
		// index 199.
		byte[] res = new byte[200];
		String mNum=null;
		int left = border[0];
		int top = border[1];
		int right = border[2];
		int bottom = border[3];
		// The border is left, top, right, bottom, and width and height are derived from it. For
		// example, 100,50,400,150 gives a region 300 wide and 100 high.
		// These are coordinates in the landscape camera frame: ISBaseScanActivity.getPositionWithArea
		// fills the box in portrait coordinates as top, left, bottom, right, and the portrait top
		// and left are the frame's left and top.
		int roiWidth = right - left;
		int roiHeight = bottom - top;
		if (border != null && border.length == 4) {
			boolean flag = ExpScanner.DetectExpressBillBarCodeAndNumberROI(imageData,
					imageWidth, imageHeight, left, top, roiWidth, roiHeight,
					res, 0);
			Log.e("r", flag + "");
			if (flag) {
				byte ex = res[199];
				byte[] newerr = new byte[60];
				// Only the first 60 bytes are treated as text, decoded with the platform default
				// charset. trim strips every character up to U+0020, including the NUL padding
				// after a shorter number.
				System.arraycopy(res, 0, newerr, 0, newerr.length);
				mNum = new String(newerr).trim();
				// An empty number is returned as null, the same as a native failure, so callers
				// see null in both cases.
				if (mNum == null || mNum.equals("")) {
					mNum=null;
					Log.e("ccc", "cc");
				}else{
					byte message0;
					// Type byte 0 is reported as 2; any other value passes through unchanged, so 5
					// stays 5.
					if (ex == 0) {
						message0 = 2;
					} else {
						message0 = ex;
					}
					recognizeType=message0;
					Log.e("mNum0", mNum + "");
				}
			}
		} else {
			Log.e("border", "border 参数不对，参考文档");
		}
		return mNum;
	}
	
	
	/**
	 * Makes the same native call as recognizeCardFromRoi but reports to the listener. Success
	 * calls onRecognizeExp with the number and type. Native failure, empty text or a bad border
	 * calls onRecognizeError(-1). A null listener makes it return before any recognition.
	 */
	public void recognizeExp(byte[] imageData, int imageWidth,
			int imageHeight, int[] border, IRecogStatusListener listener) {
		if(listener==null){
			return;
		}
		
		byte[] res = new byte[200];
		int left = border[0];
		int top = border[1];
		int right = border[2];
		int bottom = border[3];
		int roiWidth = right - left;
		int roiHeight = bottom - top;
		if (border != null && border.length == 4) {
			boolean flag = ExpScanner.DetectExpressBillBarCodeAndNumberROI(imageData,
					imageWidth, imageHeight, left, top, roiWidth, roiHeight,
					res, 0);
			if (flag) {
				byte ex = res[199];
				byte[] newerr = new byte[60];
				System.arraycopy(res, 0, newerr, 0, newerr.length);
				String mNum = null;
				try {
					// Decodes the text as GB2312, whereas recognizeCardFromRoi and
					// recognizeScreenExp use the platform default charset.
					mNum = new String(newerr,  "gb2312");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				mNum=mNum.trim();
				if (mNum == null || mNum.equals("")) {
					Log.e("ccc", "cc");
					listener.onRecognizeError(-1);
					return;
				}
				byte message0;
				if (ex == 0) {
					message0 = 2;
				} else {
					message0 = ex;
				}
				Log.e("mNum0", mNum + "");
				listener.onRecognizeExp(mNum, message0);
			}else{
				listener.onRecognizeError(-1);
			}
		}else {
			listener.onRecognizeError(-1);
			Log.e("border", "border 参数不对，参考文档");
		}
	}
		
	
	/**
	 * Recognises from an image file path instead of a frame buffer. Any non-negative native return
	 * code counts as success, and the buffer is read the same way as in the frame methods.
	 */
	public void recognizeExpSelect(String filePath, IRecogStatusListener listener) {
		if(listener==null){
			return;
		}
		
		byte[] res = new byte[200];
		int retCode=-1;
		long t1=System.currentTimeMillis();
		retCode = ExpScanner.RecognizeSelect(filePath,
					res);
			if (retCode>=0) {
				byte ex = res[199];
				byte[] newerr = new byte[60];
				System.arraycopy(res, 0, newerr, 0, newerr.length);
				String mNum = null;
				try {
					mNum = new String(newerr,  "gb2312");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				mNum=mNum.trim();
				if (mNum == null || mNum.equals("")) {
					Log.e("ccc", "cc");
					listener.onRecognizeError(-1);
					return;
				}
				byte message0;
				if (ex == 0) {
					message0 = 2;
				} else {
					message0 = ex;
				}
				Log.e("mNum0", mNum + "");
				listener.onRecognizeExp(mNum, message0);
			}else{
				listener.onRecognizeError(-1);
			}
	}

	/**
	 * Takes the frame size, screen size and preview box all in portrait terms and scales the box
	 * into frame pixels. It swaps the axes because the frame is handed to native code as
	 * landscape.
	 */
	public void recognizeScreenExp(byte[] imageData, int imageWidth,
			int imageHeight,int screenW,int screenH,int roiWidthScreen, int roiHeightScreen, int leftScreen,
			int topScreen, IRecogStatusListener listener) {

		Log.e("Exp：","客户输入竖屏模式输入分辨率坐标：w:"+imageWidth+",h:"+imageHeight+",屏幕坐标：sw"+screenW+",sh:"+screenH+",屏幕预览框，leftScreen:"+leftScreen+",topScreen:"+topScreen+",roiWidthScreen:"+roiWidthScreen+",roiHeightScreen:"+roiHeightScreen);
		if(listener==null){
			return;
		}
		
		byte[] res = new byte[200];
		int roileft;
		int roitop;
		int roiwidth;
		int roiheight;
		//横屏时，输入图片要转置，这时左和上、宽和高也要互换
		float proportionw=(float)imageWidth/screenW;
		float proportionh=(float)imageHeight/screenH;
		// Portrait top becomes landscape left and portrait left becomes landscape top, with box
		// height and width swapped too. With the factors above, topScreen 600, leftScreen 90 and a
		// 900x300 box give roileft 400, roitop 60, roiwidth 200 and roiheight 600. The int cast
		// drops fractions.
		roileft=(int) (topScreen*proportionh);
		roitop=(int) (leftScreen*proportionw);
		roiwidth=(int) (roiHeightScreen*proportionh);
		roiheight=(int) (roiWidthScreen*proportionw);

		// Accepted only when frame and screen are both portrait (width less than height) and the
		// box is wider than tall. Anything else reports -1 without calling native code.
		if (imageWidth<imageHeight && screenW<screenH&&roiWidthScreen>roiHeightScreen) {//横屏时图片是宽大于高
			Log.e("Exp：", "横屏模式输入坐标：w:" + imageHeight + ",h:"
					+ imageWidth + ",预览框，roileft:" + roileft + ",roitop:"
					+ roitop + ",roiwidth:" + roiwidth + ",roiheight:"
					+ roiheight);

			boolean flag = ExpScanner.DetectExpressBillBarCodeAndNumberROI(
					imageData, imageHeight, imageWidth,
					roileft, roitop, roiwidth,
					roiheight, res, 0);
			if (flag) {
				byte ex = res[199];
				byte[] newerr = new byte[60];
				System.arraycopy(res, 0, newerr, 0, newerr.length);
				String mNum = null;
				mNum = new String(newerr).trim();
				if (mNum == null || mNum.equals("")) {
					Log.e("ccc", "cc");
					listener.onRecognizeError(-1);
					return;
				}
				byte message0;
				if (ex == 0) {
					message0 = 2;
				} else {
					message0 = ex;
				}
				Log.e("mNum0", mNum + "");
				listener.onRecognizeExp(mNum, message0);
			} else {
				listener.onRecognizeError(-1);
			}
		}else {
			listener.onRecognizeError(-1);
			Log.e("border",
					"参数不对,参考这些参数都是竖屏的屏幕坐标：width<height and screenwidth<screenheight and roiWidthScreen>roiHeightScreen,另外leftScreen是竖屏左边距，topScreen是竖屏上边距");
		}
	}
		
	
	public void releaseExpRecognizer(){
		sharedInstance.releaseRecognizer();
	}
	
}
