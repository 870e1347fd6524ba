/*
 * Runs the same order query as OutStoreManagePresenter, with identical parameters, through
 * OutStoreRecordManageModelImpl. It hands the view only a List of OrderListBean and routes errors
 * to showError. Loading is shown on request and cleared through hideProgress.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.beans.OrderListBean;
import com.brirolor.expressassistant.view.BaseView;
import com.brirolor.expressassistant.models.OutStoreRecordManageModelImpl;

import java.util.List;

public class OutStoreRecordManagePresenter extends BasePresenter<BaseView.OutStoreRecordView> {
    private OutStoreRecordManageModelImpl model = new OutStoreRecordManageModelImpl(this);

    public OutStoreRecordManagePresenter(BaseView.OutStoreRecordView view) {
        super(view);
    }

    public void getOrderList(String token,String customerphone,String delivery_code,String storetype,String starttime,String endtime,String pageindex,String pagenum,String delivery){
        view.showLoading();
        model.getOrderList(token,customerphone,delivery_code,storetype,starttime,endtime,pageindex,pagenum,delivery);
    }

    /**
     * OutStoreRecordView declares several other callbacks, but this presenter delivers its results
     * only through showOrderList.
     */
    public void onSuccess(List<OrderListBean> orderListBeans){
        view.showOrderList(orderListBeans);
    }

    public void onFailure(String msg){
        view.showError(msg);
    }

    public void hideProgress() {
        view.hideLoading();
    }
}
