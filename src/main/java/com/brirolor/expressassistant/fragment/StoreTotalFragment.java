/*
 * Shows the stock-in summary (入库汇总) list with pull-to-refresh. onCreateView binds the views,
 * builds a StorePresenter with this fragment as its view and asks it to queryStore with the
 * session key; the presenter answers through showLoading, hideLoading, showStoreList and
 * showToast. showStoreList replaces the list with the rows whose count is not "0", and the adapter
 * shows each row's timestamp as month/day next to its count.
 */
package com.brirolor.expressassistant.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.brirolor.expressassistant.R;
import com.brirolor.expressassistant.dialog.LoadingDialog;
import com.brirolor.expressassistant.account.TokenHelper;
import com.brirolor.expressassistant.base.BaseFragment;
import com.brirolor.expressassistant.beans.StoreTotalListBean;
import com.brirolor.expressassistant.view.BaseView;
import com.brirolor.expressassistant.presenter.StorePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galvarix.dream.frame.utils.UtilToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 入库汇总
 */
public class StoreTotalFragment extends BaseFragment implements BaseView.StoreTotalView{
    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout; //刷新控件
    private Unbinder unbinder;
    private StorePresenter presenter;
    private LoadingDialog loadingDialog;
    private String sessionKey;
    /**
     * Mirrors the adapter's data: showStoreList clears both and refills them from the same
     * filtered rows.
     */
    List<StoreTotalListBean> storeList = null;
    StoreTotalAdapter adapter = null;

    /**
     * Arguments are set to an empty Bundle, and nothing in this class reads them.
     */
    public static  StoreTotalFragment newInstance(){
        StoreTotalFragment storeTotalFragment = new StoreTotalFragment();
        Bundle bundle = new Bundle();
        storeTotalFragment.setArguments(bundle);
        return storeTotalFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_storetotal_layout, null);
        unbinder = ButterKnife.bind(this, view);
        // The presenter, dialog and session key are set up before the first queryStore because the
        // callbacks below use them.
        presenter = new StorePresenter(this);
        loadingDialog = new LoadingDialog(getActivity(), getString(R.string.loading_data));
        sessionKey = TokenHelper.getSessionKey();
        //创建分割线
        DividerDecoration dividerDecoration = new DividerDecoration(Color.GRAY,1,10,10);
        // Leaves no divider under the final row.
        dividerDecoration.setDrawLastItem(false);
        //创建适配器
        storeList = new ArrayList<>();
        adapter = new StoreTotalAdapter(getActivity());
        // storeList is still empty here, so the adapter starts with no rows until showStoreList
        // runs.
        adapter.addAll(storeList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);

        recycler_view.setAdapter(adapter);
        recycler_view.addItemDecoration(dividerDecoration);
        // The first load starts as soon as the view is built; pull-to-refresh repeats the same
        // query with the same session key.
        presenter.queryStore(sessionKey);
        refresh_layout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                //后台拉取数据
                presenter.queryStore(sessionKey);
                // The refresh indicator is finished after a 1000 ms delay, whenever the query's
                // result arrives.
                refresh_layout.finishRefresh(1000);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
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
    public void onRawData(Object object) {

    }

    @Override
    public void showStoreList(List<StoreTotalListBean> list) {
        // Clearing both lists first makes each call a full replacement, so repeated refreshes do
        // not append duplicate rows.
        storeList.clear();
        adapter.clear();
        int len = list.size();
        List<StoreTotalListBean> s = new ArrayList<>();
        for(int i = 0; i < len; i++){
            StoreTotalListBean storeTotalListBean = list.get(i);
            String num = storeTotalListBean.getInstorenum();
            // Rows whose instorenum is exactly "0" are dropped: counts "3", "0", "5" keep two
            // rows. A null count is kept, because "0".equals(null) is false.
            if(!"0".equals(num)){
                s.add(storeTotalListBean);
            }
        }
        storeList.addAll(s);
        adapter.addAll(storeList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String str) {
        UtilToast.showToast(getActivity(), str);
    }

    public class StoreTotalAdapter extends RecyclerArrayAdapter<StoreTotalListBean>{
        public StoreTotalAdapter(Context context) {
            super(context);
        }

        @Override
        public void OnBindViewHolder(BaseViewHolder holder, int position) {
            StoreTotalHoldView storeTotalHoldView = (StoreTotalHoldView)holder;
            // Reads the row from the fragment's adapter field, which is this same instance as
            // created in onCreateView.
            List<StoreTotalListBean> storeTotalListBeans = adapter.getAllData();
            StoreTotalListBean storeTotalListBean = storeTotalListBeans.get(position);
            String txtDate = storeTotalListBean.getInstoretime();
            String txtTotalNum = storeTotalListBean.getInstorenum();
            // Values shorter than 13 digits are taken as seconds and get three zeros appended to
            // make milliseconds, so "1500000000" becomes 1500000000000; longer values are used as
            // they are. A non-numeric or null string makes this line throw.
            long dateLong = Long.parseLong(txtDate.length() < 13 ? txtDate + "000" : txtDate);
            String txtDate2 = formatDate(dateLong);
            storeTotalHoldView.layout.setVisibility(View.VISIBLE);
            storeTotalHoldView.dateText.setText(txtDate2);
            storeTotalHoldView.totalNumText.setText(txtTotalNum);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            // Every holder is a StoreTotalHoldView, which OnBindViewHolder relies on when it
            // casts.
            return new StoreTotalHoldView(parent);
        }
    }
    public class StoreTotalHoldView extends BaseViewHolder<StoreTotalListBean>{
        public TextView dateText;
        public TextView totalNumText;
        public LinearLayout layout;
        public StoreTotalHoldView(ViewGroup parent) {
            super(parent, R.layout.item_store_total);
            dateText = $(R.id.date);
            totalNumText = $(R.id.total_num);
            layout = $(R.id.totalstore_layout);
        }

    }

    //时间戳格式化
    public  String formatDate(long millis){
        // Uses the default time zone and returns a two-digit month, a slash and a two-digit day;
        // the year and time of day are dropped.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        Date date = cal.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");
        return dateFormat.format(date);
    }
}
