/*
 * Inserts, edits or deletes customer phone entries through PhoneInfoRecordEditModelImpl, and each
 * request shows loading first. Insert and edit successes both reach onUpdateSuccess and a delete
 * reaches onDeleteSuccess. Every failure goes to showMessage, so the message call alone does not
 * tell the view which operation failed.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.view.BaseView;
import com.brirolor.expressassistant.models.PhoneInfoRecordEditModelImpl;

public class PhoneInfoRecordEditPresenter extends BasePresenter<BaseView.PhoneInfoView> {

    private PhoneInfoRecordEditModelImpl model = new PhoneInfoRecordEditModelImpl(this);

    public PhoneInfoRecordEditPresenter(BaseView.PhoneInfoView view) {
        super(view);
    }

    /**
     * phones is a single String for the whole insert and is passed to the model as it is.
     */
    public void insertPhoneInfo(String phones,String token){
        view.showLoading();
        model.insertPhoneInfo(phones,token);
    }

    public void editPhoneInfo(String customer_phone_number,String phone_name,String is_legal,String phone_remark,String token){
        view.showLoading();
        model.editPhoneInfo(customer_phone_number,phone_name,is_legal,phone_remark,token);
    }

    public void deletePhoneInfo(String phone,String token){
        view.showLoading();
        model.deletePhoneInfo(phone,token);
    }

    public void onInsertPhoneInfoSuccess(){
        view.onUpdateSuccess();

    }

    public void onInsertPhoneInfoFailed(String msg){
        view.showMessage(msg);
    }

    public void onEditPhoneInfoSuccess(){
        view.onUpdateSuccess();
    }

    public void onEditPhoneInfoFailed(String msg){
        view.showMessage(msg);
    }

    public void onDeletePhoneInfoSuccess(){
        view.onDeleteSuccess();
    }

    public void onDeletePhoneInfoFailed(String msg){
        view.showMessage(msg);
    }

    /**
     * Named hideLoading here, while PhoneInfoEditPresenter forwards the same call as hideProgress.
     */
    public void hideLoading() {
        view.hideLoading();
    }
}
