/*
 * Shows a paged list of voice message send records, where each row has a checkbox, a dial button,
 * an expandable detail and audio playback, and the user can select rows to resend them or to text
 * the receivers. onCreate sets up the views and presenters and fires the first summary and list
 * requests. The presenters report back through the BaseView callbacks: showVoiceList fills the
 * adapter and clears every selection. The adapter's checkedMap is keyed by row position and is the
 * single source for the selected count, ids and phones. A shared MediaPlayer plays one clip at a
 * time, and files are downloaded once and then found again through a path saved in preferences.
 */
package com.brirolor.expressassistant.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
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
import com.brirolor.expressassistant.beans.MsgListBean;
import com.brirolor.expressassistant.beans.TemplateBean;
import com.brirolor.expressassistant.beans.VoiceListBean;
import com.brirolor.expressassistant.beans.VoiceManageRecordSummaryData;
import com.brirolor.expressassistant.presenter.EditOrderStatusPresenter;
import com.brirolor.expressassistant.presenter.MsgSendGroupPresenter;
import com.brirolor.expressassistant.presenter.ReMassVoicePresenter;
import com.brirolor.expressassistant.presenter.VoiceSendRecordPresenter;
import com.brirolor.expressassistant.presenter.VoiceSummaryPresenter;
import com.brirolor.expressassistant.utils.AppConfigHelper;
import com.brirolor.expressassistant.utils.AppPrefsUtil;
import com.brirolor.expressassistant.utils.DateUtil;
import com.brirolor.expressassistant.view.BaseView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galvarix.dream.frame.utils.UtilToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

/**
 * Acts as the view for several presenters at once, so list, loading, send and error callbacks all
 * arrive here and update the same adapter and toasts.
 */
public class AudioManagerActivity extends BaseActivity implements BaseView.TemplateSelectView, BaseView.VoiceListView, BaseView.EmptyView, BaseView.FormView, BaseView.MsgSendGroupView {

    //token
    String token = null;

    //加载对话框
    LoadingDialog loadingDialog;
    /**
     * Dialog shown while a recording downloads; it is separate from loadingDialog so presenter
     * loading and audio downloads do not dismiss each other's dialog.
     */
    private LoadingDialog downloadDialog;

    //视图
    //标题
    @BindView(R.id.main_toolbar)
    Toolbar main_toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    //头部视图
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.query_result)
    EasyRecyclerView query_result;

    @BindView(R.id.txt_start_date)
    TextView txt_start_date;

    @BindView(R.id.txt_end_date)
    TextView txt_end_date;

    //今日成功
    @BindView(R.id.txt_today_success)
    TextView txt_today_success;

    //今日失败
    @BindView(R.id.txt_today_failed)
    TextView txt_today_failed;

    //电话查询条件
    @BindView(R.id.edt_phone)
    EditText edt_phone;

    //查询按钮
    @BindView(R.id.btn_query)
    Button btn_query;

    //是否选中状态
    @BindView(R.id.checkbox_select_all)
    CheckBox checkbox_select_all;

    @BindView(R.id.select_num)
    TextView select_num;

    //群发电话
    @BindView(R.id.txt_group_call)
    TextView txt_group_call;

    @BindView(R.id.txt_again)
    TextView txt_again;

    //列表适配器
    VoiceListAdapter voiceListAdapter;

    /**
     * Holds only the rows of the latest page; the adapter keeps the full list that the selection
     * code indexes into.
     */
    List<VoiceListBean> voiceListBeans;
    //status spinner
    Spinner statusSpinner;
    /**
     * Spinner labels whose order must match the position-to-status mapping in initStatusSpinner.
     */
    List<String> statusItems;
    ArrayAdapter statusAdapter;

    //请求参数
    String pageSize = "50";
    /**
     * One-based page number sent as a string; refresh and query reset it to 1 and load-more
     * increments it before requesting.
     */
    int page = 1;
    /**
     * Query filters start as null, so the first request in onCreate is sent without phone, date or
     * status values; they are only read from the views when the query button is pressed.
     */
    String phone = null;
    String startDate = null;
    String endDate = null;
    String status = null;
    /**
     * Set by pull-to-refresh so that the next showVoiceList clears the adapter before adding,
     * instead of appending.
     */
    boolean refreshing = false;
    /**
     * Filled on a background thread in onCreate and read only when a group message is sent; it is
     * null until that thread finishes.
     */
    String deviceId = null;

    //P层
    VoiceSendRecordPresenter voiceListPresenter;
    VoiceSummaryPresenter summaryPresenter;
    //重发语音短信
    ReMassVoicePresenter resendPresenter;

    MsgSendGroupPresenter sendMsgPresenter;

    /**
     * Marks a record as called when its dial button is tapped.
     */
    EditOrderStatusPresenter callRecordPresenter;

    /**
     * One player shared by every row and by playAudio, so starting a clip always resets whatever
     * was loaded before.
     */
    MediaPlayer mediaPlayer = null;

    /**
     * Path of the most recently downloaded recording; rows look their own path up in preferences
     * rather than reading this field.
     */
    String audioPath = null;
    /**
     * Distinguishes a paused player from an idle one, so a tap on a row pauses only while playback
     * is running and not already paused.
     */
    boolean paused = false;
    /**
     * Animation of the row whose audio was last started; a completion or pause stops whichever row
     * set it last.
     */
    AnimationDrawable audioAnimation = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //加载布局
        setContentView(R.layout.activity_phone_manager_view);
        ButterKnife.bind(this);

        //初始化
        //获取适配器
        voiceListAdapter = new VoiceListAdapter(this);

        //列表数据
        voiceListBeans = new ArrayList<>();

        //数据加载提示
        downloadDialog = new LoadingDialog(this, getString(R.string.loading_data));

        mediaPlayer = new MediaPlayer();

        //获取token
        token = TokenHelper.getToken();

        //设置列表，开始日期，结束日期
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Both date labels start with the same value built from the current time, but they only
        // become filters once the query button copies them into startDate and endDate.
        String dateStr = DateUtil.formatDate(String.valueOf(System.currentTimeMillis()));
        txt_start_date.setText(dateStr);
        txt_end_date.setText(dateStr);

        //列表配置
        query_result.setLayoutManager(linearLayoutManager);
        // voiceListBeans is still empty here, so this only goes through the overridden addAll with
        // zero items and leaves checkedMap empty.
        voiceListAdapter.addAll(voiceListBeans);
        query_result.setAdapter(voiceListAdapter);

        //加载提示设置
        loadingDialog = new LoadingDialog(this, getString(R.string.loading_data));

        //列表分割线
        DividerDecoration divider = new DividerDecoration(Color.GRAY, 1, 10, 10);
        divider.setDrawLastItem(false);
        query_result.addItemDecoration(divider);

        //P层
        //语音短信列表
        voiceListPresenter = new VoiceSendRecordPresenter(this);
        //语音短信汇总状态
        summaryPresenter = new VoiceSummaryPresenter(this);
        // The summary request is sent once on creation; refresh and query do not repeat it.
        summaryPresenter.getVoiceSendStatusSummary(token);

        //语音短信列表
        voiceListPresenter.getVoiceSendRecordList(pageSize, phone, page + "", startDate, endDate, status, token);

        //重发语音
        resendPresenter = new ReMassVoicePresenter(this);

        //群发短信
        sendMsgPresenter = new MsgSendGroupPresenter(this);

        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                // Flag and page are set before the request so the reply replaces the list with
                // page 1 instead of appending to it.
                refreshing = true;
                page = 1;
                //刷新短信列表
                voiceListPresenter.getVoiceSendRecordList(pageSize, phone, page + "", startDate, endDate, status, token);

                refreshlayout.finishRefresh(1000);
            }
        });

        //上拉加载
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                //加载更多
                page++;
                // Page is incremented first, so the request asks for the next page and
                // showVoiceList appends its rows to the adapter.
                voiceListPresenter.getVoiceSendRecordList(pageSize, phone, page + "", startDate, endDate, status, token);
                refreshlayout.finishLoadMore(1000);
            }
        });

        //初始化状态spinner
        initStatusSpinner();

        //线程获取deviceId
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Fetched off the main thread; nothing waits for it, so a send made before it
                // completes passes a null deviceId.
                deviceId = AppConfigHelper.getInstance().getDeviceId();
            }
        }.start();

        //标题设置
        main_toolbar.setTitle("");
        toolbar_title.setText("语音管理");
        setSupportActionBar(main_toolbar);
        // Navigation icon closes the screen.
        main_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }

        callRecordPresenter = new EditOrderStatusPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
    }

    /**
     * Click ids must match the cases in the switch below; an id listed here without a case falls
     * through to default and does nothing.
     */
    @OnClick({
            R.id.btn_query, R.id.checkbox_select_all, R.id.txt_again,
            R.id.txt_end_date, R.id.txt_group_call, R.id.txt_start_date
    })
    public void onClick(View view) {
        switch (view.getId()) {
            //日期
            case R.id.txt_start_date:
                // The picker writes the chosen date into the TextView; the query button reads it
                // from there later.
                DateUtil.showDatePicker(this, AlertDialog.THEME_HOLO_LIGHT, txt_start_date, Calendar.getInstance());
                break;
            case R.id.txt_end_date:
                DateUtil.showDatePicker(this, AlertDialog.THEME_HOLO_LIGHT, txt_end_date, Calendar.getInstance());
                break;
            case R.id.btn_query:
                // Both lists are emptied and the page reset before the request, because
                // showVoiceList appends unless refreshing is set.
                voiceListBeans.clear();
                voiceListAdapter.clear();
                page = 1;

                // Filters are captured at press time and reused by later refresh and load-more
                // calls until the next query.
                phone = edt_phone.getText().toString();
                startDate = txt_start_date.getText().toString();
                endDate = txt_end_date.getText().toString();
                voiceListPresenter.getVoiceSendRecordList(pageSize, phone, page + "", startDate, endDate, status, token);
                break;
            case R.id.checkbox_select_all:
                // By the time the click arrives the CheckBox has already toggled, so isChecked is
                // the new state.
                boolean isChecked = checkbox_select_all.isChecked();
                if (isChecked) {
                    voiceListAdapter.checkAll();
                    updateSelectedCount();
                    select_num.setVisibility(View.VISIBLE);
                } else {
                    // Unchecking clears every entry, so no row is left checked.
                    voiceListAdapter.uncheckAll();
                    select_num.setVisibility(View.GONE);
                }
                break;
            case R.id.txt_group_call:
                // The selected count is recomputed here and doubles as the guard; with none
                // selected only a toast is shown.
                int selectNum = updateSelectedCount();
                if (selectNum == 0) {
                    UtilToast.showToast(this, "请选择订单");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, SendMsgActivity.class);
                    intent.putExtra("from", "audiomanageractivity");
                    // Request code 1002 is the case handled in onActivityResult, which reads the
                    // chosen template from the returned intent.
                    startActivityForResult(intent, 1002);
                }
                break;
            case R.id.txt_again:
                int selectNum_ = updateSelectedCount();
                if (selectNum_ == 0) {
                    UtilToast.showToast(this, "请选择订单");
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setIcon(R.mipmap.ic_launcher_round);
                    builder.setTitle("提示");
                    builder.setMessage("您是否确认重发？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Ids are collected when the dialog is confirmed, not when it opens,
                            // so the selection at confirmation time is what gets resent.
                            String ids = getSelectedIds();
                            resendPresenter.reMassVoice(ids, token);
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
     * Builds a comma-separated list of record ids for the checked rows in two passes over
     * checkedMap. The first pass counts checked entries and the second appends each id, adding a
     * comma after every one except the last checked. For example, {0:true,1:false,2:true} with ids
     * "7" and "9" at positions 0 and 2 gives "7,9". With nothing checked it returns an empty
     * string. Each key is used as an index into the adapter's full data.
     */
    public String getSelectedIds() {
        int len = 0, len_ = 0;
        Map<Integer, Boolean> map_ = voiceListAdapter.checkedMap;
        int total = voiceListAdapter.getCount();
        List<VoiceListBean> beans = voiceListAdapter.getAllData();
        Set<Map.Entry<Integer, Boolean>> entries = map_.entrySet();
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<Integer, Boolean> entry : entries) {
            boolean isChecked = entry.getValue();
            int postion = entry.getKey();
            if (isChecked) {
                len++;
            }
        }
        for (Map.Entry<Integer, Boolean> entry : entries) {
            boolean isChecked = entry.getValue();
            int postion = entry.getKey();
            if (isChecked) {
                len_++;
                VoiceListBean msgListBean = beans.get(postion);
                String id = msgListBean.getId();
                // len_ reaches len only on the last checked entry, which is the one written
                // without a trailing comma.
                if (len_ != len) {
                    sb.append(id + ",");
                } else {
                    sb.append(id);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Receives the template picked in SendMsgActivity and asks for confirmation before sending to
     * the selected phones.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1002:
                // Only a null intent is skipped; resultCode is not examined, so any returned
                // intent with data continues.
                if (data != null) {
                    // The extra is cast straight to TemplateBean and dereferenced on the next
                    // line, so the returned intent must carry "msgtemplatebean".
                    TemplateBean templateBean = (TemplateBean) data.getSerializableExtra("msgtemplatebean");
                    final String id = templateBean.getId();
                    final String title = templateBean.getTitle();
                    final String is_code = templateBean.getIs_code();
                    final String phones = getSelectedPhones();
                    //电话类型
                    final StringBuffer number = new StringBuffer();
                    // Builds one "1" per phone, so the type list lines up with the phone list:
                    // "a,b,c" gives "1,1,1". An empty phones string splits into a single empty
                    // element and still yields "1".
                    String[] phoneNum = phones.split(",");
                    int len = phoneNum.length;
                    for (int i = 0; i < len; i++) {
                        if (i != len - 1) {
                            number.append("1,");
                        } else {
                            number.append("1");
                        }
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setIcon(R.mipmap.ic_launcher_round);
                    builder.setTitle("提示");
                    builder.setMessage("您已选择模板【" + title + "】是否确认发送短信？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Positional arguments: the per-phone type list, the joined phones,
                            // the template's is_code and id, the background-loaded deviceId and the
                            // token, with the remaining values fixed.
                            sendMsgPresenter.sendMsgGroup(
                                    "", "1", number.toString(), phones, is_code, id, deviceId, "0", token, "0", ""
                            );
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
     * Same two-pass join as getSelectedIds but it collects receive phones, e.g. checked positions
     * 1 and 3 holding phones p1 and p3 give "p1,p3". Its output feeds the phone list and the
     * per-phone type count in onActivityResult.
     */
    public String getSelectedPhones() {
        int len = 0, len_ = 0;
        Map<Integer, Boolean> map_ = voiceListAdapter.checkedMap;
        int total = voiceListAdapter.getCount();
        List<VoiceListBean> beans = voiceListAdapter.getAllData();
        Set<Map.Entry<Integer, Boolean>> entries = map_.entrySet();
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<Integer, Boolean> entry : entries) {
            boolean isChecked = entry.getValue();
            int postion = entry.getKey();
            if (isChecked) {
                len++;
            }
        }
        for (Map.Entry<Integer, Boolean> entry : entries) {
            boolean isChecked = entry.getValue();
            int postion = entry.getKey();
            if (isChecked) {
                len_++;
                VoiceListBean msgListBean = beans.get(postion);
                String id = msgListBean.getReceive_phones();
                if (len_ != len) {
                    sb.append(id + ",");
                } else {
                    sb.append(id);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Counts the true entries in checkedMap, shows them against the adapter's total row count and
     * returns the count. For example, 3 checked out of 50 loaded rows shows "3/50". The label is
     * hidden when the count is zero. It is called after every selection change and as the guard
     * before group call and resend.
     */
    public int updateSelectedCount() {
        int len = 0;
        Map<Integer, Boolean> map_ = voiceListAdapter.checkedMap;
        int total = voiceListAdapter.getCount();
        Set<Map.Entry<Integer, Boolean>> entries = map_.entrySet();
        for (Map.Entry<Integer, Boolean> entry : entries) {
            boolean isChecked = entry.getValue();
            if (isChecked) {
                len++;
            }
        }
        select_num.setText(len + "/" + total);
        if (len > 0) {
            select_num.setVisibility(View.VISIBLE);
        } else {
            select_num.setVisibility(View.GONE);
        }
        return len;
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void showSummary(Object data) {
        VoiceManageRecordSummaryData summary = (VoiceManageRecordSummaryData) data;
        txt_today_success.setText("今日成功：" + summary.getTotal_success());
        txt_today_failed.setText("今日失败：" + summary.getTotal_faild());
    }

    /**
     * Adds a page of records to the adapter and clears every selection. When refreshing is set the
     * adapter is emptied first, otherwise the page is appended after the rows already shown. The
     * overridden addAll marks keys 0..n-1 of the new page unchecked. uncheckAll then rebuilds
     * checkedMap for the full row count, so after any load, including load-more, nothing is
     * selected and the select-all box is cleared.
     */
    @Override
    public void showVoiceList(List<VoiceListBean> voiceBeans) {
        // The flag is consumed here, so only the first reply after a pull-to-refresh replaces the
        // list.
        if (refreshing) {
            voiceListAdapter.clear();
            refreshing = false;
        }
        voiceListBeans.clear();
        voiceListBeans.addAll(voiceBeans);
        voiceListAdapter.addAll(voiceListBeans);
        voiceListAdapter.notifyDataSetChanged();
        //重置列表check
        voiceListAdapter.uncheckAll();
        checkbox_select_all.setChecked(false);
        updateSelectedCount();
    }

    @Override
    public void showMessage(String msg) {
        UtilToast.showToast(this, msg);
    }

    @Override
    public void showSendSuccess() {
        UtilToast.showToast(this, getString(R.string.send_success));
    }

    @Override
    public void showNotice(String msg) {
        UtilToast.showToast(this, msg);
    }

    @Override
    public void showError(String msg) {
        UtilToast.showToast(this, msg);
    }

    @Override
    public void onListError(String msg) {
        if (refreshing) {
            refreshing = false;
        } else if (page > 1) {
            page--;
        }
        UtilToast.showToast(this, msg);
    }

    @Override
    public void showResendSuccess() {
        UtilToast.showToast(this, getString(R.string.send_success));
    }

    @Override
    public void showWarning(String msg) {
        UtilToast.showToast(this, msg);
    }

    /**
     * Fills the status filter with all, success and failed and maps the chosen position to the
     * status value sent with list requests. Position 0 gives "", 1 gives "1" and anything else
     * gives "-1". Choosing an item only updates the field; the list is reloaded on the next query,
     * refresh or load-more.
     */
    public void initStatusSpinner() {
        statusItems = new ArrayList<>();
        statusItems.add("全部");
        statusItems.add("成功");
        statusItems.add("失败");
        statusSpinner = (Spinner) findViewById(R.id.txt_status);
        statusAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, statusItems);
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        statusSpinner.setAdapter(statusAdapter);
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    status = "";
                } else if (position == 1) {
                    status = "1";
                } else {
                    status = "-1";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Selects "all" at start so status begins as the empty value rather than null once the
        // listener runs.
        statusSpinner.setSelection(0, true);
        statusSpinner.setVisibility(View.VISIBLE);
    }

    /**
     * Downloads the recording at url with OkHttp and then plays it through the shared player,
     * animating img. The callbacks run on OkHttp's background thread, and playback is posted to
     * the main thread. On success the file is written to the root of external storage and its
     * path is saved in preferences under the url, so later taps on the row play the local file
     * instead of downloading again. Any failure is only logged, and the download dialog is
     * dismissed in every outcome.
     */
    private void playAudio(final String url, final ImageView img) {
        //首先获取系统毫秒
        final long startTime = System.currentTimeMillis();
        Log.i("DOWNLOAD", "startTime=" + startTime);
        Request request = new Request.Builder().url(url).build();
        // A new client is built on every call, and the Call is enqueued so the download never
        // blocks the caller.
        final Call call = new OkHttpClient().newCall(request);
        //异步下载
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.i("DOWNLOAD", "download failed");
                downloadDialog.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BufferedSink bufferedSink = null;
                try {
                    // An error status carries no recording, so nothing is saved or played.
                    if (!response.isSuccessful()) {
                        throw new IOException("download failed: " + response.code());
                    }
                    //获取下载后的文件
                    String mSDCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    // The file name is the url's last path segment, e.g. ".../voice/abc.mp3"
                    // becomes "abc.mp3", so two urls ending in the same name write to the same
                    // file.
                    final File dest = new File(mSDCardPath, url.substring(url.lastIndexOf("/") + 1));
                    //读取写入到本地文件中
                    bufferedSink = Okio.buffer(Okio.sink(dest));
                    // writeAll copies the whole response body into the file before playback
                    // starts; the sink is closed here so the file is complete before the player
                    // opens it.
                    bufferedSink.writeAll(response.body().source());
                    bufferedSink.close();
                    Log.i("DOWNLOAD", "download success");
                    Log.i("DOWNLOAD", "totalTime=" + (System.currentTimeMillis() - startTime));

                    downloadDialog.dismiss();

                    // The player, the animation and the fields the taps use are touched on the
                    // main thread only.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //开始播放录音
                                audioPath = dest.getPath();
                                // Saving the url-to-path mapping is what makes the row's click handler take
                                // the local playback branch next time.
                                AppPrefsUtil.putString(AudioManagerActivity.this, url, audioPath);
                                // reset is required before setDataSource because the player may still hold an
                                // earlier clip.
                                mediaPlayer.reset();
                                mediaPlayer.setDataSource(audioPath);
                                mediaPlayer.prepare(); // might take long! (for buffering, etc)
                                mediaPlayer.start();
                                // The cast requires the icon's background to be an AnimationDrawable; any
                                // other type throws and lands in the catch, which only logs.
                                audioAnimation = (AnimationDrawable) img.getBackground();
                                audioAnimation.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("DOWNLOAD", "download failed");
                } finally {
                    if (bufferedSink != null) {
                        bufferedSink.close();
                    }
                    // Dismissed in finally so the dialog closes after both success and exceptions
                    // thrown during download or playback.
                    downloadDialog.dismiss();
                }
            }
        });
    }

    /**
     * Adds per-row selection to the list adapter. checkedMap maps row position to checked state,
     * and missing keys are read as unchecked. The outer activity reads checkedMap directly to
     * count and join the selection. Every change calls notifyDataSetChanged so the checkboxes
     * redraw from the map.
     */
    public class VoiceListAdapter extends RecyclerArrayAdapter<VoiceListBean> {

        private HashMap<Integer, Boolean> checkedMap = null;

        public VoiceListAdapter(Context context) {
            super(context);
            checkedMap = new HashMap<>();
        }

        /**
         * Keys are 0..size-1 of the added collection, not offset by the rows already present, so
         * appending a 50-row page resets keys 0..49 to false; showVoiceList then rebuilds the map
         * with uncheckAll.
         */
        @Override
        public void addAll(Collection<? extends VoiceListBean> collection) {
            super.addAll(collection);
            int len = collection.size();
            for (int i = 0; i < len; i++) {
                checkedMap.put(i, false);
            }
        }

        /**
         * Clears the map and writes false for every row of the outer voiceListAdapter, which is
         * this same instance, so the map covers exactly the current rows.
         */
        public void uncheckAll() {
            int len = voiceListAdapter.getCount();
            checkedMap.clear();
            for (int i = 0; i < len; i++) {
                checkedMap.put(i, false);
            }
            notifyDataSetChanged();
        }

        /**
         * Writes true for rows 0..count-1; existing keys are overwritten and none are removed.
         */
        public void checkAll() {
            int len = voiceListAdapter.getCount();
            for (int i = 0; i < len; i++) {
                checkedMap.put(i, true);
            }
            notifyDataSetChanged();
        }

        /**
         * Inverts each stored entry, e.g. {0:true,1:false} becomes {0:false,1:true}; rows without
         * a key stay unchecked.
         */
        public void toggleAll() {
            Set<Map.Entry<Integer, Boolean>> entries = checkedMap.entrySet();
            for (Map.Entry<Integer, Boolean> entry : entries) {
                entry.setValue(!entry.getValue());
            }
            notifyDataSetChanged();
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new VoiceListHoldView(parent);
        }

        /**
         * Fills one row from its record and wires its checkbox, dial, expand and playback
         * listeners. Each listener captures the final position and that row's bean, so a tap
         * always acts on the record bound at that time.
         */
        @Override
        public void OnBindViewHolder(BaseViewHolder holder, final int position) {

            VoiceListHoldView voiceListHoldView = (VoiceListHoldView) holder;

            List<VoiceListBean> voiceListBeans = getAllData();
            VoiceListBean voiceListBean = voiceListBeans.get(position);
            String customerPhone = voiceListBean.getReceive_phones();
            String date = voiceListBean.getTime_submit();
            String code = voiceListBean.getDelivery_code();
            final String content_url = voiceListBean.getContent_url();
            String status = voiceListBean.getSend_status();
            boolean isCalled = voiceListBean.isCalled();

            boolean isDown = voiceListBean.isDown();
            // Rows are marked blue once their bean's called flag is set, which the dial button
            // does.
            if (isCalled) {
                voiceListHoldView.phoneView.setTextColor(getResources().getColor(R.color.blue));
            } else {
                voiceListHoldView.phoneView.setTextColor(getResources().getColor(R.color.black));
            }
            if (isDown) {
                voiceListHoldView.audioDetailLayout.setVisibility(View.VISIBLE);
                voiceListHoldView.downIconView.setImageDrawable(getResources().getDrawable(R.drawable.gray_arrow_up));
            } else {
                voiceListHoldView.audioDetailLayout.setVisibility(View.GONE);
                voiceListHoldView.downIconView.setImageDrawable(getResources().getDrawable(R.drawable.gray_arrow_down));
            }
            //精确到分
            if (date != null && !"".equals(date)) {
                // Cuts the time at its last colon to drop the seconds, e.g. "10:05:30" becomes
                // "10:05".
                date = date.substring(0, date.lastIndexOf(":"));
            }

            // Status "1" shows the success label, "0" or "" shows that label with the pending text
            // "待确认", and any other value shows the failed label.
            if ("1".equals(status)) {
                voiceListHoldView.successView.setVisibility(View.VISIBLE);
                voiceListHoldView.successView.setText("成功");
                voiceListHoldView.failedView.setVisibility(View.GONE);
            } else if ("0".equals(status) || "".equals(status)) {
                voiceListHoldView.successView.setVisibility(View.VISIBLE);
                voiceListHoldView.successView.setText("待确认");
                voiceListHoldView.failedView.setVisibility(View.GONE);
            } else {
                voiceListHoldView.successView.setVisibility(View.GONE);
                voiceListHoldView.failedView.setVisibility(View.VISIBLE);
            }

            voiceListHoldView.phoneView.setText(customerPhone);
            voiceListHoldView.submitTimeView.setText(date);
            voiceListHoldView.codeView.setText(code);
            //选择框设置
            voiceListHoldView.selectBox.setChecked(
                    checkedMap.get(position) == null ? false : checkedMap.get(position)
            );
            // Toggles this row's entry, with a missing key treated as false, then refreshes the
            // count and redraws.
            voiceListHoldView.selectBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = checkedMap.get(position) == null ? false : checkedMap.get(position);
                    checkedMap.put(position, !isChecked);
                    updateSelectedCount();
                    notifyDataSetChanged();
                }
            });

            List<VoiceListBean> voiceListBeans1 = getAllData();
            final VoiceListBean voiceListBean1 = voiceListBeans1.get(position);
            voiceListHoldView.callPhoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //修改订单状态
                    String id = voiceListBean1.getId();
                    // Reports the record as called, marks the local bean so the row turns blue,
                    // then opens the dialer.
                    callRecordPresenter.editOrderStatus(token, id, "1", "is_msg");
                    //修改本地显示状态
                    voiceListBean1.setCalled(true);
                    voiceListAdapter.notifyDataSetChanged();

                    String phone = voiceListBean1.getReceive_phones();
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    // ACTION_DIAL only prefills the number in the dialer; the user still has to
                    // place the call.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            //展开或收起录音详情
            voiceListHoldView.downIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expanded state lives on the bean, so it survives rebinding and recycling.
                    boolean isDown = voiceListBean1.isDown();
                    if (isDown) {
                        voiceListBean1.setDown(false);
                    } else {
                        voiceListBean1.setDown(true);
                    }
                    voiceListAdapter.notifyDataSetChanged();
                }
            });

            final ImageView img = voiceListHoldView.audioIconView;
            // Plays a recording when a local copy is recorded in preferences and downloads it
            // otherwise. With a local file: a tap while playing and not paused pauses the clip.
            // Any other tap, including one made after a pause, reloads the file and starts it from
            // the beginning.
            voiceListHoldView.recordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /*实现思路：如果是空的，下载。*/

                    String filePath = AppPrefsUtil.getString(AudioManagerActivity.this, content_url, "");

                    // The animation and the visible icon are set before branching so both playback
                    // and download paths animate this row.
                    audioAnimation = (AnimationDrawable) img.getBackground();
                    img.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(filePath)) {
                        boolean playing = mediaPlayer.isPlaying();

                        // The non-short-circuit & still evaluates both booleans, giving the same
                        // result as && here.
                        if (!paused & playing) { //正在播放时暂停
                            mediaPlayer.pause();
                            paused = true;
                            audioAnimation.stop();
                        } else {//否则重新加载并播放
                            try {
                                mediaPlayer.reset();
                                mediaPlayer.setDataSource(filePath);
                                mediaPlayer.prepare(); // might take long! (for buffering, etc)
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // paused is cleared before start so the next tap on a playing clip
                            // takes the pause branch.
                            paused = false;
                            mediaPlayer.start();
                            audioAnimation.start();
                        }

                        // The listener is replaced on each tap, so completion hides the icon of
                        // the row that was tapped last.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                if (downloadDialog != null) {
                                    downloadDialog.dismiss();
                                }
                                audioAnimation.stop();
                                img.setVisibility(View.GONE);
                            }
                        });

                    } else {
                        // The dialog is shown before the download starts; playAudio dismisses it
                        // when it finishes or fails.
                        downloadDialog.show();
                        playAudio(content_url, img);
                    }
                }
            });
        }
    }

    /**
     * Looks up each child view of an item_phone_manger row once so binding only sets values.
     */
    public class VoiceListHoldView extends BaseViewHolder<MsgListBean> {

        private TextView phoneView;

        private TextView submitTimeView;

        private TextView timeView;

        private TextView codeView;

        private TextView storeTypeView;

        private CheckBox selectBox;

        private TextView contentView;

        private ImageView callPhoneView;

        private TextView failedView;

        private TextView successView;

        private ImageView audioIconView;
        private TextView recordView;

        private LinearLayout audioDetailLayout;

        private ImageView downIconView;

        public VoiceListHoldView(ViewGroup itemView) {
            super(itemView, R.layout.item_phone_manger);

            phoneView = $(R.id.txt_phone);
            submitTimeView = $(R.id.txt_time);
            // Uses the same id as submitTimeView, so both fields point to the same TextView.
            timeView = $(R.id.txt_time);
            codeView = $(R.id.txt_code);
            storeTypeView = $(R.id.store_type);
            selectBox = $(R.id.checkbox);
            contentView = $(R.id.txt_content);
            callPhoneView = $(R.id.call_phone);
            failedView = $(R.id.txt_failed);
            successView = $(R.id.txt_success);
            audioIconView = $(R.id.img_audio);
            recordView = $(R.id.txt_record);
            audioDetailLayout = $(R.id.audio_detail_layout);
            downIconView = $(R.id.down_icon);

        }

    }
}
