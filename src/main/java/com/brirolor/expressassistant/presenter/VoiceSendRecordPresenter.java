/*
 * Requests one filtered page of voice send records for a token after showing loading, then passes
 * the list or the error text to a VoiceListView; only hideLoading hides the indicator.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.beans.VoiceListBean;
import com.brirolor.expressassistant.models.VoiceSendRecordListModelImpl;
import com.brirolor.expressassistant.view.BaseView;

import java.util.List;

/**
 * Pages through the voice send records.
 */
public class VoiceSendRecordPresenter extends BasePresenter<BaseView.VoiceListView> {
    private VoiceSendRecordListModelImpl model = new VoiceSendRecordListModelImpl(this);

    public VoiceSendRecordPresenter(BaseView.VoiceListView view) {
        super(view);
    }

    /**
     * All filters and paging values are strings, forwarded in this order; it differs from the
     * WeChat record presenter, which puts page before phone.
     */
    public void getVoiceSendRecordList(String page_size, String phone, String page, String start_time, String end_time, String status, String token) {
        view.showLoading();
        model.getVoiceSendRecordList(page_size, phone, page, start_time, end_time, status, token);
    }

    public void hideLoading() {
        view.hideLoading();
    }

    public void onRecordsLoaded(List<VoiceListBean> voiceListBeans) {
        view.showVoiceList(voiceListBeans);
    }

    public void onError(String msg) {
        view.onListError(msg);
    }
}
