/*
 * Opens the control panel layout and makes its included checkout section visible when the activity
 * is created.
 */
package com.norratra.manojtiwari.checkout;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.norratra.manojtiwari.R;

public class Checkout extends AppCompatActivity {

    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setControlReference();
    }

    private void setControlReference() {
        // The layout must be set before findViewById, otherwise the lookup returns null.
        setContentView(R.layout.control_panel);
        view = findViewById(R.id.includeCheckout);
        view.setVisibility(View.VISIBLE);

    }


}
