/*
 * Static helpers that URL-encode and URL-decode strings in UTF-8; for example, a space encodes to
 * "+" and decodes back.
 */
package com.norratra.manojtiwari.utility;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class FunctionList {
    public static String getEncodedString(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    public static String getDecodedString(String value) {
        return URLDecoder.decode(value, StandardCharsets.UTF_8);
    }
}
