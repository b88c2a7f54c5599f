/*
 * Walks the detail page from a list row and checks each field, including vendor lookup, security,
 * addresses and link speed from the fake connection. It then checks the chips for networks on the
 * same channel, the details toggle, and the actions the buttons start. The second test checks
 * vendor lookup by address prefix.
 */
package ca.pelnolor.analizer.speedtest.wifimaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import ca.pelnolor.analizer.speedtest.wifimaster.model.VendorTranslator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DetailTest extends AppTest {

    /**
     * Its first three bytes match a vendor entry, so the detail page can name the vendor of this
     * network.
     */
    static final String HOME = "00:0C:42:AA:BB:01";

    @Test
    public void detailShowsTheNetworkAndItsConnectionAndActs() throws Exception {
        start(true);
        // Gone takes part only in this first scan, so after the second scan it is known but
        // silent.
        scan(result("Home", HOME, 2437, -55), result("Other", "12:34:56:00:00:01", 2437, -70),
                result("Near", "00:0C:42:AA:BB:03", 2432, -65), result("Gone", "00:0C:42:AA:BB:04", 2437, -80));
        scan(result("Home", HOME, 2437, -55), result("Other", "12:34:56:00:00:01", 2437, -70),
                result("Near", "00:0C:42:AA:BB:03", 2432, -65));
        // Connecting to Home is what makes the IP, gateway, DNS and own MAC fields hold values.
        connect(HOME, true);
        activity.channelFilter = 2437;
        // With the filter at 2437, Home is the connected network and comes first in the list, so
        // it is row 0.
        activity.showList();
        ((ViewGroup) activity.findViewById(R.id.signal_list_sv_in)).getChildAt(0).performClick();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(MainActivity.PAGE_DETAIL, pager.getCurrentItem());
        assertEquals("Home", text(R.id.detail_title));
        assertEquals("Connected", text(R.id.detail_title_info));
        // The field shows the frequency, then the channel, then the width, in that format.
        assertEquals("2437 (ch: 6) (w: 20Mhz)", text(R.id.detail_item_freq));
        assertEquals(HOME, text(R.id.detail_item_mac));
        assertEquals("Routerboard.com", text(R.id.detail_item_vendor));
        assertEquals("WPA2 ESS", text(R.id.detail_item_security).trim());
        assertEquals("192.168.1.10", text(R.id.detail_item_ip));
        assertEquals("144 Mbps", text(R.id.detail_item_linkspeed));
        assertEquals("192.168.1.1", text(R.id.detail_item_gw));
        assertEquals("8.8.8.8", text(R.id.detail_item_dns));
        assertEquals("00:0C:42:12:34:56", text(R.id.detail_item_mymac));
        assertEquals("Routerboard.com", text(R.id.detail_item_myvendor));
        // Chips list the filtered channel's networks: exact matches plain, Near (2432,
        // overlapping) with "*", silent Gone with "-".
        assertEquals(Arrays.asList("Home", "Other", "*Near", "-Gone"), chips(R.id.detail_topmenu_id));

        // The two buttons swap which panel is visible, one at a time.
        activity.findViewById(R.id.detail_btn_details).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.detail_details).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.detail_default).getVisibility());
        activity.findViewById(R.id.detail_btn_default).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.detail_default).getVisibility());

        ((ViewGroup) activity.findViewById(R.id.detail_topmenu_id)).getChildAt(1).performClick();
        assertEquals("Other", text(R.id.detail_title));
        // Other's prefix matches no vendor, so the field is empty and the details button is
        // hidden.
        assertEquals("", text(R.id.detail_item_vendor));
        assertEquals(View.GONE, activity.findViewById(R.id.detail_btn_details).getVisibility());

        activity.findViewById(R.id.detail_btn_manage).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting the dialog opens the gateway address from DHCP in a browser.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://192.168.1.1/", intent.getDataString());

        activity.findViewById(R.id.detail_btn_connect).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // This button returns to the list with the channel filter set to the shown network's
        // frequency.
        activity.findViewById(R.id.detail_btn_samef).performClick();
        assertEquals(MainActivity.PAGE_LIST, pager.getCurrentItem());
        assertEquals(2437, activity.channelFilter);
        assertEquals("Channel: 6 (2437)", text(R.id.signal_list_btn_channelfilter));
    }

    @Test
    public void vendorIsFoundByTheAddressPrefixInAnyNotation() {
        start(true);
        VendorTranslator translator = activity.translator;
        // Lowercase letters and hyphens are accepted the same as uppercase letters and colons.
        assertEquals("Routerboard.com", translator.getVendor("00-0c-42-01-02-03"));
        assertEquals("Apple, Inc.", translator.getVendor("10:40:f3:00:00:00"));
        assertEquals("", translator.getVendor("12:34:56:78:9a:bc"));
        // An address shorter than a full prefix, or null, yields an empty string instead of an
        // error.
        assertEquals("", translator.getVendor("00:0c"));
        assertEquals("", translator.getVendor(null));
    }
}
