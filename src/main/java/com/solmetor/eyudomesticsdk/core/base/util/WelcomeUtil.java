/*
 * Lays a full-window welcome image over the activity and removes it later on the main thread.
 */
package com.solmetor.eyudomesticsdk.core.base.util;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.e.Dispatcher;

public class WelcomeUtil {

    /** Lays the welcome image over the window, and takes it away after the seconds given. */
    public static void addViewToDocorView(Activity activity, int seconds) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        ImageView welcome = new ImageView(activity);
        welcome.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The drawable is looked up by name; a missing one gives id 0, and the view is left
        // without an image.
        welcome.setImageResource(ResourceUtil.getDrawableId(activity, "eyu_welcome"));
        // Added to the decor view, so it covers the whole window, including any action bar.
        decorView.addView(welcome, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Converted to milliseconds as a long: 3 seconds gives 3000 ms; zero removes the image on
        // the next turn of the main loop.
        Dispatcher.getInstance().handler.postDelayed(() -> decorView.removeView(welcome), seconds * 1000L);
    }
}
