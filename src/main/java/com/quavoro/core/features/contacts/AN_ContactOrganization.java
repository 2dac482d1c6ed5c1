/*
 * A contact's company name and job title, written into JSON.
 */
package com.quavoro.core.features.contacts;

public class AN_ContactOrganization {
    String m_name;
    String m_title;
}
