/*
 * Loads one page of SMS templates matching a keyword, and deletes a template by id; both go
 * through ExpressApi and pass results to a TemplateListPresenter. Both requests have the same
 * shape: they run on the IO scheduler with a 15 second timeout and deliver on the Android main
 * thread. Each callback then hides loading and branches on the response code, where 200 is
 * success. List failures go to onError and removal failures to onRemoveError, so the view can tell
 * a failed load from a failed delete. Each operation has its own subscription field, so a delete
 * and a list load can be in flight together.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.beans.RemoveTemplateResponse;
import com.brirolor.expressassistant.beans.TemplateBean;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.presenter.TemplateListPresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class GetTemplateListModelImpl extends BaseModelImpl implements BaseModel.GetTemplateListModel {
    private ExpressApi serviceAccount;
    private TemplateListPresenter getTemplateListPresenter;
    /**
     * Subscription of the latest list request; each call removes it from composite before
     * replacing it.
     */
    private Subscription subscriptionGetTemplateList;
    private Subscription subscriptionRemoveTemplate;

    public GetTemplateListModelImpl() {
        this.serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    public GetTemplateListModelImpl(TemplateListPresenter getTemplateListPresenter) {
        this.getTemplateListPresenter = getTemplateListPresenter;
        this.serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    @Override
    public void getTemplatelist(String token, String words, String pageindex, String pagenum) {
        Observable<BaseJson<List<TemplateBean>>> observable = this.serviceAccount.getSmsTemplateList(token,words,pageindex,pagenum);
        if (this.subscriptionGetTemplateList != null) {
            composite.remove(this.subscriptionGetTemplateList);
        }
        this.subscriptionGetTemplateList = observable.timeout(15L, TimeUnit.SECONDS).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseJson<List<TemplateBean>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                getTemplateListPresenter.hideLoading();
                getTemplateListPresenter.onError("数据或网络异常");
            }

            @Override
            public void onNext(BaseJson<List<TemplateBean>> sendMsgResponseBaseJson) {
                int code = sendMsgResponseBaseJson.getCode();
                String msg = sendMsgResponseBaseJson.getMsg();
                getTemplateListPresenter.hideLoading();
                // On 200 the data list goes to onTemplatesLoaded as is; nothing here checks it for
                // null or emptiness, so an empty page reaches the presenter like any other.
                if (200 == code) {
                    List<TemplateBean> templateBeans = sendMsgResponseBaseJson.getData();
                    getTemplateListPresenter.onTemplatesLoaded(templateBeans);
                } else {
                    getTemplateListPresenter.onError(msg);
                }
            }
        });
        composite.add(this.subscriptionGetTemplateList);
    }

    @Override
    public void removeTemplate(String id, String token) {
        // The arguments are id then token, the reverse of the list call's token-first order; both
        // are strings, so swapping them would still compile.
        Observable<BaseJson<RemoveTemplateResponse>> observableRemove = this.serviceAccount.removeSmsTemplate(id,token);
        if (this.subscriptionRemoveTemplate != null) {
            composite.remove(this.subscriptionRemoveTemplate);
        }
        this.subscriptionRemoveTemplate = observableRemove.timeout(15L, TimeUnit.SECONDS).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseJson<RemoveTemplateResponse>>() {
            @Override
            public void onCompleted() {
            }

            // A failed removal clears the loading indicator and reports a fixed generic removal
            // error to the presenter.
            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                getTemplateListPresenter.hideLoading();
                getTemplateListPresenter.onRemoveError("数据或网络异常");
            }

            @Override
            public void onNext(BaseJson<RemoveTemplateResponse> sendMsgResponseBaseJson) {
                int code = sendMsgResponseBaseJson.getCode();
                String msg = sendMsgResponseBaseJson.getMsg();
                getTemplateListPresenter.hideLoading();
                // The RemoveTemplateResponse body is never read; only the code decides between
                // onRemoveSuccess and onRemoveError with the server's msg.
                if (200 == code) {
                    getTemplateListPresenter.onRemoveSuccess();
                } else {
                    getTemplateListPresenter.onRemoveError(msg);
                }
            }
        });
        composite.add(this.subscriptionRemoveTemplate);
    }
}
