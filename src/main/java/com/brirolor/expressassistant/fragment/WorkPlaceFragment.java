/*
 * Drives the home work screen. On creation it binds its views, builds three presenters with itself
 * as their callback view, and asks for the user profile, the two-day counts and the message status
 * dots. Results come back through the view callbacks: showMeInfo keeps the profile for later
 * screen launches, onTwoDayNoticeLoaded fills the count labels and may pop a notice dialog, and
 * updateDotStatus sets the four dots and stores the server time for the next status query. Each
 * time the fragment becomes visible again, onHiddenChanged repeats the three requests, and clicks
 * open the matching screen or switch the counts between today and yesterday.
 */
package com.brirolor.expressassistant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brirolor.expressassistant.MainActivity;
import com.brirolor.expressassistant.R;
import com.brirolor.expressassistant.activity.AudioGroupCallActivity;
import com.brirolor.expressassistant.activity.AudioManagerActivity;
import com.brirolor.expressassistant.activity.ContactsActivity;
import com.brirolor.expressassistant.activity.FeedBackActivity;
import com.brirolor.expressassistant.activity.LoginActivity;
import com.brirolor.expressassistant.activity.MsgManagerActivity;
import com.brirolor.expressassistant.activity.MsgReplyActivity;
import com.brirolor.expressassistant.activity.RedbagActivity;
import com.brirolor.expressassistant.activity.SendMsgActivity;
import com.brirolor.expressassistant.activity.TimingManageActivity;
import com.brirolor.expressassistant.activity.WeiXinRecordActivity;
import com.brirolor.expressassistant.base.BaseFragment;
import com.brirolor.expressassistant.beans.GetTwoDayNoticeData;
import com.brirolor.expressassistant.beans.GetTwoDayNoticeResponse;
import com.brirolor.expressassistant.beans.MeInofoBean;
import com.brirolor.expressassistant.beans.MyPointShowEvent;
import com.brirolor.expressassistant.beans.NoticeListBean;
import com.brirolor.expressassistant.beans.ResultBean;
import com.brirolor.expressassistant.beans.Today;
import com.brirolor.expressassistant.beans.Yesterday;
import com.brirolor.expressassistant.account.TokenHelper;
import com.brirolor.expressassistant.view.BaseView;
import com.brirolor.expressassistant.dialog.NoticeDialog;
import com.brirolor.expressassistant.presenter.MeInfoPresenter;
import com.brirolor.expressassistant.presenter.MessagePresenter;
import com.brirolor.expressassistant.presenter.TwoDayNoticePresenter;
import com.brirolor.expressassistant.utils.ActivityStackUtil;
import com.brirolor.expressassistant.utils.AppPrefsUtil;
import com.brirolor.expressassistant.utils.DateUtil;
import com.galvarix.dream.frame.utils.UtilToast;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements three callback interfaces so the presenters can push loaded data, errors and toast
 * messages straight into this fragment.
 */
public class WorkPlaceFragment extends BaseFragment implements BaseView.ToastView, BaseView.MeInfoView, BaseView.ResultView {


    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;
    /**
     * Public because the binder assigns these fields directly. They are null before onCreateView
     * and after onDestroyView, which the data callbacks below check for.
     */
    @BindView(R.id.txt_send)
    public TextView txt_send;
    @BindView(R.id.txt_manager)
    public TextView txt_manager;
    @BindView(R.id.txt_reply)
    public TextView txt_reply;
    @BindView(R.id.txt_phone_group)
    public TextView txt_phone_group;
    @BindView(R.id.txt_phone_manager)
    public TextView txt_phone_manager;
    @BindView(R.id.txt_wechat_record)
    public TextView txt_wechat_record;
    @BindView(R.id.ly_gaoshi)
    public LinearLayout ly_gaoshi;
    @BindView(R.id.txt_time_manager)
    public TextView txt_time_manager;
    @BindView(R.id.txt_feedback)
    public TextView txt_feedback;
    @BindView(R.id.txt_contacts)
    public TextView txt_contacts;
    @BindView(R.id.txt_today)
    public TextView txt_today;
    @BindView(R.id.txt_yesterday)
    public TextView txt_yesterday;
    @BindView(R.id.txt_wechat)
    public TextView txt_wechat;
    @BindView(R.id.txt_sms)
    public TextView txt_sms;
    @BindView(R.id.txt_phone)
    public TextView txt_phone;

    /**
     * Dots set by updateDotStatus from the server flags and hidden by onClick when the user opens
     * the matching screen.
     */
    @BindView(R.id.sms_failed_dot)
    public ImageView sms_failed_dot;
    @BindView(R.id.voice_failed_dot)
    public ImageView voice_failed_dot;
    @BindView(R.id.wechat_failed_dot)
    public ImageView wechat_failed_dot;
    @BindView(R.id.sms_reply_dot)
    public ImageView sms_reply_dot;

    @BindView(R.id.time_layout)
    public LinearLayout time_layout;
    @BindView(R.id.feed_layout)
    public LinearLayout feed_layout;
    @BindView(R.id.contact_layout)
    public FrameLayout contact_layout;


    /**
     * Created in onCreateView; onHiddenChanged re-creates only infoPresenter when it is missing.
     */
    TwoDayNoticePresenter twoDayNoticePresenter;
    MeInfoPresenter infoPresenter;
    MessagePresenter noticePresenter;

    GetTwoDayNoticeResponse twoDayNoticeResponse = null;
    /**
     * Last result from onTwoDayNoticeLoaded. Until the first response it stays null, so
     * today/yesterday clicks only change colours.
     */
    GetTwoDayNoticeData twoDayNoticeData = null;
    /**
     * Stays null until showMeInfo runs, so screens opened before then receive a null
     * "meInofoBean" extra.
     */
    MeInofoBean meInfo = null;
    /**
     * Read from TokenHelper in onCreateView; onHiddenChanged reads it again only if it is still
     * null, so an empty token is kept as it is.
     */
    String userToken = null;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding comes before any request, so callbacks arriving later find the fields set.
        unbinder = ButterKnife.bind(this, view);
        twoDayNoticePresenter = new TwoDayNoticePresenter(this);
        infoPresenter = new MeInfoPresenter(this);
        noticePresenter = new MessagePresenter(this);
        userToken = TokenHelper.getToken();
        // The profile request is sent whether or not a token exists; only the two-day request
        // depends on it.
        infoPresenter.getMeInfo(userToken);
        if (!TextUtils.isEmpty(userToken))
            twoDayNoticePresenter.getTwoDayNotice(userToken);
        else
        {
            // Without a token the counts are not requested, and the user is told to log in
            // instead.
            UtilToast.showToast(getActivity().getApplicationContext(), R.string.please_login);
        }
        // The first status query uses the current time; later queries in onHiddenChanged use the
        // server time that updateDotStatus stores.
        noticePresenter.getMessageStatus(userToken,DateUtil.getCurrentTime());
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers a refresh; hiding the fragment sends no requests.
        if (!hidden) {
            String time = DateUtil.getCurrentTime();
            // This runs before the null checks below, so it depends on onCreateView having already
            // set twoDayNoticePresenter.
            twoDayNoticePresenter.getTwoDayNotice(userToken);
            if (infoPresenter == null)
                infoPresenter = new MeInfoPresenter(this);
            if (userToken == null)
                userToken = TokenHelper.getToken();
            infoPresenter.getMeInfo(userToken);
            // query_time is written by updateDotStatus. If no response has stored it yet, the
            // current time is used, as in onCreateView.
            String queryTime = com.kernal.smartvisionocr.storage.PrefsHelper.getString(getActivity(),"query_time",time);
            noticePresenter.getMessageStatus(userToken,queryTime);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so late onTwoDayNoticeLoaded and updateDotStatus
        // calls return early on their null checks.
        unbinder.unbind();
    }

    /**
     * Sets an empty argument bundle; the fragment's own methods read no arguments.
     */
    public static WorkPlaceFragment newInstance() {
        WorkPlaceFragment fragment = new WorkPlaceFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * This and the next two lifecycle overrides only delegate to the superclass.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * One handler for the twelve clickable ids wired by the binder; the switch dispatches on the
     * clicked view's id.
     */
    @OnClick({
            R.id.txt_send,
            R.id.txt_manager,
            R.id.txt_reply,
            R.id.txt_phone_group,
            R.id.txt_phone_manager,
            R.id.txt_wechat_record,
            R.id.ly_gaoshi,
            R.id.time_layout,
            R.id.feed_layout,
            R.id.contact_layout,
            R.id.txt_today,
            R.id.txt_yesterday})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_send:
                Intent intentSendMsg = new Intent();
                intentSendMsg.setClass(getActivity().getApplicationContext(), SendMsgActivity.class);
                intentSendMsg.putExtra("meInofoBean",meInfo);
                startActivity(intentSendMsg);
                break;
            case R.id.txt_manager:
                // The dot is hidden locally before the list opens; the next status response may
                // show it again.
                sms_failed_dot.setVisibility(View.GONE);
                Intent intentMsgManage = new Intent();
                intentMsgManage.setClass(getActivity().getApplicationContext(), MsgManagerActivity.class);
                startActivity(intentMsgManage);
                break;
            case R.id.txt_reply:
                sms_reply_dot.setVisibility(View.GONE);
                Intent intentMsgReply = new Intent();
                intentMsgReply.setClass(getActivity().getApplicationContext(), MsgReplyActivity.class);
                startActivity(intentMsgReply);
                break;
            case R.id.txt_phone_group:
                Intent intentAudoGroupCall = new Intent();
                intentAudoGroupCall.setClass(getActivity().getApplicationContext(), AudioGroupCallActivity.class);
                intentAudoGroupCall.putExtra("meInofoBean",meInfo);
                startActivity(intentAudoGroupCall);
                break;
            case R.id.txt_phone_manager:
                voice_failed_dot.setVisibility(View.GONE);
                Intent intentAudioManage = new Intent();
                intentAudioManage.setClass(getActivity().getApplicationContext(), AudioManagerActivity.class);
                startActivity(intentAudioManage);
                break;
            case R.id.txt_wechat_record:
                wechat_failed_dot.setVisibility(View.GONE);
                Intent intentWeiXinRecord = new Intent();
                intentWeiXinRecord.setClass(getActivity().getApplicationContext(), WeiXinRecordActivity.class);
                startActivity(intentWeiXinRecord);
                break;
            case R.id.feed_layout:
                Intent intentFeedback = new Intent();
                intentFeedback.setClass(getActivity().getApplicationContext(), FeedBackActivity.class);
                startActivity(intentFeedback);
                break;
            case R.id.contact_layout:
                Intent intent = new Intent();
                // Unlike the other cases, this uses the activity itself as the context.
                intent.setClass(getActivity(), ContactsActivity.class);
                startActivity(intent);
                break;
            case R.id.time_layout:
                Intent intentTiming = new Intent();
                intentTiming.setClass(getActivity().getApplicationContext(), TimingManageActivity.class);
                startActivity(intentTiming);
                break;
            case R.id.ly_gaoshi:
                Intent intentRedbag = new Intent();
                intentRedbag.setClass(getActivity().getApplicationContext(), RedbagActivity.class);
                // The invitation code extra is added only once the profile has loaded; otherwise
                // RedbagActivity starts without it.
                if (meInfo!=null) {
                    String invitationCode = meInfo.getInvitation_code();
                    intentRedbag.putExtra("invitationCode", invitationCode);
                }
                startActivity(intentRedbag);
                break;
            case R.id.txt_today:
                // Without loaded data the labels keep their text, but the highlight below still
                // moves to today.
                if (twoDayNoticeData != null) {
                    Today today = twoDayNoticeData.getToday();
                    String todayWexin = today.getWechat_sum();
                    String todayMsg = today.getMessage_sum();
                    String todayVoice = today.getVoice_remain();
                    txt_wechat.setText("微信：" + todayWexin);
                    txt_sms.setText("短信：" + todayMsg);
                    txt_phone.setText("语音：" + todayVoice);
                }
                // The selected tab gets white text on main_color and the other gets black on
                // white; the yesterday case mirrors this.
                txt_today.setTextColor(getResources().getColor(R.color.white));
                txt_today.setBackgroundColor(getResources().getColor(R.color.main_color));
                txt_yesterday.setTextColor(getResources().getColor(R.color.black));
                txt_yesterday.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.txt_yesterday:
                if (twoDayNoticeData != null) {
                    Yesterday yesterday = twoDayNoticeData.getYesterday();
                    String yesterdayWeixin = yesterday.getWechat_sum();
                    String yesterdayMsg = yesterday.getMessage_sum();
                    String yesterdayVoice = yesterday.getVoice_remain();
                    txt_wechat.setText("微信：" + yesterdayWeixin);
                    txt_sms.setText("短信：" + yesterdayMsg);
                    txt_phone.setText("语音：" + yesterdayVoice);
                }
                txt_yesterday.setTextColor(getResources().getColor(R.color.white));
                txt_yesterday.setBackgroundColor(getResources().getColor(R.color.main_color));
                txt_today.setTextColor(getResources().getColor(R.color.black));
                txt_today.setBackgroundColor(getResources().getColor(R.color.white));
                break;
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Receives the two-day result as an Object from the presenter, fills today's counts, and
     * decides whether to show the first of today's notices.
     */
    @Override
    public void onTwoDayNoticeLoaded(Object data) {
        // Returns when the view is gone, so a response after onDestroyView neither touches null
        // fields nor stores the data.
        if (txt_wechat == null) {
            return;
        }
        // Kept for the today/yesterday clicks; a null result clears it.
        twoDayNoticeData = (GetTwoDayNoticeData) data;
        if (twoDayNoticeData!=null) {
            Today today = twoDayNoticeData.getToday();
            String todayWexin = today.getWechat_sum();
            String todayMsg = today.getMessage_sum();
            String todayVoice = today.getVoice_remain();
            // Each label is a fixed prefix plus the server's string, so a null count prints as the
            // text null.
            txt_wechat.setText("微信："+todayWexin);
            txt_sms.setText("短信："+todayMsg);
            txt_phone.setText("语音："+todayVoice);

            List<NoticeListBean> todayNotices = twoDayNoticeData.getTodaynotice();
            if (todayNotices != null && todayNotices.size()>0) {
                // Only the first notice of today is ever shown.
                NoticeListBean noticeListBean = todayNotices.get(0);
                // login_phone holds the account's phone. Its value is then used as a key whose
                // stored "1" marks that this account has already seen a notice.
                String login_phone = com.kernal.smartvisionocr.storage.PrefsHelper.getString(getActivity(), "login_phone", "0");
                String phoneVal = com.kernal.smartvisionocr.storage.PrefsHelper.getString(getActivity(), login_phone, "0");
                String dateTime = DateUtil.formatDate(String.valueOf(System.currentTimeMillis()));
                // For example, on the first run phoneVal is "0", so the flag is saved, pop_time
                // becomes today's DateUtil string and the dialog shows. A later response the same
                // day finds "1" and an equal pop_time, so nothing shows. A response on another
                // date finds them different, rewrites pop_time and shows the dialog again.
                String dateTime_ = AppPrefsUtil.getString(getActivity(), "pop_time", "");
                // Show the notice the first time for this account, then at most once per day
                if (!"1".equals(phoneVal)) {
                    com.kernal.smartvisionocr.storage.PrefsHelper.saveString(getActivity(), login_phone, "1");
                    AppPrefsUtil.putString(getActivity(), "pop_time", dateTime);
                    NoticeDialog myDialog = new NoticeDialog(getActivity(), noticeListBean);
                    myDialog.show();
                }else if(!dateTime.equals(dateTime_)){
                    AppPrefsUtil.putString(getActivity(),"pop_time",dateTime);
                    NoticeDialog myDialog = new NoticeDialog(getActivity(), noticeListBean);
                    myDialog.show();
                }
            }
        }
    }

    /**
     * On the token message this opens LoginActivity and finishes the host, which must be a
     * MainActivity for the cast; any other message becomes a toast.
     */
    @Override
    public void handleLoginMessage(String msg) {
        if ("token无效".equals(msg)) {
            // The running check keeps several failing requests from each opening their own login
            // screen.
            if (!ActivityStackUtil.isActivityRunning(getContext(), "LoginActivity")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
                ((MainActivity) getContext()).finish();
            }
        } else {
            UtilToast.showToast(getActivity().getApplicationContext(),msg);
        }
    }

    /**
     * Only stores the profile; nothing on screen changes, and later launches read meInfo from
     * here.
     */
    @Override
    public void showMeInfo(MeInofoBean data) {
        meInfo = data;
    }

    /**
     * Same handling as handleLoginMessage, for a different callback interface.
     */
    @Override
    public void showError(String msg) {
        if ("token无效".equals(msg)) {
            if (!ActivityStackUtil.isActivityRunning(getContext(), "LoginActivity")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
                ((MainActivity) getContext()).finish();
            }
        } else {
            UtilToast.showToast(getActivity().getApplicationContext(),msg);
        }
    }

    /**
     * Applies the status flags from one response and remembers the server time for the next query.
     */
    @Override
    public void updateDotStatus(ResultBean resultBean) {
        // Returns when the views are gone; in that case query_time is not updated either.
        if (sms_failed_dot == null) {
            return;
        }
        String msg = resultBean.getSms();
        String voice = resultBean.getVoice();
        String wechat = resultBean.getWechat();
        String msgReply = resultBean.getSms_reply();
        String notice = resultBean.getNotice();
        String queryTime = resultBean.getCurrent_time();

        // onHiddenChanged reads this value as the time for its next getMessageStatus call.
        com.kernal.smartvisionocr.storage.PrefsHelper.saveString(getActivity(),"query_time",queryTime);

        // Only the exact string "1" shows a dot; null, "0" or any other value hides it, and the
        // same rule holds for the three checks below.
        if ("1".equals(msg)) {
            sms_failed_dot.setVisibility(View.VISIBLE);
        } else {
            sms_failed_dot.setVisibility(View.GONE);
        }

        if ("1".equals(voice)) {
            voice_failed_dot.setVisibility(View.VISIBLE);
        } else {
            voice_failed_dot.setVisibility(View.GONE);
        }

        if ("1".equals(wechat)) {
            wechat_failed_dot.setVisibility(View.VISIBLE);
        } else {
            wechat_failed_dot.setVisibility(View.GONE);
        }

        if ("1".equals(msgReply)) {
            sms_reply_dot.setVisibility(View.VISIBLE);
        } else {
            sms_reply_dot.setVisibility(View.GONE);
        }

       // A new notice shows the dot on the Mine tab.
       if ("1".equals(notice)) {
           // Posted on the default EventBus. No event is sent for other values, so this method
           // never clears the tab dot.
           EventBus.getDefault().post(new MyPointShowEvent());
       }

    }

    /**
     * Same as handleLoginMessage, except the toast uses the activity rather than the application
     * context.
     */
    @Override
    public void handleToastError(String msg) {
        if ("token无效".equals(msg)) {
            if (!ActivityStackUtil.isActivityRunning(getContext(), "LoginActivity")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
                ((MainActivity) getContext()).finish();
            }
        } else {
            UtilToast.showToast(getActivity(),msg);
        }
    }

    /**
     * Only delegates; refreshes happen in onHiddenChanged, not on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }


}
