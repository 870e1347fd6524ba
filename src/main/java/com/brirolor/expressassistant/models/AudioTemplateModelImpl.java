/*
 * Loads and deletes voice templates through ExpressApi and reports each result to one
 * AudioTemplatePresenter. The two operations keep separate subscription fields, so a delete never
 * cancels a pending list load, and a list load never cancels a delete. Only a repeat of the same
 * operation replaces the one before it. Both run on the IO scheduler with a 15-second timeout,
 * deliver on the Android main thread, and are held in the inherited composite that dpUnsubscribe
 * clears.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.beans.AudioTemplateBean;
import com.brirolor.expressassistant.beans.RemoveTemplateResponse;
import com.brirolor.expressassistant.presenter.AudioTemplatePresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AudioTemplateModelImpl extends BaseModelImpl implements BaseModel.AudioTemplateListModel {
    private AudioTemplatePresenter audioTemplateListPresenterImpl;
    private ExpressApi serviceAccount;
    /**
     * Tracks the latest list request so that a new getAudioTemplateList call can cancel it.
     */
    private Subscription subscribeGetTemplateList;
    /**
     * Tracks the latest delete. It is kept apart from the list field so the two kinds of request
     * do not cancel each other.
     */
    private Subscription subscribeDeleteAudioTemplate;

    public AudioTemplateModelImpl() {
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    /**
     * The presenter receives the list, delete and loading callbacks. Without this constructor it
     * stays null.
     */
    public AudioTemplateModelImpl(AudioTemplatePresenter audioTemplateListPresenterImpl) {
        this.audioTemplateListPresenterImpl = audioTemplateListPresenterImpl;
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    @Override
    public void dpUnsubscribe() {
        super.dpUnsubscribe();
    }

    @Override
    public void getAudioTemplateList(String token) {
        // The interface names this parameter custom_id, but here it is forwarded as the token.
        Observable<BaseJson<List<AudioTemplateBean>>>o=serviceAccount.getVoiceTemplateList(token);
        if (subscribeGetTemplateList != null) {
            // remove unsubscribes the previous list request, so a refresh issued while one is
            // loading discards the older reply.
            composite.remove(subscribeGetTemplateList);
        }
        subscribeGetTemplateList = o.timeout(15, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseJson<List<AudioTemplateBean>>>() {
                    @Override
                    public void onCompleted() {

                    }
                    // Errors are printed and reported to the presenter, which then leaves its
                    // loading state.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        audioTemplateListPresenterImpl.hideLoading();
                        audioTemplateListPresenterImpl.onListError("数据或网络异常");
                    }
                    @Override
                    public void onNext(BaseJson<List<AudioTemplateBean>> baseJson) {
                        int code  = baseJson.getCode();
                        String msg  = baseJson.getMsg();
                        audioTemplateListPresenterImpl.hideLoading();
                        // On code 200 the data list goes to the presenter as delivered, possibly
                        // empty. It is not checked for null here.
                        if(code == 200){
                            List<AudioTemplateBean> audioTemplateBeans= baseJson.getData();
                            audioTemplateListPresenterImpl.onTemplatesLoaded(audioTemplateBeans);
                        }else{
                            audioTemplateListPresenterImpl.onListError(msg);
                        }
                    }

                });
        composite.add(subscribeGetTemplateList);
    }

    @Override
    public void deleteAudioTemplate(String id, String token) {
        // Arguments arrive as id then token. The interface declares them as custom_id then id, but
        // only their positions bind.
        Observable<BaseJson<RemoveTemplateResponse>>o=serviceAccount.removeVoiceTemplate(id,token);
        if (subscribeDeleteAudioTemplate != null) {
            composite.remove(subscribeDeleteAudioTemplate);
        }
        subscribeDeleteAudioTemplate = o.timeout(15, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseJson<RemoveTemplateResponse>>() {
                    @Override
                    public void onCompleted() {
                    }
                    // Failed deletes are logged and reported through onDeleteError, as is a reply
                    // that arrives with a code other than 200.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        audioTemplateListPresenterImpl.hideLoading();
                        audioTemplateListPresenterImpl.onDeleteError("数据或网络异常");
                    }
                    @Override
                    public void onNext(BaseJson<RemoveTemplateResponse> baseJson) {
                        int code  = baseJson.getCode();
                        String msg  = baseJson.getMsg();
                        audioTemplateListPresenterImpl.hideLoading();
                        // Code 200 means the template was deleted. This model does not reload the
                        // list after a delete.
                        if(code == 200){
                            audioTemplateListPresenterImpl.onDeleteSuccess();
                        }else{
                            audioTemplateListPresenterImpl.onDeleteError(msg);
                        }
                    }

                });
        composite.add(subscribeDeleteAudioTemplate);
    }
}
