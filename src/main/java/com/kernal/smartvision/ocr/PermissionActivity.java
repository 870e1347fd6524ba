/*
 * Gates a follow-on screen behind runtime permissions. Callers launch it through the static
 * startActivityForResult, which stores the target type in the static typeMark and passes the
 * permissions as an extra. When CheckPermission.permissionSet returns false, onCreate proceeds at
 * once to allPermissionGranted. Otherwise onResume requests the permissions, and
 * onRequestPermissionsResult either proceeds or finishes with a toast. allPermissionGranted opens
 * the camera, the settings screen or an image picker, and onActivityResult relays the camera's
 * results to the caller or opens PicRecogActivity for a picked image.
 */
package com.kernal.smartvision.ocr;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.Window;
import android.widget.Toast;

import com.kernal.smartvision.R;
import com.kernal.smartvision.utils.Utills;

import java.util.ArrayList;

/**
 * 类描述：权限请求的Activity
 * 
 */

public class PermissionActivity extends Activity {
    /**
     * Built in onCreate and used by both onCreate and onResume to decide whether a request is
     * needed.
     */
    private CheckPermission checkPermission;
    
    // 相册选取 requestCode
    private final int SELECT_RESULT_CODE = 3;

    /**
     * Prefix for the settings URI; with a package name appended it gives "package:" followed by
     * that name.
     */
    private static final String PACKAGE_URL_SCHEME = "package:";// 方案
    
    /**
     * Set as the result in allPermissionGranted; any later setResult in onActivityResult replaces
     * it.
     */
    public final static int PERMISSION_GRANTED = 0; //同意权限
    public final static int PERMISSION_DENIEG = 1; //拒绝权限
    
    /**
     * Static so the value given to the static launcher reaches the new instance. Each launch
     * overwrites it, and a value matching none of the four strings only sets the result.
     */
    private static String typeMark; //下次要跳转的Activity标记
    
    private Intent activityIntent;
    
    /**
     * Passed to requestPermissions and checked again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    /**
     * Key of the permission array extra; onCreate throws if it is absent.
     */
    private static final String EXTRA_PERMISSION = "com.wintone.permissiondemo";
    /**
     * When false, the next onResume skips the request and resets it to true.
     */
    public static boolean isrequestCheck;
    // 智能扫描传递的参数
    public static String delivery_code; //有道单号
    /**
     * These statics are set by callers before launch and are copied into the camera intent on the
     * PreviewActivityAuto path.
     */
    public static String token; // 用户校验
    public static String letter; // 用户名
    public static String templateId; // 模板id
    public static String good_code; // 客户编码
    public static String is_code; // 中转号
    public static String isRepeat; // 是否过滤重复原单号
    /**
     * Only one of the two lists is forwarded, chosen by from.
     */
    public static ArrayList<PhoneListBean> phoneListBeans; // 重发列表，实体类方式传递
    public static ArrayList<PhoneListVoiceBean> phoneListVoiceBeans; // 重发列表
    public static String from; // 请求页面参数

    /**
     * 用于其他Activity跳转到该Activity
     *
     */
    public static void startActivityForResult(Activity activity,int requestCode, String type, String... permissions) {

        typeMark = type;
        Intent intent = new Intent(activity, PermissionActivity.class);
        // The varargs array is stored under EXTRA_PERMISSION and read back by getPermissions.
        intent.putExtra(EXTRA_PERMISSION, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        setContentView(R.layout.permission_layout);
        
        if (getIntent() == null || !getIntent().hasExtra(EXTRA_PERMISSION)) {
            throw new RuntimeException("当前Activity需要使用静态的StartActivityForResult方法启动");
        }
        
        checkPermission = new CheckPermission(this);
        // Set to true so the onResume that follows creation runs the check.
        isrequestCheck = true;
        // The null state check keeps a recreated activity from launching the target a second time.
        if (savedInstanceState == null && !checkPermission.permissionSet(getPermissions())) {
            allPermissionGranted();
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if(isrequestCheck){
            String[] permissions = getPermissions();
            // Only asks when permissionSet reports a need; otherwise onCreate has already moved on.
            if (checkPermission.permissionSet(permissions)) {
                requestPermissions(permissions);
            }
        } else{
            isrequestCheck = true;
        }
    }

    // 全部权限已授予，跳转到目标页面
    private void allPermissionGranted() {
        setResult(PERMISSION_GRANTED);
        if ("PreviewActivityAuto".equals(typeMark)) {
            activityIntent = new Intent(this, CameraActivity.class);
            activityIntent.putExtra("delivery_code", delivery_code);
            activityIntent.putExtra("token", token);
            activityIntent.putExtra("letter", letter);
            activityIntent.putExtra("templateId", templateId);
            activityIntent.putExtra("good_code", good_code);
            activityIntent.putExtra("is_code", is_code);
            activityIntent.putExtra("isRepeat", isRepeat);

            // "sendmsgmainactivity" forwards phoneListBeans; any other value, including null,
            // forwards phoneListVoiceBeans.
            if("sendmsgmainactivity".equals(from)){
                activityIntent.putExtra("phoneListBeans", phoneListBeans);
            } else {
                activityIntent.putExtra("phoneListVoiceBeans", phoneListVoiceBeans);
            }

            activityIntent.putExtra("from", from);
            // Code 104 matches the branch in onActivityResult that relays scandata.
            startActivityForResult(activityIntent, 104);
        } else if ("CameraActivity".equals(typeMark)) {
            // Out-store scan: the camera returns the newest number under result 10, which is
            // passed back in onActivityResult.
            activityIntent = new Intent(this, CameraActivity.class);
            activityIntent.putExtra("from", "outstorefragment");
            activityIntent.putExtra("token", token);
            activityIntent.putExtra("letter", letter);
            startActivityForResult(activityIntent, 10);
        } else if("SettingActivity".equals(typeMark)){
            activityIntent = new Intent(this, SettingActivity.class);
            startActivity(activityIntent);
            // No result is awaited from settings, so this activity closes right away.
            finish();
        } else if ("choice".equals(typeMark)) {

            Intent wrapperIntent = Intent.createChooser(new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "请选择一张图片");
            // If starting the chooser fails, a toast is shown and the activity stays open.
            try {
                startActivityForResult(wrapperIntent, SELECT_RESULT_CODE);
            } catch (Exception e) {
                Toast.makeText(PermissionActivity.this, "请安装文件管理器",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 请求权限
     */
    private void requestPermissions(String... permissions) {
        // Delegates to the two-argument Activity.requestPermissions with PERMISSION_REQUEST_CODE;
        // the answer arrives in onRequestPermissionsResult.
        requestPermissions(permissions, PERMISSION_REQUEST_CODE);
    }
    
    private String[] getPermissions() {
        return getIntent().getStringArrayExtra(EXTRA_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Proceeds only when the request code matches and every result is granted; any other
        // request code is handled like a denial.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionGranted(grantResults)) {
            isrequestCheck = true;
            allPermissionGranted();
        } else {
            // Cleared so the onResume that runs after the permission dialog does not ask again.
            isrequestCheck = false;
            Toast.makeText(PermissionActivity.this,"您禁止了此权限！请选择允许",Toast.LENGTH_SHORT).show();
            finish();

        }

    }
    
    
    /**
     * 含有全部的权限
     */
    private boolean hasAllPermissionGranted(int[] grantResults) {
        // An empty grantResults array means the request was interrupted, so it returns false.
        if (grantResults.length == 0) {
            return false;
        }
        // A single DENIED entry is enough to fail.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        // Opens this app's details page in system settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
        startActivity(intent);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == SELECT_RESULT_CODE
                && resultCode == RESULT_OK) {
            Uri uri = intent.getData();
            String recogImagePath = Utills.getPath(getApplicationContext(), uri);
            // Rejects a null path, an empty path, a single space and the literal "null"; on
            // rejection the activity stays open.
            if (recogImagePath != null && !recogImagePath.equals("") && !recogImagePath.equals(" ") && !recogImagePath.equals("null")) {
                Intent intent1 = new Intent(getApplicationContext(),
                        PicRecogActivity.class);
                System.out.println("recogImagePath:" + recogImagePath);
                intent1.putExtra("recogImagePath",recogImagePath);
                startActivity(intent1);
                finish();
            }

        } else {
            // Scan results come back under the same "scandata" key and code 104, and the out-store
            // scan's under its own code. Any other result, or a cancelled pick, just closes this
            // activity.
            if (requestCode == 104
                    && intent != null) {
                // The list is repackaged under the same key and returned with result code 104.
                ArrayList<PhoneBean> recphonestrs = intent.getParcelableArrayListExtra("scandata");

                Intent data = new Intent();
                data.putParcelableArrayListExtra("scandata", recphonestrs);
                setResult(104, data);
            } else if (requestCode == 10 && intent != null) {
                // The out-store scan result is passed through with its original code and intent.
                setResult(resultCode, intent);
            }
            finish();
        }

    }

}
