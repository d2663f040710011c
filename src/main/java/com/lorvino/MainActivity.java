/*
 * Creates the launcher activity, then hands it to PrivacyHelper.showIfNeeded, which decides
 * whether to show consent.
 */
package com.lorvino;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher activity: it asks for privacy consent before the app is used.
 */
public class MainActivity extends Activity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrivacyHelper.showIfNeeded(this);
    }
}
