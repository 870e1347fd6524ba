/*
 * Shows the user's message templates in a pull-to-refresh list and lets the user pick one, search
 * by title, add, edit or delete templates. Every load goes through presenter.loadTemplates, and
 * the presenter answers through the TemplateView callbacks, mainly onTemplatesLoaded. The fields
 * page, keyword, refreshing and searchSelected are shared state: the refresh, load-more, search
 * and delete paths set them before a load, and onTemplatesLoaded reads them to decide whether the
 * list is replaced or added to. A picked template is either returned to the calling screen or
 * forwarded to SendMsgMainActivity, depending on the "from" extra.
 */
package com.brirolor.expressassistant.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.AutoCompleteTextView;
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
import com.brirolor.expressassistant.beans.MeInofoBean;
import com.brirolor.expressassistant.beans.RemoveRefreshBody;
import com.brirolor.expressassistant.beans.TemplateBean;
import com.brirolor.expressassistant.dialog.LoadingDialog;
import com.brirolor.expressassistant.presenter.TemplateListPresenter;
import com.brirolor.expressassistant.view.BaseView.TemplateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galvarix.dream.frame.utils.UtilToast;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择模板界面,,选择模板后，确定要发送的号码
 */
public class SendMsgActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener, RecyclerArrayAdapter.OnLoadMoreListener, TemplateView {

    @BindView(R.id.recycle_view)
    EasyRecyclerView recycle_view;
    /**
     * Holds the rows on screen; onItemClick and the row buttons look up templates by position in
     * this adapter's data, not in the templates field.
     */
    TemplateListAdapter templateAdapter;
    @BindView(R.id.txt_add)
    TextView txt_add;//添加
    @BindView(R.id.main_toolbar)
    Toolbar mainToolbar;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;

    /**
     * Every load and delete request goes through this presenter, created in onCreate with this
     * activity as its TemplateView.
     */
    TemplateListPresenter presenter;
    LoadingDialog loadingDialog;
    /**
     * Holds only the most recent response after onTemplatesLoaded, so after a load-more it can be
     * shorter than the adapter's data.
     */
    List<TemplateBean> templates = null;
    /**
     * Value of the "from" extra; onItemClick compares it with fixed strings to choose where the
     * picked template goes.
     */
    String fromPage = null;
    MeInofoBean meInfo;
    /**
     * Built once, from the titles in the first loaded response, and used as the search box's
     * suggestion list.
     */
    String[] searchWords = null;//搜索关键字
    @BindView(R.id.edt_search)
    AutoCompleteTextView edt_search;

    private ArrayAdapter<String> searchAdapter;//搜索适配器
    String token = null;
    /**
     * Set before a full reload so that onTemplatesLoaded clears the adapter instead of appending;
     * onTemplatesLoaded resets it to false.
     */
    boolean refreshing = false;//是否在刷新数据
    /**
     * Set when a suggestion is picked, so that the next load replaces the rows instead of
     * appending them; onTemplatesLoaded resets it to false.
     */
    boolean searchSelected = false;//下拉菜单搜索过
    /**
     * One-based page number sent as a string; a pull-down refresh resets it to 1 and each
     * load-more adds 1, so two load-mores after a refresh request page 3.
     */
    int page = 1;
    int pageSize = 50;
    String keyword = "";
    /**
     * Guards the one-time building of the search suggestions in onTemplatesLoaded.
     */
    boolean firstLoad = true;//是否首次加载数据
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;//title

    // 用消息中的模板列表替换当前列表
    Handler handler = new Handler() {
        // Expects msg.obj to be a List<TemplateBean> and shows it as the whole list; the cast is
        // unchecked.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            templates.clear();
            // The field now refers to the message's list, so the list cleared on the line above is
            // no longer referenced here.
            templates = (List<TemplateBean>) msg.obj;
            templateAdapter.clear();
            templateAdapter.addAll(templates);
            templateAdapter.notifyDataSetChanged();
            recycle_view.showRecycler();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_msg);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // Must run before any @BindView field is used; every view access below depends on it.
        ButterKnife.bind(this);
        meInfo = (MeInofoBean) getIntent().getSerializableExtra("meInofoBean");
        // The list and the adapter are created before the first load request, because
        // onTemplatesLoaded writes into both.
        templates = new ArrayList<TemplateBean>();
        templateAdapter = new TemplateListAdapter(this);

        presenter = new TemplateListPresenter(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        recycle_view.setLayoutManager(mLayoutManager);
        recycle_view.setAdapter(templateAdapter);
        templateAdapter.setOnItemClickListener(this);
        loadingDialog = new LoadingDialog(this, getString(R.string.loading_data));
        // The token is read once here and reused by the refresh, load-more and search listeners;
        // refreshList and the delete dialog read it again instead.
        token = TokenHelper.getToken();

        //当前页面标题
        mainToolbar.setTitle("");
        toolbar_title.setText("选择模板");
        setSupportActionBar(mainToolbar);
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

        // Without a token no first load is made, and the search suggestions stay unset until some
        // later load succeeds.
        if (!TextUtils.isEmpty(token)) {
            presenter.loadTemplates(token, keyword, "" + page, "" + pageSize);
        } else {
            UtilToast.showToast(this, R.string.please_login);
        }

        //从那个页面跳转
        Intent intent = getIntent();
        fromPage = intent.getStringExtra("from");


        //刷新监听
        refreshlayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Clearing the keyword here means a pull-down refresh also drops any active search
                // and returns to page 1 of all templates.
                refreshing = true;
                page = 1;
                keyword = "";
                presenter.loadTemplates(token, keyword, "" + page, "" + pageSize);
                refreshLayout.finishRefresh(1000);//结束刷新的时间间隔
            }
        });
        //上拉加载监听
        refreshlayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Keeps the current keyword, so loading more continues within the search results;
                // the page is raised before the request and stepped back if that request fails.
                page++;
                presenter.loadTemplates(token, keyword, "" + page, "" + pageSize);
                refreshLayout.finishLoadMore(1000);//结束刷新的时间间隔
            }
        });

        //编辑框选择监听
        edt_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked suggestion is a template title, which becomes the query keyword for a
                // fresh first page.
                keyword = (String) parent.getItemAtPosition(position);
                page = 1;
                searchSelected = true;
                presenter.loadTemplates(token, keyword, "" + page, "" + pageSize);
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @OnClick({R.id.txt_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_add://添加模板
                Intent intent = new Intent();
                intent.setClass(this, CreateTemplateActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 接收通知刷新页面
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(RemoveRefreshBody event) {

        // Reads the token again rather than using the field, so a token obtained after onCreate is
        // used.
        String token = TokenHelper.getToken();
        refreshing = true;
        if (!TextUtils.isEmpty(token)) {
            // Returns to the first page of all templates, so a later load-more continues from it.
            page = 1;
            keyword = "";
            presenter.loadTemplates(token, keyword, "" + page, "" + pageSize);
        } else {
            UtilToast.showToast(this, R.string.please_login);
        }

    }


    /**
     * 模板列表项点击
     */
    @Override
    public void onItemClick(int position) {
        // Ignores taps while nothing has been loaded.
        if (templateAdapter.getCount() <= 0) return;
        List<TemplateBean> templateBeans = templateAdapter.getAllData();
        // Reads from the adapter's data, which after load-mores holds more rows than the templates
        // field.
        TemplateBean templateBean = templateBeans.get(position);
        String temStatus = templateBean.getTemplate_status();//模板审核状态

        // When the screen was opened for a result, the template is returned whatever its review
        // status; only the last branch checks the status.
        if ("audio_group".equals(fromPage)) {
            Intent intent = new Intent();
            intent.putExtra("msgtemplatebean", templateBean);
            // Result code 5 for the "audio_group" caller and 1002 for "audiomanageractivity";
            // callers tell the sources apart by these codes.
            setResult(5, intent);
            finish();
        } else if ("audiomanageractivity".equals(fromPage)) {
            Intent intent = new Intent();
            intent.putExtra("msgtemplatebean", templateBean);
            setResult(1002, intent);
            finish();
        } else if ("outstorerecordfragment".equals(fromPage)) {
            // The phone numbers passed in by the caller are forwarded unchanged, and this screen
            // stays open underneath.
            String phones = getIntent().getStringExtra("phones");

            Intent intent = new Intent();
            intent.putExtra("templateBean", templateBean);
            intent.setClass(this, SendMsgMainActivity.class);
            intent.putExtra("phones", phones);
            startActivity(intent);
        } else if ("1".equals(temStatus)) {
            //审核通过才能发短信
            Intent intent = new Intent();
            // Reached only when the status is "1" (approved); this path sends the user info extra
            // rather than phone numbers.
            intent.putExtra("templateBean", templateBean);
            intent.putExtra("meInofoBean", meInfo);
            intent.setClass(this, SendMsgMainActivity.class);
            startActivity(intent);
        } else {
            // Any other status, including null, only shows a warning.
            UtilToast.showToast(this, getString(R.string.please_check));//请检查模板
        }

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void showLoading() {
        // Null-checked because loadingDialog is created partway through onCreate.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void onResult(Object data) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // Dismissed here so the loading dialog does not outlive the activity.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * 删除模板成功后刷新数据
     */
    @Override
    public void onDeleteSuccess() {
        // Reloads the first page of all templates, with refreshing set so that the deleted row's
        // list is replaced rather than added to.
        if (!TextUtils.isEmpty(token)) {
            refreshing = true;
            page = 1;
            keyword = "";
            presenter.loadTemplates(token, keyword, "" + page, "" + pageSize);
            UtilToast.showToast(this, getString(R.string.delete_success));
        } else {
            UtilToast.showToast(this, R.string.please_login);
        }
    }

    /**
     * 查询模板成功
     */
    @Override
    public void onTemplatesLoaded(List<TemplateBean> response) {
        //获取下拉框需要展示的内容
        if (firstLoad) {
            firstLoad = false;
            // Suggestions come only from this first response, so titles that appear in later pages
            // or refreshes are never suggested.
            int len = response.size();
            searchWords = new String[len];
            for (int i = 0; i < len; i++) {
                TemplateBean templateBean = response.get(i);
                String title = templateBean.getTitle();
                searchWords[i] = title;
            }
            searchAdapter = new ArrayAdapter<String>(this, R.layout.item_dropdown, R.id.search_word, searchWords);
            edt_search.setAdapter(searchAdapter);
            // A threshold of 1 makes suggestions appear after one typed character.
            edt_search.setThreshold(1);//从第一个字符就开始查找
        }

        // The clear inside this branch only matters for the adapter, because templates is cleared
        // again just below in every case.
        if (refreshing || searchSelected) {
            templates.clear();
            templateAdapter.clear();
            refreshing = false;
            searchSelected = false;
        }
        // Without refreshing or searchSelected, only templates is emptied, so the adapter keeps
        // its rows and the new page is appended to them.
        templates.clear();
        templates.addAll(response);
        // Only this response is sorted; rows appended after earlier pages are not re-sorted with
        // them.
        sortTemplates(templates);
        templateAdapter.addAll(templates);
        templateAdapter.notifyDataSetChanged();

    }

    /**
     * 查询异常
     *
     * @param msg 错误信息
     */
    @Override
    public void onError(String msg) {
        UtilToast.showToast(this, msg);
    }

    @Override
    public void onLoadError(String msg) {
        if (refreshing) {
            refreshing = false;
        } else if (page > 1) {
            page--;
        }
        UtilToast.showToast(this, msg);
    }

    /**
     * 对数据进行排序
     */
    private static void sortTemplates(List<TemplateBean> results) {


        // Sorts titles shaped like "number_text" by that number, largest first, ahead of titles
        // without a digits-only prefix before "_"; those compare as equal among themselves, and
        // since Collections.sort is stable they keep their server order.
        Collections.sort(results, new Comparator<TemplateBean>() {
            @Override
            public int compare(TemplateBean o1, TemplateBean o2) {
                int res = 0;
                String title1 = o1.getTitle();
                String title2 = o2.getTitle();

                // Example: "3_a" and "10_b" give the prefixes 3 and 10; 3 < 10 gives 1, so "10_b"
                // comes before "3_a". A title without a number prefix comes after numbered ones.
                BigInteger num1 = numberPrefix(title1);
                BigInteger num2 = numberPrefix(title2);
                if (num1 != null && num2 != null) {
                    res = num2.compareTo(num1);
                } else if (num1 != null) {
                    res = -1;
                } else if (num2 != null) {
                    res = 1;
                }
                return res;
            }
        });
    }

    private static BigInteger numberPrefix(String title) {
        int idx = title.indexOf('_');
        if (idx <= 0) return null;
        String num = title.substring(0, idx);
        if (!StringUtils.isNumeric(num)) return null;
        return new BigInteger(num);
    }

    /**
     * 自定义适配器
     */
    public class TemplateBaseHoldView extends BaseViewHolder<Object> {

        //按钮，编辑和删除
        public TextView txtTitle, btnStatus, btnEdit, btnDelete, edtInput;

        /**
         * Inflates item_template and caches the title, status, edit, delete and content views for
         * the adapter to fill.
         */
        public TemplateBaseHoldView(ViewGroup parent) {
            super(parent, R.layout.item_template);
            txtTitle = $(R.id.txt_temp_title);//标题
            btnStatus = $(R.id.btn_status);//显示模板状态
            btnEdit = $(R.id.btn_edit);
            btnDelete = $(R.id.btn_delete);
            edtInput = $(R.id.edt_input);


        }

        @Override
        public void setData(Object o) {
            bindData((TemplateBean) o);
        }

        public void bindData(TemplateBean dbean) {
            super.setData(dbean);
        }
    }

    /**
     * Creates TemplateBaseHoldView rows and, when binding, sets the text, the visible buttons and
     * the click handlers from the template at that position.
     */
    public class TemplateListAdapter extends RecyclerArrayAdapter<TemplateBean> {

        public TemplateListAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new TemplateBaseHoldView(parent);
        }


        @Override
        public void OnBindViewHolder(BaseViewHolder holder, final int position) {
            TemplateBaseHoldView templateBaseHoldView = (TemplateBaseHoldView) holder;
            // The bean is read again from the adapter's data by position, not taken from the
            // holder.
            final TemplateBean data = templateAdapter.getAllData().get(position);
            templateBaseHoldView.txtTitle.setText(data.getTitle());
            // "0" means waiting for review, "1" means approved, and any other value, including
            // null, is treated as rejected.
            String status = data.getTemplate_status();

            templateBaseHoldView.edtInput.setText(data.getContent());
            TextView btn_status = templateBaseHoldView.btnStatus;
            TextView btn_edit = templateBaseHoldView.btnEdit;
            TextView btn_delete = templateBaseHoldView.btnDelete;
            //需要状态进行显示相关内容
            if ("0".equals(status)) {
                btn_status.setText(getString(R.string.wait_check));//待审核
                btn_status.setVisibility(View.VISIBLE);
                btn_status.setTextColor(getResources().getColor(R.color.red));
                btn_edit.setVisibility(View.GONE);//非驳回状态，编辑、删除都隐藏
                btn_delete.setVisibility(View.GONE);
            } else if ("1".equals(status)) {
                // Approved templates hide the status label and offer edit and delete.
                btn_status.setVisibility(View.GONE);
                btn_edit.setVisibility(View.VISIBLE);
                btn_delete.setVisibility(View.VISIBLE);
                btn_delete.setTextColor(getResources().getColor(R.color.red));
            } else {
                //驳回 显示所有的按钮
                btn_status.setText("驳回");
                // Rejected templates show the status label together with both buttons.
                btn_status.setVisibility(View.VISIBLE);
                btn_edit.setVisibility(View.VISIBLE);
                btn_delete.setVisibility(View.VISIBLE);

                btn_status.setTextColor(getResources().getColor(R.color.red));
                btn_delete.setTextColor(getResources().getColor(R.color.red));

            }

            templateBaseHoldView.btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the template at this position when clicked and opens the create screen
                    // in edit mode with it.
                    final TemplateBean data = templateAdapter.getAllData().get(position);
                    Intent intent = new Intent();
                    intent.putExtra("data", data);
                    intent.putExtra("isEdit", true);
                    intent.setClass(SendMsgActivity.this, CreateTemplateActivity.class);
                    startActivity(intent);
                }
            });
            // Deletion needs a confirmation from the dialog; cancelling closes the dialog without
            // a request.
            templateBaseHoldView.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //删除，弹出确认框
                    AlertDialog.Builder builder = new AlertDialog.Builder(SendMsgActivity.this);
                    builder.setIcon(R.mipmap.ic_launcher_round);
                    builder.setTitle("提示");
                    builder.setMessage("确认删除此模板？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reads the template at this position when confirmed and passes its id
                            // with a freshly read token to the presenter.
                            final TemplateBean data = templateAdapter.getAllData().get(position);
                            String id = data.getId();
                            String token = TokenHelper.getToken();
                            presenter.deleteTemplate(id, token);

                        }
                    });
                    builder.setNegativeButton("取消", null);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                }
            });

        }
    }

}
