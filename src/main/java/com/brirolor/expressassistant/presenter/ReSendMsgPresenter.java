/*
 * Resends message records through ReSendMsgModelImpl and reports to a GroupView. Loading is shown
 * first, and the model answers with success or an error text.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.models.ReSendMsgModelImpl;
import com.brirolor.expressassistant.view.BaseView;

/**
 * Resends SMS or WeChat records.
 */
public class ReSendMsgPresenter extends BasePresenter<BaseView.GroupView> {
    /**
     * Created after view is set, with this presenter as its callback target.
     */
    private ReSendMsgModelImpl model = new ReSendMsgModelImpl(this);

    public ReSendMsgPresenter(BaseView.GroupView view) {
        super(view);
    }

    /**
     * ids is passed through as one string.
     */
    public void reMassMsg(String ids, String token) {
        view.showLoading();
        model.reMassMsg(ids, token);
    }

    public void hideLoading() {
        view.hideLoading();
    }

    public void onReMassMsgSuccess() {
        view.onResendSuccess();
    }

    /**
     * Failure text goes to showMessage.
     */
    public void onReMassMsgFailed(String msg) {
        view.showMessage(msg);
    }
}
