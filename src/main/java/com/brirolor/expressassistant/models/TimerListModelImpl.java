/*
 * Loads the timer list, changes one entry's time and submits a typed request for a set of ids,
 * reporting each result to a TimerListPresenter. getTimerList, editTimer and deleteTimer each
 * build an ExpressApi request and replace their own subscription field in the inherited composite.
 * Each then runs with a 15-second timeout on the IO scheduler, with callbacks on the main thread.
 * All three call hideLoading first in every callback, then route to operation-specific presenter
 * methods, so a failed edit is reported apart from a failed list load. Only response code 200 is
 * treated as success.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.beans.TimerListBean;
import com.brirolor.expressassistant.presenter.TimerListPresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class TimerListModelImpl extends BaseModelImpl implements BaseModel.TimerListModel {

    /**
     * Shared by all three operations. It is set only through the one-argument constructor, and
     * every onError and onNext below dereferences it.
     */
    private TimerListPresenter timerListPresenterImpl;
    private ExpressApi serviceAccount;

    /**
     * Each operation has its own field, so starting an edit never passes a pending list or delete
     * subscription to composite.remove.
     */
    private Subscription subscriptionList,subscriptionEdit,subscriptionDelete;

    public TimerListModelImpl() {
        // Creates just the API service and leaves timerListPresenterImpl null.
        this.serviceAccount =  ApiServiceFactory.create(ExpressApi.class);
    }

    public TimerListModelImpl(TimerListPresenter timerListPresenterImpl) {
        this.serviceAccount =  ApiServiceFactory.create(ExpressApi.class);
        this.timerListPresenterImpl = timerListPresenterImpl;
    }
    @Override // com.brirolor.expressassistant.models.BaseModel.TimerListModel
    public void getTimerList(String token) {
        Observable<BaseJson<List<TimerListBean>>> newsCall = serviceAccount.getCronList(token);
        // The previous list request's subscription goes to composite.remove before the field is
        // reassigned.
        if (subscriptionList != null) {
            composite.remove(subscriptionList);
        }

        // The IO scheduler carries the request itself. observeOn puts onError and onNext on the
        // main thread, so the presenter can update views directly.
        subscriptionList = newsCall.timeout(15L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseJson<List<TimerListBean>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Only the exception's message is printed, and it may be null, for example on a
                // timeout. The presenter gets a fixed text instead of e.getMessage().
                String errorMsg = e.getMessage();
                System.out.println("e.getMessage()=="+errorMsg);
                TimerListModelImpl.this.timerListPresenterImpl.hideLoading();
                TimerListModelImpl.this.timerListPresenterImpl.onListError("数据或网络异常");
            }

            @Override
            public void onNext(BaseJson<List<TimerListBean>> response) {
                int code = response.getCode();
                String msg = response.getMsg();
                TimerListModelImpl.this.timerListPresenterImpl.hideLoading();
                // With code 200, getData() goes straight to onTimerListLoaded, and no null or
                // empty check is made. Any other code, e.g. 403, sends the server msg to
                // onListError.
                if (200 == code) {
                    List<TimerListBean> timerListBean = response.getData();
                    TimerListModelImpl.this.timerListPresenterImpl.onTimerListLoaded(timerListBean);
                    return;
                }
                TimerListModelImpl.this.timerListPresenterImpl.onListError(msg);
            }
        });
        composite.add(subscriptionList);
    }

    @Override
    public void editTimer(String id,String time, String token) {
        // id and time are passed to editCron as given; no format check is made here.
        // CommomResponse is the shared response type for both edit and the applyCron call.
        Observable<BaseJson<CommomResponse>> newsCall = serviceAccount.editCron(id,time, token);
        if (subscriptionEdit != null) {
            composite.remove(subscriptionEdit);
        }
        // Same timeout and thread switching as the list request, but the errors go to onEditError
        // so the presenter can keep the loaded list on screen.
        subscriptionEdit = newsCall.timeout(15L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseJson<CommomResponse>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                String errorMsg = e.getMessage();
                System.out.println("e.getMessage()=="+errorMsg);
                TimerListModelImpl.this.timerListPresenterImpl.hideLoading();
                TimerListModelImpl.this.timerListPresenterImpl.onEditError("数据或网络异常");
            }

            @Override
            public void onNext(BaseJson<CommomResponse> response) {
                int code = response.getCode();
                String msg = response.getMsg();
                TimerListModelImpl.this.timerListPresenterImpl.hideLoading();
                // Success carries no data: the response body is not read beyond its code and msg,
                // and onEditSuccess takes no argument.
                if (200 == code) {
                    TimerListModelImpl.this.timerListPresenterImpl.onEditSuccess();
                    return;
                }
                TimerListModelImpl.this.timerListPresenterImpl.onEditError(msg);
            }
        });
        composite.add(subscriptionEdit);
    }

    @Override
    public void deleteTimer(String type,String ids,String token) {
        // type, ids and token are passed unchanged to applyCron, in that order. Each argument is a
        // String, so a swap would still compile.
        Observable<BaseJson<CommomResponse>> newsCall = serviceAccount.applyCron(type,ids,token);
        if (subscriptionDelete != null) {
            composite.remove(subscriptionDelete);
        }
        // Registered under subscriptionDelete, so this request stays independent of any list load
        // or edit in flight.
        subscriptionDelete = newsCall.timeout(15L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseJson<CommomResponse>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                String errorMsg = e.getMessage();
                System.out.println("e.getMessage()=="+errorMsg);
                TimerListModelImpl.this.timerListPresenterImpl.hideLoading();
                TimerListModelImpl.this.timerListPresenterImpl.onDeleteError("数据或网络异常");
            }

            @Override
            public void onNext(BaseJson<CommomResponse> response) {
                int code = response.getCode();
                String msg = response.getMsg();
                TimerListModelImpl.this.timerListPresenterImpl.hideLoading();
                // Code 200 calls onDeleteSuccess. Any other code passes the server msg to
                // onDeleteError, the same method used for the fixed transport-failure text above.
                if (200 == code) {
                    TimerListModelImpl.this.timerListPresenterImpl.onDeleteSuccess();
                    return;
                }
                TimerListModelImpl.this.timerListPresenterImpl.onDeleteError(msg);
            }
        });
        composite.add(subscriptionDelete);
    }
}
