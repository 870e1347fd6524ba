/*
 * Asks for runtime permissions and, once every one is granted, opens the screen chosen by the
 * static pendingType: PreviewActivityAuto, SettingActivity, or an image picker whose choice goes
 * to PicRecogActivity. Callers go through startForResult, which records the type and the
 * permission list. onResume issues the request, and onRequestPermissionsResult either calls
 * proceed or finishes. onActivityResult forwards a picked image path or returns scan data. The
 * public statics hold state shared across launches and are copied into the preview intent.
 */
package com.brirolor.expressassistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.Window;
import android.widget.Toast;

import com.brirolor.expressassistant.R;
import com.kernal.smartvision.ocr.CheckPermission;
import com.kernal.smartvision.ocr.PhoneBean;
import com.kernal.smartvision.ocr.PhoneListBean;
import com.kernal.smartvision.ocr.PhoneListVoiceBean;
import com.kernal.smartvision.ocr.PicRecogActivity;
import com.kernal.smartvision.ocr.SettingActivity;
import com.kernal.smartvision.utils.Utills;

import java.util.ArrayList;

public class PermissionAutoActivity extends Activity {
    /**
     * Set true on every onCreate. After a denial it is false, so the next onResume skips one
     * request and sets it back to true.
     */
    public static boolean granted = false;
    /**
     * Nothing in this class assigns these statics, so proceed sends whatever values were last
     * stored in them.
     */
    public static String token;
    public static String letter;
    public static String templateId;
    public static String goodCode;
    public static String isRepeat;
    public static String deliveryCode;
    public static String isCode;
    public static String source;

    public static String appKey;

    public static ArrayList<PhoneListBean> phoneListBeans;
    public static ArrayList<PhoneListVoiceBean> phoneListVoiceBeans;

    private CheckPermission permissionChecker;
    /**
     * Static so that the type stored by startForResult is still there when the new instance runs
     * proceed. All instances share it.
     */
    private static String pendingType;
    private Intent nextIntent;
    private final int imageRequestCode = 3;

    public static void startForResult(Activity activityContext, int requestCode, String type, String... permissions)
    {
        pendingType = type;
        Intent intent = new Intent(activityContext, PermissionAutoActivity.class);
        // onCreate rejects any launch without this extra, which makes this method the only
        // supported entry point. The same array is what onResume requests.
        intent.putExtra("com.wintone.permissiondemo", permissions);
        ActivityCompat.startActivityForResult(activityContext, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.permission_layout);

        if(getIntent() == null || !getIntent().hasExtra("com.wintone.permissiondemo"))
            throw new RuntimeException("当前Activity需要使用静态的StartActivityForResult方法启动");

        permissionChecker = new CheckPermission(this);
        granted = true;
        appKey = getIntent().getStringExtra("EXTRA_KEY_APP_KEY");
        // Nothing missing: go on at once (onResume then has nothing to request).
        if (!permissionChecker.permissionSet(getRequestedPermissions()))
            proceed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (granted)
        {
            String[] missingPermissions = getRequestedPermissions();
            // Permissions are requested only when permissionChecker.permissionSet returns true for
            // the list; onRequestPermissionsResult then proceeds.
            if (permissionChecker.permissionSet(missingPermissions))
                requestRuntimePermissions(missingPermissions);
        }
        else
            granted = true;
    }

    private void proceed()
    {
        // RESULT_CANCELED is the default, so the caller sees it unless the request-104 branch in
        // onActivityResult replaces it.
        setResult(RESULT_CANCELED);

        if("PreviewActivityAuto".equals(pendingType)) {
            nextIntent = new Intent(this,PreviewActivityAuto.class);
            nextIntent.putExtra("delivery_code",deliveryCode);
            nextIntent.putExtra("token",token);
            nextIntent.putExtra("letter",letter);
            nextIntent.putExtra("templateId",templateId);
            nextIntent.putExtra("good_code",goodCode);
            nextIntent.putExtra("is_code",isCode);
            nextIntent.putExtra("isRepeat",isRepeat);
            nextIntent.putExtra("EXTRA_KEY_APP_KEY", "YOUR_APP_KEY");
            // Only one phone list is attached: the plain list when source is sendmsgmainactivity,
            // and the voice list for every other source, null included.
            if("sendmsgmainactivity".equals(source)) {
                nextIntent.putExtra("phoneListBeans",phoneListBeans);
            } else {
                nextIntent.putExtra("phoneListVoiceBeans",phoneListVoiceBeans);
            }
            nextIntent.putExtra("from",source);
            startActivityForResult(nextIntent,104);
        } else if("SettingActivity".equals(pendingType)) {
            nextIntent = new Intent(this, SettingActivity.class);
            startActivity(nextIntent);
            finish();
        } else if(pendingType == null) {
            finish();
        } else if(pendingType.equals("choice")) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            Intent wrapperIntent = Intent.createChooser(intent, "请选择一张图片");
            try {
                // If starting the chooser throws, a toast is shown and this activity is not
                // finished.
                startActivityForResult(wrapperIntent, imageRequestCode);
            } catch (Exception e) {
                Toast.makeText(PermissionAutoActivity.this, "请安装文件管理器", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void requestRuntimePermissions(String... missingPermissions)
    {
        // Request code 0 is the only code that onRequestPermissionsResult treats as a possible
        // success.
        requestPermissions(missingPermissions, 0);
    }

    private String[] getRequestedPermissions()
    {
        return getIntent().getStringArrayExtra("com.wintone.permissiondemo");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, or any denial, shows a toast and finishes, and it leaves granted
        // false.
        if (requestCode == 0 && allGranted(grantResults))
        {
            granted = true;
            proceed();
        }
        else
        {
            granted = false;
            Toast.makeText(PermissionAutoActivity.this, "您禁止了此权限！请选择允许", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private boolean allGranted(int[] grantResults) {
        // An empty results array means the request was interrupted, so it counts as not granted.
        if(grantResults.length == 0)
            return false;
        for(int result : grantResults)
            if(result == PackageManager.PERMISSION_DENIED)
                return false;
        return true;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == imageRequestCode && resultCode == RESULT_OK)
        {
            //获取照片路径
            Uri uri = data.getData();
            // The picked content Uri becomes a file path. Empty, blank or "null" paths start
            // nothing and leave this activity open.
            String recogImagePath = Utills.getPath(getApplicationContext(), uri);
            // 判断选择的是不是图片
            if (recogImagePath != null && !recogImagePath.equals("") && !recogImagePath.equals(" ")
                    && !recogImagePath.equals("null"))
            {
                Intent intentResult = new Intent(getApplicationContext(), PicRecogActivity.class);
                System.out.println("recogImagePath:"+recogImagePath);
                intentResult.putExtra("recogImagePath", recogImagePath);
                startActivity(intentResult);
                finish();
            }
        } else {
            // For request 104 with data, the scandata list is copied into a new intent and
            // returned with result code 104. Every non-image result and every cancelled pick then
            // finishes the activity.
            if(requestCode == 104 && data != null){
                ArrayList<PhoneBean> phonesStrs = data.getParcelableArrayListExtra("scandata");
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("scandata", phonesStrs);
                setResult(104,intent);
            }
            finish();
        }
    }
}
