/*
 * Feedback screen that takes the typed text and the stored login token and passes both to a
 * FeedBackPresenter. The presenter is built with this activity as its view, and results come back
 * through the SimpleView callbacks below: the loading dialog, a success toast or a message toast.
 * onCreate must bind views and create the dialog, presenter and token before any click can reach
 * onClick.
 */
package com.brirolor.expressassistant.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirolor.expressassistant.R;
import com.brirolor.expressassistant.account.TokenHelper;
import com.galvarix.dream.frame.base.BaseActivity;
import com.brirolor.expressassistant.presenter.FeedBackPresenter;
import com.brirolor.expressassistant.view.BaseView;
import com.brirolor.expressassistant.dialog.LoadingDialog;
import com.galvarix.dream.frame.utils.UtilToast;

public class FeedBackActivity extends BaseActivity implements BaseView.SimpleView{
    @BindView(R.id.main_toolbar)
    Toolbar mainToolbar;
    @BindView(R.id.ly_bar)
    LinearLayout lyBar;
    @BindView(R.id.edt_input)
    EditText edtInput;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    LoadingDialog loadingDialog;
    FeedBackPresenter feedbackPresenter;
    /**
     * Read once in onCreate, so a token that changes while this screen is open is not seen.
     */
    String token;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Must follow setContentView because binding looks views up in the inflated layout, and
        // every @BindView field stays null until this runs.
        ButterKnife.bind(this);
        // The toolbar's own title is blanked, and the visible heading is set on the toolbar_title
        // TextView instead.
        mainToolbar.setTitle("");
        toolbar_title.setText("意见反馈");
        setSupportActionBar(mainToolbar);
        // The navigation icon simply closes this screen.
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
        loadingDialog = new LoadingDialog(this, getString(R.string.loading_data));
        feedbackPresenter = new FeedBackPresenter(this);
        token = TokenHelper.getToken();
    }

    @OnClick({R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                String content = edtInput.getText().toString();
                // Only a zero-length string is rejected, so text made only of spaces still gets
                // sent.
                if(TextUtils.isEmpty(content)) {
                    UtilToast.showToast(this, getString(R.string.content_isempty));
                    return;
                }
                feedbackPresenter.feedBack(content, token);
                break;
        }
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
     * Only a toast is shown, so the screen stays open and the input keeps its text.
     */
    @Override
    public void onSendSuccess() {
        UtilToast.showToast(this, getString(R.string.send_success));
    }

    @Override
    public void showMessage(String msg) {
        UtilToast.showToast(this, msg);
    }
}
