/*
 * Turns the purchase token in the nested Builder into a billing ConsumeParams; m_Builder must
 * already be set before getConsumeParams runs.
 */
package com.quavoro.billing;

import com.android.billingclient.api.ConsumeParams;

public class AN_ConsumeParams {

    private Builder m_Builder;


    public class Builder {
        private String m_PurchaseToken;
    }

    public ConsumeParams getConsumeParams() {
        ConsumeParams.Builder result = ConsumeParams.newBuilder();
        result.setPurchaseToken(m_Builder.m_PurchaseToken);
        return result.build();
    }
}
