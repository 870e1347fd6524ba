package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.beans.NoticeListBean;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.presenter.NoticeListPresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.b_2;
import rx.h;
import rx.i;

public class NoticeListModelImpl extends BaseModelImpl implements BaseModel.NoticeListModel {
    private ExpressApi serviceAccount;
    /**
     * Only the latest notice-list request is kept in this field.
     */
    private i subscription;
    private NoticeListPresenter noticeListPresenterImpl;

    public NoticeListModelImpl() {
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    /**
     * Callbacks go to this presenter. An instance built with the no-argument constructor has none.
     */
    public NoticeListModelImpl(NoticeListPresenter noticeListPresenterImpl) {
        this.noticeListPresenterImpl = noticeListPresenterImpl;
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    @Override
    public void getNoticeList(String token) {
        b_2<BaseJson<List<NoticeListBean>>> observable = serviceAccount.getNoticeList(token);
        // Before a new request is stored, the previous one is handed to composite.b.
        if (subscription != null) {
            composite.b(subscription);
        }
        // 15秒超时，后台线程请求，主线程回调
        subscription = observable.b(15, TimeUnit.SECONDS)
                .b(rx.e.a.b())
                .a(rx.android.b.a.a())
                .b(new h<BaseJson<List<NoticeListBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The cause is only printed. The user sees the fixed text passed to
                        // onFailure.
                        String s = e.getMessage();

                        System.out.println("e.getMessage()==" + s);

                        noticeListPresenterImpl.hideProgress();
                        noticeListPresenterImpl.onFailure("数据或网络异常");
                    }

                    @Override
                    public void onNext(BaseJson<List<NoticeListBean>> response) {
                        int code = response.getCode();
                        String err_msg = response.getMsg();
                        noticeListPresenterImpl.hideProgress();
                        // Only a body code of 200 delivers the list. The data is passed on as
                        // returned, even if it is null or empty.
                        if (200 == code) {
                            List<NoticeListBean> noticeListBeans = response.getData();
                            noticeListPresenterImpl.onSuccess(noticeListBeans);
                        } else {
                            noticeListPresenterImpl.onFailure(err_msg);
                        }
                    }
                });
        composite.a(subscription);
    }
}
