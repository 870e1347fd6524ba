/*
 * Drives the account screen: it inflates the layout, binds its views, and on creation asks one
 * presenter for profile data and another for user settings, both using the stored token. Presenter
 * callbacks fill the views and cache qq, aboutUsUrl and the switch state, and onClick later reads
 * these when a row is tapped. The store switch state is shared through a preferences helper:
 * showStoreSwitch writes it, and a tap on the switch reads it to choose which value to send. Views
 * are unbound in onDestroyView, so callbacks that arrive afterwards check a bound field for null
 * before touching views.
 */
package com.brirolor.expressassistant.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brirolor.expressassistant.MainActivity;
import com.brirolor.expressassistant.R;
import com.brirolor.expressassistant.account.TokenHelper;
import com.brirolor.expressassistant.activity.AboutPrivateActivity;
import com.brirolor.expressassistant.activity.AboutUsActivity;
import com.brirolor.expressassistant.activity.CallUsActivity;
import com.brirolor.expressassistant.activity.FeedBackActivity;
import com.brirolor.expressassistant.activity.ForgetPwdActivity;
import com.brirolor.expressassistant.activity.LoginActivity;
import com.brirolor.expressassistant.activity.NotificationActivity;
import com.brirolor.expressassistant.base.BaseFragment;
import com.brirolor.expressassistant.beans.MeInofoBean;
import com.brirolor.expressassistant.beans.UserStoreSwitchBean;
import com.brirolor.expressassistant.dialog.LoadingDialog;
import com.brirolor.expressassistant.presenter.EditUserPresenter;
import com.brirolor.expressassistant.presenter.MeInfoPresenter;
import com.brirolor.expressassistant.presenter.SignOutPresenter;
import com.brirolor.expressassistant.presenter.UserInfoPresenter;
import com.brirolor.expressassistant.utils.ActivityStackUtil;
import com.brirolor.expressassistant.utils.AppPrefsUtil;
import com.brirolor.expressassistant.view.BaseView;
import com.galvarix.dream.frame.utils.UtilToast;

/**
 * 我的模块
 */

public class MineFragment extends BaseFragment implements BaseView.SelectView,BaseView.ContactSelectView,BaseView.StoreSwitchView , BaseView.MeInfoView{

    /**
     * Preference key whose entry the sign-out success path removes.
     */
    private static String TOKEN_KEY = "ACCOUNTHELPER_TOKEN";
    /**
     * The bound view fields are written directly by the binder in this package, so they must not
     * become private. They are null before onCreateView binds them and again after onDestroyView.
     */
    @BindView(R.id.txt_gg)
    public TextView txt_gg;
    @BindView(R.id.txt_qq)
    public TextView txt_qq;
    @BindView(R.id.txt_contact)
    public TextView txt_contact;
    @BindView(R.id.txt_about)
    public TextView txt_about;
    @BindView(R.id.txt_changePwd)
    public TextView txt_changePwd;
    @BindView(R.id.txt_setting)
    public TextView txt_setting;
    @BindView(R.id.txt_login_out)
    public Button txt_login_out;
    @BindView(R.id.img_avatar)
    public ImageView img_avatar;
    @BindView(R.id.txt_phone)
    public TextView txt_phone;
    @BindView(R.id.txt_recharge)
    public TextView txt_recharge;
    @BindView(R.id.txt_voice)
    public TextView txt_voice;
    @BindView(R.id.txt_invitation_code)
    public TextView txt_invitation_code;
    @BindView(R.id.about_private)
    public TextView about_private;
    @BindView(R.id.scrollView)
    public ScrollView scrollView;
    @BindView(R.id.store_switch_layout)
    public RelativeLayout store_switch_layout;
    @BindView(R.id.store_switch)
    public ImageView store_switch;

    private Unbinder unbinder;
    private SignOutPresenter logoutPresenter;
    private EditUserPresenter storeSwitchPresenter;
    private UserInfoPresenter settingPresenter;
    private LoadingDialog loadingDialog;
    private MeInfoPresenter meInfoPresenter;

    /**
     * Read once in onCreateView and reused by onHiddenChanged and onSettingSuccess. The logout and
     * switch paths read a fresh token instead.
     */
    private String token = null;

    /**
     * Set by showMeInfo and passed to both about pages. It is null until the first profile
     * response arrives.
     */
    private String aboutUsUrl =null;

    MeInofoBean meInfo = null;


    /**
     * Set by showMeInfo and appended to the chat URI built when txt_qq is tapped.
     */
    String qq = null;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the container's layout params are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_mine, null);
        // Binding must happen before txt_setting is used on the next line. The unbinder is kept
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        txt_setting.setText("系统版本  "+getVersionName(getActivity()));
        logoutPresenter = new SignOutPresenter(this);
        loadingDialog = new LoadingDialog(getActivity(), getString(R.string.loading_data));
        meInfoPresenter = new MeInfoPresenter(this);
        settingPresenter = new UserInfoPresenter(this);
        storeSwitchPresenter = new EditUserPresenter(this);
        // Both requests below start with this token, and their results come back through the view
        // callbacks further down.
        token = TokenHelper.getToken();
        meInfoPresenter.getMeInfo(token);
        settingPresenter.getUserInfo(token);
        return view;
    }

    /**
     * Creates the fragment with an empty arguments bundle, so no state travels through the
     * arguments.
     */
    public static MineFragment newInstance() {
        MineFragment mineFragment = new MineFragment();
        Bundle bundle = new Bundle();
        mineFragment.setArguments(bundle);
        return mineFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * One handler serves every id in the list and dispatches on view id. The binder attaches it to
     * each of these views.
     */
    @OnClick({R.id.txt_gg, R.id.txt_qq, R.id.txt_contact, R.id.txt_about, R.id.txt_changePwd,R.id.txt_setting,R.id.txt_login_out,R.id.img_avatar,R.id.about_private ,R.id.store_switch ,R.id.txt_feed})
    public void onClick(View view) {
        Intent intentNotification, intentCallUs, intentAboutUs, intentResetPwd, intentFeedback;
        switch (view.getId()) {
            case R.id.txt_gg:
                intentNotification = new Intent();
                intentNotification.setClass(getActivity(), NotificationActivity.class);
                startActivity(intentNotification);
                break;
            case R.id.txt_qq:
                // Builds the URI from the cached qq and starts whatever activity handles
                // ACTION_VIEW for it.
                String url="mqqwpa://im/chat?chat_type=wpa&uin="+qq;
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                break;
            case R.id.txt_contact:
                intentCallUs = new Intent();
                intentCallUs.setClass(getActivity(), CallUsActivity.class);
                startActivity(intentCallUs);
                break;
            case R.id.txt_about:
                intentAboutUs = new Intent();
                intentAboutUs.setClass(getActivity(), AboutUsActivity.class);
                // Both about pages receive the same aboutUsUrl under the "url" extra.
                intentAboutUs.putExtra("url",aboutUsUrl);
                startActivity(intentAboutUs);
                break;

            case R.id.txt_changePwd:
                intentResetPwd = new Intent();
                intentResetPwd.setClass(getActivity(), ForgetPwdActivity.class);
                startActivity(intentResetPwd);
                break;
            case R.id.txt_feed:
                intentFeedback = new Intent();
                intentFeedback.setClass(getActivity().getApplicationContext(), FeedBackActivity.class);
                startActivity(intentFeedback);
                break;
            case R.id.txt_login_out:
                // This local token shadows the field, so sign-out uses the token current at tap
                // time.
                String token = TokenHelper.getToken();
                logoutPresenter.signOut(token);
                break;
            case R.id.about_private:
                Intent intent = new Intent();
                intent.setClass(getActivity(), AboutPrivateActivity.class);
                intent.putExtra("url",aboutUsUrl);
                startActivity(intent);
                break;
            case R.id.store_switch:
                // Seconds since the epoch, for example 1700000000123 ms becomes 1700000000, which
                // is sent as "1700000000".
                long currentTime  = System.currentTimeMillis()/1000;
                String currentTimeStr = String.valueOf(currentTime);

                //开关当前的状态
                String is_open = com.kernal.smartvisionocr.storage.PrefsHelper.getString(getContext() , "is_open", "0");


                String token_store = TokenHelper.getToken();

                // When the state is "1", the tap sends "0" with an empty time; otherwise it sends
                // "1" with the current seconds. This case has no break and continues into default,
                // which only breaks.
                if("1".equals(is_open)){
                    storeSwitchPresenter.editUser(token_store ,"0","");
                }else{
                    storeSwitchPresenter.editUser(token_store ,"1",currentTimeStr);
                }

            default:
                break;
        }
    }

    /**
     * After sign-out the saved token is removed, the login screen is opened and the host activity
     * is finished, so Back cannot return here.
     */
    @Override
    public void onSignOutSuccess() {
        UtilToast.showToast(getActivity().getApplicationContext(), R.string.signout_success);
        AppPrefsUtil.remove(getActivity().getApplicationContext(), TOKEN_KEY);

        Intent intentLogin = new Intent();
        intentLogin.setClass(getActivity().getApplicationContext(), LoginActivity.class);
        startActivity(intentLogin);

        getActivity().finish();
    }

    @Override
    public void onTokenError(String msg) {

        // When msg equals this literal, the login screen opens unless LoginActivity is already
        // running, and the host, which is cast to MainActivity, is finished. Any other message is
        // only toasted.
        if("token无效".equals(msg)){
            if(!ActivityStackUtil.isActivityRunning(getContext(),"LoginActivity") ){
                Intent intent = new Intent();
                intent.setClass(getActivity() , LoginActivity.class);
                startActivity(intent);
                MainActivity mainActivity = (MainActivity) getContext();
                mainActivity.finish();
            }
        }else{
            UtilToast.showToast(getActivity().getApplicationContext(), msg);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the bound fields and removes the click listeners. A second call would throw,
        // because the unbinder refuses repeat use.
        unbinder.unbind();
    }

    @Override
    public void showLoading() {
        // Both dialog methods do nothing when the dialog has not been created yet.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Empty results need no action on this screen.
     */
    @Override
    public void onEmpty(Object msg) {

    }

    /**
     * When the fragment is shown again after being hidden, the profile is fetched again. The
     * presenter and token are created on demand in case this runs before onCreateView has set
     * them.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            if(meInfoPresenter == null){
                meInfoPresenter = new MeInfoPresenter(this);
            }
            if(token == null){
                token = TokenHelper.getToken();
            }
            meInfoPresenter.getMeInfo(token);
        }
    }

    @Override
    public void showMeInfo(MeInofoBean meInofoBean) {
        String phone = meInofoBean.getPhone();
        String invation_code = meInofoBean.getInvitation_code();
        qq = meInofoBean.getQq();
        String sms_amount = meInofoBean.getSms_amount();
        String voice_remain = meInofoBean.getVoice_remain();
        // txt_phone stands in for all four labels, because unbind clears them together. qq and
        // aboutUsUrl are still cached when the views are gone.
        if (txt_phone != null) {
            txt_phone.setText(phone);
            txt_invitation_code.setText("邀请码："+invation_code);
            txt_recharge.setText("短信余额："+sms_amount+"条");
            txt_voice.setText("语音余额："+voice_remain+"次");
        }
        aboutUsUrl = meInofoBean.getAbout_us();
    }

    @Override
    public void showError(String msg) {

        // Same flow as onTokenError, except the toast uses the activity rather than the
        // application context.
        if("token无效".equals(msg)){
            if(!ActivityStackUtil.isActivityRunning(getContext(),"LoginActivity") ){
                Intent intent = new Intent();
                intent.setClass(getActivity() , LoginActivity.class);
                startActivity(intent);
                MainActivity mainActivity = (MainActivity) getContext();
                mainActivity.finish();
            }
        }else{
            UtilToast.showToast(getActivity(), msg);
        }
    }

    /**
     * 获取版本名称
     */
    public static String getVersionName(Context context) {
        // Reads only versionName from the package info lookup below.
        return getPackageInfo(context).versionName;
    }

    /**
     * 获取PackageInfo
     */
    private static PackageInfo getPackageInfo(Context context) {
        // Stays null if the package lookup throws, and that null is returned.
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);

            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }

    /**
     * After a successful edit, user info is requested again with the cached token.
     */
    @Override
    public void onSettingSuccess() {
        UtilToast.showToast(getContext() , "设置成功");
        settingPresenter.getUserInfo(token);

    }

    @Override
    public void onSettingFailed(String error) {
        UtilToast.showToast(getContext() , "设置失败");

    }

    @Override
    public void showStoreSwitch(UserStoreSwitchBean userStoreSwitchBean) {
        // Returns before saving when the views are unbound, so the preferences keep their old
        // state in that case.
        if (store_switch == null) {
            return;
        }
        String is_open = userStoreSwitchBean.getIs_open();
        String open_time = userStoreSwitchBean.getOpen_time();

        // Persists is_open and open_time so the next switch tap can read the current state.
        com.kernal.smartvisionocr.storage.PrefsHelper.saveString(getContext() , "is_open" , is_open);
        com.kernal.smartvisionocr.storage.PrefsHelper.saveString(getContext() , "open_time" , open_time);

        // Only "1" shows the open icon; any other value, including null, shows the closed icon.
        if("1".equals(is_open)){
            store_switch.setImageResource(R.mipmap.open_icon);
        }else{
            store_switch.setImageResource(R.mipmap.close_icon);
        }


    }

    @Override
    public void showToast(String msg) {
        UtilToast.showToast(getContext() , msg);
    }
}
