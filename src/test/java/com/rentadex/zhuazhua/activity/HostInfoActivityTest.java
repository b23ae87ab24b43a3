package com.rentadex.zhuazhua.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.testing.TestBackend;
import com.rentadex.zhuazhua.testing.Wait;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.rentadex.zhuazhua.activity.CustomerSteps.login;
import static org.junit.Assert.assertEquals;

/**
 * The phone's contacts: when the owner picker opens they are read, kept (ContactStore) and
 * uploaded to the backend stand-in; a number's beginning finds them on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class HostInfoActivityTest {

    /** The phone's address book: two contacts, the second with two numbers. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor contacts = new MatrixCursor(new String[]{"_id", "display_name", "photo_id"});
                contacts.addRow(new Object[]{1, "吴阿姨", null});
                contacts.addRow(new Object[]{2, "郑先生", null});
                return contacts;
            }
            MatrixCursor phones = new MatrixCursor(new String[]{"data1"});
            if (selection.endsWith("= 1")) {
                phones.addRow(new Object[]{"13912340001"});
            } else {
                phones.addRow(new Object[]{"13912340002"});
                phones.addRow(new Object[]{"13700000009"});
            }
            return phones;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        TestBackend.stop();
    }

    @Test
    public void thePhonesContactsAreUploadedAndFoundByTheBeginningOfANumber() throws Exception {
        login("13800000001");
        Robolectric.buildContentProvider(PhoneContacts.class).create(ContactsContract.AUTHORITY);
        HostInfoActivity screen = Robolectric.buildActivity(HostInfoActivity.class).setup().get();
        Wait.until(() -> TestBackend.backend.data.phoneBook.size() == 3);
        assertEquals("郑先生", TestBackend.backend.data.phoneBook.get("13700000009"));

        ((TextView) screen.findViewById(R.id.search_ed)).setText("139123");
        screen.findViewById(R.id.search_layout).performClick();
        ViewGroup found = (ViewGroup) screen.findViewById(R.id.local_contacts_layout);
        Wait.until(() -> found.getChildCount() == 2);
        assertEquals("吴阿姨", ((TextView) found.getChildAt(0).findViewById(R.id.host_name)).getText().toString());
        assertEquals("13912340002", ((TextView) found.getChildAt(1).findViewById(R.id.host_phone_num)).getText().toString());
    }
}
