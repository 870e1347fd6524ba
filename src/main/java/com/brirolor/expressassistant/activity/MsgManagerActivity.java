/*
 * Shows a paged, filterable list of SMS records with today's counts, and lets the user tick
 * records to resend them as SMS or to send a voice message from a chosen template. List queries go
 * through MsgManageRecordListPresenter, and their results come back to showMsgList, which fills
 * MsgListAdapter; summary counts come back to showSummary. Selection lives in the adapter's
 * checkedStates map, keyed by list position, and updateSelectCount, getCheckedIds and
 * getCheckedPhones all read that map against the adapter's rows. The filter fields pageNum, phone,
 * startDate, endDate and sendStatus are shared by the first load, the query button and both
 * refresh-layout callbacks. A voice send is a round trip through AudioTemplateActivity that
 * finishes in onActivityResult.
 */
package com.brirolor.expressassistant.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.brirolor.expressassistant.R;
import com.brirolor.expressassistant.dialog.LoadingDialog;
import com.brirolor.expressassistant.account.TokenHelper;
import com.galvarix.dream.frame.base.BaseActivity;
import com.brirolor.expressassistant.beans.AudioTemplateBean;
import com.brirolor.expressassistant.beans.MsgListBean;
import com.brirolor.expressassistant.beans.MsgManageRecordSummaryData;
import com.brirolor.expressassistant.presenter.AudioGroupCallPresenter;
import com.brirolor.expressassistant.presenter.EditOrderStatusPresenter;
import com.brirolor.expressassistant.presenter.MsgManageRecordListPresenter;
import com.brirolor.expressassistant.presenter.MsgManageRecordSummaryPresenter;
import com.brirolor.expressassistant.presenter.ReSendMsgPresenter;
import com.brirolor.expressassistant.utils.AppConfigHelper;
import com.brirolor.expressassistant.utils.DateUtil;
import com.brirolor.expressassistant.view.BaseView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galvarix.dream.frame.utils.UtilToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the view for several presenters at once, so the loading, list, summary, send and call
 * callbacks below all arrive on this one activity.
 */
public class MsgManagerActivity extends BaseActivity implements BaseView.GroupView, BaseView.FormView, BaseView.MsgManageRecordListView, BaseView.MsgManageRecordSummaryView {
    private String phone;
    ReSendMsgPresenter resendPresenter;
    AudioGroupCallPresenter voiceSendPresenter;
    /**
     * Holds only the page most recently passed to showMsgList; the adapter keeps the rows that
     * have built up across pages.
     */
    List<MsgListBean> msgBeans;
    private String token;

    /**
     * Filled in on a background thread started in onCreate, so it is null until that thread has
     * run; sendAudio receives whatever value it holds when the user confirms.
     */
    String deviceId;

    private MsgManageRecordListPresenter msgListPresenter;
    private MsgManageRecordSummaryPresenter summaryPresenter;
    /**
     * Bound views are package-visible because MsgManagerActivity$$ViewBinder assigns them
     * directly.
     */
    @BindView(R.id.txt_wait_send)
    TextView txt_wait_send;
    @BindView(R.id.txt_send_success)
    TextView txt_send_success;
    @BindView(R.id.txt_send_failure)
    TextView txt_send_failure;
    @BindView(R.id.txt_start_date)
    TextView txt_start_date;
    @BindView(R.id.txt_end_date)
    TextView txt_end_date;
    @BindView(R.id.txt_status)
    Spinner txt_status;

    List<String> statusList;
    ArrayAdapter statusAdapter;

    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.btn_query)
    Button btn_query;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.query_result)
    EasyRecyclerView query_result;

    @BindView(R.id.txt_select_all)
    CheckBox txt_select_all;
    @BindView(R.id.txt_group_call)
    TextView txt_group_call;
    @BindView(R.id.txt_again)
    TextView txt_again;
    @BindView(R.id.select_num)
    TextView select_num;
    @BindView(R.id.main_toolbar)
    Toolbar main_toolbar;

    /**
     * Both are sent as strings on every list request; pageNum starts at 1, is reset to 1 by the
     * query button and the refresh callback, and is incremented by the load-more callback.
     */
    private int pageSize = 10;
    private int pageNum = 1;
    /**
     * These stay null until the query button copies them from the date views, so the first load
     * sends null dates, and refresh or load-more reuse the last queried values rather than what
     * the date views currently show.
     */
    String startDate;
    String endDate;
    private String sendStatus;
    private LoadingDialog loadingDialog;
    MsgListAdapter msgAdapter;
    /**
     * Set by the refresh callback so that the next showMsgList empties the adapter before adding
     * rows instead of appending them.
     */
    boolean isRefreshing = false;
    EditOrderStatusPresenter callRecordPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager);
        // Must run before any bound view is used below; the fields are null until then.
        ButterKnife.bind(this);
        msgAdapter = new MsgListAdapter(this);
        msgBeans = new ArrayList<>();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        query_result.setLayoutManager(mLayoutManager);
        // msgBeans is still empty, so no rows are added here; real data arrives later through
        // showMsgList.
        msgAdapter.addAll(msgBeans);
        query_result.setAdapter(msgAdapter);
        // Both date labels start at the current time as formatted by DateUtil, but startDate and
        // endDate stay null until a query is made.
        String dateStr = DateUtil.formatDate(System.currentTimeMillis() + "");
        txt_start_date.setText(dateStr);
        txt_end_date.setText(dateStr);
        loadingDialog = new LoadingDialog(this, getString(R.string.loading_data));
        DividerDecoration decoration = new DividerDecoration(Color.GRAY, 1, 10, 10);
        decoration.setDrawLastItem(false);
        query_result.addItemDecoration(decoration);
        // The value from TokenHelper.getToken() is sent as the user argument in every presenter
        // call below.
        token = TokenHelper.getToken();
        msgListPresenter = new MsgManageRecordListPresenter(this);
        summaryPresenter = new MsgManageRecordSummaryPresenter(this);
        // This first load runs before initStatusSpinner, so sendStatus is still null here, along
        // with phone, startDate and endDate.
        msgListPresenter.getMsgList(pageSize + "", phone, startDate, endDate, sendStatus, pageNum + "", token);
        summaryPresenter.getSummary(token);
        voiceSendPresenter = new AudioGroupCallPresenter(this);
        resendPresenter = new ReSendMsgPresenter(this);
        initStatusSpinner();
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Restarts at page 1 and flags isRefreshing so that showMsgList replaces the rows
                // instead of appending to them.
                pageNum = 1;
                isRefreshing = true;
                msgListPresenter.getMsgList(pageSize + "", phone, startDate, endDate, sendStatus, pageNum + "", token);
                refreshLayout.finishRefresh(1000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Moves to the next page with the same filters; isRefreshing stays false, so
                // showMsgList appends these rows.
                pageNum ++;
                msgListPresenter.getMsgList(pageSize + "", phone, startDate, endDate, sendStatus, pageNum + "", token);
                refreshLayout.finishLoadMore(1000);
            }
        });

        new Thread() {
            public void run() {
                super.run();
                // Read off the main thread; nothing waits for it to finish.
                deviceId = AppConfigHelper.getInstance().getDeviceId();
            }
        }.start();

        main_toolbar.setTitle("短信管理");
        setSupportActionBar(main_toolbar);
        //home键，返回
        main_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true); //显示返回按键
            actionBar.setDisplayShowTitleEnabled(true);
        }
        // Used by the call icon in each row to report that a number was dialled.
        callRecordPresenter = new EditOrderStatusPresenter(this);
    }

    @OnClick({R.id.txt_start_date,
            R.id.txt_end_date,
            R.id.btn_query,
            R.id.txt_select_all,
            R.id.txt_group_call,
            R.id.txt_again})
    public void oClick(View view) {
        switch (view.getId()) {
            case R.id.btn_query:
                // A new query starts from an empty list at page 1 and captures the date and phone
                // inputs; sendStatus is not read here because the spinner listener keeps it
                // current.
                msgBeans.clear();
                msgAdapter.clear();
                pageNum = 1;
                startDate = txt_start_date.getText().toString().trim();
                endDate = txt_end_date.getText().toString().trim();
                phone = edt_phone.getText().toString().trim();
                msgListPresenter.getMsgList(pageSize + "", phone, startDate, endDate, sendStatus, pageNum + "", token);
                break;
            case R.id.txt_start_date:
                DateUtil.showDatePicker(MsgManagerActivity.this, AlertDialog.THEME_HOLO_LIGHT, txt_start_date, Calendar.getInstance());
                break;
            case R.id.txt_end_date:
                DateUtil.showDatePicker(MsgManagerActivity.this, AlertDialog.THEME_HOLO_LIGHT, txt_end_date, Calendar.getInstance());
                break;
            case R.id.txt_select_all:
                // Ticking selects every row and shows the count. Unticking clears every entry and
                // hides the count label without recounting.
                boolean isChecked = txt_select_all.isChecked();
                if (isChecked) {
                    msgAdapter.selectAll();
                    updateSelectCount();
                    select_num.setVisibility(View.VISIBLE);
                } else {
                    msgAdapter.resetSelection();
                    select_num.setVisibility(View.GONE);
                }
                break;
            case R.id.txt_group_call:
                // The selected count also acts as the guard: with nothing ticked, a toast is shown
                // and the template screen is not opened.
                int againAudioNum = updateSelectCount();
                if (againAudioNum == 0) {
                    UtilToast.showToast(this, getString(R.string.select_order));
                    break;
                }
                Intent intent = new Intent();
                intent.setClass(this, AudioTemplateActivity.class);
                intent.putExtra("from", "msgmanageractivity");
                // Request code 1001 is matched in onActivityResult, which finishes the voice send.
                startActivityForResult(intent, 1001);
                break;
            case R.id.txt_again:
                int againMsgNum = updateSelectCount();
                if (againMsgNum == 0) {
                    UtilToast.showToast(this, getString(R.string.select_order));
                    break;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(MsgManagerActivity.this);
                builder.setIcon(R.mipmap.ic_launcher_round);
                builder.setTitle("提示");
                builder.setMessage("是否重发短信？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The ids are gathered only when the user confirms, so they reflect the
                        // selection at that moment.
                        String ids = getCheckedIds();
                        resendPresenter.reMassMsg(ids, token);
                    }
                });
                builder.setNegativeButton("取消", null);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                // A null data Intent, such as when the template screen returns without a result,
                // skips sending entirely.
                if(data!=null) {
                    AudioTemplateBean audioTemplateBean = (AudioTemplateBean) data.getSerializableExtra("audioTemplateBean");
                    final String id = audioTemplateBean.getId();
                    // Unlike the resend path, the phone list is fixed before the dialog opens, so
                    // it holds the selection as it was when the template came back.
                    final String ids = getCheckedPhones();
                    String title = audioTemplateBean.getTitle();
                    AlertDialog.Builder builder = new AlertDialog.Builder(MsgManagerActivity.this);
                    builder.setIcon(R.mipmap.ic_launcher_round);
                    builder.setTitle("提示");
                    builder.setMessage("您已选择模板【" + title + "】是否确认发送语音？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Sends the template id, the comma-joined phones, deviceId and
                            // token, with the other literal arguments passed as they stand.
                            voiceSendPresenter.sendAudioGroupCall("", id, "1", ids, deviceId, "0", "", "", "", token);

                        }
                    });
                    builder.setNegativeButton("取消", null);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Joins the receive_phones of checked rows with commas, in checkedStates iteration order. The
     * first pass counts the checked entries so the second pass can leave the comma off the last
     * one; for example, positions 0 and 2 checked with phones P0 and P2 give "P0,P2". Returns an
     * empty string when nothing is checked.
     */
    public String getCheckedPhones() {
        String receive_phones = "";
        int len = 0;
        int len_ = 0;
        Map<Integer, Boolean> map_ = msgAdapter.checkedStates;
        int total = msgAdapter.getCount();
        List<MsgListBean> beans = msgAdapter.getAllData();
        Set<Map.Entry<Integer, Boolean>> entries_ = map_.entrySet();
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<Integer, Boolean> entry_ : entries_) {
            boolean isChecked = entry_.getValue();
            int key = entry_.getKey();
            if (isChecked) {
                len++;
            }
        }
        for (Map.Entry<Integer, Boolean> entry_ : entries_) {
            boolean isChecked = entry_.getValue();
            int position = entry_.getKey();
            if (isChecked) {
                len_++;
                // Map keys are used directly as indexes into the adapter's current rows.
                MsgListBean msgListBean = beans.get(position);
                String id = msgListBean.getReceive_phones();
                if (len_ != len) {
                    sb.append(id + ",");
                } else {
                    sb.append(id);
                }
            }
        }
        receive_phones = sb.toString();
        return receive_phones;
    }

    /**
     * Uses the same two-pass join as getCheckedPhones, but over record ids, and produces the
     * string passed to reSendMsg; checked ids 7 and 9 give "7,9".
     */
    public String getCheckedIds() {
        String id = "";
        int len = 0;
        int len_ = 0;
        Map<Integer, Boolean> map_ = msgAdapter.checkedStates;
        int total = msgAdapter.getCount();
        List<MsgListBean> beans = msgAdapter.getAllData();
        Set<Map.Entry<Integer, Boolean>> entries_ = map_.entrySet();
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<Integer, Boolean> entry_ : entries_) {
            boolean isChecked = entry_.getValue();
            int key = entry_.getKey();
            if (isChecked) {
                len++;
            }
        }
        for (Map.Entry<Integer, Boolean> entry_ : entries_) {
            boolean isChecked = entry_.getValue();
            int position = entry_.getKey();
            if (isChecked) {
                len_++;
                MsgListBean msgListBean = beans.get(position);
                id = msgListBean.getId();
                if (len_ != len) {
                    sb.append(id + ",");
                } else {
                    sb.append(id);
                }
            }
        }
        id = sb.toString();
        return id;
    }

    /**
     * The null check makes a loading callback harmless if it arrives before onCreate has created
     * the dialog.
     */
    @Override
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onUnknownResult(Object data) {

    }

    /**
     * Fills the three counters for today, labelled pending, succeeded and failed, with the values
     * exactly as received.
     */
    @Override
    public void showSummary(MsgManageRecordSummaryData data) {
        String send_wait = data.getTotal_await();
        String send_failure = data.getTotal_faild();
        String send_success = data.getTotal_success();
        txt_wait_send.setText("今日待发：" + send_wait);
        txt_send_success.setText("今日成功：" + send_success);
        txt_send_failure.setText("今日失败：" + send_failure);
    }

    @Override
    public void showMessage(String msg) {
        UtilToast.showToast(this, msg);
    }

    /**
     * Receives one page of records. Without isRefreshing, the page is appended to the rows already
     * in the adapter, so load-more grows the list; with it, the adapter is emptied first. Every
     * call ends with all ticks cleared and the select-all box unticked, so a selection never
     * survives a page load.
     */
    @Override
    public void showMsgList(List<MsgListBean> msgBeans) {
        if (isRefreshing == true) {
            msgAdapter.clear();
            isRefreshing = false;
        }
        this.msgBeans.clear();
        this.msgBeans.addAll(msgBeans);
        msgAdapter.addAll(this.msgBeans);
        msgAdapter.notifyDataSetChanged();
        // resetSelection rebuilds checkedStates with false for every row now in the adapter,
        // appended pages included.
        msgAdapter.resetSelection();
        txt_select_all.setChecked(false);
        updateSelectCount();
    }

    @Override
    public void onQueryError(String msg) {
        if (pageNum > 1) {
            pageNum--;
        }
        isRefreshing = false;
        UtilToast.showToast(this, msg);
    }

    /**
     * 更新选中订单数量
     */
    public int updateSelectCount() {
        // Counts the true entries in checkedStates and shows them over the adapter's row count, so
        // 3 ticked out of 20 rows shows "3/20"; the label is hidden at zero. The return value is
        // the guard used by the group-call and resend buttons.
        int len = 0;
        Map<Integer, Boolean> map_ = msgAdapter.checkedStates;
        int total = msgAdapter.getCount();
        Set<Map.Entry<Integer, Boolean>> entries_ = map_.entrySet();
        for (Map.Entry<Integer, Boolean> entry_ : entries_) {
            boolean isChecked = entry_.getValue();
            if (isChecked) {
                len++;
            }
        }
        select_num.setText(len + "/" + (total));
        if (len > 0) {
            select_num.setVisibility(View.VISIBLE);
        } else {
            select_num.setVisibility(View.GONE);
        }
        return len;
    }

    /**
     * The labels are All, Success, Failed and Awaiting delivery. The listener maps their positions
     * to the send_status codes "", "1", "-1" and "0", the same codes that OnBindViewHolder reads.
     * A change only updates sendStatus and takes effect on the next query, refresh or load-more.
     */
    public void initStatusSpinner() {
        statusList = new ArrayList<>();
        statusList.add("全部");
        statusList.add("成功");
        statusList.add("失败");
        statusList.add("待送达");
        // Looks up again the same view that ButterKnife already bound to txt_status.
        txt_status = (Spinner) findViewById(R.id.txt_status);
        statusAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, statusList);
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        txt_status.setAdapter(statusAdapter);
        txt_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                if (position == 0) {
                    sendStatus = "";
                } else if (position == 1) {
                    sendStatus = "1";
                } else if (position == 2) {
                    sendStatus = "-1";
                } else {
                    sendStatus = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Starts on All, so sendStatus becomes an empty string once the listener fires.
        txt_status.setSelection(0, true);
        txt_status.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps a position-to-checked map beside the row list; a position missing from the map is read
     * as unchecked when a row is bound.
     */
    public class MsgListAdapter extends RecyclerArrayAdapter<MsgListBean> {
        private HashMap<Integer, Boolean> checkedStates = null;

        public MsgListAdapter(Context context) {
            super(context);
            checkedStates = new HashMap<Integer, Boolean>();
        }

        @Override
        public void addAll(Collection<? extends MsgListBean> collection) {
            super.addAll(collection);
            // Writes false for indexes 0 to size-1 of the collection just added.
            int len = collection.size();
            for (int i = 0; i < len; i++) {
                checkedStates.put(i, false);
            }
        }

        /**
         * Clears the map, then writes false for every current position, leaving exactly one entry
         * per row.
         */
        public void resetSelection() {
            int len = msgAdapter.getCount();
            checkedStates.clear();
            for (int i = 0; i < len; i++) {
                checkedStates.put(i, false);
            }
            notifyDataSetChanged();
        }

        /**
         * Sets every current position to true; it adds entries but never removes any.
         */
        public void selectAll() {
            int len = msgAdapter.getCount();
            for (int i = 0; i < len; i++) {
                checkedStates.put(i, true);
            }
            notifyDataSetChanged();
        }

        /**
         * Flips each existing entry in place; with all rows selected, this unselects them all.
         */
        public void invertSelection() {
            Set<Map.Entry<Integer, Boolean>> entries = checkedStates.entrySet();
            for (Map.Entry<Integer, Boolean> entry : entries) {
                entry.setValue(!entry.getValue());
            }
            notifyDataSetChanged();
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int position) {
            return new MsgListHoldView(parent);
        }

        /**
         * Binds the row at position and attaches new listeners on every bind; each listener
         * captures that position and that row's bean.
         */
        @Override
        public void OnBindViewHolder(BaseViewHolder holder, final int position) {
            MsgListHoldView msgListHoldView = (MsgListHoldView) holder;
            List<MsgListBean> msgListBeans = getAllData();
            final MsgListBean msgListBean = msgListBeans.get(position);
            String customerPhone = msgListBean.getReceive_phones();
            String date = msgListBean.getTime_submit();
            String code = msgListBean.getDelivery_code();
            String content = msgListBean.getContent();
            boolean isDown = msgListBean.isDown();
            boolean isCalled = msgListBean.isCalled();
            String send_status = msgListBean.getSend_status();
            String is_call = msgListBean.getIs_call();
            // A send_status of "1" shows success in blue, "-1" shows failure in red, and anything
            // else, null included, shows pending in blue.
            if ("1".equals(send_status)) {
                msgListHoldView.successText.setText("成功");
                msgListHoldView.successText.setTextColor(getResources().getColor(R.color.blue));
            } else if ("-1".equals(send_status)) {
                msgListHoldView.successText.setText("发送失败");
                msgListHoldView.successText.setTextColor(getResources().getColor(R.color.red));
            } else {
                msgListHoldView.successText.setText("待发送");
                msgListHoldView.successText.setTextColor(getResources().getColor(R.color.blue));
            }
            if (isCalled) {
                msgListHoldView.phoneText.setTextColor(getResources().getColor(R.color.blue));
            }
            // A number called on the server (is_call "1") is blue too; black only when neither
            // marks it, so a row just dialled keeps the tint set from isCalled above.
            if ("1".equals(is_call)) {
                msgListHoldView.phoneText.setTextColor(getResources().getColor(R.color.blue));
            } else if (!isCalled) {
                msgListHoldView.phoneText.setTextColor(getResources().getColor(R.color.black));
            }
            if (date != null && !"".equals(date)) {
                // Drops everything from the last colon onward, so a time ending in "12:30:45"
                // shows as "12:30".
                date = date.substring(0, date.lastIndexOf(":"));
            }
            // isDown decides whether the detail section is expanded and which arrow is shown.
            if (isDown) {
                msgListHoldView.detailLayout.setVisibility(View.VISIBLE);
                msgListHoldView.downIcon.setImageDrawable(getResources().getDrawable(R.drawable.gray_arrow_up));
            } else {
                msgListHoldView.detailLayout.setVisibility(View.GONE);
                msgListHoldView.downIcon.setImageDrawable(getResources().getDrawable(R.drawable.gray_arrow_down));
            }
            msgListHoldView.phoneText.setText(customerPhone);
            msgListHoldView.timeText.setText(date);
            msgListHoldView.codeText.setText(code);
            msgListHoldView.contentText.setText(content);
            // A position with no map entry shows as unchecked.
            msgListHoldView.checkBox.setChecked(checkedStates.get(position) == null ? false : checkedStates.get(position));
            msgListHoldView.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles this position's flag, then recounts and re-binds all rows so that
                    // the count label and the boxes agree.
                    boolean isChecked = checkedStates.get(position) == null ? false : checkedStates.get(position);
                    checkedStates.put(position, isChecked ? false : true);
                    updateSelectCount();
                    msgAdapter.notifyDataSetChanged();
                }
            });
            List<MsgListBean> msgListBeans1 = getAllData();
            final MsgListBean msgListBean1 = msgListBeans1.get(position);
            msgListHoldView.callIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id = msgListBean1.getId();
                    // Reports the dial through editOrderStatus with "1" and "is_msg", marks the
                    // bean as called, then opens the dialer with the number filled in; ACTION_DIAL
                    // only prefills the number and does not place the call.
                    callRecordPresenter.editOrderStatus(token, id, "1", "is_msg");
                    msgListBean1.setCalled(true);
                    msgAdapter.notifyDataSetChanged();
                    String phone = msgListBean1.getReceive_phones();
                    Intent intent = new Intent("android.intent.action.DIAL",
                            Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            msgListHoldView.downIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling isDown and re-binding shows or hides detailLayout and swaps the
                    // arrow icon.
                    boolean isDown = msgListBean1.isDown();
                    if (isDown) {
                        msgListBean1.setDown(false);
                    } else {
                        msgListBean1.setDown(true);
                    }
                    msgAdapter.notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * ViewHolder
     *
     */
    public class MsgListHoldView extends BaseViewHolder<MsgListBean> {
        /**
         * Views are looked up once per holder from item_sms_manger; timeText and submitTimeText
         * both refer to R.id.txt_time.
         */
        private TextView phoneText;
        private TextView timeText;
        private TextView submitTimeText;
        private TextView codeText;
        private TextView storeTypeText;
        private CheckBox checkBox;
        private TextView contentText;
        private ImageView callIcon;
        private ImageView downIcon;
        private LinearLayout detailLayout;
        private TextView successText;

        public MsgListHoldView(ViewGroup itemView) {
            super(itemView, R.layout.item_sms_manger);
            phoneText = $(R.id.txt_phone);
            timeText = $(R.id.txt_time);
            submitTimeText = $(R.id.txt_time);
            codeText = $(R.id.txt_code);
            storeTypeText = $(R.id.store_type);
            checkBox = $(R.id.checkbox);
            contentText = $(R.id.txt_content);
            callIcon = $(R.id.call_phone);
            downIcon = $(R.id.down_icon);
            detailLayout = $(R.id.content_detail_layout);
            successText = $(R.id.txt_success);
        }
    }

    /**
     * This callback and the result callbacks below only show a toast; none of them reloads the
     * list or clears the selection.
     */
    @Override
    public void onSendError(String msg) {
        UtilToast.showToast(this, msg);
    }

    @Override
    public void onSendSuccess() {
        UtilToast.showToast(this, getString(R.string.send_success));
    }

    @Override
    public void onResendError(String msg) {
        UtilToast.showToast(this, msg);
    }

    @Override
    public void onResendSuccess() {
        UtilToast.showToast(this, getString(R.string.send_success));
    }

    @Override
    public void onCallError(String msg) {
        UtilToast.showToast(this, msg);
    }

    @Override
    public void onFinish() {

    }

    @Override
    protected void onStop() {
        // Dismisses any loading dialog still showing once the activity is no longer visible.
        super.onStop();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
