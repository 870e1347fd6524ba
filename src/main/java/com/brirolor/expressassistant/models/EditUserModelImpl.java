/*
 * Changes a user's open setting through ExpressApi's updateUserOpenSetting and reports to an
 * EditUserPresenter. editUser cancels any earlier request it tracks, runs the new one on the IO
 * scheduler with a 15-second timeout, and handles the reply on the Android main thread. The
 * subscription is kept in the inherited composite that dpUnsubscribe clears.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.presenter.EditUserPresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditUserModelImpl extends BaseModelImpl implements BaseModel.EditUserModel {
    private Subscription subscription;
    private ExpressApi serviceAccount;
    private EditUserPresenter editUserPresenterImpl;

    public EditUserModelImpl() {
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    /**
     * Sets the presenter that the callbacks need. The no-argument constructor leaves it null.
     */
    public EditUserModelImpl(EditUserPresenter editUserPresenterImpl) {
        this.editUserPresenterImpl = editUserPresenterImpl;
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }
    @Override
    public void editUser(String token, String is_open, String open_time) {
        Observable<BaseJson<CommomResponse>> o = serviceAccount.updateUserOpenSetting(token, is_open, open_time);
        // remove unsubscribes the earlier request, so after rapid toggles only the last reply
        // reaches the presenter.
        if (subscription != null) {
            composite.remove(subscription);
        }
        subscription = o.timeout(15, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseJson<CommomResponse>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        String msg = e.getMessage();
                        // The exception text is printed to standard output, while the presenter is
                        // given a fixed message.
                        System.out.println("e.getMessage()==" + msg);
                        editUserPresenterImpl.hideLoading();
                        editUserPresenterImpl.onError("数据或网络异常");

                    }

                    @Override
                    public void onNext(BaseJson<CommomResponse> response) {
                        int code = response.getCode();
                        String msg = response.getMsg();
                        editUserPresenterImpl.hideLoading();
                        // Code 200 means the change was accepted. Otherwise the server's msg goes
                        // to onError.
                        if (code == 200) {
                            editUserPresenterImpl.onEditSuccess();
                        } else {
                            editUserPresenterImpl.onError(msg);
                        }
                    }
                });
        composite.add(subscription);
    }
}
