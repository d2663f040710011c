/*
 * Handles the positive button as a plain view click. With the box unticked it shows a toast and
 * leaves the dialog open. With it ticked it stores true under "accepted" and closes the dialog.
 */
package com.lorvino;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

public final class PrivacyHelper$PositiveClickListener implements View.OnClickListener {
                        private final AlertDialog dialog;
                        private final CheckBox cb;
                        private final SharedPreferences prefs;
                        public PrivacyHelper$PositiveClickListener(AlertDialog dialog, SharedPreferences prefs, CheckBox cb) { this.dialog = dialog; this.prefs = prefs; this.cb = cb; }
                        /**
                         * A view listener skips the dialog's automatic dismiss, which is why an
                         * unticked box keeps the dialog up and dismiss() is called explicitly
                         * below.
                         */
                        @Override public void onClick(View v) {
                            if (!cb.isChecked()) {
                                Toast.makeText(cb.getContext(), "请先阅读并勾选同意隐私政策", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Once this is stored, later showIfNeeded calls that read the same
                            // preference file return early.
                            prefs.edit().putBoolean("accepted", true).apply();
                            dialog.dismiss();
                        }
                    }
