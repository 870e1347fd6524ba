/*
 * Runs a back-camera scan screen: a live preview with a framed scan area, whose frames go one at a
 * time to a background thread that calls recognizeCard on each. onCreate reads the intent extras
 * into fields, then builds the layout and the optional close and flash buttons. onResume opens the
 * camera, sets its display orientation and arms a one-shot preview callback. onPreviewFrame starts
 * RecognitionThread on the first frame and queues each frame. The thread computes the scan border
 * through getPositionWithArea and calls recognizeCard, re-arming the callback while the result is
 * 0. The border array is shared under the activity's lock, and the camera field is read across
 * threads; onPause releases the camera and clears that field.
 */
package com.pelrofen.exp.sdk.key;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region.Op;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Subclasses supply recognition by overriding recognizeCard; the default returns 0, so frames keep
 * being requested. They can also change the layout in updatePreviewUI, which runs right after the
 * camera opens.
 */
public class ISBaseScanActivity extends Activity implements PreviewCallback
{

  /**
   * Extra Key String orientation.扫描界面是横向(ORIENTATION_HORIZONTAL)还是纵向(ORIENTATION_VERTICAL)
   */
  public static final String EXTRA_KEY_ORIENTATION = "EXTRA_KEY_ORIENTATION";
  /**
   * orientation 横向：竖着拿手机
   */
  public static final String ORIENTATION_HORIZONTAL = "ORIENTATION_HORIZONTAL";
  /**
   * orientation 纵向:横着拿手机
   */
  public static final String ORIENTATION_VERTICAL = "ORIENTATION_VERTICAL";

  /**
   * Extra Key boolean autofocus
   * .设置是否连续自动对焦。默认false。设备支持的情况下启动scan界面后会自动聚焦一次，如果设置为true，则在scan界面停留期间都会持续自动对焦
   */
  public static final String EXTRA_KEY_BOOL_CONTIUE_AUTOFOCUS = "EXTRA_KEY_BOOL_CONTIUE_AUTOFOCUS";
  /**
   * Extra Key preview match top , unit dp,
   * 设置检测到的名片区域的上边界距离屏幕的距离，默认180dp
   */
  public static final String EXTRA_KEY_PREVIEW_MATCH_TOP = "EXTRA_KEY_PREVIEW_MATCH_TOP";
  /**
   * Extra Key preview match lef, unit dp,
   * 设置检测到的名片区域的左右边界距离屏幕左（或上）边的距离，默认60dp
   */
  public static final String EXTRA_KEY_PREVIEW_MATCH_LEFT = "EXTRA_KEY_PREVIEW_MATCH_LEFT";
  /**
   * Extra Key preview height, unit dp,
   * 设置检测到的名片区域上下边界的距离，默认50dp
   */
  public static final String EXTRA_KEY_PREVIEW_HEIGHT = "EXTRA_KEY_PREVIEW_HEIGHT";
  /**
   * Extra Key match color.设置检测到的名片区域边界颜色，默认为0xFF01D2FF
   */
  public static final String EXTRA_KEY_COLOR_MATCH = "EXTRA_KEY_COLOR_MATCH";
  /**
   * Extra Key normal color.设置未检测到名片区域预览时边界颜色，默认为0xFF2A7DF3
   */
  public static final String EXTRA_KEY_COLOR_NORMAL = "EXTRA_KEY_COLOR_NORMAL";

  /**
   * Extra Key close button shown
   * 设置界面上是否显示关闭按钮和闪光灯按钮。默认false不显示，true显示
   */
  public static final String EXTRA_KEY_SHOW_CLOSE = "EXTRA_KEY_SHOW_CLOSE";
  /**
   * Extra Key recognize area color clip
   * 设置扫描界面除了预览区域外其他区域的颜色，默认0xAA000000
   */
  public static final String EXTRA_KEY_COLOR_CLIP = "EXTRA_KEY_COLOR_CLIP";

  /**
   * Extra Key App key
   * 设置APP的Key
   */
  public static final String EXTRA_KEY_APP_KEY = "EXTRA_KEY_APP_KEY";
  /**
   * Extra Key boolean all screen . 设置是否需要将预览界面扩展到全屏，默认true全屏，false非全屏。
   */
  public static final String EXTRA_KEY_BOOL_ALL_SCREEN = "EXTRA_KEY_BOOL_ALL_SCREEN";
  /**
   * Extra Key boolean show tips.
   * 设置扫描界面是否显示提示信息，默认true显示，false不显示。如果不显示提示信息则在topTips和bottomTips不会显示
   */
  public static final String EXTRA_KEY_BOOL_SHOW_TIPS = "EXTRA_KEY_BOOL_SHOW_TIPS";

  /* 是否显示tip的标志位 */
  boolean showTips = true;
  /* 是否使用全屏预览 */
  private boolean allScreen = true;
  /* 是否不断自动聚焦 */
  private boolean continueAutoFocus = false;
  private boolean pendingFlag = false;

  boolean tipsFlag = false;

  /**
   * Starts true and becomes false only when the orientation extra equals ORIENTATION_VERTICAL; it
   * picks which button layout onCreate builds.
   */
  private boolean landscape = true;
  /**
   * Stroke colour for the eight corner marks drawn by FrameOverlayView.onDraw.
   */
  private int normalColor = 0xFF2A7DF3;
  private int matchColor = 0xFF01D2FF;
  /**
   * Fills everything outside the scan rectangle in onDraw.
   */
  private int clipColor = 0xAA000000;
  private String appKey = null;

  /**
   * Passed to updatePreviewUI on each onResume so subclasses can add views to the same root.
   */
  private RelativeLayout rootLayout;
  private CameraPreviewView previewView;
  // 扫描线程
  private RecognitionThread recognitionThread;
  /**
   * Only used to scan cameras in onCreate; if no back-facing camera is found, backCameraId keeps
   * its default 0, so camera 0 is opened.
   */
  private int cameraCount;
  private int backCameraId;
  /**
   * Written on the UI thread in onResume and onPause and read by RecognitionThread; volatile makes
   * the null set in onPause visible to that thread.
   */
  volatile Camera camera;
  /**
   * False on the first onResume, so the system's surface callbacks start the preview. After that
   * it stays true until surfaceDestroyed clears it, which tells onResume to replay those callbacks
   * itself.
   */
  boolean resumed = false;
  /**
   * Messages with what 100 are posted here from onPreviewFrame and onResume and removed in
   * onDestroy.
   */
  Handler handler = new ActivityHandler(this);
  // 扫描框的高度，单位dp
  private float previewHeight = 50f;
  // 扫描框位置距离顶部的距离，单位dp
  private float previewMatchTop = 180f;
  // 扫描框位置距离左边的距离，单位dp
  private float previewMatchLeft = 60f;
  // 是否竖屏拿手机扫描
  boolean vertical = true;
  // 扫描框位置方位
  int[] border = new int[4];

  /** 顶部提示信息显示 */
  TextView topTipView = null;
  /** 底部提示信息显示 */
  TextView bottomTipView = null;

  /**
   * Assigned by the CameraPreviewView constructor and used by its onLayout to place the tip views;
   * onCreate's local density shadows it.
   */
  private float density = 2.0f;
  private boolean viewsCreated = false;

  /**
   * onCreate overwrites this with the extra, whose default there is false, so true survives only
   * when getIntent returns null.
   */
  private boolean showClose = true;

  private TextView tipTextView;

  boolean closing = false;

  /**
   * Called from surfaceCreated when the camera cannot attach to the surface.
   */
  final void closeActivity()
  {
    finish();
  }

  /**
   * 根据预览图的宽高和屏幕显示的比例， 计算显示屏幕中央的预览图的矩形边框，
   * 
   * @param newWidth
   *          预览图宽
   * @param newHeight
   *          预览图高
   * @param scale
   *          预览图的屏幕分辨率 / 拍摄预览图的分辨率
   * @return 矩形框
   */
  public Map getPositionWithArea(int newWidth, int newHeight, float scale, float scaleH)
  {
    // Both branches fill the same four values, which are stored in border as [top, left, bottom,
    // right] and returned as boxed Floats under the keys left, right, top and bottom.
    Map map = new HashMap();
    float left = 0;
    float top = 0;
    float right = 0;
    float bottom = 0;
    // 竖拿手机，界面横向显示，扫描定位框横向显示
    if (vertical)
    {
      // Example with scale 1: newWidth 720 and a previewLeft of 120 give left 120 and right 600, a
      // frame centred horizontally. If previewTop is 360 and the height converts to 100, top is
      // 360 and bottom 460.
      int previewLeft = ScreenUtil.dp2px(this, previewMatchLeft);
      int previewTop = ScreenUtil.dp2px(this, previewMatchTop);
      left = previewLeft * scale;
      right = newWidth - left;
      top = previewTop * scaleH;
      bottom = top + ScreenUtil.dp2px(this, previewHeight) * scaleH;
    }// 横拿手机，界面竖向显示，扫描定位框纵向显示
    else
    {
      // The frame is centred on both axes here; for example, newHeight 1280 with scaleH 1 gives
      // top (1280 - 1000) / 2 = 140 and bottom 1140.
      float previewLeft = (newWidth - ScreenUtil.dp2px(this, previewHeight) * scale) / 2f;
      left = previewLeft;
      right = newWidth - left;
      top = (newHeight - 1000 * scaleH) / 2f;
      bottom = newHeight - top;
    }
    // RecognitionThread calls this inside synchronized (activity) and then clones border, while
    // onDraw on the UI thread also calls it with view-sized inputs that overwrite border. The lock
    // ensures the thread clones the values it has just computed.
    synchronized (this)
    {
      border[0] = (int) top;
      border[1] = (int) left;
      border[2] = (int) bottom;
      border[3] = (int) right;
    }
    Log.e("preview", "newWidth:" + newWidth + "newHeight:" + newHeight + "scale:" + scale + ",scaleH:" + scaleH + ",border：" + Arrays.toString(border));

    map.put("left", left);
    map.put("right", right);
    map.put("top", top);
    map.put("bottom", bottom);
    return map;
  }

  public boolean isSupported(String value, List<?> supported)
  {
    // A null list counts as unsupported; membership uses equals through indexOf.
    return (supported != null) && (supported.indexOf(value) >= 0);
  }

  private Bitmap decodeAsset(String name, Options opts) throws IOException
  {
    // The stream is closed in finally even when decoding throws. BitmapFactory returns null for
    // data it cannot decode, which is why callers check for null.
    InputStream in = getAssets().open(name);
    try
    {
      return BitmapFactory.decodeStream(in, null, opts);
    } finally
    {
      in.close();
    }
  }

  /**
   * Does nothing when the camera, its parameters or the supported flash mode list is null; a null
   * list means there is no flash unit. Parameters are written only when the mode is not already
   * off and off is supported.
   */
  public static void turnLightOff(Camera camera)
  {
    if (camera == null)
    {
      return;
    }

    Parameters parameters = camera.getParameters();
    if (parameters == null)
    {
      return;
    }

    List<String> flashModes = parameters.getSupportedFlashModes();
    // Check if camera flash exists
    if (flashModes == null)
    {
      return;
    }

    String flashMode = parameters.getFlashMode();
    if (!Parameters.FLASH_MODE_OFF.equals(flashMode))
    {
      // Turn off the flash
      if (flashModes.contains(Parameters.FLASH_MODE_OFF))
      {
        parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
      } else
      {
        Log.d("turnLightOff", "FLASH_MODE_OFF not supported");
      }
    }
  }

  /**
   * Mirrors turnLightOff with torch mode, but a device without torch support is skipped silently
   * instead of logged.
   */
  public static void turnLightOn(Camera camera)
  {
    if (camera == null)
    {
      return;
    }
    Parameters parameters = camera.getParameters();
    if (parameters == null)
    {
      return;
    }
    List<String> flashModes = parameters.getSupportedFlashModes();
    String flashMode = parameters.getFlashMode();
    // Check if camera flash exists
    if (null == flashModes)
    {
      return;
    }
    if (!Parameters.FLASH_MODE_TORCH.equals(flashMode))
    {
      // Turn on the flash
      if (flashModes.contains(Parameters.FLASH_MODE_TORCH))
      {
        parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
      }
    }
  }

  // 创建Activity时执行
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // 确保扫描时方向是竖屏
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    // 不锁屏
    Window window = getWindow();
    // Keeps the screen on while scanning.
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // 全屏
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // Different system UI flags are applied on API levels 12 to 18 and on 19 and above; on level
    // 11 and below neither branch runs.
    if (android.os.Build.VERSION.SDK_INT > 11 && android.os.Build.VERSION.SDK_INT < 19)
    {
      getWindow().getDecorView().setSystemUiVisibility(8);
    } else if (Build.VERSION.SDK_INT >= 19)
    {
      getWindow().getDecorView().setSystemUiVisibility(0x00001006);
      window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }
    Intent itt = getIntent();

    String orientation = null;
    if (itt != null)
    {
      // Colour, autofocus, full-screen and tips extras fall back to literal defaults, while the
      // clip colour and the three frame dimensions fall back to the field's current value.
      orientation = itt.getStringExtra(EXTRA_KEY_ORIENTATION);
      matchColor = itt.getIntExtra(EXTRA_KEY_COLOR_MATCH, 0xFF01D2FF);
      normalColor = itt.getIntExtra(EXTRA_KEY_COLOR_NORMAL, 0xFF2A7DF3);
      showClose = itt.getBooleanExtra(EXTRA_KEY_SHOW_CLOSE, false);
      clipColor = itt.getIntExtra(EXTRA_KEY_COLOR_CLIP, clipColor);
      previewHeight = itt.getFloatExtra(EXTRA_KEY_PREVIEW_HEIGHT, previewHeight);
      previewMatchLeft = itt.getFloatExtra(EXTRA_KEY_PREVIEW_MATCH_LEFT, previewMatchLeft);
      previewMatchTop = itt.getFloatExtra(EXTRA_KEY_PREVIEW_MATCH_TOP, previewMatchTop);
      continueAutoFocus = itt.getBooleanExtra(EXTRA_KEY_BOOL_CONTIUE_AUTOFOCUS, false);
      allScreen = itt.getBooleanExtra(EXTRA_KEY_BOOL_ALL_SCREEN, true);
      showTips = itt.getBooleanExtra(EXTRA_KEY_BOOL_SHOW_TIPS, true);
    }

    // Any orientation value other than ORIENTATION_VERTICAL, including a missing extra, leaves
    // landscape at its default.
    if (orientation != null && orientation.equals(ORIENTATION_VERTICAL))
    {
      landscape = false;
    }

    // Must come after the extras are read, because the CameraPreviewView constructor creates the
    // tip views and hides them based on showTips.
    previewView = new CameraPreviewView(this);
    // Local copy only; it shadows the density field that CameraPreviewView sets.
    float density = getResources().getDisplayMetrics().density;

    RelativeLayout layout = new RelativeLayout(this);
    layout.setBackgroundColor(0xAA666666);
    LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    layout.addView(previewView, previewLayoutParams);
    LayoutParams layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    layoutParam.bottomMargin = (int) (50 * density);

    setContentView(layout);

    rootLayout = layout;

    // 图片加载失败时跳出本块，不再添加控件
    createViews:
    if (!viewsCreated)
    {
      // Built before the branch so both layouts share it; it is added to the layout only if no
      // break leaves this block.
      tipTextView = new TextView(this);
      tipTextView.setTextSize(16);
      tipTextView.setTextColor(Color.WHITE);
      tipTextView.setText(null);
      ImageView close = new ImageView(this);
      ImageView flash = new ImageView(this);

      LayoutParams tipParams = null;
      LayoutParams closeParams = null;
      LayoutParams flashParams = null;

      // Both layout branches run only when showClose is true for the buttons. Because landscape
      // starts as true, the first branch is taken unless the orientation extra is vertical.
      if (landscape || android.os.Build.VERSION.SDK_INT < 11)
      {
        density = getResources().getDisplayMetrics().density;
        tipParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The 100 here is in pixels and is not scaled by density, unlike the button margins.
        tipParams.topMargin = 100;
        tipTextView.setGravity(Gravity.CENTER);
        tipParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        tipParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

        if (showClose)
        {
          try
          {
            Options opts = new Options();
            opts.inSampleSize = 1;
            close.setImageBitmap(decodeAsset("cui_close.png", opts));

            closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            // Margins are dp values scaled by density; at density 3 the close button sits 60 px
            // from the left and 90 px from the top.
            closeParams.leftMargin = (int) (20 * density);
            closeParams.topMargin = (int) (30 * density);
            close.setFocusableInTouchMode(false);
            close.setOnClickListener(new TopCloseClickListener(this));

            // 设置闪光灯
            opts = new Options();
            opts.inSampleSize = 1;

            Bitmap bmFlash = decodeAsset("cui_flash.png", opts);
            Bitmap bmFlashClose = decodeAsset("cui_flash_close.png", opts);
            if (bmFlash == null || bmFlashClose == null)
            {
              // Leaving here skips adding the tip text and both buttons and leaves viewsCreated
              // false.
              break createViews;
            }

            flash.setImageBitmap(bmFlashClose);

            flashParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // 闪光灯按钮放在右上角
            flashParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            flashParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            flashParams.rightMargin = (int) (20 * density);
            flashParams.topMargin = (int) (30 * density);
            flash.setFocusableInTouchMode(false);
            // The listener gets both bitmaps so it can switch the flash icon between them.
            flash.setOnClickListener(new TopFlashToggleListener(this, flash, bmFlashClose, bmFlash));
          } catch (IOException e)
          {
            // Unlike the other branch, an IOException here falls through: the tip view is still
            // added, plus the close button if its params were set before the failure.
            e.printStackTrace();
          }
        }

      } else
      {

        int width = getResources().getDisplayMetrics().widthPixels;
        density = getResources().getDisplayMetrics().density;
        tipParams = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        // A negative margin pushes the screen-wide view half off the right edge; with width 1080
        // and density 3 it is 60 - 540 = -480. The view's centre then lands 60 px inside the edge,
        // and the 90 degree rotation turns about that centre, so the text runs down that line.
        tipParams.rightMargin = (int) (20 * density) - width / 2;
        tipTextView.setRotation(90);
        tipTextView.setGravity(Gravity.CENTER);
        tipParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        tipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

        if (showClose)
        {
          try
          {
            Options opts = new Options();
            opts.inSampleSize = 1;
            Bitmap bmCloseUp = decodeAsset("cui_close.png", opts);
            // A null bitmap aborts the whole block, so neither button nor the tip text is added.
            if (bmCloseUp == null)
            {
              break createViews;
            }

            close.setImageBitmap(bmCloseUp);

            closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            Log.e("density", String.valueOf(density));
            Log.e("width", String.valueOf(width));
            closeParams.rightMargin = (int) (20 * density);
            closeParams.bottomMargin = (int) (30 * density);
            close.setFocusableInTouchMode(false);
            close.setOnClickListener(new CloseClickListener(this));

            // 设置闪光灯
            opts = new Options();
            opts.inSampleSize = 1;

            Bitmap bmFlash = decodeAsset("cui_flash.png", opts);
            Bitmap bmFlashClose = decodeAsset("cui_flash_close.png", opts);

            if (bmFlash == null || bmFlashClose == null)
            {
              break createViews;
            }
            flash.setImageBitmap(bmFlashClose);

            flashParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            flashParams.addRule(RelativeLayout.ALIGN_TOP, RelativeLayout.TRUE);
            flashParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            Log.e("density", String.valueOf(density));
            Log.e("width", String.valueOf(width));
            flashParams.rightMargin = (int) (20 * density);
            flashParams.topMargin = (int) (30 * density);
            flash.setFocusableInTouchMode(false);
            flash.setOnClickListener(new BottomFlashToggleListener(this, flash, bmFlashClose, bmFlash));
          } catch (IOException e)
          {
            // Any asset read failure in this layout also skips adding every view in the block.
            break createViews;
          }
        }
      }

      layout.addView(tipTextView, tipParams);
      // A button is added only when its params were set, which happens only after its bitmap
      // loaded.
      if (showClose)
      {
        if (closeParams != null)
        {
          layout.addView(close, closeParams);
        }
        if (flashParams != null)
        {
          layout.addView(flash, flashParams);
        }
      }

      // Reached only when no break fired, so a failed asset load leaves this false.
      viewsCreated = true;

    }

    cameraCount = Camera.getNumberOfCameras();
    CameraInfo cameraInfo = new CameraInfo();
    // Takes the first back-facing camera by index and stops searching.
    for (int i = 0; i < cameraCount; i++)
    {
      Camera.getCameraInfo(i, cameraInfo);
      if (cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK)
      {
        backCameraId = i;
        break;
      }
    }
    String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
    File dir = new File(sdcard + "/bcs");
    // The result of mkdir is ignored; an existing directory is left as it is.
    dir.mkdir();

    previewView.setOnClickListener(new PreviewClickListener(this));
    
  }

  /**
   * Stops RecognitionThread through its sentinel frame and drops any pending message 100.
   */
  protected void onDestroy()
  {
    super.onDestroy();

    if (recognitionThread != null)
    {
      recognitionThread.quit();
    }

    handler.removeMessages(100);
  }

  /**
   * The callback is detached before release so no frame is delivered for a released camera. The
   * view's camera is cleared so surface callbacks skip it, and the field is nulled even if release
   * throws, so RecognitionThread stops re-arming.
   */
  protected void onPause()
  {
    super.onPause();
    if (camera != null)
    {
      try
      {
        camera.setOneShotPreviewCallback(null);
        previewView.setCamera(null);
        camera.release();
      } catch (Exception e)
      {
        e.printStackTrace();
      }

      camera = null;
    }
  }

  /**
   * Runs once per arming of the one-shot callback, and the preview size is read from the camera's
   * parameters for each frame. The thread is created on the first frame only; message 100 is
   * posted then only when continuous autofocus is off.
   */
  public void onPreviewFrame(byte[] data, Camera camera)
  {

    Size previewSize = camera.getParameters().getPreviewSize();
    if (recognitionThread == null)
    {
      recognitionThread = new RecognitionThread();
      recognitionThread.start();
      if (!continueAutoFocus)
      {
        handler.sendEmptyMessageDelayed(100, 100);
      }
    }
    recognitionThread.addFrame(data, previewSize.width, previewSize.height);
  }

  /**
   * A failure to open the camera finishes the activity before any view receives a camera.
   * updatePreviewUI runs between opening and setCamera.
   */
  protected void onResume()
  {
    super.onResume();
    try
    {
      camera = Camera.open(backCameraId);
      // Subclass hook; any RuntimeException it throws also finishes the activity.
      updatePreviewUI(rootLayout, camera);
    } catch (RuntimeException e)
    {
      e.printStackTrace();
      ISBaseScanActivity.this.finish();
      return;
    }
    int cameraId = backCameraId;

    previewView.setCamera(camera);
    Camera.CameraInfo info =
        new android.hardware.Camera.CameraInfo();
    android.hardware.Camera.getCameraInfo(backCameraId, info);
    int rotation = getWindowManager().getDefaultDisplay()
        .getRotation();
    int degrees = 0;
    switch (rotation)
    {
    case Surface.ROTATION_0:
      degrees = 0;
      break;
    case Surface.ROTATION_90:
      degrees = 90;
      break;
    case Surface.ROTATION_180:
      degrees = 180;
      break;
    case Surface.ROTATION_270:
      degrees = 270;
      break;
    }

    // Converts sensor orientation to display orientation; a sensor at 90 gives 90 for ROTATION_0
    // and 0 for ROTATION_90. Adding 360 keeps the value non-negative before the modulo.
    int result = (info.orientation - degrees + 360) % 360;
    try
    {
      camera.setDisplayOrientation(result);
    } catch (Exception e)
    {
      e.printStackTrace();
    }

    try
    {
      // Arms the first frame; every later one is re-armed by RecognitionThread after a 0 result.
      camera.setOneShotPreviewCallback(this);
    } catch (Exception e)
    {
      e.printStackTrace();
    }
    // The surface survived the pause, so the system will not call surfaceCreated and
    // surfaceChanged again. They are replayed here to attach the new camera and restart the
    // preview.
    if (resumed)
    {
      previewView.surfaceCreated(previewView.holder);
      previewView.surfaceChanged(previewView.holder, 0, previewView.surfaceView.getWidth(), previewView.surfaceView
          .getHeight());
      handler.sendEmptyMessageDelayed(100, 100);
    }
    resumed = true;
  }

  /**
   * 开启自动识别线程
   * 
   */
  final class RecognitionThread extends Thread
  {

    /* 等待检测队列 */
    private ArrayBlockingQueue frameQueue = new ArrayBlockingQueue(1);
    /**
     * Dimensions of the latest real frame; addFrame updates them only for a positive width, so the
     * quit sentinel leaves them unchanged.
     */
    private int previewWidth;
    private int previewHeight;
    private ISBaseScanActivity activity;

    RecognitionThread()
    {
      super();
      activity = ISBaseScanActivity.this;
    }

    /*
     * 停止检测线程
     */
    public final void quit()
    {
      // run recognises the one-byte array by its length and exits; the width of -1 makes addFrame
      // replace any queued frame with it.
      addFrame(new byte[1], -1, -1);
    }

    /**
     * 添加待检测队列
     * 
     * @param shot
     *          图
     * @param width
     *          宽
     * @param height
     *          高
     */
    public final void addFrame(byte[] shot, int width, int height)
    {
      Log.e("ISCardScanActivity", "xxx adddetect " + width + " " + height);
      if (width > 0)
      {
        previewWidth = width;
        previewHeight = height;
      }
      // The queue holds one frame. A frame that arrives while it is full is dropped, and the stop
      // signal replaces any waiting frame so that quit() always gets through.
      if (!this.frameQueue.offer(shot) && width < 0)
      {
        this.frameQueue.clear();
        this.frameQueue.offer(shot);
      }
    }

    /**
     * Blocks on the queue, so the thread is idle until a frame or the sentinel arrives.
     */
    public final void run()
    {
      try
      {
        while (true)
        {
          byte[] shot = (byte[]) frameQueue.take();
          // A length of 1 is the quit sentinel, as no preview frame is one byte long.
          if (shot.length == 1)
          {
            return;
          }

          // 获取调整后的预览区矩形边界
          int tempWidth = previewHeight;
          // Width and height are swapped because camera frames are landscape while the screen is
          // portrait; a 1920x1080 frame asks for a border on a 1080x1920 area at scale 1.
          int tempHeight = previewWidth;
          int[] frameBorder;
          synchronized (activity)
          {
            Map map = activity.getPositionWithArea(tempWidth, tempHeight, 1, 1);
            // The clone hands recognizeCard a private copy, so later writes to border from onDraw
            // cannot change it during recognition.
            frameBorder = border.clone();
          }

          // 开始扫描，并返回扫描结果
          int pos = recognizeCard(shot, previewWidth, previewHeight, frameBorder);

          // 识别结果不为0时结束线程，否则请求下一帧继续识别
          if ((pos != 0))
          {
            // A nonzero result ends the thread without re-arming the callback, so no further
            // frames are requested from here.
            return;
          }
          // Reads the volatile field once so the null check and the call use the same reference; a
          // camera released in between makes the call throw, which is caught.
          Camera current = camera;
          if (current != null && !activity.isFinishing())
          {
            try
            {
              current.setOneShotPreviewCallback(activity);
            } catch (Exception e)
            {
              e.printStackTrace();
            }
          }
        }
      } catch (Exception e)
      {
        // InterruptedException from take also ends the thread here.
        e.printStackTrace();
      }
    }
  }

  /**
   * 扫描框遮罩视图
   */
  final class FrameOverlayView extends View
  {
    /**
     * Set in surfaceChanged from the landscape camera preview size and 0 before that; onDraw
     * divides the view width by previewHeight and the height by previewWidth.
     */
    int previewHeight;
    int previewWidth;

    private Paint paint = new Paint();
    private Paint paint2;
    private Path path = new Path();
    private RectF rect = new RectF();
    /**
     * Overwritten in the constructor and then forced to 0 in onDraw, so the frame is drawn with
     * square corners.
     */
    private float radius = 12f;
    /**
     * Length in pixels of each corner mark's arm; it is not scaled by density.
     */
    private float btnSize = 40f;
    private float roundSize = 8;

    private ISBaseScanActivity activity;

    public FrameOverlayView(Context context)
    {
      super(context);
      activity = ISBaseScanActivity.this;
      paint.setStyle(Style.STROKE);
      paint.setAntiAlias(true);
      float density = getResources().getDisplayMetrics().density;
      radius = 12 * density;
      paint.setTextSize(16 * density);
      // Puts the view on a software layer, so the clipPath in onDraw runs on a software canvas.
      if (android.os.Build.VERSION.SDK_INT > 11)
      {
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      }

      paint2 = new Paint();
      paint2.setColor(0xffeeeeee);
      paint2.setAntiAlias(true);
      roundSize = 4 * density;
    }

    public final void onDraw(Canvas canvas)
    {
      // Scale from preview pixels to view pixels; for a 720x1280 view over a 1920x1080 preview,
      // wScale is 720/1080 and hScale 1280/1920, both about 0.667.
      float wScale = (float) getWidth() / (float) previewHeight;
      float hScale = (float) getHeight() / (float) previewWidth;
      float density = getResources().getDisplayMetrics().density;
      radius = 0;
      if (android.os.Build.VERSION.SDK_INT > 11)
      {
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      }
      roundSize = 4 * density;
      // 获取调整后的预览区矩形边界
      float tempWidth = getWidth();
      float tempHeight = getHeight();
      // This call also overwrites border with view coordinates; RecognitionThread recomputes
      // border under the lock before cloning it.
      Map map = activity.getPositionWithArea((int) (tempWidth), (int) (tempHeight), wScale, hScale);
      float left = (Float) map.get("left");
      float right = (Float) map.get("right");
      float top = (Float) map.get("top");
      float bottom = (Float) map.get("bottom");

      path.reset();
      rect.set(left, top, right, bottom);
      path.addRoundRect(rect, radius, radius, Direction.CW);

      canvas.save();
      // Clipping out the frame path means drawColor fills only the area outside the scan
      // rectangle.
      canvas.clipPath(path, Op.DIFFERENCE);
      // 画除了扫描区域外的边框
      canvas.drawColor(clipColor);
      canvas.drawRoundRect(rect, radius, radius, paint);
      canvas.restore();

      // 画四角边框
      paint.setColor(normalColor);
      // 边框线的粗细
      float rectLineSize = roundSize;
      float btnSize = this.btnSize;
      paint.setStrokeWidth(rectLineSize);

      // Eight strokes form two arms per corner, each btnSize long. Every stroke is offset by half
      // its width so it lies inside the rectangle instead of being centred on its edge.
      canvas.drawLine(rect.left, rect.top + rectLineSize / 2, rect.left + btnSize + rectLineSize / 2, rect.top
          + rectLineSize / 2, paint);
      canvas.drawLine(rect.left + rectLineSize / 2, rect.top + rectLineSize / 2, rect.left + rectLineSize / 2, rect.top
          + btnSize + rectLineSize / 2, paint);
      canvas.drawLine(rect.right - btnSize - rectLineSize / 2, rect.top + rectLineSize / 2, rect.right, rect.top
          + rectLineSize / 2, paint);
      canvas.drawLine(rect.right - rectLineSize / 2, rect.top + rectLineSize / 2, rect.right - rectLineSize / 2,
          rect.top + btnSize + rectLineSize / 2, paint);
      canvas.drawLine(rect.right - btnSize - rectLineSize / 2, rect.bottom - rectLineSize / 2, rect.right, rect.bottom
          - rectLineSize / 2, paint);
      canvas.drawLine(rect.right - rectLineSize / 2, rect.bottom - btnSize - rectLineSize / 2, rect.right
          - rectLineSize / 2, rect.bottom - rectLineSize / 2, paint);
      canvas.drawLine(rect.left, rect.bottom - rectLineSize / 2, rect.left + btnSize + rectLineSize / 2, rect.bottom
          - rectLineSize / 2, paint);
      canvas.drawLine(rect.left + rectLineSize / 2, rect.bottom - btnSize - rectLineSize / 2, rect.left + rectLineSize
          / 2, rect.bottom - rectLineSize / 2, paint);

      // 画扫描框中线
      map = activity.getPositionWithArea((int) (tempWidth), (int) (tempHeight), wScale, hScale);
      left = (Float) map.get("left");
      right = (Float) map.get("right");
      top = (Float) map.get("top");
      bottom = (Float) map.get("bottom");
      paint.setColor(0xFFF6B26B);
      paint.setStrokeWidth(1);
      // Draws a line across the middle of the frame: horizontal when vertical is true, vertical
      // otherwise.
      if (vertical)
      {
        canvas.drawLine(left, top + (bottom - top) / 2, right, top + (bottom - top) / 2, paint);
      } else
      {
        canvas.drawLine(left + (right - left) / 2, top, left + (right - left) / 2, bottom, paint);
      }

    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh)
    {
      super.onSizeChanged(w, h, oldw, oldh);
    }
  }

  /**
   * Child order matters to onLayout: index 0 is the SurfaceView and index 1 the overlay, followed
   * by the two tip views.
   */
  final class CameraPreviewView extends ViewGroup implements android.view.SurfaceHolder.Callback
  {
    SurfaceView surfaceView;
    SurfaceHolder holder;
    private List supportedSizes;
    private Camera camera;
    private FrameOverlayView overlay;
    private Size previewSize;

    private ISBaseScanActivity activity;

    CameraPreviewView(Context context)
    {
      super(context);
      activity = ISBaseScanActivity.this;
      // Sets the activity's density field, which onLayout later uses for the tip bands.
      density = getResources().getDisplayMetrics().density;
      surfaceView = new SurfaceView(context);
      addView(surfaceView);
      overlay = new FrameOverlayView(context);
      addView(overlay);

      topTipView = new TextView(ISBaseScanActivity.this);
      topTipView.setGravity(Gravity.CENTER);
      topTipView.setText("");
      topTipView.setTextSize(12);
      topTipView.setTextColor(Color.YELLOW);
      addView(topTipView);

      bottomTipView = new TextView(ISBaseScanActivity.this);
      bottomTipView.setGravity(Gravity.CENTER);
      bottomTipView.setText("");
      bottomTipView.setTextColor(Color.RED);
      bottomTipView.setTextSize(18);
      addView(bottomTipView);
      holder = surfaceView.getHolder();
      holder.addCallback(this);
      if (!showTips)
      {
        topTipView.setVisibility(View.GONE);
        bottomTipView.setVisibility(View.GONE);
      }
    }

    /**
     * Passing null clears the camera but keeps the old supportedSizes. A non-null camera triggers
     * requestLayout, which makes onMeasure choose previewSize.
     */
    public final void setCamera(Camera mCamera)
    {
      this.camera = mCamera;
      if (camera != null)
      {
        try
        {
          supportedSizes = camera.getParameters().getSupportedPreviewSizes();
          requestLayout();
        } catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }

    /**
     * Letterboxes the surface to the preview aspect; with allScreen false, a 1920x1080 preview and
     * a 1080x2340 view, 1080*1920 is not greater than 2340*1080. The else branch then gives
     * newHeight 1920, placed from y 210 to 2130.
     */
    protected final void onLayout(boolean changed, int l, int t, int r, int b)
    {
      if (!changed || getChildCount() <= 0)
      {
        return;
      }
      View child = getChildAt(0);
      int width = r - l;
      int height = b - t;
      int previewWidth = width;
      int previewHeight = height;
      // With allScreen set, the preview aspect equals the view's own, so the surface fills the
      // whole view.
      if (allScreen || (previewSize == null))
      {
        previewWidth = width;
        previewHeight = height;
      } else
      {
        // 相机预览尺寸为横向，宽高互换
        previewWidth = previewSize.height;
        previewHeight = previewSize.width;
      }
      if (width * previewHeight > height * previewWidth)
      {
        int newWidth = previewWidth * height / previewHeight;
        child.layout((width - newWidth) / 2, 0, (width + newWidth) / 2, height);
        overlay.layout((width - newWidth) / 2, 0, (width + newWidth) / 2, height);
      } else
      {
        int newHeight = previewHeight * width / previewWidth;
        child.layout(0, (height - newHeight) / 2, width, (height + newHeight) / 2);
        overlay.layout(0, (height - newHeight) / 2, width, (height + newHeight) / 2);
      }
      // Child 1 is the overlay, so this replaces the letterboxed bounds just set and makes it
      // cover the whole group.
      child = getChildAt(1);
      child.layout(l, t, r, b);

      // The tips sit in two bands above the bottom: the top one from 192 dp to 96 dp up and the
      // bottom one from 96 dp to 48 dp up, both inset 8 dp on the right.
      topTipView.layout(l, (int) (b - 192 * density), (int) (r - 8 * density), (int) (b - 96 * density));
      bottomTipView.layout(l, (int) (b - 96 * density), (int) (r - 8 * density), (int) (b - 48 * density));

    }

    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
      int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
      int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
      setMeasuredDimension(width, height);

      // 如果是竖纸，则高宽相反
      if (supportedSizes != null)
      {
        // Target preview height: the view width when it lies in (720, 1080], else 720; a 1440 wide
        // view targets 720.
        int tempWidth = (width > 720 && width <= 1080) ? width : 720;

        Size bestSize = null;
        List<Size> sizes = supportedSizes;

        if (sizes != null)
        {
          double minRatioDiff = Double.MAX_VALUE;

          // The view's height over width is compared with the sensor's width over height, since
          // preview sizes are landscape; 1920/1080 is about 1.778.
          double targetRatio = (double) height / width;
          for (Size s : sizes)
          {
            double ratio = (double) (s.width) / (s.height);
            // 过滤较大的差异
            if (Math.abs(ratio - targetRatio) > 0.2)
            {
              continue;
            }
            // 在选取尺寸相近的基础上，选择长宽比约为1.77的尺寸
            if (Math.abs(s.height - tempWidth) < minRatioDiff && Math.abs(ratio - 1.77f) < 0.02)
            {
              bestSize = s;
              minRatioDiff = Math.abs(s.height - tempWidth);
            }
          }

          // Fallback ignores the ratio and takes the height nearest the target; an empty list
          // leaves previewSize null.
          if (bestSize == null)
          {
            minRatioDiff = Double.MAX_VALUE;
            bestSize = null;

            for (Size s : sizes)
            {
              if (Math.abs(s.height - tempWidth) < minRatioDiff)
              {
                bestSize = s;
                minRatioDiff = Math.abs(s.height - tempWidth);
              }
            }
          }
        }
        previewSize = bestSize;
      }
    }

    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
      if (camera != null)
        try
        {
          Parameters parameters = camera.getParameters();
          // previewSize comes from onMeasure; if it is still null the exception is caught and the
          // preview is not started on this call.
          parameters.setPreviewSize(previewSize.width, previewSize.height);
          // Frames handed to onPreviewFrame are in the NV21 layout.
          parameters.setPreviewFormat(ImageFormat.NV21);
          requestLayout();
          FrameOverlayView frame = overlay;
          // Gives the overlay the preview dimensions its onDraw scales depend on.
          frame.previewWidth = previewSize.width;
          frame.previewHeight = previewSize.height;
          camera.setParameters(parameters);
          if (continueAutoFocus)
          {
            int focusWidth = surfaceView.getWidth() / 2;
            int focusHeight = ScreenUtil.dp2px(activity, previewMatchTop) + ScreenUtil.dp2px(activity, previewHeight) / 2;
            int focusSize = surfaceView.getWidth() / 2;
            Rect focusRect =
                new Rect(focusWidth - focusSize, focusHeight - focusSize, focusWidth + focusSize, focusHeight + focusSize);
            // Maps surface pixels to the camera's -1000..1000 area space. For a 1080x1920 surface
            // and a focusHeight of 615, left is -1000 and right 1000. top is 75*2000/1920 - 1000 =
            // -922 and bottom 1155*2000/1920 - 1000 = 203.
            int left = focusRect.left * 2000 / surfaceView.getWidth() - 1000;
            int top = focusRect.top * 2000 / surfaceView.getHeight() - 1000;
            int right = focusRect.right * 2000 / surfaceView.getWidth() - 1000;
            int bottom = focusRect.bottom * 2000 / surfaceView.getHeight() - 1000;
            // Clamps the rectangle to the valid range, since the half-width size can reach past
            // the surface.
            if (left < -1000)
            {
              left = -1000;
            }
            if (top < -1000)
            {
              top = -1000;
            }
            if (right > 1000)
            {
              right = 1000;
            }
            if (bottom > 1000)
            {
              bottom = 1000;
            }
            Rect focus = new Rect(left, top, right, bottom);

            if (activity.camera != null)
            {
              Parameters param = activity.camera.getParameters();
              List<String> focusModes = param.getSupportedFocusModes();
              // Prefers continuous-picture, then fixed, then infinity, else the first reported
              // mode; an empty list throws and is caught by the outer handler.
              if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
              {
                param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
              } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_FIXED))
              {
                param.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
              } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_INFINITY))
              {
                param.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
              } else
              {
                param.setFocusMode(focusModes.get(0));
              }
              // Cancels any running autofocus before the new mode and areas are applied.
              activity.camera.cancelAutoFocus();

              if (param.getMaxNumFocusAreas() > 0)
              {
                List<Camera.Area> areas = new ArrayList<Camera.Area>();
                // Weight 1000 is the top of the 1 to 1000 range Camera.Area accepts; areas are set
                // only when the device reports at least one.
                areas.add(new Camera.Area(focus, 1000));
                param.setFocusAreas(areas);
              }
              activity.camera.setParameters(param);
            }
          }
          // Starts the preview last, after size, format and focus parameters are applied.
          camera.startPreview();
        } catch (Exception e)
        {
          e.printStackTrace();
        }
    }

    public final void surfaceCreated(SurfaceHolder holder)
    {
      try
      {
        if (camera != null)
          camera.setPreviewDisplay(holder);
      } catch (Exception e)
      {
        // Finishes the activity when the camera cannot draw into the surface.
        closeActivity();
        Log.e("ISCardScanActivity", "IOException caused by setPreviewDisplay()", e);
      }
    }

    public final void surfaceDestroyed(SurfaceHolder holder)
    {
      if (camera != null)
      {
        try
        {
          camera.stopPreview();
        } catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      // Clearing this makes the next onResume rely on the system to recreate the surface and call
      // back, instead of replaying the callbacks itself.
      activity.resumed = false;
    }
  }

  /**
   * 开始截取图片流，开始识别照片
   * 
   * @param data
   *          图片信息
   * @param width
   *          宽
   * @param height
   *          宽
   * @param border
   *          边框坐标
   * @return 识别结果
   */
  public int recognizeCard(byte[] data, int width, int height, int[] border)
  {
    // 默认不识别，返回0
    return 0;
  }

  public void showView(final String text, final String state, final Set result)
  {
    // Posts the update to the UI thread, so it can be called from RecognitionThread.
    runOnUiThread(new ScanResultUpdater(this, result, text, state));
  }

  // 打开相机后调用，供子类调整预览界面
  public void updatePreviewUI(RelativeLayout rootLayout, Camera camera)
  {

  }
}
