/*
 * Reports the device's connection kind and a local IP address. getNetType reads the active
 * NetworkInfo from ConnectivityManager and returns early for no network, Wi-Fi or non-mobile
 * transports. Otherwise it maps the mobile subtype constant to a 2G, 3G or 4G bucket, falling back
 * to matching the subtype name. getIPAddress is independent: it walks the network interfaces and
 * returns the first non-loopback address of the requested family.
 */
package com.cylaren.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Locale;

/**
 * 网络相关工具类
 */
public class NetworkUtils {

    /**
     * Buckets returned by getNetType; NETWORK_NO means there is no active or available network,
     * and NETWORK_UNKNOWN means a connection whose generation could not be placed.
     */
    public enum NetworkType {
        NETWORK_WIFI,
        NETWORK_4G,
        NETWORK_3G,
        NETWORK_2G,
        NETWORK_UNKNOWN,
        NETWORK_NO
    }

    private NetworkUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 获取当前网络类型（需要ACCESS_NETWORK_STATE权限）
     */
    public static NetworkType getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            return NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        // Any other transport, such as Ethernet or Bluetooth, is reported as unknown rather than
        // as a mobile generation.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NETWORK_UNKNOWN;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GSM:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetworkType.NETWORK_3G;
            // IWLAN, which carries cellular services over Wi-Fi, is put in the same bucket as LTE.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR: // NetworkType has no 5G entry, so it counts as a mobile 4G network
                return NetworkType.NETWORK_4G;
            default:
                // Subtypes missing from the table, including newer constants, are matched by name;
                // e.g. a subtype named "wcdma" returns NETWORK_3G because the check ignores case.
                String subtypeName = info.getSubtypeName();
                if ("TD-SCDMA".equalsIgnoreCase(subtypeName)
                        || "WCDMA".equalsIgnoreCase(subtypeName)
                        || "CDMA2000".equalsIgnoreCase(subtypeName)) {
                    return NetworkType.NETWORK_3G;
                }
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    /**
     * 获取本机第一个非回环IP地址
     *
     * @param useIPv4 true取IPv4地址，false取IPv6地址
     * @return IP地址，没有时返回空字符串
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            // getNetworkInterfaces returns null when no interfaces are found, and Collections.list
            // then throws; the NullPointerException catch turns that into the empty-string result.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Interfaces that are down or loopback are skipped, so only addresses on active
                // interfaces are considered.
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    String host = address.getHostAddress();
                    boolean isIPv4 = address instanceof Inet4Address;
                    if (useIPv4 && isIPv4) {
                        return host;
                    }
                    if (!useIPv4 && !isIPv4) {
                        // Strips the scope suffix from IPv6 literals and upper-cases them; e.g.
                        // "fe80::1%wlan0" becomes "FE80::1".
                        int index = host.indexOf('%');
                        return (index < 0 ? host : host.substring(0, index)).toUpperCase(Locale.US);
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            e.printStackTrace();
        }
        // Reached when no interface has an address of the requested family, or when enumeration
        // failed.
        return "";
    }
}
