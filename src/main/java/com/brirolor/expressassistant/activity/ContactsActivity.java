/*
 * Shows a paged list of contacts from ContactPresenter and lets the user search, dial, add, edit
 * and delete entries. The first query is sent from onCreate. The two refreshLayout callbacks, the
 * search button and successful edits or deletes each call queryContactList again, using the shared
 * token, page and pageSize fields. Results come back through showContacts, which reads the
 * isRefreshing flag to decide whether to drop the current rows before appending. Edits and
 * deletions go through PhoneInfoRecordEditPresenter, whose success callbacks reload from page 1.
 * Both dialogs reuse one layout and size themselves to 75% of the screen width and 40% of its
 * height.
 */
package com.brirolor.expressassistant.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.brirolor.expressassistant.account.TokenHelper;
import com.galvarix.dream.frame.base.BaseActivity;
import com.brirolor.expressassistant.beans.ContactBean;
import com.brirolor.expressassistant.presenter.ContactPresenter;
import com.brirolor.expressassistant.presenter.PhoneInfoRecordEditPresenter;
import com.brirolor.expressassistant.view.BaseView;
import com.kernal.smartvision.ocr.CustomCreatHorizAlertDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galvarix.dream.frame.utils.UtilToast;

import java.util.ArrayList;
import java.util.List;

/*
 * 通讯录
 * */

public class ContactsActivity extends BaseActivity implements BaseView.PhoneInfoView, BaseView.ContactListView {

    /**
     * View fields are filled by ButterKnife.bind in onCreate and stay null until that call, so no
     * view may be touched before it.
     */
    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;
    @BindView(R.id.main_toolbar)
    Toolbar main_toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.search_content)
    EditText searchContent;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.addsign)
    ImageView addsign;
    /**
     * Sends the list queries; its results arrive in showContacts and its messages arrive in
     * showMessage, showErrorMessage and showWarningMessage.
     */
    ContactPresenter presenter;
    /**
     * Sends the edit and delete requests; on success it calls back onUpdateSuccess or
     * onDeleteSuccess, and both reload the list.
     */
    private PhoneInfoRecordEditPresenter editPresenter;
    /**
     * Holds only the batch most recently passed to the adapter in showContacts; the adapter, not
     * this list, keeps all shown rows.
     */
    List<ContactBean> contactList = null;
    ContactListAdapter adapter;
    /**
     * Set to true by every path that restarts at page 1; showContacts reads it once to clear the
     * adapter, then resets it to false.
     */
    boolean isRefreshing = false;

    /**
     * Read once in onCreate and reused for every list query and delete; the two dialog save
     * handlers instead read a fresh token through TokenHelper.
     */
    String token = "";
    /**
     * The page number is 1-based and is sent as a string together with pageSize. Load-more
     * increments it, and every other query resets it to 1, so two load-more calls request page 3
     * with 20 rows per page.
     */
    int page = 1;
    int pageSize = 20;
    /**
     * The text of the last search; load-more, edit and delete reload with it, and a
     * pull-to-refresh clears it.
     */
    String keyword = "";

    CustomCreatHorizAlertDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        // Must run right after setContentView, because every line below reads a bound view field.
        ButterKnife.bind(this);

        loadingDialog = new CustomCreatHorizAlertDialog(this, "数据加载中，请稍后...");
        token = TokenHelper.getToken();
        presenter = new ContactPresenter(this);
        // The first load uses an empty search string, the same as a plain refresh.
        presenter.queryContactList(token, "", page + "", pageSize + "");

        editPresenter = new PhoneInfoRecordEditPresenter(this);


        // Clears the built-in toolbar title so that only the text in toolbar_title is shown.
        main_toolbar.setTitle("");
        toolbar_title.setText("通讯录");
        setSupportActionBar(main_toolbar);
        // The navigation icon closes the activity instead of going back through the action bar's
        // up handling.
        main_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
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

        contactList = new ArrayList<>();

        adapter = new ContactListAdapter(this);
        // contactList is still empty here, so the adapter starts with no rows until showContacts
        // fills it.
        adapter.addAll(contactList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setAdapter(adapter);

        addsign.setVisibility(View.VISIBLE);

        // Restarts the list: it marks the reload and resets to page 1, so the next showContacts
        // replaces the rows instead of appending to them.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                keyword = "";
                isRefreshing = true;
                page = 1;
                presenter.queryContactList(token, "", page + "", pageSize + "");
                refreshLayout.finishRefresh(1000);
            }
        });

        // Leaves isRefreshing false and only increments page, so showContacts appends the next
        // batch below the rows already shown.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                presenter.queryContactList(token, keyword, page + "", pageSize + "");
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    /**
     * Adapter over the rows in getAllData; each bind reads its bean by position and attaches fresh
     * click listeners to the recycled holder views.
     */
    public class ContactListAdapter extends RecyclerArrayAdapter<ContactBean> {

        public ContactListAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ContactHoldView(parent);
        }


        @Override
        public void OnBindViewHolder(BaseViewHolder holder, final int position) {
            super.OnBindViewHolder(holder, position);

            final ContactBean contactBean = getAllData().get(position);
            final String phone = contactBean.getPhone();
            String name = contactBean.getName();
            final String is_regal = contactBean.getIs_legal();

            ContactHoldView contactHoldView = (ContactHoldView) holder;
            contactHoldView.phoneText.setText(phone);

            // The equals check runs first and is false for null, so there is no null dereference;
            // for a null or empty name, the text is cleared.
            if (!"".equals(name) && null != name) {
                contactHoldView.nameText.setText(name);
            } else {
                contactHoldView.nameText.setText("");
            }

            // Tapping the name opens the edit dialog filled in from this row's bean.
            contactHoldView.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showEditDialog(ContactsActivity.this, contactBean, position);
                }
            });

            // An is_legal value of "0" shows the blacklist label. Any other value, null included,
            // hides it with INVISIBLE, so the label still takes its space in the row.
            if ("0".equals(is_regal)) {
                contactHoldView.blacklistText.setVisibility(View.VISIBLE);
            } else {
                contactHoldView.blacklistText.setVisibility(View.INVISIBLE);
            }

            contactHoldView.phoneImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call, so no call permission is needed here.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });

            contactHoldView.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ContactsActivity.this);
                    builder.setIcon(R.mipmap.ic_launcher_round);
                    builder.setTitle("提示");
                    builder.setMessage("确认删除吗？");
                    // Only a confirmed delete reaches the presenter; the phone number is the key
                    // sent, and onDeleteSuccess then reloads from page 1.
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            editPresenter.deletePhoneInfo(phone, token);
                        }
                    });
                    // A null listener means the negative button only dismisses the dialog.
                    builder.setNegativeButton("取消", null);
                    // 显示对话框
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            });
        }
    }


    /**
     * Inflates item_contact for one row and looks up its five child views once, so the adapter can
     * set them on each bind without searching again.
     */
    public class ContactHoldView extends BaseViewHolder<ContactBean> {
        public TextView phoneText;
        public TextView nameText;
        public TextView deleteText;
        public ImageView phoneImage;
        public TextView blacklistText;

        public ContactHoldView(ViewGroup parent) {
            super(parent, R.layout.item_contact);

            phoneText = (TextView) $(R.id.txt_phone);
            nameText = (TextView) $(R.id.txt_name);
            deleteText = (TextView) $(R.id.txt_delete);
            phoneImage = (ImageView) $(R.id.phone_img);
            blacklistText = (TextView) $(R.id.txt_blacklist);
        }
    }

    /**
     * Reached through the listeners that ContactsActivity$$ViewBinder sets on search_layout and
     * addsign; view ids pick the action.
     */
    @OnClick({R.id.search_layout, R.id.addsign})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_layout:
                String content = searchContent.getText().toString();

                // Search text must be 1 to 11 characters: an empty field or a 12-character entry
                // only shows a toast and sends no query.
                if (TextUtils.isEmpty(content)) {
                    UtilToast.showToast(this, "请输入搜索条件");
                } else if (content.length() > 11) {
                    UtilToast.showToast(this, "请输入有效内容");
                } else {
                    // A search starts again at page 1 and replaces the shown rows. Later
                    // load-more, edit and delete reloads send this text too.
                    keyword = content;
                    isRefreshing = true;
                    page = 1;
                    presenter.queryContactList(token, content, page + "", pageSize + "");
                }
                break;
            case R.id.addsign:
                showAddDialog(this);
                break;

            default:
                break;
        }
    }

    /**
     * Fills the shared dialog layout from one bean; the save button sends the field values as they
     * stand, so an edited phone number is what gets sent.
     */
    public void showEditDialog(Context context, final ContactBean contactBean, final int position_) {
        View view = LayoutInflater.from(context).inflate(R.layout.modify_phoneinfo_contact, null);

        final TextView save = (TextView) view.findViewById(R.id.save);
        final TextView delete = (TextView) view.findViewById(R.id.delete);
        final EditText nameEdit = (EditText) view.findViewById(R.id.name);
        final EditText phoneEdit = (EditText) view.findViewById(R.id.phone);
        final EditText edt_remark = (EditText) view.findViewById(R.id.edt_remark);
        final CheckBox btn_isblacklist = (CheckBox) view.findViewById(R.id.btn_isblacklist);
        LinearLayout good_num_layout = (LinearLayout) view.findViewById(R.id.good_num_layout);
        good_num_layout.setVisibility(View.VISIBLE);
        EditText text = (EditText) view.findViewById(R.id.goods_num);

        final String phoneStr = contactBean.getPhone();
        final String nameStr = contactBean.getName();
        final String remark = contactBean.getRemark();
        String is_regal = contactBean.getIs_legal();

        phoneEdit.setText(phoneStr);
        nameEdit.setText(nameStr);
        edt_remark.setText(remark);

        // A checked box means blacklisted, matching the "0" that the save handler writes back.
        if ("0".equals(is_regal)) {
            btn_isblacklist.setChecked(true);
        } else {
            btn_isblacklist.setChecked(false);
        }

        // The hint is styled only when there is no name; AbsoluteSizeSpan(15, true) sets it to 15
        // dip across the whole hint text.
        if (TextUtils.isEmpty(nameStr)) {
            String hintStr = "编辑姓名";
            SpannableString ss = new SpannableString(hintStr);
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
            ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameEdit.setHint(new SpannedString(ss));
        }

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        // A transparent window background lets the layout's own background and corners show
        // instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = phoneEdit.getText().toString();
                String name = nameEdit.getText().toString();
                String remark = edt_remark.getText().toString();

                String is_legal;
                if (btn_isblacklist.isChecked()) {
                    is_legal = "0";     //0:黑名单
                } else {
                    is_legal = "1";     //1:正常
                }
                String tokenVal = TokenHelper.getToken();
                editPresenter.editPhoneInfo(phone, name, is_legal, remark, tokenVal);

                // The dialog closes right after the request is sent, without waiting for the
                // result; success is reported later through onUpdateSuccess.
                dialog.cancel();
            }
        });

        // The view with the delete id only closes the dialog; it sends no request.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        // The window size is set after show(), and then it is applied with setAttributes.
        dialog.show();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // For example, on a 1080×1920 screen the dialog becomes 810×768 pixels.
        p.width = (int) (screenWidth * 0.75); //宽度
        p.height = (int) (screenHeight * 0.4); //高度
        // Tapping outside the dialog does not close it; only save or the delete view does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Opens the same layout with empty fields, to add a new entry through editPhoneInfo.
     */
    public void showAddDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.modify_phoneinfo_contact, null);

        final TextView save = (TextView) view.findViewById(R.id.save);
        final TextView delete = (TextView) view.findViewById(R.id.delete);
        final EditText nameEdit = (EditText) view.findViewById(R.id.name);
        final EditText phoneEdit = (EditText) view.findViewById(R.id.phone);
        final EditText edt_remark = (EditText) view.findViewById(R.id.edt_remark);
        final CheckBox btn_isblacklist = (CheckBox) view.findViewById(R.id.btn_isblacklist);
        String hintStr = "编辑姓名";
        SpannableString ss = new SpannableString(hintStr);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        nameEdit.setHint(new SpannedString(ss));
        LinearLayout good_num_layout = (LinearLayout) view.findViewById(R.id.good_num_layout);
        good_num_layout.setVisibility(View.VISIBLE);
        EditText text = (EditText) view.findViewById(R.id.goods_num);
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = phoneEdit.getText().toString();
                String name = nameEdit.getText().toString();
                String remark = edt_remark.getText().toString();

                String is_legal;
                if (btn_isblacklist.isChecked()) {
                    is_legal = "0";     //0:黑名单
                } else {
                    is_legal = "1";     //1:正常
                }
                String tokenVal = TokenHelper.getToken();
                // Unlike the edit dialog, an empty phone keeps the dialog open and only shows a
                // toast; the request goes out only when a number is given.
                if (TextUtils.isEmpty(phone)) {
                    UtilToast.showToast(ContactsActivity.this, "手机号不能为空");
                } else {
                    editPresenter.editPhoneInfo(phone, name, is_legal, remark, tokenVal);
                    dialog.cancel();
                }
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        dialog.show();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (screenWidth * 0.75); //宽度
        p.height = (int) (screenHeight * 0.4); //高度
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Called by the presenters around their requests; shows and hides the same shared dialog
     * instance.
     */
    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.cancel();
    }

    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void handleData(Object data) {

    }

    /**
     * Merges one result page into the adapter. An empty page still shows the toast and then
     * reaches the containsAll check. That check is always true for an empty collection, so nothing
     * is added. A page of 20 rows that the adapter does not already hold, as ContactBean.equals
     * decides, is appended, or it replaces the old rows when isRefreshing was set.
     */
    @Override
    public void showContacts(List<ContactBean> contacts) {
        if (contacts.size() == 0) {
            UtilToast.showToast(this, "没有记录");
        }
        if (isRefreshing) {
            contactList.clear();
            adapter.clear();
            isRefreshing = false;
        }
        contactList.clear();
        if (!adapter.getAllData().containsAll(contacts)) {
            contactList.addAll(contacts);
        }
        adapter.addAll(contactList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String msg) {
        UtilToast.showToast(this, msg);
    }

    /**
     * The reload uses the token stored in onCreate and the active search.
     */
    @Override
    public void onUpdateSuccess() {
        UtilToast.showToast(this, "编辑成功");
        isRefreshing = true;
        page = 1;
        presenter.queryContactList(token, keyword, page + "", pageSize + "");
    }

    /**
     * Reloads from page 1 like onUpdateSuccess, but shows no success toast.
     */
    @Override
    public void onDeleteSuccess() {
        isRefreshing = true;
        page = 1;
        presenter.queryContactList(token, keyword, page + "", pageSize + "");
    }

    @Override
    public void onFinished() {
    }

    /**
     * Both message kinds are shown the same way, as a plain toast. A failed load also clears the
     * refresh flag, or steps a load-more's page back.
     */
    @Override
    public void showErrorMessage(String msg) {
        if (isRefreshing) {
            isRefreshing = false;
        } else if (page > 1) {
            page--;
        }
        UtilToast.showToast(this, msg);
    }

    @Override
    public void showWarningMessage(String msg) {
        UtilToast.showToast(this, msg);
    }
}
