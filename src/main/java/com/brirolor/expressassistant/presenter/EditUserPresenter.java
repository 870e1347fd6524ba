/*
 * Changes the desk's open state through EditUserModelImpl and reports to a ContactSelectView.
 * Loading is shown before the request, and the outcome comes back through onEditSuccess or
 * onError.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.models.EditUserModelImpl;
import com.brirolor.expressassistant.view.BaseView;

/**
 * Opens or closes the parcel desk (is_open, open_time in seconds).
 */
public class EditUserPresenter extends BasePresenter<BaseView.ContactSelectView> {
    /**
     * Created after view is set, with this presenter as its callback target.
     */
    private EditUserModelImpl model = new EditUserModelImpl(this);

    public EditUserPresenter(BaseView.ContactSelectView view) {
        super(view);
    }

    /**
     * Both values are text, and open_time is in seconds.
     */
    public void editUser(String token, String is_open, String open_time) {
        view.showLoading();
        model.editUser(token, is_open, open_time);
    }

    public void hideLoading() {
        view.hideLoading();
    }

    public void onEditSuccess() {
        view.onSettingSuccess();
    }

    /**
     * Failure goes to onSettingFailed together with the model's text.
     */
    public void onError(String msg) {
        view.onSettingFailed(msg);
    }
}
