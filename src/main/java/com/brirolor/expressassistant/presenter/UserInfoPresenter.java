/*
 * Fetches the user info for a token after showing loading, then gives the StoreSwitchView the
 * loaded switch bean or a toast with the error message; only hideLoading hides the indicator.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.beans.UserStoreSwitchBean;
import com.brirolor.expressassistant.models.GetUserInfoModelImpl;
import com.brirolor.expressassistant.view.BaseView;

/**
 * Loads the parcel desk switch (is_open, open_time).
 */
public class UserInfoPresenter extends BasePresenter<BaseView.StoreSwitchView> {
    private GetUserInfoModelImpl model = new GetUserInfoModelImpl(this);

    public UserInfoPresenter(BaseView.StoreSwitchView view) {
        super(view);
    }

    public void getUserInfo(String token) {
        view.showLoading();
        model.getUserInfo(token);
    }

    public void hideLoading() {
        view.hideLoading();
    }

    public void onUserInfoLoaded(UserStoreSwitchBean bean) {
        view.showStoreSwitch(bean);
    }

    public void onError(String msg) {
        view.showToast(msg);
    }
}
