/*
 * Shows a blocking consent dialog until a private preference flag is true. A checkbox, a spacer
 * and a policy link share one row. Cancel finishes the activity, and agreement goes through the
 * show listener, which replaces the positive button's handler.
 */
package com.lorvino;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

public class PrivacyHelper {
    public static void showIfNeeded(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences("privacy_prefs", Context.MODE_PRIVATE);
        // A missing key reads as false, so the first run always shows the dialog.
        if (sp.getBoolean("accepted", false)) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("隐私政策");
        builder.setMessage("请阅读隐私政策并同意以继续使用应用。");

        CheckBox checkBox = new CheckBox(activity);
        checkBox.setText("同意隐私政策");

        TextView viewLink = new TextView(activity);
        viewLink.setText("查看隐私政策");
        viewLink.setPadding(0, 0, 20, 0);
        viewLink.setOnClickListener(new PrivacyHelper$LinkClickListener(activity));

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(checkBox);
        Space spacer = new Space(activity);
        // Width 0 with weight 1 makes the spacer take all leftover width, which pushes the link to
        // the right edge.
        spacer.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        layout.addView(spacer);
        layout.addView(viewLink);
        builder.setView(layout);

        // Together with setCanceledOnTouchOutside(false), this disables back-key and outside-touch
        // cancelling, so the two buttons are the only way out.
        builder.setCancelable(false);
        // The null listener is replaced once the dialog is shown. A normal button listener would
        // auto-dismiss the dialog even with the box unticked.
        builder.setPositiveButton("同意", null);
        builder.setNegativeButton("取消", new PrivacyHelper$CancelListener(activity));

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // The listener is registered before show() so that it runs when the dialog first appears.
        dialog.setOnShowListener(new PrivacyHelper$OnShowListener(dialog, sp, checkBox));
        dialog.show();
    }

}
