/*
 * Checks that Gson fills the consume params' nested builder from JSON and that the purchase token
 * reaches the built params.
 */
package com.quavoro.billing;

import static org.junit.Assert.assertEquals;

import com.quavoro.core.utility.AN_UnityBridge;

import org.junit.Test;

public class AN_ConsumeParamsTest {

    @Test
    public void consumeParamsCarryTheTokenFromJson() {
        AN_ConsumeParams params = AN_UnityBridge.fromJson("{\"m_Builder\":{\"m_PurchaseToken\":\"tok\"}}", AN_ConsumeParams.class);

        assertEquals("tok", params.getConsumeParams().getPurchaseToken());
    }
}
