package com.brirevik.utility.server;

import com.brirevik.Functions;
import com.google.gson.JsonObject;

/**
 * Request bodies built from alternating key, value arguments.
 */
public class JsonElementUtil {

    /**
     * Same as Functions.getJsonObject: ("a","1","b","2") gives {"a":"1","b":"2"}; an odd count
     * gives null.
     */
    public static JsonObject getJsonObject(String... keyValuePairs) {
        return Functions.getInstance().getJsonObject(keyValuePairs);
    }
}
