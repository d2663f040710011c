/*
 * Finishes the given activity when the dialog button is pressed, so declining the prompt closes
 * the screen instead of going on without consent.
 */
package com.lorvino;

import android.app.Activity;
import android.content.DialogInterface;

public final class PrivacyHelper$CancelListener implements DialogInterface.OnClickListener {
                        private final Activity act;
                        public PrivacyHelper$CancelListener(Activity act) { this.act = act; }
                        @Override public void onClick(DialogInterface d, int which) { act.finish(); }
                    }
