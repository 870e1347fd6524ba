/*
 * Lets the user pick a signature name and returns it to the calling activity as the "sign_name"
 * extra with result code 1. Names come from a token-authenticated POST whose JSON is parsed into
 * one of two bean shapes. applySignNames flattens that bean into signNameList and pushes it into
 * both the recycler adapter and the search box's suggestion adapter. Ten preference keys hold a
 * most-recent-first list of picks, shown in ten text views, and every list or suggestion pick
 * updates them before finishing. New names are entered in SignAddActivity and posted through
 * AddSignPresenter, and onAddSuccess reloads the list from the server.
 */
package com.brirolor.expressassistant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.brirolor.expressassistant.R;
import com.galvarix.dream.frame.base.BaseActivity;
import com.brirolor.expressassistant.beans.SignNameBean;
import com.brirolor.expressassistant.beans.SignNameStrBean;
import com.brirolor.expressassistant.account.TokenHelper;
import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.dialog.LoadingDialog;
import com.brirolor.expressassistant.presenter.AddSignPresenter;
import com.brirolor.expressassistant.utils.AppPrefsUtil;
import com.brirolor.expressassistant.view.BaseView.ActionView;
import com.brirolor.expressassistant.view.BaseView.SignNameView;
import com.kernal.smartvision.ocr.PhoneBean;
import com.galvarix.dream.frame.utils.UtilToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity is its own list-click listener and the view for presenter callbacks. Only
 * showLoading, hideLoading, showSignNames, onAddSuccess and onAddFailure act; onDataReceived does
 * nothing.
 */
public class SignListActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener, ActionView, SignNameView {

    /**
     * Static, so all instances share it; the first onCreate creates it and later instances
     * reuse the same queue.
     */
    private static  RequestQueue requestQueue = null;
    /**
     * The bound fields below stay null until ButterKnife.bind runs in onCreate, so nothing may
     * touch them earlier.
     */
    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;
    @BindView(R.id.edt_search)
    AutoCompleteTextView edt_search;
    @BindView(R.id.main_toolbar)
    Toolbar main_toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.addsign)
    ImageView addSign;
    /**
     * signName1 to signName10 show the ten recent-pick slots, signName1 being the newest; each
     * mirrors the preference key with the same number.
     */
    @BindView(R.id.sign_name1)
    TextView signName1;
    @BindView(R.id.sign_name2)
    TextView signName2;
    @BindView(R.id.sign_name3)
    TextView signName3;
    @BindView(R.id.sign_name4)
    TextView signName4;
    @BindView(R.id.sign_name5)
    TextView signName5;
    @BindView(R.id.sign_name6)
    TextView signName6;
    @BindView(R.id.sign_name7)
    TextView signName7;
    @BindView(R.id.sign_name8)
    TextView signName8;
    @BindView(R.id.sign_name9)
    TextView signName9;
    @BindView(R.id.sign_name10)
    TextView signName10;
    /**
     * Made visible in onCreate only when slot 5 holds a name; nothing in this class hides it
     * again.
     */
    @BindView(R.id.sign_layout)
    LinearLayout sign_name_layout;
    /**
     * Made visible in onCreate only when slot 9 holds a name; nothing in this class hides it
     * again.
     */
    @BindView(R.id.sign_name3_layout)
    LinearLayout sign_name3_layout;
    private LoadingDialog loadingDialog;
    /**
     * Turned false once any list load has filled the adapter.
     */
    boolean initialLoad = true;
    /**
     * Read once in onCreate and reused by every later list request and every add.
     */
    String token = null;
    /**
     * Used only by onActivityResult, to post a name entered in SignAddActivity.
     */
    private AddSignPresenter addSignPresenter;
    private SignNameListAdapter signNameAdapter;
    /**
     * Flat list of every name in load order: groups A to Z, then hot, then diy. List clicks index
     * into it, so its order has to match the adapter's items.
     */
    private List<String> signNameList;
    ArrayAdapter<String> suggestAdapter;
    /**
     * Array copy of signNameList handed to the suggestion adapter; rebuilt on every load.
     */
    String[] suggestWords;

    /**
     * Order matters here. ButterKnife.bind must run before any bound view is used. loadingDialog
     * and signNameAdapter must exist before fetchSignNames, which shows the dialog at once and
     * later fills the adapter.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this,getString(R.string.loading_data));
        signNameList = new ArrayList<>();
        // Created before fetchSignNames queues the first request a few steps below.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recycler_view.setLayoutManager(mLayoutManager);

        signNameAdapter = new com.brirolor.expressassistant.activity.SignListActivity.SignNameListAdapter(SignListActivity.this);
        recycler_view.setAdapter(signNameAdapter);
        signNameAdapter.setOnItemClickListener(this);
        // The same token is sent with the initial load, with every reload after an add, and with
        // the add itself.
        token = TokenHelper.getToken();
        fetchSignNames(token);
        addSignPresenter = new AddSignPresenter(this);

        // The visible title goes to toolbar_title, so the Toolbar's own title is blanked to keep
        // it from showing twice.
        main_toolbar.setTitle("");
        toolbar_title.setText("快递签名");
        setSupportActionBar(main_toolbar);
        // The navigation icon closes the screen without setting a result.
        main_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
        // Shows the add button, whose click opens SignAddActivity.
        addSign.setVisibility(View.VISIBLE);

        // An unused slot reads as an empty string, so a fresh install shows ten blank slots.
        String sign_name1 = AppPrefsUtil.getString(this,"sign_name1","");
        String sign_name2 = AppPrefsUtil.getString(this,"sign_name2","");
        String sign_name3 = AppPrefsUtil.getString(this,"sign_name3","");
        String sign_name4 = AppPrefsUtil.getString(this,"sign_name4","");
        String sign_name5 = AppPrefsUtil.getString(this,"sign_name5","");
        String sign_name6 = AppPrefsUtil.getString(this,"sign_name6","");
        String sign_name7 = AppPrefsUtil.getString(this,"sign_name7","");
        String sign_name8 = AppPrefsUtil.getString(this,"sign_name8","");
        String sign_name9 = AppPrefsUtil.getString(this,"sign_name9","");
        String sign_name10 = AppPrefsUtil.getString(this,"sign_name10","");
        // Picks always enter at slot 1 and push the rest down, so slots fill in order. A non-empty
        // slot 5 therefore means at least five picks have been stored.
        if(!"".equals(sign_name5)){
            sign_name_layout.setVisibility(View.VISIBLE);
        }
        if(!"".equals(sign_name9)){
            sign_name3_layout.setVisibility(View.VISIBLE);
        }
        signName1.setText(sign_name1);
        signName2.setText(sign_name2);
        signName3.setText(sign_name3);
        signName4.setText(sign_name4);
        signName5.setText(sign_name5);
        signName6.setText(sign_name6);
        signName7.setText(sign_name7);
        signName8.setText(sign_name8);
        signName9.setText(sign_name9);
        signName10.setText(sign_name10);
    }
    /**
     * The null check keeps the call harmless if it arrives before the dialog exists.
     */
    @Override
    public void showLoading() {
        if(loadingDialog != null){
            loadingDialog.show();
        }
    }

    @Override
    public void onDataReceived(Object data) {

    }

    /**
     * Flattens a SignNameBean the same way as the array branch of applySignNames and wires up the
     * suggestion box. Unlike applySignNames, it does not clear the adapter before adding.
     */
    @Override
    public void showSignNames(SignNameBean signNameBean) {
        // Clearing first keeps a repeated call from doubling the entries in signNameList.
        signNameList.clear();
        String[] arrA = signNameBean.getA();
        String[] arrB = signNameBean.getB();
        String[] arrC = signNameBean.getC();
        String[] arrD = signNameBean.getD();
        String[] arrE = signNameBean.getE();
        String[] arrF = signNameBean.getF();
        String[] arrG = signNameBean.getG();
        String[] arrH = signNameBean.getH();
        String[] arrI = signNameBean.getI();
        String[] arrJ = signNameBean.getJ();
        String[] arrK = signNameBean.getK();
        String[] arrL = signNameBean.getL();
        String[] arrM = signNameBean.getM();
        String[] arrN = signNameBean.getN();
        String[] arrO = signNameBean.getO();
        String[] arrP = signNameBean.getP();
        String[] arrQ = signNameBean.getQ();
        String[] arrR = signNameBean.getR();
        String[] arrS = signNameBean.getS();
        String[] arrT = signNameBean.getT();
        String[] arrU = signNameBean.getU();
        String[] arrV = signNameBean.getV();
        String[] arrW = signNameBean.getW();
        String[] arrX = signNameBean.getX();
        String[] arrY = signNameBean.getY();
        String[] arrZ = signNameBean.getZ();
        String[] hot = signNameBean.getHot();
        String[] diy = signNameBean.getDiy();
        // A group missing from the response comes back null, so every array is checked before
        // adding. The fixed order A to Z, hot, diy decides each name's list position.
        if(arrA != null){
            signNameList.addAll(Arrays.asList(arrA));
        }
        if(arrB != null){
            signNameList.addAll(Arrays.asList(arrB));
        }
        if(arrC != null){
            signNameList.addAll(Arrays.asList(arrC));
        }
        if(arrD != null){
            signNameList.addAll(Arrays.asList(arrD));
        }
        if(arrE != null){
            signNameList.addAll(Arrays.asList(arrE));
        }
        if(arrF != null){
            signNameList.addAll(Arrays.asList(arrF));
        }
        if(arrG != null){
            signNameList.addAll(Arrays.asList(arrG));
        }
        if(arrH != null){
            signNameList.addAll(Arrays.asList(arrH));
        }
        if(arrI != null){
            signNameList.addAll(Arrays.asList(arrI));
        }
        if(arrJ != null){
            signNameList.addAll(Arrays.asList(arrJ));
        }
        if(arrK != null){
            signNameList.addAll(Arrays.asList(arrK));
        }
        if(arrL != null){
            signNameList.addAll(Arrays.asList(arrL));
        }
        if(arrM != null){
            signNameList.addAll(Arrays.asList(arrM));
        }
        if(arrN != null){
            signNameList.addAll(Arrays.asList(arrN));
        }
        if(arrO != null){
            signNameList.addAll(Arrays.asList(arrO));
        }
        if(arrP != null){
            signNameList.addAll(Arrays.asList(arrP));
        }
        if(arrQ != null){
            signNameList.addAll(Arrays.asList(arrQ));
        }
        if(arrR != null){
            signNameList.addAll(Arrays.asList(arrR));
        }
        if(arrS != null){
            signNameList.addAll(Arrays.asList(arrS));
        }
        if(arrT != null){
            signNameList.addAll(Arrays.asList(arrT));
        }
        if(arrU != null){
            signNameList.addAll(Arrays.asList(arrU));
        }
        if(arrV != null){
            signNameList.addAll(Arrays.asList(arrV));
        }
        if(arrW != null){
            signNameList.addAll(Arrays.asList(arrW));
        }
        if(arrX != null){
            signNameList.addAll(Arrays.asList(arrX));
        }
        if(arrY != null){
            signNameList.addAll(Arrays.asList(arrY));
        }
        if(arrZ != null){
            signNameList.addAll(Arrays.asList(arrZ));
        }
        // addAll keeps duplicates, so a name that is both in hot and in a letter group appears
        // twice.
        if(hot != null){
            signNameList.addAll(Arrays.asList(hot));
        }
        if(diy != null && !"".equals(diy)){
            signNameList.addAll(Arrays.asList(diy));
        }
        signNameAdapter.addAll(signNameList);
        signNameAdapter.notifyDataSetChanged();
        initialLoad = false;

        // Copies the list into an array of the same length and order; for example, three names
        // give suggestWords of length 3.
        int len = signNameList.size();
        suggestWords = new String[len];
        for(int i = 0;i < len;i++) {
            suggestWords[i] = signNameList.get(i);
        }

        // Each dropdown row is built from item_dropdown, with the word written into its
        // search_word view.
        suggestAdapter = new ArrayAdapter<String>(this, R.layout.item_dropdown,R.id.search_word,suggestWords);
        edt_search.setAdapter(suggestAdapter);
        // Threshold 1 makes suggestions appear after the first typed character.
        edt_search.setThreshold(1);
        edt_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The word is read from the dropdown rather than from signNameList, because the
                // position refers to the filtered suggestions, not the full list.
                final String str = (String)parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.putExtra("sign_name",str);
                // The result is stored now but only reaches the caller when finish runs at the
                // end.
                setResult(1,intent);
                // All ten slots are read before any write, because each write below stores the old
                // value of the slot above it.
                String sign_name1 = AppPrefsUtil.getString(SignListActivity.this,"sign_name1","");
                String sign_name2 = AppPrefsUtil.getString(SignListActivity.this,"sign_name2","");
                String sign_name3 = AppPrefsUtil.getString(SignListActivity.this,"sign_name3","");
                String sign_name4 = AppPrefsUtil.getString(SignListActivity.this,"sign_name4","");
                String sign_name5 = AppPrefsUtil.getString(SignListActivity.this,"sign_name5","");
                String sign_name6 = AppPrefsUtil.getString(SignListActivity.this,"sign_name6","");
                String sign_name7 = AppPrefsUtil.getString(SignListActivity.this,"sign_name7","");
                String sign_name8 = AppPrefsUtil.getString(SignListActivity.this,"sign_name8","");
                String sign_name9 = AppPrefsUtil.getString(SignListActivity.this,"sign_name9","");
                String sign_name10 = AppPrefsUtil.getString(SignListActivity.this,"sign_name10","");
                // A name is inserted only when it is absent from all ten slots. Picking a name
                // already stored leaves the order unchanged and does not move it to the top.
                if(!str.equals(sign_name1) && !str.equals(sign_name2) && !str.equals(sign_name3)
                        && !str.equals(sign_name4) && !str.equals(sign_name5) &&!str.equals(sign_name6)
                        && !str.equals(sign_name7) && !str.equals(sign_name8) &&!str.equals(sign_name9)
                        && !str.equals(sign_name10)){
                    // Shifts the slots: the new name goes into slot 1, old slot 1 into slot 2, and
                    // so on, and old slot 10 is dropped. For example, slots A, B, C and a pick of
                    // D give D, A, B, C; with all ten full, the name in slot 10 is lost.
                    AppPrefsUtil.putString(SignListActivity.this,"sign_name1",str);
                    signName1.setText(str);
                    AppPrefsUtil.putString(SignListActivity.this,"sign_name2",sign_name1);
                    signName2.setText(sign_name1);
                    AppPrefsUtil.putString(SignListActivity.this,"sign_name3",sign_name2);
                    signName3.setText(sign_name2);
                    AppPrefsUtil.putString(SignListActivity.this,"sign_name4",sign_name3);
                    signName4.setText(sign_name3);
                    AppPrefsUtil.putString(SignListActivity.this,"sign_name5",sign_name4);
                    signName5.setText(sign_name4);
                    AppPrefsUtil.putString(SignListActivity.this,"sign_name6",sign_name5);
                    signName6.setText(sign_name5);
                    AppPrefsUtil.putString(SignListActivity.this,"sign_name7",sign_name6);
                    signName7.setText(sign_name6);
                    AppPrefsUtil.putString(SignListActivity.this,"sign_name8",sign_name7);
                    signName8.setText(sign_name7);
                    AppPrefsUtil.putString(SignListActivity.this,"sign_name9",sign_name8);
                    signName9.setText(sign_name8);
                    AppPrefsUtil.putString(SignListActivity.this,"sign_name10",sign_name9);
                    signName10.setText(sign_name9);
                }
                finish();
            }
        });
    }

    /**
     * Posts the token and, when the reply has code 200 and a data object, parses data into a bean
     * and hands it to applySignNames. Other outcomes end in a toast or in nothing, and the dialog
     * is dismissed on every path that gets a reply or an error.
     */
    public void fetchSignNames(final String token) {
        // Called without a null check, so loadingDialog must already exist.
        loadingDialog.show();
        String url = ApiServiceFactory.url("https://api.signassist.example/home/Workbench/getSignature");
        StringRequest signNameRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    // Volley delivers this on the main thread, so views can be updated directly
                    // from here.
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    public void handleResponse(String response) {
                        String dataStr = null;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A reply with no code field is ignored; only the dialog is dismissed.
                            if(jsonObject.has("code")){
                                int code = jsonObject.getInt("code");
                                PhoneBean bean = new PhoneBean();
                                // Any code other than 200 shows the failure toast.
                                if(200 == code){
                                    if(jsonObject.has("data")){
                                        // The cast throws if data is not a JSON object, and the
                                        // catch below turns that into a toast.
                                        JSONObject object = (JSONObject) jsonObject.get("data");
                                        // The same data is also read as text so Gson can parse it
                                        // into a bean.
                                        dataStr = jsonObject.getString("data");
                                        // Stays null when diy is missing, which selects the array
                                        // bean below.
                                        String diy = null;
                                        if(object.has("diy")){
                                            diy = object.getString("diy");
                                        }
                                        // an empty "diy" comes as a string, otherwise as an array
                                        if("".equals(diy)){
                                            // SignNameStrBean types diy as a String, which suits
                                            // the empty-string case. SignNameBean types diy as a
                                            // String array.
                                            Gson gson = new Gson();
                                            SignNameStrBean signNameBean = gson.fromJson(dataStr,SignNameStrBean.class);
                                            applySignNames(signNameBean);
                                        }else {
                                            Gson gson = new Gson();
                                            // Both a non-empty diy and a missing one take the
                                            // array shape.
                                            SignNameBean signNameBean = gson.fromJson(dataStr,SignNameBean.class);
                                            applySignNames(signNameBean);
                                        }

                                    }
                                }else{
                                    Toast.makeText(com.brirolor.expressassistant.activity.SignListActivity.this,"获取签名列表失败",Toast.LENGTH_SHORT).show();
                                }
                            }
                        }catch (Exception e){
                            // Parse and cast failures land here and show the exception message.
                            Toast.makeText(com.brirolor.expressassistant.activity.SignListActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                        // Reached after success and after handled failures alike, since the catch
                        // does not return.
                        loadingDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP failures never reach handleResponse, so the dialog has
                        // to be dismissed here as well.
                        Toast.makeText(com.brirolor.expressassistant.activity.SignListActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", token);
                return params;
            }

        };
        // The reply arrives asynchronously, after onCreate has already finished.
        requestQueue.add(signNameRequest);
    }

    /**
     * Uses cancel where fetchSignNames uses dismiss. Both close the dialog; cancel also fires any
     * cancel listener.
     */
    @Override
    public void hideLoading() {
        if(loadingDialog != null){
            loadingDialog.cancel();
        }
    }

    /**
     * position indexes signNameList, relying on it holding the same items in the same order as the
     * adapter. The flow matches the suggestion box: set the result, insert the name into the
     * recent slots if new, then finish.
     */
    @Override
    public void onItemClick(int position) {
        String sign_name = signNameList.get(position);
        Intent intent = new Intent();
        intent.putExtra("sign_name",sign_name);
        setResult(1,intent);
        // All ten are read before any write, because each write stores the value read from the
        // slot above it.
        String sign_name1 = AppPrefsUtil.getString(SignListActivity.this,"sign_name1","");
        String sign_name2 = AppPrefsUtil.getString(SignListActivity.this,"sign_name2","");
        String sign_name3 = AppPrefsUtil.getString(SignListActivity.this,"sign_name3","");
        String sign_name4 = AppPrefsUtil.getString(SignListActivity.this,"sign_name4","");
        String sign_name5 = AppPrefsUtil.getString(SignListActivity.this,"sign_name5","");
        String sign_name6 = AppPrefsUtil.getString(SignListActivity.this,"sign_name6","");
        String sign_name7 = AppPrefsUtil.getString(SignListActivity.this,"sign_name7","");
        String sign_name8 = AppPrefsUtil.getString(SignListActivity.this,"sign_name8","");
        String sign_name9 = AppPrefsUtil.getString(SignListActivity.this,"sign_name9","");
        String sign_name10 = AppPrefsUtil.getString(SignListActivity.this,"sign_name10","");
        // A name already in any slot keeps its place and nothing is written.
        if(!sign_name.equals(sign_name1) && !sign_name.equals(sign_name2) && !sign_name.equals(sign_name3)
                && !sign_name.equals(sign_name4) && !sign_name.equals(sign_name5) &&!sign_name.equals(sign_name6)
                && !sign_name.equals(sign_name7) && !sign_name.equals(sign_name8) &&!sign_name.equals(sign_name9)
                && !sign_name.equals(sign_name10)){
            // For example, with X in slot 1, Y in slot 2 and the rest empty, picking Z stores Z,
            // X, Y and leaves slots 4 to 10 empty.
            AppPrefsUtil.putString(SignListActivity.this,"sign_name1",sign_name);
            signName1.setText(sign_name);
            AppPrefsUtil.putString(SignListActivity.this,"sign_name2",sign_name1);
            signName2.setText(sign_name1);
            AppPrefsUtil.putString(SignListActivity.this,"sign_name3",sign_name2);
            signName3.setText(sign_name2);
            AppPrefsUtil.putString(SignListActivity.this,"sign_name4",sign_name3);
            signName4.setText(sign_name3);
            AppPrefsUtil.putString(SignListActivity.this,"sign_name5",sign_name4);
            signName5.setText(sign_name4);
            AppPrefsUtil.putString(SignListActivity.this,"sign_name6",sign_name5);
            signName6.setText(sign_name5);
            AppPrefsUtil.putString(SignListActivity.this,"sign_name7",sign_name6);
            signName7.setText(sign_name6);
            AppPrefsUtil.putString(SignListActivity.this,"sign_name8",sign_name7);
            signName8.setText(sign_name7);
            AppPrefsUtil.putString(SignListActivity.this,"sign_name9",sign_name8);
            signName9.setText(sign_name8);
            AppPrefsUtil.putString(SignListActivity.this,"sign_name10",sign_name9);
            signName10.setText(sign_name9);
        }
        finish();
    }

    /**
     * Adapter for plain name strings. The base class keeps the items, and this subclass only
     * chooses the holder.
     */
    public class SignNameListAdapter extends com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<String> {

        public SignNameListAdapter(Context context) {
            super(context);
        }

        @Override
        public void OnBindViewHolder(BaseViewHolder holder, int position) {
            super.OnBindViewHolder(holder, position);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new SignNameListHoldView(parent);
        }

    }

    /**
     * An inner, non-static class, so each holder keeps a reference to the activity.
     */
    public class SignNameListHoldView extends BaseViewHolder<Object> {
        private TextView titleView;
        public SignNameListHoldView(ViewGroup parent) {
            super(parent, R.layout.item_express_sign);
            titleView = $(R.id.txt_title);
        }

        @Override
        public void setData(Object item) {
            bindTitle((String)item);
        }

        public void bindTitle(String data) {
            super.setData(data);
            // A null item leaves the previous text in place, which on a recycled row shows an
            // earlier name.
            if (data != null) {
                titleView.setText(data);
            }
        }



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    @OnClick({R.id.addsign,R.id.sign_name1,R.id.sign_name2,R.id.sign_name3,
            R.id.sign_name4,R.id.sign_name5,R.id.sign_name6,R.id.sign_name7,R.id.sign_name8,R.id.sign_name9,R.id.sign_name10})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addsign:
                Intent intent = new Intent();
                intent.setClass(this, SignAddActivity.class);
                // Request code 1 is the value onActivityResult matches to pick up the entered
                // name.
                startActivityForResult(intent, 1);
                break;
            case R.id.sign_name1:
                String signNameStr1 = signName1.getText().toString();
                Intent intent1 = new Intent();
                intent1.putExtra("sign_name",signNameStr1);
                setResult(1,intent1);
                finish();
                break;
            case R.id.sign_name2:
                String signNameStr2 = signName2.getText().toString();
                Intent intent2 = new Intent();
                intent2.putExtra("sign_name",signNameStr2);
                setResult(1,intent2);
                finish();
                break;
            case R.id.sign_name3:
                String signNameStr3 = signName3.getText().toString();
                Intent intent3 = new Intent();
                intent3.putExtra("sign_name",signNameStr3);
                setResult(1,intent3);
                finish();
                break;
            case R.id.sign_name4:
                String signNameStr4 = signName4.getText().toString();
                Intent intent4 = new Intent();
                intent4.putExtra("sign_name",signNameStr4);
                setResult(1,intent4);
                finish();
                break;
            case R.id.sign_name5:
                String signNameStr5 = signName5.getText().toString();
                Intent intent5 = new Intent();
                intent5.putExtra("sign_name",signNameStr5);
                setResult(1,intent5);
                finish();
                break;
            case R.id.sign_name6:
                String signNameStr6 = signName6.getText().toString();
                Intent intent6 = new Intent();
                intent6.putExtra("sign_name",signNameStr6);
                setResult(1,intent6);
                finish();
                break;
            case R.id.sign_name7:
                String signNameStr7 = signName7.getText().toString();
                Intent intent7 = new Intent();
                intent7.putExtra("sign_name",signNameStr7);
                setResult(1,intent7);
                finish();
                break;
            case R.id.sign_name8:
                String signNameStr8 = signName8.getText().toString();
                Intent intent8 = new Intent();
                intent8.putExtra("sign_name",signNameStr8);
                setResult(1,intent8);
                finish();
                break;
            case R.id.sign_name9:
                String signNameStr9 = signName9.getText().toString();
                Intent intent9 = new Intent();
                intent9.putExtra("sign_name",signNameStr9);
                setResult(1,intent9);
                finish();
                break;
            case R.id.sign_name10:
                String signNameStr10 = signName10.getText().toString();
                Intent intent10 = new Intent();
                intent10.putExtra("sign_name",signNameStr10);
                setResult(1,intent10);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if(data != null){
                    String signname = data.getStringExtra("signname");
                    addSignPresenter.addSign(signname,token);
                }
                break;
        }
    }
    /**
     * Accepts either bean shape: SignNameStrBean when the server's diy was an empty string,
     * SignNameBean otherwise. Both are flattened in the order A to Z, hot, diy into signNameList,
     * which then refills the adapter and the suggestion box.
     */
    public void applySignNames(Object obj) {
        // Cleared so that a reload after an add replaces the list instead of appending to it.
        signNameList.clear();
        if(obj instanceof SignNameStrBean){
            SignNameStrBean signNameBean = (SignNameStrBean) obj;
            String[] arrA = signNameBean.getA();
            String[] arrB = signNameBean.getB();
            String[] arrC = signNameBean.getC();
            String[] arrD = signNameBean.getD();
            String[] arrE = signNameBean.getE();
            String[] arrF = signNameBean.getF();
            String[] arrG = signNameBean.getG();
            String[] arrH = signNameBean.getH();
            String[] arrI = signNameBean.getI();
            String[] arrJ = signNameBean.getJ();
            String[] arrK = signNameBean.getK();
            String[] arrL = signNameBean.getL();
            String[] arrM = signNameBean.getM();
            String[] arrN = signNameBean.getN();
            String[] arrO = signNameBean.getO();
            String[] arrP = signNameBean.getP();
            String[] arrQ = signNameBean.getQ();
            String[] arrR = signNameBean.getR();
            String[] arrS = signNameBean.getS();
            String[] arrT = signNameBean.getT();
            String[] arrU = signNameBean.getU();
            String[] arrV = signNameBean.getV();
            String[] arrW = signNameBean.getW();
            String[] arrX = signNameBean.getX();
            String[] arrY = signNameBean.getY();
            String[] arrZ = signNameBean.getZ();
            String[] hot = signNameBean.getHot();
            String diy = signNameBean.getDiy();
            if(arrA != null){
                signNameList.addAll(Arrays.asList(arrA));
            }
            if(arrB != null){
                signNameList.addAll(Arrays.asList(arrB));
            }
            if(arrC != null){
                signNameList.addAll(Arrays.asList(arrC));
            }
            if(arrD != null){
                signNameList.addAll(Arrays.asList(arrD));
            }
            if(arrE != null){
                signNameList.addAll(Arrays.asList(arrE));
            }
            if(arrF != null){
                signNameList.addAll(Arrays.asList(arrF));
            }
            if(arrG != null){
                signNameList.addAll(Arrays.asList(arrG));
            }
            if(arrH != null){
                signNameList.addAll(Arrays.asList(arrH));
            }
            if(arrI != null){
                signNameList.addAll(Arrays.asList(arrI));
            }
            if(arrJ != null){
                signNameList.addAll(Arrays.asList(arrJ));
            }
            if(arrK != null){
                signNameList.addAll(Arrays.asList(arrK));
            }
            if(arrL != null){
                signNameList.addAll(Arrays.asList(arrL));
            }
            if(arrM != null){
                signNameList.addAll(Arrays.asList(arrM));
            }
            if(arrN != null){
                signNameList.addAll(Arrays.asList(arrN));
            }
            if(arrO != null){
                signNameList.addAll(Arrays.asList(arrO));
            }
            if(arrP != null){
                signNameList.addAll(Arrays.asList(arrP));
            }
            if(arrQ != null){
                signNameList.addAll(Arrays.asList(arrQ));
            }
            if(arrR != null){
                signNameList.addAll(Arrays.asList(arrR));
            }
            if(arrS != null){
                signNameList.addAll(Arrays.asList(arrS));
            }
            if(arrT != null){
                signNameList.addAll(Arrays.asList(arrT));
            }
            if(arrU != null){
                signNameList.addAll(Arrays.asList(arrU));
            }
            if(arrV != null){
                signNameList.addAll(Arrays.asList(arrV));
            }
            if(arrW != null){
                signNameList.addAll(Arrays.asList(arrW));
            }
            if(arrX != null){
                signNameList.addAll(Arrays.asList(arrX));
            }
            if(arrY != null){
                signNameList.addAll(Arrays.asList(arrY));
            }
            if(arrZ != null){
                signNameList.addAll(Arrays.asList(arrZ));
            }
            if(hot != null){
                signNameList.addAll(Arrays.asList(hot));
            }
            // For the string shape, diy would add a single element. fetchSignNames only picks this
            // shape when diy is empty, so here the check normally skips it.
            if(diy != null && !"".equals(diy)){
                signNameList.addAll(Arrays.asList(diy));
            }
        }else{
            // Any object that is not a SignNameStrBean is cast to SignNameBean, and the cast
            // throws ClassCastException for any other type.
            SignNameBean signNameBean = (SignNameBean) obj;
            String[] arrA = signNameBean.getA();
            String[] arrB = signNameBean.getB();
            String[] arrC = signNameBean.getC();
            String[] arrD = signNameBean.getD();
            String[] arrE = signNameBean.getE();
            String[] arrF = signNameBean.getF();
            String[] arrG = signNameBean.getG();
            String[] arrH = signNameBean.getH();
            String[] arrI = signNameBean.getI();
            String[] arrJ = signNameBean.getJ();
            String[] arrK = signNameBean.getK();
            String[] arrL = signNameBean.getL();
            String[] arrM = signNameBean.getM();
            String[] arrN = signNameBean.getN();
            String[] arrO = signNameBean.getO();
            String[] arrP = signNameBean.getP();
            String[] arrQ = signNameBean.getQ();
            String[] arrR = signNameBean.getR();
            String[] arrS = signNameBean.getS();
            String[] arrT = signNameBean.getT();
            String[] arrU = signNameBean.getU();
            String[] arrV = signNameBean.getV();
            String[] arrW = signNameBean.getW();
            String[] arrX = signNameBean.getX();
            String[] arrY = signNameBean.getY();
            String[] arrZ = signNameBean.getZ();
            String[] hot = signNameBean.getHot();
            String[] diy = signNameBean.getDiy();
            if(arrA != null){
                signNameList.addAll(Arrays.asList(arrA));
            }
            if(arrB != null){
                signNameList.addAll(Arrays.asList(arrB));
            }
            if(arrC != null){
                signNameList.addAll(Arrays.asList(arrC));
            }
            if(arrD != null){
                signNameList.addAll(Arrays.asList(arrD));
            }
            if(arrE != null){
                signNameList.addAll(Arrays.asList(arrE));
            }
            if(arrF != null){
                signNameList.addAll(Arrays.asList(arrF));
            }
            if(arrG != null){
                signNameList.addAll(Arrays.asList(arrG));
            }
            if(arrH != null){
                signNameList.addAll(Arrays.asList(arrH));
            }
            if(arrI != null){
                signNameList.addAll(Arrays.asList(arrI));
            }
            if(arrJ != null){
                signNameList.addAll(Arrays.asList(arrJ));
            }
            if(arrK != null){
                signNameList.addAll(Arrays.asList(arrK));
            }
            if(arrL != null){
                signNameList.addAll(Arrays.asList(arrL));
            }
            if(arrM != null){
                signNameList.addAll(Arrays.asList(arrM));
            }
            if(arrN != null){
                signNameList.addAll(Arrays.asList(arrN));
            }
            if(arrO != null){
                signNameList.addAll(Arrays.asList(arrO));
            }
            if(arrP != null){
                signNameList.addAll(Arrays.asList(arrP));
            }
            if(arrQ != null){
                signNameList.addAll(Arrays.asList(arrQ));
            }
            if(arrR != null){
                signNameList.addAll(Arrays.asList(arrR));
            }
            if(arrS != null){
                signNameList.addAll(Arrays.asList(arrS));
            }
            if(arrT != null){
                signNameList.addAll(Arrays.asList(arrT));
            }
            if(arrU != null){
                signNameList.addAll(Arrays.asList(arrU));
            }
            if(arrV != null){
                signNameList.addAll(Arrays.asList(arrV));
            }
            if(arrW != null){
                signNameList.addAll(Arrays.asList(arrW));
            }
            if(arrX != null){
                signNameList.addAll(Arrays.asList(arrX));
            }
            if(arrY != null){
                signNameList.addAll(Arrays.asList(arrY));
            }
            if(arrZ != null){
                signNameList.addAll(Arrays.asList(arrZ));
            }
            if(hot != null){
                signNameList.addAll(Arrays.asList(hot));
            }
            if(diy != null && !"".equals(diy)){
                signNameList.addAll(Arrays.asList(diy));
            }
        }

        // the list is reloaded after adding a sign, so drop the old entries first
        signNameAdapter.clear();
        signNameAdapter.addAll(signNameList);
        signNameAdapter.notifyDataSetChanged();
        initialLoad = false;
        // Rebuilt after every load so the suggestions match the reloaded list.
        int len = signNameList.size();
        suggestWords = new String[len];
        for(int i = 0;i < len;i++) {
            suggestWords[i] = signNameList.get(i);
        }

        // A fresh adapter is installed on every load, since the number of names can change after
        // an add.
        suggestAdapter = new ArrayAdapter<String>(this, R.layout.item_dropdown,R.id.search_word,suggestWords);
        edt_search.setAdapter(suggestAdapter);
        edt_search.setThreshold(1);
        // The listener is attached again on every load and behaves like the one in showSignNames.
        edt_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final String str = (String)parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.putExtra("sign_name",str);
                setResult(1,intent);
                String sign_name1 = AppPrefsUtil.getString(SignListActivity.this,"sign_name1","");
                String sign_name2 = AppPrefsUtil.getString(SignListActivity.this,"sign_name2","");
                String sign_name3 = AppPrefsUtil.getString(SignListActivity.this,"sign_name3","");
                String sign_name4 = AppPrefsUtil.getString(SignListActivity.this,"sign_name4","");
                String sign_name5 = AppPrefsUtil.getString(SignListActivity.this,"sign_name5","");
                String sign_name6 = AppPrefsUtil.getString(SignListActivity.this,"sign_name6","");
                String sign_name7 = AppPrefsUtil.getString(SignListActivity.this,"sign_name7","");
                String sign_name8 = AppPrefsUtil.getString(SignListActivity.this,"sign_name8","");
                String sign_name9 = AppPrefsUtil.getString(SignListActivity.this,"sign_name9","");
                String sign_name10 = AppPrefsUtil.getString(SignListActivity.this,"sign_name10","");
                // Inserts only when the name is absent from all ten slots; otherwise the order
                // stays as it is.
                if(!str.equals(sign_name1) && !str.equals(sign_name2) && !str.equals(sign_name3)
                        && !str.equals(sign_name4) && !str.equals(sign_name5) &&!str.equals(sign_name6)
                        && !str.equals(sign_name7) && !str.equals(sign_name8) &&!str.equals(sign_name9)
                        && !str.equals(sign_name10)){
                    // Same shift as elsewhere: new name into slot 1, each old slot moves down one,
                    // and old slot 10 is dropped.
                    AppPrefsUtil.putString(SignListActivity.this,"sign_name1",str);
                    signName1.setText(str);
                    AppPrefsUtil.putString(SignListActivity.this,"sign_name2",sign_name1);
                    signName2.setText(sign_name1);
                    AppPrefsUtil.putString(SignListActivity.this,"sign_name3",sign_name2);
                    signName3.setText(sign_name2);
                    AppPrefsUtil.putString(SignListActivity.this,"sign_name4",sign_name3);
                    signName4.setText(sign_name3);
                    AppPrefsUtil.putString(SignListActivity.this,"sign_name5",sign_name4);
                    signName5.setText(sign_name4);
                    AppPrefsUtil.putString(SignListActivity.this,"sign_name6",sign_name5);
                    signName6.setText(sign_name5);
                    AppPrefsUtil.putString(SignListActivity.this,"sign_name7",sign_name6);
                    signName7.setText(sign_name6);
                    AppPrefsUtil.putString(SignListActivity.this,"sign_name8",sign_name7);
                    signName8.setText(sign_name7);
                    AppPrefsUtil.putString(SignListActivity.this,"sign_name9",sign_name8);
                    signName9.setText(sign_name8);
                    AppPrefsUtil.putString(SignListActivity.this,"sign_name10",sign_name9);
                    signName10.setText(sign_name9);
                }
                finish();
            }
        });
    }
    @Override
    public void onAddSuccess() {
        UtilToast.showToast(this,"添加成功");
        fetchSignNames(token);
    }

    @Override
    public void onAddFailure(String msg) {
        UtilToast.showToast(this,"添加失败");
    }
}
