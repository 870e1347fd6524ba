package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.beans.NoticeListBean;
import com.brirolor.expressassistant.view.BaseView;
import com.brirolor.expressassistant.models.NoticeListModelImpl;

import java.util.List;

/**
 * Presenter for the notice list, which reports to the view through showNotices and showMessage.
 */
public class NoticeListPresenter extends BasePresenter<BaseView.NoticeListView> {
    private NoticeListModelImpl model = new NoticeListModelImpl(this);

    public NoticeListPresenter(BaseView.NoticeListView view) {
        super(view);
    }

    /**
     * Shows loading first and expects the model to call hideProgress when the request ends.
     */
    public void getNoticeList(String token){
        view.showLoading();
        model.getNoticeList(token);
    }

    public void onSuccess(List<NoticeListBean> noticeListBeans){
        view.showNotices(noticeListBeans);
    }

    public void onFailure(String msg){
        view.showMessage(msg);
    }

    public void hideProgress() {
        view.hideLoading();
    }
}
