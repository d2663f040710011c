/*
 * Shows the bundled privacy policy in a WebView inside a new dialog when a dialog button is
 * pressed. This is the same view the link listener builds from a tap.
 */
package com.lorvino;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

public final class PrivacyHelper$ViewListener implements DialogInterface.OnClickListener {
                        private final Activity act;
                        public PrivacyHelper$ViewListener(Activity act) { this.act = act; }
                        @Override public void onClick(DialogInterface d, int which) {
                            // Each press builds a new WebView and dialog, and nothing is cached
                            // between presses.
                            WebView web = new WebView(act);
                            web.loadUrl("file:///android_asset/privacy_policy.txt");
                            AlertDialog.Builder dlg = new AlertDialog.Builder(act);
                            dlg.setTitle("隐私政策");
                            dlg.setView(web);
                            // Passing null gives a button that just closes this policy dialog.
                            dlg.setPositiveButton("关闭", null);
                            dlg.create().show();
                        }
                    }
