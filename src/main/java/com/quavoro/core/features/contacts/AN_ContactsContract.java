/*
 * Reads device contacts from the platform content provider, sorted by display name, and returns
 * one page of them as JSON, either synchronously or through a callback from a background thread.
 * RetrievePrivate walks the contacts cursor from the offset. For each row it runs six further
 * queries to fill in the first phone, email, note, organization, photo and postal address. Every
 * query goes through the bridge's current activity, so that activity must be set and contacts read
 * permission must be granted.
 */
package com.quavoro.core.features.contacts;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;

import com.quavoro.core.interfaces.AN_CallbackJsonHandler;
import com.quavoro.core.utility.AN_Base64;
import com.quavoro.core.utility.AN_UnityBridge;

public class AN_ContactsContract {



    /**
     * Runs every query on the calling thread before serializing the page.
     */
    public static final String Retrieve(final int offset, final int limit) {


        AN_ContactsResult result = RetrievePrivate(offset, limit);
        return AN_UnityBridge.toJson(result);
    }

    /**
     * Does the same work as Retrieve but on AsyncTask's shared executor, and passes the result to
     * the callback instead of returning it.
     */
    public static void RetrieveAsync(final int offset, final int limit, final AN_CallbackJsonHandler callback) {
        Runnable task = new Runnable() {
            public void run()
            {

                AN_ContactsResult result = RetrievePrivate(offset, limit);
                AN_UnityBridge.sendCallback(callback, result, true);
            }
        };


        AsyncTask.execute(task);
    }

    /**
     * Uses the same query and ordering as RetrievePrivate, so the count matches the rows being
     * paged over.
     */
    public static final int GetContactsCount() {
        Cursor cursor = AN_UnityBridge.currentActivity.getContentResolver()
                .query(ContactsContract.Contacts.CONTENT_URI, null, null, null, ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");

        int result = cursor.getCount();
        cursor.close();

        return result;
    }


    private static final AN_ContactsResult RetrievePrivate(int offset, int limit) {

        ContentResolver cr = AN_UnityBridge.currentActivity.getContentResolver();
        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
        AN_ContactsResult result = new AN_ContactsResult();


        // offset is zero-based. With 10 contacts, offset 3 and limit 2, the cursor is placed at 2,
        // moveToNext reads rows 3 and 4, and the third step stops at counter 3. An offset equal to
        // the count passes this check but reads nothing, and a larger offset returns an empty
        // result.
        if (cursor.getCount() >= offset) {
            // For offset 0 this is position -1, the before-first position, so the first moveToNext
            // reads row 0.
            cursor.moveToPosition(offset - 1);
            int counter = 0;
            while (cursor.moveToNext()) {
                counter++;

                // The counter is bumped before the check, so exactly limit rows are read; a limit
                // of 0 or less reads none.
                if (counter > limit) {
                    break;
                }


                AN_ContactInfo contact = new AN_ContactInfo();

                contact.m_id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                contact.m_name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                // Only the first phone number is kept; any further numbers for the contact are
                // ignored.
                Cursor phones = cr.query(CommonDataKinds.Phone.CONTENT_URI, null, CommonDataKinds.Phone.CONTACT_ID + " = ? ", new String[]{contact.m_id}, null);
                if (phones.moveToFirst()) {
                    contact.m_phone = phones.getString(phones.getColumnIndex(CommonDataKinds.Phone.NUMBER));
                }
                phones.close();


                // Likewise, only the first email address is taken.
                Cursor emails = cr.query(CommonDataKinds.Email.CONTENT_URI, null, CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{contact.m_id}, null);
                if (emails.moveToNext()) {
                    contact.m_email = emails.getString(emails.getColumnIndex(CommonDataKinds.Email.DATA));
                }
                emails.close();


                Cursor noteCur = cr.query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?", new String[]{contact.m_id, CommonDataKinds.Note.CONTENT_ITEM_TYPE}, null);
                if (noteCur.moveToFirst()) {
                    contact.m_note = noteCur.getString(noteCur.getColumnIndex(CommonDataKinds.Note.NOTE));
                }
                noteCur.close();

                Cursor orgCur = cr.query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?", new String[]{contact.m_id, CommonDataKinds.Organization.CONTENT_ITEM_TYPE}, null);
                if (orgCur.moveToFirst()) {
                    AN_ContactOrganization organization = new AN_ContactOrganization();


                    organization.m_name = orgCur.getString(orgCur.getColumnIndex(CommonDataKinds.Organization.COMPANY));

                    organization.m_title = orgCur.getString(orgCur.getColumnIndex(CommonDataKinds.Organization.TITLE));

                    contact.m_organization = organization;
                }
                orgCur.close();

                // The photo lookup needs the id as a number; Long.parseLong throws if it is not
                // numeric, and that exception leaves this method.
                Cursor photoCur =
                        cr.query(Uri.withAppendedPath(
                                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                                        Long.parseLong(contact.m_id)), ContactsContract.Contacts.Photo.CONTENT_DIRECTORY), new String[]{CommonDataKinds.Photo.PHOTO}, null, null, null);
                if (photoCur.moveToFirst()) {
                   byte[] data = photoCur.getBlob(0);
                    // The photo blob is Base64-encoded so it can travel inside the JSON string.
                    contact.m_photoData = AN_Base64.encode(data);
                }
                photoCur.close();


                Cursor addrCur = cr.query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?", new String[]{contact.m_id, CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE}, null);
                // Only the first postal address is read, and its type is stored as the raw string
                // from the type column.
                if (addrCur.moveToNext()) {
                    AN_ContactPostalAddress address = new AN_ContactPostalAddress();
                    address.m_poBox = addrCur.getString(addrCur.getColumnIndex(CommonDataKinds.StructuredPostal.POBOX));
                    address.m_street = addrCur.getString(addrCur.getColumnIndex(CommonDataKinds.StructuredPostal.STREET));
                    address.m_city = addrCur.getString(addrCur.getColumnIndex(CommonDataKinds.StructuredPostal.CITY));
                    address.m_state = addrCur.getString(addrCur.getColumnIndex(CommonDataKinds.StructuredPostal.REGION));
                    address.m_postalCode = addrCur.getString(addrCur.getColumnIndex(CommonDataKinds.StructuredPostal.POSTCODE));
                    address.m_country = addrCur.getString(addrCur.getColumnIndex(CommonDataKinds.StructuredPostal.COUNTRY));
                    address.m_type = addrCur.getString(addrCur.getColumnIndex(CommonDataKinds.StructuredPostal.TYPE));



                    contact.m_address = address;

                }
                addrCur.close();





                result.AddContact(contact);
            }
        }
        cursor.close();
        return result;
    }
}
