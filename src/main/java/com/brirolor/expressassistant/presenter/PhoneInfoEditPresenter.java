/*
 * Edits a customer phone entry through PhoneInfoEditModelImpl. editPhoneInfo shows loading, both
 * the edit and the insert success callbacks end in the view's onUpdateSuccess, and their failures
 * go to showMessage.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.view.BaseView;
import com.brirolor.expressassistant.models.PhoneInfoEditModelImpl;

public class PhoneInfoEditPresenter extends BasePresenter<BaseView.PhoneInfoView> {

    private PhoneInfoEditModelImpl model = new PhoneInfoEditModelImpl(this);

    public PhoneInfoEditPresenter(BaseView.PhoneInfoView view) {
        super(view);
    }

    /**
     * is_legal is a String passed on as given; no check or conversion happens here.
     */
    public void editPhoneInfo(String customPhoneNumber,String phoneName,String is_legal,String remark,String token){
        view.showLoading();
        model.editPhoneInfo(customPhoneNumber,phoneName,is_legal,remark,token);
    }

    public void onEditSuccess(){
        view.onUpdateSuccess();
    }

    public void onEditFailure(String msg){
        view.showMessage(msg);
    }

    /**
     * Reuses onUpdateSuccess, so the view cannot tell an insert from an edit.
     */
    public void onInsertSuccess(){
        view.onUpdateSuccess();
    }

    public void onInsertFailure(String msg){
        view.showMessage(msg);
    }

    public void hideProgress() {
        view.hideLoading();
    }

    public void onDeleteSuccess(){

    }

    public void onDeleteFailure(String msg){

    }
}
