/*
 * Drives MainActivity under Robolectric to check the consent flow that PrivacyHelper builds. The
 * tests expect a non-cancelable dialog with a check box row. Accept records the "accepted" key in
 * privacy_prefs only once the box is ticked. Decline finishes the activity and records nothing. A
 * link or neutral button opens a second dialog that shows the bundled policy in a WebView. Each
 * test starts an activity through start(), inspects the dialog ShadowAlertDialog recorded last,
 * and clicks through click() so posted work runs before the assertions.
 */
package com.lorvino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyHelperTest {

    /**
     * setup() runs the create, start and resume steps, so onCreate has already called showIfNeeded
     * when this returns.
     */
    private static Activity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The dialog's own row: the check box and the 查看隐私政策 link. */
    private static ViewGroup row(AlertDialog dialog) {
        // Relies on the custom view's first child being the row, with the check box at index 0 and
        // the link at index 2.
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
    }

    private static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences("privacy_prefs", Context.MODE_PRIVATE);
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper lets work posted by the click run before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test public void firstStartShowsBlockingConsentDialog() {
        start();
        AlertDialog dialog = latest();
        assertTrue(dialog.isShowing());
        assertEquals("隐私政策", shadowOf(dialog).getTitle().toString());
        assertEquals("请阅读隐私政策并同意以继续使用应用。", shadowOf(dialog).getMessage().toString());
        assertEquals("同意隐私政策", ((CheckBox) row(dialog).getChildAt(0)).getText().toString());
        assertEquals("查看隐私政策", ((TextView) row(dialog).getChildAt(2)).getText().toString());
        assertEquals("同意", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        // The dialog must stay up after a back press, so only its buttons can close it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test public void acceptNeedsCheckedBoxAndIsRemembered() {
        Activity act = start();
        AlertDialog dialog = latest();
        // Accepting with the box unticked must show a toast, write nothing and leave the dialog
        // open.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("请先阅读并勾选同意隐私政策", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs(act).contains("accepted"));
        assertTrue(dialog.isShowing());

        ((CheckBox) row(dialog).getChildAt(0)).setChecked(true);
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(prefs(act).getBoolean("accepted", false));
        assertFalse(dialog.isShowing());

        // Resetting forgets the earlier dialog, so a null result proves the second start showed
        // none because the stored flag is already set.
        ShadowAlertDialog.reset();
        start();
        assertNull(latest());
    }

    @Test public void declineFinishesAndAsksAgain() {
        Activity act = start();
        // Declining finishes the activity without storing the key, so the next start must ask
        // again.
        click(latest(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(act.isFinishing());
        assertFalse(prefs(act).contains("accepted"));

        ShadowAlertDialog.reset();
        start();
        assertTrue(latest().isShowing());
    }

    @Test public void linkOpensBundledPolicyOverConsentDialog() throws Exception {
        Activity act = start();
        AlertDialog consent = latest();
        // The policy dialog opens on top while the consent dialog stays showing underneath.
        row(consent).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertPolicyShown(act, consent);
        assertTrue(consent.isShowing());
    }

    /** The public listeners on a caller's own dialog buttons. */
    @Test public void listenersWorkOnCallersOwnDialog() throws Exception {
        Activity act = start();
        CheckBox cb = new CheckBox(act);
        // Wires the listener classes into a dialog that PrivacyHelper did not build, to show they
        // depend only on the prefs, check box and activity passed to them.
        AlertDialog own = new AlertDialog.Builder(act)
                .setView(cb)
                .setPositiveButton("同意", new PrivacyHelper$AcceptListener(prefs(act), cb))
                .setNeutralButton("查看隐私政策", new PrivacyHelper$ViewListener(act))
                .show();
        ShadowLooper.idleMainLooper();

        click(own, AlertDialog.BUTTON_POSITIVE);
        assertEquals("请先阅读并勾选同意隐私政策", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs(act).contains("accepted"));

        cb.setChecked(true);
        click(own, AlertDialog.BUTTON_POSITIVE);
        assertTrue(prefs(act).getBoolean("accepted", false));

        // The accept click dismissed the dialog, so it is shown again before its neutral button is
        // clicked.
        own.show();
        click(own, AlertDialog.BUTTON_NEUTRAL);
        assertPolicyShown(act, own);
    }

    private static void assertPolicyShown(Activity act, AlertDialog under) throws Exception {
        AlertDialog policy = latest();
        assertNotSame(under, policy);
        assertTrue(policy.isShowing());
        assertEquals("隐私政策", shadowOf(policy).getTitle().toString());
        assertEquals("关闭", policy.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        WebView web = (WebView) ((ViewGroup) policy.findViewById(android.R.id.custom)).getChildAt(0);
        // The policy must load from the bundled asset URL, and that asset must exist and contain
        // the same word as the accept button.
        assertEquals("file:///android_asset/privacy_policy.txt", shadowOf(web).getLastLoadedUrl());
        try (InputStream in = act.getAssets().open("privacy_policy.txt")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("同意"));
        }
    }
}
