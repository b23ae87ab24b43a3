// Stand-in for the phone's address book (ContactsContract, not to be had here): three contacts, one with two numbers.
package com.rentadex.stubs.phone;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

/**
 * Answers what ContactStore.loadSystemContacts asks: the contacts (_id, display_name, photo_id)
 * and the numbers of one contact, selected by "contact_id = N". No contact has a photo, so the
 * photo lookup is never made; any other question gets null.
 */
public class PhoneBook extends QueryOnlyProvider {

    /** The contacts' names in pinyin order (the order asked for); a contact's _id is its place plus 1. */
    private static final String[] NAMES = {"陈阿姨", "林小姐", "吴先生"};
    /** The numbers, each with its contact's _id. */
    private static final Object[][] PHONES = {
            {1, "13916820415"}, {2, "13916823377"}, {2, "13752409186"}, {3, "13795530742"}};

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        if (uri.equals(Contacts.CONTENT_URI)) {
            MatrixCursor contacts = new MatrixCursor(
                    new String[]{Contacts._ID, Contacts.DISPLAY_NAME, Contacts.PHOTO_ID});
            for (int i = 0; i < NAMES.length; i++) {
                contacts.addRow(new Object[]{i + 1, NAMES[i], null});
            }
            return contacts;
        }
        if (uri.equals(Phone.CONTENT_URI)) {
            MatrixCursor phones = new MatrixCursor(new String[]{Phone.CONTACT_ID, Phone.NUMBER});
            // Only the text after the first '=' is read, as a number, and args are ignored; the
            // phone's contacts provider evaluates the whole selection as SQL with its bound
            // arguments.
            Integer contactId = Integer.valueOf(selection.substring(selection.indexOf('=') + 1).trim());
            for (Object[] phone : PHONES) {
                if (phone[0].equals(contactId)) {
                    phones.addRow(phone);
                }
            }
            return phones;
        }
        return null;
    }
}
