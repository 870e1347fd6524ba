/*
 * Sends feedback text through FeedBackModelImpl and reports to a SimpleView. Loading is shown
 * before the request, and the model reports success or an error text.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.models.FeedBackModelImpl;
import com.brirolor.expressassistant.view.BaseView;

/**
 * Sends a feedback text.
 */
public class FeedBackPresenter extends BasePresenter<BaseView.SimpleView> {
    /**
     * Created after view is set, with this presenter as its callback target.
     */
    private FeedBackModelImpl model = new FeedBackModelImpl(this);

    public FeedBackPresenter(BaseView.SimpleView view) {
        super(view);
    }

    /**
     * The content is passed unchanged, so any length or empty check happens before this call.
     */
    public void feedBack(String content, String token) {
        view.showLoading();
        model.feedBack(content, token);
    }

    public void hideLoading() {
        view.hideLoading();
    }

    public void onFeedBackSuccess() {
        view.onSendSuccess();
    }

    public void onError(String msg) {
        view.showMessage(msg);
    }
}
