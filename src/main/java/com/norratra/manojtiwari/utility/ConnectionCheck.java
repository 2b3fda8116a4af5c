/*
 * Static helpers: a connectivity check, the local time as a year-first timestamp, conversion of
 * stored timestamps to a readable form, and escaping of percent and plus signs.
 */
package com.norratra.manojtiwari.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConnectionCheck {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String[] RECEIVED_DATE_TIMES = {DATE_TIME, "dd-MM-yyyy HH:mm:ss"};

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline. So does a network that exists but
        // is not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static String getDateTime() {
        return new SimpleDateFormat(DATE_TIME, Locale.ENGLISH).format(new Date());
    }

    public static String getFormatedDateTime(String dateTime) {
        for (String pattern : RECEIVED_DATE_TIMES) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
                // Strict parsing makes a day-first string fail the year-first pattern rather than
                // being read with an out-of-range day, so the loop moves on to the day-first
                // pattern.
                format.setLenient(false);
                Date date = format.parse(dateTime);
                return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH).format(date);
            } catch (ParseException e) {
                // not in this form: try the next one
            }
        }
        // Text that matches neither pattern comes back unchanged.
        return dateTime;
    }

    public static String replacer(String data) {
        // A percent sign not followed by two hex digits becomes %25: "100% done" becomes "100%25
        // done", while "%20" stays as it is. Every plus sign becomes %2B.
        return data.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll("\\+", "%2B");
    }
}
