/*
 * Loads the recharge products through GoodListModelImpl and passes them to a GoodListView. Loading
 * is shown before the request.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.beans.GoodListBean;
import com.brirolor.expressassistant.models.GoodListModelImpl;
import com.brirolor.expressassistant.view.BaseView;

import java.util.List;

/**
 * Loads the recharge goods.
 */
public class GoodListPresenter extends BasePresenter<BaseView.GoodListView> {
    /**
     * Created after view is set, with this presenter as its callback target.
     */
    private GoodListModelImpl model = new GoodListModelImpl(this);

    public GoodListPresenter(BaseView.GoodListView view) {
        super(view);
    }

    public void getGoodList(String token) {
        view.showLoading();
        model.getGoodList(token);
    }

    public void hideLoading() {
        view.hideLoading();
    }

    /**
     * The list is handed over unchanged, with each item's checked flag as the model left it.
     */
    public void onGoodListLoaded(List<GoodListBean> goodListBeans) {
        view.onGoodsLoaded(goodListBeans);
    }

    /**
     * Errors go to showErrorMessage.
     */
    public void onError(String msg) {
        view.showErrorMessage(msg);
    }
}
