/*
 * Requests one page of WeChat send records, filtered by phone, time range and status, and delivers
 * the list to a WechatRecordPresenter. wechatRecordList forwards its arguments to
 * ExpressApi.getWechatRecordList and keeps one subscription in the inherited composite. The
 * request runs on the IO scheduler with a 15-second timeout, and callbacks arrive on the main
 * thread. hideLoading precedes onWechatListLoaded for code 200 and precedes onError for every
 * failure.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.beans.WechatListBean;
import com.brirolor.expressassistant.presenter.WechatRecordPresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class WechatRecordListModelImpl extends BaseModelImpl implements BaseModel.WechatRecordListModel {

    /**
     * Only the one-argument constructor sets this; both callbacks call into it.
     */
    private WechatRecordPresenter wechatRecordListPresenterImpl;
    private ExpressApi serviceAccount;

    private Subscription subscription;
    public WechatRecordListModelImpl() {
        this.serviceAccount =  ApiServiceFactory.create(ExpressApi.class);
    }

    public WechatRecordListModelImpl(WechatRecordPresenter wechatRecordListPresenterImpl) {
        this.serviceAccount =  ApiServiceFactory.create(ExpressApi.class);
        this.wechatRecordListPresenterImpl = wechatRecordListPresenterImpl;
    }
    @Override
    public void wechatRecordList(String page_size,String page,String phone,String start_time,String end_time,String status,String token) {
        Observable<BaseJson<List<WechatListBean>>> newsCall = serviceAccount.getWechatRecordList(page_size,page,phone,start_time,end_time,status, token);
        // The previous page request's subscription goes to composite.remove before the field is
        // reassigned.
        if (subscription != null) {
            composite.remove(subscription);
        }

        // After 15 seconds without a response, the timeout routes an error to onError, which
        // reports the fixed text.
        subscription = newsCall.timeout(15L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseJson<List<WechatListBean>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The message printed here may be null; the presenter never receives it.
                String errorMsg = e.getMessage();
                System.out.println("e.getMessage()=="+errorMsg);
                WechatRecordListModelImpl.this.wechatRecordListPresenterImpl.hideLoading();
                WechatRecordListModelImpl.this.wechatRecordListPresenterImpl.onError("数据或网络异常");
            }

            @Override
            public void onNext(BaseJson<List<WechatListBean>> response) {
                int code = response.getCode();
                String msg = response.getMsg();
                WechatRecordListModelImpl.this.wechatRecordListPresenterImpl.hideLoading();
                // Code 200 forwards getData() unchanged, including an empty or null list. Any
                // other code, e.g. 500, sends the server's msg to onError.
                if (200 == code) {
                    List<WechatListBean> signListBean = response.getData();
                    WechatRecordListModelImpl.this.wechatRecordListPresenterImpl.onWechatListLoaded(signListBean);
                    return;
                }
                WechatRecordListModelImpl.this.wechatRecordListPresenterImpl.onError(msg);
            }
        });
        composite.add(subscription);
    }
}
