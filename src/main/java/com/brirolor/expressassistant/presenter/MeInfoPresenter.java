/*
 * Loads profile data for a token: getMeInfo shows loading and asks MeInfoModelImpl. The model's
 * result reaches the view through showMeInfo or showError, and hideLoading is forwarded
 * separately.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.beans.MeInofoBean;
import com.brirolor.expressassistant.view.BaseView;
import com.brirolor.expressassistant.models.MeInfoModelImpl;

public class MeInfoPresenter extends BasePresenter<BaseView.MeInfoView> {

    /**
     * Built with this presenter after super(view) has run, because field initializers follow the
     * superclass constructor.
     */
    private MeInfoModelImpl model = new MeInfoModelImpl(this);

    public void onMeInfoSuccess(MeInofoBean meInofoBean) {
        view.showMeInfo(meInofoBean);
    }

    public void onMeInfoError(String msg) {
        view.showError(msg);
    }

    public void hideLoading() {
        view.hideLoading();
    }

    public MeInfoPresenter(BaseView.MeInfoView view) {
        super(view);
    }

    public void getMeInfo(String token){
        view.showLoading();
        model.getMeInfo(token);
    }
}
