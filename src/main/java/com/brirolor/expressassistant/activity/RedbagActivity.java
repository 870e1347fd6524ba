/*
 * Shows the user's red-packet rewards as a paged list with two totals, and lets them share an
 * invitation link to WeChat or QQ. onCreate binds the views, builds the presenter and adapter and
 * asks for page 1. The presenter reports back through showLoading, hideLoading, showRedPackages
 * and showError, and showRedPackages fills the adapter and the two total labels. Pull-to-refresh
 * resets pageNum and raises isRefreshing, while load-more advances pageNum; both go through the
 * same queryRedPackageList call. The share popup builds entities from shareUrl, which onCreate
 * completes with the invitation code, and hands them to socialHelper, which is set when the
 * activity is made.
 */
package com.brirolor.expressassistant.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.brirolor.expressassistant.R;
import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.galvarix.dream.frame.base.BaseActivity;
import com.brirolor.expressassistant.beans.RedPackageBean;
import com.brirolor.expressassistant.dialog.LoadingDialog;
import com.brirolor.expressassistant.account.TokenHelper;
import com.brirolor.expressassistant.models.RedPackageResponse;
import com.brirolor.expressassistant.presenter.RedPackageListPresenter;
import com.brirolor.expressassistant.utils.DateUtil;
import com.brirolor.expressassistant.utils.SocialUtil;
import com.brirolor.expressassistant.view.BaseView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galvarix.dream.frame.utils.UtilToast;

import java.util.ArrayList;
import java.util.List;

import net.arvin.socialhelper.SocialHelper;
import net.arvin.socialhelper.callback.SocialShareCallback;
import net.arvin.socialhelper.entities.QQShareEntity;
import net.arvin.socialhelper.entities.ShareEntity;
import net.arvin.socialhelper.entities.WXShareEntity;

/**
 * Serves both as the presenter's RedPackageView and as the share callback, so load results and
 * share results arrive at the same object.
 */
public class RedbagActivity extends BaseActivity implements BaseView.RedPackageView, SocialShareCallback {
    static final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.ly_bar)
    LinearLayout lyBar;
    @BindView(R.id.main_toolbar)
    Toolbar mainToolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.money_rule)
    TextView money_rule;
    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.have_money)
    TextView have_money;
    @BindView(R.id.road_money)
    TextView road_money;
    RedPackageListPresenter redPackagePresenter;
    RedPackageListAdapter redPackageAdapter;
    /**
     * Holds only the rows of the latest response; showRedPackages empties it and copies it into
     * the adapter each time.
     */
    List<RedPackageBean> redPackages;
    LoadingDialog loadingDialog = null;
    /**
     * Set by pull-to-refresh and consumed once by showRedPackages, which then empties the adapter
     * before adding the new rows, or by showError when the refresh fails.
     */
    boolean isRefreshing = false;
    PopupWindow shareWindow;
    /**
     * Set when the activity is made, so sharing works before the first load returns;
     * showRedPackages and showError assign the same helper again.
     */
    private SocialHelper socialHelper = SocialUtil.INSTANCE.socialHelper;
    private TranslateAnimation slideInAnimation;
    private String shareImageUrl = ApiServiceFactory.url("http://apk.example/Application/Public/img/pageimg/android.jpg");
    private String moneyRuleText = null;
    private String shareTitle = "快递通知神器";
    /**
     * Incomplete until onCreate appends the invitation code; if the extra is missing, string
     * concatenation appends the text "null".
     */
    private String shareUrl = ApiServiceFactory.url("http://apk.example/home/RedPacketActivity/sharePage?id=");
    private String invitationCode = null;
    private String userToken = null;
    /**
     * 1-based page index, sent to the presenter as a string: page 3 goes as "3", and pageSize
     * always goes as "20".
     */
    private int pageNum = 1;
    private int pageSize = 20;
    List<String> pendingItems =new ArrayList<>();
    boolean loadEnabled = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        // Read here because every share entity uses it as its summary text.
        moneyRuleText = getResources().getString(R.string.money_rule);
        // Read once; every page request in this activity reuses this token.
        userToken = TokenHelper.getToken();
        // The toolbar's own title is blanked so that only toolbar_title shows the heading.
        mainToolbar.setTitle("");
        toolbar_title.setText("赚赏金");
        setSupportActionBar(mainToolbar);
        mainToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
        /*添加‘缩进’字符*/
        SpannableStringBuilder span = new SpannableStringBuilder("缩进" + money_rule.getText());
        span.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        money_rule.setText(span);

        loadingDialog = new LoadingDialog(RedbagActivity.this, getResources().getString(R.string.loading_data));
        redPackagePresenter = new RedPackageListPresenter(RedbagActivity.this);
        redPackageAdapter = new RedPackageListAdapter(this);

        // Created before any load is requested, since showRedPackages clears and refills it.
        redPackages = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setAdapter(redPackageAdapter);

        // load next page
        refreshlayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // pageNum advances before the request, so the first load-more asks for page 2; it
                // is rolled back in showError when that page fails, but not when it comes back empty.
                pageNum ++;
                redPackagePresenter.queryRedPackageList(userToken, "" + pageNum, "" + pageSize);
                refreshlayout.finishLoadMore(1000);
            }
        });

        // reload from the first page
        refreshlayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // The flag is raised before the request so the next showRedPackages discards the
                // old rows; pageNum goes back to 1, so a later load-more continues from 2.
                isRefreshing = true;
                pageNum = 1;
                redPackagePresenter.queryRedPackageList(userToken, "" + pageNum, "" + pageSize);
                refreshlayout.finishRefresh(1000);
            }
        });

        invitationCode = getIntent().getStringExtra("invitationCode");
        // shareUrl is read when a share button is clicked, so it must be completed here before the
        // popup can be used.
        shareUrl += invitationCode;

        // Initial request for page 1; the results arrive through showRedPackages or showError.
        redPackagePresenter.queryRedPackageList(userToken, "" + pageNum, "" + pageSize);
    }

    @OnClick({R.id.btn_share})
    public void onClick(View view) {
        // Only btn_share is bound to this handler, so the default branch does nothing.
        int viewId = view.getId();
        switch (viewId) {
            case R.id.btn_share:
                showShareDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is examined, and each result is matched to its permission by index.
        switch (requestCode) {
            case 1: {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    }
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * Builds a new popup on every call instead of reusing shareWindow, so each tap inflates the
     * layout again and replaces the stored reference.
     */
    public void showShareDialog() {
        @SuppressLint("InflateParams")
        View contentView = LayoutInflater.from(this).inflate(R.layout.bottomdialog, null, false);
        // The last argument makes the popup focusable, so it takes touches and back presses while
        // it is open.
        shareWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
               ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // A background is set, even a transparent one, because PopupWindow needs one for outside
        // touches to dismiss it on older Android versions.
        shareWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        shareWindow.setOutsideTouchable(true);
        shareWindow.setTouchable(true);

        //加载弹入动画

        slideInAnimation = new TranslateAnimation( Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        // The Y offset starts at 1f, one full parent height below, and ends at 0, so over the 200
        // ms set next the panel slides up from the bottom and speeds up as it goes.
        slideInAnimation.setInterpolator( new AccelerateInterpolator() );

        slideInAnimation.setDuration(200);
        // btnShare only supplies the window to attach to; the popup is pinned to the bottom centre
        // of that window, and the animation starts after the popup is shown.
        shareWindow.showAtLocation(btnShare, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        contentView.startAnimation( this.slideInAnimation );


        TextView wechat = (TextView) contentView.findViewById(R.id.txt_weixin);
        TextView txt_moments = (TextView) contentView.findViewById(R.id.txt_moments);
        TextView txt_qq = (TextView) contentView.findViewById(R.id.txt_qq);
        TextView txt_zone = (TextView) contentView.findViewById(R.id.txt_zone);
        TextView txt_cancel = (TextView) contentView.findViewById(R.id.btn_cancel);

        // The WeChat friend button passes false and the moments button passes true to
        // createWxShareEntity; QQ passes true and QZone passes false to createQqShareEntity. All
        // four use socialHelper.
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialHelper.shareWX(RedbagActivity.this, createWxShareEntity(false), RedbagActivity.this);
            }
        });
        txt_moments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialHelper.shareWX(RedbagActivity.this, createWxShareEntity(true), RedbagActivity.this);
            }
        });
        txt_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialHelper.shareQQ(RedbagActivity.this, createQqShareEntity(true), RedbagActivity.this);
            }
        });
        txt_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialHelper.shareQQ(RedbagActivity.this, createQqShareEntity(false), RedbagActivity.this);
            }
        });
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses the popup explicitly; outside touches also close it because of
                // the settings above.
                shareWindow.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (socialHelper != null) {
            socialHelper.clear();
        }

        // Dismissed here so the dialog does not outlive the activity's window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded only when an Intent came back and the helper has been assigned.
        if (data != null && socialHelper != null) socialHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When isQq is true it builds a plain QQ share with one image URL; when false it builds the
     * QZone form, which takes a list, so the single shareImageUrl is wrapped in one.
     */
    private ShareEntity createQqShareEntity(boolean isQq) {
        ShareEntity shareEntity  ;
        if (!isQq) {
            ArrayList<String> imgUrls = new ArrayList<>();
            imgUrls.add(shareImageUrl);
            shareEntity = QQShareEntity.createImageTextInfoToQZone(
                    moneyRuleText,
                    shareUrl,
                    imgUrls,
                    shareTitle,
                    "快递通知神器");
        } else {
            shareEntity = QQShareEntity.createImageTextInfo(
                        moneyRuleText,
                        shareUrl,
                        shareImageUrl,
                        shareTitle,
                        "快递通知神器");

        }

        return shareEntity;
    }

    /**
     * isTime is passed straight through as the first argument: the moments button sets it and the
     * friend button clears it. The thumbnail is a drawable resource rather than the remote image
     * the QQ shares use.
     */
    private ShareEntity createWxShareEntity(boolean isTime) {

        return WXShareEntity.createWebPageInfo(
                isTime,
                shareUrl,
                R.drawable.icon_logo,
                moneyRuleText, shareTitle);
    }

    @Override
    public void socialError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void shareSuccess(int type) {
        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        // Guarded because the dialog field starts as null until onCreate creates it.
        if (loadingDialog != null)
            loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    public void onEmptyResult(Object response) {

    }

    @Override
    public void showRedPackages(RedPackageResponse response) {
        // This local list hides the field of the same name, so the field is reached through
        // "this." below.
        List<RedPackageBean> redPackages  = response.getList();
        String haveMoney = response.getHave_red();
        String roadMoney = response.getRoad_red();

        // Both totals are shown exactly as the server sent them, with no formatting.
        have_money.setText(haveMoney);
        road_money.setText(roadMoney);

        // After a pull-to-refresh the adapter is emptied before the new rows go in, and the flag
        // is reset so that later load-more results append instead.
        if(isRefreshing){
            isRefreshing = false;
            this.redPackages.clear();
            redPackageAdapter.clear();
        }
        // this.redPackages only ever holds the latest page, while the adapter collects pages
        // because it is cleared only on refresh. For example, a refresh followed by two load-mores
        // leaves three pages, up to 60 rows, in the adapter.
        this.redPackages.clear();
        this.redPackages.addAll(redPackages);
        redPackageAdapter.addAll(this.redPackages);
        redPackageAdapter.notifyDataSetChanged();

        // Assigned here and in showError, the same helper the field starts with.
        socialHelper = SocialUtil.INSTANCE.socialHelper;
    }

    @Override
    public void showError(String error) {
        UtilToast.showToast(RedbagActivity.this, error);
        if (isRefreshing) {
            isRefreshing = false;
        } else if (pageNum > 1) {
            pageNum--;
        }
        // Assigned on failure too, so sharing still works after a failed load.
        socialHelper = SocialUtil.INSTANCE.socialHelper;
    }

    /**
     * Holds the text views of one list row; the adapter's bind method reads these private fields
     * directly, which Java allows between classes nested in the same activity.
     */
    public class RedPackageLHoldView extends BaseViewHolder<RedPackageBean> {

        private TextView phoneText;
        private TextView rechargeMoneyText;
        private TextView redPackageMoneyText;
        private TextView timeText;
        private View lineLayout;
        public RedPackageLHoldView(ViewGroup parent) {
            super(parent, R.layout.item_redpackagelist);
            phoneText = $(R.id.phone);
            rechargeMoneyText = $(R.id.recharge_money);
            redPackageMoneyText = $(R.id.redpackage_money);
            timeText = $(R.id.time);
            lineLayout = $(R.id.line_layout);

        }


    }

    /**
     * Creates RedPackageLHoldView rows and fills them from RedPackageBean items.
     */
    public class RedPackageListAdapter extends RecyclerArrayAdapter<RedPackageBean> {

        public RedPackageListAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, final int ViewType) {
            return new RedPackageLHoldView(parent);
        }

        @Override
        public void OnBindViewHolder(final BaseViewHolder holder, final int position) {
            // The cast below always holds because OnCreateViewHolder only creates
            // RedPackageLHoldView.
            super.OnBindViewHolder(holder, position);
            final RedPackageLHoldView redPackageLHoldView = (RedPackageLHoldView) holder;
            // Reads through the redPackageAdapter field, which is this same adapter instance
            // created in onCreate.
            List<RedPackageBean> redPackages  = redPackageAdapter.getAllData();
            final RedPackageBean redPackageBean = redPackages.get(position);
            String phone = redPackageBean.getMobile();
            String money = redPackageBean.getMoney();
            redPackageBean.getStatus();
            String rechargeMoney = redPackageBean.getStore_price();
            // For example, "1500000000" becomes "1500000000000" before it is formatted below.
            String time = redPackageBean.getTime_submit();
            // the server sends seconds; append "000" for milliseconds
            time = DateUtil.formatDate(time + "000");

            redPackageLHoldView.phoneText.setText(phone);
            // The raw amount strings are wrapped in fixed text with no number formatting.
            redPackageLHoldView.rechargeMoneyText.setText("充值"+rechargeMoney+"元");
            redPackageLHoldView.redPackageMoneyText.setText("红包￥"+money);
            redPackageLHoldView.timeText.setText(time);

        }
    }
}
