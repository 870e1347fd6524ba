/*
 * Lists the timed sends and lets the user cancel one or move its send time. TimerListPresenter
 * makes the requests and answers through the BaseView.TimerListView callbacks here: showTimerList
 * replaces the rows, while reloadTimerList and onSendSuccess ask for the list again. Each row's
 * date text opens one shared TimePickerDialog tagged with that row's position. The picker's
 * callback reads the tag back to choose the bean before calling editTimer. Every request carries
 * the token read once in onCreate.
 */
package com.brirolor.expressassistant.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.brirolor.expressassistant.R;
import com.brirolor.expressassistant.dialog.LoadingDialog;
import com.brirolor.expressassistant.account.TokenHelper;
import com.galvarix.dream.frame.base.BaseActivity;
import com.brirolor.expressassistant.beans.TimerListBean;
import com.brirolor.expressassistant.presenter.TimerListPresenter;
import com.brirolor.expressassistant.view.BaseView;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galvarix.dream.frame.utils.UtilToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The two-argument onDateSet(TimePickerDialog, long) method below is what satisfies the picker
 * library's interface implemented here.
 */
public class TimingManageActivity extends BaseActivity implements BaseView.TimerListView,
        com.jzxiang.pickerview.listener.OnDateSetListener {
    @BindView(R.id.ly_bar)
    LinearLayout lyBar;
    @BindView(R.id.recycle_view)
    EasyRecyclerView recycleView;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.main_toolbar)
    Toolbar mainToolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    TimerListPresenter presenter;
    LoadingDialog loadingDialog;
    String token;


    /**
     * Mirror of the last list delivered by the presenter; row binding and the picker callback read
     * the adapter's own data instead.
     */
    List<TimerListBean> timerBeans;
    TimerListAdapter adapter;

    TimePickerDialog timePicker;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_manager);
        // Must run right after setContentView, so the @BindView fields are set before the toolbar,
        // recycler and refresh layout are used below.
        ButterKnife.bind(this);
        token = TokenHelper.getToken();

        loadingDialog = new LoadingDialog(this, getString(R.string.loading_data));

        presenter = new TimerListPresenter(this);
        presenter.getTimerList(token);

        timerBeans = new ArrayList<>();
        adapter = new TimerListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.setAdapter(adapter);

        mainToolbar.setTitle("");
        toolbar_title.setText("定时管理");
        setSupportActionBar(mainToolbar);
        mainToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ActionBar actionBar  = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }

        // First refresh listener: its callback asks the presenter for the list again with the
        // stored token, and the rows are then replaced through showTimerList.
        refreshlayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                presenter.getTimerList(token);
                refreshLayout.finishRefresh(1000);
            }
        });

        // This second callback makes no presenter call and only passes 1000 to the layout, so it
        // never changes the list contents.
        refreshlayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
            }
        });

        initTimePicker();
    }

    public void initTimePicker() {
        // Counts 365-day years. 10*365*24*60*60 = 315,360,000 still fits in an int, and the final
        // 1000L turns the product into a long, giving 315,360,000,000 ms; an int 1000 would
        // overflow.
        long tenYears = 10 * 365 * 24 * 60 * 60 * 1000L;
        // The builder gets this activity, string resources for its labels, three colours, the
        // current time twice and now plus tenYears; the one resulting dialog is reused for every
        // row.
        timePicker = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId(getResources().getString(R.string.cancel))
                .setSureStringId(getResources().getString(R.string.picker_sure))
                .setTitleStringId(getResources().getString(R.string.picker_title))
                .setYearText(getResources().getString(R.string.year))
                .setMonthText(getResources().getString(R.string.month))
                .setDayText(getResources().getString(R.string.day))
                .setHourText(getResources().getString(R.string.hour))
                .setMinuteText(getResources().getString(R.string.minute))
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(System.currentTimeMillis() + tenYears)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(14)
                .build();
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
    public void onDataReceived(Object data) {

    }

    /**
     * millseconds is the chosen instant in epoch milliseconds. It is stored on the bean as its
     * decimal string and sent to the server formatted as yyyy-MM-dd HH:mm.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        String text = String.valueOf(millseconds);
        // The tag is the string passed to show() in the row's date click handler, i.e. the adapter
        // position, so parseInt recovers the row index; any non-numeric tag would make it throw.
        String position = timePicker.getTag(); //获取当前 position

        List<TimerListBean> timerListBeans = adapter.getAllData();
        TimerListBean timerListBean = timerListBeans.get(Integer.parseInt(position));
        // Updates the bean in the adapter's list in place, before any server reply; a 13-digit
        // millisecond value is shown as is when the row is next bound.
        timerListBean.setSend_time(text);
        String id = timerListBean.getId();
        String time = formatTime(millseconds);
        presenter.editTimer(id, time, token);
    }

    /**
     * Uses the shared dateFormat field and the device's default time zone; in the shown code its
     * only caller builds the value for editTimer.
     */
    public String formatTime(long time) {
        Date d = new Date(time);
        return dateFormat.format(d);
    }

    @Override
    public void showTimerList(List<TimerListBean> timerBeans) {
        // Clears both the mirror list and the adapter before refilling them, so a repeated load
        // replaces the rows instead of appending duplicates.
        this.timerBeans.clear();
        adapter.clear();
        this.timerBeans.addAll(timerBeans);
        adapter.addAll(this.timerBeans);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void reloadTimerList() {
        presenter.getTimerList(token);
    }

    @Override
    public void showMessage(String msg) {
        UtilToast.showToast(this, msg);
    }

    @Override
    public void onSendSuccess() {
        UtilToast.showToast(this, getString(R.string.send_success));
        presenter.getTimerList(token);
    }

    @Override
    public void showError(String msg) {
        UtilToast.showToast(this, msg);
    }

    @Override
    public void showWarning(String msg) {
        UtilToast.showToast(this, msg);
    }

    /**
     * Row adapter filled by showTimerList; positions in its data are what the time picker's tag
     * refers to.
     */
    public class TimerListAdapter extends RecyclerArrayAdapter<TimerListBean> {
        public TimerListAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new TimerListHoldView(parent);
        }

        @Override
        public void OnBindViewHolder(BaseViewHolder holder, final int position) {
            super.OnBindViewHolder(holder, position);
            final TimerListHoldView timerListHoldView = (TimerListHoldView) holder;
            List<TimerListBean> timerListBeans = adapter.getAllData();
            TimerListBean timerListBean = timerListBeans.get(position);
            final String id = timerListBean.getId();
            String content = timerListBean.getContent();
            timerListBean.getTime_submit();
            String startTime = timerListBean.getSend_time();
            String phones = timerListBean.getPhones();
            String is_wechat = timerListBean.getIs_wechat();
            String is_message = timerListBean.getIs_message();

            // is_wechat equal to "1" wins even if is_message is also "1"; the voice label shows
            // only when neither is "1".
            timerListHoldView.titleText.setVisibility(View.VISIBLE);
            if ("1".equals(is_wechat)) {
                timerListHoldView.titleText.setText("微信定时");
            } else if ("1".equals(is_message)) {
                timerListHoldView.titleText.setText("短信定时");
            } else {
                timerListHoldView.titleText.setText("语音定时");
            }

            // The count is 1 when there is no comma, even for an empty phones string. "a,b,c"
            // splits to 3, and "a,b," gives 2 because split drops trailing empty strings.
            int len = 1;
            if (phones.contains(",")) {
                String[] phoneNum = phones.split(",");
                len = phoneNum.length;
            }
            // For the start date below, a 10-digit send_time such as 1700000000 becomes
            // 1700000000000, while a 13-digit value is parsed unchanged; a null or non-numeric
            // send_time makes binding throw.
            timerListHoldView.contentText.setText(content);
            // send times shorter than 13 digits are in seconds
            timerListHoldView.startDateText.setText(formatShortTime(startTime.length() < 13 ?
                    Long.parseLong(startTime + "000") : Long.parseLong(startTime)));
            timerListHoldView.phoneCountText.setText("共" + len + "个号码");

            // Listeners are set again on every bind, so a recycled holder always acts on the bean
            // it is showing now; id and position are captured as finals for the callbacks.
            timerListHoldView.cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TimingManageActivity.this);
                    builder.setIcon(R.mipmap.ic_launcher_round);
                    builder.setMessage("是否确认取消定时？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Runs only after the user confirms; the negative button has no
                            // listener and just closes the dialog.
                            presenter.deleteTimer("0", id, token);
                        }
                    });
                    builder.setNegativeButton("取消", null);

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            });

            timerListHoldView.startDateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time becomes the dialog's tag, which the
                    // picker callback parses back into a row index.
                    timePicker.show(getSupportFragmentManager(), position + "");
                }
            });
        }
    }

    /**
     * These field initializers run after the super constructor returns, so they execute only once
     * the base holder has been built with item_timing_manager.
     */
    public class TimerListHoldView extends BaseViewHolder<TimerListBean> {
        private TextView voiceText = $(R.id.txt_voice);
        private TextView contentText = $(R.id.txt_content);
        private TextView startDateText = $(R.id.txt_start_date);
        private TextView phoneCountText = $(R.id.txt_phone_count);
        private TextView titleText = $(R.id.txt_title);
        private TextView cancelText = $(R.id.txt_cancel);
        private TextView sendNowText = $(R.id.txt_send_now);

        public TimerListHoldView(ViewGroup parent) {
            super(parent, R.layout.item_timing_manager);
        }
    }

    /**
     * Builds a new MM/dd HH:mm formatter on each call, shadowing the dateFormat field, so row
     * dates leave out the year while editTimer values keep it.
     */
    public String formatShortTime(long timeInMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        Date date = cal.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm");
        return dateFormat.format(date);
    }
}
