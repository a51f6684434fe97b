/*
 * Keeps a fixed array of contact-table column keys for display name, phone number, photo id and
 * contact id, and offers static lookups for device and SIM contacts, each of which returns a new
 * empty list.
 */
package cn.landania.app.ui.utils;

import android.content.Context;
import android.provider.ContactsContract;

import cn.landania.app.model.LocalContact;

import java.util.ArrayList;
import java.util.List;

public class ContactProvider {
    private static String[] contactColumns = new String[] {
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
    };


    public static List<LocalContact> getLocalContacts(Context mContext) {
        return new ArrayList<>();
    }

    public static List<LocalContact> getSimContacts(Context mContext) {
        return new ArrayList<>();
    }
}
