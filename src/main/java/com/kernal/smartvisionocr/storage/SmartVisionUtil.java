/*
 * Static helpers that copy bundled assets from the SmartVisition asset folder into a per-package
 * directory under the storage root, parse and write the card template XML there, and supply small
 * utilities for timestamps, camera size strings, CPU width and network state. updateAssets drives
 * the install: it calls copyAssetFiles and then mergeAssetFiles when the on-disk version.txt
 * differs from the bundled one or the directory holds too few files. loadTemplate turns the XML
 * into a VisionInfo whose frameMap groups scanning fields by card Type, and saveTemplate writes a
 * VisionInfo back in the same element layout. Every file path is built from getStorageRoot plus
 * /AndroidWT/smartVisition/ and the package name.
 */
package com.kernal.smartvisionocr.storage;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.text.format.Time;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import com.kernal.smartvisionocr.model.RecogField;
import com.kernal.smartvisionocr.model.VisionEntry;

public class SmartVisionUtil {
	private static boolean enabled = false;
	/**
	 * Evaluated once when the class loads, from the running device's SDK level.
	 */
	public static final boolean isKitKatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

	// 当前时间，格式为yyyyMMddHHmmss
	public static String getTimestamp() {
		// Time exposes each field as a separate int, so the string is assembled field by field,
		// with every field except the year padded to two digits.
		Time t = new Time();
		t.setToNow();
		int year = t.year;
		// Time.month counts from 0, so January arrives as 0 and becomes 1 here.
		int month = t.month + 1;
		int date = t.monthDay;
		int hour = t.hour; // 0-23
		int minute = t.minute;
		int second = t.second;
		String timestample = "";
		// Padding example: month 3 becomes "03" after the year. In the else branch String.valueOf
		// keeps year and month as text, since year + month alone would add the two ints.
		if (month < 10)
			timestample += year + "0" + month;
		else
			timestample += year + String.valueOf(month);
		if (date < 10)
			timestample = timestample + "0" + String.valueOf(date);
		else
			timestample = timestample + String.valueOf(date);
		// hour runs 0-23, so 7 becomes "07"; with a four-digit year the result is 14 characters.
		if (hour < 10)
			timestample = timestample + "0" + String.valueOf(hour);
		else
			timestample = timestample + String.valueOf(hour);
		if (minute < 10)
			timestample = timestample + "0" + String.valueOf(minute);
		else
			timestample = timestample + String.valueOf(minute);
		if (second < 10)
			timestample = timestample + "0" + String.valueOf(second);
		else
			timestample = timestample + String.valueOf(second);
		return timestample;
	}

	// 得到相机的尺寸
	public static ArrayList<Camera.Size> parseSizes(String sizes, Camera cam) {// cam传入是为了构造参数Camera.Size
		// Splits a comma-separated list such as "640x480,1280x720" and keeps each token that
		// parseSize could read; tokens without an 'x' are dropped.
		if (sizes != null) {
			StringTokenizer tokener = new StringTokenizer(sizes, ",");
			ArrayList<Camera.Size> result = new ArrayList<Camera.Size>();
			while (tokener.hasMoreElements()) {
				Camera.Size size = parseSize(tokener.nextToken(), cam);
				if (size != null)
					result.add(size);
			}
			// An empty list is turned into null, so callers get null both for null input and for a
			// list with no readable size, never an empty list.
			if (result.size() == 0)
				result = null;
			return result;
		}
		return null;
	}

	public static Camera.Size parseSize(String str, Camera cam) {
		int pos;
		Camera.Size size = null;
		// Splits at the first 'x': "1280x720" gives width 1280 and height 720. Null input or a
		// string without 'x' returns null. A non-numeric part makes Integer.parseInt throw
		// NumberFormatException, which is not caught here.
		if (str != null) {
			pos = str.indexOf('x');
			if (pos != -1) {
				String width = str.substring(0, pos);
				String height = str.substring(pos + 1);
				size = cam.new Size(Integer.parseInt(width),
						Integer.parseInt(height));
			}
		}
		return size;
	}

	// 判断cpu是否为64位
	public static boolean isCpu64Bit() {
		// Reads /proc/cpuinfo line by line and returns true at the first line containing "arch64".
		// A missing file, any read failure (the Throwable is swallowed) or no match returns false.
		File file_cpu = new File("/proc/cpuinfo");
		if (file_cpu != null)
			if (file_cpu.exists()) {
				InputStream inputStream = null;
				BufferedReader bufferedReader = null;
				try {
					inputStream = new FileInputStream(file_cpu);
					bufferedReader = new BufferedReader(new InputStreamReader(
							inputStream), 512);
					String line = bufferedReader.readLine();
					while (line != null) {
						// Locale.US keeps the lowercase conversion independent of the device
						// language, so "AArch64" becomes "aarch64" and matches.
						String lower_case_line = line.toLowerCase(Locale.US);
						if (lower_case_line.contains("arch64")) {
							// Returning here still runs the finally block, so both readers are
							// closed on the early exit too.
							return true;
						}
						line = bufferedReader.readLine();
					}
				} catch (Throwable t) {

				} finally {
					if (bufferedReader != null)
						try {
							bufferedReader.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					if (inputStream != null)
						try {
							inputStream.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
			}
		return false;
	}

	// 升级库
	public static void updateAssets(Context context) {
		String smartVisitionPath = getStorageRoot() + "/AndroidWT/"
				+ "smartVisition/" + context.getPackageName() + "/";
		String rootpath = getStorageRoot() + "/AndroidWT/smartVisition/"
				+ context.getPackageName() + "/";

		// Without mounted external storage nothing is copied, and the dialog is the only effect.
		// Both path strings above are the same <root>/AndroidWT/smartVisition/<package>/
		// directory.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("提示");
			builder.setMessage("请装载SD卡后再运行本程序,否则识别会出现问题");
			builder.show();
		} else {
			try {
				// 用于判断更新，读text判断lib文件中的默认的版本号
				InputStream iStream = context.getAssets().open(
						"SmartVisition/version.txt");
				// available() is taken as the full asset length and filled by a single read call;
				// the bytes are decoded with the platform default charset.
				int size_is = iStream.available();// 获得输入流可读长度
				byte[] byte_new = new byte[size_is];
				iStream.read(byte_new);
				iStream.close();
				String versionName = new String(byte_new);

				String versiontxt = "";
				String paths = getStorageRoot();
				if (paths != null && !paths.equals("")) {
					// 判断是否更新，判断sd卡中的版本号是否与lib版本号是否相同，若不相同，重新拷贝库
					String versionpath = smartVisitionPath + "version.txt";
					File file = new File(versionpath);// 打开手机SD卡的lib中版本好
					// If no version.txt exists on disk, versiontxt stays empty and differs from
					// the bundled text, which forces a full copy, as on a first install.
					if (file.exists()) {
						FileReader fileReader = new FileReader(versionpath);
						BufferedReader br = new BufferedReader(fileReader);
						String r = br.readLine();
						while (r != null) {
							// Lines are joined without line breaks, while the bundled text keeps
							// them, so the two match only when version.txt is a single line
							// without a trailing break.
							versiontxt += r;
							r = br.readLine();
						}
						br.close();
						fileReader.close();
					}
					// 版本不一样，拷贝库
					if (!versionName.equals(versiontxt)) {
						// copyAssetFiles also rewrites version.txt, so the next call sees matching
						// versions and takes the else branch.
						File dir = new File(rootpath);// 创建文件夹
						if (!dir.exists())
							dir.mkdirs();

						// 拷贝资源文件
						copyAssetFiles(context);
						// 合并资源文件
						String[] pntWTPENPDA = { "pntWTPENPDA1.lib",
								"pntWTPENPDA2.lib" };
						// The two parts are appended in array order into pntWTPENPDA.lib in the
						// same directory. An IOException from a missing part lands in the catch
						// below.
						mergeAssetFiles(pntWTPENPDA, "pntWTPENPDA.lib", context);
					} else {// 版本一样，读取文件夹，文件个数若不足11，也拷贝库
						String dst = getStorageRoot() + "/AndroidWT/"
								+ "smartVisition/" + context.getPackageName()
								+ "/";
						File dirFile = new File(dst);
						// 11 is the ten files copyAssetFiles writes plus the merged
						// pntWTPENPDA.lib, so an earlier copy that left files out is repeated. Any
						// extra entries in the folder also count toward the 11.
						if (dirFile.listFiles().length < 11) {
							// 拷贝资源文件
							copyAssetFiles(context);
							// 合并资源文件
							String[] pntWTPENPDA = { "pntWTPENPDA1.lib",
									"pntWTPENPDA2.lib" };
							mergeAssetFiles(pntWTPENPDA, "pntWTPENPDA.lib",
									context);
						}
					}
				}
			} catch (Exception e) {
				// Any failure, including a missing bundled version.txt, is only printed, and the
				// method returns normally.
				e.printStackTrace();
			}
		}
	}

	// 拷贝资源到sd卡
	public static void copyAssetFiles(Context context) {
		// Copies each fixed asset name from SmartVisition/ in 1 KB chunks, deleting any old copy
		// at the destination first.
		String dst = getStorageRoot() + "/AndroidWT/" + "smartVisition/"
				+ context.getPackageName() + "/";
		// android中引入资源文件都可以直接使用R类，但是堆R类的引用只限于res下的文件
		// 如果想要引用其他文件如assets下或者raw下的文件时就需要使用下面的方法进行引用
		// 引用文件时必须使用AssetManager类
		String[] filename = { "SZHY.xml", "appTemplateConfig.xml",
				"appTemplatePortraitConfig.xml", "version.txt", "WTPENPDA.lib",
				"thocr_vl_digit_capitals.lib", "THOCR_Num_Char.lib", "vin.dat",
				"thocr_bank_all.lib", "GRAY_GENERAL_VIN.lib" };
		for (int i = 0; i < filename.length; i++) {
			String outFileName = dst + filename[i];
			File dirFile = new File(dst);
			if (!dirFile.exists())
				dirFile.mkdirs();

			File outFileName_F = new File(outFileName);
			// 如果外部存在旧文件，则删除
			if (outFileName_F.exists())
				outFileName_F.delete();

			try {
				InputStream myInput = context.getAssets().open(
						"SmartVisition/" + filename[i]);
				OutputStream myOutput = new FileOutputStream(outFileName);
				byte[] buffer = new byte[1024];
				int length;
				// read returns -1 at end of stream, which ends the loop. The last chunk may be
				// shorter than 1024 bytes, hence the length argument to write.
				while ((length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}
				myOutput.flush();
				myOutput.close();
				myInput.close();
			} catch (Exception e) {
				// A missing or unreadable asset only prints this message and the loop moves on to
				// the next name, so the directory can end up with fewer than ten copied files.
				System.out.println(filename[i] + "is not find");
			}
		}
	}

	// 合并资源文件
	/**
	 * 将assets下file数组中的文件按照顺序合并成一份，并输出到本地.
	 * 
	 * @param file是需要合并的文件，
	 * @param filename是合并后的文件名.
	 * @throws IOException
	 */
	public static void mergeAssetFiles(String[] file, String filename,
			Context context) throws IOException {
		// The target is deleted and rewritten. Each part is streamed fully before the next one
		// opens, so the result is part 1 followed by part 2, byte for byte.
		String filepath = getStorageRoot() + "/AndroidWT/" + "smartVisition/"
				+ context.getPackageName() + "/" + filename;
		File newfile = new File(filepath);
		if (newfile != null && newfile.exists() && newfile.isFile())
			newfile.delete();

		// One output stream spans all parts. An IOException from opening a part or from writing is
		// thrown to the caller; in updateAssets it is caught and printed.
		OutputStream out = new FileOutputStream(filepath);
		byte[] buffer = new byte[1024];
		int readLen = 0;
		InputStream in = null;

		for (int i = 0; i < file.length; i++) {
			in = context.getAssets().open("SmartVisition/" + file[i]);
			while ((readLen = in.read(buffer)) != -1) {
				out.write(buffer, 0, readLen);
			}
			out.flush();
			in.close();
		}
		out.close();
	}

	public static String getStorageRoot() {
		// Falls back to Environment.getRootDirectory when external storage is not mounted, so
		// every path built from this root then points under the system root directory instead.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		File sdDir = null;
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
		} else {
			sdDir = Environment.getRootDirectory();
		}
		return sdDir.toString();
	}

	// ------------------- 卡片相关 -------------------//
	/*
	 * 包名用来确定路径（多apk的干扰）
	 */
	// 读卡片
	public static VisionInfo loadTemplate(Context context, String fileName,
			boolean isCamera) {
		// Reads the XML file fully into a string, parses it with DOM, then fills a VisionInfo.
		// With isCamera true only entries marked isselected are kept; otherwise all entries are
		// kept. Any failure after parsing is swallowed, so the caller gets whatever was filled
		// before it, and at worst an empty VisionInfo.
		VisionInfo info = new VisionInfo();
		String path = getStorageRoot() + "/AndroidWT/" + "smartVisition/"
				+ context.getPackageName() + "/" + fileName;
		// 获得文件字符流
		Document document = null;
		String resultString = "";
		try {
			// A missing file leaves resultString empty, and parsing empty input throws
			// SAXException. document then stays null, and the NullPointerException at
			// getDocumentElement below is swallowed, so the empty info is returned.
			if (new File(path).exists()) {
				FileInputStream fileInputStream = new FileInputStream(path);
				int size = fileInputStream.available();// 获得输入流可读长度
				byte[] byte_new = new byte[size];
				fileInputStream.read(byte_new);
				fileInputStream.close();
				resultString = new String(byte_new);
			}

			// 准备解析文件
			DocumentBuilder builder = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder();
			// The text was decoded with the default charset and is re-encoded here as UTF-8 for
			// the parser.
			document = builder.parse(new ByteArrayInputStream(resultString
					.getBytes("UTF-8")));
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 开始解析
		try {
			Element element = document.getDocumentElement();

			NodeList PlatformNodeList = element
					.getElementsByTagName("Platform");
			// Only the first Platform and Product elements are read; later ones are ignored.
			Node PlatformNode = PlatformNodeList.item(0);

			NodeList ProductList = element.getElementsByTagName("Product");
			Node ProductNode = ProductList.item(0);

			NodeList SmartVisitionList = element
					.getElementsByTagName("SmartVisition");
			NodeList ScanningFrameList = element
					.getElementsByTagName("ScanningFrame");
			NodeList width = element.getElementsByTagName("width");

			int iLength = SmartVisitionList.getLength();

			// 获得统一标识符Android
			if (PlatformNode.getNodeName().equals("Platform")) {
				NamedNodeMap nnMap = PlatformNode.getAttributes();
				info.androidValue = nnMap.getNamedItem("Android")
						.getNodeValue();
			}

			// 获得卡片类型(用约定的符号"#"分割)
			if (ProductNode.getNodeName().equals("Product")) {
				NamedNodeMap nnMap = ProductNode.getAttributes();
				// The split replaces the ten-slot default array; for example, "1#2#3" gives three
				// elements.
				info.productTypes = nnMap.getNamedItem("Type").getNodeValue()
						.split("#");
			}

			// 循环解析卡片
			for (int i = 0; i < iLength; i++) {
				VisionEntry templeModel = new VisionEntry();
				Node SmartVisitionNode = SmartVisitionList.item(i);
				if (SmartVisitionNode.getNodeName().equals("SmartVisition")) {
					NamedNodeMap nnMap = SmartVisitionNode.getAttributes();
					Node Type = nnMap.getNamedItem("Type");
					Node Name = nnMap.getNamedItem("name");
					Node isSelected = nnMap.getNamedItem("isselected");

					// Type, name and isselected must all be present; otherwise a
					// NullPointerException stops the loop and all later cards are lost.
					templeModel.type = Type.getNodeValue();
					templeModel.templateType = Type.getNodeValue();
					templeModel.name = Name.getNodeValue();// 写到卡片上的名字
					// Boolean.valueOf is true only for "true" in any letter case; any other value,
					// such as "yes", reads as false.
					templeModel.selected = Boolean.valueOf(isSelected
							.getNodeValue());
					if (templeModel.selected || !isCamera) {
						info.entries.add(templeModel);
						// 启扫前考虑，如果是启扫，只添加开启过的卡片
						List<RecogField> fieldTypeList = new ArrayList<RecogField>();

						// Every ScanningFrame in the whole document is checked. A field belongs to
						// this card when its parent element's Type equals the card's Type, so
						// frames are matched by parent Type rather than by position, and two cards
						// sharing a Type would each collect the frames of both.
						for (int j = 0; j < ScanningFrameList.getLength(); j++) {
							Node ScanningFrameNode = ScanningFrameList.item(j);
							Node frameNode = ScanningFrameNode
									.getParentNode();
							NamedNodeMap frameNNmap = frameNode.getAttributes();
							if (frameNNmap.getNamedItem("Type").getNodeValue()
									.equals(Type.getNodeValue())) {
								RecogField model = new RecogField();
								NamedNodeMap nnmap = ScanningFrameList.item(j)
										.getAttributes();// 为了将属性映射给nnmap
								Node Type1 = nnmap.getNamedItem("Type");
								Node Width = nnmap.getNamedItem("width");
								Node Height = nnmap.getNamedItem("height");
								Node Color = nnmap.getNamedItem("color");
								Node LeftPoinX = nnmap.getNamedItem("leftPointX");
								Node LeftPointY = nnmap.getNamedItem("leftPointY");
								Node NameTextSize = nnmap.getNamedItem("nameTextSize");
								Node NameTextColor = nnmap.getNamedItem("nameTextColor");
								Node NamePositionX = nnmap.getNamedItem("namePositionX");
								Node NamePositionY = nnmap.getNamedItem("namePositionY");
								Node FieldName = nnmap.getNamedItem("name");
								Node orcIdNode = nnmap.getNamedItem("ocrId");

								model.type = Type1.getNodeValue();
								// width and height are parsed without an empty check, so an empty
								// value throws NumberFormatException and ends parsing.
								model.width = Float.valueOf(Width.getNodeValue());
								model.height = Float.valueOf(Height.getNodeValue());
								model.color = Color.getNodeValue();
								model.fieldName = FieldName.getNodeValue();
								model.name = FieldName.getNodeValue();
								// 以下是写上卡片上的参数
								model.nameTextSize = NameTextSize.getNodeValue();
								model.nameTextColor = NameTextColor
										.getNodeValue();
								// Empty position values leave the field at RecogField's own
								// default. saveTemplate writes zero as an empty string, so a zero
								// value passes through this check on reload.
								if (!NamePositionX.getNodeValue().equals(""))
									model.namePositionX = Float
											.valueOf(NamePositionX.getNodeValue());
								if (!NamePositionY.getNodeValue().equals(""))
									model.namePositionY = Float
											.valueOf(NamePositionY.getNodeValue());
								// 读取扫描框的参数
								if (!LeftPoinX.getNodeValue().equals(""))
									model.leftPointX = Float.valueOf(LeftPoinX.getNodeValue());
								if (!LeftPointY.getNodeValue().equals(""))
									model.leftPointY = Float.valueOf(LeftPointY.getNodeValue());

								// orcId扫描框对应识别类型的函数，固定不可改变
								model.ocrId = orcIdNode.getNodeValue();
								fieldTypeList.add(model);
							}
						}
						// Keyed by card Type; a card with no matching frames still gets an empty
						// list.
						info.frameMap.put(Type.getNodeValue(), fieldTypeList);
					}
				}
			}
		} catch (Exception e) {
			
		}
		return info;
	}

	// 保存卡片
	public static void saveTemplate(Context context, VisionInfo info,
			String fileName) {
		// Deletes the old file, then builds Info with a Product holding one SmartVisition per
		// entry and its ScanningFrame children, plus a Platform element, and serializes the result
		// through a Transformer. Each entry's type must have a list in frameMap, because a missing
		// one makes get return null and size() throw.
		Document document = null;
		// Info --> Product:Type Platform:
		// 创建文件输出流
		File file = new File(getStorageRoot() + "/AndroidWT/"
				+ "smartVisition/" + context.getPackageName() + "/" + fileName);
		if (file.exists())
			file.delete();

		try {
			document = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
		}

		// 获得根元素Info
		Element element = document.createElement("Info");

		// 获得平台Platform, 设置attribute()
		Element PlatformElement = document.createElement("Platform");

		// 获得卡片集（标记）Product
		Element ProductElement = document.createElement("Product");

		// 设置attribute()
		PlatformElement.setAttribute("Android", "yes");
		PlatformElement.setAttribute("IOS", "no");
		// Product Type is written as the fixed "17", not taken from info.productTypes, so a later
		// load splits it into the single element "17".
		ProductElement.setAttribute("Type", "17");

		for (int i = 0; i < info.entries.size(); i++) {
			// info.entries 卡片模型数据
			Element SmartVisitionElement = document
					.createElement("SmartVisition");
			SmartVisitionElement.setAttribute("Type", info.entries.get(i).type);
			SmartVisitionElement.setAttribute("name", info.entries.get(i).name);
			SmartVisitionElement.setAttribute("isselected",
					String.valueOf(info.entries.get(i).selected));

			// 该卡片下的所有框
			for (int j = 0; j < info.frameMap.get(info.entries.get(i).type)
					.size(); j++) {
				Element ScanningFrameElement = document
						.createElement("ScanningFrame");
				// Each frame gets the same twelve attribute names loadTemplate reads, nested under
				// a SmartVisition whose Type is the entry's type, so the loader's parent-Type
				// match finds it again.
				ScanningFrameElement.setAttribute("Type",
						info.frameMap.get(info.entries.get(i).type).get(j).type);// 还是得保存框的类型，界面的类型
				ScanningFrameElement.setAttribute("color",
						info.frameMap.get(info.entries.get(i).type).get(j).color);
				ScanningFrameElement.setAttribute("height", String.valueOf(info.frameMap
						.get(info.entries.get(i).type).get(j).height));

				// Zero coordinates are stored as an empty attribute, which loadTemplate skips. A
				// value of 12.5 would be written as "12.5" by String.valueOf.
				if (info.frameMap.get(info.entries.get(i).type).get(j).leftPointX == 0)
					ScanningFrameElement.setAttribute("leftPointX", "");
				else
					ScanningFrameElement.setAttribute("leftPointX", String.valueOf(info.frameMap
							.get(info.entries.get(i).type).get(j).leftPointX));
				if (info.frameMap.get(info.entries.get(i).type).get(j).leftPointY == 0)
					ScanningFrameElement.setAttribute("leftPointY", "");
				else
					ScanningFrameElement.setAttribute("leftPointY",
							String.valueOf(info.frameMap.get(info.entries.get(i).type).get(j).leftPointY));

				ScanningFrameElement.setAttribute("width", String.valueOf(info.frameMap
						.get(info.entries.get(i).type).get(j).width));

				ScanningFrameElement.setAttribute("name",
						info.frameMap.get(info.entries.get(i).type).get(j).fieldName);

				// 写到卡片上的参数
				ScanningFrameElement.setAttribute("nameTextSize",
						info.frameMap.get(info.entries.get(i).type).get(j).nameTextSize);
				ScanningFrameElement.setAttribute("nameTextColor",
						info.frameMap.get(info.entries.get(i).type).get(j).nameTextColor);

				if (info.frameMap.get(info.entries.get(i).type).get(j).namePositionX == 0)
					ScanningFrameElement.setAttribute("namePositionX", "");
				else
					ScanningFrameElement.setAttribute("namePositionX",
							String.valueOf(info.frameMap.get(info.entries.get(i).type).get(j).namePositionX));
				if (info.frameMap.get(info.entries.get(i).type).get(j).namePositionY == 0)
					ScanningFrameElement.setAttribute("namePositionY", "");
				else
					ScanningFrameElement.setAttribute("namePositionY",
							String.valueOf(info.frameMap.get(info.entries.get(i).type).get(j).namePositionY));

				ScanningFrameElement.setAttribute("ocrId",
						info.frameMap.get(info.entries.get(i).type).get(j).ocrId);

				SmartVisitionElement.appendChild(ScanningFrameElement);
			}
			ProductElement.appendChild(SmartVisitionElement);
		}
		// Product is appended before Platform; the loader finds elements by tag name, so this
		// order does not matter there.
		element.appendChild(ProductElement);
		element.appendChild(PlatformElement);
		// 添加根节点
		document.appendChild(element);

		//  将xml转为文件输出
		Transformer transformer = null;
		try {
			transformer = TransformerFactory.newInstance().newTransformer();
		} catch (TransformerConfigurationException e1) {
			e1.printStackTrace();
		} catch (TransformerFactoryConfigurationError e1) {
			e1.printStackTrace();
		}
		// These keys are the string values of the OutputKeys constants for encoding, indentation
		// and the XML declaration.
		transformer.setOutputProperty("encoding", "UTF-8");
		transformer.setOutputProperty("indent", "yes");// 换行
		transformer.setOutputProperty("omit-xml-declaration", "no");// 声明，yes为省去

		StringWriter writer = new StringWriter();
		StreamResult sResult = new StreamResult(writer);
		try {
			transformer.transform(new DOMSource(document), sResult);
			// The file is opened only after transform succeeds. Because the old file was deleted
			// at the start, a failed transform leaves no file at this path.
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(sResult.getWriter().toString().getBytes());
			fos.close();
		} catch (TransformerException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 网络状态
	public static boolean isNetworkConnected(Context context) {
		// Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED; a null
		// array or no connected network gives false.
		ConnectivityManager conManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] net_info = conManager.getAllNetworkInfo();
		if (net_info != null) {
			for (int i = 0; i < net_info.length; i++) {
				if (net_info[i].getState() == NetworkInfo.State.CONNECTED)
					return true;
			}
		}
		return false;
	}

}
