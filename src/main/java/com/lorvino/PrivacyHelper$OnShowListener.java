/*
 * Once the dialog appears, puts a custom click handler on its positive button so agreement can be
 * refused while the box is unticked. The button is fetched here, not when the dialog is built,
 * because its view exists only once the dialog is showing.
 */
package com.lorvino;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

public final class PrivacyHelper$OnShowListener implements DialogInterface.OnShowListener {
                        private final AlertDialog dialog;
                        private final SharedPreferences prefs;
                        private final CheckBox cb;
                        public PrivacyHelper$OnShowListener(AlertDialog dialog, SharedPreferences prefs, CheckBox cb) {
                            this.dialog = dialog; this.prefs = prefs; this.cb = cb; }

                        /**
                         * The dialog, preferences and checkbox from the constructor are handed on,
                         * so the new handler writes to the same preference file the caller read.
                         */
                        @Override public void onShow(DialogInterface d) {
                            // Replaces the default handler so the dialog stays open until the box is checked
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                                  .setOnClickListener(new PrivacyHelper$PositiveClickListener(dialog, prefs, cb));
                        }
                    }
