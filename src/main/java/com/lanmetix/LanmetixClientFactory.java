package com.lanmetix;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class LanmetixClientFactory {

    /**
     * Holds one client per site code. It is only read or written while holding the lock on
     * LanmetixClientFactory.class.
     */
    static Map<String, LanmetixClient> clients = new HashMap<>();

    public static LanmetixClient create(String sitecode, Context context) {
        synchronized(LanmetixClientFactory.class){
            // Repeated calls with the same site code return the first instance; later Context
            // arguments are ignored.
            if (!clients.containsKey(sitecode)){
                clients.put(sitecode, new LanmetixClientImpl(sitecode, context));
            }
            return clients.get(sitecode);
        }
    }

    /**
     * After removal, the next create call for this site code builds a fresh client.
     */
    public static void forget(String sitecode){
        synchronized(LanmetixClientFactory.class){
            clients.remove(sitecode);
        }
    }
}
