/*
 * Camera screen that reads mobile numbers from the live preview, gives each accepted number a
 * pickup code, and hands the collected list back to the screen that opened it. Preview frames go
 * from onPreviewFrame to a one-thread executor that runs the recognizer. Readings are pooled, the
 * most frequent one is posted over EventBus, checked against the mobile-number rule in onEvent,
 * and sent to the queryPhone endpoint by comparePhoneInfo. Numbers typed into the phone field take
 * the same server route through comparePhone. Every path that adds a number shares the phones
 * list, the list adapter, the greenDAO table filtered by templateId, and the counter kept both in
 * the code field and in preferences under "num". The camera is opened in onResume, configured once
 * the surface exists, and closed in onPause.
 */
package com.kernal.smartvision.ocr;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.beans.LetterListBean;
import com.kernal.smartvision.R;
import com.kernal.smartvision.adapter.CameraDocTypeAdapter;
import com.kernal.smartvision.adapter.RecogResultAdapter;
import com.kernal.smartvision.utils.CameraParametersUtils;
import com.kernal.smartvision.utils.CameraSetting;
import com.kernal.smartvision.utils.RecogOpera;
import com.kernal.smartvision.utils.SoundPlayUtils;
import com.kernal.smartvision.utils.UtilRegex;
import com.kernal.smartvision.utils.VINRecogParameter;
import com.kernal.smartvision.utils.VINRecogResult;
import com.kernal.smartvision.view.HorizontalListView;
import com.kernal.smartvision.view.ViewfinderView;
import com.pelrofen.exp.sdk.ISCardScanActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.database.Database;
import org.json.JSONObject;

/**
 * Implements the preview callback so every camera frame reaches onPreviewFrame. Implements the
 * surface callback so the camera parameters and the autofocus loop start only after the drawing
 * surface exists.
 */
public class CameraActivity extends Activity implements Camera.PreviewCallback,
        SurfaceHolder.Callback {

    public static final String TAG = "CameraActivity";
    /**
     * Handed to CameraSetting.setCameraParameters on every configuration. Nothing in this class
     * adds to it.
     */
    private List<Integer> srcList = new ArrayList<Integer>();
    private byte[] data;
    /**
     * Camera-side dimensions copied from CameraParametersUtils after setScreenSize. The layout
     * methods compare them with screenWidth and screenHeight to decide whether the preview fills
     * the screen or must be scaled and centred.
     */
    private int srcWidth;
    private int srcHeight;
    /**
     * Display size from DisplayMetrics. The template rectangles hold fractions, so they are
     * multiplied by these values to get pixels.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Points at wlci_Landscape or wlci_Portrait, chosen by SetScreenOritation from the display
     * rotation. Template lookups (entries, frameMap) and the recognizer both read whichever one is
     * current.
     */
    private com.kernal.smartvisionocr.storage.VisionInfo wlci;
    private com.kernal.smartvisionocr.storage.VisionInfo wlci_Landscape;
    private com.kernal.smartvisionocr.storage.VisionInfo wlci_Portrait;
    private DisplayMetrics dm = new DisplayMetrics();

    private ImageButton imbtn_takepic;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private com.kernal.smartvisionocr.model.Setting recogResultModel;
    /**
     * Static, so other screens can read the same list. It holds one entry per field of the
     * selected template. Each value starts as the field name plus ":" and the recognition worker
     * replaces it with the winning number.
     */
    public static List<com.kernal.smartvisionocr.model.Setting> recogResultModelList = new ArrayList<com.kernal.smartvisionocr.model.Setting>();    // 要显示的模板类型结果集合
    /**
     * Static container that holds the ViewfinderView overlay. AddView, RemoveView and the template
     * click handlers add and remove that overlay here.
     */
    public static RelativeLayout re;
    public static RelativeLayout bg_template_listView;
    private ListView type_template_listView;
    private HorizontalListView type_template_HorizontallistView;
    private CameraDocTypeAdapter adapter;
    /**
     * Index into wlci.entries. onCreate seeds it from ShowResultActivity, and the template click
     * handlers write it back there, so both screens stay on the same template.
     */
    private int selectedTemplateTypePosition = 0;
    public static  RecogResultAdapter recogResultAdapter;
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Last display rotation seen by onPreviewFrame. When the rotation differs from this value, the
     * new rotation (0 to 3) is posted to handler as the message code, and this field is updated so
     * the message is sent only once per change.
     */
    private int uiRot;
    private int tempUiRot = 0;
    private Camera camera;
    private ImageView iv_camera_back;
    private ImageView iv_camera_flash;
    /**
     * Set by backLastActivtiy. The recognition worker checks it after each pass and finishes the
     * screen from there, so closing waits for the next processed frame.
     */
    private boolean isFinishActivity = false;
    Toast toast = null;
    /**
     * Display orientation returned by CameraSetting for the current rotation. It is applied to the
     * camera and also passed to the recognizer with each frame.
     */
    private int rotation = 0;
    private int[] regionPos = new int[4];      // 每个字段在实际图像中的位置
    private int[] nCharCount = new int[2];;
    private boolean isOnClickRecogFields = false;
    private CameraParametersUtils cameraParametersUtils;
    private RecogOpera mRecogOpera ;
    private int tempPosition = -1;
    private int returnResult = -1;
    private boolean isChangeType = false;
    private int iTH_InitSmartVisionSDK = -1;
    public ViewfinderView myViewfinderView;
    private int[] LeftUpPoint = new int[2];
    private int[] RightDownPoint = new int[2];
    private Animation verticalAnimation;// 垂直方向动画
    private boolean isClick = false;
    /**
     * True until the first OpenCameraAndSetParameters call. That first call skips parameter setup
     * because surfaceCreated runs initCameraParams for it.
     */
    private boolean isFirstIn = true;
    private boolean islandscape = false;
    /**
     * Preview size read back after configuration and passed to the recognizer. The frame bytes
     * alone do not say their width and height.
     */
    private Camera.Size size;  //获取摄像头支持的最佳分辨率
    /**
     * True while the current field's ocrId is the mobile-phone id. It is passed to
     * setCameraParameters on each configuration.
     */
    private boolean isSetZoom = false;//是否是手机条码移动镜头
    public static byte[] Data;
    String packageName = "com.kernal.smartvision";
    private Vibrator mVibrator;
    HelpDialog helpDialog =null;
    List<LetterListBean> letterListBeans =null;
    private TextView txt_letter_code;
    EditText edt_input_code,edt_phone;
    TextView txt_info;
    PopupWindow letterPopWindow;
    /**
     * Groups stored numbers per template. Rows are restored, replaced and deleted by this value. A
     * null value restores nothing in onCreate, while clearData then deletes the rows whose id is
     * null.
     */
    String templateId =null;
    String token;
    /**
     * Starting value of the counter field. An empty or missing extra becomes "1".
     */
    String good_code =null;
    Button btn_import;
    /**
     * "1" turns on the repeat check against the caller's list. is_code "1" turns on pickup codes
     * for the message screen. delivery_code "1" shows the waybill column and opens the waybill
     * scanner after each number.
     */
    String isRepeat =null;
    String is_code =null;
    String delivery_code =null;
    TextView txt_ok_count;
    EasyRecyclerView recycler_View;

    /**
     * Backing list of scanned numbers. Each add path appends a bean, sorts newest first, and
     * rebuilds the adapter from this list.
     */
    ArrayList<PhoneBean> phones;
    DaoSession daoSession = null;
    PhoneBeanDao phoneBeanDao = null;
    LetterListAdapter letterListAdapter;
    PhoneListAdapter phoneListAdapter;
    private String Imagepath;
    private String SavePicPath;
    private int position;
    /**
     * Set only by the import button, just before finish. onStop reads it to choose between keeping
     * the list (saveData) and removing it (clearData).
     */
    boolean isSended = false;
    /**
     * Last number the camera sent to the server. The worker drops a vote result equal to it, so
     * holding the same label in view does not add it again.
     */
    String tempPhone = null;
    CustomCreatHorizAlertDialog customCreatHorizAlertDialog = null;
    /**
     * Tag of the calling screen. "outstorefragment" changes what the import button returns.
     * "sendmsgmainactivity" selects the duplicate and code rules that use phoneListBeans.
     */
    String  from  =null;
    /**
     * Numbers the calling screen already has, used for repeat checks when called from the message
     * screen. Null from the intent becomes an empty list so the search loops run without a null
     * check.
     */
    ArrayList<PhoneListBean> phoneListBeans = null;
    /**
     * Counterpart list for every other caller, searched by isContainVoicePhone. It also defaults
     * to empty.
     */
    ArrayList<PhoneListVoiceBean> phoneListVoiceBeans = null;
    RadioButton checkbox_delivery_code;

    /**
     * Reads the caller's options from the intent, opens the database and restores saved numbers,
     * builds the views, and then registers the surface, EventBus and waybill callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView. Keep-screen-on stops the
        // display from sleeping during a long scanning run.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_camera);
        // Each extra may be absent. Later code compares them with "1" or a known tag by calling
        // equals on the literal, so null simply falls to the other branch.
        from =  getIntent().getStringExtra("from");
        customCreatHorizAlertDialog =  new CustomCreatHorizAlertDialog(this,"正在导入，请稍后");
        token = getIntent().getStringExtra("token");
        templateId = getIntent().getStringExtra("templateId");
        good_code  = getIntent().getStringExtra("good_code");
        if(TextUtils.isEmpty(good_code)){
            good_code  = "1";
        }
        is_code  = getIntent().getStringExtra("is_code");
        isRepeat  = getIntent().getStringExtra("isRepeat");
        delivery_code  = getIntent().getStringExtra("delivery_code");
        phoneListBeans = getIntent().getParcelableArrayListExtra("phoneListBeans");
        if(phoneListBeans == null){
            phoneListBeans =  new ArrayList<>();
        }
        phoneListVoiceBeans = getIntent().getParcelableArrayListExtra("phoneListVoiceBeans");
        if(phoneListVoiceBeans == null){
            phoneListVoiceBeans =  new ArrayList<>();
        }
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Opens or creates "ocr.db" through the greenDAO helper. The session's PhoneBean DAO is
        // then used for every insert, query and delete on this screen.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this,"ocr.db");
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
        phoneBeanDao =daoSession.getPhoneBeanDao();
        cameraParametersUtils = new CameraParametersUtils(this);
        uiRot = getWindowManager().getDefaultDisplay().getRotation();
        // Must run before SetScreenOritation and the layout methods, which compare the camera and
        // screen sizes it fills in.
        getPhoneSizeAndRotation();
        mRecogOpera = new RecogOpera(this);

        phones =new ArrayList<>();
        phoneListAdapter =  new PhoneListAdapter(this);
        letterListAdapter =  new LetterListAdapter(this);
        letterListBeans =  new ArrayList<>();
        initLetterData();
        List<PhoneBean> phoneBeans = null;
        // Restores numbers left from an earlier visit to the same template. When templateId is
        // null no query runs, so nothing is restored.
        if(templateId != null){
             phoneBeans = phoneBeanDao.queryBuilder().where(PhoneBeanDao.Properties.TempId.eq(templateId)).build().list();
        }
        // Sorting newest first makes position 0 the latest number. The waybill result and the
        // counter rollback on delete both rely on that.
        if(phoneBeans != null && phoneBeans.size() > 0) {
            phones.addAll(phoneBeans);
            sortListForTime(phones);
        }
        phoneListAdapter.addAll(phones);
        recycler_View = (EasyRecyclerView)findViewById(getResources().getIdentifier("recycler_view","id",getPackageName()));
        LinearLayoutManager mLayoutManager =new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        recycler_View.setLayoutManager(mLayoutManager);
        recycler_View.setAdapter(phoneListAdapter);
        // The SDK is initialised before the landscape and portrait templates are read from
        // mRecogOpera.
        mRecogOpera.initOcr();
        wlci_Landscape = mRecogOpera.getWlci_Landscape();
        wlci_Portrait = mRecogOpera.getWlci_Portrait();
        // The call order matters. The help dialog must exist before findView may show it. findView
        // must bind the views before ClickEvent and the layout methods use them.
        // SetScreenOritation picks wlci before initData and AddView read it. initLetterData has
        // already filled letterListBeans for initLetterDialog.
        tempPosition = -1;
        initHelpDialog();
        findView();
        ClickEvent();
        SetScreenOritation();
        initData();
        initLetterDialog();
        AddView();
        // Registers this activity for surface events, so camera setup waits for surfaceCreated.
        // The push-buffers type is the setting the legacy Camera preview expects on old platform
        // versions.
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        SoundPlayUtils.init(this);
        // Registration lets onEvent receive the vote result posted from the worker thread.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Static listener on the waybill scanner. Its callbacks are turned into onActivityResult
        // calls with request code 1018.
        ISCardScanActivity.setListener(waybillListener);
        // The request queue is static and is created once, so every instance of this activity
        // shares the same queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
    }

    /**
     * Created before findView, which shows it on first launch and when the info label is tapped.
     */
    public  void initHelpDialog(){
        helpDialog  =  new HelpDialog(this);
    }

    /**
     * Refreshes both size pairs. The handler calls it again on every rotation or layout message,
     * so the layout follows the current display.
     */
    public void getPhoneSizeAndRotation(){
        cameraParametersUtils.setScreenSize(this);
        srcWidth = cameraParametersUtils.srcWidth;
        srcHeight = cameraParametersUtils.srcHeight;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

    }

    /**
     * Rotation values 0 and 2 are the upright and upside-down positions and give the portrait
     * layout. Values 1 and 3 give landscape. For example, turning the phone on its side reports 1,
     * so wlci becomes wlci_Landscape and LandscapeView runs.
     */
    private void SetScreenOritation() {
        if (uiRot == 0 || uiRot == 2) {
            islandscape = false;
            wlci = wlci_Portrait;
            PortraitView();
        } else {
            islandscape = true;
            wlci = wlci_Landscape;
            LandscapeView();
        }
    }

    /**
     * Builds the template-type adapter and the result field list for the selected template. In
     * landscape, screenWidth is passed for both size arguments.
     */
    private void initData() {
        if (islandscape == true) {
            adapter = new CameraDocTypeAdapter(this, wlci.entries, screenWidth, screenWidth);
        } else {
            adapter = new CameraDocTypeAdapter(this, wlci.entries, screenWidth, screenHeight);
        }
        // The selection carries over from ShowResultActivity, so the template chosen there is the
        // one shown here.
        selectedTemplateTypePosition = ShowResultActivity.selectedTemplateTypePosition;
        adapter.selectedPosition = selectedTemplateTypePosition;


        // One Setting per field of the selected template, in frameMap order. A template with two
        // fields gives two entries, each valued as its field name plus ":". The recognition worker
        // later writes the number into the entry at the current field position.
        recogResultModelList.clear();
        for (int i = 0; i < wlci.frameMap.get(wlci.entries.get(selectedTemplateTypePosition).templateType).size(); i++) {
            recogResultModel = new com.kernal.smartvisionocr.model.Setting();
            recogResultModel.value = wlci.frameMap.get(wlci.entries.get(selectedTemplateTypePosition).templateType).get(i).name + ":";
            recogResultModel.status = wlci.frameMap.get(wlci.entries.get(selectedTemplateTypePosition).templateType).get(i).status;
            recogResultModelList.add(recogResultModel);
        }
        // Only the list that matches the orientation gets the adapter. The other one stays hidden
        // in the layout methods.
        if (islandscape == true) {
            type_template_listView.setAdapter(adapter);
            recogResultAdapter = new RecogResultAdapter(this, recogResultModelList, screenWidth, screenWidth);
        } else {
            type_template_HorizontallistView.setAdapter(adapter);
            recogResultAdapter = new RecogResultAdapter(this, recogResultModelList, screenWidth, screenHeight);
        }
        savePath = new ArrayList<>();
    }

    /**
     * Re-creates the template adapter after an orientation change, because the target list view
     * and the size arguments differ. The existing selection is kept.
     */
    public void changeData() {
        if (islandscape == true) {
            adapter = new CameraDocTypeAdapter(this, wlci.entries, screenWidth, screenWidth);
            type_template_listView.setAdapter(adapter);
        } else {
            adapter = new CameraDocTypeAdapter(this, wlci.entries, screenWidth, screenHeight);
            type_template_HorizontallistView.setAdapter(adapter);
        }
        adapter.selectedPosition = selectedTemplateTypePosition;
    }

    /**
     * Each start gets an empty result list and sets the recognizer's isFirstProgram flag again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        list_recogSult = new ArrayList<>();
        vinRecogParameter.isFirstProgram = true;
    }

    /**
     * Leaving the screen without importing keeps the scanned list in the database for the next
     * visit. After an import, every saved number of this template is removed.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(!isSended) {
            saveData();
        }else{
            clearData();
        }
    }

    public void saveData(){

        // The flag is set only when at least one number was written. The delete handler checks it,
        // or the number's own key (each number is also written as it is added), to decide whether
        // database rows exist.
        int len = phones.size();
        if(len > 0){
            // Rows that share a key with one already stored are replaced, so numbers that were
            // written one by one as they were added are not stored twice.
            phoneBeanDao.insertOrReplaceInTx(phones);
            com.kernal.smartvisionocr.storage.PrefsHelper.saveString(this,"issave_scan","1");
        }
    }

    public void clearData(){

        // Only rows of the current templateId are removed; other templates keep their lists.
        if (templateId != null) {
            phoneBeanDao.queryBuilder().where(PhoneBeanDao.Properties.TempId.eq(templateId)).buildDelete().executeDeleteWithoutDetachingEntities();
        } else {
            phoneBeanDao.queryBuilder().where(PhoneBeanDao.Properties.TempId.isNull()).buildDelete().executeDeleteWithoutDetachingEntities();
        }
        // With the flag back at "0", the delete handler relies only on hasKey to find rows left in
        // the database.
        com.kernal.smartvisionocr.storage.PrefsHelper.saveString(this,"issave_scan","0");
    }
    /**
     * Most views are looked up by resource name through getIdentifier at run time, so the ids
     * resolve against the running package instead of compiled R constants.
     */
    private void findView() {
        surfaceView = (SurfaceView) findViewById(getResources().getIdentifier("surfaceview_camera", "id",getPackageName()));
        bg_template_listView = (RelativeLayout) findViewById(R.id.bg_template_listView);
        type_template_listView = (ListView) findViewById(R.id.type_template_listView);
        type_template_HorizontallistView = (HorizontalListView) findViewById(R.id.type_template_HorizontallistView);
        re = (RelativeLayout) findViewById(R.id.re);
        imbtn_takepic = (ImageButton) findViewById(R.id.imbtn_takepic);
        iv_camera_back = (ImageView)findViewById(getResources().getIdentifier("iv_camera_back","id",getPackageName()));
        txt_letter_code  = (TextView)findViewById(getResources().getIdentifier("txt_letter_code","id",getPackageName()));
        edt_input_code = (EditText)findViewById(getResources().getIdentifier("edt_input_code","id",getPackageName()));
        // The counter field shows the next number to use. The add paths read it before building a
        // code and write the advanced value back afterwards.
        edt_input_code.setText(good_code);
        txt_info  = (TextView)findViewById(getResources().getIdentifier("txt_info","id",getPackageName()));
        edt_phone  = (EditText)findViewById(getResources().getIdentifier("edt_phone","id",getPackageName()));
        edt_phone.addTextChangedListener(textWatcher);
        // ClickEvent later sets another listener on the same view. A view keeps only one click
        // listener, so the later one, which calls backLastActivtiy, is the one in effect.
        iv_camera_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraActivity.this.finish();
            }
        });

        // The prefix comes from the intent, then from the last choice saved by the letter popup,
        // then "无". Each code-building path maps "无" to an empty prefix.
        String letter = getIntent().getStringExtra("letter");
        if("".equals(letter) || letter == null ){
            letter = com.kernal.smartvisionocr.storage.PrefsHelper.getString(this,"letter","无");
        }
        txt_letter_code.setText(letter);
        // The popup opens directly under the prefix label. Picking an item there sets the label
        // and saves the choice.
        txt_letter_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                letterPopWindow.showAsDropDown(txt_letter_code,0,0);
            }
        });
        iv_camera_flash =  (ImageView)findViewById(R.id.iv_camera_flash);
        txt_ok_count = (TextView)findViewById(getResources().getIdentifier("txt_ok_count","id",getPackageName()));
        btn_import = (Button)findViewById(getResources().getIdentifier("btn_import","id",getPackageName()));
        txt_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpDialog.show();
            }
        });

        // The waybill option is shown only when the caller passed delivery_code "1". The list rows
        // and the add paths use the same flag.
        checkbox_delivery_code = (RadioButton)findViewById(getResources().getIdentifier("checkbox_delivery_code","id",getPackageName()));
        if("1".equals(delivery_code)) {
            checkbox_delivery_code.setVisibility(View.VISIBLE);
        }else{
            checkbox_delivery_code.setVisibility(View.GONE);
        }
        // The help dialog opens by itself only on the first launch. The flag is then stored as
        // false.
        boolean isFirst =  com.kernal.smartvisionocr.storage.PrefsHelper.getBoolean(this,"isfirst",true);
        if(isFirst) {
            helpDialog.show();
            com.kernal.smartvisionocr.storage.PrefsHelper.saveBoolean(this,"isfirst",false);
        }
        btn_import.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("scan start import======== ");
                customCreatHorizAlertDialog.show();
                // The adapter's data is what is on screen and is sorted newest first, so the
                // exported order is the display order.
                ArrayList<PhoneBean> phonesStrs = (ArrayList<PhoneBean>) phoneListAdapter.getAllData();
                int len =  phonesStrs.size();
                String[] phones_ = new String[len];
                for(int i=0;i<len;i++){
                    PhoneBean phoneBean = phonesStrs.get(i);
                    String phone = phoneBean.getPhone();
                    phones_[i] = phone;
                }
                Intent intent  =  new Intent();
                // The out-store caller receives only the first, newest number, under result code
                // 10. With an empty list, no result is set. Other callers get the whole list
                // under code 104.
                if("outstorefragment".equals(from)) {
                    if(len > 0) {
                        intent.putExtra("scan_result", phones_[0]);
                        setResult(10, intent);
                    }
                }else{
                    int phones_len =  phonesStrs.size();
                    System.out.println("扫描界面传过来PhoneBean个数：===="+phones_len);
                    intent.putParcelableArrayListExtra("scandata", phonesStrs);
                    setResult(104, intent);
                }
                // Set before finish so that onStop, which follows, clears the stored rows for this
                // template instead of saving them.
                isSended = true;
                finish();
            }
        });

        // Watches the container for size changes along one axis only. A height-only change, such
        // as the window shrinking for the keyboard, posts message 5 and the handler re-lays the
        // views. A change in both directions does not pass the test.
        re.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom != oldBottom && right == oldRight || bottom == oldBottom && right != oldRight) {
                    Message mesg = new Message();
                    mesg.what = 5;
                    handler.sendMessage(mesg);
                }
            }
        });
    }

    /**
     * Lets a number be entered by hand. Once eleven characters are typed, the field is cleared and
     * the number is checked.
     */
    private TextWatcher textWatcher =  new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String  phone  = s.toString();
            // Only a string of exactly eleven characters is handled. Clearing the field fires this
            // callback again with length 0, which does nothing.
            if(phone.length() == 11){
                // The field is emptied before validation, so a rejected number also disappears and
                // the toast is the only feedback.
                edt_phone.setText("");
                if(!UtilRegex.checkMobile(phone)) {
                    Toast.makeText(getApplicationContext(),"无效的手机号",Toast.LENGTH_SHORT).show();
                }else{
                    comparePhone(phone);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Adds a number without asking the server. The duplicate and code rules match the network
     * paths, but no name, legality or new-number flag is set.
     */
    public void comparePhoneNoNet(String phone){

        // The pickup code is prefix plus counter. Prefix "A" and counter "7" give "A7". With
        // prefix "无" the code is "7".
        String code = txt_letter_code.getText().toString();
        if("无".equals(code)) {
            code = "";
        }
        // An empty counter field falls back to the value last saved under "num", and then to "1".
        String  num  = edt_input_code.getText().toString().trim();
        if(TextUtils.isEmpty(num)){
            num  = com.kernal.smartvisionocr.storage.PrefsHelper.getString(CameraActivity.this,"num","1");
        }
        // Integer.parseInt needs plain digits, so the counter field must hold a whole number.
        int numInt = Integer.parseInt(num);


        String codeStr =code+numInt;
        SoundPlayUtils.play(1);
        PhoneBean phoneBean = new PhoneBean();
        // Callers from the message screen use the caller's list and the is_code and isRepeat
        // options. Every other caller uses the voice list and always receives a code.
        if("sendmsgmainactivity".equals(from)) {

            // With codes on and repeat checking on, a number already on the caller's list keeps
            // that list's code, or the new code if it has none, and the counter stays put. A
            // number only on this session's list is marked repeated and keeps its earlier code.
            // Only an unseen number advances the counter.
            if ("1".equals(is_code)) {
                if ("1".equals(isRepeat)) {
                    RepeatPhoneBean repeatPhone = isContainPhone(phone, phoneListBeans);
                    if (repeatPhone.isRepeat()) {
                        phoneBean.setIsRepeat(true);
                        String  code_  = repeatPhone.getCode();
                        if(code_ != null) {
                            phoneBean.setCode(code_);
                        }else{
                            phoneBean.setCode(codeStr);
                        }
                    } else {
                        // Only a number found in neither list reaches numInt++, so repeats reuse
                        // their code without using up a counter value.
                        RepeatPhoneBean repeatPhoneBean = isContains(phone, phones);
                        if (repeatPhoneBean.isRepeat()) {
                            phoneBean.setIsRepeat(true);
                        } else {
                            numInt++;
                        }
                        String  code_  = repeatPhoneBean.getCode();
                        if(code_ != null) {
                            phoneBean.setCode(code_);
                        }else{
                            phoneBean.setCode(codeStr);
                        }

                    }
                } else {
                    // With codes on but repeat checking off, every scan receives a fresh code and
                    // the counter advances, even for a number already scanned.
                    phoneBean.setCode(codeStr);
                    numInt++;
                }

            } else {
                // With codes off, no code is set at all and the counter is left unchanged. When
                // isRepeat is "1", the number is only flagged as a repeat.
                if("1".equals(isRepeat)) {
                    RepeatPhoneBean repeatPhone = isContainPhone(phone, phoneListBeans);
                    if (repeatPhone.isRepeat()) {
                        phoneBean.setIsRepeat(true);
                    } else {
                        RepeatPhoneBean repeatPhoneBean = isContains(phone, phones);
                        if (repeatPhoneBean.isRepeat()) {
                            phoneBean.setIsRepeat(true);
                        }

                    }
                }
            }
        }else{
            // Voice-list matches and session matches both copy the code of the earlier entry. New
            // numbers receive codeStr and advance the counter.
            RepeatPhoneBean repeatPhone = isContainVoicePhone(phone, phoneListVoiceBeans);
            if (repeatPhone.isRepeat()) {
                phoneBean.setIsRepeat(true);
                phoneBean.setCode(repeatPhone.getCode());
            } else {
                RepeatPhoneBean repeatPhoneBean = isContains(phone, phones);
                if (repeatPhoneBean.isRepeat()) {
                    phoneBean.setIsRepeat(true);
                    phoneBean.setCode(repeatPhoneBean.getCode());
                }else {
                    phoneBean.setCode(codeStr);
                    numInt++;
                }

            }
        }


        // Every bean is stamped with the current time so that sortListForTime puts it first.
        phoneBean.setPhone(phone);
        long time = System.currentTimeMillis();
        phoneBean.setTime(time);
        phoneBean.setTempId(templateId);
        phones.add(phoneBean);

        // The row is written at once, so the number is in the database before onStop runs. This is
        // why the delete handler also checks hasKey.
        phoneBeanDao.insertOrReplaceInTx(phoneBean);
        sortListForTime(phones);
        // The adapter is emptied and refilled from the sorted list so its order matches phones.
        phoneListAdapter.clear();
        phoneListAdapter.addAll(phones);
        phoneListAdapter.notifyDataSetChanged();
        int phoneCount = phoneListAdapter.getAllData().size();
        String countStr = "本次已经识别" + phoneCount + "条";
        txt_ok_count.setText(countStr);
        // The counter wraps after six digits. A value that grows to 1000000 goes back to 1.
        if(numInt > 999999){
            numInt = 1;
        }
        // The field and the "num" preference keep the same counter value, so the next scan, or the
        // next visit, continues from it.
        edt_input_code.setText(String.valueOf(numInt));
        com.kernal.smartvisionocr.storage.PrefsHelper.saveString(CameraActivity.this,
                "num",String.valueOf(numInt));
        // With delivery codes on, the waybill scanner opens after each number. Its result is
        // written to the newest row, which is the one just added.
        if("1".equals(delivery_code)){
            Intent intent =  new Intent();
            intent.setClass(this, ISCardScanActivity.class);
            intent.putExtra(ISCardScanActivity.EXTRA_KEY_BOOL_KEEP_PREVIEW, false);
            intent.putExtra(ISCardScanActivity.EXTRA_KEY_APP_KEY, getIntent().getStringExtra(ISCardScanActivity.EXTRA_KEY_APP_KEY));
            startActivityForResult(intent,1018);
        }
    }



    /**
     * Posts the phone number and token to queryPhone. On a reply, the number is added using the
     * shared rules plus the server's name and legality. On a network error, the same rules run
     * without server data.
     */
    public void comparePhone(String phone){
        String url = "https://server.example/home/Workbench/queryPhone";
        // The URL goes through ApiServiceFactory.url before it is used.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiServiceFactory.url(url), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {
                    // A reply that is not valid JSON throws, and the catch shows the message in a
                    // toast without adding the number.
                    JSONObject jsonObject = new JSONObject(response);
                    String code = txt_letter_code.getText().toString();
                    if("无".equals(code)) {
                        code = "";
                    }
                    String  num  = edt_input_code.getText().toString().trim();
                    if(TextUtils.isEmpty(num)){
                        num  = com.kernal.smartvisionocr.storage.PrefsHelper.getString(CameraActivity.this,"num","1");
                    }
                    int numInt = Integer.parseInt(num);


                    String codeStr =code+numInt;
                    SoundPlayUtils.play(1);
                    // Without a "code" key, the reply adds nothing. The sound has already played
                    // at this point.
                    if(jsonObject.has("code")){
                        String  resultCode = jsonObject.getString("code");
                        PhoneBean phoneBean = new PhoneBean();
                        if("sendmsgmainactivity".equals(from)) {
                            if ("1".equals(is_code)) {

                                if ("1".equals(isRepeat)) {
                                    RepeatPhoneBean repeatPhone = isContainPhone(phone, phoneListBeans);
                                    if (repeatPhone.isRepeat()) {
                                        phoneBean.setIsRepeat(true);
                                        String  code_  = repeatPhone.getCode();
                                        if(code_ != null) {
                                            phoneBean.setCode(code_);
                                        }else{
                                            phoneBean.setCode(codeStr);
                                        }
                                    } else {
                                        RepeatPhoneBean repeatPhoneBean = isContains(phone, phones);
                                        if (repeatPhoneBean.isRepeat()) {
                                            phoneBean.setIsRepeat(true);
                                        } else {
                                            numInt++;
                                        }

                                        String  code_  = repeatPhoneBean.getCode();
                                        if(code_ != null) {
                                            phoneBean.setCode(code_);
                                        }else{
                                            phoneBean.setCode(codeStr);
                                        }
                                    }

                                } else {
                                    phoneBean.setCode(codeStr);
                                    numInt++;
                                }

                            } else {
                                if("1".equals(isRepeat)) {
                                    RepeatPhoneBean repeatPhone = isContainPhone(phone, phoneListBeans);
                                    if (repeatPhone.isRepeat()) {
                                        phoneBean.setIsRepeat(true);
                                    } else {
                                        RepeatPhoneBean repeatPhoneBean = isContains(phone, phones);
                                        if (repeatPhoneBean.isRepeat()) {
                                            phoneBean.setIsRepeat(true);
                                        }

                                    }
                                }
                            }
                        }else{
                            RepeatPhoneBean repeatPhone = isContainVoicePhone(phone, phoneListVoiceBeans);
                            if (repeatPhone.isRepeat()) {
                                phoneBean.setIsRepeat(true);
                                phoneBean.setCode(repeatPhone.getCode());
                            } else {
                                RepeatPhoneBean repeatPhoneBean = isContains(phone, phones);
                                if (repeatPhoneBean.isRepeat()) {
                                    phoneBean.setIsRepeat(true);
                                    phoneBean.setCode(repeatPhoneBean.getCode());
                                } else {
                                    phoneBean.setCode(codeStr);
                                    numInt++;
                                }
                            }
                        }

                        // Any code other than "200" marks the number as new. Its row then shows
                        // the status badge, and no name or legality is read.
                        if(!"200".equals(resultCode)){
                            phoneBean.setNewPhone(true);
                        }else{
                            phoneBean.setNewPhone(false);
                           // data may arrive as an object or as a string that holds JSON.
                           // getString followed by a second parse accepts both.
                           if( jsonObject.has("data")){
                               String  phoneStr = jsonObject.getString("data");
                               JSONObject jsonObject1 = new JSONObject(phoneStr);
                               if(jsonObject1.has("name")){
                                   String  name = jsonObject1.getString("name");
                                   phoneBean.setName(name);
                               }

                               // Legality is stored as "0" only when the server sends "0". Any
                               // other value becomes "1". A missing key leaves it unset, and the
                               // row shows the badge only for "0".
                               if(jsonObject1.has("is_legal")){
                                   String  is_legal = jsonObject1.getString("is_legal");
                                   if("0".equals(is_legal)){
                                       phoneBean.setIs_regal("0");
                                   }else{
                                       phoneBean.setIs_regal("1");
                                   }

                               }

                           }


                        }
                        phoneBean.setPhone(phone);
                        long time = System.currentTimeMillis();
                        phoneBean.setTime(time);
                        phoneBean.setTempId(templateId);
                        phones.add(phoneBean);

                        phoneBeanDao.insertOrReplaceInTx(phoneBean);
                        sortListForTime(phones);
                        phoneListAdapter.clear();
                        phoneListAdapter.addAll(phones);
                        phoneListAdapter.notifyDataSetChanged();
                        int phoneCount = phoneListAdapter.getAllData().size();
                        String countStr = "本次已经识别" + phoneCount + "条";
                        txt_ok_count.setText(countStr);
                        if(numInt > 999999){
                            numInt = 1;
                        }
                        edt_input_code.setText(String.valueOf(numInt));
                        com.kernal.smartvisionocr.storage.PrefsHelper.saveString(CameraActivity.this,
                                "num",String.valueOf(numInt));
                        if("1".equals(delivery_code)){
                            Intent intent =  new Intent();
                            intent.setClass(CameraActivity.this, ISCardScanActivity.class);
                            intent.putExtra(ISCardScanActivity.EXTRA_KEY_BOOL_KEEP_PREVIEW, false);
                            intent.putExtra(ISCardScanActivity.EXTRA_KEY_APP_KEY, getIntent().getStringExtra(ISCardScanActivity.EXTRA_KEY_APP_KEY));
                            startActivityForResult(intent,1018);
                        }
                    }


                }catch (Exception e){

                    Toast.makeText(CameraActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();

                }

            }
        }, new Response.ErrorListener() {
            // A failed request still keeps the number. It is added with the same code rules, but
            // without a name, legality or new-number flag.
            @Override
            public void onErrorResponse(VolleyError error) {

                // The error message may be null, so the toast can show no text.
                Toast.makeText(CameraActivity.this,error.getMessage(),Toast.LENGTH_SHORT).show();

                String code = txt_letter_code.getText().toString();
                if("无".equals(code)) {
                    code = "";
                }
                String  num  = edt_input_code.getText().toString().trim();
                if(TextUtils.isEmpty(num)){
                    num  = com.kernal.smartvisionocr.storage.PrefsHelper.getString(CameraActivity.this,"num","1");
                }
                int numInt = Integer.parseInt(num);


                String codeStr =code+numInt;
                SoundPlayUtils.play(1);
                PhoneBean phoneBean = new PhoneBean();
                if("sendmsgmainactivity".equals(from)) {
                    if ("1".equals(is_code)) {
                        if ("1".equals(isRepeat)) {
                            RepeatPhoneBean repeatPhone = isContainPhone(phone, phoneListBeans);
                            if (repeatPhone.isRepeat()) {
                                phoneBean.setIsRepeat(true);
                                String  code_  = repeatPhone.getCode();
                                if(code_ != null) {
                                    phoneBean.setCode(code_);
                                }else{
                                    phoneBean.setCode(codeStr);
                                }
                            } else {
                                RepeatPhoneBean repeatPhoneBean = isContains(phone, phones);
                                if (repeatPhoneBean.isRepeat()) {
                                    phoneBean.setIsRepeat(true);
                                } else {
                                    numInt++;
                                }

                                String  code_  = repeatPhoneBean.getCode();
                                if(code_ != null) {
                                    phoneBean.setCode(code_);
                                }else{
                                    phoneBean.setCode(codeStr);
                                }
                            }
                        } else {
                            phoneBean.setCode(codeStr);
                            numInt++;
                        }

                    } else {
                        if("1".equals(isRepeat)) {
                            RepeatPhoneBean repeatPhone = isContainPhone(phone, phoneListBeans);
                            if (repeatPhone.isRepeat()) {
                                phoneBean.setIsRepeat(true);
                            } else {
                                RepeatPhoneBean repeatPhoneBean = isContains(phone, phones);
                                if (repeatPhoneBean.isRepeat()) {
                                    phoneBean.setIsRepeat(true);
                                }
                            }
                        }
                    }
                }else{
                    // In this fallback branch, callers other than the message screen check repeats
                    // against the voice list, as on the success path.
                    RepeatPhoneBean repeatPhone = isContainVoicePhone(phone, phoneListVoiceBeans);
                    if (repeatPhone.isRepeat()) {
                        phoneBean.setIsRepeat(true);
                        phoneBean.setCode(repeatPhone.getCode());
                    } else {
                        RepeatPhoneBean repeatPhoneBean = isContains(phone, phones);
                        if (repeatPhoneBean.isRepeat()) {
                            phoneBean.setIsRepeat(true);
                            phoneBean.setCode(repeatPhoneBean.getCode());
                        }else {
                            phoneBean.setCode(codeStr);
                            numInt++;
                        }

                    }
                }

                phoneBean.setPhone(phone);
                long time = System.currentTimeMillis();
                phoneBean.setTime(time);
                phoneBean.setTempId(templateId);
                phones.add(phoneBean);

                phoneBeanDao.insertOrReplaceInTx(phoneBean);
                sortListForTime(phones);
                phoneListAdapter.clear();
                phoneListAdapter.addAll(phones);
                phoneListAdapter.notifyDataSetChanged();
                int phoneCount = phoneListAdapter.getAllData().size();
                String countStr = "本次已经识别" + phoneCount + "条";
                txt_ok_count.setText(countStr);
                if(numInt > 999999){
                    numInt = 1;
                }
                edt_input_code.setText(String.valueOf(numInt));
                com.kernal.smartvisionocr.storage.PrefsHelper.saveString(CameraActivity.this,
                        "num",String.valueOf(numInt));
                if("1".equals(delivery_code)){
                    Intent intent =  new Intent();
                    intent.setClass(CameraActivity.this, ISCardScanActivity.class);
                    intent.putExtra(ISCardScanActivity.EXTRA_KEY_BOOL_KEEP_PREVIEW, false);
                    intent.putExtra(ISCardScanActivity.EXTRA_KEY_APP_KEY, getIntent().getStringExtra(ISCardScanActivity.EXTRA_KEY_APP_KEY));
                    startActivityForResult(intent,1018);
                }
            }
        })
        {
            // Volley sends these values as form fields. A missing token is filled from the
            // preferences and kept in the field for later requests.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                if(token  == null || "".equals(token)){
                    token  = com.kernal.smartvisionocr.storage.PrefsHelper.getString(CameraActivity.this,"token","");
                }
                params.put("token",token);
                params.put("phone",phone);
                return params;
            }
        };
        // Uses the static queue that onCreate creates, so this method depends on onCreate having
        // run.
        requestQueue.add(stringRequest);
    }

    /**
     * Camera counterpart of comparePhone. The number comes from the vote result, and the bean also
     * records how many of the pooled readings agreed.
     */
    public void comparePhoneInfo(PhoneInfo phoneInfo){
        String url = "https://server.example/home/Workbench/queryPhone";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiServiceFactory.url(url), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The phone and the count are read inside each callback from the PhoneInfo
                    // that the anonymous classes capture.
                    String phone = phoneInfo.getPhone();
                    String repeatCount = phoneInfo.getRepeatCount();
                    String code = txt_letter_code.getText().toString();
                    if("无".equals(code)) {
                        code = "";
                    }
                    String  num  = edt_input_code.getText().toString().trim();
                    if(TextUtils.isEmpty(num)){
                        num  = com.kernal.smartvisionocr.storage.PrefsHelper.getString(CameraActivity.this,"num","1");
                    }
                    int numInt = Integer.parseInt(num);


                    String codeStr =code+numInt;
                    SoundPlayUtils.play(1);
                    if(jsonObject.has("code")){
                        String  resultCode = jsonObject.getString("code");
                        PhoneBean phoneBean = new PhoneBean();

                        if("sendmsgmainactivity".equals(from)) {
                            if ("1".equals(is_code)) {

                                if ("1".equals(isRepeat)) {
                                    RepeatPhoneBean repeatPhone = isContainPhone(phone, phoneListBeans);
                                    if (repeatPhone.isRepeat()) {
                                        phoneBean.setIsRepeat(true);
                                        String  code_  = repeatPhone.getCode();
                                        if(code_ != null) {
                                            phoneBean.setCode(code_);
                                        }else{
                                            phoneBean.setCode(codeStr);
                                        }
                                    } else {
                                        RepeatPhoneBean repeatPhoneBean = isContains(phone, phones);
                                        if (repeatPhoneBean.isRepeat()) {
                                            phoneBean.setIsRepeat(true);
                                        } else {
                                            numInt++;
                                        }

                                        String  code_  = repeatPhoneBean.getCode();
                                        if(code_ != null) {
                                            phoneBean.setCode(code_);
                                        }else{
                                            phoneBean.setCode(codeStr);
                                        }

                                    }

                                } else {
                                    phoneBean.setCode(codeStr);
                                    numInt++;
                                }

                            } else {
                                if("1".equals(isRepeat)) {
                                    RepeatPhoneBean repeatPhone = isContainPhone(phone, phoneListBeans);
                                    if (repeatPhone.isRepeat()) {
                                        phoneBean.setIsRepeat(true);
                                    } else {
                                        RepeatPhoneBean repeatPhoneBean = isContains(phone, phones);
                                        if (repeatPhoneBean.isRepeat()) {
                                            phoneBean.setIsRepeat(true);
                                        }

                                    }
                                }
                            }
                        }else{
                            RepeatPhoneBean repeatPhone = isContainVoicePhone(phone, phoneListVoiceBeans);
                            if (repeatPhone.isRepeat()) {
                                phoneBean.setIsRepeat(true);
                                phoneBean.setCode(repeatPhone.getCode());
                            } else {
                                RepeatPhoneBean repeatPhoneBean = isContains(phone, phones);
                                if (repeatPhoneBean.isRepeat()) {
                                    phoneBean.setIsRepeat(true);
                                    phoneBean.setCode(repeatPhoneBean.getCode());
                                } else {
                                    phoneBean.setCode(codeStr);
                                    numInt++;
                                }
                            }
                        }

                        if(!"200".equals(resultCode)){
                            phoneBean.setNewPhone(true);
                        }else{
                            phoneBean.setNewPhone(false);
                            if( jsonObject.has("data")){
                                String  phoneStr = jsonObject.getString("data");
                                JSONObject jsonObject1 = new JSONObject(phoneStr);
                                if(jsonObject1.has("name")){
                                    String  name = jsonObject1.getString("name");
                                    phoneBean.setName(name);
                                }

                                if(jsonObject1.has("is_legal")){
                                    String  is_legal = jsonObject1.getString("is_legal");
                                    if("0".equals(is_legal)){
                                        phoneBean.setIs_regal("0");
                                    }else{
                                        phoneBean.setIs_regal("1");
                                    }


                                }

                            }


                        }
                        phoneBean.setPhone(phone);
                        // recogNum decides the row colour. A number that won with a single reading
                        // is shown in red. For example, readings "x", "y" and "z" give a count of
                        // 1, so the row is red. Readings "x", "x" and "y" give 2, so the row is
                        // black.
                        phoneBean.setRecogNum(repeatCount);
                        long time = System.currentTimeMillis();
                        phoneBean.setTime(time);
                        phoneBean.setTempId(templateId);

                        phones.add(phoneBean);

                        phoneBeanDao.insertOrReplaceInTx(phoneBean);
                        sortListForTime(phones);
                        phoneListAdapter.clear();
                        phoneListAdapter.addAll(phones);
                        phoneListAdapter.notifyDataSetChanged();
                        int phoneCount = phoneListAdapter.getAllData().size();
                        String countStr = "本次已经识别" + phoneCount + "条";
                        txt_ok_count.setText(countStr);
                        if(numInt > 999999){
                            numInt = 1;
                        }
                       edt_input_code.setText(String.valueOf(numInt));
                        com.kernal.smartvisionocr.storage.PrefsHelper.saveString(CameraActivity.this,
                                "num",String.valueOf(numInt));
                        if("1".equals(delivery_code)){
                            Intent intent =  new Intent();
                            intent.setClass(CameraActivity.this, ISCardScanActivity.class);
                            intent.putExtra(ISCardScanActivity.EXTRA_KEY_BOOL_KEEP_PREVIEW, false);
                            intent.putExtra(ISCardScanActivity.EXTRA_KEY_APP_KEY, getIntent().getStringExtra(ISCardScanActivity.EXTRA_KEY_APP_KEY));
                            startActivityForResult(intent,1018);
                        }
                    }


                }catch (Exception e){
                    Toast.makeText(CameraActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(CameraActivity.this,error.getMessage(),Toast.LENGTH_SHORT).show();
                String code = txt_letter_code.getText().toString();

                // The error path reads the same fields, so a failed request still records the vote
                // count.
                String phone = phoneInfo.getPhone();
                String repeatCount = phoneInfo.getRepeatCount();

                if("无".equals(code)) {
                    code = "";
                }
                String  num  = edt_input_code.getText().toString().trim();
                if(TextUtils.isEmpty(num)){
                    num  = com.kernal.smartvisionocr.storage.PrefsHelper.getString(CameraActivity.this,"num","1");
                }
                int numInt = Integer.parseInt(num);


                String codeStr =code+numInt;
                SoundPlayUtils.play(1);
                PhoneBean phoneBean = new PhoneBean();
                if("sendmsgmainactivity".equals(from)) {
                    if ("1".equals(is_code)) {
                        if ("1".equals(isRepeat)) {
                            RepeatPhoneBean repeatPhone = isContainPhone(phone, phoneListBeans);
                            if (repeatPhone.isRepeat()) {
                                phoneBean.setIsRepeat(true);
                                String  code_  = repeatPhone.getCode();
                                if(code_ != null) {
                                    phoneBean.setCode(code_);
                                }else{
                                    phoneBean.setCode(codeStr);
                                }
                            } else {
                                RepeatPhoneBean repeatPhoneBean = isContains(phone, phones);
                                if (repeatPhoneBean.isRepeat()) {
                                    phoneBean.setIsRepeat(true);
                                } else {
                                    numInt++;
                                }

                                String  code_  = repeatPhoneBean.getCode();
                                if(code_ != null) {
                                    phoneBean.setCode(code_);
                                }else{
                                    phoneBean.setCode(codeStr);
                                }
                            }
                        } else {
                            phoneBean.setCode(codeStr);
                            numInt++;
                        }

                    } else {
                        if("1".equals(isRepeat)) {
                            RepeatPhoneBean repeatPhone = isContainPhone(phone, phoneListBeans);
                            if (repeatPhone.isRepeat()) {
                                phoneBean.setIsRepeat(true);
                            } else {
                                RepeatPhoneBean repeatPhoneBean = isContains(phone, phones);
                                if (repeatPhoneBean.isRepeat()) {
                                    phoneBean.setIsRepeat(true);
                                }
                            }
                        }
                    }
                }else{
                    RepeatPhoneBean repeatPhone = isContainVoicePhone(phone, phoneListVoiceBeans);
                    if (repeatPhone.isRepeat()) {
                        phoneBean.setIsRepeat(true);
                        phoneBean.setCode(repeatPhone.getCode());
                    } else {
                        RepeatPhoneBean repeatPhoneBean = isContains(phone, phones);
                        if (repeatPhoneBean.isRepeat()) {
                            phoneBean.setIsRepeat(true);
                            phoneBean.setCode(repeatPhoneBean.getCode());
                        }else {
                            phoneBean.setCode(codeStr);
                            numInt++;
                        }

                    }
                }

                phoneBean.setPhone(phone);
                long time = System.currentTimeMillis();
                phoneBean.setTime(time);
                phoneBean.setTempId(templateId);
                phoneBean.setRecogNum(repeatCount);
                phones.add(phoneBean);

                phoneBeanDao.insertOrReplaceInTx(phoneBean);
                sortListForTime(phones);
                phoneListAdapter.clear();
                phoneListAdapter.addAll(phones);
                phoneListAdapter.notifyDataSetChanged();
                int phoneCount = phoneListAdapter.getAllData().size();
                String countStr = "本次已经识别" + phoneCount + "条";
                txt_ok_count.setText(countStr);
                if(numInt > 999999){
                    numInt = 1;
                }
                edt_input_code.setText(String.valueOf(numInt));
                com.kernal.smartvisionocr.storage.PrefsHelper.saveString(CameraActivity.this,
                        "num",String.valueOf(numInt));
                if("1".equals(delivery_code)){
                    Intent intent =  new Intent();
                    intent.setClass(CameraActivity.this, ISCardScanActivity.class);
                    intent.putExtra(ISCardScanActivity.EXTRA_KEY_BOOL_KEEP_PREVIEW, false);
                    intent.putExtra(ISCardScanActivity.EXTRA_KEY_APP_KEY, getIntent().getStringExtra(ISCardScanActivity.EXTRA_KEY_APP_KEY));
                    startActivityForResult(intent,1018);
                }
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                if(token  == null || "".equals(token)){
                    token  = com.kernal.smartvisionocr.storage.PrefsHelper.getString(CameraActivity.this,"token","");
                }
                // Only token and phone are sent. The repeat count read here is not added to the
                // parameters.
                String phone = phoneInfo.getPhone();
                String repeatCount = phoneInfo.getRepeatCount();
                params.put("token",token);
                params.put("phone",phone);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Linear search of this session's beans by exact string match. It stops at the first hit and
     * copies that bean's code. An empty list returns a result with repeat left unset.
     */
    private RepeatPhoneBean isContains(String phone,ArrayList<PhoneBean> phoneListBeans){

        RepeatPhoneBean repeatPhoneBean = new RepeatPhoneBean();
        int len = phoneListBeans.size();
        for(int i=0;i<len;i++){
            PhoneBean phoneListBean = phoneListBeans.get(i);
            String phoneNum = phoneListBean.getPhone();
            String code = phoneListBean.getCode();
            if(phone.equals(phoneNum)){
                repeatPhoneBean.setCode(code);
                repeatPhoneBean.setPhone(phoneNum);
                repeatPhoneBean.setRepeat(true);
                break;
            }

        }
        return repeatPhoneBean;
    }

    /**
     * Same search over the numbers the calling screen already holds, used on the message-screen
     * paths.
     */
    private RepeatPhoneBean isContainPhone(String phone,ArrayList<PhoneListBean> phoneListBeans){
        RepeatPhoneBean repeatPhoneBean = new RepeatPhoneBean();
        int len = phoneListBeans.size();
        for(int i=0;i<len;i++){
            PhoneListBean phoneListBean = phoneListBeans.get(i);
            String phoneNum = phoneListBean.getPhone();
            String code = phoneListBean.getCode();
            if(phone.equals(phoneNum)){
                repeatPhoneBean.setCode(code);
                repeatPhoneBean.setPhone(phoneNum);
                repeatPhoneBean.setRepeat(true);
                break;
            }

        }
        return repeatPhoneBean;
    }

    /**
     * Handles only request code 1018, which is both the waybill scanner's own result and the
     * direct call from waybillResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle = null;
        switch (requestCode){
            case 1018:
                // Both the intent and its extras must be present. A cancelled scan without data
                // changes nothing.
                if(data!=null&&(bundle=data.getExtras())!=null){
                    if(bundle.getInt("result_type") == 1){//条码识别
                        String  result  = bundle.getString("result_string") ;
                        // The order number goes to position 0, the newest row, which is the number
                        // whose scan opened the waybill scanner.
                        PhoneBean phoneBean = phoneListAdapter.getAllData().get(0);
                        phoneBean.setOrderNum(result);
                        phoneListAdapter.notifyDataSetChanged();
                    }else if(bundle.getInt("result_type") == 2){
                        // result_type 2 means the scanner reported an error, so only a toast is
                        // shown.
                        Toast.makeText(CameraActivity.this,"解析运单号条码失败",Toast.LENGTH_LONG).show();
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * The waybill scanner answers through its static listener; each answer is handed to
     * onActivityResult as request 1018 with the extras read there (result_type 1 and the number,
     * or 2 when the scanner failed).
     */
    private ISCardScanActivity.OnCardResultListener waybillListener = new ISCardScanActivity.OnCardResultListener() {
        @Override
        public void resultSuccessCallback(String resultCard, int recogizeType) {
            waybillResult(1, resultCard);
        }

        @Override
        public void resultSuccessKeepPreviewCallback(String resultCard, String resultShowKeepPreview, int recogizeType) {
        }

        @Override
        public void updatePreviewUICallBack(Activity a, RelativeLayout mainView, Camera c) {
        }

        @Override
        public void resultErrorCallBack(int errorCode) {
            waybillResult(2, null);
        }
    };

    /**
     * Turns the static listener's callbacks into an ordinary onActivityResult call on the UI
     * thread, so the adapter is only touched there. Type 1 carries the scanned text. Type 2
     * carries null.
     */
    private void waybillResult(final int resultType, final String resultString) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                data.putExtra("result_type", resultType);
                data.putExtra("result_string", resultString);
                onActivityResult(1018, RESULT_OK, data);
            }
        });
    }

    /**
     * Same linear search over the voice list, used by every caller except the message screen.
     */
    private RepeatPhoneBean isContainVoicePhone(String phone, ArrayList<PhoneListVoiceBean> phoneListVoiceBeans) {

        RepeatPhoneBean repeatPhoneBean = new RepeatPhoneBean();
        int len = phoneListVoiceBeans.size();
        for(int i=0;i<len;i++){
            PhoneListVoiceBean phoneListBean = phoneListVoiceBeans.get(i);
            String phoneNum = phoneListBean.getPhone();
            String code = phoneListBean.getCode();
            if(phone.equals(phoneNum)){
                repeatPhoneBean.setCode(code);
                repeatPhoneBean.setPhone(phoneNum);
                repeatPhoneBean.setRepeat(true);
                break;
            }

        }
        return repeatPhoneBean;
    }

    /**
     * Builds the prefix popup from layout popwindow_letter. Its list holds the 27 entries from
     * initLetterData.
     */
    public  void initLetterDialog(){

        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_letter,null,false);
        // Created 270 px wide and focusable. The height given here is replaced a few lines below.
        letterPopWindow = new PopupWindow(contentView,270,600,true);
        // A background drawable is set so that touches outside the popup dismiss it.
        letterPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        letterPopWindow.setOutsideTouchable(true);
        letterPopWindow.setTouchable(true);
        DividerDecoration decoration =  new DividerDecoration(Color.GRAY,1,10,10);
        decoration.setDrawLastItem(false);
        int height = this.getWindowManager().getDefaultDisplay().getHeight();
        // The popup height is three quarters of the display height. On a 1920-pixel-high display
        // that is 1440 px.
        letterPopWindow.setHeight(height*3/4);
        EasyRecyclerView recycler_letter_view  = (EasyRecyclerView) contentView.findViewById(R.id.recycler_letter_view);
        LinearLayoutManager linearLayoutManager  = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recycler_letter_view.setLayoutManager(linearLayoutManager);
        recycler_letter_view.addItemDecoration(decoration);
        letterListAdapter.addAll(letterListBeans);
        recycler_letter_view.setAdapter(letterListAdapter);
        // Choosing an entry sets the prefix label, closes the popup and saves the choice under
        // "letter". findView reads it on the next visit when the intent has no letter.
        letterListAdapter.setOnItemClickListener(
                new RecyclerArrayAdapter.OnItemClickListener(){
                    @Override
                    public void onItemClick(int position) {
                        LetterListBean  letterListBean = letterListAdapter.getAllData().get(position);
                        String  content = letterListBean.getContent();
                        txt_letter_code.setText(content);
                        letterPopWindow.dismiss();
                        // Saving here lets later scans and visits reuse the prefix. It takes
                        // effect for the next code that is built.
                        com.kernal.smartvisionocr.storage.PrefsHelper.saveString(getApplicationContext(),"letter",content);

                    }
                }
        );

    }
    /**
     * Lays out the landscape screen: preview, template column on the right, flash and back
     * buttons, and then the capture button. Only two cases are handled, a camera width equal to
     * the screen width or larger than it.
     */
    public void LandscapeView() {
        // Equal widths let the preview fill the width, and the template column takes the right 15
        // percent starting at 85 percent.
        if (srcWidth == screenWidth) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, srcHeight);
            surfaceView.setLayoutParams(layoutParams);
            layoutParams = new LayoutParams((int) (srcWidth * 0.15), srcHeight * 1);
            layoutParams.leftMargin = (int) (srcWidth * 0.85);
            layoutParams.topMargin = srcHeight * 0;
            bg_template_listView.setLayoutParams(layoutParams);

            type_template_HorizontallistView.setVisibility(View.GONE);
            type_template_listView.setVisibility(View.VISIBLE);
            layoutParams = new LayoutParams((int) (srcWidth * 0.15), (int) (srcHeight * 0.95));
            layoutParams.leftMargin = (int) (srcWidth * 0.85);
            layoutParams.topMargin = (int) (srcHeight * 0.05);
            type_template_listView.setLayoutParams(layoutParams);
            layoutParams = new LayoutParams((int) (srcWidth * 0.05), (int) (srcWidth * 0.05));
            layoutParams.leftMargin = (int) (srcWidth * 0.75);
            layoutParams.topMargin = (int) (srcHeight * 0.05);
            iv_camera_flash.setLayoutParams(layoutParams);
            layoutParams = new LayoutParams((int) (srcWidth * 0.05), (int) (srcWidth * 0.05));
            layoutParams.leftMargin = (int) (srcWidth * 0.05);
            layoutParams.topMargin = (int) (srcHeight * 0.05);
            iv_camera_back.setLayoutParams(layoutParams);
        } else if (srcWidth > screenWidth) {
            // A wider camera frame is scaled to the screen width and centred vertically. With
            // 1920x1080 against a 1794 screen width, the height is 1794*1080/1920 = 1009 and the
            // top margin is (1080-1009)/2 = 35. The right-side items move left by the surplus 126,
            // so the column starts at 1632-126 = 1506.
            int surfaceViewHeight = screenWidth * srcHeight / srcWidth;
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, surfaceViewHeight);
            layoutParams.topMargin = (srcHeight - surfaceViewHeight) / 2;
            surfaceView.setLayoutParams(layoutParams);
            layoutParams = new LayoutParams((int) (srcWidth * 0.15), srcHeight * 1);
            layoutParams.leftMargin = (int) (srcWidth * 0.85) - (srcWidth - screenWidth);
            layoutParams.topMargin = srcHeight * 0;
            bg_template_listView.setLayoutParams(layoutParams);

            type_template_HorizontallistView.setVisibility(View.GONE);
            type_template_listView.setVisibility(View.VISIBLE);
            layoutParams = new LayoutParams((int) (srcWidth * 0.15), srcHeight * 1);
            layoutParams.leftMargin = (int) (srcWidth * 0.85) - (srcWidth - screenWidth);
            layoutParams.topMargin = srcHeight * 0;
            type_template_listView.setLayoutParams(layoutParams);

            layoutParams = new LayoutParams((int) (srcWidth * 0.05), (int) (srcWidth * 0.05));
            layoutParams.leftMargin = (int) (srcWidth * 0.75) - (srcWidth - screenWidth);
            layoutParams.topMargin = (int) (srcHeight * 0.05);
            iv_camera_flash.setLayoutParams(layoutParams);

            layoutParams = new LayoutParams((int) (srcWidth * 0.05), (int) (srcWidth * 0.05));
            layoutParams.leftMargin = (int) (srcWidth * 0.05);
            layoutParams.topMargin = (int) (srcHeight * 0.05);
            iv_camera_back.setLayoutParams(layoutParams);
        }
        // The capture button and the scan-line animation depend on the same sizes, so they are
        // placed after the main layout.
        takepicButtonLandscapeView();
    }

    /**
     * Portrait counterpart of LandscapeView. Both template lists are hidden, and only two cases
     * are handled: camera height equal to the screen height or larger than it.
     */
    public void PortraitView() {
        // Equal heights let the preview fill the screen. The template strip sits at 93 to 95
        // percent of the height, and flash and back sit near the top.
        if (srcHeight == screenHeight) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, srcHeight);
            surfaceView.setLayoutParams(layoutParams);
            layoutParams = new LayoutParams(srcWidth, (int) (srcHeight * 0.085));
            layoutParams.topMargin = (int) (srcHeight * 0.93);
            bg_template_listView.setLayoutParams(layoutParams);
            type_template_listView.setVisibility(View.GONE);
            layoutParams = new LayoutParams(srcWidth, (int) (srcHeight * 0.085));
            layoutParams.topMargin = (int) (srcHeight * 0.95);
            type_template_HorizontallistView.setLayoutParams(layoutParams);
            type_template_HorizontallistView.setVisibility(View.GONE);
            layoutParams = new LayoutParams((int) (srcHeight * 0.05), (int) (srcHeight * 0.05));
            layoutParams.leftMargin = (int) (srcWidth * 0.8);
            layoutParams.topMargin = (int) (srcHeight * 0.05);
            iv_camera_flash.setLayoutParams(layoutParams);
            layoutParams = new LayoutParams((int) (srcHeight * 0.05), (int) (srcHeight * 0.05));
            layoutParams.leftMargin = (int) (srcWidth * 0.1);
            layoutParams.topMargin = (int) (srcHeight * 0.05);
            iv_camera_back.setLayoutParams(layoutParams);
        } else if (srcHeight > screenHeight) {
            // A taller camera frame is scaled to the screen height and centred horizontally. With
            // 1080x1920 against a 1794 screen height, the width is 1794*1080/1920 = 1009 and the
            // left margin is 35. The strip's top becomes (int)(1920*0.93) - 126 = 1659.
            int surfaceViewWidth = screenHeight * srcWidth / srcHeight;
            layoutParams = new LayoutParams(surfaceViewWidth, LayoutParams.MATCH_PARENT);
            layoutParams.leftMargin = (srcWidth - surfaceViewWidth) / 2;
            surfaceView.setLayoutParams(layoutParams);
            layoutParams = new LayoutParams(srcWidth, (int) (srcHeight * 0.085));
            layoutParams.topMargin = (int) (srcHeight * 0.93) - (srcHeight - screenHeight);
            layoutParams.leftMargin = (srcWidth - surfaceViewWidth) / 2;
            bg_template_listView.setLayoutParams(layoutParams);
            type_template_listView.setVisibility(View.GONE);
            layoutParams = new LayoutParams(srcWidth, (int) (srcHeight * 0.085));
            layoutParams.topMargin = (int) (srcHeight * 0.95) - (srcHeight - screenHeight);
            layoutParams.leftMargin = (srcWidth - surfaceViewWidth) / 2;
            type_template_HorizontallistView.setLayoutParams(layoutParams);
            type_template_HorizontallistView.setVisibility(View.GONE);

            layoutParams = new LayoutParams((int) (srcHeight * 0.05), (int) (srcHeight * 0.05));
            layoutParams.leftMargin = (int) (srcWidth * 0.8);
            layoutParams.topMargin = (int) (srcHeight * 0.05);
            iv_camera_flash.setLayoutParams(layoutParams);

            layoutParams = new LayoutParams((int) (srcHeight * 0.05), (int) (srcHeight * 0.05));
            layoutParams.leftMargin = (int) (srcWidth * 0.1);
            layoutParams.topMargin = (int) (srcHeight * 0.05);
            iv_camera_back.setLayoutParams(layoutParams);
        }
        // The capture button and scan line are recalculated for portrait after the main layout.
        takepicButtonPortraitView();
    }

    /**
     * Attaches the handlers for the back, flash and capture buttons and for both template lists.
     * Each list handler switches templates the same way and differs only in the landscape flag
     * passed to ViewfinderView and the sizes given to the result adapter.
     */
    public void ClickEvent() {
        // Back does not close the screen directly. It sets isFinishActivity, and the recognition
        // worker finishes the screen after its next pass.
        iv_camera_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                backLastActivtiy();
            }
        });
        // Toggles the flash and the stored "isOpenFlash" choice. The icon shows the action the
        // next tap will take: flash_off while the light is on, flash_on while it is off.
        iv_camera_flash.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The stored choice is read again at every camera configuration, so the flash
                // state survives a camera reopen.
                if (com.kernal.smartvisionocr.storage.PrefsHelper.getBoolean(CameraActivity.this,"isOpenFlash",false)) {
                    iv_camera_flash.setImageResource(getResources().getIdentifier("flash_on","drawable",getPackageName()));
                    com.kernal.smartvisionocr.storage.PrefsHelper.saveBoolean(CameraActivity.this, "isOpenFlash", false);
                    CameraSetting.getInstance(CameraActivity.this).closedCameraFlash(camera);
                } else {
                    com.kernal.smartvisionocr.storage.PrefsHelper.saveBoolean(CameraActivity.this, "isOpenFlash", true);
                    iv_camera_flash.setImageResource(getResources().getIdentifier("flash_off","drawable",getPackageName()));
                    CameraSetting.getInstance(CameraActivity.this).openCameraFlash(camera);
                }
            }
        });
        // Only sets recognizer flags. The next processed frame picks them up.
        imbtn_takepic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                vinRecogParameter.isTakePic = true;
                vinRecogParameter.isFirstProgram = true;
            }
        });
        // Landscape template column. A tap rebuilds the field list, replaces the overlay, moves
        // the scan line and sets the zoom for the new template.
        type_template_listView.setDividerHeight(0);
        type_template_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long position) {
                // The old fields and saved paths belong to the previous template, so both are
                // cleared before the new fields are built.
                recogResultModelList.clear();
                savePath.clear();
                isClick = false;
                selectedTemplateTypePosition = (int) position;
                ShowResultActivity.selectedTemplateTypePosition = selectedTemplateTypePosition;
                // Uses the tapped position, which was just stored as the selection, so the fields
                // match the highlighted entry.
                for (int x = 0; x < wlci.frameMap.get(wlci.entries.get((int) position).templateType).size(); x++) {
                    com.kernal.smartvisionocr.model.Setting recogResultModel = new com.kernal.smartvisionocr.model.Setting();
                    recogResultModel.value = wlci.frameMap.get(wlci.entries.get((int) position).templateType).get(x).name + ":";
                    recogResultModel.status = wlci.frameMap.get(wlci.entries.get((int) position).templateType).get(x).status;
                    recogResultModelList.add(recogResultModel);
                }
                // If there is no overlay yet, one is created first. The block below then replaces
                // it with one for the new template.
                if (myViewfinderView == null) {
                    AddView();
                }
                if (myViewfinderView != null) {
                    re.removeView(myViewfinderView);
                    myViewfinderView = null;
                    myViewfinderView = new ViewfinderView(CameraActivity.this, wlci,
                            wlci.entries.get(selectedTemplateTypePosition).templateType, true);
                    // fieldsPosition is static on ViewfinderView, so setting it here resets the
                    // field index for every reader, including the zoom check below.
                    myViewfinderView.fieldsPosition = 0;
                    re.addView(myViewfinderView);
                    vinRecogParameter.isFirstProgram = true;
                    isChangeType = true;
                    adapter.selectedPosition = (int) position;
                    adapter.notifyDataSetChanged();
                    recogResultAdapter = new RecogResultAdapter(CameraActivity.this,
                            recogResultModelList, screenWidth, screenWidth);
                    recogResultAdapter.isRecogSuccess = false;
                }
                // The capture button and scan line are recalculated because the new template's
                // first field has a different rectangle.
                if (islandscape == true) {
                    takepicButtonLandscapeView();
                } else {
                    takepicButtonPortraitView();
                }
                imbtn_takepic.setVisibility(View.VISIBLE);
                // The mobile-phone field zooms to 40 percent of the camera's maximum. A maximum of
                // 60 gives 24. Every other field resets the zoom to 0. Cameras without zoom
                // support are left alone.
                if (wlci.frameMap.get(wlci.entries.get(selectedTemplateTypePosition).templateType).get(ViewfinderView.fieldsPosition).ocrId.equals("SV_ID_YYZZ_MOBILEPHONE")) {
                    if (camera != null) {
                        Camera.Parameters params = camera.getParameters();
                        if (params.isZoomSupported()) {
                            params.setZoom((int) (params.getMaxZoom() * 0.4));
                            camera.setParameters(params);
                        }
                    }
                } else {
                    if (camera != null) {
                        Camera.Parameters params = camera.getParameters();
                        if (params.isZoomSupported()) {
                            params.setZoom(0);
                            camera.setParameters(params);
                        }
                    }
                }
            }
        });
        // Portrait template strip. The steps match the landscape handler except for the overlay's
        // landscape flag and the sizes passed to the result adapter.
        type_template_HorizontallistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long position) {
                recogResultModelList.clear();
                savePath.clear();
                isClick = false;
                selectedTemplateTypePosition = (int) position;
                ShowResultActivity.selectedTemplateTypePosition = selectedTemplateTypePosition;
                for (int x = 0; x < wlci.frameMap.get(wlci.entries.get((int) position).templateType).size(); x++) {
                    com.kernal.smartvisionocr.model.Setting recogResultModel = new com.kernal.smartvisionocr.model.Setting();
                    recogResultModel.value = wlci.frameMap.get(wlci.entries.get((int) position).templateType).get(x).name + ":";
                    recogResultModel.status = wlci.frameMap.get(wlci.entries.get((int) position).templateType).get(x).status;
                    recogResultModelList.add(recogResultModel);
                }
                if (myViewfinderView == null) {
                    AddView();
                }
                if (myViewfinderView != null) {
                    re.removeView(myViewfinderView);
                    myViewfinderView = null;
                    // false builds the portrait overlay.
                    myViewfinderView = new ViewfinderView(CameraActivity.this, wlci,
                            wlci.entries.get(selectedTemplateTypePosition).templateType, false);
                    myViewfinderView.fieldsPosition = 0;
                    re.addView(myViewfinderView);
                    vinRecogParameter.isFirstProgram = true;
                    isChangeType = true;
                    adapter.selectedPosition = (int) position;
                    adapter.notifyDataSetChanged();
                    recogResultAdapter = new RecogResultAdapter(CameraActivity.this,
                            recogResultModelList, srcWidth, screenHeight);
                    recogResultAdapter.isRecogSuccess = false;
                }
                if (islandscape == true) {
                    takepicButtonLandscapeView();
                } else {
                    takepicButtonPortraitView();
                }
                imbtn_takepic.setVisibility(View.VISIBLE);
                if (wlci.frameMap.get(wlci.entries.get(selectedTemplateTypePosition).templateType).get(myViewfinderView.fieldsPosition).ocrId.equals("SV_ID_YYZZ_MOBILEPHONE")) {
                    if (camera != null) {
                        Camera.Parameters params = camera.getParameters();
                        if (params.isZoomSupported()) {
                            params.setZoom((int) (params.getMaxZoom() * 0.4));
                            camera.setParameters(params);
                        }
                    }
                } else {
                    if (camera != null) {
                        Camera.Parameters params = camera.getParameters();
                        if (params.isZoomSupported()) {
                            params.setZoom(0);
                            camera.setParameters(params);
                        }
                    }
                }
            }
        });
    }

    /**
     * Drops the overlay from the container and clears the reference. The handler calls it before
     * each relayout.
     */
    public void RemoveView() {
        if (myViewfinderView != null) {
            myViewfinderView.destroyDrawingCache();
            re.removeView(myViewfinderView);
            myViewfinderView = null;
        }
    }

    /**
     * Builds the overlay for the current wlci, template and orientation, and adds it to the
     * container on top of the preview.
     */
    public void AddView() {
        if (islandscape == true) {
            myViewfinderView = new ViewfinderView(this, wlci,
                    wlci.entries.get(selectedTemplateTypePosition).templateType, true);
        } else {
            myViewfinderView = new ViewfinderView(this, wlci,
                    wlci.entries.get(selectedTemplateTypePosition).templateType, false);
        }
        re.addView(myViewfinderView);
    }

    /**
     * Places the capture button for landscape. It then builds a looping animation that sweeps down
     * the current field's rectangle, which it converts from fractions to pixels using the screen
     * size.
     */
    public void takepicButtonLandscapeView() {
        if (srcWidth == screenWidth) {
            layoutParams = new LayoutParams((int) (srcWidth * 0.05), (int) (srcWidth * 0.05));
            layoutParams.leftMargin = (int) (srcWidth * 0.7);
            layoutParams.topMargin = (int) (srcHeight * 0.43);
            imbtn_takepic.setLayoutParams(layoutParams);
        } else if (srcWidth > screenWidth) {
            layoutParams = new LayoutParams((int) (srcWidth * 0.05), (int) (srcWidth * 0.05));
            layoutParams.leftMargin = (int) (srcWidth * 0.66);
            layoutParams.topMargin = (int) (srcHeight * 0.43);
            imbtn_takepic.setLayoutParams(layoutParams);
        }
        // For example, leftPointX 0.1 and width 0.8 on a 1080 px wide screen give LeftPointX 108
        // and RightPointX 972. Top and bottom are computed the same way from leftPointY, height
        // and screenHeight.
        int LeftPointX = (int) (wlci.frameMap.get(wlci.entries.get(selectedTemplateTypePosition).templateType)
                .get(myViewfinderView.fieldsPosition).leftPointX * screenWidth);
        int LeftPointY = (int) (wlci.frameMap.get(wlci.entries.get(selectedTemplateTypePosition).templateType)
                .get(myViewfinderView.fieldsPosition).leftPointY * screenHeight);
        int RightPointX = (int) ((wlci.frameMap.get(wlci.entries.get(selectedTemplateTypePosition)
                .templateType).get(myViewfinderView.fieldsPosition).width + wlci.frameMap.get(
                wlci.entries.get(selectedTemplateTypePosition)
                        .templateType).get(myViewfinderView.fieldsPosition).leftPointX) * screenWidth);
        int RightPointY = (int) ((wlci.frameMap.get(wlci.entries.get(selectedTemplateTypePosition)
                .templateType).get(myViewfinderView.fieldsPosition).height + wlci.frameMap.get(
                wlci.entries.get(selectedTemplateTypePosition)
                        .templateType).get(myViewfinderView.fieldsPosition).leftPointY) * screenHeight);
        layoutParams = new LayoutParams(RightPointX - LeftPointX,
                LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = 0;
        // The sweep starts 30 px above the field on screens at least 1080 px high and 15 px above
        // on smaller ones. One pass takes 1.5 s and repeats without end.
        if (screenHeight >= 1080) {
            verticalAnimation = new TranslateAnimation(LeftPointX, LeftPointX, LeftPointY - 30, RightPointY - 30);
        } else {
            verticalAnimation = new TranslateAnimation(LeftPointX, LeftPointX, LeftPointY - 15, RightPointY - 15);
        }

        verticalAnimation.setDuration(1500);//设置动画持续时间
        verticalAnimation.setRepeatCount(Animation.INFINITE);//设置是否重复播放
    }

    /**
     * Portrait counterpart. The button sits at 86 percent of the width, and the sweep is computed
     * exactly as in the landscape method.
     */
    public void takepicButtonPortraitView() {
        if (srcHeight == screenHeight) {
            layoutParams = new LayoutParams((int) (srcHeight * 0.05), (int) (srcHeight * 0.05));
            layoutParams.leftMargin = (int) (srcWidth * 0.86);
            layoutParams.topMargin = (int) (srcHeight * 0.415);
            imbtn_takepic.setLayoutParams(layoutParams);
        } else if (srcHeight > screenHeight) {
            layoutParams = new LayoutParams((int) (srcHeight * 0.05), (int) (srcHeight * 0.05));
            layoutParams.leftMargin = (int) (srcWidth * 0.86);
            layoutParams.topMargin = (int) (srcHeight * 0.39);
            imbtn_takepic.setLayoutParams(layoutParams);
        }
        int LeftPointX = (int) (wlci.frameMap.get(wlci.entries.get(selectedTemplateTypePosition).templateType)
                .get(myViewfinderView.fieldsPosition).leftPointX * screenWidth);
        int LeftPointY = (int) (wlci.frameMap.get(wlci.entries.get(selectedTemplateTypePosition).templateType)
                .get(myViewfinderView.fieldsPosition).leftPointY * screenHeight);
        int RightPointX = (int) ((wlci.frameMap.get(wlci.entries.get(selectedTemplateTypePosition)
                .templateType).get(myViewfinderView.fieldsPosition).width + wlci.frameMap.get(
                wlci.entries.get(selectedTemplateTypePosition)
                        .templateType).get(myViewfinderView.fieldsPosition).leftPointX) * screenWidth);
        int RightPointY = (int) ((wlci.frameMap.get(wlci.entries.get(selectedTemplateTypePosition)
                .templateType).get(myViewfinderView.fieldsPosition).height + wlci.frameMap.get(
                wlci.entries.get(selectedTemplateTypePosition)
                        .templateType).get(myViewfinderView.fieldsPosition).leftPointY) * screenHeight);
        layoutParams = new LayoutParams(RightPointX - LeftPointX,
                LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = 0;
        if (screenHeight >= 1080) {
            verticalAnimation = new TranslateAnimation(LeftPointX, LeftPointX, LeftPointY - 30, RightPointY - 30);
        } else {
            verticalAnimation = new TranslateAnimation(LeftPointX, LeftPointX, LeftPointY - 15, RightPointY - 15);
        }
        verticalAnimation.setDuration(1500);//设置动画持续时间
        verticalAnimation.setRepeatCount(Animation.INFINITE);//设置是否重复播放
    }

    /**
     * Surface callbacks arrive on the main thread, so runOnUiThread runs the configuration at
     * once. It needs the camera that onResume opened.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        runOnUiThread(initCameraParams);
    }


    /**
     * Starts the autofocus loop. Each message 100 refocuses and posts the next one 2.5 s later.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        Message msg =  new Message();
        msg.what =100;
        mAutoFocusHandler.sendMessage(msg);
    }

    /**
     * The camera is released in onPause rather than here.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    /**
     * Decides whether the current field needs the phone zoom, then opens the camera. The overlay
     * must already exist, because its field index is read here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (wlci.frameMap.get(wlci.entries.get(selectedTemplateTypePosition)
                .templateType).get(myViewfinderView.fieldsPosition).ocrId.equals("SV_ID_YYZZ_MOBILEPHONE")) {
            isSetZoom = true;
        } else {
            isSetZoom = false;
        }
        // Opening happens on every resume because onPause closes the camera.
        OpenCameraAndSetParameters();
    }

    /**
     * Type 0 fully closes the camera so other apps can use it while this screen is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        CloseCameraAndStopTimer(0);

    }

    /**
     * Main-thread handler shared by the worker, the layout listener and the rotation check. Code
     * 101 is a recognition error, 102 adds a number, 5 means a size change, and any other code is
     * a new display rotation (0 to 3).
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // A single toast is reused, so repeated errors update its text instead of stacking new
            // toasts.
            if(msg.what == 101){
                if(toast != null) {
                    toast.setText("识别错误，错误码：" + mRecogOpera.error);
                }else{
                    toast  = Toast.makeText(getApplicationContext(), "识别错误，错误码："+ mRecogOpera.error, Toast.LENGTH_LONG);
                }

                toast.show();
            }else if(msg.what == 102){
                // Builds a bare bean that has only the phone number, with no code, time or
                // template id. It is appended to phones and the whole list is added to the
                // adapter.
                String phone  = (String) msg.obj;
                PhoneBean phoneBean = new PhoneBean();
                phoneBean.setPhone(phone);
                phones.add(phoneBean);
                phoneListAdapter.addAll(phones);
                phoneListAdapter.notifyDataSetChanged();
            } else {
                // Both size change and rotation start by refreshing sizes and removing the
                // overlay, because the overlay's geometry depends on them.
                getPhoneSizeAndRotation();
                // After a successful read, the field index goes back to the first field.
                if(recogResultAdapter.isRecogSuccess){
                    myViewfinderView.fieldsPosition = 0;
                }
                RemoveView();
                vinRecogParameter.isFirstProgram = true;
                // A size change keeps the orientation and only re-lays the views. The overlay is
                // rebuilt only while scanning is still open.
                if (msg.what == 5) {
                    if (islandscape == true) {
                        LandscapeView();
                    } else {
                        PortraitView();
                    }
                    if (!recogResultAdapter.isRecogSuccess) {
                        AddView();
                    }
                } else {
                    // A rotation selects the matching templates and list, rebuilds the adapter,
                    // and turns the camera preview to match the new rotation.
                    SetScreenOritation();
                    changeData();
                    if (!recogResultAdapter.isRecogSuccess) {
                        AddView();
                    }
                    if (camera != null) {
                        rotation = CameraSetting.getInstance(CameraActivity.this).setCameraDisplayOrientation(uiRot);
                        camera.setDisplayOrientation(rotation);
                    }
                }
            }
        }

    };

    /**
     * Keeps autofocus running while the camera is open. onDestroy removes pending message 100 to
     * stop the loop.
     */
    private Handler mAutoFocusHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            if(msg.what == 100){
                CameraSetting.getInstance(CameraActivity.this).autoFocus(camera);
                // The loop reschedules itself, so one message from surfaceChanged keeps it going
                // until the message is removed.
                mAutoFocusHandler.sendEmptyMessageDelayed(100,2500);
            }
        };
    };

    private VINRecogResult vinRecogResult;
    private ArrayList<String> list_recogSult;
    private ArrayList<String> savePath;
    private String[] httpContent;
    /**
     * One worker thread with room for one waiting task. Together with the sum counter, this keeps
     * recognition to one frame at a time.
     */
    private ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 3L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(1));
    /**
     * Stops the preview but keeps the camera object. It then sends the first field's value to the
     * handler as message 102 and sets the exit transition.
     */
    public Runnable updateUI = new Runnable() {

        public void run() {
            // Type 1 only detaches the preview callback and stops the preview, so no further
            // frames arrive.
            CloseCameraAndStopTimer(1);
            regionPos = mRecogOpera.regionPos;
            list_recogSult.clear();
            phones.clear();
            // The first result field holds the number the worker wrote. An empty value sends no
            // message.
            String phone = recogResultModelList.get(0).value;
            if (!TextUtils.isEmpty(phone)) {
                Message msg = handler.obtainMessage();
                msg.obj = phone;
                msg.what = 102;
                handler.sendMessage(msg);
            }
            overridePendingTransition(getResources().getIdentifier("zoom_enter","anim",getApplication().getPackageName()),
                    getResources().getIdentifier("push_down_out","anim",getApplication().getPackageName()));
        }
    };
    /**
     * Closes the camera, sets the exit transition and finishes. The worker runs it on the UI
     * thread once isFinishActivity is set.
     */
    public Runnable finishActivity = new Runnable() {

        public void run() {
            CloseCameraAndStopTimer(0);
            overridePendingTransition(getResources().getIdentifier("zoom_enter","anim",getApplication().getPackageName()),
                    getResources().getIdentifier("push_down_out","anim",getApplication().getPackageName()));
            finish();
        }
    };
    /**
     * One parameter object reused for every frame. The worker overwrites its fields before each
     * startOcr call.
     */
    private VINRecogParameter vinRecogParameter = new VINRecogParameter();

    /**
     * Counts recognition passes in flight. onPreviewFrame raises it to 1 before queuing a pass,
     * and the pass lowers it at the end.
     */
    private volatile int sum = 0;
    /**
     * Readings collected for the vote. Only the worker thread reads and writes it.
     */
    ArrayList<String> phoneNums  =  new ArrayList<>();
    /**
     * Applies the camera parameters with the preview aspect ratio and then restores the stored
     * flash state. The ratio is always long side over short side, for example 1920/1080 = 1.78 in
     * both orientations.
     */
    private Runnable initCameraParams = new Runnable() {

        public void run() {
            // Without a camera the parameter step is skipped, but the flash icon is still updated
            // from the stored choice.
            if (camera != null) {
                if (islandscape) {
                    CameraSetting.getInstance(CameraActivity.this)
                            .setCameraParameters(CameraActivity.this, surfaceHolder,
                                    CameraActivity.this, camera, (float) srcWidth / srcHeight,
                                    srcList, false, rotation, isSetZoom);
                } else {
                    CameraSetting.getInstance(CameraActivity.this)
                            .setCameraParameters(CameraActivity.this, surfaceHolder,
                                    CameraActivity.this, camera, (float) srcHeight / srcWidth,
                                    srcList, false, rotation, isSetZoom);
                }
                //获取摄像头支持的最佳分辨率
                size = camera.getParameters().getPreviewSize();
            }

            // Reapplying the flash choice here keeps the light consistent after each
            // reconfiguration.
            if ( com.kernal.smartvisionocr.storage.PrefsHelper.getBoolean(CameraActivity.this, "isOpenFlash", false)) {
                iv_camera_flash.setImageResource(getResources().getIdentifier("flash_off","drawable",getPackageName()));
                CameraSetting.getInstance(CameraActivity.this).openCameraFlash(camera);
            } else {
                iv_camera_flash.setImageResource(getResources().getIdentifier("flash_on","drawable",getPackageName()));
                CameraSetting.getInstance(CameraActivity.this).closedCameraFlash(camera);
            }
        }
    };
    /**
     * Runs for each preview frame. It watches the display rotation, and when scanning is open and
     * the SDK started cleanly, it queues the frame for recognition unless a pass is already
     * running.
     */
    @Override
    public void onPreviewFrame(final byte[] bytes, Camera camera) {
        // The rotation is checked on every frame, so an orientation change is noticed within one
        // frame even without a configuration callback.
        uiRot = getWindowManager().getDefaultDisplay().getRotation();
        if (uiRot != tempUiRot) {
            Message mesg = new Message();
            mesg.what = uiRot;
            handler.sendMessage(mesg);
            tempUiRot = uiRot;
        }

        // Frames are skipped after a successful vote until onEvent reopens scanning, and also
        // whenever SDK initialisation did not return 0.
        if (!recogResultAdapter.isRecogSuccess && mRecogOpera.iTH_InitSmartVisionSDK == 0) {
           // Frames that arrive while a pass is running are dropped, not queued.
           if(sum==0) {
               sum++;
               threadPoolExecutor.execute(new Runnable() {
                   @Override
                   public void run() {
                       // sum was raised on the main thread before execute(), so no second
                       // preview frame can pass the sum==0 check while this pass is pending.
                       vinRecogParameter.data = bytes;
                       vinRecogParameter.islandscape = islandscape;
                       vinRecogParameter.rotation = rotation;
                       vinRecogParameter.selectedTemplateTypePosition = selectedTemplateTypePosition;
                       vinRecogParameter.wlci = wlci;
                       vinRecogParameter.size = size;
                       vinRecogResult = mRecogOpera.startOcr(vinRecogParameter);
                       // When back was pressed, this pass marks scanning finished and closes the
                       // screen instead of using its result.
                       if (isFinishActivity) {
                           recogResultAdapter.isRecogSuccess = true;
                           runOnUiThread(finishActivity);
                       } else if (vinRecogResult == null || vinRecogResult.result == null) {
                           // An empty result with an error code other than -1 shows the error
                           // toast through message 101. With -1, the frame is silently ignored.
                           if (mRecogOpera.error != -1) {
                               Message message = new Message();
                               message.what = 101;
                               handler.sendMessage(message);
                           }
                       } else {
                           // A non-empty reading is either stored or, once three are stored,
                           // triggers the vote. The reading that triggers the vote is not counted
                           // in it.
                           String recogResult = vinRecogResult.result;
                           if (recogResult == null || "".equals(recogResult)) {
                           } else {
                               // After several readings, the most frequently recognised number wins
                               if (phoneNums.size() >= 3) {
                                   // Counts each distinct reading. Stored readings "x", "x" and
                                   // "y" give x=2 and y=1, so max is 2 and "x" is chosen with
                                   // repeat count "2". On a tie, the first match in HashMap
                                   // iteration order is chosen.
                                   HashMap<String, Integer> hashMap = new HashMap<>();

                                   for (String string : phoneNums) {
                                       if (hashMap.containsKey(string)) {
                                           int count = hashMap.get(string);
                                           hashMap.put(string, count + 1);
                                           System.out.println("string 手机号码：" + string + "===" + (count + 1) + "次");
                                       } else {
                                           hashMap.put(string, 1);
                                       }
                                   }
                                   // max is the highest count. The loop below picks the first
                                   // entry that has that count.
                                   Collection<Integer> values = hashMap.values();
                                   int max = Collections.max(values);
                                   String phoneNum = null;
                                   PhoneInfo phoneInfo = new PhoneInfo();
                                   for (Map.Entry<String, Integer> entry : hashMap.entrySet()) {
                                       if (max == entry.getValue()) {
                                           phoneNum = entry.getKey();
                                           phoneInfo.setPhone(phoneNum);
                                           phoneInfo.setRepeatCount(String.valueOf(max));
                                           System.out.println("string ==手机号码：" + phoneNum + "识别最多===有" + max + "次");
                                           break;
                                       }
                                   }
                                   // Closing scanning stops onPreviewFrame from queuing more
                                   // frames until onEvent or the repeat check below reopens it.
                                   recogResultAdapter.isRecogSuccess = true;
                                   // The vibrator is fetched before the event is posted, so
                                   // onEvent finds it set.
                                   mVibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
                                   savePath = vinRecogResult.savePath;
                                   httpContent = vinRecogResult.httpContent;
                                   System.out.println("string ==手机号码：recogResultModelList.get(ViewfinderView.fieldsPosition).resultValue =" + phoneNum + "识别最多===有" + max + "次");
                                   // The winning number is written into the current field's entry,
                                   // which updateUI and other screens read.
                                   recogResultModelList.get(myViewfinderView.fieldsPosition).value = phoneNum;
                                   phoneNums.clear();

                                   // The same number as the last one sent reopens scanning at once
                                   // and sends nothing, so a label left in view is not added
                                   // repeatedly.
                                   if (tempPhone != null && tempPhone.equals(phoneNum)) {
                                       recogResultAdapter.isRecogSuccess = false;
                                   } else {
                                       // A new number goes to the main thread through EventBus.
                                       // The repeat count is set whenever a winner was found, so
                                       // the check passes in that case.
                                       Message message = new Message();
                                       if(phoneInfo.getRepeatCount() != null) {
                                           message.obj = phoneInfo;
                                           EventBus.getDefault().post(message);
                                       }
                                       // The one-second pause keeps sum at 1, so no frames are
                                       // recognised in that time even if scanning reopens
                                       // meanwhile.
                                       try {
                                           Thread.sleep(1000);
                                       } catch (Exception e) {

                                       }

                                   }

                               } else {
                                   // Until three readings are stored, each non-empty reading is
                                   // added to the pool.
                                   System.out.println("string 放入识别手机号码：============" + recogResult);
                                   phoneNums.add(recogResult);
                               }
                           }
                       }
                       // Lowering the counter lets the next frame start a pass.
                       sum--;
                   }
               });
           }

        }else{
            // Frames are ignored while scanning is closed or the SDK is not ready.
            return;
        }
    }

    /**
     * Receives the worker's vote result on the main thread. A number that fails the format check
     * only reopens scanning. A valid one vibrates the phone, is remembered as tempPhone, and goes
     * to the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message msg) {
        PhoneInfo phoneInfo  = (PhoneInfo) msg.obj;
        String phone  = phoneInfo.getPhone();
        // UtilRegex.checkMobile is the same check that hand-typed numbers pass in the text
        // watcher.
        if(!UtilRegex.checkMobile(phone)){
            recogResultAdapter.isRecogSuccess = false;
        }else{
            // Scanning is reopened before the request returns, so the camera keeps reading while
            // the server answers.
            mVibrator.vibrate(200);
            tempPhone = phone;
            recogResultAdapter.isRecogSuccess = false;
            comparePhoneInfo(phoneInfo);
        }
    }

    /**
     * Deletes the file at the given path. Errors are only printed, and File.delete simply returns
     * false when the file is missing.
     */
    public static void delFile(String filePathAndName) {
        try {
            String filePath = filePathAndName;
            filePath = filePath.toString();
            File myDelFile = new File(filePath);
            myDelFile.delete();
        } catch (Exception e) {
            System.out.println("删除文件操作出错");
            e.printStackTrace();
        }
    }

    /**
     * Shuts down the worker, frees the SDK, stops the autofocus loop, removes the overlay and
     * unregisters from EventBus.
     */
    @Override
    protected void onDestroy() {
        // shutdown lets a pass that is already running finish but accepts no new frames.
        if (threadPoolExecutor != null) {
            threadPoolExecutor.shutdown();
        }
        mRecogOpera.freeKernalOpera(this);
        mAutoFocusHandler.removeMessages(100);

        if (myViewfinderView != null) {
            re.removeView(myViewfinderView);
            myViewfinderView.destroyDrawingCache();
            // The static field index is reset so the next screen using ViewfinderView starts at
            // the first field.
            myViewfinderView.fieldsPosition = 0;
            myViewfinderView = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        customCreatHorizAlertDialog.cancel();
    }

    /**
     * Consumes every key. A back press with no repeat sets the finish flag, and every other key is
     * swallowed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            backLastActivtiy();
        }
        return true;
    }

    /**
     * Only sets the flag. The worker finishes the screen after its next pass, so closing needs the
     * preview to be delivering frames.
     */
    public void backLastActivtiy() {
        isFinishActivity = true;
    }

    /**
     * Opens the back camera if none is open and sets its display orientation. Exceptions are
     * printed and leave camera as it was.
     */
    public void OpenCameraAndSetParameters() {
        try {
            if (camera == null) {
                camera = CameraSetting.getInstance(this).open(Camera.CameraInfo.CAMERA_FACING_BACK,camera);
                rotation = CameraSetting.getInstance(CameraActivity.this).setCameraDisplayOrientation(uiRot);
                // On the first call the parameters are left to initCameraParams, which
                // surfaceCreated runs. Later calls, after a pause closed the camera, apply them
                // here.
                if (!isFirstIn) {
                    if (islandscape) {
                        CameraSetting.getInstance(CameraActivity.this)
                                .setCameraParameters(CameraActivity.this, surfaceHolder, CameraActivity.this, camera,
                                        (float) srcWidth / srcHeight, srcList, false, rotation, isSetZoom);
                    } else {
                        CameraSetting.getInstance(CameraActivity.this)
                                .setCameraParameters(CameraActivity.this, surfaceHolder, CameraActivity.this, camera,
                                        (float) srcHeight / srcWidth, srcList, false, rotation, isSetZoom);
                    }
                }

                isFirstIn = false;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Type 1 stops the preview but keeps the camera open. Any other type closes it and stores what
     * closeCamera returns in camera.
     */
    public void CloseCameraAndStopTimer(int type) {
        if (camera != null) {
            if(type ==1){
                if (camera != null) {
                    camera.setPreviewCallback(null);
                    camera.stopPreview();
                }
            }else{
                camera = CameraSetting.getInstance(this).closeCamera(camera);
            }

        }
    }
    /**
     * Formats a number for display by inserting dashes after the third and seventh characters.
     * "12345678901" becomes "123-4567-8901". A shorter string gets only the dashes its length
     * reaches.
     */
    private String addDivider(String phone){

        char[] chars = phone.toCharArray();
        String result = "";
        for(int i=0;i<chars.length;i++){
            if(i == 2){
                result += chars[i]+"-";
            }else if(i == 6){
                result += chars[i]+"-";
            }else {
                result += chars[i];
            }
        }
        return  result;
    }


    /**
     * Fills the prefix list with "无" followed by A to Z, 27 entries in all. Choosing "无" gives
     * codes with no prefix.
     */
    public void initLetterData(){
        LetterListBean letterListBeanNo = new LetterListBean();
        letterListBeanNo.setContent("无");
        LetterListBean letterListBeanA = new LetterListBean();
        letterListBeanA.setContent("A");
        LetterListBean letterListBeanB = new LetterListBean();
        letterListBeanB.setContent("B");
        LetterListBean letterListBeanC = new LetterListBean();
        letterListBeanC.setContent("C");
        LetterListBean letterListBeanD = new LetterListBean();
        letterListBeanD.setContent("D");
        LetterListBean letterListBeanE = new LetterListBean();
        letterListBeanE.setContent("E");
        LetterListBean letterListBeanF = new LetterListBean();
        letterListBeanF.setContent("F");
        LetterListBean letterListBeanG = new LetterListBean();
        letterListBeanG.setContent("G");
        LetterListBean letterListBeanH = new LetterListBean();
        letterListBeanH.setContent("H");
        LetterListBean letterListBeanI = new LetterListBean();
        letterListBeanI.setContent("I");
        LetterListBean letterListBeanJ = new LetterListBean();
        letterListBeanJ.setContent("J");
        LetterListBean letterListBeanK = new LetterListBean();
        letterListBeanK.setContent("K");
        LetterListBean letterListBeanL = new LetterListBean();
        letterListBeanL.setContent("L");
        LetterListBean letterListBeanM = new LetterListBean();
        letterListBeanM.setContent("M");
        LetterListBean letterListBeanN = new LetterListBean();
        letterListBeanN.setContent("N");
        LetterListBean letterListBeanO = new LetterListBean();
        letterListBeanO.setContent("O");
        LetterListBean letterListBeanP = new LetterListBean();
        letterListBeanP.setContent("P");
        LetterListBean letterListBeanQ = new LetterListBean();
        letterListBeanQ.setContent("Q");
        LetterListBean letterListBeanR = new LetterListBean();
        letterListBeanR.setContent("R");
        LetterListBean letterListBeanS = new LetterListBean();
        letterListBeanS.setContent("S");
        LetterListBean letterListBeanT = new LetterListBean();
        letterListBeanT.setContent("T");
        LetterListBean letterListBeanU = new LetterListBean();
        letterListBeanU.setContent("U");
        LetterListBean letterListBeanV = new LetterListBean();
        letterListBeanV.setContent("V");
        LetterListBean letterListBeanW = new LetterListBean();
        letterListBeanW.setContent("W");
        LetterListBean letterListBeanX = new LetterListBean();
        letterListBeanX.setContent("X");
        LetterListBean letterListBeanY = new LetterListBean();
        letterListBeanY.setContent("Y");
        LetterListBean letterListBeanZ = new LetterListBean();
        letterListBeanZ.setContent("Z");
        letterListBeans.add(letterListBeanNo);
        letterListBeans.add(letterListBeanA);
        letterListBeans.add(letterListBeanB);
        letterListBeans.add(letterListBeanC);
        letterListBeans.add(letterListBeanD);
        letterListBeans.add(letterListBeanE);
        letterListBeans.add(letterListBeanF);
        letterListBeans.add(letterListBeanG);
        letterListBeans.add(letterListBeanH);
        letterListBeans.add(letterListBeanI);
        letterListBeans.add(letterListBeanJ);
        letterListBeans.add(letterListBeanK);
        letterListBeans.add(letterListBeanL);
        letterListBeans.add(letterListBeanM);
        letterListBeans.add(letterListBeanN);
        letterListBeans.add(letterListBeanO);
        letterListBeans.add(letterListBeanP);
        letterListBeans.add(letterListBeanQ);
        letterListBeans.add(letterListBeanR);
        letterListBeans.add(letterListBeanS);
        letterListBeans.add(letterListBeanT);
        letterListBeans.add(letterListBeanU);
        letterListBeans.add(letterListBeanV);
        letterListBeans.add(letterListBeanW);
        letterListBeans.add(letterListBeanX);
        letterListBeans.add(letterListBeanY);
        letterListBeans.add(letterListBeanZ);
    }


    /**
     * Holds the views of one row in item_scan_phon: number, status, repeat and legality badges,
     * pickup code, waybill number and delete icon.
     */
    public class PhoneListHoldView extends BaseViewHolder<PhoneBean>{
         public TextView txt_phone;
         public TextView txt_phone_status;
         public TextView txt_phone_repeat;
         public TextView txt_ordernum;
         public TextView txt_code;
         public TextView txt_phone_regal;
         public ImageView img_delete;
        /**
         * Views are looked up once, when the holder is created, through BaseViewHolder's $ helper.
         */
        public PhoneListHoldView(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_scan_phon);
            txt_phone = (TextView)$(R.id.txt_phone);
            img_delete = (ImageView)$(R.id.img_delete);
            txt_phone_status = (TextView)$(R.id.txt_phone_status);
            txt_code = (TextView)$(R.id.txt_code);
            txt_phone_repeat = (TextView)$(R.id.txt_phone_repeat);
            txt_ordernum = (TextView)$(R.id.txt_ordernum);
            txt_phone_regal = (TextView)$(R.id.txt_phone_regal);

        }
    }

    /**
     * Draws the scanned numbers. Each row also offers deletion with confirmation and a tap-to-edit
     * dialog.
     */
    public class PhoneListAdapter extends RecyclerArrayAdapter<PhoneBean>{

        public PhoneListAdapter(Context context) {
            super(context);
        }

        /**
         * Reads the bean at this position from the adapter's own data, formats it, and sets each
         * badge from the bean's flags.
         */
        @Override
        public void OnBindViewHolder(BaseViewHolder holder, final int position) {
            final PhoneListHoldView phoneListHoldView = (PhoneListHoldView) holder;
            List<PhoneBean> phones_  =  phoneListAdapter.getAllData();
            final PhoneBean phoneBean  =  phones_.get(position);
            boolean neePhone =  phoneBean.isNewPhone();
            String code  =      phoneBean.getCode();
            String phone = phoneBean.getPhone();
            boolean isRepeat  = phoneBean.getIsRepeat();
            String orderNum  = phoneBean.getOrderNum();
            String is_regal  = phoneBean.getIs_regal();
            String recogNum  = phoneBean.getRecogNum();
            // A missing recogNum counts as 0, so hand-typed numbers are drawn in black.
            int recogInt = 0;
            if(recogNum != null) {
               recogInt = Integer.parseInt(recogNum);
            }

            // Only the displayed text gets dashes. The bean keeps the plain number.
            phone  = addDivider(phone);

            if ("1".equals(delivery_code)) {
                phoneListHoldView.txt_ordernum.setVisibility(View.VISIBLE);
            }else {
                phoneListHoldView.txt_ordernum.setVisibility(View.GONE);
            }
            // INVISIBLE keeps the badge's space, so the columns stay aligned whether or not it
            // shows.
            if(isRepeat){
                phoneListHoldView.txt_phone_repeat.setVisibility(View.VISIBLE);
            }else {
                phoneListHoldView.txt_phone_repeat.setVisibility(View.INVISIBLE);
            }
            if(neePhone){
               phoneListHoldView.txt_phone_status.setVisibility(View.VISIBLE);
            }else {
               phoneListHoldView.txt_phone_status.setVisibility(View.INVISIBLE);
            }
            // The legality badge appears only for "0". A missing value or "1" hides it.
            if("0".equals(is_regal)){
                phoneListHoldView.txt_phone_regal.setVisibility(View.VISIBLE);
            }else {
                phoneListHoldView.txt_phone_regal.setVisibility(View.INVISIBLE);
            }
            phoneListHoldView.txt_phone.setText(phone);
            // Red marks a number chosen from a single reading. An edited row is set to "2" and
            // turns black.
            if(recogInt == 1){
                phoneListHoldView.txt_phone.setTextColor(getResources().getColor(R.color.red));
            }else{
                phoneListHoldView.txt_phone.setTextColor(getResources().getColor(R.color.black));
            }
            phoneListHoldView.txt_code.setText(code);
            phoneListHoldView.txt_ordernum.setText(orderNum);
            // Deletion asks for confirmation first.
            phoneListHoldView.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CameraActivity.this);
                    builder.setIcon(R.drawable.ic_launcher_round);
                    builder.setTitle("提示");
                    builder.setMessage("确认删除吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Removal happens in both the backing list and the adapter, and also
                            // in the database when a list was saved earlier or the number was
                            // written there as it was added. This stops the number from
                            // reappearing on the next visit.
                            phones.remove(phoneBean);
                            // Uses the position captured when the row was bound.
                            phoneListAdapter.remove(position);
                            phoneListAdapter.notifyDataSetChanged();
                            // A row may be in the database because a list was saved earlier or
                            // because it was written when added. Either check leads to the key
                            // lookup before deleting.
                            String  issave_scan  = com.kernal.smartvisionocr.storage.PrefsHelper.getString(CameraActivity.this,"issave_scan","0");
                            if("1".equals(issave_scan) || phoneBeanDao.hasKey(phoneBean)) {
                                boolean hasBean = phoneBeanDao.hasKey(phoneBean);
                                if (hasBean) {
                                    daoSession.delete(phoneBean);
                                    phoneBeanDao.delete(phoneBean);
                                }
                            }
                            int count  = phoneListAdapter.getAllData().size();
                            String countStr = "本次已经识别" + count + "条";
                            txt_ok_count.setText(countStr);

                            // Deleting the newest row rolls the counter back to that row's number,
                            // unless it was a repeat. Code "A7" puts 7 back into the field and
                            // into "num", so the next new number reuses 7.
                            if(position == 0){
                                String code = phoneBean.getCode();
                                boolean isRepeate = phoneBean.getIsRepeat();
                                if(code != null) {
                                    // Only the first character is checked for a letter, matching
                                    // prefixes made of one letter.
                                    char ch = code.charAt(0);
                                    String numStr;
                                    if (Character.isLetter(ch)) {
                                        numStr = code.substring(1, code.length());
                                    }else{
                                        numStr = code.substring(0, code.length());
                                    }

                                    // Repeats never advanced the counter, so deleting one leaves
                                    // the counter as it is.
                                    if(!isRepeate) {
                                        com.kernal.smartvisionocr.storage.PrefsHelper
                                                .saveString(CameraActivity.this, "num", numStr);
                                        edt_input_code.setText(numStr);
                                    }
                                }


                            }
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            });
            // Tapping the number opens the edit dialog for this bean and position.
            phoneListHoldView.txt_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   showEditDialog(CameraActivity.this,phoneBean,position);
                }
            });
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhoneListHoldView(parent);
        }
    }

    /**
     * Draws the prefix choices from initLetterData. Clicks are handled by the listener set in
     * initLetterDialog.
     */
    public class LetterListAdapter extends RecyclerArrayAdapter<LetterListBean>{
        public LetterListAdapter(Context context) {
            super(context);
        }

        @Override
        public void OnBindViewHolder(BaseViewHolder holder, int position) {
            LetterListHolderView letterListHolderView = (LetterListHolderView) holder;
            List<LetterListBean> letterListBeans = letterListAdapter.getAllData();
            LetterListBean letterListBean = letterListBeans.get(position);
            String content = letterListBean.getContent();

            letterListHolderView.letter_content.setText(content);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new LetterListHolderView(parent);
        }
    }

    /**
     * Holds the single text view of an item_letter row.
     */
    public class LetterListHolderView extends BaseViewHolder<LetterListBean>{
        public TextView letter_content;
        public LetterListHolderView(ViewGroup parent) {
            super(parent, R.layout.item_letter);
            letter_content= (TextView)$(R.id.letter_content);
        }

        @Override
        public void setData(LetterListBean data) {
            super.setData(data);

        }
    }

    /**
     * Shows a dialog to edit a row's phone, name and code. Save updates the bean, refreshes the
     * list and sends the phone and name to the server. The button with id delete only closes the
     * dialog.
     */
    public void showEditDialog(final Context context, final PhoneBean phoneBean, final int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.modify_phoneinfo, null);
        TextView save = (TextView) view.findViewById(R.id.save);
        TextView delete = (TextView) view.findViewById(R.id.delete);
        final EditText nameEdit = (EditText) view.findViewById(R.id.name);
        final EditText phoneEdit = (EditText) view.findViewById(R.id.phone);
        final EditText codeEdit = (EditText) view.findViewById(R.id.good_num);
        LinearLayout good_num_layout = (LinearLayout)view.findViewById(R.id.good_num_layout);
        // The code field is always shown in this dialog.
        good_num_layout.setVisibility(View.VISIBLE);
        String phone  = phoneBean.getPhone();
        String name  = phoneBean.getName();
        String code  = phoneBean.getCode();
        phoneEdit.setText(phone);
        nameEdit.setText(name);
        codeEdit.setText(code);
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        // The token comes from the intent, then from preferences. The edits are written to the
        // bean before the request, so the list changes even if the server call fails.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String  token  = getIntent().getStringExtra("token");
                if("".equals(token) || token == null){
                    token  = com.kernal.smartvisionocr.storage.PrefsHelper.getString(CameraActivity.this,"token","");
                }
                String name  = nameEdit.getText().toString();
                String phone  = phoneEdit.getText().toString();
                String  code   = codeEdit.getText().toString();
                // Resets the edit field's text colour to black.
                phoneEdit.setTextColor(getResources().getColor(R.color.black));
                phoneBean.setCode(code);
                phoneBean.setPhone(phone);
                phoneBean.setName(name);
                // Marking the bean with count 2 takes it out of the red single-reading state.
                phoneBean.setRecogNum("2");
                // The bean is the one stored at this position, so the copy in updateAdapter leaves
                // it unchanged and the refresh shows the edits.
                updateAdapter(CameraActivity.this,phoneBean,position);
                saveToContacts(phone,name,token);
                dialog.cancel();
            }
        });
        // Closes the dialog and leaves the bean untouched.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // The size is set after show() so that the window exists: 75 percent of the display width
        // and 40 percent of its height. Touching outside does not close it.
        dialog.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int displayWidth = dm.widthPixels;
        int displayHeight = dm.heightPixels;
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参值
        p.width = (int) (displayWidth * 0.75);
        p.height = (int) (displayHeight * 0.4);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(p);     //设置生效
    }


    /**
     * Copies name, code and phone from the adapter's bean at position_ into the given bean and
     * refreshes the list. When both are the same object, the copy changes nothing.
     */
    public void updateAdapter(Context context,PhoneBean phoneBean,int position_) {
        List<PhoneBean> phoneBeans =  phoneListAdapter.getAllData();
        PhoneBean phoneBean_ =  phoneBeans.get(position_);
        String name  = phoneBean_.getName();
        String code  = phoneBean_.getCode();
        String phone = phoneBean_.getPhone();
        phoneBean.setName(name);
        phoneBean.setCode(code);
        phoneBean.setPhone(phone);

        phoneListAdapter.notifyDataSetChanged();
    }

    /**
     * Every back key event is consumed before the default handling runs, so the hardware back key
     * does not close the screen. Leaving goes through the back image, which sets the finish flag,
     * or the import button.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Created once in onCreate and shared by the three request methods, so requests from an
     * earlier instance and the current one go through the same queue.
     */
    private static RequestQueue requestQueue;
    /**
     * Sends an edited number and name to editPhone. The number is always marked legal and the
     * remark is left empty.
     */
    public void saveToContacts(String phone,String name,String token){

        String url = "https://server.example/home/Workbench/editPhone";
        StringRequest editPhoneRequest = new StringRequest(Request.Method.POST, ApiServiceFactory.url(url), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    // getInt also accepts a numeric string, so "200" and 200 are both treated as
                    // success.
                    JSONObject jsonObject  = new JSONObject(response);
                    if(jsonObject.has("code")){
                        // A reply without "code" shows nothing. Invalid JSON is reported by the
                        // catch.
                        int code  = jsonObject.getInt("code");
                        PhoneBean  phoneBean =  new PhoneBean();
                        if(200 == code){
                            Toast.makeText(CameraActivity.this,"保存成功",Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(CameraActivity.this,"保存失败",Toast.LENGTH_SHORT).show();

                        }


                    }


                }catch (Exception e){

                    Toast.makeText(CameraActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(CameraActivity.this,error.getMessage(),Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String,String> params = new HashMap<String, String>();
                params.put("token",token);
                params.put("phone",phone);
                params.put("name",name);
                params.put("is_legal","1");
                params.put("remark","");
                return params;
            }
        };
        requestQueue.add(editPhoneRequest);
    }

    /**
     * Posts the number and token to deletePhone and reports the server's answer in a toast. The
     * local list is not changed here.
     */
    public void deleteFormContacts(String phone,String token){
        String url  = "https://server.example/home/Workbench/deletePhone";

        StringRequest deletePhoneRequest  =  new StringRequest(Request.Method.POST, ApiServiceFactory.url(url), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    JSONObject jsonObject  = new JSONObject(response);
                    if(jsonObject.has("code")){
                        int code  = jsonObject.getInt("code");
                        PhoneBean  phoneBean =  new PhoneBean();
                        if(200 == code){
                            Toast.makeText(CameraActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(CameraActivity.this,"删除失败",Toast.LENGTH_SHORT).show();
                        }


                    }


                }catch (Exception e){

                    Toast.makeText(CameraActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(CameraActivity.this,error.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                params.put("token",token);
                params.put("phone",phone);
                return params;
            }
        };
        requestQueue.add(deletePhoneRequest);
    }

    /**
     * Sorts newest first by the time stamp each add path sets. Times 100, 300 and 200 become 300,
     * 200, 100. Collections.sort is stable, so equal times keep their current order.
     */
    private static void sortListForTime(List<PhoneBean>list){
        Collections.sort(list, new Comparator<PhoneBean>() {
            // Returning 1 when the first bean is older places it after the second, which gives
            // descending order.
            @Override
            public int compare(PhoneBean o1, PhoneBean o2) {
                long time1 =o1.getTime();
                long time2 = o2.getTime();
                if( time1 < time2 ) {
                    return 1;
                }else if(time1 > time2){
                    return -1;
                }else{
                    return 0;
                }
            }
        });
    }

    /**
     * Sorts by the numeric part of the code, largest first. "A12", "7" and "B3" become "A12", "7",
     * "B3" (12, 7, 3). A single leading letter is dropped before parsing.
     */
    private static void sortList(List<PhoneBean> list){
        Collections.sort(list, new Comparator<PhoneBean>() {
            @Override
            public int compare(PhoneBean o1, PhoneBean o2) {
                int oo1 = 1;
                String  o1_ = o1.getCode();
                String  o2_ = o2.getCode();
                // Every code must start with one optional letter followed by digits only, or
                // parseInt fails.
                char ch1 = o1_.charAt(0);
                boolean isCharacter = Character.isLetter(ch1);
                int  o1_int =0;
                if(o1_ != null && isCharacter==true) {
                    o1_int = Integer.parseInt(o1_.substring(1, o1_.length()));
                }else{
                    o1_int = Integer.parseInt(o1_.substring(0, o1_.length()));
                }
                char ch2 = o2_.charAt(0);
                boolean isCharacter2 = Character.isLetter(ch2);
                int  o2_int =0;
                if(o2_ != null && isCharacter2==true) {
                    o2_int = Integer.parseInt(o2_.substring(1, o2_.length()));
                }else{
                    o2_int = Integer.parseInt(o2_.substring(0, o2_.length()));
                }
                // Larger numbers come first and equal numbers compare as 0.
                if (o1_int >= o2_int) {
                    if (o1_int > o2_int) {
                        return -1;
                    }
                    return 0;
                } else {
                    return oo1;
                }
            }
        });
    }
}
