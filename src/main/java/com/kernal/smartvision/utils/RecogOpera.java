package com.kernal.smartvision.utils;

import android.app.Activity;
import android.content.Context;

import com.kernal.smartvision.ocr.Devcode;
import com.kernal.smartvision.view.ViewfinderView;
import com.kernal.smartvisionocr.OcrEngine;
import com.kernal.smartvisionocr.model.RecogField;
import com.kernal.smartvisionocr.storage.SmartVisionUtil;
import com.kernal.smartvisionocr.storage.VisionInfo;

/**
 * Runs the OCR engine for the camera screen: copies the engine files and reads the templates,
 * starts the engine (iTH_InitSmartVisionSDK is its answer, 0 = ready), and reads the current
 * field of a preview frame.
 */
public class RecogOpera {
    public int error = -1;                  // 最近一次识别的错误码，-1 为无错误
    public int[] regionPos = new int[4];    // 当前字段在图像中的位置 {左, 上, 右, 下}
    public int iTH_InitSmartVisionSDK = -1; // 引擎初始化返回值，0 为成功

    private Activity activity;
    private OcrEngine ocrEngine;
    private VisionInfo wlci_Landscape;
    private VisionInfo wlci_Portrait;
    private int[] nCharCount = new int[2];

    public RecogOpera(Activity activity) {
        this.activity = activity;
    }

    public void initOcr() {
        SmartVisionUtil.updateAssets(activity);
        wlci_Landscape = SmartVisionUtil.loadTemplate(activity, "appTemplateConfig.xml", true);
        wlci_Portrait = SmartVisionUtil.loadTemplate(activity, "appTemplatePortraitConfig.xml", true);
        ocrEngine = OcrEngine.getInstance(activity);
        iTH_InitSmartVisionSDK = ocrEngine.initEngine();
        if (iTH_InitSmartVisionSDK == 0) {
            ocrEngine.addTemplateFile();
            ocrEngine.setCurrentTemplate(Devcode.importTempalgeID);
        }
    }

    public VisionInfo getWlci_Landscape() {
        return wlci_Landscape;
    }

    public VisionInfo getWlci_Portrait() {
        return wlci_Portrait;
    }

    /**
     * Reads the field under the viewfinder in one NV21 frame. The result holds the digits read
     * ("" when none), or null with error set when the engine refused.
     */
    public VINRecogResult startOcr(VINRecogParameter parameter) {
        VINRecogResult recogResult = new VINRecogResult();
        error = -1;
        int width = parameter.size.width;
        int height = parameter.size.height;
        ocrEngine.loadNv21Stream(parameter.data, width, height, parameter.rotation);
        // The engine turns the frame upright, so the region is given on the upright image.
        if (parameter.rotation == 90 || parameter.rotation == 270) {
            width = parameter.size.height;
            height = parameter.size.width;
        }
        if (parameter.isFirstProgram) {
            RecogField field = parameter.wlci.frameMap.get(parameter.wlci.entries
                    .get(parameter.selectedTemplateTypePosition).templateType).get(ViewfinderView.fieldsPosition);
            regionPos[0] = (int) (field.leftPointX * width);
            regionPos[1] = (int) (field.leftPointY * height);
            regionPos[2] = (int) ((field.leftPointX + field.width) * width);
            regionPos[3] = (int) ((field.leftPointY + field.height) * height);
            parameter.isFirstProgram = false;
        }
        ocrEngine.setRegionOfInterest(regionPos, width, height);
        if (parameter.isTakePic) {
            String path = SmartVisionUtil.getStorageRoot() + "/AndroidWT/smartVisition/"
                    + activity.getPackageName() + "/" + SmartVisionUtil.getTimestamp() + ".jpg";
            ocrEngine.saveImage(path);
            recogResult.savePath.add(path);
            parameter.isTakePic = false;
        }
        int response = ocrEngine.recognize();
        if (response != 0) {
            error = response;
            return recogResult;
        }
        recogResult.result = ocrEngine.getResults(nCharCount);
        return recogResult;
    }

    public void freeKernalOpera(Context context) {
        if (ocrEngine != null) {
            ocrEngine.uninitEngine();
        }
    }
}
