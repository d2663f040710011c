/*
 * Records consent when a dialog button is pressed, but only if the checkbox is ticked. With the
 * box unticked it shows a short toast and changes nothing. With it ticked it stores true under
 * "accepted" and dismisses the dialog.
 */
package com.lorvino;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.Toast;

public final class PrivacyHelper$AcceptListener implements DialogInterface.OnClickListener {
                        private final CheckBox cb;
                        private final SharedPreferences prefs;

                        public PrivacyHelper$AcceptListener(SharedPreferences prefs, CheckBox cb) { this.prefs = prefs; this.cb = cb; }

                        @Override public void onClick(DialogInterface d, int which) {
                            if (!cb.isChecked()) {
                                Toast.makeText(cb.getContext(), "请先阅读并勾选同意隐私政策", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // apply() updates the in-memory value at once and writes to disk in
                            // the background, so a later read of these preferences already sees
                            // true.
                            prefs.edit().putBoolean("accepted", true).apply();
                            d.dismiss();
                        }
                    }
