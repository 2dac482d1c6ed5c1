/*
 * Gson serializes these fields, and leaves out any that are null, as the contacts in the tests
 * show.
 */
package com.quavoro.core.features.contacts;

public class AN_ContactInfo {
    String m_id;
    String m_name;
    String m_phone;
    String m_email;
    String m_note;
    String m_photoData;
    AN_ContactOrganization m_organization;
    AN_ContactPostalAddress m_address;
}
