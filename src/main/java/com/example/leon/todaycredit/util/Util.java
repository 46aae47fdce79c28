/*
 * Static helpers that keep app state in shared preferences, resize a ListView to fit its content,
 * and find the device's IP address. setLinks fills the "links" file that TabAdapter reads, and
 * setUserInfo writes the uid and phone that MyFragment shows and clears. Login and back states are
 * ints that read as 0 until set. Every writer uses commit, so values are on disk when the call
 * returns.
 */
package com.example.leon.todaycredit.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.leon.todaycredit.App;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class Util {

    /**
     * All six keys are written together; a null value removes that key, so TabAdapter then falls
     * back to its default for it.
     */
    public static void setLinks(String str1,String str2,String str3,String url1,String url2,String url3){
        SharedPreferences settings = App.getAppContext().getSharedPreferences("links", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("link1",str1);
        editor.putString("link2",str2);
        editor.putString("link3",str3);
        editor.putString("link1url",url1);
        editor.putString("link2url",url2);
        editor.putString("link3url",url3);
        editor.commit();
    }

    public static int getLoginState(){
        SharedPreferences sp = App.getAppContext().getSharedPreferences(Constant.SPNAME, Context.MODE_PRIVATE);
        return sp.getInt("loginstate",0);
    }

    public static int getBackState(){
        SharedPreferences sp = App.getAppContext().getSharedPreferences(Constant.SPNAME, Context.MODE_PRIVATE);
        return sp.getInt("backstate",0);
    }

    public static void setBackState(int i){
        // Resolves to the same Constant.SPNAME file that getBackState reads.
        SharedPreferences settings = App.getAppContext().getApplicationContext().getSharedPreferences(Constant.SPNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=settings.edit();
        editor.putInt("backstate",i);
        editor.commit();
    }

    public static void setLoginState(Context context,int i){
        // Any context works here, since the file is looked up through the application context.
        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(Constant.SPNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit=settings.edit();
        edit.putInt("loginstate",i);
        edit.commit();
    }

    public static void setUserInfo(String uid,String phone) {
        SharedPreferences.Editor localEditor = App.getAppContext().getSharedPreferences(Constant.SPNAME, Context.MODE_PRIVATE).edit();
        localEditor.putString("uid", uid);
        localEditor.putString("phone",phone);
        localEditor.commit();
    }

    /**
     * Sets the list's height to the sum of its row heights plus dividers, so it lays out every row
     * at once instead of scrolling.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter the layout is left unchanged.
        if (listAdapter == null) {
            return;
        }


        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Passing a null convertView builds a fresh view for each row, so the cost grows with
            // the number of items.
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            try {
                // A measure spec of 0 means UNSPECIFIED for both width and height, so each row
                // reports its natural height.
                listItem.measure(0, 0);
                // 统计所有子项的总高度
                totalHeight += listItem.getMeasuredHeight();
            } catch (Exception e) {
                // A row whose measuring throws is counted as 150 px.
                totalHeight += 150;
            }
        }

        // The list must already have layout params, which means it has been added to a parent.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n - 1 dividers, and no rows none; e.g. 3 rows of 100 px with 2 px dividers
        // give 304.
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    public static void getUser(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constant.SPNAME, Context.MODE_PRIVATE);
        String uid = sp.getString("uid", null);
        String idcard=sp.getString("idcard",null);
    }


    /**
     * Returns true only on the first call for this app's data, and that call stores false; for
     * example, the first call returns true and every later call returns false.
     */
    public static boolean isFirstStart(Context context) {
        SharedPreferences preferences=context.getSharedPreferences("infoFile", Context.MODE_PRIVATE);
        final boolean isFirstRun=preferences.getBoolean("first_start",true);
        SharedPreferences.Editor editor = preferences.edit();
        // Writes only when the flag is still true, so later calls do no disk write.
        if (isFirstRun){
            editor.putBoolean("first_start",false);
            editor.commit();
        }
        return isFirstRun;
    }


    /**
     * With Wi-Fi off, returns the first non-loopback address from any network interface, which may
     * be IPv6. With Wi-Fi on, formats the Wi-Fi connection's int address. Returns null if no
     * interface qualifies or the lookup throws.
     */
    public static String getHostIp(Context context) {

        String hostIp = null;
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);

        if (!wifiManager.isWifiEnabled()){

            try
            {
                Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
                while (nis.hasMoreElements())
                {
                    NetworkInterface ni = nis.nextElement();
                    Enumeration<InetAddress> ias = ni.getInetAddresses();
                    while (ias.hasMoreElements())
                    {
                        InetAddress ia = ias.nextElement();
                        // 返回第一个非回环地址
                        if (!ia.isLoopbackAddress()) {
                            return ia.getHostAddress();
                        }
                    }
                }
            }
            catch (SocketException e)
            {
                e.printStackTrace();
            }
        }else {

            //当前连接的wifi网络信息
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            //整型的ip地址
            int ipAddress = wifiInfo.getIpAddress();

            //将获取的int转为真正的ip地址
            hostIp = intToIp(ipAddress);

        }

        return hostIp;

    }
    /**
     * The lowest byte becomes the first octet. For example, 0x0101A8C0 gives 192.168.1.1. The
     * final & 0xFF drops the sign bits that >> copies when the top byte is 128 or more.
     */
    private static String intToIp(int i) {
        return (i & 0xFF)+ "." +
                ((i >> 8 ) & 0xFF) + "." +
                ((i >> 16 ) & 0xFF) + "." +
                ( i >> 24 & 0xFF);
    }
}
