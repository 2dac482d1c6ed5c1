package com.quavoro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.ContactsContract;

import com.quavoro.core.utility.AN_UnityBridge;

import org.robolectric.Robolectric;

import java.util.concurrent.FutureTask;

import contacts.ContactsProvider;

/**
 * For the example and the tests: Unity's part (its activity) and Android's (contacts, background tasks).
 */
public class UnityHost {

    public static Activity start() {
        AN_UnityBridge.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        return AN_UnityBridge.currentActivity;
    }

    // Registers the contacts stand-in and inserts contacts with the ids 1, 2, ... in the given order.
    public static ContentResolver addContacts(String... names) {
        Robolectric.buildContentProvider(ContactsProvider.class).create(ContactsContract.AUTHORITY);
        ContentResolver resolver = AN_UnityBridge.currentActivity.getContentResolver();
        for (int i = 0; i < names.length; i++) {
            ContentValues contact = new ContentValues();
            contact.put(ContactsContract.Contacts._ID, i + 1);
            contact.put(ContactsContract.Contacts.DISPLAY_NAME, names[i]);
            resolver.insert(ContactsContract.Contacts.CONTENT_URI, contact);
        }
        return resolver;
    }

    // Background tasks run in turn: once this one has run, the tasks before it have posted their answers.
    public static void awaitBackgroundTasks() throws Exception {
        FutureTask<Void> after = new FutureTask<>(new Runnable() { public void run() {} }, null);
        AsyncTask.execute(after);
        after.get();
    }

    public static void runMainThread() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // JSON written with single quotes, for readable samples.
    public static String q(String json) {
        return json.replace('\'', '"');
    }
}
