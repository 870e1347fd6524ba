/*
 * Sends a group notification either as text messages through sendSmsMass or as WeChat messages
 * through sendWechatMass, with the same parameters except msg_type. The two paths keep separate
 * subscription fields, so requests of both kinds can be pending at once, and each call replaces
 * only its own kind's earlier request in the inherited composite. Results reach the presenter
 * through a separate pair of success and failure callbacks for each channel, always after
 * hideProgress. Only the response code and msg are used, never its data.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.beans.MsgSendGroupResponse;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.presenter.MsgSendGroupPresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * ****************************
 * <p/>
 * 注释说明：群发短信与微信通知
 * <p/>
 * ****************************
 */
public class MsgSendGroupModelImpl extends BaseModelImpl implements BaseModel.MsgSendGroupModel {
    /**
     * API proxy shared by both send paths, created in either constructor.
     */
    private ExpressApi serviceAccount;
    /**
     * Target of all callbacks for both channels; only the one-argument constructor sets it.
     */
    private MsgSendGroupPresenter msgSendPresenterImpl;
    /**
     * Latest text-message send, replaced by the next sendMsgGroup call.
     */
    private Subscription subscriptionSendMsg;
    /**
     * Latest WeChat send, replaced by the next sendWeChatGroup call and left untouched by
     * sendMsgGroup.
     */
    private Subscription subscriptionSendWechat;

    public MsgSendGroupModelImpl() {
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    public MsgSendGroupModelImpl(MsgSendGroupPresenter msgSendPresenterImpl) {
        this.msgSendPresenterImpl = msgSendPresenterImpl;
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    /**
     * Forwards its eleven string arguments unchanged and in the same order to sendSmsMass.
     * msg_type is the one argument the WeChat path does not take.
     */
    @Override
    public void sendMsgGroup(String send_time, String is_message, String number, String phone, String delivery,
                             String sms_template_id, String unId, String is_wechat, String token, String msg_type, String orderNum) {
        Observable<BaseJson<MsgSendGroupResponse>> observable = serviceAccount.sendSmsMass(send_time, is_message, number, phone, delivery,
                sms_template_id, unId, is_wechat, token, msg_type, orderNum);
        // Only the earlier text-message request is handed to composite.remove. A pending WeChat request
        // stays registered.
        if (subscriptionSendMsg != null) {
            composite.remove(subscriptionSendMsg);
        }
        // 15秒超时，后台线程请求，主线程回调
        subscriptionSendMsg = observable.timeout(15, TimeUnit.SECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseJson<MsgSendGroupResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors and timeouts hide the progress indicator and report through
                    // onSendMsgFailure.
                    @Override
                    public void onError(Throwable e) {
                        msgSendPresenterImpl.hideProgress();
                        msgSendPresenterImpl.onSendMsgFailure("数据或网络异常");
                    }

                    @Override
                    public void onNext(BaseJson<MsgSendGroupResponse> uploadMsgResponse) {
                        // Code 200 means the send was accepted, and onSendMsgSuccess gets no
                        // payload. Any other code passes the server's msg to onSendMsgFailure.
                        int code = uploadMsgResponse.getCode();
                        String msg = uploadMsgResponse.getMsg();
                        msgSendPresenterImpl.hideProgress();
                        if (200 == code) {
                            msgSendPresenterImpl.onSendMsgSuccess();
                        } else {
                            msgSendPresenterImpl.onSendMsgFailure(msg);
                        }
                    }
                });
        composite.add(subscriptionSendMsg);
    }

    /**
     * Mirrors sendMsgGroup with ten arguments and no msg_type. It uses its own subscription field,
     * so it never affects a pending text-message request.
     */
    @Override
    public void sendWeChatGroup(String send_time, String is_message, String number, String phone, String delivery,
                                String sms_template_id, String unId, String is_wechat, String token, String orderNum) {
        Observable<BaseJson<MsgSendGroupResponse>> observable = serviceAccount.sendWechatMass(send_time, is_message, number, phone, delivery,
                sms_template_id, unId, is_wechat, token, orderNum);
        // Only an earlier WeChat request is passed to composite.remove here.
        if (subscriptionSendWechat != null) {
            composite.remove(subscriptionSendWechat);
        }
        // 15秒超时，后台线程请求，主线程回调
        subscriptionSendWechat = observable.timeout(15, TimeUnit.SECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseJson<MsgSendGroupResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors and timeouts hide the progress indicator and report through onSendWechatFailure.
                    @Override
                    public void onError(Throwable e) {
                        msgSendPresenterImpl.hideProgress();
                        msgSendPresenterImpl.onSendWechatFailure("数据或网络异常");
                    }

                    @Override
                    public void onNext(BaseJson<MsgSendGroupResponse> uploadMsgResponse) {
                        // Code 200 leads to onSendWechatSuccess with no payload; any other code
                        // hands the server's msg to onSendWechatFailure.
                        int code = uploadMsgResponse.getCode();
                        String msg = uploadMsgResponse.getMsg();
                        msgSendPresenterImpl.hideProgress();
                        if (200 == code) {
                            msgSendPresenterImpl.onSendWechatSuccess();
                        } else {
                            msgSendPresenterImpl.onSendWechatFailure(msg);
                        }
                    }
                });
        composite.add(subscriptionSendWechat);
    }
}
