/*
 * Creates an SMS template through ExpressApi's addSmsTemplate and reports success or failure to a
 * CreateTemplatePresenter. createTemplate cancels the request it tracked before, runs the new one
 * on the IO scheduler with a 15-second timeout, and receives the reply on the Android main thread.
 * The subscription is also placed in the inherited composite, which dpUnsubscribe clears by
 * delegating to BaseModelImpl.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.beans.CreateTemplateResponse;
import com.brirolor.expressassistant.presenter.CreateTemplatePresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateTemplateModelImpl extends BaseModelImpl implements BaseModel.CreateTemplateModel{
    private Subscription subscriptionCreateTemplate;
    private CreateTemplatePresenter createTemplatePresenterImpl;
    /**
     * Created at field initialization, so both constructors get an API instance without setting it
     * themselves.
     */
    private ExpressApi serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    public CreateTemplateModelImpl() {

    }

    /**
     * Sets the presenter that the callbacks need. The empty constructor leaves it null.
     */
    public CreateTemplateModelImpl(CreateTemplatePresenter createTemplatePresenterImpl) {
        this.createTemplatePresenterImpl = createTemplatePresenterImpl;
    }
    @Override
    public void dpUnsubscribe() {
        super.dpUnsubscribe();
    }
    @Override
    public void createTemplate(String id, String content, String title, String signature_name, String is_description, String is_code, String is_subscribe, String order_num, String token) {
        // All nine strings are passed in the declared order. The is_ flags and order_num go to the
        // API as strings.
        Observable<BaseJson<CreateTemplateResponse>>obCreateTemplate=serviceAccount.addSmsTemplate(id ,content ,title ,signature_name ,is_description ,is_code ,is_subscribe ,order_num ,token);
        // remove also unsubscribes, so a second createTemplate call cancels an earlier one still
        // waiting, and only the newer reply is reported.
        if (subscriptionCreateTemplate != null) {
            composite.remove(subscriptionCreateTemplate);
        }
        subscriptionCreateTemplate = obCreateTemplate.timeout(15, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseJson>() {
                    @Override
                    public void onCompleted() {
                    }
                    // Failures are printed; the presenter gets hideLoading and onError.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        createTemplatePresenterImpl.hideLoading();
                        createTemplatePresenterImpl.onError("数据或网络异常");
                    }
                    @Override
                    public void onNext(BaseJson baseJson) {
                        int code  = baseJson.getCode();
                        String msg  = baseJson.getMsg();
                        createTemplatePresenterImpl.hideLoading();
                        // Only code 200 calls onCreateSuccess. For any other code the server's msg
                        // goes to onError.
                        if(code == 200){
                            // The data is the CreateTemplateResponse the API declares; the value
                            // is never used.
                            CreateTemplateResponse data = (CreateTemplateResponse) baseJson.getData();
                            createTemplatePresenterImpl.onCreateSuccess();
                        }else{
                            createTemplatePresenterImpl.onError(msg);
                        }
                    }
                });
        composite.add(subscriptionCreateTemplate);
    }
}
