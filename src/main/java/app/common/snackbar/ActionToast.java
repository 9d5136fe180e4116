/*
 * Shows a message as a Snackbar on the content view of the activity found by unwrapping the given
 * context, or as a Toast when no activity is found or Snackbar.make throws. The constructor picks
 * which form is used. setAction only affects the Snackbar form, show builds the Toast only when it
 * is needed, and cancel dismisses whichever of the two was made.
 */
package app.common.snackbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

/**
 * A message with an optional action button: a Snackbar over the activity's content, or a plain
 * Toast (without the action) when there is no activity or its theme cannot host a Snackbar.
 */
public class ActionToast {
    private final Context context;
    private final String text;
    private final int duration;
    private Snackbar snackbar;
    private Toast toast;

    ActionToast(Context context, String text, int duration) {
        this.context = context;
        this.text = text;
        this.duration = duration;
        Activity activity = findActivity(context);
        if (activity != null) {
            try {
                // Snackbar takes the duration in milliseconds; 0 or a negative value falls back to
                // LENGTH_SHORT.
                snackbar = Snackbar.make(activity.findViewById(android.R.id.content), text,
                        duration > 0 ? duration : Snackbar.LENGTH_SHORT);
            } catch (RuntimeException e) {
                // A failure here leaves snackbar null, so show falls back to a Toast.
                snackbar = null;
            }
        }
    }

    public ActionToast setAction(String actionText, View.OnClickListener listener) {
        if (snackbar != null) {
            snackbar.setAction(actionText, listener);
        }
        return this;
    }

    public void show() {
        if (snackbar != null) {
            snackbar.show();
        } else {
            // Toasts have only two lengths: for example 2500 ms maps to LENGTH_LONG, and 2000 or
            // less maps to LENGTH_SHORT.
            toast = Toast.makeText(context.getApplicationContext(), text,
                    duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public void cancel() {
        if (snackbar != null) {
            snackbar.dismiss();
        }
        if (toast != null) {
            toast.cancel();
        }
    }

    private static Activity findActivity(Context context) {
        // Walks down getBaseContext until it meets an Activity; a context that is not a
        // ContextWrapper ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
