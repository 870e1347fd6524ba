/*
 * Loads the notice list for the token from ExpressApi and passes the list, or a failure message,
 * to a NoticeListPresenter. getNoticeList replaces the previous request in the inherited composite
 * and subscribes with a 15-second timeout. Each response or error calls hideProgress before the
 * success or failure callback.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.beans.NoticeListBean;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.presenter.NoticeListPresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class NoticeListModelImpl extends BaseModelImpl implements BaseModel.NoticeListModel {
    /**
     * API proxy created in both constructors.
     */
    private ExpressApi serviceAccount;
    /**
     * Latest notice-list request; null before the first call.
     */
    private Subscription subscription;
    /**
     * Callback target, set only by the one-argument constructor.
     */
    private NoticeListPresenter noticeListPresenterImpl;

    public NoticeListModelImpl() {
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    public NoticeListModelImpl(NoticeListPresenter noticeListPresenterImpl) {
        this.noticeListPresenterImpl = noticeListPresenterImpl;
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    @Override
    public void getNoticeList(String token) {
        // The token is the only request parameter; there is no paging or filter.
        Observable<BaseJson<List<NoticeListBean>>> observable = serviceAccount.getNoticeList(token);
        // Before a new request is stored, the previous one is handed to composite.remove.
        if (subscription != null) {
            composite.remove(subscription);
        }
        // 15秒超时，后台线程请求，主线程回调
        subscription = observable.timeout(15, TimeUnit.SECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseJson<List<NoticeListBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception text is printed only; the presenter always gets the same
                        // fixed failure text.
                        String s = e.getMessage();

                        System.out.println("e.getMessage()==" + s);

                        noticeListPresenterImpl.hideProgress();
                        noticeListPresenterImpl.onFailure("数据或网络异常");
                    }

                    @Override
                    public void onNext(BaseJson<List<NoticeListBean>> response) {
                        // Code 200 sends the data list to onSuccess; any other code sends the
                        // server's msg to onFailure.
                        int code = response.getCode();
                        String err_msg = response.getMsg();
                        noticeListPresenterImpl.hideProgress();
                        if (200 == code) {
                            List<NoticeListBean> noticeListBeans = response.getData();
                            noticeListPresenterImpl.onSuccess(noticeListBeans);
                        } else {
                            noticeListPresenterImpl.onFailure(err_msg);
                        }
                    }
                });
        composite.add(subscription);
    }
}
