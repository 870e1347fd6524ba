/*
 * Requests the WeChat send statistics for a token after showing loading, then gives the
 * WechatSummaryView the summary data, or the failure message through showInfo; only hideLoading
 * hides the indicator.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.beans.WechatRecordSummaryData;
import com.brirolor.expressassistant.models.WechatRecordSummaryModelImpl;
import com.brirolor.expressassistant.view.BaseView;

/**
 * Loads today's WeChat send counts.
 */
public class WechatSummaryPresenter extends BasePresenter<BaseView.WechatSummaryView> {
    /**
     * Created after the base constructor has run, with this presenter handed to the model.
     */
    private WechatRecordSummaryModelImpl model = new WechatRecordSummaryModelImpl(this);

    public WechatSummaryPresenter(BaseView.WechatSummaryView view) {
        super(view);
    }

    public void getWechatStat(String token) {
        view.showLoading();
        model.getWechatStat(token);
    }

    public void hideLoading() {
        view.hideLoading();
    }

    public void onStatLoaded(WechatRecordSummaryData data) {
        view.showSummary(data);
    }

    public void onStatError(String msg) {
        view.showInfo(msg);
    }
}
