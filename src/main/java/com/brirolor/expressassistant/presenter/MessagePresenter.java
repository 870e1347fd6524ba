/*
 * Asks QueryMessageModelImpl for updates since a given submit time and passes the ResultBean to a
 * ResultView as a status-dot update. Loading is shown before the request.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.beans.ResultBean;
import com.brirolor.expressassistant.models.QueryMessageModelImpl;
import com.brirolor.expressassistant.view.BaseView;

/**
 * Asks what is new since submit_time (failed sends, replies, notices).
 */
public class MessagePresenter extends BasePresenter<BaseView.ResultView> {
    /**
     * Created after view is set, with this presenter as its callback target.
     */
    private QueryMessageModelImpl model = new QueryMessageModelImpl(this);

    public MessagePresenter(BaseView.ResultView view) {
        super(view);
    }

    /**
     * Calls the model's queryMessage. The submit time is text and passes through unchanged.
     */
    public void getMessageStatus(String token, String submitTime) {
        view.showLoading();
        model.queryMessage(token, submitTime);
    }

    public void hideLoading() {
        view.hideLoading();
    }

    /**
     * The whole result goes to updateDotStatus, which decides what to mark.
     */
    public void onQueryMessageSuccess(ResultBean resultBean) {
        view.updateDotStatus(resultBean);
    }

    /**
     * Failures are reported through handleToastError.
     */
    public void onQueryMessageFailed(String msg) {
        view.handleToastError(msg);
    }
}
