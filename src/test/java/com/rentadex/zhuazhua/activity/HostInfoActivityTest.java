/*
 * Checks the contact flow of HostInfoActivity: a PhoneBook provider is registered under the
 * contacts authority before the activity opens, the screen reads it and uploads the contacts to
 * the backend, and a typed number prefix then lists the matching phone contacts. The backend is
 * started once for the class.
 */
package com.rentadex.zhuazhua.activity;

import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentadex.stubs.phone.PhoneBook;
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
        // Must come before the activity is built, since the contacts are read when the screen
        // opens.
        Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
        HostInfoActivity screen = Robolectric.buildActivity(HostInfoActivity.class).setup().get();
        // The upload is asynchronous; all four contacts must arrive, stored by number with the
        // name as value.
        Wait.until(() -> TestBackend.backend.data.phoneBook.size() == 4);
        assertEquals("林小姐", TestBackend.backend.data.phoneBook.get("13752409186"));

        ((TextView) screen.findViewById(R.id.search_ed)).setText("139168");
        screen.findViewById(R.id.search_layout).performClick();
        ViewGroup found = (ViewGroup) screen.findViewById(R.id.local_contacts_layout);
        Wait.until(() -> found.getChildCount() == 2);
        assertEquals("陈阿姨", ((TextView) found.getChildAt(0).findViewById(R.id.host_name)).getText().toString());
        assertEquals("13916823377", ((TextView) found.getChildAt(1).findViewById(R.id.host_phone_num)).getText().toString());
    }
}
