/*
 * Implements msgSummary with an empty body, so calling it sends no request.
 */
package com.brirolor.expressassistant.models;

public class MsgManageSummaryModelImpl extends BaseModelImpl implements BaseModel.MsgManageSummaryModel {
    @Override
    public void msgSummary(String token) {

    }
}
