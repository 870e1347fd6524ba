/*
 * Shows reply messages filtered by start date, end date and phone, fetched through
 * MsgReplyListPresenter with the token from TokenHelper. The query button and both swipeview
 * listeners call getMsgReplyList with the current endDate, startDate and phone fields, and results
 * arrive in onListLoaded. onListLoaded fills dataList and the adapter and updates the count label.
 * The refreshing flag links both listeners to onListLoaded, so their loads clear the old rows
 * first. The inner adapter and holder render each bean with a formatted time and a dial
 * button for the customer's phone.
 */
package com.brirolor.expressassistant.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.brirolor.expressassistant.R;
import com.galvarix.dream.frame.base.BaseActivity;
import com.brirolor.expressassistant.beans.MsgReplyListBean;
import com.brirolor.expressassistant.account.TokenHelper;
import com.brirolor.expressassistant.dialog.LoadingDialog;
import com.brirolor.expressassistant.view.BaseView;
import com.brirolor.expressassistant.presenter.MsgReplyListPresenter;
import com.brirolor.expressassistant.utils.DateUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galvarix.dream.frame.utils.UtilToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

//短信回复
public class MsgReplyActivity extends BaseActivity implements BaseView.MsgReplyListView {
    @BindView(R.id.ly_bar)
    LinearLayout lyBar;
    @BindView(R.id.txt_start_date)
    TextView txtStartDate;
    @BindView(R.id.txt_end_date)
    TextView txtEndDate;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.btn_query)
    Button btnQuery;
    @BindView(R.id.ly)
    LinearLayout ly;
    @BindView(R.id.recycle_view)
    EasyRecyclerView recycleView;
    @BindView(R.id.swipeview)
    SmartRefreshLayout swipeview;
    @BindView(R.id.txt_count)
    TextView txtCount;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.main_toolbar)
    Toolbar main_toolbar;

    MsgReplyListAdapter adapter;
    List<MsgReplyListBean> dataList;

    private LoadingDialog loadingDialog;

    MsgReplyListPresenter presenter;

    String token;

    /**
     * These stay null until the first query tap. Only btn_query copies the two date labels and the
     * phone box into them, and the swipeview listeners reuse whatever was last copied.
     */
    String startDate, endDate, phone;

    /**
     * Set by both swipeview listeners and consumed by onListLoaded, which clears the list once
     * and resets the flag. Any load that arrives while it is false is added to the rows already
     * shown.
     */
    boolean refreshing = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive);
        ButterKnife.bind(this);

        // Read once, so a token changed later through TokenHelper is not used by this screen.
        token = TokenHelper.getToken();

        loadingDialog = new LoadingDialog(this, getString(R.string.loading_data));

        dataList = new ArrayList<>();
        adapter = new MsgReplyListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayout.VERTICAL, false);
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.setAdapter(adapter);

        presenter = new MsgReplyListPresenter(this);
        // The filter fields are still null here, so the first request carries no dates and no
        // phone. The date labels are filled in only afterwards.
        presenter.getMsgReplyList(endDate, startDate, phone, token);

        // The current time in milliseconds is turned into a string for DateUtil.formatDate. The
        // same text seeds both labels, so start and end begin equal.
        String dateStr = DateUtil.formatDate(String.valueOf(System.currentTimeMillis()));

        txtStartDate.setText(dateStr);
        txtEndDate.setText(dateStr);

        swipeview.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Set before the request so that the matching onListLoaded replaces the list
                // instead of appending to it.
                refreshing = true;
                presenter.getMsgReplyList(endDate, startDate, phone, token);
                swipeview.finishRefresh(1000);
            }
        });
        swipeview.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // The request has no paging and brings the whole list again, so its reply
                // replaces the rows shown rather than joining them.
                refreshing = true;
                presenter.getMsgReplyList(endDate, startDate, phone, token);
                swipeview.finishLoadMore(1000);
            }
        });

        main_toolbar.setTitle("");
        toolbar_title.setText("短信回复");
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
    }

    @OnClick({R.id.txt_start_date,
            R.id.txt_end_date,
            R.id.btn_query})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_start_date: {
                final Calendar calendar = Calendar.getInstance();
                DateUtil.showDatePicker(this, AlertDialog.THEME_HOLO_LIGHT, txtStartDate, calendar);
                break;
            }
            case R.id.txt_end_date: {
                final Calendar calendar = Calendar.getInstance();
                DateUtil.showDatePicker(this, AlertDialog.THEME_HOLO_LIGHT, txtEndDate, calendar);
                break;
            }
            case R.id.btn_query: {

                // Both lists are emptied before the fields are read, so the query's results
                // replace the old rows instead of joining them.
                dataList.clear();
                adapter.clear();

                // Filters are taken as the labels and box show them. The phone is neither trimmed
                // nor checked, so an empty box is sent as an empty string.
                startDate = txtStartDate.getText().toString();
                endDate = txtEndDate.getText().toString();
                phone = edtPhone.getText().toString();

                presenter.getMsgReplyList(endDate, startDate, phone, token);
                break;
            }
        }
    }

    /**
     * Uses the device's default time zone and locale, with minute precision and no seconds. A new
     * SimpleDateFormat is built on each call, so rows bound one after another share no formatter
     * state.
     */
    public String formatTime(long timeInMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        Date date = cal.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return dateFormat.format(date);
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
    public void onSuccess(Object data) {

    }

    @Override
    public void onListLoaded(List<MsgReplyListBean> msgListBeans) {
        if (refreshing) {
            dataList.clear();
            adapter.clear();
            refreshing = false;
        }
        // The new beans are appended to dataList and to the adapter. adapter.addAll also resets
        // checkedStates for indexes 0 to msgListBeans.size() minus one.
        dataList.addAll(msgListBeans);
        adapter.addAll(msgListBeans);
        adapter.notifyDataSetChanged();

        // The count comes from the adapter rather than dataList; for example, 12 rows in the
        // adapter show "共12条".
        List<MsgReplyListBean> msgReplyListBeans = adapter.getAllData();
        int len = msgReplyListBeans.size();
        txtCount.setText("共" + len + "条");
    }

    @Override
    public void onFailure(String msg) {
        UtilToast.showToast(this,msg);
    }

    /**
     * 定义ViewHolder
     */
    public class MsgReplyListHoldView extends BaseViewHolder<MsgReplyListBean> {
        private TextView phoneView = $(R.id.txt_phone);//手机号码
        private TextView timeView = $(R.id.txt_time);//时间
        private TextView dateView = $(R.id.txt_time);//日期
        private TextView codeView = $(R.id.txt_code);//取件码
        private TextView storeTypeView = $(R.id.store_type);
        private CheckBox checkBox = $(R.id.checkbox);
        private TextView contentView = $(R.id.txt_content);
        private ImageView callPhoneView = $(R.id.call_phone);//电话图标
        private TextView successView = $(R.id.txt_success);//取件成功

        public MsgReplyListHoldView(ViewGroup itemView) {
            super(itemView, R.layout.item_receive);
        }

    }

    /**
     * 快件数据列表Adapter
     */
    public class MsgReplyListAdapter extends RecyclerArrayAdapter<MsgReplyListBean> {
        /**
         * Maps a row index to a checked flag. addAll writes false for indexes 0 to the collection
         * size minus one and overwrites earlier entries at those indexes.
         */
        private HashMap<Integer, Boolean> checkedStates = null;

        public MsgReplyListAdapter(Context context) {
            super(context);
            checkedStates = new HashMap<>();
        }

        @Override
        public void addAll(Collection<? extends MsgReplyListBean> collection) {
            super.addAll(collection);
            final int len = collection.size();
            // 初始化checkbox 选中/未选中   默认为未选中
            for (int i = 0; i < len; i++) {
                checkedStates.put(i, false);
            }
        }

        @Override
        public void OnBindViewHolder(BaseViewHolder holder, final int position) {
            final MsgReplyListHoldView msgReplyListHoldView = (MsgReplyListHoldView) holder;

            List<MsgReplyListBean> msgReplyListBeans = getAllData();
            final MsgReplyListBean msgReplyListBean = msgReplyListBeans.get(position);

            String customerPhone = msgReplyListBean.getReceive_phones();
            String date = msgReplyListBean.getReceive_time();
            String content = msgReplyListBean.getReceive_content();
            String code = msgReplyListBean.getDelivery_code();

            // receive_time is treated as whole seconds: appending "000" turns "1500000000" into
            // 1500000000000 milliseconds before formatting. Null or empty text is shown unchanged,
            // and any non-digit text makes Long.parseLong throw NumberFormatException.
            if (date != null && !"".equals(date)) {
                date = formatTime(Long.parseLong(date + "000"));
            }
            msgReplyListHoldView.phoneView.setText(customerPhone);
            msgReplyListHoldView.timeView.setText(date);
            msgReplyListHoldView.contentView.setText(content);
            msgReplyListHoldView.codeView.setText(code);

            // A new listener is set on every bind and replaces the one left from the row's
            // previous use.
            msgReplyListHoldView.callPhoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the bean again by the position captured at bind time instead of
                    // reusing the bean bound above.
                    List<MsgReplyListBean> msgReplyListBeans = MsgReplyListAdapter.this.getAllData();
                    final MsgReplyListBean msgReplyListBean = msgReplyListBeans.get(position);
                    String phone = msgReplyListBean.getReceive_phones();
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call. startActivity here is the enclosing activity's method, reached
                    // because the adapter is an inner class.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            // Each new holder inflates R.layout.item_receive through the MsgReplyListHoldView
            // constructor.
            return new MsgReplyListHoldView(parent);
        }
    }
}
