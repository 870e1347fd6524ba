/*
 * Gives each model one shared composite of request subscriptions. dpUnsubscribe clears it, which
 * cancels pending requests but leaves it usable for new ones.
 */
package com.brirolor.expressassistant.models;

import rx.subscriptions.CompositeSubscription;

public class BaseModelImpl {
    protected CompositeSubscription composite = new CompositeSubscription();
    public void dpUnsubscribe() {
        if (composite != null) {
            composite.clear();
        }
    }
}
