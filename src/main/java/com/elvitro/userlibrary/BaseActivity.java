/*
 * Each activity keeps a single ProgressDialog, created on the first show and reused afterwards.
 * Repeated calls change its message and cancelability instead of stacking dialogs.
 */
package com.elvitro.userlibrary;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the user library's screens: a progress dialog while a request runs.
 */
public class BaseActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;

    public void showProgressDialog(String text) {
        // Defaults to not cancelable, so back cannot close it.
        showProgressDialog(text, false);
    }

    public void showProgressDialog(String text, boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(text);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // Does nothing if no dialog was ever shown or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
