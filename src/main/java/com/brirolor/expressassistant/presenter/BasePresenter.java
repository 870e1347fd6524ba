package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.models.BaseModelImpl;

/**
 * Holds the view a presenter reports to. Not the galvarix frame.base.BasePresenter interface.
 */
public class BasePresenter<V> {
    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    /**
     * Cancels every request the model has running.
     */
    public void doUnsubscribe(BaseModelImpl baseModelImpl) {
        baseModelImpl.dpUnsubscribe();
    }
}
