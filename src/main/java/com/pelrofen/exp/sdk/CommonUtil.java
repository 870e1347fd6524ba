/*
 * Static helpers for the SDK's diagnostics. They turn numeric status codes from initialisation and
 * recognition into Chinese messages, and compute an MD5 digest of the app's first signing
 * certificate. getPkgSigKeyLog combines these with whatever is held in the shared static fields
 * webLoginfo and code into a support log, then writes it to external storage through
 * writeEror_to_txt. deleteAll is a separate recursive file remover.
 */
package com.pelrofen.exp.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.text.TextUtils;

import com.pelrofen.exp.sdk.key.AppkeySDK;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Calendar;

public class CommonUtil {
	// 默认输出路径
	public static final String DIR_LOG_RESULT = Environment.getExternalStorageDirectory() + "/PelrofenLog/";
	
	public static String webLoginfo = "";
	/**
	 * -100 means no init result has been recorded; getPkgSigKeyLog leaves out the init code and
	 * message lines while code holds it, and likewise skips webLoginfo while it is empty.
	 */
	public static int code = -100;
	// 得到签名的MD5 值
		private static String getPackageSignMd5(Context context, String packname)
		{
			try {
				// Any failure here, such as an unknown package name, is printed and the method
				// returns null.
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packname,PackageManager.GET_SIGNATURES);
				Signature[] signatures = packageInfo.signatures;
				// Only the first signature is hashed; an empty array falls through to the null
				// return.
				if (signatures.length != 0) {
					return hashMd5Hex(signatures[0].toByteArray());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		private static String hashMd5Hex(byte[] msg) {
			MessageDigest md5 = null;
			try {
				md5 = MessageDigest.getInstance("MD5");
				md5.update(msg);
				byte[] byteArray = md5.digest();
				// Lookup table of 16 output characters indexed by a 4-bit value.
				char[] ch = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66,67, 68, 69, 70 };
				StringBuilder sb = new StringBuilder();
				for (byte b : byteArray) {
					// Each digest byte yields two characters, the high four bits selecting the
					// first and the low four the second. Masking with 0xf keeps the index in 0..15
					// even for negative bytes, so a 16-byte MD5 digest becomes a 32-character
					// string.
					sb.append(ch[b >> 4 & 0xf]);
					sb.append(ch[b & 0xf]);
				}
				return sb.toString();
			} catch (Exception e) {

			}
			return null;
		}
		
		 //验证返回错误码
		public static String commentMsg(int error){
			String mMsg=null;
			// Several positive codes share a message with a negative one (101 and -1, 102 and -2,
			// 103 and -3). Any code not listed, including other negatives, returns null.
			switch (error) {
			case 0:
				mMsg="初始化成功";
				break;
			case 101:
			case -1:
				mMsg="AppKEY错误";
				break;
			case 102:
			case -2:
				mMsg="包名有误";
				break;
			case 103:
			case -3:
				mMsg="超过时间限制";
				break;
			case 104:
				mMsg="达到设备限制";
				break;
			case 201:
				mMsg="签名有误";
				break;
			case 202:
				mMsg="其他错误";
				break;
			case 203:
				mMsg="服务器错误";
				break;
			case 204:
				mMsg="网络错误";
				break;
			case 205:
				mMsg="包名/签名错误";
				break;
			default:
				break;
			}
			return mMsg;
		}
		
		 //验证返回错误码
			public static String commentMsgRecg(int error){
				// Unlike commentMsg, unlisted codes keep this default message, so the result is
				// never null.
				String mMsg="证件无法识别";
				switch (error) {
				case -2:
					mMsg="队列内存错误";
					break;
				case -1:
					mMsg="指针内存错误";
					break;
				case -3:
					mMsg="内存分配错误";
					break;
				case -4:
					mMsg="不可识别的证件";
					break;
				case -5:
					mMsg="在证件中没有文字内容";
					break;
				case -6:
					mMsg="临时数据错误";
					break;
				default:
					break;
				}
				return mMsg;
			}

		public static void deleteAll(File file) {
				// Returns early for null, or for a path that is neither a file nor a listable
				// directory, since list() gives null for a missing or unreadable path.
				if(file==null||(!file.isFile()&&file.list()==null)){
					return;
				}
				// Files and empty directories are deleted directly. Otherwise each child is
				// removed recursively first, because File.delete does not remove a non-empty
				// directory.
				if (file.isFile() || file.list().length == 0) {
					file.delete();
				} else {
					for (File f : file.listFiles()) {
						deleteAll(f);
						f.delete();
					}
					if (file.exists()) {
						file.delete();
					}
				}
			}
		
		public static String getPkgSigKeyLog(Context context,String appkey) {
			// Builds the support text and also writes it to the log file; an IOException from
			// writing is swallowed so the text is still returned.
			StringBuffer sb=new StringBuffer();
			String pkg=context.getPackageName();
			String sig=getPackageSignMd5(context,pkg);
    		sb.append("请将下面日志发送给示例公司技术支持：");
    		// A null package or signature leaves only the label with no newline, so the next label
    		// follows on the same line.
    		sb.append("Pkg:"+(pkg==null?"":pkg+"\n"));
			sb.append("Sig:"+(sig==null?"":sig+"\n"));
			sb.append("Appkey:"+appkey+"\n");
			// The expiry date is requested only for keys of at least 26 characters; appkey must
			// not be null here because length() is called on it.
			if(appkey.length()>=26){
				sb.append("ExpireDate:"+AppkeySDK.getExpireDate(appkey)+"\n");
			}
			if(!TextUtils.isEmpty(webLoginfo)){
				sb.append("web response:"+webLoginfo+"\n");
			}
			if(code!=-100){
				sb.append("init code:"+code+"\n");
				sb.append("init msg:"+commentMsg(code)+"\n");
			}
			try {
				writeEror_to_txt(sb.toString());
			} catch (IOException e) {
			}
			return sb.toString();
		}

		public static String get_nowDate() {
			Calendar c = Calendar.getInstance();
			String year = String.valueOf(c.get(Calendar.YEAR));
			// Calendar.MONTH is zero-based, hence the +1. Fields are not zero-padded, so March on
			// the 7th gives month 3 and day 7, not 03 and 07.
			String month = String.valueOf(c.get(Calendar.MONTH) + 1);
			String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
			String date = year + "-" + month + "-" + day;
			return date;
		}
		
		public static void writeEror_to_txt(String errorr) throws IOException {
			File f = new File(DIR_LOG_RESULT);
			if (!f.exists()) {
				f.mkdirs();
			}
			File f1 = new File(DIR_LOG_RESULT + "PelrofenLog.txt");
			if (!f1.exists()) {
				f1.createNewFile();
			}
			String error_text = "时间:" + get_nowDate() + "---error:" + errorr;
			FileWriter fileWriter = null;
			try {
				// append is false, so each call replaces the file's content with one timestamped
				// entry instead of adding to it. Write errors are printed and swallowed; only
				// createNewFile or close failures reach the caller.
				fileWriter = new FileWriter(f1, false);
				fileWriter.write(error_text + "\r\n");
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fileWriter != null)
					fileWriter.close();
			}

		}
		
}
