package com.norratra.manojtiwari.volley;

import android.content.Context;

import com.android.volley.Request;

// the request queue of AppController, under the name the upload code asks for
public class VolleySingleton {
    private static VolleySingleton mInstance;

    public static synchronized VolleySingleton getInstance(Context context) {
        if (mInstance == null)
            mInstance = new VolleySingleton();
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        AppController.getInstance().addToRequestQueue(req);
    }
}
