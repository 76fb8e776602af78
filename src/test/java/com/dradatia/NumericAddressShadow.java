package com.dradatia;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part (robolectric.properties): Robolectric's own shadow of libcore's InetAddressUtils resolves any name,
 * so android.net.InetAddresses.isNumericAddress("localhost") answers true where a device answers false. Here only
 * an IPv4 or IPv6 literal is numeric, as on a device (the OSS SDK addresses a named endpoint by that test).
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false)
public class NumericAddressShadow {

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        if (address == null || !(address.matches("\\d{1,3}(\\.\\d{1,3}){3}") || address.contains(":"))) {
            return null;
        }
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
