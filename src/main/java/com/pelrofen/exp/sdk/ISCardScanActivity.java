/*
 * Camera scanning screen that initialises the recognizer in the background. It runs each image
 * passed to recognizeCard through ExpScannerCardUtil.recognizeCardFromRoi, accepting a number only
 * when two successive non-null reads agree. Results, init errors and preview hooks all go to the
 * single static OnCardResultListener, which must be set through setListener before the activity
 * starts. Intent extras choose whether to beep and whether to keep scanning. With keepPreview off,
 * the first confirmed number finishes the activity. With it on, confirmed numbers build up in a
 * set and each new confirmation is reported while the preview continues.
 */
package com.pelrofen.exp.sdk;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import com.pelrofen.exp.sdk.key.ISBaseScanActivity;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 扫描Activity
 */
public class ISCardScanActivity  extends ISBaseScanActivity {
	
	public static final String EXTRA_KEY_BOOL_KEEP_PREVIEW = "EXTRA_KEY_BOOL_KEEP_PREVIEW";
	public static final String EXTRA_KEY_BOOL_OPEN_VOICE = "EXTRA_KEY_BOOL_OPEN_VOICE";
	public static final String EXTRA_KEY_RESULT_ERROR_CODE="EXTRA_KEY_RESULT_ERROR_CODE";
	ExpScannerCardUtil cardScanner=null;
	private boolean keepPreview=true;
	private boolean openVoice=true;
	private ToneGenerator toneGenerator;
	/**
	 * Distinct confirmed numbers in keep-preview mode; nothing here clears it, so it lasts for the
	 * life of the activity.
	 */
	private Set resultSet=new HashSet();
	private String lastResult=null;
	/**
	 * Set once a repeated number has been reported, so a third or later identical read is ignored
	 * until a different number appears.
	 */
	private boolean lastResultReported=false;
	
	
	
	/**
	 * 接口回调到使用者
	 */
	 public interface OnCardResultListener {
			/**
			 *正常返回识别解析结果
			 * @param resultCard
			 */
			public void resultSuccessCallback(String resultCard,int recogizeType);
			
			/**
			 * 设置了保持预览后且每识别成功一个结果回调，不会关闭扫描页面
			 * @param resultCard
			 * @param resultShowKeepPreview 文字结果，可用于保持预览界面显示此数据
			 */
			public void resultSuccessKeepPreviewCallback(String resultCard,String resultShowKeepPreview,int recogizeType);
			
			/**
			 *
			 * @param c 可用于更新Camera，比如开启闪光灯。。。。。
			 */
			public void updatePreviewUICallBack(Activity a,RelativeLayout mainView,Camera c);
			/**
			 * 
			 * @param errorCode
			 */
			public void resultErrorCallBack(int errorCode);
		}
	 
	/**
	 * Static, so launching code can register callbacks before the activity exists; the class holds
	 * it, not an activity instance.
	 */
	public static OnCardResultListener listenerStatic;
	
	public static void setListener(OnCardResultListener listener){
		listenerStatic=listener;
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 cardScanner=new ExpScannerCardUtil();
		 Intent intent=getIntent();
		 // Both extras default to true when absent.
		 keepPreview=intent.getBooleanExtra(EXTRA_KEY_BOOL_KEEP_PREVIEW,true);
		 openVoice=intent.getBooleanExtra(EXTRA_KEY_BOOL_OPEN_VOICE,true);
		 final String stringExtra = intent.getStringExtra("EXTRA_KEY_APP_KEY");
		 
		final AsyncTask task2 = new AsyncTask() {
			@Override
			protected Object doInBackground(Object... params) {
				// Runs off the main thread with the app key read from the EXTRA_KEY_APP_KEY extra.
				Integer code = cardScanner.initRecognizer(getApplication(),stringExtra);
				return code;
			}
			@Override
			protected void onPostExecute(Object result) {
				Integer code=(Integer)result;
				// Any non-zero init code goes to resultErrorCallBack and closes the screen; 0
				// leaves the activity open.
				if(code!=0){
					listenerStatic.resultErrorCallBack(code);
					finish();
				}
			}
		};
		task2.execute(new Void[]{});

	}

	@Override
	protected void onDestroy() {
		// Releases the native recognizer, then the tone generator, which exists only if a beep has
		// played.
		if(cardScanner!=null){
			cardScanner.releaseRecognizer();
		}
		if(toneGenerator!=null){
			toneGenerator.release();
		}
		super.onDestroy();
	}

	@Override
	public int recognizeCard(byte[] imgDatas, int w, int h, int[] borders) {
		long t1=System.currentTimeMillis();
		String resultCard=cardScanner.recognizeCardFromRoi(imgDatas, w,h,borders);
		if(resultCard==null){
			return 0;
		}

		// 连续两次识别到相同结果才算识别成功
		if(lastResult==null||!resultCard.equals(lastResult)){
			lastResult=resultCard;
			lastResultReported=false;
		}else{
			if(lastResultReported){
				return 0;
			}
			lastResultReported=true;
			long t2=System.currentTimeMillis();
			if(openVoice){
				if(toneGenerator==null){
					toneGenerator=new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
				}
				toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
			}
			// The type comes from the read just made, because recognizeCardFromRoi sets it on
			// every non-null return.
			int recognizeType=cardScanner.getRecognizeType();
			if(!keepPreview){
				Log.e("showResult result:", resultCard);
				listenerStatic.resultSuccessCallback(resultCard,recognizeType);
				finish();
				return -1;
			}else{
					resultSet.add(resultCard);
					showView(resultCard,(t2-t1)+"ms",resultSet);
					StringBuffer sb=new StringBuffer();
		    		Iterator<String> it = resultSet.iterator();
					while (it.hasNext()) {
						sb.append(it.next()+"  ");
					}
					final String showString="当前识别结果集："+sb.toString()+"\n耗时："+(t2-t1)+"ms";
					Log.e("showKeepPreviewResult result:", resultCard);
					final String result=resultCard;
					final int recogTipe=recognizeType;
					// The keep-preview callback is posted to the UI thread, while
					// resultSuccessCallback runs on whatever thread called recognizeCard.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							listenerStatic.resultSuccessKeepPreviewCallback(result,showString,recogTipe);
						}
					});
			}
		}
		
		return 0;
	}


	@Override
	public void updatePreviewUI(RelativeLayout mainView, Camera c) {
		// Passes the activity, root layout and camera to the listener so the host app can add
		// views or change camera settings.
		listenerStatic.updatePreviewUICallBack(this, mainView, c);
	}

	

}
