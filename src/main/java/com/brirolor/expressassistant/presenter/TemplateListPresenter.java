/*
 * Drives a TemplateView through one model, for both paged template loading and single deletion.
 * Each request shows loading first, and each result or error goes straight to its own view method.
 * The indicator is hidden only when hideLoading is called.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.beans.TemplateBean;
import com.brirolor.expressassistant.models.GetTemplateListModelImpl;
import com.brirolor.expressassistant.view.BaseView;

import java.util.List;

/**
 * Pages through the SMS templates and deletes one.
 */
public class TemplateListPresenter extends BasePresenter<BaseView.TemplateView> {
    private GetTemplateListModelImpl model = new GetTemplateListModelImpl(this);

    public TemplateListPresenter(BaseView.TemplateView view) {
        super(view);
    }

    /**
     * Keyword, page and size are forwarded as strings, unchanged; no range or number check happens
     * here.
     */
    public void loadTemplates(String token, String keyword, String page, String size) {
        view.showLoading();
        model.getTemplatelist(token, keyword, page, size);
    }

    public void deleteTemplate(String id, String token) {
        view.showLoading();
        model.removeTemplate(id, token);
    }

    public void hideLoading() {
        view.hideLoading();
    }

    public void onTemplatesLoaded(List<TemplateBean> templateBeans) {
        view.onTemplatesLoaded(templateBeans);
    }

    public void onError(String msg) {
        view.onLoadError(msg);
    }

    public void onRemoveSuccess() {
        view.onDeleteSuccess();
    }

    /**
     * Deletion errors go to the view's onError, while load errors go to onLoadError.
     */
    public void onRemoveError(String msg) {
        view.onError(msg);
    }
}
