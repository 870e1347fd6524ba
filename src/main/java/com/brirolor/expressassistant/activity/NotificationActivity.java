/*
 * Shows a list of notices on a screen with a toolbar. On creation it binds the views, asks a
 * NoticeListPresenter for the list using the value from TokenHelper.getToken(), and attaches an
 * adapter to the recycler view. The presenter calls back through the NoticeListView methods to
 * show or hide a loading dialog, toast a message, or hand over the notices, which are appended to
 * the adapter. Each row shows a title and content, and tapping its more link opens a NoticeDialog
 * for that row's bean.
 */
package com.brirolor.expressassistant.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.brirolor.expressassistant.R;
import com.brirolor.expressassistant.account.TokenHelper;
import com.brirolor.expressassistant.dialog.LoadingDialog;
import com.brirolor.expressassistant.dialog.NoticeDialog;
import com.galvarix.dream.frame.base.BaseActivity;
import com.brirolor.expressassistant.beans.NoticeListBean;
import com.brirolor.expressassistant.presenter.NoticeListPresenter;
import com.brirolor.expressassistant.view.BaseView.NoticeListView;
import com.galvarix.dream.frame.utils.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends BaseActivity implements NoticeListView {


    @BindView(R.id.main_toolbar)
    Toolbar mainToolbar;
    @BindView(R.id.ly_bar)
    LinearLayout lyBar;
    @BindView(R.id.recycle_view)
    EasyRecyclerView recycleView;
    @BindView(R.id.txt_pop_title)
    TextView txtPopTitle;
    @BindView(R.id.txt_content)
    TextView txtContent;
    @BindView(R.id.img_delete)
    ImageView imgDelete;
    @BindView(R.id.ly_pop)
    LinearLayout lyPop;


    NoticeListPresenter presenter;
    NoticeListAdapter noticeAdapter;
    LoadingDialog loadingDialog;
    /**
     * Holds the token read in onCreate; it is the only argument sent with the presenter's list
     * request.
     */
    String token;

    /**
     * Accumulates every batch passed to showNotices; the adapter keeps its own separate list, and
     * rows are bound from that one.
     */
    List<NoticeListBean> notices;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board);
        ButterKnife.bind(this);

        token = TokenHelper.getToken();
        mainToolbar.setTitle("公告");
        setSupportActionBar(mainToolbar);
        // Both the navigation icon and the home option item below end the screen with finish().
        mainToolbar.setNavigationOnClickListener(new View.OnClickListener() {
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

        // Built before the request is made, so the loading callbacks have a dialog to show and
        // dismiss.
        loadingDialog = new LoadingDialog(this, getString(R.string.loading_data));

        presenter = new NoticeListPresenter(this);
        presenter.getNoticeList(token);

        notices = new ArrayList<>();

        noticeAdapter = new NoticeListAdapter(this);

        // Vertical and not reversed, so notices appear top to bottom in the order they were added.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.setAdapter(noticeAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // Returns true for every item, so the menu event counts as handled even when it is not the
        // home button.
        return true;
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
    public void onDataLoaded(Object data) {

    }

    @Override
    public void showMessage(String msg) {
        UtilToast.showToast(this, msg);
    }

    @Override
    public void showNotices(List<NoticeListBean> noticeBeans) {

        // Appends the batch to notices, then passes the whole accumulated list to the adapter and
        // redraws; for example, a first batch of 3 leaves 3 entries in notices and 3 rows in the
        // adapter.
        notices.addAll(noticeBeans);
        noticeAdapter.addAll(notices);
        noticeAdapter.notifyDataSetChanged();
    }

    /**
     * Supplies one NoticeListHoldView per row and fills it from the adapter's own data, looked up
     * by position.
     */
    public class NoticeListAdapter extends RecyclerArrayAdapter<NoticeListBean> {

        public NoticeListAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

            // Every view type gets the same holder, which inflates item_board.
            return new NoticeListHoldView(parent);
        }

        @Override
        public void OnBindViewHolder(BaseViewHolder holder, int position) {
            // Runs the base binding first, then fills the holder's views directly.
            super.OnBindViewHolder(holder, position);

            NoticeListHoldView noticeListHoldView = (NoticeListHoldView) holder;
            final List<NoticeListBean> noticeListBeans = noticeAdapter.getAllData();
            // position indexes the adapter's full data list. A new listener is set on every bind,
            // so a recycled holder always opens the notice it currently shows.
            final NoticeListBean noticeListBean = noticeListBeans.get(position);
            noticeListBean.getId();
            final String noticeTitle = noticeListBean.getTitle();
            final String content = noticeListBean.getContent();
            noticeListBean.getTime_submit();
            noticeListHoldView.txtTitle.setText(noticeTitle);
            noticeListHoldView.txtContent.setText(content);
            //设置点击查看更多事件
            noticeListHoldView.txtMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNoticeDialog(noticeListBean);

                }
            });

        }
    }

    /**
     * Finds its views inside each inflated item_board row, so its txtContent is that row's text
     * view and is separate from the activity's bound txtContent.
     */
    public class NoticeListHoldView extends BaseViewHolder<NoticeListBean> {
        private TextView txtTitle;
        private TextView txtContent;
        private TextView txtMore;
        private TextView txtDot;

        public NoticeListHoldView(ViewGroup parent) {
            super(parent, R.layout.item_board);
            txtTitle = $(R.id.txt_title);
            txtContent = $(R.id.txt_content);
            txtMore = $(R.id.txt_more);
            txtDot = $(R.id.txt_dot);
        }
    }




    /**
     * Builds a new dialog on each tap and passes it the selected bean.
     */
    public void showNoticeDialog(NoticeListBean noticeListBean) {
        NoticeDialog myDialog = new NoticeDialog(this, noticeListBean);
        myDialog.show();
    }
}
