/*
 * Reports network details as strings: it walks the network interfaces for the first IPv4 address
 * that is not loopback, and maps the connection type through NetUtils using the application
 * Context.
 */
package io.dcloud.uniplugin;

import com.example.sdk.http.utils.NetUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class IpAdressUtils {

    /**
     * 设备的第一个非回环 IPv4 地址，没有时返回 ""
     */
    public static String getIpAddress() {
        try {
            // The interfaces are taken in the order the platform lists them, so with several the
            // first match wins; IPv6 addresses are skipped.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // After a SocketException the stack trace is printed and the method falls through to
            // return "".
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 当前网络类型 1WIFI/2WAP/3NET/-1无网络
     */
    public static String getNetType() {
        // Needs Applications.onCreate to have run, since the Context comes from its static
        // instance.
        return String.valueOf(NetUtils.GetNetype(Applications.context()));
    }
}
