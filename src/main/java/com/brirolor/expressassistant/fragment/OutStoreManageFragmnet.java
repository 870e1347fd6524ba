/*
 * Lists orders that have not yet left the store and lets the user query them, mark the ticked ones
 * as taken out or refused, edit a recipient name, dial a phone number, or scan a code into the
 * search box. onCreateView binds the views, sets up the search-type spinner and calls initData,
 * which builds the adapter and presenters and asks for the user's store switch. showStoreSwitch
 * saves is_open and open_time to preferences and, when the switch is "1", runs the first query.
 * Query results arrive in onOrderListLoaded, which replaces the rows, resets the per-position
 * ticks held in OrderListAdapter.checkedStates and updates the counters. Every successful edit
 * re-runs the query with the stored search fields.
 */
package com.brirolor.expressassistant.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.brirolor.expressassistant.R;
import com.brirolor.expressassistant.base.BaseFragment;
import com.brirolor.expressassistant.beans.OrderListBean;
import com.brirolor.expressassistant.beans.OrderListResponseBean;
import com.brirolor.expressassistant.beans.SwitchEventMananger;
import com.brirolor.expressassistant.beans.UserStoreSwitchBean;
import com.brirolor.expressassistant.account.TokenHelper;
import com.brirolor.expressassistant.dialog.LoadingDialog;
import com.brirolor.expressassistant.presenter.OutStoreEditOrderStatusPresenter;
import com.brirolor.expressassistant.presenter.OutStoreManagePresenter;
import com.brirolor.expressassistant.presenter.PhoneInfoEditPresenter;
import com.brirolor.expressassistant.presenter.UserInfoPresenter;
import com.brirolor.expressassistant.utils.AppPrefsUtil;
import com.brirolor.expressassistant.utils.DateUtil;
import com.brirolor.expressassistant.view.BaseView;
import com.kernal.smartvision.ocr.CameraActivity;
import com.kernal.smartvision.ocr.CheckPermission;
import com.brirolor.expressassistant.beans.LetterListBean;
import com.kernal.smartvision.ocr.PermissionActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.galvarix.dream.frame.utils.UtilToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is passed as the view to four presenters (order query, status edit, name edit, user
 * info), and they answer through the callbacks below.
 */
public class OutStoreManageFragmnet extends BaseFragment implements BaseView.StoreSwitchView,
        BaseView.OutStoreEditView, BaseView.OutStoreManageView, BaseView.PhoneInfoView {

    /**
     * Permission set checked before the scanner opens on API 23 and later. When permissionSet
     * returns true, the same list is handed to PermissionActivity instead of the camera being
     * started.
     */
    static final String[] requiredPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.VIBRATE,
            Manifest.permission.INTERNET,
            Manifest.permission.FLASHLIGHT,
    };
    /**
     * Status sent with every query. It stays "2", the storetype value that the row binder labels
     * as not yet out of store.
     */
    String status = "2";
    /**
     * Both bounds are strings. openTime is the saved open_time, falling back to the current Unix
     * time in seconds. endTime is today at 23:59:59 as converted by DateUtil.formatToTimestamp.
     */
    String openTime;
    String endTime;
    /**
     * Every query path resets pageNum to 1 and sends a size of 2000, so one request covers up to
     * 2000 orders and no further pages are fetched.
     */
    int pageNum = 1;
    int pageSize = 2000;
    @BindView(R.id.query_result)
    EasyRecyclerView query_result;
    OrderListAdapter orderAdapter;
    List<OrderListBean> orderList;
    String token = null;
    /**
     * Set before each refresh and post-edit re-query. onOrderListLoaded clears it when a non-empty
     * result arrives.
     */
    boolean refreshing = false;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.btn_query)
    Button btn_query;
    @BindView(R.id.btn_outstore)
    Button btn_outstore;
    @BindView(R.id.btn_refuse)
    Button btn_refuse;
    List<String> searchHints = null;
    ArrayAdapter spinnerAdapter;
    Spinner statusSpinner;
    /**
     * The value 0 searches by goods code, 1 by phone and 2 by waybill number. The spinner sets it,
     * and every query path reads it to decide which filter receives the search-box text.
     */
    int searchType = 0;
    @BindView(R.id.search_content)
    EditText search_content;
    @BindView(R.id.selectall)
    CheckBox selectall;
    @BindView(R.id.select_num)
    TextView selectNum;
    @BindView(R.id.today_in)
    TextView today_in;
    @BindView(R.id.today_out)
    TextView today_out;
    @BindView(R.id.today_total)
    TextView today_total;

    @BindView(R.id.scan)
    TextView scan;

    /**
     * Filters used by refresh, the post-edit re-queries and showStoreSwitch. After a
     * pull-to-refresh at most one of them is non-null. btn_query uses its own locals, so a button
     * query does not change what later re-queries send.
     */
    String searchPhone = null;
    String searchCode = null;
    String searchOrderNum = null;
    public Handler callbackHandler;

    // Message 0 empties the order list and the adapter
    public Handler clearHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (orderList == null) {
                        orderList = new ArrayList<>();
                    } else {
                        orderList.clear();
                    }
                    // When no adapter exists yet, a fresh one is built from the now empty list. It
                    // is not attached to query_result here.
                    if (orderAdapter == null) {
                        orderAdapter = new OrderListAdapter(getActivity());
                        orderAdapter.addAll(orderList);
                        orderAdapter.notifyDataSetChanged();
                        break;
                    }
                    // resetSelection rebuilds the ticks from the row count, which is zero after
                    // clear, so every tick is dropped.
                    orderAdapter.clear();
                    orderAdapter.resetSelection();
                    orderAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    public void setCallbackHandler(Handler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    /**
     * The handler is stored directly on the instance, not in the arguments bundle, which stays
     * empty.
     */
    public static OutStoreManageFragmnet newInstance(Handler callbackHandler) {
        OutStoreManageFragmnet fragment = new OutStoreManageFragmnet();
        Bundle args = new Bundle();
        fragment.setCallbackHandler(callbackHandler);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscribers below receive posts
        // for the whole fragment lifetime, including while the view is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Called at the end of onCreateView, once every bound field is set. It has to run before any
     * click or presenter callback, because it creates orderList, orderAdapter, the four presenters
     * and loadingDialog, which those paths use.
     */
    public void initData() {
        // Seeds the filter matching the current search type from whatever is already in the box.
        if (searchType == 0) {
            searchCode = search_content.getText().toString();
        } else if (searchType == 1) {
            searchPhone = search_content.getText().toString();
        } else {
            searchOrderNum = search_content.getText().toString();
        }
        search_content.setFocusable(true);
        search_content.setFocusableInTouchMode(true);
        search_content.requestFocus();
        token = TokenHelper.getToken();
        orderList = new ArrayList<>();

        // data
        orderAdapter = new OrderListAdapter(getActivity());
        query_result.setAdapter(orderAdapter);

        // border
        DividerDecoration itemDecoration = new DividerDecoration(Color.GRAY, 1, 10, 10);
        itemDecoration.setDrawLastItem(false);
        query_result.addItemDecoration(itemDecoration);

        // manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        query_result.setLayoutManager(mLayoutManager);

        queryPresenter = new OutStoreManagePresenter(this);
        modifyPresenter = new PhoneInfoEditPresenter(this);
        outStorePresenter = new OutStoreEditOrderStatusPresenter(this);
        storePresenter = new UserInfoPresenter(this);
        loadingDialog = new LoadingDialog(getActivity(), getString(R.string.loading_data));
        // Current Unix time in seconds, used when open_time was never saved or was saved empty.
        // Unlike the refresh and query paths, this path does not write the fallback back.
        String startTime_ = String.valueOf(new Date().getTime() / 1000);
        openTime = com.kernal.smartvisionocr.storage.PrefsHelper.getString(getContext(), "open_time", startTime_);
        if ("".equals(openTime)) {
            openTime = startTime_;
        }
        // Today's date (offset 0) is extended to its last second and converted, so the query
        // window ends at the end of today.
        endTime = DateUtil.getDateByOffset(0);
        endTime = DateUtil.formatToTimestamp(endTime + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
        // Answered in showStoreSwitch, which stores "is_open" and "open_time" and runs the
        // first order query only when is_open is "1".
        storePresenter.getUserInfo(token);

        // Pull-to-refresh reads is_open from preferences. When it is "1", the handler re-reads the
        // box into a single filter and re-queries. Otherwise it empties the list and zeroes the
        // three counters. In both cases the spinner is told to finish after 1000 ms, without
        // waiting for the response.
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                String is_switch = com.kernal.smartvisionocr.storage.PrefsHelper.getString(getContext(), "is_open", "0");
                if ("1".equals(is_switch)) {
                    // The box text goes to the field for the current searchType; the other two
                    // are cleared so a filter from another search type is not sent.
                    pageNum = 1;
                    searchCode = null;
                    searchPhone = null;
                    searchOrderNum = null;
                    if (searchType == 0) {
                        searchCode = search_content.getText().toString();
                    } else if (searchType == 1) {
                        searchPhone = search_content.getText().toString();
                    } else {
                        searchOrderNum = search_content.getText().toString();
                    }
                    // Marks this response as a replacement for the current rows.
                    refreshing = true;
                    String startTime_ = String.valueOf(new Date().getTime() / 1000);
                    openTime = com.kernal.smartvisionocr.storage.PrefsHelper.getString(getContext(), "open_time", startTime_);
                    // An empty saved open_time is replaced by the current time and saved, so later
                    // reads find a real value.
                    if ("".equals(openTime)) {
                        openTime = startTime_;
                        com.kernal.smartvisionocr.storage.PrefsHelper.saveString(getContext(), "open_time", startTime_);
                    }
                    endTime = DateUtil.getDateByOffset(0);
                    endTime = DateUtil.formatToTimestamp(endTime + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
                    queryPresenter.getOrderList(token, searchPhone, searchCode, status, openTime, endTime, "" + pageNum, "" + pageSize, searchOrderNum);
                } else {
                    // The switch is off: rows, ticks and counters are cleared locally and no
                    // request is sent.
                    orderList.clear();
                    orderAdapter.clear();
                    orderAdapter.resetSelection();
                    orderAdapter.notifyDataSetChanged();
                    today_in.setText("0");
                    today_out.setText("0");
                    today_total.setText("0");
                }
                refreshlayout.finishRefresh(1000);
            }
        });
    }

    /**
     * Tells the user to turn the stock switch on from the "Mine" screen. Both buttons only close
     * the dialog.
     */
    public void showOpenStoreTip() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.mipmap.ic_launcher_round);
        builder.setTitle("提示");
        builder.setMessage("如果想要打开库存开关，请到'我的'界面打开！");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.setNegativeButton("取消", null);
        AlertDialog ad = builder.create();
        ad.show();
    }

    /**
     * Handles the five bound clickable views. The three id strings are built before the switch on
     * every click, from the ticks as they stand before this click changes anything.
     */
    @OnClick({R.id.selectall, R.id.btn_query, R.id.btn_outstore, R.id.btn_refuse, R.id.scan})
    public void onClick(View view) {
        int id = view.getId();
        String ids = getMsgIds();
        String vids = getVoiceIds();
        String wids = getWechatIds();
        switch (id) {
            // Both branches redraw through the adapter calls. Only the checked branch refreshes
            // the counter text.
            case R.id.selectall:
                // Checking select-all ticks every row and shows the count. Unchecking clears every
                // tick and hides the count.
                if (selectall.isChecked()) {
                    selectAll(view);
                    updateSelectedCount();
                    selectNum.setVisibility(View.VISIBLE);
                } else {
                    orderAdapter.resetSelection();
                    selectNum.setVisibility(View.GONE);
                }
                break;
            // Clears rows and ticks first. With the switch on, it queries using local filters, so
            // the stored fields used by refresh and re-queries keep their values. Phone and
            // waybill searches need at least 4 characters: "138", for example, shows a toast and
            // sends nothing, but the list stays cleared.
            case R.id.btn_query:
                orderAdapter.clear();
                orderAdapter.resetSelection();
                String phone = null;
                String code = null;
                String order_num=null;
                String is_switch = com.kernal.smartvisionocr.storage.PrefsHelper.getString(getActivity(), "is_open", "0");
                if ("1".equals(is_switch)) {
                    if (searchType == 0) {
                        code = search_content.getText().toString();
                    } else if (searchType == 1) {
                        phone = search_content.getText().toString();
                        int phone_len = phone.length();
                        if (phone_len < 4) {
                            UtilToast.showToast(getContext(), "长度不能小于4");
                            break;
                        }
                    } else {
                        order_num = search_content.getText().toString();
                        int order_num_len = order_num.length();
                        if (order_num_len < 4) {
                            UtilToast.showToast(getContext(), "长度不能小于4");
                            break;
                        }
                    }
                    pageNum = 1;
                    String startTime_ = String.valueOf(new Date().getTime() / 1000);
                    openTime = com.kernal.smartvisionocr.storage.PrefsHelper.getString(getContext(), "open_time", startTime_);
                    if ("".equals(openTime)) {
                        openTime = startTime_;
                        com.kernal.smartvisionocr.storage.PrefsHelper.saveString(getContext(), "open_time", startTime_);
                    }
                    endTime = DateUtil.getDateByOffset(0);
                    endTime = DateUtil.formatToTimestamp(endTime + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
                    queryPresenter.getOrderList(token, phone, code, status, openTime, endTime, "" + pageNum, "" + pageSize,order_num);
                } else {
                    today_in.setText("0");
                    today_out.setText("0");
                    today_total.setText("0");
                    orderList.clear();
                    orderAdapter.clear();
                    orderAdapter.notifyDataSetChanged();
                    showOpenStoreTip();
                }
                break;
            // Sends the ticked msg, voice and wechat ids with status "1". An empty list or zero
            // ticks stops with a toast before any request is made.
            case R.id.btn_outstore:
                if (orderAdapter.getAllData().size() <= 0) {
                    UtilToast.showToast(getContext(), getString(R.string.no_order));
                    break;
                }
                int countOne = updateSelectedCount();
                if (countOne == 0) {
                    UtilToast.showToast(getContext(), getString(R.string.select_order));
                    break;
                }
                outStorePresenter.editOrderStatus(ids, vids, wids, "1", token);
                break;
            // Same checks as out-store, but the ticked ids are sent with status "3".
            case R.id.btn_refuse:
                if (orderAdapter.getAllData().size() <= 0) {
                    UtilToast.showToast(getContext(), getString(R.string.no_order));
                    break;
                }
                int count = updateSelectedCount();
                if (count == 0) {
                    UtilToast.showToast(getContext(), getString(R.string.select_order));
                    break;
                }
                outStorePresenter.editOrderStatus(ids, vids, wids, "3", token);
                break;
            // Opens the scanner with the saved letter (default "A") and the token, using request
            // code 3. On API 23 and later, a true result from permissionSet hands off to
            // PermissionActivity with code 0 instead.
            case R.id.scan:
                String letter = AppPrefsUtil.getString(getActivity(), "letter", "A");
                Intent cameraintent = new Intent(getActivity(), CameraActivity.class);
                cameraintent.putExtra("from", "outstorefragment");
                cameraintent.putExtra("token", token);
                cameraintent.putExtra("letter", letter);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    CheckPermission permission = new CheckPermission(getActivity());
                    if (permission.permissionSet(requiredPermissions)) {
                        PermissionActivity.startActivityForResult(this.getActivity(), 0, "CameraActivity", requiredPermissions);
                    } else {
                        startActivityForResult(cameraintent, 3);
                        // The animation ids are resolved by name at runtime. getIdentifier returns
                        // 0 for a missing name, and overridePendingTransition treats 0 as no
                        // animation.
                        getActivity().overridePendingTransition(getResources().getIdentifier("zoom_enter", "anim", getContext().getPackageName()), getResources().getIdentifier("push_down_out", "anim", getContext().getPackageName()));
                    }
                } else {
                    startActivityForResult(cameraintent, 3);
                    getActivity().overridePendingTransition(getResources().getIdentifier("zoom_enter", "anim", getContext().getPackageName()), getResources().getIdentifier("push_down_out", "anim", getContext().getPackageName()));

                }
                break;
            default:
                break;
        }
    }

    /**
     * Comma-separated ids of the checked orders of type "msg".
     */
    public String getMsgIds() {
        int len = orderAdapter.checkedStates.size();
        int count = orderAdapter.getCount();
        List<OrderListBean> beans = orderAdapter.getAllData();
        Set<Map.Entry<Integer, Boolean>> entries = orderAdapter.checkedStates.entrySet();
        StringBuffer sb = new StringBuffer();
        int id_len = 0;
        // Walks checkedStates, whose keys are list positions, and looks each ticked position up in
        // getAllData. For example, ticks at 0 and 2 with types msg and voice give position 0's id
        // here and position 2's id in getVoiceIds. Id order follows HashMap iteration order.
        for (Map.Entry<Integer, Boolean> entry : entries) {
            boolean state = entry.getValue();
            int key = entry.getKey();
            if (state == true) {
                id_len++;
                OrderListBean orderListBean = beans.get(key);
                String id = orderListBean.getId();
                String type = orderListBean.getType();
                if ("msg".equals(type)) {
                    // A comma is added only between ids, so one match gives a bare id and no match
                    // gives an empty string.
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(id);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Comma-separated ids of the checked orders of type "voice".
     */
    public String getVoiceIds() {
        int len = orderAdapter.checkedStates.size();
        int count = orderAdapter.getCount();
        List<OrderListBean> beans = orderAdapter.getAllData();
        Set<Map.Entry<Integer, Boolean>> entries = orderAdapter.checkedStates.entrySet();
        StringBuffer sb = new StringBuffer();
        int id_len = 0;
        // Same walk as getMsgIds, keeping only rows of type "voice".
        for (Map.Entry<Integer, Boolean> entry : entries) {
            boolean state = entry.getValue();
            int key = entry.getKey();
            if (state == true) {
                id_len++;
                OrderListBean orderListBean = beans.get(key);
                String id = orderListBean.getId();
                String type = orderListBean.getType();
                if ("voice".equals(type)) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(id);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Comma-separated ids of the checked orders of type "wechat".
     */
    public String getWechatIds() {
        int len = orderAdapter.checkedStates.size();
        int count = orderAdapter.getCount();
        List<OrderListBean> beans = orderAdapter.getAllData();
        Set<Map.Entry<Integer, Boolean>> entries = orderAdapter.checkedStates.entrySet();
        StringBuffer sb = new StringBuffer();
        int id_len = 0;
        // Same walk as getMsgIds, keeping only rows of type "wechat".
        for (Map.Entry<Integer, Boolean> entry : entries) {
            boolean state = entry.getValue();
            int key = entry.getKey();
            if (state == true) {
                id_len++;
                OrderListBean orderListBean = beans.get(key);
                String id = orderListBean.getId();
                String type = orderListBean.getType();
                if ("wechat".equals(type)) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(id);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Ticks every position from 0 to count-1 and redraws. The View argument is not read.
     */
    public void selectAll(View v) {
        orderAdapter.selectAllItems();
    }

    /**
     * Flips each tick already present in checkedStates. Positions that have no entry stay
     * unticked.
     */
    public void invertSelection(View v) {
        orderAdapter.toggleSelection();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode. A result of 10 with data carries "scan_result",
        // which goes into the search box for the next query. Any other result is ignored.
        switch (resultCode) {
            case 10:
                if (data != null) {
                    String result = data.getStringExtra("scan_result");
                    search_content.setText(result);
                }
                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.fragment_outstoremanager_layout, null);
        // Fills every @BindView field and wires the onClick handler. This must come before the
        // spinner setup and initData, which use search_content and the other bound fields.
        unbinder = ButterKnife.bind(this, view);
        // Spinner positions 0, 1 and 2 map directly to searchType 0 (goods code), 1 (phone) and 2
        // (waybill number).
        searchHints = new ArrayList<>();
        searchHints.add("货号");
        searchHints.add("手机号");
        searchHints.add("运单号");
        statusSpinner = (Spinner) view.findViewById(R.id.txt_status);
        spinnerAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_gallery_item, searchHints);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        statusSpinner.setAdapter(spinnerAdapter);
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    searchType = 0;
                    search_content.setHint("请输入货号");
                } else if (i == 1) {
                    searchType = 1;
                    search_content.setHint("请输入手机号");
                } else {
                    searchType = 2;
                    search_content.setHint("请输入运单号");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Starts on goods-code search, which matches the initial searchType of 0.
        statusSpinner.setSelection(0, true);
        statusSpinner.setVisibility(View.VISIBLE);
        search_content.setClickable(true);
        search_content.setFocusable(true);
        search_content.setFocusableInTouchMode(true);
        search_content.requestFocus();
        // Toggles the soft keyboard once, right after the box takes focus.
        toggleKeyboard(getContext());
        initData();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Requires initData to have created loadingDialog.
     */
    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void onDataReceived(Object obj) {
    }

    /**
     * After a successful update the rows are replaced by a fresh page-1 query with the stored
     * filters and the current time window.
     */
    @Override
    public void onUpdateSuccess() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        refreshing = true;
        pageNum = 1;
        queryPresenter.getOrderList(token, searchPhone, searchCode, status, openTime, endTime, "" + pageNum, "" + pageSize,searchOrderNum);
        UtilToast.showToast(getContext(), getString(R.string.update_success));
    }


    /**
     * Same re-query as a successful update, and the selection counter is also hidden and emptied.
     */
    @Override
    public void onDeleteSuccess() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        refreshing = true;
        pageNum = 1;
        queryPresenter.getOrderList(token, searchPhone, searchCode, status, openTime, endTime, "" + pageNum, "" + pageSize,searchOrderNum);
        UtilToast.showToast(getContext(), getString(R.string.delete_success));
        selectNum.setVisibility(View.GONE);
        selectNum.setText("");
    }

    /**
     * Rows plus a position-to-ticked map. Keys are list positions, not order ids, so the map has
     * to be rebuilt whenever rows are replaced or reordered, and every caller shown does this
     * through resetSelection.
     */
    public class OrderListAdapter extends RecyclerArrayAdapter<OrderListBean> {
        // Checked state per list position
        private HashMap<Integer, Boolean> checkedStates = null;

        public OrderListAdapter(Context context) {
            super(context);
            checkedStates = new HashMap<>();
        }

        /**
         * Marks positions 0 to n-1 of the added collection as unticked, with no offset for rows
         * already present. Each shown caller clears or freshly creates the adapter first, so the
         * keys line up with the rows.
         */
        @Override
        public void addAll(Collection<? extends OrderListBean> collection) {
            super.addAll(collection);
            int len = collection.size();
            for (int i = 0; i < len; i++) {
                checkedStates.put(i, false);
            }
        }

        /**
         * Drops every tick and adds an unticked entry per current row. For example, 5 rows give
         * keys 0 to 4, all false, so the map size equals the row count.
         */
        public void resetSelection() {
            int len = orderAdapter.getCount();
            checkedStates.clear();
            for (int i = 0; i < len; i++) {
                checkedStates.put(i, false);
            }
            notifyDataSetChanged();
        }

        /**
         * Overwrites positions 0 to count-1 with true and leaves any larger keys as they are.
         */
        public void selectAllItems() {
            int len = orderAdapter.getCount();
            for (int i = 0; i < len; i++) {
                checkedStates.put(i, true);
            }
            notifyDataSetChanged();
        }

        /**
         * Flips each entry in place through Map.Entry.setValue, which does not change the map's
         * key set during iteration.
         */
        public void toggleSelection() {
            Set<Map.Entry<Integer, Boolean>> entries = checkedStates.entrySet();
            for (Map.Entry<Integer, Boolean> entry : entries) {
                entry.setValue(!entry.getValue());
            }
            notifyDataSetChanged();
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new OrderListHoldView(parent);
        }

        /**
         * Binds one row. createtime may be in seconds or milliseconds: a value shorter than 13
         * digits gets "000" appended, so a 10-digit seconds value becomes 13 digits of
         * milliseconds before it is formatted.
         */
        @Override
        public void OnBindViewHolder(BaseViewHolder holder, final int position) {

            OrderListHoldView orderListHoldView = (OrderListHoldView) holder;
            List<OrderListBean> orderListBeans = getAllData();

            final OrderListBean orderListBean = orderListBeans.get(position);
            String customerPhone = orderListBean.getPhone();
            String date = orderListBean.getCreatetime();
            String name = orderListBean.getName();
            String code = orderListBean.getNum();
            String storetype = orderListBean.getStoretype();
            String delivery = orderListBean.getDelivery();
            if (date.length() < 13) {
                date += "000";
            }
            String date1 = formatTime(Long.parseLong(date));
            orderListHoldView.customerPhoneText.setText(customerPhone);
            orderListHoldView.timeText.setText(date1);
            // An empty name, or the literal text "null", shows the 编辑姓名 prompt. That text is also
            // where a tap opens the name dialog.
            if (TextUtils.isEmpty(name) || "null".equals(name) || "".equals(name)) {
                orderListHoldView.nameText.setText("编辑姓名");
            } else {

                orderListHoldView.nameText.setText(name);
            }
            orderListHoldView.goodsNumText.setText(code);
            // Delivery info is hidden for "-1", an empty value or the literal text "null".
            if ("-1".equals(delivery) || TextUtils.isEmpty(delivery) || "null".equals(delivery)) {
                orderListHoldView.deliveryLayout.setVisibility(View.GONE);
            } else {
                orderListHoldView.deliveryLayout.setVisibility(View.VISIBLE);
                orderListHoldView.deliveryText.setText(delivery);
            }
            // Each listener looks the row up again in getAllData at click time, using the position
            // the row was bound with.
            orderListHoldView.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<OrderListBean> orderListBeans = getAllData();
                    OrderListBean orderListBean = orderListBeans.get(position);
                    showModifyInfoDialog(getContext(), orderListBean);
                }
            });
            orderListHoldView.callPhoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<OrderListBean> orderListBeans = getAllData();
                    OrderListBean orderListBean = orderListBeans.get(position);
                    String phone = orderListBean.getPhone();
                    Intent intent = new Intent(
                            "android.intent.action.DIAL", Uri.parse("tel:" + phone));  // 跳转到拨号界面，同时传递电话号码
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            // A position that has no entry counts as unticked.
            orderListHoldView.selectCheckBox.setChecked(checkedStates.get(position) == null ? false : checkedStates.get(position));
            orderListHoldView.selectCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips this position's tick, updates the counter text and visibility, then
                    // redraws every row.
                    boolean state = checkedStates.get(position) == null ? false : checkedStates.get(position);
                    checkedStates.put(position, !state);
                    updateSelectedCount();
                    notifyDataSetChanged();
                }
            });
            // storetype "1" shows as out of store and "2" as not yet out. Any other value shows as
            // refused.
            if ("1".equals(storetype)) {
                orderListHoldView.storeTypeText.setText("已出库");
            } else if ("2".equals(storetype)) {
                orderListHoldView.storeTypeText.setText("未出库");
            } else {
                orderListHoldView.storeTypeText.setText("拒收");
            }
        }

    }

    /**
     * Row holder that looks its child views up once, at creation, from
     * item_outstore_orderlist_layout.
     */
    public class OrderListHoldView extends BaseViewHolder<OrderListBean> {
        private TextView customerPhoneText;
        private TextView timeText;
        private TextView dateText;
        private TextView nameText;
        private TextView goodsNumText;
        private TextView storeTypeText;
        private CheckBox selectCheckBox;
        private ImageView callPhoneButton;
        private TextView deliveryText;
        private RelativeLayout deliveryLayout;

        public OrderListHoldView(ViewGroup itemView) {
            super(itemView, R.layout.item_outstore_orderlist_layout);
            this.customerPhoneText = $(R.id.customer_phone);
            this.timeText = $(R.id.time);
            this.dateText = $(R.id.date);
            this.nameText = $(R.id.name);
            this.goodsNumText = $(R.id.goods_num);
            this.storeTypeText = $(R.id.store_type);
            this.selectCheckBox = $(R.id.checkbox_selected);
            this.callPhoneButton = $(R.id.call_phone);
            this.deliveryText = $(R.id.txt_delivery);
            this.deliveryLayout = $(R.id.delivery_layout);
        }
    }

    /**
     * Formats milliseconds as yyyy/MM/dd HH:mm in the device's default time zone and locale.
     */
    public String formatTime(long cTime) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(cTime);
        Date date = c.getTime();
        SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return sd.format(date);
    }

    @Override
    public void showMessage(String msg) {
        UtilToast.showToast(getActivity(), msg);
    }

    @Override
    public void showErrorToast(String msg) {
        UtilToast.showToast(getContext(), msg);
    }

    @Override
    public void showWarningToast(String msg) {
        UtilToast.showToast(getContext(), msg);
    }

    @Override
    public void onTipMessage(String msg) {
    }

    /**
     * The counters are set from the response first. An empty list clears rows, ticks and the
     * counter and shows the no-more footer. A non-empty list replaces the rows, sorted newest
     * first, resets ticks and unchecks select-all. Afterwards, if the switch is off, in and out
     * are forced to "0" while total keeps the server value, and the search box is emptied.
     */
    @Override
    public void onOrderListLoaded(OrderListResponseBean orderResponseBean) {
        List<OrderListBean> orderBeans = orderResponseBean.getOrderListBeans();
        String instore = orderResponseBean.getInstore();
        String outstore = orderResponseBean.getOutstore();
        String totalstore = orderResponseBean.getTotalstore();
        today_in.setText(instore);
        today_out.setText(outstore);
        today_total.setText(totalstore);
        int len = orderBeans.size();
        // An empty result clears the list, its ticks and shows the "no more" footer.
        if (len == 0) {
            orderAdapter.clear();
            orderAdapter.resetSelection();
            orderList.clear();
            orderAdapter.notifyDataSetChanged();
            orderAdapter.setNoMore(R.layout.nomore_layout);
            updateSelectedCount();
        } else {
            if (refreshing) {
                orderAdapter.clear();
                refreshing = false;
            }
            // Rows are replaced whether or not refreshing was set. The flag only gets cleared on
            // this path.
            orderAdapter.clear();
            orderList.clear();
            orderList.addAll(orderBeans);
            // Sorting happens before addAll, so the adapter positions used as tick keys follow the
            // sorted order.
            sortByCreateTime(orderList);
            orderAdapter.addAll(orderList);
            orderAdapter.notifyDataSetChanged();
            // Runs after addAll so the tick map is rebuilt at the new row count.
            orderAdapter.resetSelection();
            selectall.setChecked(false);
            updateSelectedCount();
        }

        String is_open = com.kernal.smartvisionocr.storage.PrefsHelper.getString(getContext(), "is_open", "0");
        if ("0".equals(is_open)) {
            today_in.setText("0");
            today_out.setText("0");
        }
        search_content.setText("");
    }

    /**
     * Counts the true entries and shows "ticked/rows": 2 ticked out of 5 rows gives "2/5". The
     * label is hidden when nothing is ticked. The returned count gates the out-store and refuse
     * buttons.
     */
    public int updateSelectedCount() {
        int count = 0;
        Set<Map.Entry<Integer, Boolean>> entries = orderAdapter.checkedStates.entrySet();
        int len = orderAdapter.getCount();
        for (Map.Entry<Integer, Boolean> entry : entries) {
            boolean state = entry.getValue();
            if (state == true) {
                count++;
            }
        }
        String text = count + "/" + len;
        selectNum.setText(text);
        if (count > 0) {
            selectNum.setVisibility(View.VISIBLE);
        } else {
            selectNum.setVisibility(View.GONE);
        }
        return count;
    }

    /**
     * After an operation succeeds the rows are replaced by a fresh page-1 query with the stored
     * filters, then a success toast is shown.
     */
    @Override
    public void onOperationSuccess() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        refreshing = true;
        pageNum = 1;
        queryPresenter.getOrderList(token, searchPhone, searchCode, status, openTime, endTime, "" + pageNum, "" + pageSize,searchOrderNum);
        UtilToast.showToast(getContext(), getString(R.string.success));
    }

    /**
     * Closes the loading dialog if it exists and shows the server message. The current rows are
     * kept.
     */
    @Override
    public void onRequestFailed(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        UtilToast.showToast(getActivity(), msg);
    }

    /**
     * The phone field is read-only. Save sends the order's phone with the edited name to
     * modifyPresenter and closes the dialog. The second button closes it without a request. The
     * window is sized after show to 75% of screen width and 30% of height: a 1080x1920 screen
     * gives 810x576.
     */
    public void showModifyInfoDialog(Context context, final OrderListBean orderListBean) {
        View customerDialog = LayoutInflater.from(context).inflate(R.layout.modify_phoneinfo, null);

        TextView save = (TextView) customerDialog.findViewById(R.id.save);
        TextView delete = (TextView) customerDialog.findViewById(R.id.delete);
        final EditText nameEdit = (EditText) customerDialog.findViewById(R.id.name);
        final EditText phoneEdit = (EditText) customerDialog.findViewById(R.id.phone);
        phoneEdit.setEnabled(false);
        String phoneStr = orderListBean.getPhone();
        String nameStr = orderListBean.getName();
        phoneEdit.setText(phoneStr);
        nameEdit.setText(nameStr);
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(customerDialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = orderListBean.getPhone();
                String name = nameEdit.getText().toString();
                String token = TokenHelper.getToken();
                modifyPresenter.editPhoneInfo(phone, name, "1", "", token);
                dialog.cancel();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();  //获取手机显示的一些数据
        int screenWidth = dm.widthPixels;  //获取手机的宽度
        int screenHeight = dm.heightPixels; //获取手机的高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  // 获取对话框当前的参数值
        p.width = (int) (screenWidth * 0.75);
        p.height = (int) (screenHeight * 0.3);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(p);
    }

    /**
     * Sorts orders by create time, newest first.
     *
     * @param orderListBeans
     */
    private static void sortByCreateTime(List<OrderListBean> orderListBeans) {
        // 使用Collections.sort()方法排序
        Collections.sort(orderListBeans, new Comparator<OrderListBean>() {
            @Override
            public int compare(OrderListBean p1, OrderListBean p2) {
                String createtime1 = p1.getCreatetime();
                String createtime2 = p2.getCreatetime();
                // Compares the parsed values with the larger one first, so newer times sort ahead:
                // 200 against 100 returns -1. A createtime that is not numeric throws
                // NumberFormatException out of Collections.sort.
                long f1 = Long.parseLong(createtime1);
                long f2 = Long.parseLong(createtime2);
                if (f1 < f2) {
                    return 1;
                } else if (f1 > f2) {
                    return -1;
                }
                return 0;
            }
        });
    }

    /**
     * Runs on the main thread and saves the posted letter. The next scan tap sends it to the
     * scanner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LetterListBean letterListBean) {
        String letter = letterListBean.getContent();
        AppPrefsUtil.putString(getActivity(), "letter", letter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchEvent(SwitchEventMananger switchEventMananger) {
        switchEventMananger.isSwitch();
    }

    @Override
    public void onNoDataShown() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running when registration did not happen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Answer to the getUserInfo call in initData. Both values are saved before the branch, so
     * refresh and query taps see the server's switch. If the switch is not "1" the tip is shown;
     * otherwise the first query runs with the current filters and pageNum.
     */
    @Override
    public void showStoreSwitch(UserStoreSwitchBean userStoreSwitchBean) {
        String is_open = userStoreSwitchBean.getIs_open();
        String open_time = userStoreSwitchBean.getOpen_time();
        com.kernal.smartvisionocr.storage.PrefsHelper.saveString(getContext(), "is_open", is_open);
        com.kernal.smartvisionocr.storage.PrefsHelper.saveString(getContext(), "open_time", open_time);
        if (!"1".equals(is_open)) {
            showOpenStoreTip();
        } else {
            String startTime_ = String.valueOf(new Date().getTime() / 1000);
            openTime = com.kernal.smartvisionocr.storage.PrefsHelper.getString(getContext(), "open_time", startTime_);
            if ("".equals(openTime)) {
                openTime = startTime_;
            }
            endTime = DateUtil.getDateByOffset(0);
            endTime = DateUtil.formatToTimestamp(endTime + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
            queryPresenter.getOrderList(token, searchPhone, searchCode, status, openTime, endTime, "" + pageNum, "" + pageSize, searchOrderNum);
        }
    }


    @Override
    public void showToast(String msg) {

    }

    /**
     * All five are created in initData, and each callback above assumes they exist.
     */
    private OutStoreManagePresenter queryPresenter;
    private PhoneInfoEditPresenter modifyPresenter;
    private OutStoreEditOrderStatusPresenter outStorePresenter;
    private UserInfoPresenter storePresenter;
    private LoadingDialog loadingDialog;
    private Unbinder unbinder;
    /**
     * toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown, so a
     * second call reverses the first.
     */
    public void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
