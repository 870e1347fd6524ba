/*
 * Requests a filtered, paged order list through OutStoreManageModelImpl and passes the whole
 * OrderListResponseBean, or the error toast text, to the view. Loading is shown on request and
 * cleared through hideProgress.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.beans.OrderListResponseBean;
import com.brirolor.expressassistant.view.BaseView;
import com.brirolor.expressassistant.models.OutStoreManageModelImpl;

public class OutStoreManagePresenter extends BasePresenter<BaseView.OutStoreManageView> {

    private OutStoreManageModelImpl model = new OutStoreManageModelImpl(this);

    public OutStoreManagePresenter(BaseView.OutStoreManageView view) {
        super(view);
    }

    /**
     * The token comes first, and pageindex and pagenum are passed on as strings without parsing.
     */
    public void getOrderList(String token,String customerphone,String delivery_code,String storetype,String starttime,String endtime,String pageindex,String pagenum,String delivery){
        view.showLoading();
        model.getOrderList(token,customerphone,delivery_code,storetype,starttime,endtime,pageindex,pagenum,delivery);
    }

    /**
     * Receives the full response object, whereas OutStoreRecordManagePresenter receives only a
     * List of OrderListBean.
     */
    public void onSuccess(OrderListResponseBean orderListBeans){
        view.onOrderListLoaded(orderListBeans);
    }

    public void onFailure(String msg){
        view.showErrorToast(msg);
    }

    public void hideProgress() {
        view.hideLoading();
    }
}
