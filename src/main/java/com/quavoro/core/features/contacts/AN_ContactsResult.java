/*
 * Accumulates contacts in the order added; with none, it serializes as {"m_contacts":[]}.
 */
package com.quavoro.core.features.contacts;

import java.util.ArrayList;
import java.util.List;

public class AN_ContactsResult {
    private List<AN_ContactInfo> m_contacts = new ArrayList<>();

    public void AddContact(AN_ContactInfo contact) {
        m_contacts.add(contact);
    }
}
