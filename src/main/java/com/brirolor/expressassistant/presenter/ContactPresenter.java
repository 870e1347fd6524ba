/*
 * Fetches one page of contacts through QueryContactModelImpl and passes the result to a
 * ContactListView. Loading is shown before each request, and the model returns the page or an
 * error text.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.beans.ContactBean;
import com.brirolor.expressassistant.models.QueryContactModelImpl;
import com.brirolor.expressassistant.view.BaseView;

import java.util.List;

/**
 * Pages through the phone book, optionally filtered by a phone number.
 */
public class ContactPresenter extends BasePresenter<BaseView.ContactListView> {
    /**
     * Created after view is set, with this presenter as its callback target.
     */
    private QueryContactModelImpl model = new QueryContactModelImpl(this);

    public ContactPresenter(BaseView.ContactListView view) {
        super(view);
    }

    /**
     * The paging values are text. The order token, phone, page, pageNum matches the model call, so
     * swapping the arguments would send the wrong values without any error.
     */
    public void queryContactList(String token, String phone, String page, String pageNum) {
        view.showLoading();
        model.queryContactList(token, phone, page, pageNum);
    }

    public void hideLoading() {
        view.hideLoading();
    }

    public void onQueryContactListSuccess(List<ContactBean> contactBeans) {
        view.showContacts(contactBeans);
    }

    /**
     * The failure goes to showErrorMessage.
     */
    public void onQueryContactListFailed(String msg) {
        view.showErrorMessage(msg);
    }
}
