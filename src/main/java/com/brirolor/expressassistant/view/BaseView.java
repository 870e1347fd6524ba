/*
 * Declares the callbacks that presenters call on screens. Every nested interface extends the raw
 * BaseView, so each screen also implements showLoading and hideLoading. A presenter typed on one
 * nested interface can call exactly its methods plus those two. Nested interfaces are implicitly
 * public and static and are referred to as BaseView.LoginView and so on. Many results are typed as
 * Object, which leaves the cast to the implementing screen.
 */
package com.brirolor.expressassistant.view;

import com.brirolor.expressassistant.beans.AudioTemplateBean;
import com.brirolor.expressassistant.beans.ContactBean;
import com.brirolor.expressassistant.beans.GoodListBean;
import com.brirolor.expressassistant.beans.MeInofoBean;
import com.brirolor.expressassistant.beans.MsgListBean;
import com.brirolor.expressassistant.beans.MsgManageRecordSummaryData;
import com.brirolor.expressassistant.beans.MsgReplyListBean;
import com.brirolor.expressassistant.beans.NoticeListBean;
import com.brirolor.expressassistant.beans.OrderListBean;
import com.brirolor.expressassistant.beans.OrderListResponseBean;
import com.brirolor.expressassistant.beans.ResultBean;
import com.brirolor.expressassistant.beans.SignNameBean;
import com.brirolor.expressassistant.beans.StoreTotalListBean;
import com.brirolor.expressassistant.beans.TemplateBean;
import com.brirolor.expressassistant.beans.TimerListBean;
import com.brirolor.expressassistant.beans.UploadAudioResponseData;
import com.brirolor.expressassistant.beans.UserStoreSwitchBean;
import com.brirolor.expressassistant.beans.VoiceListBean;
import com.brirolor.expressassistant.beans.WechatListBean;
import com.brirolor.expressassistant.beans.WechatRecordSummaryData;
import com.brirolor.expressassistant.models.RedPackageResponse;

import java.util.List;

/**
 * Base view contract: the loading state. Each nested interface declares the callbacks of the
 * screens that implement it; an interface shared by several screens holds only what they all
 * declare.
 */
public interface BaseView<T> {
    /**
     * Most presenters here call this when a request starts. Its partner hideLoading is forwarded
     * from a separate hideLoading or hideProgress method, not from the success or failure
     * callbacks.
     */
    public void showLoading();
    public void hideLoading();
    /**
     * Used by LoginPresenter, which delivers a DataResponse through onSuccess.
     */
    public interface LoginView extends BaseView{
        /**
         * Typed as Object, so an implementation has to cast before it can reach the response's
         * fields.
         */
        public void onSuccess(Object data);
        public void onFailure(String msg);
    }

    /**
     * The register screen: verify code sent, register result and errors.
     */
    interface RefreshView extends BaseView{
        /**
         * onRegisterFail carries no message, unlike onError, so a failed registration gives the
         * screen no text to show.
         */
        public void onDataLoaded(Object data);
        public void onSendSuccess();
        public void onError(String msg);
        public void onRegisterSuccess();
        public void onRegisterFail();
    }

    /**
     * onEmpty takes an Object rather than a String, so the screen has to convert whatever it
     * receives before it can display it.
     */
    public interface SelectView extends BaseView{
        public void onSignOutSuccess();
        public void onTokenError(String msg);
        public void onEmpty(Object msg);

    }

    /**
     * handleResult receives an untyped result, while showMessage and showToast both take plain
     * text; a screen must implement all five methods declared here.
     */
    public interface DialogView extends BaseView{
        public void handleResult(Object result);
        public void onResetSuccess();
        public void showMessage(String msg);
        public void onSendCodeSuccess();
        public void showToast(String message);
    }

    public interface ToastView extends BaseView{
        public void onTwoDayNoticeLoaded(Object data);
        public void handleLoginMessage(String msg);
    }

    /**
     * Has two String error callbacks, onError and onLoadError, and a screen must implement both
     * even if it treats them the same way.
     */
    public interface TemplateView extends BaseView{
        public void onResult(Object data);
        public void onDeleteSuccess();
        public void onTemplatesLoaded(List<TemplateBean> list);
        public void onError(String msg);
        public void onLoadError(String msg);
    }

    public interface ErrorView extends BaseView{
        public void onDataReceived(Object data);
        public void onSaveSuccess();
        public void showMessage(String msg);
    }

    public interface SignNameView extends BaseView{
        public void showSignNames(SignNameBean bean);
        /**
         * Redeclares the inherited hideLoading; the override adds no new contract, so implementers
         * still see a single method.
         */
        @Override
        public void hideLoading();
    }

    /**
     * Upload errors go to showError; errors saving the template go to showMessage.
     */
    public interface UploadAudioView extends BaseView{
        public void onDataReceived(Object data);
        public void onUploadSuccess(UploadAudioResponseData data);
        public void showError(String data);
        public void onCreateSuccess();
        public void showMessage(String data);
        /**
         * Like SignNameView, this redeclares hideLoading without changing it.
         */
        @Override
        public void hideLoading();
    }

    public interface AudioTemplateView extends BaseView{
        public void onDataReceived(Object data);
        public void showTemplates(List<AudioTemplateBean> data);
        public void onDeleteSuccess();
        public void showMessage(String data);
    }

    /**
     * showSuccess carries no data; only failures come with text.
     */
    public interface AudioGroupCallView extends BaseView {
        public void showError(String data);
        public void showSuccess();
    }

    /**
     * MsgSendGroupPresenter calls showSendSuccess after both SMS and WeChat sends and showError
     * for both failures, so the screen gets no hint about which channel was used.
     */
    public interface MsgSendGroupView extends BaseView {
        public void showSendSuccess();
        public void showError(String msg);
    }

    public interface ContactSelectView extends BaseView {
        public void onSettingSuccess();
        public void onSettingFailed(String error);
    }

    /**
     * Shared by the SMS and WeChat record screens for the voice group call and the resend.
     */
    public interface GroupView extends BaseView {
        public void onSendSuccess();
        public void onResendSuccess();
        public void showMessage(String msg);
    }

    /**
     * The voice summary: showSummary receives the summary data, showNotice its error.
     */
    public interface EmptyView extends BaseView {
        public void onComplete();
        public void showSummary(Object data);
        public void showNotice(String msg);
    }

    /**
     * Declares two String error callbacks, showError and onListError, and a screen must implement
     * both.
     */
    public interface VoiceListView extends BaseView {
        public void showVoiceList(List<VoiceListBean> voiceListBeans);
        public void showError(String msg);
        public void onListError(String msg);
    }

    public interface TemplateSelectView extends BaseView {
        public void showResendSuccess();
        public void showWarning(String msg);
    }

    /**
     * Next to the typed onRecordsLoaded, onDataLoaded takes an untyped payload and onNoData takes
     * none. Text goes to showError, showNotice or showToast.
     */
    public interface WechatListView extends BaseView {
        public void onRecordsLoaded(List<WechatListBean> wechatListBeans);
        public void showError(String msg);
        public void onDataLoaded(Object data);
        public void onNoData();
        public void showNotice(String msg);
        public void showToast(String msg);
    }

    /**
     * Shaped like MsgManageRecordSummaryView, but it takes WechatRecordSummaryData and names its
     * text callback showInfo.
     */
    public interface WechatSummaryView extends BaseView {
        public void showSummary(WechatRecordSummaryData data);
        public void showInfo(String msg);
    }

    /**
     * MsgReplyListPresenter delivers the typed reply list through onListLoaded and its failure
     * text through onFailure.
     */
    public interface MsgReplyListView extends BaseView {
        public void onSuccess(Object data);
        public void onListLoaded(List<MsgReplyListBean> msgReplyListBeans);
        public void onFailure(String msg);
    }

    /**
     * MeInfoPresenter sends the profile bean to showMeInfo and the model's error text to
     * showError.
     */
    public interface MeInfoView extends BaseView {
        public void showMeInfo(MeInofoBean meInofoBean);
        public void showError(String msg);
    }

    public interface GoodListView extends BaseView {
        public void onGoodsLoaded(List<GoodListBean> goodListBeans);
        public void showErrorMessage(String msg);
    }

    public interface NoticeListView extends BaseView{
        public void onDataLoaded(Object data);
        public void showMessage(String msg);
        public void showNotices(List<NoticeListBean> noticeListBeans);
    }

    /**
     * Load errors go to showError, reschedule errors to showWarning and cancel errors to
     * showMessage.
     */
    public interface TimerListView extends BaseView{
        public void onDataReceived(Object data);
        public void showTimerList(List<TimerListBean> timerListBeans);
        public void reloadTimerList();
        public void showMessage(String msg);
        public void onSendSuccess();
        public void showError(String msg);
        public void showWarning(String msg);
    }

    public interface SimpleView extends BaseView{
        public void onDataReceived(Object data);
        public void onSendSuccess();
        public void showMessage(String msg);
    }

    /**
     * The payment result is typed as Object, matching PaymentPresenter.onSuccess.
     */
    public interface PaymentView extends BaseView{
        public void onPayOrderReceived(Object response);
        public void showError(String msg);
        public void onPayDataReceived(Object data);
        public void showToast(String msg);
    }

    public interface StoreTotalView extends BaseView{
        public void onRawData(Object object);
        public void showStoreList(List<StoreTotalListBean> storeTotalListBeans);
        public void showToast(String msg);
    }

    /**
     * RedPackageResponse comes from the models package, not from beans like the other result types
     * here.
     */
    public interface RedPackageView extends BaseView{
        public void showRedPackages(RedPackageResponse redPackageResponse);
        public void showError(String msg);
    }

    /**
     * Failures come with text through onAddFailure, while onAddSuccess carries none.
     */
    public interface ActionView extends BaseView{
        public void onAddSuccess();
        public void onAddFailure(String msg);
        public void onDataReceived(Object data);
    }

    /**
     * Adds only showMessage to the two loading methods.
     */
    public interface FormView extends BaseView{
        public void showMessage(String msg);
    }

    public interface ResultView extends BaseView {
        public void updateDotStatus(ResultBean result);
        public void handleToastError(String msg);
    }

    /**
     * Has three String callbacks for problems (showErrorMessage, onFailure and showWarningMessage)
     * and an untyped handleData next to the typed showContacts.
     */
    public interface ContactListView extends BaseView {
        public void showContacts(List<ContactBean> contactBeans);
        public void showErrorMessage(String msg);
        public void onFailure(String msg);
        public void handleData(Object data);
        public void onFinished();
        public void showWarningMessage(String msg);
    }

    /**
     * Has no general showError; a failed switch query goes to showToast.
     */
    public interface StoreSwitchView extends BaseView {
        public void showStoreSwitch(UserStoreSwitchBean bean);
        public void showToast(String msg);
    }

    /**
     * Shared by PhoneInfoEditPresenter and PhoneInfoRecordEditPresenter: an insert or edit ends in
     * onUpdateSuccess, a delete in onDeleteSuccess, every error in showMessage.
     */
    public interface PhoneInfoView extends BaseView {
        public void onUpdateSuccess();
        /**
         * Of the two shared presenters, only PhoneInfoRecordEditPresenter reaches this, through
         * onDeletePhoneInfoSuccess.
         */
        public void onDeleteSuccess();
        public void showMessage(String msg);
    }

    /**
     * OutStoreRecordManagePresenter uses showOrderList for results and showError for failures; an
     * implementation still has to provide every other method declared here.
     */
    public interface OutStoreRecordView extends BaseView{
        public void showOrderList(List<OrderListBean> orderListBeans);
        public void showError(String msg);
        public void onMessage(String msg);
        public void handleData(Object data);
        public void showToast(String msg);
        public void showHint(String msg);
        public void onEmpty();
        public void onLoadFailed(String msg);
    }

    /**
     * OutStoreManagePresenter passes the whole OrderListResponseBean to onOrderListLoaded and
     * failure text to showErrorToast.
     */
    public interface OutStoreManageView extends BaseView{
        public void onOrderListLoaded(OrderListResponseBean orderListBeans);
        public void showErrorToast(String msg);
        public void onDataReceived(Object obj);
        public void showWarningToast(String msg);
        public void onTipMessage(String msg);
        public void onRequestFailed(String msg);
        public void onNoDataShown();
    }

    public interface OutStoreEditView extends BaseView{
        public void onOperationSuccess();
        public void showMessage(String msg);
    }

    /**
     * MsgManageRecordSummaryPresenter calls showSummary and onQueryError. MsgManageRecordListView
     * also declares onQueryError with the same signature, so one screen implementing both needs
     * only one such method.
     */
    public interface MsgManageRecordSummaryView extends BaseView {
        public void showSummary(MsgManageRecordSummaryData data);
        public void onQueryError(String msg);
    }

    /**
     * Also declares the SMS record screen's own send, resend and call callbacks.
     */
    public interface MsgManageRecordListView extends BaseView {
        /**
         * MsgManageRecordListPresenter delivers a page of records here as a List of MsgListBean.
         * Its query errors go to onQueryError, separate from the send, resend and call errors.
         */
        public void showMsgList(List<MsgListBean> data);
        public void onQueryError(String msg);
        public void onUnknownResult(Object data);
        public void onSendError(String msg);
        public void onResendError(String msg);
        public void onCallError(String msg);
        public void onFinish();
    }
}
