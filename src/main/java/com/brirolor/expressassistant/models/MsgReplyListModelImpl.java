/*
 * Fetches the replies to messages for one phone number within a start and end time from the
 * ExpressApi service and reports the result to a MsgReplyListPresenter. getMsgReplyList builds the
 * request and passes the previous one to the inherited composite. It then subscribes with a
 * 15-second timeout and registers the new subscription there. Each response or error first calls
 * hideProgress on the main thread, then either onSuccess with the reply list or onFailure with a
 * message.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.beans.MsgReplyListBean;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.presenter.MsgReplyListPresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * ****************************
 * <p/>
 * 注释说明：留言回复列表
 * <p/>
 * ****************************
 */
public class MsgReplyListModelImpl extends BaseModelImpl implements BaseModel.MsgReplyListModel {
    /**
     * API proxy created through ApiServiceFactory in both constructors; every request in this
     * class goes through it.
     */
    private ExpressApi serviceAccount;
    /**
     * Receives every result callback; only the one-argument constructor sets it.
     */
    private MsgReplyListPresenter msgReplyListPresenterImpl;
    /**
     * The latest reply-list request, kept so that the next call can pass it to composite.remove;
     * null until the first call.
     */
    private Subscription subscription;

    public MsgReplyListModelImpl() {
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    public MsgReplyListModelImpl(MsgReplyListPresenter msgReplyListPresenterImpl) {
        this.msgReplyListPresenterImpl = msgReplyListPresenterImpl;
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    @Override
    public void getMsgReplyList(String end_time, String start_time, String phone_number, String token) {
        // getSmsReplies takes the end time before the start time, the same order as this method's
        // own parameters.
        Observable<BaseJson<List<MsgReplyListBean>>> observable = serviceAccount.getSmsReplies(end_time, start_time, phone_number, token);
        // A repeated call hands the previous request to composite.remove before the new one is stored,
        // so each field tracks at most one request.
        if (subscription != null) {
            composite.remove(subscription);
        }
        // 15秒超时，后台线程请求，主线程回调
        subscription = observable.timeout(15, TimeUnit.SECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseJson<List<MsgReplyListBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception text is only printed. The presenter gets a fixed message
                        // instead, so a timeout and a network fault look the same to it.
                        String s = e.getMessage();

                        System.out.println("e.getMessage()==" + s);

                        msgReplyListPresenterImpl.hideProgress();
                        msgReplyListPresenterImpl.onFailure("数据或网络异常");
                    }

                    @Override
                    public void onNext(BaseJson<List<MsgReplyListBean>> response) {
                        // Only code 200 counts as success and hands the data list to onSuccess.
                        // Any other code, for example 500, passes the server's msg to onFailure
                        // unchanged.
                        int code = response.getCode();
                        String err_msg = response.getMsg();
                        msgReplyListPresenterImpl.hideProgress();
                        if (200 == code) {
                            List<MsgReplyListBean> msgReplyListBeans = response.getData();
                            msgReplyListPresenterImpl.onSuccess(msgReplyListBeans);
                        } else {
                            msgReplyListPresenterImpl.onFailure(err_msg);
                        }
                    }
                });
        // Registered with composite after subscribing, so it is the stored subscription that
        // composite.remove removes on the next call.
        composite.add(subscription);
    }
}
