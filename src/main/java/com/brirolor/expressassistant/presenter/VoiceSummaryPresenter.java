/*
 * Requests the voice send status summary for a token after showing loading, then hands the data to
 * showSummary or the error to showNotice on an EmptyView; only hideLoading hides the indicator.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.beans.VoiceManageRecordSummaryData;
import com.brirolor.expressassistant.models.VoiceSendStatusSummaryModelImpl;
import com.brirolor.expressassistant.view.BaseView;

/**
 * Loads today's voice send counts, which the screen shows.
 */
public class VoiceSummaryPresenter extends BasePresenter<BaseView.EmptyView> {
    private VoiceSendStatusSummaryModelImpl model = new VoiceSendStatusSummaryModelImpl(this);

    public VoiceSummaryPresenter(BaseView.EmptyView view) {
        super(view);
    }

    public void getVoiceSendStatusSummary(String token) {
        view.showLoading();
        model.getVoiceSendStatusSummary(token);
    }

    public void hideLoading() {
        view.hideLoading();
    }

    public void onSummaryLoaded(VoiceManageRecordSummaryData data) {
        view.showSummary(data);
    }

    public void onSummaryError(String msg) {
        // Summary errors use showNotice, a different view method from the error paths of the other
        // presenters.
        view.showNotice(msg);
    }
}
