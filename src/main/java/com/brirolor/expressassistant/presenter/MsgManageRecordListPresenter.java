/*
 * Forwards a filtered, paged query of message records to MsgManageRecordListModelImpl and relays
 * the resulting list, or the error text, to the view unchanged. The loading state is shown when
 * the query starts.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.beans.MsgListBean;
import com.brirolor.expressassistant.view.BaseView;
import com.brirolor.expressassistant.models.MsgManageRecordListModelImpl;

import java.util.List;

/**
 * Presenter for the paged message record list. Results come back through onMsgListLoaded and
 * onError, and hideLoading ends the loading state.
 */
public class MsgManageRecordListPresenter extends BasePresenter<BaseView.MsgManageRecordListView> {

    /**
     * Created after super(view) returns, so the model is handed a presenter whose view is already
     * passed up.
     */
    private MsgManageRecordListModelImpl model = new MsgManageRecordListModelImpl(this);

    public MsgManageRecordListPresenter(BaseView.MsgManageRecordListView view) {
        super(view);
    }

    /**
     * Every filter and paging value travels as an unparsed String in a fixed order, page_size
     * first and token last. Because all seven share one type, a swapped argument still compiles.
     */
    public void getMsgList(String page_size,String phone_number,String start_time,String end_time,String status,String page,String token){
        view.showLoading();
        model.getMsgManageRecordList(page_size,phone_number,start_time,end_time,status,page,token);
    }

    public void onMsgListLoaded(List<MsgListBean> msgListBeans){
        view.showMsgList(msgListBeans);
    }

    public void onError(String msg){
        view.onQueryError(msg);
    }

    public void hideLoading() {
        view.hideLoading();
    }
}
