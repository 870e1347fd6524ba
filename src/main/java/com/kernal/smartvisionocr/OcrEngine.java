/*
 * Wraps a native smartvisionAPI OCR object behind one lazily created shared instance and forwards
 * each call to it. initEngine and addTemplateFile both build paths under the same per-app folder
 * (storage root, then /AndroidWT/smartVisition/, then the package name), so the engine data and
 * the SZHY.xml template sit together. Images go in as an NV21 camera frame or as a file, recognize
 * runs the engine, and getResults returns its text trimmed.
 */
package com.kernal.smartvisionocr;

import android.content.Context;

import com.kernal.smartvision.ocr.Devcode;
import com.kernal.smartvision.smartvisionAPI;
import com.kernal.smartvisionocr.storage.SmartVisionUtil;

public class OcrEngine {
	private smartvisionAPI smartVisionApi;
	private static OcrEngine instance = null;
	private Context context;
	
	/**
	 * Only the first call's context is kept; later calls return the existing engine whatever
	 * context they pass.
	 */
	public static OcrEngine getInstance(Context context){
		if(instance == null){
			instance = new OcrEngine(context);
		}	
		return instance;
	}
	
	public OcrEngine(Context context){
		this.context = context;
		smartVisionApi = new smartvisionAPI();
	}
	
	//初始化
	public int initEngine(){
		// For package com.example this yields <root>/AndroidWT/smartVisition/com.example/.
		String pntWTPENPDAPath=SmartVisionUtil.getStorageRoot()+"/AndroidWT/smartVisition/"+context.getPackageName()+"/";
		// The native return code is passed back unchanged for the caller to check.
		int response = smartVisionApi.svInitOcrEngine(pntWTPENPDAPath,Devcode.devcode);
		System.out.println("初始化返回值:"+response);
		return response;
	}
	
	//反初始化；
	public void uninitEngine(){
		smartVisionApi.svUninitOcrEngine();
	}
	
	//设置图片中的感兴趣的局部位置；
	public void setRegionOfInterest(int[] regionPos,int Width, int Height){
		smartVisionApi.svSetROI(regionPos,Width,Height);
	}
	
	//载入nv21流中；
	public void loadNv21Stream(byte[] ImageStreamNV21,int Width,int Height,int roate){
		smartVisionApi.svLoadStreamNV21(ImageStreamNV21,Width,Height,roate);
	}
	
	//载入图片文件；
	public void loadImageFile(String jstrImagePath, int roate){
		smartVisionApi.svLoadImageFile(jstrImagePath,roate);
	}
	
	//添加模板文件；
	public void addTemplateFile(){
		String TemplatePath=SmartVisionUtil.getStorageRoot()+"/AndroidWT/smartVisition/"+context.getPackageName()+"/SZHY.xml";
		smartVisionApi.svAddTemplateFile(TemplatePath);
	}
	
	//设置当前模板；
	public void setCurrentTemplate(String jstrTempalgeID){
        smartVisionApi.svSetCurrentTemplate(jstrTempalgeID);
    }
	
	//保存图片；
	public void saveImage(String jstrSaveImageFileName){
		smartVisionApi.svSaveImage(jstrSaveImageFileName);
	}
	
	//识别的结果图片；
	public void saveImageResultLines(String jstrSaveImageFileName){
		smartVisionApi.svSaveImageResLine(jstrSaveImageFileName);
	}
	
	//开始识别；
	public int recognize(){
		long startime = System.currentTimeMillis();
		int response = smartVisionApi.svRecognize();
		return response;
	}
	
	//获取识别的结果；
	public String getResults(int [] nCharCount) {
		String result = smartVisionApi.svGetResults(nCharCount);
		// Leading and trailing whitespace is stripped from the native result before it is
		// returned.
		return result.trim();
	}
}
