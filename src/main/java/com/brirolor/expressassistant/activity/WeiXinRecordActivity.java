/*
 * Lists WeChat message send records page by page, with filters, multi-selection, resending and a
 * voice group call for the chosen rows. Each query goes to WechatRecordPresenter with the stored
 * filter fields and page number. Results come back through onRecordsLoaded, which fills
 * WechatListAdapter, while WechatSummaryPresenter fills the two daily counters via showSummary.
 * Selection lives in the adapter's checkedMap, keyed by row position, and updateSelectedCount,
 * getSelectedIds and getSelectedPhones all read that map against the adapter's data. A group call
 * takes a round trip: a dialog launches AudioTemplateActivity with request code 1003, and
 * onActivityResult then confirms and sends the call for the selected phones.
 */
package com.brirolor.expressassistant.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.brirolor.expressassistant.R;
import com.brirolor.expressassistant.account.TokenHelper;
import com.galvarix.dream.frame.base.BaseActivity;
import com.brirolor.expressassistant.beans.AudioTemplateBean;
import com.brirolor.expressassistant.beans.WechatListBean;
import com.brirolor.expressassistant.beans.WechatRecordSummaryData;
import com.brirolor.expressassistant.dialog.LoadingDialog;
import com.brirolor.expressassistant.presenter.AudioGroupCallPresenter;
import com.brirolor.expressassistant.presenter.EditOrderStatusPresenter;
import com.brirolor.expressassistant.presenter.ReSendMsgPresenter;
import com.brirolor.expressassistant.presenter.WechatRecordPresenter;
import com.brirolor.expressassistant.presenter.WechatSummaryPresenter;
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
 * Acts as the view for four presenter interfaces at once, so all their callbacks land on this
 * activity and most of them only show a toast.
 */
public class WeiXinRecordActivity extends BaseActivity implements BaseView.GroupView, BaseView.WechatListView,
        BaseView.WechatSummaryView, BaseView.FormView {
    @BindView(R.id.txt_today_success)
    TextView txt_today_success;

    @BindView(R.id.txt_status)
    Spinner txt_status;

    @BindView(R.id.edt_phone)
    EditText edtPhone;

    @BindView(R.id.btn_query)
    Button btnQuery;
    @BindView(R.id.txt_select_all)
    CheckBox txtSelectAll;
    @BindView(R.id.txt_again)
    TextView txtAgain;
    @BindView(R.id.txt_group_call)
    TextView txtGroupCall;


    @BindView(R.id.txt_today_failed)
    TextView txtTodayFailed;
    @BindView(R.id.txt_start_date)
    TextView txtStartDate;
    @BindView(R.id.txt_end_date)
    TextView txtEndDate;
    @BindView(R.id.select_num)
    TextView selectNum;
    @BindView(R.id.main_toolbar)
    Toolbar main_toolbar;
    @BindView(R.id.recycle_view)
    EasyRecyclerView recycleView;
    @BindView(R.id.swipeview)
    SmartRefreshLayout swipeview;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    /**
     * Holds only the latest page handed to onRecordsLoaded; the adapter keeps the rows that have
     * built up across pages.
     */
    private List<WechatListBean> wechatBeans;
    private WechatListAdapter listAdapter;
    private LoadingDialog loadingDialog;

    /**
     * Both are passed to wechatRecordList as strings. pageIndex is 1-based: a query or refresh
     * resets it to 1, and each load-more adds one.
     */
    private String pageSize = "20";
    private int pageIndex = 1;
    /**
     * The phone and date filters stay null until the query button copies them from the form. The
     * first request from onCreate therefore carries no phone or date filter, even though the date
     * fields show today. queryStatus is set by the spinner.
     */
    private String queryPhone = null;
    private String queryStartDate = null;
    private String queryEndDate = null;
    private String queryStatus = "";
    /**
     * Read once in onCreate and passed to every presenter call.
     */
    private String userToken = null;

    private WechatRecordPresenter recordPresenter;
    WechatSummaryPresenter summaryPresenter;

    ArrayList<String> statusItems = null;
    ArrayAdapter<String> statusAdapter = null;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat);
        ButterKnife.bind(this);

        // The adapter starts empty; addAll of the empty list adds no rows and no checkedMap
        // entries.
        listAdapter = new WechatListAdapter(this);
        wechatBeans = new ArrayList<>();
        listAdapter.addAll(wechatBeans);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.setAdapter(listAdapter);

        userToken = TokenHelper.getToken();
        loadingDialog = new LoadingDialog(this, getString(R.string.loading_data));
        voicePresenter = new AudioGroupCallPresenter(this);

        recordPresenter = new WechatRecordPresenter(this);
        summaryPresenter = new WechatSummaryPresenter(this);
        resendPresenter = new ReSendMsgPresenter(this);


        // Both requests go out before the spinner is set up, so they use the defaults: page 1 of
        // 20 with an empty status.
        summaryPresenter.getWechatStat(userToken);
        recordPresenter.wechatRecordList(pageSize, pageIndex + "", queryPhone, queryStartDate, queryEndDate, queryStatus, userToken);
        initStatusSpinner();

        // Both date fields show the current time as formatted by DateUtil. They become filters
        // only when the query button copies them.
        String dateStr = DateUtil.formatDate(String.valueOf(System.currentTimeMillis()));
        txtStartDate.setText(dateStr);
        txtEndDate.setText(dateStr);

        // This listener goes back to page 1 and sets refreshing, so onRecordsLoaded drops the rows
        // already shown before adding the reply.
        swipeview.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                refreshing = true;
                pageIndex = 1;
                recordPresenter.wechatRecordList(pageSize, pageIndex + "", queryPhone, queryStartDate, queryEndDate, queryStatus, userToken);
                refreshLayout.finishRefresh(1000);
            }
        });

        //加载更多
        swipeview.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Moves to the next page without setting refreshing, so the reply is appended to
                // the rows already in the adapter. For example, after pages 1 and 2 the adapter
                // holds up to 40 rows.
                pageIndex++;
                recordPresenter.wechatRecordList(pageSize, pageIndex + "", queryPhone, queryStartDate, queryEndDate, queryStatus, userToken);
                refreshLayout.finishLoadMore(1000);
            }
        });

        // deviceId is read on a background thread. It stays null until that thread finishes, and
        // the voice call sends whatever value it holds at that moment.
        new Thread() {
            @Override
            public void run() {
                super.run();
                deviceId = AppConfigHelper.getInstance().getDeviceId();
            }
        }.start();

        // The toolbar's own title is blanked, and the heading text goes into toolbar_title
        // instead.
        main_toolbar.setTitle("");
        toolbar_title.setText("微信记录");

        setSupportActionBar(main_toolbar);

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

        // Used by each row's call icon to mark the record on the server.
        callPresenter = new EditOrderStatusPresenter(this);
    }

    //button click event
    @OnClick({R.id.btn_query, R.id.txt_select_all, R.id.txt_again, R.id.txt_group_call,
            R.id.txt_start_date, R.id.txt_end_date})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_query:
                // A new query goes back to page 1 with refreshing set, so the reply replaces the
                // list. Phone and dates are copied from the form here, while queryStatus already
                // holds the spinner choice.
                pageIndex = 1;
                queryPhone = edtPhone.getText().toString();
                refreshing = true;
                queryStartDate = txtStartDate.getText().toString();
                queryEndDate = txtEndDate.getText().toString();
                recordPresenter.wechatRecordList(pageSize, pageIndex + "", queryPhone, queryStartDate, queryEndDate, queryStatus, userToken);
                break;
            case R.id.txt_select_all:
                boolean isChecked = txtSelectAll.isChecked();
                if (isChecked) {
                    listAdapter.selectAll();
                    int len_ = updateSelectedCount();
                    if (len_ > 0) {
                        selectNum.setVisibility(View.VISIBLE);
                    } else {
                        selectNum.setVisibility(View.GONE);
                    }

                } else {
                    // Unchecking clears every entry, so nothing is left selected, and the counter
                    // is hidden without being recounted.
                    listAdapter.clearSelection();
                    selectNum.setVisibility(View.GONE);
                }
                break;
            case R.id.txt_again:
                // Resending needs at least one ticked row; the ids are sent as one comma-separated
                // string.
                int len_ = updateSelectedCount();
                if (len_ == 0) {
                    UtilToast.showToast(this, getString(R.string.select_order));
                    return;
                }
                String ids = getSelectedIds();
                resendPresenter.reMassMsg(ids, userToken);
                break;
            case R.id.txt_group_call:
                int len = updateSelectedCount();
                if (len == 0) {
                    UtilToast.showToast(this, getString(R.string.select_order));
                    return;
                }
                // The group call goes through a dialog that opens the template picker. The actual
                // send happens in onActivityResult once a template comes back.
                AlertDialog.Builder builder = new AlertDialog.Builder(WeiXinRecordActivity.this);
                builder.setIcon(R.mipmap.ic_launcher_round);
                builder.setTitle("去选择语音模板");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setClass(WeiXinRecordActivity.this, AudioTemplateActivity.class);
                        intent.putExtra("from", "audiotemplateactivity");
                        // The request code 1003 must match the case handled in onActivityResult.
                        startActivityForResult(intent, 1003);
                    }
                });
                builder.setNegativeButton("取消", null);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;
            case R.id.txt_start_date:
                // The text of the date field is read back as a filter only when the query button
                // is pressed.
                DateUtil.showDatePicker(this, AlertDialog.THEME_HOLO_LIGHT, txtStartDate, Calendar.getInstance());
                break;
            case R.id.txt_end_date:
                DateUtil.showDatePicker(this, AlertDialog.THEME_HOLO_LIGHT, txtEndDate, Calendar.getInstance());
                break;
            default:
                break;
        }
    }


    /**
     * Joins the ids of ticked rows with commas, in checkedMap's iteration order. The first loop
     * counts ticked entries so the second can leave the comma off the last one. For example,
     * ticked positions 0 and 2 with ids 11 and 13 give "11,13", and nothing ticked gives an empty
     * string. Every ticked key must be a valid index into getAllData.
     */
    public String getSelectedIds() {
        int len = 0;
        int len_ = 0;
        Map<Integer, Boolean> map_ = listAdapter.checkedMap;
        int total_ = listAdapter.getCount();
        List<WechatListBean> beans = listAdapter.getAllData();
        Set<Map.Entry<Integer, Boolean>> entries = map_.entrySet();
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<Integer, Boolean> entry : entries) {
            boolean isChecked = entry.getValue();
            int position = entry.getKey();
            if (isChecked) {
                len++;
            }
        }

        for (Map.Entry<Integer, Boolean> entry : entries) {
            boolean isChecked = entry.getValue();
            int position = entry.getKey();
            if (isChecked) {
                len_++;
                WechatListBean wechatListBean = beans.get(position);
                String id = wechatListBean.getId();
                if (len_ != len) {
                    sb.append(id + ",");
                } else {
                    sb.append(id);
                }

            }
        }

        return sb.toString();
    }

    //调用语音通知
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1003 is handled and resultCode is not checked. Any returned Intent carrying
        // an audioTemplateBean extra therefore leads to the confirmation dialog.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1003:
                if (data != null) {
                    AudioTemplateBean audioTemplateBean = (AudioTemplateBean) data.getSerializableExtra("audioTemplateBean");
                    if (audioTemplateBean != null) {
                        String title = audioTemplateBean.getTitle();
                        final String templateId = audioTemplateBean.getId();
                        AlertDialog.Builder builder = new AlertDialog.Builder(WeiXinRecordActivity.this);
                        builder.setIcon(R.mipmap.ic_launcher_round);
                        builder.setMessage("已经选择语音模板【" + title + "】是否确认发送语音？");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                                // These flags send the template as a phone call only: is_phone
                                // "1", WeChat and SMS "0", and no delivery or SMS template.
                                String is_phone = "1";
                                String phone = getSelectedPhones();
                                String is_wechat = "0";
                                String is_message = "0";
                                String delivery = null;
                                String sms_template_id = null;

                                // The phone list is rebuilt when the user confirms, so it reflects
                                // the selection at that moment. deviceId may still be null if the
                                // background read has not finished.
                                voicePresenter.sendAudioGroupCall("", templateId, is_phone, phone,
                                        deviceId, is_wechat, is_message, delivery, sms_template_id, userToken);

                            }
                        });
                        builder.setNegativeButton("取消", null);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same two-pass join as getSelectedIds but over receive_phones. For example, ticked rows
     * holding phones A and B give "A,B".
     */
    public String getSelectedPhones() {
        int len = 0;
        int len_ = 0;
        Map<Integer, Boolean> map_ = listAdapter.checkedMap;
        int total_ = listAdapter.getCount();
        List<WechatListBean> beans = listAdapter.getAllData();
        Set<Map.Entry<Integer, Boolean>> entries = map_.entrySet();
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<Integer, Boolean> entry : entries) {
            boolean isChecked = entry.getValue();
            int position = entry.getKey();
            if (isChecked) {
                len++;
            }
        }

        for (Map.Entry<Integer, Boolean> entry : entries) {
            boolean isChecked = entry.getValue();
            int position = entry.getKey();
            if (isChecked) {
                len_++;
                WechatListBean msgListBean = beans.get(position);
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


    @Override
    public void showLoading() {
        // The dialog is created in onCreate; the null check covers callbacks arriving before that.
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
    public void showError(String msg) {
        if (refreshing) {
            refreshing = false;
        } else if (pageIndex > 1) {
            pageIndex--;
        }
        UtilToast.showToast(this, msg);
    }

    @Override
    public void onDataLoaded(Object data) {

    }

    @Override
    public void onNoData() {

    }

    @Override
    public void onSendSuccess() {
        UtilToast.showToast(this, getString(R.string.send_success));
    }

    @Override
    public void onResendSuccess() {
        UtilToast.showToast(this, getString(R.string.send_success));
    }

    @Override
    public void showNotice(String msg) {
        UtilToast.showToast(this, msg);
    }

    /**
     * Set before any request whose reply must replace the list (a query or a refresh). The next
     * onRecordsLoaded consumes it and resets it.
     */
    boolean refreshing = false;

    @Override
    public void onRecordsLoaded(List<WechatListBean> wechatBeans) {

        if (refreshing) {
            this.wechatBeans.clear();
            listAdapter.clear();

            refreshing = false;
        }

        // The page list is cleared on every reply, so it only mirrors the latest one, while
        // listAdapter.addAll appends to whatever rows remain.
        this.wechatBeans.clear();
        this.wechatBeans.addAll(wechatBeans);
        listAdapter.addAll(this.wechatBeans);
        listAdapter.notifyDataSetChanged();

        // Every load resets selection. clearSelection rebuilds a false entry for each adapter row,
        // including rows from earlier pages that addAll did not touch. The select-all box and the
        // counter are reset to match.
        listAdapter.clearSelection();//清除选择
        txtSelectAll.setChecked(false);
        updateSelectedCount();
    }

    @Override
    public void showToast(String msg) {
        UtilToast.showToast(this, msg);
    }

    @Override
    public void showSummary(WechatRecordSummaryData wechatRecordSummaryData) {
        // getTotal_faild is the summary's failure count, shown as today's failures.
        String today_success = wechatRecordSummaryData.getTotal_success();
        String today_failed = wechatRecordSummaryData.getTotal_faild();
        txt_today_success.setText("今日成功：" + today_success);
        txtTodayFailed.setText("今日失败：" + today_failed);
    }

    @Override
    public void showInfo(String msg) {
        UtilToast.showToast(this, msg);
    }

    @Override
    public void showMessage(String msg) {
        UtilToast.showToast(this, msg);
    }


    //更新选择的订单数量
    public int updateSelectedCount() {
        // Counts ticked entries and shows them against the adapter's row count, e.g. 3 ticked of
        // 20 rows shows "3/20". The counter is hidden when nothing is ticked. Callers use the
        // returned count to require a selection.
        int len = 0;
        Map<Integer, Boolean> map_ = listAdapter.checkedMap;
        int total = listAdapter.getCount();
        Set<Map.Entry<Integer, Boolean>> entries = map_.entrySet();
        for (Map.Entry<Integer, Boolean> entry : entries) {
            boolean isChecked = entry.getValue();
            if (isChecked) {
                len++;
            }
        }

        selectNum.setText(len + "/" + total);

        if (len > 0) {
            selectNum.setVisibility(View.VISIBLE);
        } else {
            selectNum.setVisibility(View.GONE);
        }
        return len;
    }

    //发送状态Spinner
    public void initStatusSpinner() {
        // The item order matters: the listener maps positions 0, 1 and 2 to these three labels.
        statusItems = new ArrayList<>();
        statusItems.add("全部");
        statusItems.add("成功");
        statusItems.add("失败");

        txt_status = (Spinner) this.findViewById(R.id.txt_status);
        statusAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, statusItems);
        // 设置下拉列表风格
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 将适配器添加到下拉列表上
        txt_status.setAdapter(statusAdapter);
        // 添加监听器
        txt_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Maps the chosen position to the status code sent with the list request: all is
                // empty, success is "1", failure is "-1". The choice takes effect only with the
                // next query, refresh or page load.
                if (position == 0) {
                    queryStatus = "";
                } else if (position == 1) {
                    queryStatus = "1";
                } else if (position == 2) {
                    queryStatus = "-1";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Starts on the first entry, which keeps queryStatus empty.
        txt_status.setSelection(0, true);
        txt_status.setVisibility(View.VISIBLE);
    }


    /**
     * Created in onCreate or filled by its background thread, and used later by the dialogs and
     * row listeners.
     */
    AudioGroupCallPresenter voicePresenter;
    String deviceId = null;
    EditOrderStatusPresenter callPresenter;
    ReSendMsgPresenter resendPresenter;

    /**
     * Row adapter that also owns the selection state: checkedMap maps a row position to whether
     * its checkbox is ticked. Keys are positions in getAllData, so after rows are added or
     * replaced, clearSelection realigns them.
     */
    public class WechatListAdapter extends RecyclerArrayAdapter<WechatListBean> {
        private HashMap<Integer, Boolean> checkedMap = null;

        public WechatListAdapter(Context context) {
            super(context);
            checkedMap = new HashMap<Integer, Boolean>();
        }


        @Override
        public void addAll(Collection<? extends WechatListBean> collection) {
            // Marks positions 0 to size-1 of the added collection as unticked. Those are the first
            // positions of the list, not the positions the appended rows end up at.
            super.addAll(collection);
            int len = collection.size();
            //默认全部为false
            for (int i = 0; i < len; i++) {
                checkedMap.put(i, false);
            }
        }

        public void clearSelection() {
            // listAdapter is this same adapter, so the count covers every row rather than only the
            // last page added.
            int len = listAdapter.getCount();
            checkedMap.clear();
            for (int i = 0; i < len; i++) {
                checkedMap.put(i, false);
            }
            this.notifyDataSetChanged();
        }

        //select all
        public void selectAll() {
            int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) {
                checkedMap.put(i, true);
            }
            this.notifyDataSetChanged();
        }

        //invert selection
        public void invertSelection() {
            // setValue writes through to checkedMap, so entries flip in place; positions with no
            // entry stay absent.
            Set<Map.Entry<Integer, Boolean>> entries = checkedMap.entrySet();
            for (Map.Entry<Integer, Boolean> entry : entries) {
                entry.setValue(!entry.getValue());
            }

            this.notifyDataSetChanged();
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new WexinListHoldView(parent);
        }

        @Override
        public void OnBindViewHolder(BaseViewHolder holder, final int position) {
            final WexinListHoldView wexinListHoldView = (WexinListHoldView) holder;
            final List<WechatListBean> wechatListBeans = getAllData();
            // position indexes the full data list, which is also the key into checkedMap.
            final WechatListBean wechatListBean = wechatListBeans.get(position);
            String customerPhone = wechatListBean.getReceive_phones();
            String date = wechatListBean.getTime_submit();
            String content = wechatListBean.getContent();
            final String status = wechatListBean.getStatus();
            final String is_call = wechatListBean.getIs_call();
            boolean isDown_ = wechatListBean.isDown();
            boolean isCalled = wechatListBean.isCalled();
            // A non-empty time_submit must contain a colon, since the text is cut before the last
            // one. For example, a value ending in 10:15:30 shows as 10:15.
            if (!TextUtils.isEmpty(date)) {
                date = date.substring(0, date.lastIndexOf(":"));
            }

            wexinListHoldView.phoneView.setText(customerPhone);
            wexinListHoldView.timeView.setText(date);
            wexinListHoldView.contentView.setText(content);
            wexinListHoldView.codeView.setVisibility(View.GONE);
            // Only the status "1" counts as success; any other value, including null, shows
            // failure.
            if ("1".equals(status)) {
                wexinListHoldView.successView.setText("成功");
            } else {
                wexinListHoldView.successView.setText("失败");
            }

            if (isCalled) {
                wexinListHoldView.phoneView.setTextColor(getResources().getColor(R.color.blue));
            }

            // Blue when is_call is "1"; black only when the row was not just dialled either.
            if ("1".equals(is_call)) {
                wexinListHoldView.phoneView.setTextColor(getResources().getColor(R.color.blue));
            } else if (!isCalled) {
                wexinListHoldView.phoneView.setTextColor(getResources().getColor(R.color.black));
            }

            // isDown lives on the bean rather than the holder, so the expanded state survives view
            // recycling.
            if (isDown_) {
                wexinListHoldView.detailLayout.setVisibility(View.VISIBLE);
                wexinListHoldView.arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.gray_arrow_up));
            } else {
                wexinListHoldView.detailLayout.setVisibility(View.GONE);
                wexinListHoldView.arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.gray_arrow_down));
            }

            // Toggles the bean's isDown and redraws the list; the next bind then expands or
            // collapses the row.
            wexinListHoldView.arrowIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isDown = wechatListBean.isDown();
                    if (isDown) {
                        wechatListBean.setDown(false);
                    } else {
                        wechatListBean.setDown(true);
                    }
                    listAdapter.notifyDataSetChanged();
                }
            });

            // A position with no map entry is shown unticked.
            wexinListHoldView.checkBox.setChecked(checkedMap.get(position) == null ? false : checkedMap.get(position));
            // Listeners are set again on every bind because holders are recycled and position is
            // captured per bind. A tap flips the entry, recounts the selection and redraws.
            wexinListHoldView.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isChecked = checkedMap.get(position) == null ? false : checkedMap.get(position);
                    //存放当前checkbox对象的状态
                    checkedMap.put(position, !isChecked);
                    updateSelectedCount();
                    notifyDataSetChanged();
                }
            });

            // Marks the record on the server with "1" for "is_wechat" and sets called locally. It
            // then opens the dialer with the number filled in; ACTION_DIAL does not place the call
            // by itself.
            wexinListHoldView.callIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //更新记录
                    List<WechatListBean> wechatListBeans = getAllData();
                    WechatListBean wechatListBean = wechatListBeans.get(position);
                    String id = wechatListBean.getId();
                    callPresenter.editOrderStatus(userToken, id, "1", "is_wechat");
                    wechatListBean.setCalled(true);
                    listAdapter.notifyDataSetChanged();

                    String phone = wechatListBean.getReceive_phones();
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }


    }

    /**
     * Holds the views of one item_sms_manger row, looked up once when the holder is created.
     */
    public class WexinListHoldView extends BaseViewHolder<WechatListBean> {

        private TextView phoneView;//电话
        private TextView timeView;//时间
        private TextView timeDetailView;//时间
        private TextView codeView;//单号
        private TextView storeTypeView;
        private CheckBox checkBox;
        private TextView contentView;//内容
        private ImageView callIcon;//拨打电话
        private TextView successView;//发送状态
        private ImageView arrowIcon;
        private LinearLayout detailLayout;

        public WexinListHoldView(ViewGroup itemView) {
            super(itemView, R.layout.item_sms_manger);
            phoneView = $(R.id.txt_phone);
            timeView = $(R.id.txt_time);
            timeDetailView = $(R.id.txt_time);
            codeView = $(R.id.txt_code);
            storeTypeView = $(R.id.store_type);
            checkBox = $(R.id.checkbox);
            contentView = $(R.id.txt_content);
            callIcon = $(R.id.call_phone);
            successView = $(R.id.txt_success);
            arrowIcon = $(R.id.down_icon);
            detailLayout = $(R.id.content_detail_layout);
        }
    }

}
