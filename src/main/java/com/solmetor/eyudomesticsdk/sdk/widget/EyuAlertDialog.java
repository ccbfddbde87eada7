/*
 * A loading dialog built in code: a progress spinner followed by the message, in a horizontal row
 * centred vertically with 40-pixel padding. cancelable decides whether the user can dismiss it
 * with back. ChannelModeTest shows it during pay.
 */
package com.solmetor.eyudomesticsdk.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class EyuAlertDialog extends Dialog {

    public EyuAlertDialog(Context context, String message, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(40, 40, 40, 40);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        content.addView(text);
        setContentView(content);
    }
}
