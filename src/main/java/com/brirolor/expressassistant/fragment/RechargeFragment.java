/*
 * Shows purchasable top-up goods split into two lists, lets the user pick one good, optional red
 * packets and a pay method, then starts payment through Alipay or WeChat. Presenters load goods
 * and red packets and call back into onGoodsLoaded and showRedPackages; a tap in either list sets
 * selectedGood and makes it the checked item across both lists. The pay button sends the good id,
 * the payType driven by the radio group and the comma-joined redPackageIds to PaymentPresenter.
 * onPayOrderReceived then hands the returned order to the Alipay SDK on a worker thread or to
 * WeChat as a PayReq, and Alipay results come back through handler.
 */
package com.brirolor.expressassistant.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.google.gson.internal.LinkedTreeMap;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.brirolor.expressassistant.MainActivity;
import com.brirolor.expressassistant.R;
import com.brirolor.expressassistant.dialog.LoadingDialog;
import com.brirolor.expressassistant.activity.LoginActivity;
import com.brirolor.expressassistant.activity.PayExplainActivity;
import com.brirolor.expressassistant.activity.RedPackageActivity;
import com.brirolor.expressassistant.account.TokenHelper;
import com.brirolor.expressassistant.base.BaseFragment;
import com.brirolor.expressassistant.beans.GoodListBean;
import com.brirolor.expressassistant.beans.RedPackageBean;
import com.brirolor.expressassistant.view.BaseView;
import com.brirolor.expressassistant.models.RedPackageResponse;
import com.brirolor.expressassistant.presenter.GoodListPresenter;
import com.brirolor.expressassistant.presenter.PaymentPresenter;
import com.brirolor.expressassistant.presenter.RedPackageListPresenter;
import com.brirolor.expressassistant.utils.ActivityStackUtil;
import com.brirolor.expressassistant.utils.AuthResult;
import com.brirolor.expressassistant.utils.PayResult;
import com.brirolor.expressassistant.utils.wxpay.WxPayConfig;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galvarix.dream.frame.utils.UtilToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as the callback view for the goods, payment and red packet presenters and as the radio
 * group's change listener.
 */
public class RechargeFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener,BaseView.GoodListView,BaseView.PaymentView,BaseView.RedPackageView{

    //支付方式: 1 支付宝, 0 微信
    private static int payType = 1;

    /**
     * showLoading and hideLoading skip the dialog while it is null, before onCreateView creates
     * it.
     */
    LoadingDialog loadingDialog = null;
    String token = null;
    GoodListPresenter goodListPresenter;
    String goodsId = "";
    GoodListMsgAdapter msgAdapter;
    GoodListVoiceAdapter voiceAdapter;
    /**
     * Backing lists for the two adapters, kept in the same order as the adapters' data so a click
     * position indexes both; type "1" goods go to msgGoods and all others to voiceGoods.
     */
    List<GoodListBean> msgGoods;
    List<GoodListBean> voiceGoods;
    /**
     * Holds every packet from the last red packet reload, whatever its status.
     */
    List<RedPackageBean> redPackages;

    /**
     * page never changes here, so only the first page of 20 red packets is requested; both values
     * are sent as strings.
     */
    int page = 1;
    int pageSize = 20;

    /**
     * Null until the user taps an item, or after a reload that no longer lists it; both pay and
     * red packet selection refuse to proceed while it is null.
     */
    GoodListBean selectedGood = null;

    RedPackageListPresenter redPackagePresenter;

    /**
     * These fields are filled by the generated view binder in onCreateView and set back to null by
     * unbind in onDestroyView.
     */
    @BindView(R.id.txt_count)
    TextView txtCount;
    @BindView(R.id.txt_msg)
    TextView txtMsg;
    @BindView(R.id.recycle_view_msg)
    EasyRecyclerView recycleViewMsg;
    @BindView(R.id.recycle_view_voice)
    EasyRecyclerView recycleViewVoice;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;
    @BindView(R.id.txt_select)
    TextView txtSelect;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.txt_hint)
    TextView txtHint;
    @BindView(R.id.redpackage_layout)
    RelativeLayout redpackage_layout;
    @BindView(R.id.redpackage)
    TextView redpackage;
    @BindView(R.id.alipay_txt)
    TextView alipay_txt;
    @BindView(R.id.wechat_txt)
    TextView wechat_txt;

    private Unbinder unbinder;
    private PaymentPresenter paymentPresenter;
    /**
     * Created once per view; queried for pay support before a WeChat order is requested and used
     * to send the PayReq.
     */
    private IWXAPI wxApi;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root element's layout params are not resolved against
        // container.
        View view = inflater.inflate(R.layout.activity_newrecharge,null);
        // Binding has to come before any use of the view fields below, such as recycleViewMsg and
        // radiogroup.
        unbinder = ButterKnife.bind(this, view);
        token = TokenHelper.getToken();
        loadingDialog = new LoadingDialog(getActivity(),getString(R.string.loading_data));
        goodListPresenter = new GoodListPresenter(this);
        // Results arrive through onGoodsLoaded; onResume and onHiddenChanged repeat this request.
        goodListPresenter.getGoodList(token);
        msgAdapter = new GoodListMsgAdapter(getActivity());
        voiceAdapter = new GoodListVoiceAdapter(getActivity());

        msgGoods = new ArrayList<>();
        voiceGoods = new ArrayList<>();
        redPackages = new ArrayList<>();

        redPackagePresenter = new RedPackageListPresenter(this);

        redPackagePresenter.queryRedPackageList(token,""+page,""+pageSize);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager linearLayoutManager_voice = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // Message goods show in a vertical four-column grid, while voice goods scroll in a single
        // horizontal row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL , false);
        recycleViewMsg.setLayoutManager(mLayoutManager);

        // Both lists are still empty here; onGoodsLoaded clears and refills the adapters.
        msgAdapter.addAll(msgGoods);
        voiceAdapter.addAll(voiceGoods);
        recycleViewMsg.setAdapter(msgAdapter);
        recycleViewVoice.setLayoutManager(linearLayoutManager_voice);

        recycleViewVoice.setAdapter(voiceAdapter);
        radiogroup.setOnCheckedChangeListener(this);
        // Syncs payType with whichever button the layout checks initially: radio1 gives 0,
        // otherwise 1, the same mapping onCheckedChanged uses.
        payType = radio1.isChecked() ? 0 : 1;

        paymentPresenter = new PaymentPresenter(this);
        wxApi = WXAPIFactory.createWXAPI(getActivity(),"YOUR_WECHAT_APP_ID");
        /**
         * 选择充值内容
         */
        msgAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                List<GoodListBean> goodListBeans = msgAdapter.getAllData();
                // Chosen red packets were picked in RedPackageActivity for the previously selected
                // good, so choosing a different good (compared by reference) drops them and resets
                // the label to the text shown when no packet is usable; tapping the same good
                // keeps them.
                if (selectedGood != goodListBeans.get(position) && redPackageIds != null) {
                    redPackageIds = null;
                    redpackage.setText("无");
                }
                selectedGood = goodListBeans.get(position);

                // Indexing msgGoods by the adapter position relies on onGoodsLoaded having filled
                // the adapter from msgGoods in the same order. After a tap, the tapped item is the
                // only checked one in either list, since every voice item is unchecked.
                int len = msgGoods.size();
                for (int i= 0;i<len;i++){
                    if( i != position ){
                        msgGoods.get(i).setChecked(false);
                    }else{
                        msgGoods.get(i).setChecked(true);
                    }
                }

                int len_voice = voiceGoods.size();
                for (int j = 0;j<len_voice;j++){
                    voiceGoods.get(j).setChecked(false);
                }

                // Both adapters rebind so each item's background reflects the new checked flags.
                msgAdapter.notifyDataSetChanged();
                voiceAdapter.notifyDataSetChanged();
            }
        });

        /**
         * 选择充值内容
         */
        voiceAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                List<GoodListBean> goodListBeans = voiceAdapter.getAllData();
                if (selectedGood != goodListBeans.get(position) && redPackageIds != null) {
                    redPackageIds = null;
                    redpackage.setText("无");
                }
                // Mirror of the message list handler: the tapped voice good becomes the selection
                // and every message good is unchecked.
                selectedGood = goodListBeans.get(position);

                int len = msgGoods.size();
                for (int i= 0 ;i<len;i++){
                    msgGoods.get(i).setChecked(false);
                }

                int len_voice = voiceGoods.size();
                for (int j = 0 ;j<len_voice;j++){
                    if( j != position ){
                        voiceGoods.get(j).setChecked(false);
                    }else{
                        voiceGoods.get(j).setChecked(true);
                    }
                }

                msgAdapter.notifyDataSetChanged();
                voiceAdapter.notifyDataSetChanged();
            }
        });

        return view;
    }
    /**
     * The arguments Bundle is empty and nothing in this class reads it.
     */
    public static RechargeFragment newInstance() {
        RechargeFragment rechargeFragment = new RechargeFragment();
        Bundle bundle = new Bundle();
        rechargeFragment.setArguments(bundle);
        return rechargeFragment;
    }
    @Override
    public void showLoading() {
        if( loadingDialog != null ){
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if( loadingDialog != null ){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPayDataReceived(Object data) {
    }

    /**
     * radio1 selects 0 and any other id selects 1; the pay branch and onPayOrderReceived read the
     * result.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (checkedId == R.id.radio1) {
            payType = 0;
        } else {
            payType = 1;
        }
    }

    /**
     * Rebuilds both lists from the fresh response and carries the selection over by id, since the
     * response holds new objects. Example: if good "7" was selected and the reload still lists it,
     * the new instance with id "7" is checked and becomes selectedGood; if not, selectedGood
     * becomes null and pay asks for a selection again. redPackageIds is left as it is.
     */
    @Override
    public void onGoodsLoaded(List<GoodListBean> goodListBeans) {

        /**
         * 重新归类
         */
        msgGoods.clear();
        voiceGoods.clear();

        msgAdapter.clear();
        voiceAdapter.clear();

        GoodListBean reselected = null;
        int len = goodListBeans.size();
        for (int i=0;i<len;i++){
            GoodListBean goodListBean = goodListBeans.get(i);
            if (selectedGood != null && TextUtils.equals(selectedGood.getId(), goodListBean.getId())) {
                goodListBean.setChecked(true);
                reselected = goodListBean;
            }
            String type = goodListBean.getType();
            // Type "1" goes to the message list and every other type, null included, to the voice
            // list.
            if( "1".equals(type) ){
                msgGoods.add(goodListBean);
            }else{
                voiceGoods.add(goodListBean);
            }
        }

        selectedGood = reselected;
        msgAdapter.addAll(msgGoods);
        voiceAdapter.addAll(voiceGoods);

        msgAdapter.notifyDataSetChanged();
        voiceAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String msg) {
        // Only this exact message leads to a new login: LoginActivity starts unless it is already
        // running, and the host, which must be a MainActivity for the cast, finishes. Any other
        // message is toasted.
        if ("token无效".equals(msg)) {
            if (!ActivityStackUtil.isActivityRunning(getContext(), "LoginActivity")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
                ((MainActivity) getContext()).finish();
            }
        } else {
            UtilToast.showToast(getActivity(), msg);
        }
    }
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clears the bound fields, so code that runs afterwards, such as showRedPackages, must
        // check them for null; a second unbind throws.
        unbinder.unbind();
    }

    /**
     * The two text labels only toggle their radio buttons, so payType always follows the radio
     * group.
     */
    @OnClick({R.id.alipay_txt, R.id.btn_pay, R.id.redpackage_layout, R.id.wechat_txt, R.id.txt_hint})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                // Paying and choosing red packets both require a chosen good first.
                if (selectedGood == null) {
                    UtilToast.showToast(getActivity(), getString(R.string.please_select_goods));
                    break;
                }

//             判断当前版本号,微信支付的版本号
                int supported = 0;

                // For WeChat the installed app's pay API level must reach
                // Build.PAY_SUPPORTED_SDK_INT; with payType 1 the short-circuit skips that query
                // and supported stays 0.
                if (payType == 1 || ((supported = wxApi.getWXAppSupportAPI()) >= Build.PAY_SUPPORTED_SDK_INT) ? true : false) {
                    goodsId = selectedGood.getId();
                    // redPackageIds is null when no packet was chosen. After sending, the chosen
                    // packets are forgotten and the label reset, so they are not sent again with
                    // the next order.
                    paymentPresenter.pay(goodsId, token, "" + payType, redPackageIds);
                    redPackageIds = null;
                    redpackage.setText("无");

                } else {
                    Toast.makeText( getActivity(),"此版本微信不支持支付功能！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.redpackage_layout:
                /**
                 * 选择红包流程
                 */
                if (selectedGood == null) {
                    UtilToast.showToast(getActivity(), getString(R.string.please_select_goods));
                    break;
                }
                Intent intent_redpackage = new Intent();
                intent_redpackage.setClass(getActivity(), RedPackageActivity.class);
                // RedPackageActivity receives the selected good, and request code 0 routes its
                // result to onActivityResult.
                intent_redpackage.putExtra("goodListBean",selectedGood);
                startActivityForResult(intent_redpackage,0);
                break;
            case R.id.alipay_txt:
                // Label taps check the paired radio button, which fires onCheckedChanged:
                // alipay_txt checks radio2 for payType 1, and wechat_txt checks radio1 for payType
                // 0.
                radio2.setChecked(true);
                break;
            case R.id.wechat_txt:
                radio1.setChecked(true);
                break;
            case R.id.txt_hint:
                Intent intent = new Intent();
                intent.setClass(getActivity(), PayExplainActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Comma-joined ids of the chosen red packets, or null when none; set by onActivityResult and
     * cleared when the selected good changes, after pay and whenever red packets reload.
     */
    String redPackageIds = null;
    /**
     * 选择的红包显示在控件上
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch ( requestCode ){
            // Any non-null data replaces the chosen packets, whatever the resultCode.
            case 0:
                if( data != null ){
                    ArrayList<RedPackageBean> redPackageBeans = data.getParcelableArrayListExtra("redpackages");
                    int len = redPackageBeans.size();
                    StringBuffer sb = new StringBuffer();
                    StringBuffer sbId = new StringBuffer();
                    // Joins money labels and ids with commas, with no trailing comma. Example: ids
                    // "12" and "34" give redPackageIds "12,34". An empty list leaves the label
                    // blank and the ids an empty string rather than null.
                    for (int i= 0;i<len;i++){
                        RedPackageBean redPackageBean = redPackageBeans.get(i);
                        String money = redPackageBean.getMoney();
                        String id = redPackageBean.getId();
                        if(i != len-1) {
                            sb.append(money+"元红包,");
                            sbId.append(id+",");
                        }else{
                            sb.append(money+"元红包");
                            sbId.append(id);
                        }
                    }
                    redpackage.setText(sb.toString());
                    redPackageIds = sbId.toString();
                }
                break;

        }

    }

    @Override
    public void onPayOrderReceived(Object paymentResponse) {
        // payType is read when the order arrives rather than taken from the request, so the branch
        // follows the radio group at that moment.
        if( payType == 1 ){
            payV2(paymentResponse);
        }else{
            try {
                // Gson delivers the JSON object as a LinkedTreeMap. Each field is copied only if
                // its key exists, so a missing key leaves that PayReq field null. A non-string
                // value, such as a JSON number that Gson reads as a Double, fails the cast and
                // lands in the catch below.
                LinkedTreeMap content = (LinkedTreeMap)paymentResponse;
                if(content != null){
                    WxPayConfig payConfig = new WxPayConfig();
                    PayReq req = new PayReq();
                    if(content.containsKey("appid")){
                        req.appId = (String)content.get("appid");
                    }

                    if(content.containsKey("partnerid")){
                        req.partnerId = (String)content.get("partnerid");
                    }

                    if(content.containsKey("prepayid")){
                        req.prepayId = (String)content.get("prepayid");
                    }

                    if(content.containsKey("noncestr")){
                        req.nonceStr = (String)content.get("noncestr");
                    }

                    if(content.containsKey("timestamp")){
                        req.timeStamp = (String)content.get("timestamp");
                    }

                    if(content.containsKey("package")){
                        req.packageValue = (String)content.get("package");
                    }

                    if(content.containsKey("sign")){
                        req.sign = (String)content.get("sign");
                    }
                    // extData is filled only when the order carries a sign.
                    if(content.containsKey("sign")){
                        req.extData = "app data";
                    }
                    System.out.print("packageValue=========" + req.packageValue + "  sign===" +req.sign);
                    Toast.makeText( getActivity(),"正常调起支付", Toast.LENGTH_SHORT).show();
                    // The app id from the order is registered before sendReq, which hands the
                    // request to WeChat.
                    wxApi.registerApp(req.appId);         //  将应用的appId注册到微信
                    wxApi.sendReq(req);

                }else{
                    Toast.makeText( getActivity(),"返回错误", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText( getActivity(),"支付异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void showToast(String msg) {
        UtilToast.showToast(getActivity(),msg);
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Becoming visible again rereads the token and replaces both presenters before reloading
        // goods and red packets; the red packet reload also clears chosen packets through
        // showRedPackages.
        if( hidden ==false){
            token = TokenHelper.getToken();
            goodListPresenter = new GoodListPresenter(this);
            goodListPresenter.getGoodList(token);

            redPackages = new ArrayList<>();
            redPackagePresenter = new RedPackageListPresenter(this);
            redPackagePresenter.queryRedPackageList(token,""+page,""+pageSize);
        }

    }
    @Override
    public void showRedPackages(RedPackageResponse redPackageResponse) {
        // A response that arrives after onDestroyView finds the bound fields null and is ignored.
        if (redpackage == null) {
            return;
        }
        List<RedPackageBean> redPackageBean = redPackageResponse.getList();
        List<RedPackageBean> redPackageBeanCan = new ArrayList<>();
            int lenCan = redPackageBean.size();
             // Only packets with status "0" count toward the label, while redPackages keeps every
             // packet.
             for(int k = 0;k<lenCan;k++){
              RedPackageBean redPackageBean_ = redPackageBean.get(k);
              String status = redPackageBean_.getStatus();
                  if("0".equals(status)){
                  redPackageBeanCan.add(redPackageBean_);
              }
            }
        redPackages.clear();
        redPackages.addAll(redPackageBean);
        // A reload forgets previously chosen packets, so the next pay sends none until the user
        // picks again.
        redPackageIds = null;
        int len = redPackageBeanCan.size();
        if(len>0){
            redpackage.setText("红包支付");
            redpackage.setTextColor(getResources().getColor(R.color.red));
        }else{
            redpackage.setText("无");
            redpackage.setTextColor(getResources().getColor(R.color.cmbkb_gray));
        }
        }
    /**
     * 调起支付宝APP支付,结果通过handler回传
     */
    public void payV2(Object orderInfo) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. orderInfo
        // must be a String or the cast throws on that thread, and the result map is posted to
        // handler under SDK_PAY_FLAG.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
       Map<String, String> result = alipay.payV2((String)orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static final int SDK_PAY_FLAG = 1;
    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that constructs the fragment; the pay thread posts here rather than showing toasts itself.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // PayResult wraps the map returned by PayTask.payV2, and only the status decides
                // which toast appears.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
      PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();



                    } else {
                        Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                // Messages with what 2 carry an auth result map, read through AuthResult.
                case 2: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(getActivity(), "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(getActivity(), "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Shared by both adapters, it looks up its views once per holder from item_recharge_new, while
     * all text, visibility and backgrounds are set in the adapters' OnBindViewHolder.
     */
    public class GoodListViewHolder extends BaseViewHolder {

        public TextView txtPrice, txtUnitPrice, txtCount,txtGoodName;
        public LinearLayout layout;

        @Override
        public void setData(Object item) {
            // Delegates to bindGood, which only passes the item on to the base class.
            bindGood((GoodListBean) item);
        }

        public GoodListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_recharge_new);
            txtPrice = (TextView) $(R.id.txt_price);
            txtUnitPrice = (TextView) $(R.id.txt_unit_price);
            txtCount = (TextView) $(R.id.txt_count);
            txtGoodName = (TextView) $(R.id.good_name);
            layout = (LinearLayout)$(R.id.ly);
        }

        public void bindGood(GoodListBean data) {

            super.setData(data);
        }
    }

    /**
     * An inner, non-static class, so it can reach the fragment's msgAdapter and resources.
     */
    public class GoodListMsgAdapter extends RecyclerArrayAdapter<GoodListBean> {

        public GoodListMsgAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new GoodListViewHolder(parent);
        }

        @Override
        public void OnBindViewHolder(BaseViewHolder holder, int position) {
            // Holders are recycled with earlier visibility and backgrounds, so each branch sets
            // every property the other branch changes. A good whose is_enabled is not "1" is
            // hidden entirely.
            GoodListViewHolder phoneListViewHolder = (GoodListViewHolder)holder;
            List<GoodListBean> goodListBeans = msgAdapter.getAllData();
            GoodListBean goodListBean = goodListBeans.get(position);
            String price = goodListBean.getPrice();
            String unit_price = goodListBean.getUnit_price();
            String count = goodListBean.getNum();
            String is_enabled = goodListBean.getIs_enabled();
            String name = goodListBean.getGoods_name();
            String is_activity = goodListBean.getIs_activity();
            boolean isChecked = goodListBean.isChecked();
            if( "1".equals(is_enabled) ){
                phoneListViewHolder.layout.setVisibility(View.VISIBLE);
                phoneListViewHolder.txtPrice.setText(price+"元");
                phoneListViewHolder.txtUnitPrice.setText(unit_price+"分/条");
                phoneListViewHolder.txtCount.setText(count+"条");
                phoneListViewHolder.txtPrice.setVisibility(View.VISIBLE);
                phoneListViewHolder.txtUnitPrice.setVisibility(View.VISIBLE);
                phoneListViewHolder.txtCount.setVisibility(View.VISIBLE);

                // The activity background set here stays unless the item is checked; an unchecked
                // item that is not an activity gets the plain background.
                if("1".equals(is_activity)){
                    phoneListViewHolder.txtGoodName.setVisibility(View.VISIBLE);
                    phoneListViewHolder.layout.setBackground(getResources().getDrawable(R.drawable.pay_activity_bg));
                    phoneListViewHolder.txtGoodName.setText(name);

                }
                else{
                    phoneListViewHolder.txtGoodName.setVisibility(View.GONE);
                    phoneListViewHolder.layout.setBackground(getResources().getDrawable(R.drawable.pay_bg));
                }
                if(isChecked){
                phoneListViewHolder.layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.pay_select_bg));
            }else if(!"1".equals(is_activity)){
                phoneListViewHolder.layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.pay_bg));
            }

            }else{
                phoneListViewHolder.layout.setVisibility(View.GONE);
                phoneListViewHolder.txtPrice.setVisibility(View.GONE);
                phoneListViewHolder.txtUnitPrice.setVisibility(View.GONE);
                phoneListViewHolder.txtCount.setVisibility(View.GONE);
                phoneListViewHolder.txtGoodName.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds the same way as the message adapter but reads voiceAdapter's data.
     */
    public class GoodListVoiceAdapter extends RecyclerArrayAdapter<GoodListBean> {

        public GoodListVoiceAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new GoodListViewHolder(parent);
        }

        @Override
        public void OnBindViewHolder(BaseViewHolder holder, int position) {
            GoodListViewHolder phoneListViewHolder = (GoodListViewHolder)holder;
            List<GoodListBean> goodListBeans = voiceAdapter.getAllData();
            GoodListBean goodListBean = goodListBeans.get(position);
            String price = goodListBean.getPrice();
            String unit_price = goodListBean.getUnit_price();
            String count = goodListBean.getNum();
            String is_enabled = goodListBean.getIs_enabled();
            boolean isChecked = goodListBean.isChecked();
            String name = goodListBean.getGoods_name();
            String is_activity = goodListBean.getIs_activity();
            // The activity background is set first and then replaced as needed: plain for a
            // non-activity good, select for a checked one. Disabled goods hide only the layout and
            // reset its background.
            if( "1".equals(is_enabled) ){
                phoneListViewHolder.layout.setVisibility(View.VISIBLE);
                phoneListViewHolder.layout.setBackground(getResources().getDrawable(R.drawable.pay_activity_bg));
                phoneListViewHolder.txtPrice.setText(price+"元");
                phoneListViewHolder.txtUnitPrice.setText(unit_price+"分/条");
                phoneListViewHolder.txtCount.setText(count+"条");
                if("1".equals(is_activity)){
                    phoneListViewHolder.txtGoodName.setVisibility(View.VISIBLE);
                    phoneListViewHolder.layout.setBackground(getResources().getDrawable(R.drawable.pay_activity_bg));
                    phoneListViewHolder.txtGoodName.setText(name);

                }
                else{
                    phoneListViewHolder.txtGoodName.setVisibility(View.GONE);
                    phoneListViewHolder.layout.setBackground(getResources().getDrawable(R.drawable.pay_bg));
                }
                if(isChecked){
                    phoneListViewHolder.layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.pay_select_bg));
                }else if(!"1".equals(is_activity)){
                    phoneListViewHolder.layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.pay_bg));
                }
            }else{
                phoneListViewHolder.layout.setVisibility(View.GONE);
                phoneListViewHolder.layout.setBackground(getResources().getDrawable(R.drawable.pay_bg));
            }


        }
    }
    /**
     * onStop, onPause and onStart only delegate to the base class.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // Reloads goods with the token cached at view creation or at the last unhide; red packets
        // are not reloaded here.
        super.onResume();
        goodListPresenter.getGoodList(token);
    }

    /**
     * Handles the token message and other errors exactly as showError does.
     */
    @Override
    public void showErrorMessage(String msg) {
        if ("token无效".equals(msg)) {
            if (!ActivityStackUtil.isActivityRunning(getContext(), "LoginActivity")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
                ((MainActivity) getContext()).finish();
            }
        } else {
            UtilToast.showToast(getActivity(), msg);
        }
    }


}
