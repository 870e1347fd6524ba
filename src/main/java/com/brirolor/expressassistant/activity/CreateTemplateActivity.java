/*
 * Edits an SMS template for the express assistant: a signature in 【】 is kept in sign_name apart
 * from the body in edt_input, and the full text is held to 70 characters. Checkboxes insert or
 * remove sample snippets in the body, such as a goods code, a piece count or a tail number. On
 * confirm, those samples are turned back into the {@}, {N} and {Y} tags, the title gets a number
 * prefix, and CreateTemplatePresenter saves the template. The presenter reports back through the
 * ErrorView callbacks, and onSaveSuccess closes the screen. In edit mode, loadTemplate first
 * reverses the tag swap so the stored template shows in the same editable form.
 */
package com.brirolor.expressassistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirolor.expressassistant.R;
import com.brirolor.expressassistant.account.TokenHelper;
import com.galvarix.dream.frame.base.BaseActivity;
import com.brirolor.expressassistant.beans.RemoveRefreshBody;
import com.brirolor.expressassistant.beans.TemplateBean;
import com.brirolor.expressassistant.dialog.LoadingDialog;
import com.brirolor.expressassistant.presenter.CreateTemplatePresenter;
import com.brirolor.expressassistant.utils.AppPrefsUtil;
import com.brirolor.expressassistant.view.BaseView;
import com.brirolor.expressassistant.widget.GuideTipView;
import com.brirolor.expressassistant.widget.TextDrawable;
import com.galvarix.dream.frame.utils.UtilToast;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements BaseView.ErrorView so CreateTemplatePresenter can drive showLoading, hideLoading,
 * showMessage and onSaveSuccess; every checkbox, signature label and button is routed to the
 * single onClick below.
 */
public class CreateTemplateActivity extends BaseActivity implements BaseView.ErrorView {
    @BindView(R.id.edt_title)
    EditText edt_title;
    @BindView(R.id.edt_input)
    EditText edt_input;
    @BindView(R.id.checkbox_code)
    CheckBox checkbox_code;
    @BindView(R.id.checkbox_repetition)
    CheckBox checkbox_repetition;
    @BindView(R.id.checkbox_ordernum)
    CheckBox checkbox_ordernum;
    @BindView(R.id.checkbox_wechat)
    CheckBox checkbox_wechat;
    @BindView(R.id.txt_explain)
    TextView txt_explain;
    @BindView(R.id.txt_other)
    TextView txt_other;
    @BindView(R.id.txt_num)
    TextView txt_num;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.btn_cancel)
    TextView btn_cancel;
    @BindView(R.id.sign_name)
    TextView sign_name;
    @BindView(R.id.txt_create_sign1)
    TextView txt_create_sign1;
    @BindView(R.id.txt_create_sign2)
    TextView txt_create_sign2;
    @BindView(R.id.txt_create_sign3)
    TextView txt_create_sign3;
    @BindView(R.id.main_toolbar)
    Toolbar mainToolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.title_num)
    EditText title_num;
    @BindView(R.id.template_id)
    TextView template_id;
    @BindView(R.id.createtemplate_layout)
    LinearLayout createtemplate_layout;

    /**
     * Chip text inserted by the code checkbox; it is 9 characters long, and that length is what
     * the 70-character room checks add.
     */
    private String goodsCode = "货号A123456";
    /**
     * Piece-count snippet inserted by the repetition checkbox and removed again when the
     * order-number checkbox is ticked.
     */
    private String pieceCountText = "N件";
    /**
     * Stored form of the piece count; loadTemplate shows it as pieceCountMarker, and confirm turns
     * the N of every N件 in the body back into this tag.
     */
    private String pieceCountTag = "{N}";
    private String pieceCountMarker = "N";

    private String goodsCodeTag = "{@}";
    /**
     * Part of goodsCode that stands for goodsCodeTag; on confirm every occurrence is swapped back
     * to the tag.
     */
    private String goodsCodeSample = "A123456";

    private String tailNumberTag = "{Y}";
    private String tailNumberSample = "1234";
    /**
     * Tail-number chip; only its 1234 part maps to tailNumberTag when saving.
     */
    private String tailNumberText = "尾号1234";

    private CreateTemplatePresenter templatePresenter;
    /**
     * Bare signature name sent to the presenter; signText is the same name wrapped in 【】 and used
     * for length checks.
     */
    private String signName;
    private String signText;
    private String title;
    private String token;
    private String fullContent;
    private String codeFlag;
    private String repetitionFlag;
    private String wechatFlag;
    private String orderNumFlag;
    /**
     * Set only when the launching intent carries a serializable "data" extra; it is then shown
     * through loadTemplate.
     */
    private TemplateBean template = null;
    LoadingDialog loadingDialog = null;
    /**
     * Chooses between create mode (number prefix from the template_num preference, counter bumped
     * on success) and edit mode (prefix kept from the title).
     */
    boolean isEditMode = false;
    /**
     * Stays empty unless an edited template supplies its id; it is passed to the presenter either
     * way.
     */
    String templateId = "";
    /**
     * Room left for the body, which is 70 minus the length of the bracketed signature; it is shown
     * as the denominator of txt_num.
     */
    int contentLimit = 0;
    String content = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_create);
        ButterKnife.bind(this);
        // Runs before loadTemplate so a loaded template's signature overrides the default first
        // one; it also attaches contentWatcher, so the body text set later already updates the
        // counter.
        initSignViews();

        // Must be read before loadTemplate, which branches on it to fill the title number and
        // template id.
        isEditMode = getIntent().getBooleanExtra("isEdit",false);

        template = (TemplateBean) getIntent().getSerializableExtra("data");

        if(template!=null) {
            loadTemplate(template);
        }

        loadingDialog = new LoadingDialog(this, getString(R.string.loading_data));

        templatePresenter = new CreateTemplatePresenter(this);
        mainToolbar.setTitle("");
        toolbar_title.setText("创建模板");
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
        edt_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("s====="+s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                String titleCon =  s.toString();
                int len = titleCon.length();
                if(len>0){
                    // Restores the title label colour that the confirm path turns red when the
                    // title is empty.
                    template_id.setTextColor(getResources().getColor(R.color.black));
                }
            }
        });
        /**
         *  首次进入创建模板界面时,弹框提示
         */
        boolean codeIsFirst = com.kernal.smartvisionocr.storage.PrefsHelper.getBoolean(this, "code_first", Boolean.valueOf(true));
        // Posting to checkbox_code defers the guide until that view has been attached and laid
        // out, because the guide is built around it.
        if(codeIsFirst){

            checkbox_code.post(new Runnable() {
                @Override
                public void run() {
                   //弹框提示的
                    showHighlightGuide();
                    com.kernal.smartvisionocr.storage.PrefsHelper.saveBoolean(CreateTemplateActivity.this, "code_first", Boolean.valueOf(false));
                }
            });
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action=event.getAction();
        // Only logs on a delete key press; every event still goes to the superclass unchanged.
        if(keyCode==KeyEvent.KEYCODE_DEL&&action!=KeyEvent.ACTION_UP){
            System.out.println("====");
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 把内容按勾选(替换了货号,尾号,N件,勾选框状态,标题等)
     * 
     * @param templateBean
     */
    public void loadTemplate(TemplateBean templateBean) {
        String title = templateBean.getTitle();
        String content= templateBean.getContent();
        String isCode= templateBean.getIs_code();
        String isRepeate= templateBean.getIs_description();
        String isSubcribe= templateBean.getIs_subscribe();
        String templateSignName= templateBean.getSignature_name();
        String orderNum= templateBean.getDelivery_code();
        // Rebuilds the bracketed signature exactly as it was prefixed to the stored content, so it
        // can be stripped from the body below.
        String signNameContent = "【"+templateSignName+"】";
        if(isEditMode){
            // Edit-mode titles are saved as number_title; for example "3_取件通知" puts 3 in title_num
            // and 取件通知 in edt_title, and a title without _ hides title_num.
            if(title.contains("_")){
                String[] str = title.split("_");
                String titleNum_ = str[0];
                title_num.setVisibility(View.VISIBLE);
                title_num.setText(titleNum_);
                edt_title.setText(str[1]);
            }else{
                title_num.setVisibility(View.GONE);
                title_num.setText("");
                edt_title.setText(title);
            }
            templateId = templateBean.getId();
            if("1".equals(isRepeate)){
                checkbox_repetition.setChecked(true);
            }
            if("1".equals(isCode)){
                //含货号 且 content中也 含有货号
                if(content.contains(goodsCode)){
                    content.indexOf(goodsCode);
                }
            }

            if("1".equals(orderNum)){
                checkbox_ordernum.setChecked(true);
            }else{
                checkbox_ordernum.setChecked(false);
            }
        }

        signName = templateSignName;
        signText = signNameContent;
        // The body editor excludes the signature because sign_name shows it and confirm prepends
        // it again.
        String conTemp = content.replace(signNameContent,"");

        boolean isContainN = conTemp.contains(pieceCountTag);
        boolean isContainA = conTemp.contains(goodsCodeTag);
        boolean isCOntainY = conTemp.contains(tailNumberTag);

        // Setting the text fires contentWatcher, which updates txt_num against whatever
        // contentLimit was set before this call.
        edt_input.setText(conTemp.trim());
        sign_name.setText(signNameContent);
        // For example, 【顺丰快递】 is 6 characters, which leaves 64 for the body.
        contentLimit = 70 - signNameContent.length();
        // Only the first occurrence of each tag is swapped for its sample, using indexes into the
        // live Editable; a second {N} stays as written.
        if(isContainN){
            int lenN = pieceCountTag.length();
            int indexN = edt_input.getText().toString().indexOf(pieceCountTag);
            edt_input.getText().replace(indexN,indexN + lenN, pieceCountMarker);
        }
        if(isContainA){
            int lenA = goodsCodeTag.length();
            int indexA = edt_input.getText().toString().indexOf(goodsCodeTag);
            edt_input.getText().replace(indexA,indexA + lenA, goodsCodeSample);
        }

        if(isCOntainY){
            int lenA = tailNumberTag.length();
            int indexA = edt_input.getText().toString().indexOf(tailNumberTag);
            edt_input.getText().replace(indexA,indexA + lenA, tailNumberSample);
        }

        // Applied in both modes, so a loaded template always dictates the code, repetition and
        // subscribe boxes, whatever was set above.
        if("1".equals(isCode)){
            checkbox_code.setChecked(true);
        }else{
            checkbox_code.setChecked(false);
        }
        if("1".equals(isRepeate)){
            checkbox_repetition.setChecked(true);
        }else{
            checkbox_repetition.setChecked(false);
        }
        if("1".equals(isSubcribe)){
            checkbox_wechat.setChecked(true);
        }else{
            checkbox_wechat.setChecked(false);
        }
        int len =  edt_input.getText().toString().length();

        // Counter reads length/limit, e.g. 20/64.
        txt_num.setText(""+len+"/"+contentLimit+"");
    }

    public void showHighlightGuide(){
        final com.guoqi.highlightview.GuideBuilder builder = new com.guoqi.highlightview.GuideBuilder();
        builder.setTargetView(checkbox_code)
                .setFullingViewId(R.id.createtemplate_layout)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new com.guoqi.highlightview.GuideBuilder.OnVisibilityChangedListener(){
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {

            }

        });
        builder.addComponent(new GuideTipView());// 此段代码设置的是tip的自定义view
        guideView = builder.createGuide();
        guideView.setShouldCheckLocInWindow(true);
        guideView.show(this);
    }

    //弹框提示的
    com.guoqi.highlightview.Guide guideView;

    @OnClick({R.id.btn_cancel, R.id.btn_confirm, R.id.checkbox_code, R.id.checkbox_ordernum,R.id.checkbox_repetition,R.id.checkbox_wechat, R.id.txt_create_sign1, R.id.txt_create_sign2, R.id.txt_create_sign3,
            R.id.txt_explain, R.id.txt_other, R.id.edt_input})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:// 取消或者返回键
                finish();
                break;
            case R.id.btn_confirm:// 确定保存
                title = edt_title.getText().toString().trim();
                // The body is trimmed before the length check, and fullContent is the signature
                // text plus body, the same string that is saved.
                content = edt_input.getText().toString().trim();
                fullContent = sign_name.getText() + content;
                token = TokenHelper.getToken();
                int conLen = fullContent.length();
                // For example, a 6-character signature with a 65-character body gives 71 and stops
                // the save before any other check.
                if (conLen > 70) {
                    UtilToast.showToast(this, "短信内容不能超过70字");
                    return;
                }

                if (TextUtils.isEmpty(token)) {
                    UtilToast.showToast(this, getString(R.string.please_login));
                    return;
                }

                if (TextUtils.isEmpty(signName)) {
                    UtilToast.showToast(this, getString(R.string.select_signature_name));
                    return;
                }

                if (TextUtils.isEmpty(title)) {
                    UtilToast.showToast(this, getString(R.string.input_title));
                    template_id.setTextColor(getResources().getColor(R.color.red));
                    return;
                }

                if (TextUtils.isEmpty(content)) {
                    UtilToast.showToast(this, getString(R.string.input_content));
                    return;
                }
                String num = "";
                // New templates take their number from the template_num preference (default 1),
                // which onSaveSuccess increments; edits keep the existing prefix and fall back to
                // 1 if the field is blank.
                if(!isEditMode){
                    num = AppPrefsUtil.getString(this, "template_num", "1");
                }else{
                    if(TextUtils.isEmpty(title_num.getText().toString())){
                        title_num.setText("1");
                    }
                    num = title_num.getText().toString();
                }

                /**
                 * 模板状态使用了复选框,提交的时候勾选为1,不勾选则为零
                 */
                if (checkbox_code.isChecked()) {
                    // The flags are recomputed from the boxes here, so values set in the checkbox
                    // branches only matter until confirm.
                    codeFlag = "1";
                } else {
                    codeFlag = "0";
                }
                if (checkbox_repetition.isChecked()) {
                    repetitionFlag = "1";
                } else {
                    repetitionFlag = "0";
                }
                if (checkbox_wechat.isChecked()) {
                    wechatFlag = "1";
                } else {
                    wechatFlag = "0";
                }
                if (checkbox_ordernum.isChecked()) {
                    orderNumFlag = "1";
                } else {
                    orderNumFlag = "0";
                }
                // An underscore is rejected because loadTemplate splits the saved title on _ to
                // recover the number prefix.
                boolean isContain = title.contains("_");
                if(isContain){
                    UtilToast.showToast(this, "标题不能包含'_'字符");
                    return;
                }
                // For example, number 2 and title 取件通知 produce 2_取件通知.
                title = num+"_"+title;

                /**
                 * 简单编辑状态的内容,换成真正的字符
                 */
                fullContent = sign_name.getText() + content.replace(goodsCodeSample, goodsCodeTag).replace(pieceCountText, pieceCountTag + "件").replace(tailNumberSample, tailNumberTag);
                // Only the body is converted, never the signature: the goods code is swapped before
                // the tail number because A123456 contains 1234, and in the other order it would
                // become A{Y}56. String.replace changes every occurrence of each sample in the
                // body, not only the inserted chips.
                templatePresenter.createTemplate(templateId,fullContent, title, signName, repetitionFlag, codeFlag, wechatFlag, orderNumFlag, token);
                break;
            case R.id.checkbox_code:
                boolean isCheckedCode = checkbox_code.isChecked();

                TextDrawable textDrawable = new TextDrawable(this);
                textDrawable.setText(goodsCode);
                //这行代码不能够少，少了的话，不会显示出来
                textDrawable.setBounds(0, 0, textDrawable.getMinimumWidth(), textDrawable.getMinimumHeight());
                // The ImageSpan makes the inserted goods code render as one drawable chip instead
                // of plain characters.
                ImageSpan is = new ImageSpan(textDrawable);

                if (isCheckedCode) {
                    // For example, a 6-character signature with a 56-character body plus 9 gives
                    // 71, so the box is unticked again and nothing is inserted.
                    int signLen_ = signText.length();
                    int conEditLen_ = edt_input.getText().toString().length();
                    int goodNumLen = goodsCode.length();
                    int total = signLen_+conEditLen_+goodNumLen;

                    if(total>70){
                        checkbox_code.setChecked(false);
                        UtilToast.showToast(this, "超过了70字，请先编辑短信内容");
                        return;
                    }
                    codeFlag = "1";
                    int index = edt_input.getSelectionStart();
                    // Inserted at the cursor; the whole text is then rebuilt as a SpannableString
                    // so the span covers the first goods-code occurrence.
                    edt_input.getText().insert(index, goodsCode);

                    String inputCon = edt_input.getText().toString();
                    SpannableString sp = new SpannableString(inputCon);
                    sp.setSpan(is, inputCon.indexOf(goodsCode), inputCon.indexOf(goodsCode) + goodsCode.length(), 1);
                    // setText replaces the Editable and fires contentWatcher; the cursor is then
                    // put just after the chip.
                    edt_input.setText(sp);
                    edt_input.setSelection(inputCon.indexOf(goodsCode) + goodsCode.length());

                    String conTemp = edt_input.getText().toString();
                } else {
                    codeFlag = "0";
                    // Unticking removes only the first goods-code occurrence, and the text is left
                    // as it is if the code was edited away.
                    int index_ = edt_input.getText().toString().indexOf(goodsCode);
                    if (index_ >= 0) {
                        int len = goodsCode.length();
                        edt_input.getText().replace(index_, index_ + len, "");
                    }
                }
                break;
            case R.id.checkbox_repetition:
                /**
                 * 勾选此项时,去掉尾号,输入框中加入N件
                 */
                if(checkbox_repetition.isChecked()){
                    int signLen4 = signText.length();
                    int conEditLen4 = edt_input.getText().toString().length();
                    int isRepeatLen = pieceCountText.length();
                    // Room check for the 2-character N件 snippet against the 70-character limit,
                    // counting the bracketed signature.
                    int total2 = signLen4+conEditLen4+isRepeatLen;

                    if(total2>70){
                        checkbox_repetition.setChecked(false);
                        UtilToast.showToast(this, "超过了70字，请先编辑短信内容");
                        return;
                    }
                    repetitionFlag = "1";

                    int index = edt_input.getSelectionStart();
                    // The piece count and the tail number exclude each other: adding N件 unticks
                    // the order-number box and deletes the first 尾号1234 chip.
                    edt_input.getText().insert(index, pieceCountText);

                    // 只有输入框是N件
                    checkbox_ordernum.setChecked(false);
                    int index_ = edt_input.getText().toString().indexOf(tailNumberText);
                    if (index_ >= 0) {// 去掉已经存在的尾号
                        int len = tailNumberText.length();
                        edt_input.getText().replace(index_, index_ + len, "");
                    }

                }else{
                    repetitionFlag = "0";
                    // Unticking deletes the first N件 occurrence, if any is left.
                    int index_ = edt_input.getText().toString().indexOf(pieceCountText);
                    if (index_ >= 0) {
                        int len = pieceCountText.length();
                        edt_input.getText().replace(index_, index_ + len, "");
                    }
                }
                break;
            case R.id.checkbox_wechat:
                // The flag is set before the room check, so a rejected tick leaves wechatFlag at 1
                // until confirm recomputes it.
                if (checkbox_wechat.isChecked()) {
                    wechatFlag = "1";
                } else {
                    wechatFlag = "0";
                }
                if(checkbox_wechat.isChecked()){
                    int signLen_ = signText.length();
                    int conEditLen_ = edt_input.getText().toString().length(); //输入框长度
                    int goodNumLen = goodsCode.length();
                    int total = signLen_+conEditLen_+goodNumLen;

                    // This check adds goodsCode's length as the room for the appended text and
                    // rejects once the total reaches 70, not only when it passes 70.
                    if(total>=70){
                        checkbox_wechat.setChecked(false);
                        UtilToast.showToast(this, "超过了70字，请先编辑短信内容");
                        return;
                    }

                    int len = edt_input.getText().toString().length();
                    // The follow-account text is always appended at the end of the body, not at
                    // the cursor.
                    edt_input.getText().insert(len, getText(R.string.focus_wachat_num));
                }else{
                    String str = getText(R.string.focus_wachat_num).toString();
                    int index = edt_input.getText().toString().indexOf(str);
                    int len = str.length();
                    if (index >= 0) {
                        edt_input.getText().replace(index,index+len,"");
                    }
                }
                break;

            case R.id.checkbox_ordernum:
                boolean orderNumCheck = checkbox_ordernum.isChecked();

                TextDrawable textDrawableOrderNum = new TextDrawable(this);
                textDrawableOrderNum.setText(tailNumberText);
                //这行代码不能够少，少了的话，不会显示出来
                textDrawableOrderNum.setBounds(0, 0, textDrawableOrderNum.getMinimumWidth(), textDrawableOrderNum.getMinimumHeight());
                ImageSpan isOrderNum = new ImageSpan(textDrawableOrderNum);

                if (orderNumCheck) {
                    checkbox_ordernum.setChecked(true);

                    // Ticking the order number first unticks the repetition box and removes the
                    // first N件, and this is not undone if the room check below fails.
                    checkbox_repetition.setChecked(false);
                    repetitionFlag = "0";

                    // 去掉已经存在的N件
                    int index_ = edt_input.getText().toString().indexOf(pieceCountText);
                    if (index_ >= 0) {
                        int len = pieceCountText.length();
                        edt_input.getText().replace(index_, index_ + len, "");
                    }


                    int signLen_ = signText.length();
                    int conEditLen_ = edt_input.getText().toString().length();
                    int goodNumLen = goodsCode.length();
                    int orderNumLen = tailNumberText.length();
                    // Reserves space for both the goods code and the tail-number chip, e.g. 6 + 50
                    // + 9 + 6 = 71, which is rejected.
                    int total = signLen_+conEditLen_+goodNumLen+orderNumLen;
                    if(total>70){
                        checkbox_ordernum.setChecked(false);
                        UtilToast.showToast(this, "超过了70字，请先编辑短信内容");
                        return;
                    }
                    orderNumFlag = "1";
                    int index = edt_input.getSelectionStart();
                    edt_input.getText().insert(index, tailNumberText);

                    String inputCon = edt_input.getText().toString();
                    SpannableString sp = new SpannableString(inputCon);
                    // The tail-number chip is spanned at its first occurrence, the same way as the
                    // goods-code chip.
                    sp.setSpan(isOrderNum, inputCon.indexOf(tailNumberText), inputCon.indexOf(tailNumberText) + tailNumberText.length(), 1);
                    edt_input.setText(sp);
                    edt_input.setSelection(inputCon.indexOf(tailNumberText) + tailNumberText.length());

                    String conTemp = edt_input.getText().toString();
                } else {
                    checkbox_ordernum.setChecked(false);
                    int index_ = edt_input.getText().toString().indexOf(tailNumberText);
                    if (index_ >= 0) {
                        int len = tailNumberText.length();
                        edt_input.getText().replace(index_, index_ + len, "");
                    }
                }
                break;
            case R.id.txt_create_sign:
                signName = "申通快递";
                signText = "【" + signName + "】";
                sign_name.setText(signText);
                break;
            case R.id.txt_create_sign1:
                // Picks the name stored under signname1 (with a default when unset), highlights
                // its label, and recomputes contentLimit and the counter.
                signName = AppPrefsUtil.getString(this, "signname1", "顺丰快递");
                signText = "【" + signName + "】";
                sign_name.setText(signText.trim());

                txt_create_sign1.setTextColor(getResources().getColor(R.color.blue));
                txt_create_sign2.setTextColor(getResources().getColor(R.color.gray));
                txt_create_sign3.setTextColor(getResources().getColor(R.color.gray));

                int signLen1 = signText.length(); //签名长度
                int conEditLen1 = edt_input.getText().toString().length(); //输入框长度

                contentLimit = 70 - signLen1;
                txt_num.setText(""+conEditLen1+"/"+contentLimit+"");

                // This only warns: an over-long body is not trimmed here, and the confirm check
                // still blocks the save.
                if(signLen1+conEditLen1>70){
                    UtilToast.showToast(this, "短信内容不能超过70字");
                }
                break;
            case R.id.txt_create_sign2:
                // Same as the first quick-pick signature but for the signname2 slot.
                signName = AppPrefsUtil.getString(this, "signname2", "圆通快递");
                signText = "【" + signName + "】";
                sign_name.setText(signText.trim());

                txt_create_sign1.setTextColor(getResources().getColor(R.color.gray));
                txt_create_sign2.setTextColor(getResources().getColor(R.color.blue));
                txt_create_sign3.setTextColor(getResources().getColor(R.color.gray));
                int signLen2 = signText.length(); //签名长度
                int conEditLen2 = edt_input.getText().toString().length(); //输入框长度

                contentLimit = 70 - signLen2;
                txt_num.setText(""+conEditLen2+"/"+contentLimit+"");

                if(signLen2+conEditLen2>70){
                    UtilToast.showToast(this, "短信内容不能超过70字");
                }

                break;
            case R.id.txt_create_sign3:
                // Same as the first quick-pick signature but for the signname3 slot.
                signName = AppPrefsUtil.getString(this, "signname3", "韵达快递");
                signText = "【" + signName + "】";
                sign_name.setText(signText.trim());

                txt_create_sign1.setTextColor(getResources().getColor(R.color.gray));
                txt_create_sign2.setTextColor(getResources().getColor(R.color.gray));
                txt_create_sign3.setTextColor(getResources().getColor(R.color.blue));

                int signLen3 = signText.length(); //签名长度
                int conEditLen3 = edt_input.getText().toString().length(); //输入框长度
                contentLimit = 70 - signLen3;
                txt_num.setText(""+conEditLen3+"/"+contentLimit+"");

                if(signLen3+conEditLen3>70){
                    UtilToast.showToast(this, "短信内容不能超过70字");
                }
                break;
            case R.id.txt_explain:
                Intent intentExplain = new Intent();
                intentExplain.setClass(this,ExplainActivity.class);
                startActivity(intentExplain);
                break;
            case R.id.txt_other:
                Intent intentSignList = new Intent();
                intentSignList.setClass(this,SignListActivity.class);
                // Request code 1 is what onActivityResult handles to take the chosen signature.
                startActivityForResult(intentSignList,1);
                break;
        }
    }

    /**
     * 初始化三个常用签名,默认选中第一个
     */
    public void initSignViews(){
        // The three quick-pick signatures come from preferences, and the first becomes the active
        // one with its label text, signText and contentLimit.
        String signName1 = AppPrefsUtil.getString(this, "signname1", "顺丰快递");
        String signName2 = AppPrefsUtil.getString(this, "signname2", "圆通快递");
        String signName3 = AppPrefsUtil.getString(this, "signname3", "韵达快递");

        txt_create_sign1.setText(signName1);
        txt_create_sign2.setText(signName2);
        txt_create_sign3.setText(signName3);

        signText = "【"+signName1+"】";
        sign_name.setText(signText);
        signName = signName1;

        contentLimit = 70 - sign_name.getText().toString().length();
        int len =  edt_input.getText().toString().length();

        txt_num.setText(""+len+"/"+contentLimit+"");

        // Added after the counter is first set, so later text changes from loadTemplate or the
        // checkboxes keep txt_num current.
        edt_input.addTextChangedListener(contentWatcher);
    }

    TextWatcher contentWatcher = new TextWatcher() {
        private CharSequence temp;//监听前的文本
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps the CharSequence passed before the change; afterTextChanged reads its length
            // for the counter and the 70 check.
            temp=s;
        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = edt_input.getSelectionStart();
            selectionEnd = edt_input.getSelectionEnd();

            String str = temp.length()+"/"+contentLimit+"";
            txt_num.setText(str);

            // Adds the signature text's length to the body length for the 70-character check.
            int len_ = temp.length()+sign_name.getText().length();
            if(len_>70){
                Toast.makeText(CreateTemplateActivity.this, "你输入的字数已经超过了70！", Toast.LENGTH_SHORT).show();
                // Deletes from one before the cursor to the end of the selection, then resets the
                // text and restores the cursor; setText fires this watcher again, so the check
                // repeats on the shortened text.
                s.delete(selectionStart-1,selectionEnd);
                int tempSelection = selectionStart;
                edt_input.setText(s);
                edt_input.setSelection(tempSelection);
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            // Result from SignListActivity; if data is null, signName keeps its previous value but
            // signText is still rebuilt from it.
            case 1:
                String signName1 = AppPrefsUtil.getString(this, "signname1", "顺丰快递");
                String signName2 = AppPrefsUtil.getString(this, "signname2", "圆通快递");
                String signName3 = AppPrefsUtil.getString(this, "signname3", "韵达快递");

                if(data!=null){
                    signName = data.getStringExtra("sign_name");
                }
                signText = "【"+signName+"】";

                // A name not already among the three slots is pushed to the front and the others
                // shift down. For example, with slots A, B, C and a new choice D, the slots become
                // D, A, B and C is dropped.
                if(!signName1.equals(signName)&&!signName2.equals(signName)&&!signName3.equals(signName)){
                    AppPrefsUtil.putString(this, "signname1", signName);
                    AppPrefsUtil.putString(this, "signname2", signName1);
                    AppPrefsUtil.putString(this, "signname3", signName2);
                }

                txt_create_sign1.setText(AppPrefsUtil.getString(this, "signname1", "顺丰快递"));
                txt_create_sign2.setText(AppPrefsUtil.getString(this, "signname2", "圆通快递") );
                txt_create_sign3.setText(AppPrefsUtil.getString(this, "signname3", "韵达快递"));
                // The chosen signature is what confirm prefixes to the body, and it sets the room
                // left for the body.
                sign_name.setText(signText);
                contentLimit = 70 - signText.length();
                txt_num.setText(""+edt_input.getText().toString().length()+"/"+contentLimit+"");

                break;
        }
    }

    @Override
    public void showLoading() {
        // The presenter pairs this with hideLoading around the save request.
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void onDataReceived(Object data) {

    }

    @Override
    public void onSaveSuccess() {
        if(!isEditMode) {

            // Create mode advances the counter that numbers new titles, e.g. stored 1 becomes 2;
            // edits leave it unchanged.
            String num = AppPrefsUtil.getString(this, "template_num", "1");
            int numInt = Integer.parseInt(num);
            numInt++;
            AppPrefsUtil.putString(this, "template_num", "" + numInt);
            UtilToast.showToast(this, R.string.create_success);
            // Both modes post RemoveRefreshBody on EventBus before closing the screen.
            EventBus.getDefault().post(new RemoveRefreshBody());
        }else{
            UtilToast.showToast(this, "修改成功");
            EventBus.getDefault().post(new RemoveRefreshBody());
        }
        finish();
    }

    @Override
    public void showMessage(String msg) {
        UtilToast.showToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
