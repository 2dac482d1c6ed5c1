/*
 * Checks paged, background and counting reads of contacts. setUp inserts three contacts with ids 1
 * to 3, then data rows of several kinds for Ann and a phone row for bo. The expected JSON
 * therefore shows one full contact, one with only a phone and one with no data.
 */
package com.quavoro.core.features.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.quavoro.UnityHost.q;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import com.quavoro.RecordingHandler;
import com.quavoro.UnityHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AN_ContactsContractTest {

    /**
     * Every field is set: m_photoData is the Base64 of bytes 1, 2 and 3, m_state comes from the
     * postal region and m_type from the postal type.
     */
    private static final String ANN = "{'m_id':'2','m_name':'Ann','m_phone':'555','m_email':'a@b.c','m_note':'note','m_photoData':'AQID',"
            + "'m_organization':{'m_name':'Acme','m_title':'CEO'},'m_address':{'m_poBox':'box','m_street':'street','m_city':'city',"
            + "'m_state':'state','m_postalCode':'zip','m_country':'US','m_type':'1'}}";
    /**
     * Fields with no data row are null and are left out of the JSON.
     */
    private static final String BO = "{'m_id':'3','m_name':'bo','m_phone':'556'}";
    private static final String CID = "{'m_id':'1','m_name':'Cid'}";

    private ContentResolver m_resolver;

    /**
     * Takes column and value pairs; byte arrays are stored as blobs and anything else as strings.
     */
    private void insert(long contactId, String mimetype, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.CONTACT_ID, contactId);
        values.put(ContactsContract.Data.MIMETYPE, mimetype);
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            String column = (String) columnsAndValues[i];
            if (columnsAndValues[i + 1] instanceof byte[]) {
                values.put(column, (byte[]) columnsAndValues[i + 1]);
            } else {
                values.put(column, (String) columnsAndValues[i + 1]);
            }
        }
        m_resolver.insert(ContactsContract.Data.CONTENT_URI, values);
    }

    @Before
    public void setUp() {
        UnityHost.start();
        // The ids follow this order: Cid 1, Ann 2, bo 3.
        m_resolver = UnityHost.addContacts("Cid", "Ann", "bo");
        insert(2, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, "555");
        insert(2, Email.CONTENT_ITEM_TYPE, Email.ADDRESS, "a@b.c");
        insert(2, Note.CONTENT_ITEM_TYPE, Note.NOTE, "note");
        insert(2, Organization.CONTENT_ITEM_TYPE, Organization.COMPANY, "Acme", Organization.TITLE, "CEO");
        insert(2, Photo.CONTENT_ITEM_TYPE, Photo.PHOTO, new byte[]{1, 2, 3});
        insert(2, StructuredPostal.CONTENT_ITEM_TYPE, StructuredPostal.POBOX, "box", StructuredPostal.STREET, "street",
                StructuredPostal.CITY, "city", StructuredPostal.REGION, "state", StructuredPostal.POSTCODE, "zip",
                StructuredPostal.COUNTRY, "US", StructuredPostal.TYPE, "1");
        insert(3, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, "556");
    }

    @Test
    public void retrieveReturnsPagesInNameOrder() {
        // Sorted by name, Ann and bo come before Cid; ordering by raw character codes would put
        // Cid before the lowercase bo.
        assertEquals(q("{'m_contacts':[" + ANN + "," + BO + "]}"), AN_ContactsContract.Retrieve(0, 2));
        assertEquals(q("{'m_contacts':[" + CID + "]}"), AN_ContactsContract.Retrieve(2, 2));
        // Offset 3 equals the count and offset 4 lies beyond it, so both give an empty list.
        assertEquals(q("{'m_contacts':[]}"), AN_ContactsContract.Retrieve(3, 2));
        assertEquals(q("{'m_contacts':[]}"), AN_ContactsContract.Retrieve(4, 2));
    }

    @Test
    public void retrieveAsyncAnswersOnTheMainThread() throws Exception {
        RecordingHandler results = new RecordingHandler();
        AN_ContactsContract.RetrieveAsync(0, 10, results);
        UnityHost.awaitBackgroundTasks();
        // Still empty, because the background task posted its answer to the main thread and that
        // thread has not run yet.
        assertTrue(results.isEmpty());
        UnityHost.runMainThread();

        // The posted answer matches the synchronous Retrieve with the same offset and size.
        assertEquals(List.of(AN_ContactsContract.Retrieve(0, 10)), results);
    }

    @Test
    public void getContactsCountCountsEveryContact() {
        // Cid counts even though it has no data rows.
        assertEquals(3, AN_ContactsContract.GetContactsCount());
    }
}
