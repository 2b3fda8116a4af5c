/*
 * Shared Volley settings: a 30000 ms timeout and zero retries, so one attempt each.
 */
package com.norratra.manojtiwari.utility;

public class Cons {
    public static final int initialTimeOut = 30000;
    public static final int maxNumTry = 0;
}
