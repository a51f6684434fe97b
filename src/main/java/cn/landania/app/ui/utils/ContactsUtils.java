package cn.landania.app.ui.utils;

import android.content.Context;

import cn.landania.app.model.LocalContact;

import java.util.ArrayList;
import java.util.List;

public class ContactsUtils {
	private static String[] PHONES_PROJECTION = new String[] { "display_name", "data1", "photo_id", "contact_id" };

	/**
	 * Always returns a new, empty, modifiable list, never null.
	 */
	public static List<LocalContact> getPhoneContacts(Context context) {
		List<LocalContact> lists = new ArrayList<LocalContact>();
		return lists;
	}
	
	/**
	 * Same as above: a new empty list on every call.
	 */
	public static List<LocalContact> getSIMContacts(Context context) {
		List<LocalContact> lists = new ArrayList<LocalContact>();
		return lists;
	}
}
