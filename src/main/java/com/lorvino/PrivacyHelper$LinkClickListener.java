/*
 * Opens a second dialog when the link view is tapped, showing the bundled privacy policy asset in
 * a WebView with a single close button. The consent dialog underneath stays open.
 */
package com.lorvino;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

public final class PrivacyHelper$LinkClickListener implements View.OnClickListener {
                        private final Activity act;
                        public PrivacyHelper$LinkClickListener(Activity act) { this.act = act; }
                        @Override public void onClick(View v) {
                            // Each tap builds a new WebView and dialog, so nothing is kept between
                            // taps.
                            WebView web = new WebView(act);
                            web.loadUrl("file:///android_asset/privacy_policy.txt");
                            AlertDialog.Builder dlg = new AlertDialog.Builder(act);
                            dlg.setTitle("隐私政策");
                            dlg.setView(web);
                            // A null listener gives a button that only closes this policy dialog.
                            dlg.setPositiveButton("关闭", null);
                            dlg.create().show();
                        }
                    }
