/*
 * Shows the user's usable red packages in a selectable list and returns the chosen ones to the
 * caller. onCreate binds views, reads the login token and starts the first presenter query, and
 * the presenter then calls back showLoading, hideLoading, showRedPackages or showError through
 * BaseView.RedPackageView. showRedPackages keeps only packages with status "0" and refills the
 * adapter, whose checkedStates map, keyed by list position, records each checkbox. On confirm,
 * onClick reads that map through getCheckedCount and getCheckedRedPackages, enforces one to three
 * selections and a money limit, then returns the beans as a parcelable list.
 */
package com.brirolor.expressassistant.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.brirolor.expressassistant.R;
import com.brirolor.expressassistant.account.TokenHelper;
import com.galvarix.dream.frame.base.BaseActivity;
import com.brirolor.expressassistant.beans.GoodListBean;
import com.brirolor.expressassistant.beans.RedPackageBean;
import com.brirolor.expressassistant.dialog.LoadingDialog;
import com.brirolor.expressassistant.models.RedPackageResponse;
import com.brirolor.expressassistant.presenter.RedPackageListPresenter;
import com.brirolor.expressassistant.utils.DateUtil;
import com.brirolor.expressassistant.view.BaseView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galvarix.dream.frame.utils.UtilToast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RedPackageActivity extends BaseActivity implements BaseView.RedPackageView {
    /**
     * Read once in onCreate and reused for every query, including refreshes.
     */
    String token;
    List<RedPackageBean> redPackages;
    RedPackagelistAdapter adapter;
    RedPackageListPresenter presenter;
    @BindView(R.id.main_toolbar)
    Toolbar mainToolbar;
    @BindView(R.id.recycler_view)
    EasyRecyclerView recyclerView;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.confirm_button)
    TextView confirm_button;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    LoadingDialog loadingDialog = null;

    /**
     * Sent to the presenter as the strings "1" and "20"; nothing in this class changes them, so
     * every request asks for the same page.
     */
    int pageNum = 1;
    int pageSize = 20;
    /**
     * Set from the "goodListBean" extra; it stays null when the caller sends none, and then the
     * price limit on confirm is skipped.
     */
    GoodListBean goodListBean = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redpackage);
        ButterKnife.bind(this);
        token = TokenHelper.getToken();
        confirm_button.setVisibility(View.VISIBLE);

        mainToolbar.setTitle("");
        toolbar_title.setText("我的红包");
        setSupportActionBar(mainToolbar);

        mainToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedPackageActivity.this.finish();
            }
        });
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }

        DividerDecoration divider = new DividerDecoration(Color.GRAY, 1, 10, 10);
        divider.setDrawLastItem(false);

        loadingDialog = new LoadingDialog(this, getString(R.string.loading_data));
        // The adapter starts empty; rows appear only after showRedPackages runs.
        redPackages = new ArrayList<>();
        adapter = new RedPackagelistAdapter(this);
        adapter.addAll(redPackages);

        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);

        presenter = new RedPackageListPresenter(this);
        // The first load is started here, so the loading dialog and adapter must already exist
        // when the presenter calls back.
        presenter.queryRedPackageList(token, pageNum + "", pageSize + "");

        // Both listeners below re-run the same query with the unchanged pageNum and pageSize, so
        // either one reloads page 1 and showRedPackages replaces the list instead of appending.
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                presenter.queryRedPackageList(token, pageNum + "", pageSize + "");
                refreshLayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {

                presenter.queryRedPackageList(token, pageNum + "", pageSize + "");
                refreshLayout.finishLoadMore(1000);
            }
        });

        Intent intent = getIntent();
        goodListBean = (GoodListBean) intent.getSerializableExtra("goodListBean");
    }

    /**
     * Counts the true entries in checkedStates; unchecked and never-touched rows do not count.
     */
    public int getCheckedCount() {
        Map<Integer, Boolean> states = adapter.checkedStates;
        int allCheckCount = 0;
        int totalCount = adapter.getCount();

        Set<Map.Entry<Integer, Boolean>> set = states.entrySet();
        for (Map.Entry<Integer, Boolean> entry : set) {
            boolean isChecked = entry.getValue();
            if (isChecked) {
                allCheckCount++;
            }
        }
        String allStr = allCheckCount + "/" + totalCount;
        return allCheckCount;
    }

    @OnClick({
            R.id.confirm_button
    })
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.confirm_button:
                // A count of 0 or more than 3 shows a toast and leaves the screen open; only 1 to
                // 3 selections go on to the money check.
                int checked = getCheckedCount();

                if (checked == 0) {
                    UtilToast.showToast(this, "请选择红包");
                    return;
                } else if (checked > 3) {
                    UtilToast.showToast(RedPackageActivity.this, "一次只能使用3个红包");
                    return;
                } else {
                    // The amounts are parsed as doubles and summed; for example, packages of "5",
                    // "2.5" and "3" give 10.5.
                    ArrayList<RedPackageBean> redPackageBeans = getCheckedRedPackages();
                    int listLen = redPackageBeans.size();
                    double totalMoney = 0;
                    for (int i = 0; i < listLen; i++) {
                        RedPackageBean bean = redPackageBeans.get(i);
                        String money = bean.getMoney();
                        totalMoney += Double.parseDouble(money);
                    }
                    // The selected red packages may not exceed the price of the goods
                    if (goodListBean != null) {
                        String price = goodListBean.getPrice();
                        // With that 10.5 total, a price of "10" is rejected, while a price of
                        // "10.5" passes because only a strictly larger sum fails.
                        if (totalMoney > Double.parseDouble(price)) {
                            UtilToast.showToast(RedPackageActivity.this, "红包金额大于商品价格,请重新选择");
                            return;
                        }
                    }
                    Intent intent = new Intent();
                    // The chosen beans travel as a parcelable ArrayList under "redpackages" with
                    // result code 0, and the screen closes.
                    intent.putParcelableArrayListExtra("redpackages", redPackageBeans);
                    setResult(0, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Builds the selected beans by looking up each checked position in the adapter's current data,
     * so checkedStates must stay in step with that list; the order follows the HashMap's
     * iteration, not necessarily list order.
     */
    public ArrayList<RedPackageBean> getCheckedRedPackages() {
        ArrayList<RedPackageBean> redPackageBeans = new ArrayList<>();

        Map<Integer, Boolean> states = adapter.checkedStates;
        int allCheckCount = 0;
        int totalCount = adapter.getCount();
        List<RedPackageBean> redPackages = adapter.getAllData();

        Set<Map.Entry<Integer, Boolean>> set = states.entrySet();
        for (Map.Entry<Integer, Boolean> entry : set) {
            boolean isChecked = entry.getValue();
            int position = entry.getKey();
            if (isChecked) {
                allCheckCount++;

                RedPackageBean redPackageBean = redPackages.get(position);
                // contains uses the bean's equals, so two positions holding equal beans yield a
                // single entry.
                if (!redPackageBeans.contains(redPackageBean)) {
                    redPackageBeans.add(redPackageBean);
                }
            }
        }

        return redPackageBeans;
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    public void onResult(Object result) {

    }

    /**
     * Called by the presenter with a fresh response; the success toast appears on every load, even
     * when no package is usable.
     */
    @Override
    public void showRedPackages(RedPackageResponse response) {
        List<RedPackageBean> allRedPackages = response.getList();

        List<RedPackageBean> redPackagesCanUse = new ArrayList<>();
        UtilToast.showToast(RedPackageActivity.this, getString(R.string.success));

        // Only red packages with status "0" can be used
        int size = allRedPackages.size();
        for (int i = 0; i < size; i++) {
            RedPackageBean bean = allRedPackages.get(i);
            String status = bean.getStatus();
            if ("0".equals(status)) {
                redPackagesCanUse.add(bean);
            }
        }

        // Both the activity's list and the adapter, with its checked states, are emptied before
        // refilling, so repeated loads replace rather than duplicate rows and no earlier selection
        // outlives the rows it was made on.
        redPackages.clear();
        adapter.clear();
        adapter.checkedStates.clear();

        redPackages.addAll(redPackagesCanUse);
        adapter.addAll(redPackages);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String msg) {
        UtilToast.showToast(RedPackageActivity.this, msg);
    }

    public class RedPackagelistAdapter extends RecyclerArrayAdapter<RedPackageBean> {

        // Checked state per adapter position
        private HashMap<Integer, Boolean> checkedStates = null;

        public RedPackagelistAdapter(Context context) {
            super(context);
            checkedStates = new HashMap<Integer, Boolean>();
        }

        /**
         * After appending, marks positions 0 to size-1 of the given collection as unchecked; for
         * example, adding three beans stores {0:false, 1:false, 2:false}. Positions count from 0
         * on every call, not from the adapter's previous size.
         */
        @Override
        public void addAll(Collection<? extends RedPackageBean> collection) {
            super.addAll(collection);
            int len = collection.size();
            for (int i = 0; i < len; i++) {
                checkedStates.put(i, false);
            }
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new RedPackageListHoldView(parent);
        }

        /**
         * Rows whose status is not "0" are hidden; showRedPackages already drops them, so normally
         * every bound row is visible.
         */
        @Override
        public void OnBindViewHolder(final BaseViewHolder holder, final int position) {
            final RedPackageListHoldView redPackageListHoldView = (RedPackageListHoldView) holder;
            List<RedPackageBean> redPackages = adapter.getAllData();
            final RedPackageBean redPackageBean = redPackages.get(position);
            String id = redPackageBean.getId();
            String status = redPackageBean.getStatus();
            if ("0".equals(status)) {
                redPackageListHoldView.layoutView.setVisibility(View.VISIBLE);
                // The expiration text gets "000" appended before formatting, multiplying it by
                // 1000; for example, "123" becomes "123000".
                String expiration = redPackageBean.getExpiration();
                // The expiration is given in seconds
                expiration = DateUtil.formatDate(expiration + "000");
                String id_order = redPackageBean.getId();
                String time_submit = redPackageBean.getTime_submit();
                String money = redPackageBean.getMoney();

                redPackageListHoldView.expireView.setText("过期日：" + expiration);
                redPackageListHoldView.nameView.setText(money + "元红包");
                boolean checked = false;
                // A position with no entry in the map is shown unchecked rather than unboxing
                // null.
                if (checkedStates.get(position) != null) {
                    checked = checkedStates.get(position);
                }
                redPackageListHoldView.checkBox.setChecked(checked);
                // An OnClickListener is used instead of a checked-change listener, so the
                // setChecked call above during rebinding never writes back to the map; only a user
                // tap toggles it.
                redPackageListHoldView.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean checked = true;
                        if (checkedStates.get(position) == null) {
                            checked = false;
                        } else {
                            checked = checkedStates.get(position);
                        }
                        // Toggles the stored state, treating a missing entry as false, so null
                        // becomes true and true becomes false.
                        checkedStates.put(position, !checked);
                        int allCheckCount = getCheckedCount();
                        // Rebinding every row redraws each checkbox from checkedStates and gives
                        // each listener its current position.
                        notifyDataSetChanged();
                    }
                });
            } else {
                redPackageListHoldView.layoutView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row holder for item_redpackage; OnBindViewHolder fills nameView and expireView, drives
     * checkBox, and hides layoutView for packages whose status is not "0".
     */
    public class RedPackageListHoldView extends BaseViewHolder<RedPackageBean> {

        private TextView nameView = $(R.id.redpackage_name);
        private TextView expireView = $(R.id.expire_time);
        private CheckBox checkBox = $(R.id.checkbox_redpackage);
        private RelativeLayout layoutView = $(R.id.redpackage_layout);

        public RedPackageListHoldView(ViewGroup parent) {
            super(parent, R.layout.item_redpackage);
        }

    }
}
