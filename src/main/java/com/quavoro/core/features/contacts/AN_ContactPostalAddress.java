/*
 * A contact's postal address; m_state holds the address region.
 */
package com.quavoro.core.features.contacts;

public class AN_ContactPostalAddress {
    String m_poBox;
    String m_street;
    String m_city;
    String m_state;
    String m_postalCode;
    String m_country;
    String m_type;
}
