/*
 * Robolectric tests for the delivery address screens, run against a local TestServer. Before each
 * test, the setup points every request at that server and stores user 7 with the token tok-7. Each
 * screen is opened the way the app opens it: a Navigator call from a blank activity, after which
 * the started intent is taken from the shadow. Replies are registered per path and action. Checks
 * then look at the recorded request text and wait through TestServer.await until the UI reflects
 * the reply. The rows and row helpers read the list through its adapter and skip header and footer
 * views.
 */
package cn.landania.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.landania.app.R;
import cn.landania.app.TestServer;
import cn.landania.app.model.Address;
import cn.landania.app.ui.utils.Navigator;

/** Delivery addresses: the list with set-default and delete, and adding one. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * A fresh server for each test, so replies and recorded requests never carry over between
     * tests.
     */
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // The stored token is what makes "token=tok-7" show up in every request these tests check.
        TestServer.login(7, "tok-7");
    }

    @After
    public void tearDown() {
        // Clears the server override and stops the server. Without this, the next test's requests
        // would go to a dead port.
        server.close();
    }

    @Test
    public void addressListSetsDefaultAndDeletes() {
        // Two rows. The first carries the default flag under the key "deafult", which the app
        // reads as it stands, so row 0 starts out checked.
        server.reply("/app/address.php?getlist", "{\"status\":\"success\",\"maxpage\":1,\"list\":["
                        + "{\"id\":3,\"consignee\":\"Li Lei\",\"tel\":\"13800000000\",\"province\":\"上海\",\"city\":\"上海市\",\"address\":\"南京路1号\",\"deafult\":true},"
                        + "{\"id\":4,\"consignee\":\"Han Mei\",\"tel\":\"13900000000\",\"province\":\"北京\",\"city\":\"北京市\",\"address\":\"长安街2号\"}]}")
                .reply("/app/address.php?setdefault", "{\"status\":\"success\"}")
                .reply("/app/address.php?del", "{\"status\":\"success\"}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openAddressList(from);
        SettingAddressListActivity list = Robolectric.buildActivity(SettingAddressListActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ListView listView = list.findViewById(R.id.list);
        assertTrue(TestServer.await(() -> rows(listView) == 2));
        // page=1 is the first page value that RequestFormat defines.
        assertNotNull(server.find("/app/address.php", "action=getlist", "token=tok-7", "page=1"));

        View second = row(listView, 1);
        assertEquals("Han Mei", ((TextView) second.findViewById(R.id.name)).getText().toString());
        // The location joins province, city and address with no separator: "北京" + "北京市" + "长安街2号".
        assertEquals("北京北京市长安街2号", ((TextView) second.findViewById(R.id.location)).getText().toString());
        assertTrue(((CheckBox) row(listView, 0).findViewById(R.id.check)).isChecked());
        assertFalse(((CheckBox) second.findViewById(R.id.check)).isChecked());

        // A tap on the checkbox area outside edit mode sends setdefault for that row's id (4). The
        // await then re-reads the row until it shows as checked.
        second.findViewById(R.id.check_wrap).performClick();
        assertTrue(TestServer.await(() -> ((CheckBox) row(listView, 1).findViewById(R.id.check)).isChecked()));
        assertNotNull(server.find("action=setdefault", "id=4", "token=tok-7"));
        // The earlier default must lose its check, so only one row is marked at a time.
        assertFalse("only one default", ((CheckBox) row(listView, 0).findViewById(R.id.check)).isChecked());

        // Deleting row 0 (id 3) leaves one row, and that row must be the former second row.
        row(listView, 0).findViewById(R.id.delete).performClick();
        assertTrue(TestServer.await(() -> rows(listView) == 1));
        assertNotNull(server.find("action=del", "id=3", "token=tok-7"));
        assertEquals("Han Mei", ((TextView) row(listView, 0).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void editModeDeletesTheCheckedAddresses() {
        server.reply("/app/address.php?getlist", "{\"status\":\"success\",\"maxpage\":1,\"list\":["
                        + "{\"id\":3,\"consignee\":\"Li Lei\",\"tel\":\"13800000000\"},{\"id\":4,\"consignee\":\"Han Mei\",\"tel\":\"13900000000\"}]}")
                .reply("/app/address.php?del", "{\"status\":\"success\"}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openAddressList(from);
        SettingAddressListActivity list = Robolectric.buildActivity(SettingAddressListActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ListView listView = list.findViewById(R.id.list);
        assertTrue(TestServer.await(() -> rows(listView) == 2));

        // title_edit switches the list into edit mode, where a tap on a row's checkbox area
        // selects the row for deletion.
        list.findViewById(R.id.title_edit).performClick();
        row(listView, 1).findViewById(R.id.check_wrap).performClick();
        // A condition that is already true makes await run the looper once for 50 ms and return.
        // That gives a setdefault request a chance to be sent before the check that none was.
        TestServer.await(() -> true);
        assertNull("in edit mode a tap only selects", server.find("action=setdefault"));
        list.findViewById(R.id.list_btn_delete_wrap).performClick();
        // Waits for the delete request. The next two finds show it held only the selected id 4,
        // not id 3.
        assertTrue(TestServer.await(() -> server.find("action=del") != null));
        assertNotNull(server.find("action=del", "token=tok-7", "id=4"));
        assertNull(server.find("action=del", "id=3"));
    }

    @Test
    public void addingAnAddressSavesItAndHandsItBack() {
        server.reply("/app/address.php?add", "{\"status\":\"success\"}");
        SettingAddAddressActivity add = openAdd();
        fill(add, "Li Lei", "13800000000", "南京路1号");
        pickArea(add);
        add.findViewById(R.id.save).performClick();

        // The screen finishes itself after a successful add. The request must carry every field,
        // including the province and city returned by the area picker.
        assertTrue(TestServer.await(add::isFinishing));
        assertNotNull(server.find("/app/address.php", "action=add", "consignee=Li Lei", "tel=13800000000",
                "province=上海", "city=上海市", "address=南京路1号", "token=tok-7"));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The saved address comes back to the caller in the result intent under "address".
        Address back = (Address) shadowOf(add).getResultIntent().getSerializableExtra("address");
        assertEquals("Li Lei", back.getConsignee());
    }

    @Test
    public void aPhoneThatIsNotElevenDigitsIsRefused() {
        SettingAddAddressActivity add = openAdd();
        // "12345" has five digits, which is not the eleven the check requires, so saving is
        // refused.
        fill(add, "Li Lei", "12345", "南京路1号");
        pickArea(add);
        add.findViewById(R.id.save).performClick();
        TestServer.await(() -> true);
        assertFalse(add.isFinishing());
        // No request to the address path at all, so the check happens before anything is sent.
        assertNull("nothing is saved", server.find("/app/address.php"));
    }

    private SettingAddAddressActivity openAdd() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened for a result, so the intent is read with getNextStartedActivityForResult rather
        // than getNextStartedActivity.
        Navigator.openAddAddressForResult(from);
        return Robolectric.buildActivity(SettingAddAddressActivity.class,
                shadowOf(from).getNextStartedActivityForResult().intent).setup().get();
    }

    private static void fill(SettingAddAddressActivity add, String name, String phone, String detail) {
        ((EditText) add.findViewById(R.id.address_name)).setText(name);
        ((EditText) add.findViewById(R.id.address_phone)).setText(phone);
        ((EditText) add.findViewById(R.id.address_detail)).setText(detail);
    }

    /** The area picker (MineEditLocationActivity) answers with the chosen place. */
    private static void pickArea(SettingAddAddressActivity add) {
        // The area button must start MineEditLocationActivity for a result.
        add.findViewById(R.id.select_area).performClick();
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(MineEditLocationActivity.class.getName(), picker.getComponent().getClassName());
        // receiveResult delivers this intent to the add screen's onActivityResult for the picker
        // request. Its province and city extras become province=上海 and city=上海市 in the add
        // request.
        Intent picked = new Intent().putExtra("location", "上海 上海市").putExtra("province", "上海").putExtra("city", "上海市");
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, picked);
    }

    private static int rows(ListView list) {
        // When a ListView has headers or footers, its adapter count includes them, so they are
        // subtracted. One header plus two rows gives a count of 3, and 3 - 1 - 0 = 2. A null
        // adapter counts as 0, so await can poll before the list is set up.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int index) {
        // Offsets the index by the header count. It passes no convertView, so each call asks the
        // adapter for a new row view built from the current data.
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }
}
