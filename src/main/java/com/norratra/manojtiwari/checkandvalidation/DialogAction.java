/*
 * Shows and dismisses a cancelable "Please Wait...." progress dialog for the context given at
 * construction, and each showDialog call replaces the dialog that dismissDialog will close.
 */
package com.norratra.manojtiwari.checkandvalidation;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogAction extends ProgressDialog {
    ProgressDialog progressdialog;
    Context context;

    public DialogAction(Context context) {
        super(context);
        this.context = context;        
    }

    public void showDialog() {
        progressdialog = new ProgressDialog(context);
        progressdialog.setMessage("Please Wait....");
        progressdialog.show();
        progressdialog.setCancelable(true);
    }

    public void dismissDialog() {
        // The null check makes dismissing before any show do nothing.
        if (progressdialog != null)
            progressdialog.dismiss();
    }
}
