/*
 * Queries a page of SMS records through ExpressApi.getSmsRecordList, filtered by phone, time range
 * and status, and hands the list to a MsgManageRecordListPresenter. The request runs on the IO
 * scheduler, times out after 15 seconds and calls back on the Android main thread. Unlike its
 * sibling models, a thrown error is reported with the exception's own text instead of a fixed
 * message.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.beans.MsgListBean;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.presenter.MsgManageRecordListPresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class MsgManageRecordListModelImpl extends BaseModelImpl implements BaseModel.MsgManageRecordListModel {
    private ExpressApi serviceAccount;
    private MsgManageRecordListPresenter msgManageRecordListPresenterImpl;
    private Subscription subscription;

    public MsgManageRecordListModelImpl() {
        this.serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    public MsgManageRecordListModelImpl(MsgManageRecordListPresenter msgManageRecordListPresenterImpl) {
        this.msgManageRecordListPresenterImpl = msgManageRecordListPresenterImpl;
        this.serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    @Override
    public void getMsgManageRecordList(String page_size,String phone,String startTime,String endTime,String status,String page,String token) {
        Observable<BaseJson<List<MsgListBean>>> observable = this.serviceAccount.getSmsRecordList(page_size,phone,startTime,endTime,status,page,token);
        if (this.subscription != null) {
            composite.remove(this.subscription);
        }
        this.subscription = observable.timeout(15L, TimeUnit.SECONDS).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseJson<List<MsgListBean>>>() {
            @Override
            public void onCompleted() {
            }

            // Errors are printed, the loading state is hidden and the error is passed to the presenter.
            @Override
            public void onError(Throwable throwable) {
                String s = throwable.getMessage();
                System.out.println("e.getMessage()==" + s);
                msgManageRecordListPresenterImpl.hideLoading();
                // For example, if the exception carries no message, as a plain TimeoutException
                // from the timeout step may not, s is null and its toString() is shown instead.
                msgManageRecordListPresenterImpl.onError(s != null ? s : throwable.toString());
            }

            @Override
            public void onNext(BaseJson<List<MsgListBean>> orderlistResponse) {
                int code = orderlistResponse.getCode();
                String msg = orderlistResponse.getMsg();
                msgManageRecordListPresenterImpl.hideLoading();
                if (200 == code) {
                    List<MsgListBean> msgListBeans = orderlistResponse.getData();
                    // The list goes to onMsgListLoaded as is, with no null or empty check.
                    msgManageRecordListPresenterImpl.onMsgListLoaded(msgListBeans);
                } else {
                    msgManageRecordListPresenterImpl.onError(msg);
                }
            }
        });
        composite.add(this.subscription);
    }
}
