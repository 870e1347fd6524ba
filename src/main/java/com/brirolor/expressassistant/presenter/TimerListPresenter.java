/*
 * Sends the timer list, reschedule and cancel requests for a token to one model, showing loading
 * before each. Each outcome goes to its own TimerListView method, and only hideLoading hides the
 * indicator.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.beans.TimerListBean;
import com.brirolor.expressassistant.models.TimerListModelImpl;
import com.brirolor.expressassistant.view.BaseView;

import java.util.List;

/**
 * Lists, reschedules and cancels the timed sends.
 */
public class TimerListPresenter extends BasePresenter<BaseView.TimerListView> {
    private TimerListModelImpl model = new TimerListModelImpl(this);

    public TimerListPresenter(BaseView.TimerListView view) {
        super(view);
    }

    public void getTimerList(String token) {
        view.showLoading();
        model.getTimerList(token);
    }

    public void editTimer(String id, String time, String token) {
        view.showLoading();
        model.editTimer(id, time, token);
    }

    /**
     * type and ids are forwarded unchanged, in this order, ahead of the token.
     */
    public void deleteTimer(String type, String ids, String token) {
        view.showLoading();
        model.deleteTimer(type, ids, token);
    }

    public void hideLoading() {
        view.hideLoading();
    }

    public void onTimerListLoaded(List<TimerListBean> timerListBeans) {
        view.showTimerList(timerListBeans);
    }

    public void onListError(String msg) {
        view.showError(msg);
    }

    /**
     * A successful reschedule is reported to the view through onSendSuccess.
     */
    public void onEditSuccess() {
        view.onSendSuccess();
    }

    public void onEditError(String msg) {
        view.showWarning(msg);
    }

    /**
     * A successful delete asks the view to reload the list instead of removing entries locally.
     */
    public void onDeleteSuccess() {
        view.reloadTimerList();
    }

    public void onDeleteError(String msg) {
        view.showMessage(msg);
    }
}
