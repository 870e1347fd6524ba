/*
 * Sends a status change for one record through EditOrderStatusModelImpl and reports errors to a
 * FormView. Loading is shown before the request.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.models.EditOrderStatusModelImpl;
import com.brirolor.expressassistant.view.BaseView;

/**
 * Marks a send record as called. The screens mark the row themselves, so success shows
 * nothing.
 */
public class EditOrderStatusPresenter extends BasePresenter<BaseView.FormView> {
    /**
     * Created after view is set, with this presenter as its callback target.
     */
    private EditOrderStatusModelImpl model = new EditOrderStatusModelImpl(this);

    public EditOrderStatusPresenter(BaseView.FormView view) {
        super(view);
    }

    /**
     * The arguments reach the model in the order token, id, status, type. status and type are text
     * values chosen by the caller.
     */
    public void editOrderStatus(String token, String id, String status, String type) {
        view.showLoading();
        model.editOrderStatus(token, id, status, type);
    }

    public void hideLoading() {
        view.hideLoading();
    }

    public void onStatusSuccess() {
    }

    /**
     * Only failures reach the view.
     */
    public void onError(String msg) {
        view.showMessage(msg);
    }
}
