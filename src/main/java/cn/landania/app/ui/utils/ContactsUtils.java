/*
 * Contact lookups for phone and SIM storage; both methods return a new empty list whatever context
 * is passed.
 */
package cn.landania.app.ui.utils;

import android.content.Context;

import cn.landania.app.model.LocalContact;

import java.util.ArrayList;
import java.util.List;

public class ContactsUtils {
	private static String[] PHONES_PROJECTION = new String[] { "display_name", "data1", "photo_id", "contact_id" };

	public static List<LocalContact> getPhoneContacts(Context context) {
		return new ArrayList<LocalContact>();
	}
	
	public static List<LocalContact> getSIMContacts(Context context) {
		return new ArrayList<LocalContact>();
	}
}
