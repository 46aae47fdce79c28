/*
 * Robolectric tests for three Util helpers, each run against the test application: a first-start
 * flag, a list view height worked out from its rows and dividers, and the host IP taken from the
 * Wi-Fi connection.
 */
package com.example.leon.todaycredit.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    /**
     * JUnit makes a new instance for each test, so each test reads the application Robolectric has
     * set up for that test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void isFirstStartIsTrueOnlyOnce() {
        // The first call must report true and a second call on the same application false, so the
        // result depends on state the first call leaves behind.
        assertTrue(Util.isFirstStart(app));
        assertFalse(Util.isFirstStart(app));
    }

    @Test
    public void listViewHeightIsRowsPlusDividersBetweenThem() {
        ListView listView = new ListView(app);
        // The starting height of 10 is only there to be overwritten; the assertion below fails if
        // it is kept.
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
        listView.setDividerHeight(2);
        // Resource id 0 is never inflated because getView is overridden, and every row is a bare
        // view with a minimum height of 100.
        listView.setAdapter(new ArrayAdapter<String>(app, 0, new String[]{"a", "b", "c"}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = new View(app);
                row.setMinimumHeight(100);
                return row;
            }
        });
        Util.setListViewHeightBasedOnChildren(listView);
        // Three rows of 100 plus two dividers of 2 between them: 3 × 100 + 2 × 2 = 304.
        assertEquals(304, listView.getLayoutParams().height);
    }

    @Test
    public void hostIpWithWifiOnIsTheConnectionsAddressLowByteFirst() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched on so that this test covers the Wi-Fi-on case its name describes.
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.0.21"));
        shadowOf(wifi).setConnectionInfo(info);
        assertEquals("192.168.0.21", Util.getHostIp(app));
    }
}
