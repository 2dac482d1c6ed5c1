// Stand-in for the Play Billing library's ConsumeParams, which no registry here serves: it holds
// the purchase token and nothing more.
package com.android.billingclient.api;

public final class ConsumeParams {

    private final String m_purchaseToken;

    private ConsumeParams(String purchaseToken) {
        m_purchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getPurchaseToken() {
        return m_purchaseToken;
    }

    public static final class Builder {

        private String m_purchaseToken;

        public Builder setPurchaseToken(String purchaseToken) {
            m_purchaseToken = purchaseToken;
            return this;
        }

        public ConsumeParams build() {
            return new ConsumeParams(m_purchaseToken);
        }
    }
}
