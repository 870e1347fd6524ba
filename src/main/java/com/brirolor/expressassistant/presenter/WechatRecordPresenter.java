/*
 * Requests one filtered page of WeChat send records for a token after showing loading. It then
 * passes the list to onRecordsLoaded, or the error to showError, on a WechatListView; only
 * hideLoading hides the indicator.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.beans.WechatListBean;
import com.brirolor.expressassistant.models.WechatRecordListModelImpl;
import com.brirolor.expressassistant.view.BaseView;

import java.util.List;

/**
 * Pages through the WeChat send records.
 */
public class WechatRecordPresenter extends BasePresenter<BaseView.WechatListView> {
    private WechatRecordListModelImpl model = new WechatRecordListModelImpl(this);

    public WechatRecordPresenter(BaseView.WechatListView view) {
        super(view);
    }

    /**
     * Forwarded in the order page_size, page, phone; the voice record presenter uses page_size,
     * phone, page instead.
     */
    public void wechatRecordList(String page_size, String page, String phone, String start_time, String end_time, String status, String token) {
        view.showLoading();
        model.wechatRecordList(page_size, page, phone, start_time, end_time, status, token);
    }

    public void hideLoading() {
        view.hideLoading();
    }

    public void onWechatListLoaded(List<WechatListBean> wechatListBeans) {
        view.onRecordsLoaded(wechatListBeans);
    }

    public void onError(String msg) {
        view.showError(msg);
    }
}
