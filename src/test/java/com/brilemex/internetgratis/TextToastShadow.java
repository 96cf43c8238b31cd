/*
 * Replaces Toast.makeText in tests so that every text toast has a view containing
 * android.R.id.message. The toast assertions need that view to read the message's colour and
 * typeface.
 */
package com.brilemex.internetgratis;

import android.content.Context;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's stand-in for a device's text toast: Robolectric's own makeText gives a toast with no
 * view, while Android, for a target up to 29, gives the platform's standard text-toast view.
 */
@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        // Calling the shadow's own makeText first still records the text and duration, so
        // getTextOfLatestToast works. Only the view is added on top.
        Toast toast = ShadowToast.makeText(context, text, duration);
        toast.setView(ToastPresenter.getTextToastView(context, text));
        return toast;
    }
}
