/*
 * Queries message replies for a phone number within a time range through MsgReplyListModelImpl and
 * forwards the typed list, or the failure text, to the view. Loading is shown when the query
 * starts and is cleared only through hideProgress.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.beans.MsgReplyListBean;
import com.brirolor.expressassistant.view.BaseView;
import com.brirolor.expressassistant.models.MsgReplyListModelImpl;

import java.util.List;

public class MsgReplyListPresenter extends BasePresenter<BaseView.MsgReplyListView> {
    private MsgReplyListModelImpl model = new MsgReplyListModelImpl(this);

    public MsgReplyListPresenter(BaseView.MsgReplyListView view) {
        super(view);
    }

    /**
     * The model takes end_time before start_time, the same order as this method's own parameters.
     */
    public void getMsgReplyList(String end_time,String start_time,String phone_number,String token){
        view.showLoading();
        model.getMsgReplyList(end_time,start_time,phone_number,token);
    }

    public void onSuccess(List<MsgReplyListBean> msgReplyListBeans){
        view.onListLoaded(msgReplyListBeans);
    }

    public void onFailure(String msg){
        view.onFailure(msg);
    }

    public void hideProgress() {
        view.hideLoading();
    }
}
