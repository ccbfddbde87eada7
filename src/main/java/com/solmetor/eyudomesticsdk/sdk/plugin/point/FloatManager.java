/*
 * Keeps one process-wide float ball and places it on the activity's decor view at the left edge,
 * centred vertically. show always removes any earlier ball first, so at most one exists, even
 * across activities. onDestory detaches the ball, drops the reference and does nothing when no
 * ball is shown.
 */
package com.solmetor.eyudomesticsdk.sdk.plugin.point;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solmetor.eyudomesticsdk.activity.ResourceUtil;

public class FloatManager {

    private static final FloatManager instance = new FloatManager();
    /**
     * Null whenever no ball is shown; show replaces it with a new view tied to the new activity.
     */
    private ImageView ball;

    public static FloatManager getInstance() {
        return instance;
    }

    /**
     * Puts the ball on the activity's window, taking it from wherever it showed before.
     */
    public void show(Activity activity) {
        onDestory();
        ball = new ImageView(activity);
        ball.setImageResource(ResourceUtil.getDrawableId(activity, "eyu_float_ball"));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(ball, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void onDestory() {
        if (ball != null && ball.getParent() != null) {
            ((ViewGroup) ball.getParent()).removeView(ball);
        }
        ball = null;
    }
}
