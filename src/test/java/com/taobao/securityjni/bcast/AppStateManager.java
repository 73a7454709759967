package com.taobao.securityjni.bcast;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Test fixture in place of the security guard's broadcast parser, which DNSReceiver reaches by reflection
 * (parserDomainIP): it answers the domains a test has put in {@link #parsed}, each with its name and its
 * addresses as bytes, as the guard hands them.
 */
public class AppStateManager {
    public static final List<Domain> parsed = new ArrayList<>();

    public static class Domain {
        String name;
        byte[][] ip;

        public Domain(String name, byte[][] ip) {
            this.name = name;
            this.ip = ip;
        }
    }

    public static List<Domain> parserDomainIP(Intent intent) {
        return new ArrayList<>(parsed);
    }
}
