/*
 * editOrderStatus shows loading and passes the id strings, the store type and the token to the
 * model unchanged. onSuccess, onFailure and hideProgress are the callbacks the model can reach
 * through the presenter it is built with.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.view.BaseView;
import com.brirolor.expressassistant.models.OutStoreEditOrderStatusModelImpl;

/**
 * Presenter that updates the status of outbound orders and reports through onOperationSuccess or
 * showMessage.
 */
public class OutStoreEditOrderStatusPresenter extends BasePresenter<BaseView.OutStoreEditView> {
    private OutStoreEditOrderStatusModelImpl model = new OutStoreEditOrderStatusModelImpl(this);

    public OutStoreEditOrderStatusPresenter(BaseView.OutStoreEditView view) {
        super(view);
    }

    public void editOrderStatus(String ids,String vids,String wids,String storetype,String token){
        view.showLoading();
        model.editOrderStatus(ids,vids,wids,storetype,token);
    }

    public void onSuccess(){
        view.onOperationSuccess();
    }

    public void onFailure(String msg){
        view.showMessage(msg);
    }

    /**
     * This is the only place here that clears the loading state shown by editOrderStatus.
     */
    public void hideProgress() {
        view.hideLoading();
    }
}
