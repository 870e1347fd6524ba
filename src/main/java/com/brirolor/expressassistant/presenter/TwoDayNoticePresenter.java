/*
 * Requests the two-day notice data for a token after showing loading, then passes the loaded data
 * or an error message to a ToastView; only hideLoading hides the indicator.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.beans.GetTwoDayNoticeData;
import com.brirolor.expressassistant.models.GetTwoDayNoticeModelImpl;
import com.brirolor.expressassistant.view.BaseView;

/**
 * Loads today's and yesterday's counts and today's notices.
 */
public class TwoDayNoticePresenter extends BasePresenter<BaseView.ToastView> {
    private GetTwoDayNoticeModelImpl model = new GetTwoDayNoticeModelImpl(this);

    public TwoDayNoticePresenter(BaseView.ToastView view) {
        super(view);
    }

    public void getTwoDayNotice(String token) {
        view.showLoading();
        model.getTwoDayNotice(token);
    }

    public void hideLoading() {
        view.hideLoading();
    }

    public void onNoticeLoaded(GetTwoDayNoticeData data) {
        view.onTwoDayNoticeLoaded(data);
    }

    /**
     * Errors go to handleLoginMessage, not to a plain toast method.
     */
    public void onError(String msg) {
        view.handleLoginMessage(msg);
    }
}
