/*
 * Passes a token to the store model, then sends the returned list to showStoreList and a failure
 * message to showToast; each query shows the loading indicator, but only hideLoading hides it.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.beans.StoreTotalListBean;
import com.brirolor.expressassistant.models.QueryStoreModelImpl;
import com.brirolor.expressassistant.view.BaseView;

import java.util.List;

/**
 * Loads the parcels put into store per day.
 */
public class StorePresenter extends BasePresenter<BaseView.StoreTotalView> {
    /**
     * Field initializers run after super(view) returns, so the model receives this presenter once
     * the base constructor has finished.
     */
    private QueryStoreModelImpl model = new QueryStoreModelImpl(this);

    public StorePresenter(BaseView.StoreTotalView view) {
        super(view);
    }

    public void queryStore(String token) {
        view.showLoading();
        model.queryStore(token);
    }

    public void hideLoading() {
        view.hideLoading();
    }

    public void onQueryStoreSuccess(List<StoreTotalListBean> storeTotalListBeans) {
        view.showStoreList(storeTotalListBeans);
    }

    public void onQueryStoreFailed(String msg) {
        view.showToast(msg);
    }
}
