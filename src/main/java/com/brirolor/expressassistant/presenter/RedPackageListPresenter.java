/*
 * Fetches one page of red packages through RedPackageListModelImpl and passes the whole response
 * to a RedPackageView. Loading is shown before the request.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.models.RedPackageListModelImpl;
import com.brirolor.expressassistant.models.RedPackageResponse;
import com.brirolor.expressassistant.view.BaseView;

/**
 * Pages through the user's red packages.
 */
public class RedPackageListPresenter extends BasePresenter<BaseView.RedPackageView> {
    /**
     * Created after view is set, with this presenter as its callback target.
     */
    private RedPackageListModelImpl model = new RedPackageListModelImpl(this);

    public RedPackageListPresenter(BaseView.RedPackageView view) {
        super(view);
    }

    /**
     * pageIndex and pageNum are text, and the model receives them in this order.
     */
    public void queryRedPackageList(String token, String pageIndex, String pageNum) {
        view.showLoading();
        model.queryRedPackageList(token, pageIndex, pageNum);
    }

    public void hideLoading() {
        view.hideLoading();
    }

    /**
     * The view gets the whole response, not just the list, so any paging data in it is available
     * to the view.
     */
    public void onQueryRedPackageListSuccess(RedPackageResponse redPackageResponse) {
        view.showRedPackages(redPackageResponse);
    }

    /**
     * Failures go to showError.
     */
    public void onQueryRedPackageListFailed(String msg) {
        view.showError(msg);
    }
}
