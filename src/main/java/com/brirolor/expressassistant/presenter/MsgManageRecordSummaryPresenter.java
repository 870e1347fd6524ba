/*
 * Asks MsgManageRecordSummaryModelImpl for the record summary belonging to a token and passes the
 * summary data, or the error text, to the view unchanged.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.beans.MsgManageRecordSummaryData;
import com.brirolor.expressassistant.view.BaseView;
import com.brirolor.expressassistant.models.MsgManageRecordSummaryModelImpl;

/**
 * Presenter for the message record summary, with results delivered through onSummaryLoaded and
 * onError.
 */
public class MsgManageRecordSummaryPresenter extends BasePresenter<BaseView.MsgManageRecordSummaryView> {
    private MsgManageRecordSummaryModelImpl model = new MsgManageRecordSummaryModelImpl(this);

    public MsgManageRecordSummaryPresenter(BaseView.MsgManageRecordSummaryView view) {
        super(view);
    }

    /**
     * Unlike the other request methods here, this does not call showLoading first, so the view's
     * loading state stays as it was. hideLoading can still be forwarded to the view.
     */
    public void getSummary(String token){
        model.msgSummary(token);
    }

    public void onSummaryLoaded(MsgManageRecordSummaryData data){
        view.showSummary(data);
    }

    public void onError(String msg){
        view.onQueryError(msg);
    }

    public void hideLoading() {
        view.hideLoading();
    }
}
