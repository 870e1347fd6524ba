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
 * Base view contract. T is the payload type for showData. The nested interfaces extend the raw
 * BaseView, so their showData takes Object.
 */
public interface BaseView<T> {
    public void showData(T data);
    public void showLoading();
    public void hideLoading();
    /**
     * Used by LoginPresenter, which delivers a DataResponse through showData.
     */
    public interface LoginView extends BaseView{
        public void showError(String msg);
    }

    /**
     * For pull-to-refresh lists. Both finishRefresh and finishLoadMore exist so that each
     * gesture's indicator can be ended on its own.
     */
    interface RefreshView extends BaseView{
        public void finishRefresh();
        public void showError(String msg);
        public void showEmpty();
        public void finishLoadMore();
    }

    public interface SelectView extends BaseView{
        public void showError(String msg);
        public void showEmpty();

    }

    public interface DialogView extends BaseView{
        public void showDialog();
        public void showError(String msg);
        public void showDialogText(String msg);
        public void dismissDialog();
    }

    public interface ToastView extends BaseView{
        public void showToast(String msg);
    }

    public interface TemplateView extends BaseView{
        public void showError(String msg);
        public void showTemplates(List<TemplateBean> list);
        public void showEmpty();
    }

    public interface ErrorView extends BaseView{
        public void showError(String msg);
        public void clearError();
    }

    public interface SignNameView extends BaseView{
        public void showSignName(SignNameBean bean);
        @Override
        public void hideLoading();
    }

    /**
     * Separates upload errors from general errors so the view can tell them apart.
     */
    public interface UploadAudioView extends BaseView{
        public void showUploadStart();
        public void showUploadSuccess(UploadAudioResponseData data);
        public void showError(String data);
        public void showUploadError(String data);
        @Override
        public void hideLoading();
    }

    public interface AudioTemplateView extends BaseView{
        public void showEmpty();
        public void showError(String data);
        public void showTemplates(List<AudioTemplateBean> data);
    }

    public interface AudioGroupCallView extends BaseView {
        public void showError(String data);
        public void showSuccess();
    }

    /**
     * showSendError has no message. The presenter calls it for send failures, separately from
     * showError.
     */
    public interface MsgSendGroupView extends BaseView {
        public void showError(String msg);
        public void showSendError();
    }

    public interface ContactSelectView extends BaseView {
        public void showError(String msg);
        public void showEmpty();
    }

    public interface GroupView extends BaseView {
        public void showError(String msg);
        public void showEmpty();
    }

    /**
     * Adds nothing to BaseView, so implementers only provide showData and the loading methods.
     */
    public interface EmptyView extends BaseView {

    }

    public interface VoiceListView extends BaseView {
        public void showError(String msg);
        public void showVoices(List<VoiceListBean> voiceListBeans);
    }

    public interface TemplateSelectView extends BaseView {
        public void showError(String msg);
        public void showEmpty();
    }

    public interface WechatListView extends BaseView {
        public void showError(String msg);
        public void showWechatList(List<WechatListBean> wechatListBeans);
    }

    public interface WechatSummaryView extends BaseView {
        public void showSummary(WechatRecordSummaryData data);
        public void showError(String msg);
    }

    public interface MsgReplyListView extends BaseView {
        public void showError(String msg);
        public void showMsgReplies(List<MsgReplyListBean> msgReplyListBeans);
    }

    public interface MeInfoView extends BaseView {
        public void showMeInfo(MeInofoBean meInofoBean);
        public void showError(String msg);
    }

    public interface GoodListView extends BaseView {
        public void showGoods(List<GoodListBean> goodListBeans);
        public void showError(String msg);
    }

    public interface NoticeListView extends BaseView{
        public void showError(String msg);
        public void showNotices(List<NoticeListBean> noticeListBeans);
    }

    /**
     * Keeps load errors and save errors apart, and pairs showEmpty with hideEmpty.
     */
    public interface TimerListView extends BaseView{
        public void showError(String msg);
        public void showTimers(List<TimerListBean> timerListBeans);
        public void showLoadError(String msg);
        public void showSaveError(String msg);
        public void showEmpty();
        public void hideEmpty();
    }

    public interface SimpleView extends BaseView{
        public void showSuccess();
        public void showError(String msg);
    }

    /**
     * The payment result is typed as Object, matching PaymentPresenter.onPaySuccess.
     */
    public interface PaymentView extends BaseView{
        public void showPayment(Object response);
        public void showError(String msg);
    }

    public interface StoreTotalView extends BaseView{
        public void showError(String msg);
        public void showStoreTotal(List<StoreTotalListBean> storeTotalListBeans);
    }

    public interface RedPackageView extends BaseView{
        public void showRedPackage(RedPackageResponse redPackageResponse);
        public void showError(String msg);
    }

    public interface ActionView extends BaseView{
        public void showSuccess();
        public void showError(String msg);
    }

    public interface FormView extends BaseView{
        public void showError(String msg);
        public void clearForm();
    }

    public interface ResultView extends BaseView {
        public void showResult(ResultBean result);
        public void showError(String msg);
    }

    public interface ContactListView extends BaseView {
        public void showError(String msg);
        public void showContacts(List<ContactBean> contactBeans);
    }

    /**
     * Has no general showError, only showSwitchError.
     */
    public interface StoreSwitchView extends BaseView {
        public void showStoreSwitch(UserStoreSwitchBean bean);
        public void showSwitchError(String msg);
    }

    /**
     * Shared by PhoneInfoEditPresenter and PhoneInfoRecordEditPresenter, with separate callbacks
     * for insert, edit and delete.
     */
    public interface PhoneInfoView extends BaseView {
        public void showInsertError(String msg);
        public void showEditError(String msg);
        public void showDeleteError(String msg);
        public void showEditSuccess();
        public void showInsertSuccess();
        public void showDeleteSuccess();
    }

    public interface OutStoreRecordView extends BaseView{
        public void showOrders(List<OrderListBean> orderListBeans);
        public void showError(String msg);
    }

    /**
     * Receives the whole response bean, while OutStoreRecordView receives only a list.
     */
    public interface OutStoreManageView extends BaseView{
        public void showOrderList(OrderListResponseBean orderListBeans);
        public void showError(String msg);
    }

    public interface OutStoreEditView extends BaseView{
        public void showError(String msg);
        public void showSuccess();
    }

    public interface MsgManageRecordSummaryView extends BaseView {
        public void showSummary(MsgManageRecordSummaryData data);
        public void showError(String msg);
    }

    public interface MsgManageRecordListView extends BaseView {
        public void showMsgList(List<MsgListBean> data);
        public void showError(String msg);
    }
}
