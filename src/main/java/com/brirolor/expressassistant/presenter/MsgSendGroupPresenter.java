/*
 * Starts group sends through MsgSendGroupModelImpl. sendMsgGroup passes eleven string fields,
 * including msg_type, and sendWeChatGroup passes ten without it. Success on either path ends in
 * the view's showSendSuccess, and failure on either path ends in showError. Only the SMS path
 * shows loading, and hideProgress clears it.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.view.BaseView;
import com.brirolor.expressassistant.models.BaseModelImpl;
import com.brirolor.expressassistant.models.MsgSendGroupModelImpl;

/**
 * Presenter for group sending by SMS or WeChat.
 */
public class MsgSendGroupPresenter extends BasePresenter<BaseView.MsgSendGroupView> {

    private MsgSendGroupModelImpl model = new MsgSendGroupModelImpl(this);

    public MsgSendGroupPresenter(BaseView.MsgSendGroupView view) {
        super(view);
    }

    /**
     * Ignores the model passed in and always hands this presenter's own model to the superclass.
     * Any argument, including null, therefore releases the same model.
     */
    @Override
    public void doUnsubscribe(BaseModelImpl baseModelImpl) {
        super.doUnsubscribe(model);
    }

    public void sendMsgGroup(String send_time,String is_message,String number,String phone,String delivery,String sms_template_id,String unId,String is_wechat,String token,String msg_type,String orderNum){
        view.showLoading();
        model.sendMsgGroup(send_time,is_message,number,phone,delivery,sms_template_id,unId,is_wechat,token,msg_type,orderNum);
    }

    public void onSendMsgSuccess(){
        view.showSendSuccess();
    }

    public void onSendMsgFailure(String msg){
        view.showError(msg);
    }

    public void hideProgress() {
        view.hideLoading();
    }

    /**
     * Unlike sendMsgGroup, this shows no loading state before the request and takes no msg_type.
     */
    public void sendWeChatGroup(String send_time,String is_message,String number,String phone,String delivery,String sms_template_id,String unId,String is_wechat,String token,String orderNum){
        model.sendWeChatGroup(send_time,is_message,number,phone,delivery,sms_template_id,unId,is_wechat,token,orderNum);
    }

    public void onSendWechatSuccess(){
        view.showSendSuccess();
    }

    public void onSendWechatFailure(String msg){
        view.showError(msg);
    }
}
