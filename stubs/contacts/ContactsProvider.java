// Stand-in for the device's contacts database, which Robolectric lacks: a ContentProvider for the
// authority com.android.contacts on an in-memory SQLite database, with the platform's column names.
// Contacts and their data rows are inserted directly; data rows name their contact_id.
package contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds;

import java.util.List;

public class ContactsProvider extends ContentProvider {

    private SQLiteDatabase m_db;

    @Override
    public boolean onCreate() {
        m_db = SQLiteDatabase.create(null);
        m_db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT)");
        StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, mimetype TEXT");
        for (int i = 1; i <= 14; i++) {
            data.append(", data").append(i).append(" TEXT");
        }
        m_db.execSQL(data.append(", data15 BLOB)").toString());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        switch (uri.getPath()) {
            case "/contacts":
            case "/data":
                return m_db.query(path.get(0), projection, selection, selectionArgs, null, null, sortOrder);
            case "/data/phones":
                return queryKind(CommonDataKinds.Phone.CONTENT_ITEM_TYPE, projection, selection, selectionArgs, sortOrder);
            case "/data/emails":
                return queryKind(CommonDataKinds.Email.CONTENT_ITEM_TYPE, projection, selection, selectionArgs, sortOrder);
            default: // contacts/ID/photo
                return queryKind(CommonDataKinds.Photo.CONTENT_ITEM_TYPE, projection, "contact_id = ?", new String[]{path.get(1)}, null);
        }
    }

    // Data rows of one mimetype only, on top of the caller's selection.
    private Cursor queryKind(String mimetype, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return m_db.query("data", projection, DatabaseUtils.concatenateWhere(selection, "mimetype = ?"),
                DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{mimetype}), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Into the table that the path names: contacts or data.
        return ContentUris.withAppendedId(uri, m_db.insert(uri.getLastPathSegment(), null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
