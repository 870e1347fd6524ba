/*
 * Starts a payment for a goods id and a red packet id through PaymentModelImpl. Whatever response
 * object the model returns is passed to the view's onPayOrderReceived.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.view.BaseView;
import com.brirolor.expressassistant.models.PaymentModelImpl;

public class PaymentPresenter extends BasePresenter<BaseView.PaymentView> {
    private PaymentModelImpl model = new PaymentModelImpl(this);

    public PaymentPresenter(BaseView.PaymentView view) {
        super(view);
    }

    public void pay(String goods_id,String token,String pay_type,String red_packet_id){
        view.showLoading();
        model.payment(goods_id,token,pay_type,red_packet_id);
    }

    /**
     * The response is typed as Object, so the view must know its concrete type before it can read
     * it.
     */
    public void onSuccess(Object paymentResponse){
        view.onPayOrderReceived(paymentResponse);
    }

    public void onFailure(String msg){
        view.showError(msg);
    }

    public void hideProgress() {
        view.hideLoading();
    }
}
