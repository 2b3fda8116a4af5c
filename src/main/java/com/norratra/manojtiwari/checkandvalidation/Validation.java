/*
 * Static length checks on form input strings, plus a helper that shows a short toast.
 */
package com.norratra.manojtiwari.checkandvalidation;

import android.content.Context;
import android.widget.Toast;

public class Validation {
    /**
     * True for any non-empty string; a null value throws NullPointerException.
     */
    public static boolean checkBlink(String value) {
        if (value.length() != 0)
            return true;
        else
            return false;
    }

    /**
     * Needs at least four characters, so "abc" fails and "abcd" passes.
     */
    public static boolean passwordLength(String value) {
        if (value.length() > 3)
            return true;
        else
            return false;
    }

    /**
     * Accepts exactly ten characters: length 10 passes, 9 or 11 fail.
     */
    public static boolean mobileNumberLength(String value) {
        if (value.length() > 9 && value.length() < 11)
            return true;
        else
            return false;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
