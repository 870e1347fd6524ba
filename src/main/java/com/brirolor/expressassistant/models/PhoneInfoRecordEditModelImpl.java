/*
 * Sends edit, delete and insert requests for phone records to the server and reports each result
 * to a presenter. Each of the three methods follows the same steps. It builds a request from the
 * API proxy and passes any earlier handle of the same kind to the inherited composite's remove. It
 * then subscribes with a 15-second timeout on the IO scheduler, takes results on the Android main
 * thread, and adds the new handle to the composite. Each request kind has its own handle field, so
 * starting one kind never replaces the handle of another.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.beans.PhoneInfoEditResponse;
import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.presenter.PhoneInfoRecordEditPresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Model that edits, deletes and inserts phone info records through the server API.
 */
public class PhoneInfoRecordEditModelImpl extends BaseModelImpl implements BaseModel.PhoneInfoEditModel {

    /**
     * API proxy built by ApiServiceFactory in both constructors. All three request methods call
     * it.
     */
    private ExpressApi serviceAccount;
    /**
     * Receives the loading and result callbacks. Only the one-argument constructor sets it, so the
     * callbacks below need that constructor to have been used.
     */
    private PhoneInfoRecordEditPresenter phoneInfoRecordEditPresenterImpl;

    /**
     * One handle per request kind. A new edit replaces only the previous edit handle, never a
     * delete or insert handle that is still pending.
     */
    private Subscription subscriptionEditPhoneInfo,subscriptionDeletePhoneInfo,subscriptionInsertPhoneInfo;

    /**
     * The default constructor for {@link PhoneInfoRecordEditModelImpl} entities.
     */
    public PhoneInfoRecordEditModelImpl() {
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    public PhoneInfoRecordEditModelImpl(PhoneInfoRecordEditPresenter phoneInfoRecordEditPresenterImpl) {
        this.phoneInfoRecordEditPresenterImpl = phoneInfoRecordEditPresenterImpl;
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    @Override
    public void editPhoneInfo(String phone,String name ,String is_legal,String remark ,String token){

        // The arguments go to the API exactly as given. Nothing here checks phone, is_legal or
        // token for empty or null values.
        Observable<BaseJson<PhoneInfoEditResponse>> observable = serviceAccount.editPhone(phone,name,is_legal,remark,token);

        // A handle kept from an earlier edit is passed to composite.remove before the field is
        // overwritten, so the old handle is not simply lost.
        if (subscriptionEditPhoneInfo != null) {
            composite.remove(subscriptionEditPhoneInfo);
        }

        // If no response arrives within 15 seconds, RxJava's timeout sends a TimeoutException to
        // onError. subscribeOn keeps the request off the main thread, and observeOn makes the
        // presenter calls below run on the Android main thread.
        subscriptionEditPhoneInfo = observable.timeout(15L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseJson<PhoneInfoEditResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        phoneInfoRecordEditPresenterImpl.hideLoading();
                        // Passes the exception's own message, so the text the presenter gets
                        // depends on the type of error, a timeout included.
                        phoneInfoRecordEditPresenterImpl.onEditPhoneInfoFailed(e.getMessage());

                    }

                    @Override
                    public void onNext(BaseJson<PhoneInfoEditResponse> orderlistResponse) {
                        int code = orderlistResponse.getCode();
                        String msg = orderlistResponse.getMsg();

                        // Loading is hidden before the branch, so it ends both when the server
                        // reports success and when it reports a failure.
                        phoneInfoRecordEditPresenterImpl.hideLoading();

                        // Only code 200 counts as success. For example, a response with code 500
                        // passes its msg to onEditPhoneInfoFailed. The response's data is not read
                        // on either path.
                        if(200 == code) {
                            phoneInfoRecordEditPresenterImpl.onEditPhoneInfoSuccess();

                        } else {
                            phoneInfoRecordEditPresenterImpl.onEditPhoneInfoFailed(msg);
                        }
                    }
                });
        // The new handle joins the inherited composite, next to any pending delete or insert
        // handles this model holds.
        composite.add(subscriptionEditPhoneInfo);

    }

    @Override
    public void deletePhoneInfo(String phone,String token){

        Observable<BaseJson<PhoneInfoEditResponse>> observable = serviceAccount.deletePhone(phone,token);

        // As with edit, only an earlier delete handle is passed to composite.remove.
        if (subscriptionDeletePhoneInfo != null) {
            composite.remove(subscriptionDeletePhoneInfo);
        }

        // Same 15-second timeout and thread switching as the edit request. Delete sends only the
        // phone and the token.
        subscriptionDeletePhoneInfo = observable.timeout(15L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseJson<PhoneInfoEditResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        phoneInfoRecordEditPresenterImpl.hideLoading();

                        // As with edit, the raw exception message is passed through.
                        phoneInfoRecordEditPresenterImpl.onDeletePhoneInfoFailed(e.getMessage());


                    }

                    @Override
                    public void onNext(BaseJson<PhoneInfoEditResponse> orderlistResponse) {
                        int code = orderlistResponse.getCode();
                        String msg = orderlistResponse.getMsg();

                        phoneInfoRecordEditPresenterImpl.hideLoading();


                        // Code 200 calls onDeletePhoneInfoSuccess, which takes no argument. Any
                        // other code passes the server's msg to onDeletePhoneInfoFailed.
                        if(200 == code) {
                            phoneInfoRecordEditPresenterImpl.onDeletePhoneInfoSuccess();

                        } else {
                            phoneInfoRecordEditPresenterImpl.onDeletePhoneInfoFailed(msg);
                        }
                    }
                });
        composite.add(subscriptionDeletePhoneInfo);


    }

    @Override
    public void  insertPhoneInfo(String phones,String token){

        // Unlike edit and delete, the response here is typed as BaseJson of CommomResponse. The
        // phones string is passed on unchanged.
        Observable<BaseJson<CommomResponse>> observable = serviceAccount.insertPhone(phones,token);

        // Only the previous insert handle is passed to composite.remove, so edits and deletes in flight
        // are not affected.
        if (subscriptionInsertPhoneInfo != null) {
            composite.remove(subscriptionInsertPhoneInfo);
        }

        // Same 15-second timeout and the same IO and main thread schedulers as the other two
        // requests.
        subscriptionInsertPhoneInfo = observable.timeout(15L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseJson<CommomResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        phoneInfoRecordEditPresenterImpl.hideLoading();

                        phoneInfoRecordEditPresenterImpl.onInsertPhoneInfoFailed(e.getMessage());


                    }

                    @Override
                    public void onNext(BaseJson<CommomResponse> orderlistResponse) {
                        int code = orderlistResponse.getCode();
                        String msg = orderlistResponse.getMsg();

                        phoneInfoRecordEditPresenterImpl.hideLoading();


                        // Code 200 calls onInsertPhoneInfoSuccess. Any other code forwards the
                        // server's msg.
                        if(200 == code) {
                            phoneInfoRecordEditPresenterImpl.onInsertPhoneInfoSuccess();

                        } else {
                            phoneInfoRecordEditPresenterImpl.onInsertPhoneInfoFailed(msg);
                        }
                    }
                });
        // Registers the insert handle so the composite tracks it with the other request kinds.
        composite.add(subscriptionInsertPhoneInfo);


    }
}
