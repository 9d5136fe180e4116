/*
 * Shows HttpAuthDialog on a plain activity, using a handler that logs each call as a string. It
 * checks that confirm passes the typed username and password to proceed, that cancel calls cancel,
 * and that the dialog is dismissed in both cases.
 */
package app.httpauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.browser.core.StringIds;
import app.browser.core.ViewIds;
import app.webview.api.HttpAuthHandler;
import host.AppRunner;
import host.Views;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppRunner.class)
public class HttpAuthDialogTest {

    @Test
    public void confirmHandsTheTypedCredentialsToThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        // show displays the dialog itself, and ShadowDialog.getLatestDialog returns the one it
        // opened.
        HttpAuthDialog.show(activity, handler(calls));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(ViewIds.et_username)).setText("ann");
        ((EditText) dialog.findViewById(ViewIds.et_password)).setText("secret");
        // Idling lets any work the dialog posted run before the button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        Views.tap(button(dialog, activity.getString(StringIds.confirm)));

        // Exactly one call is logged: proceed, with the two typed values joined by spaces.
        assertEquals(List.of("proceed ann secret"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelRefusesTheChallenge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        HttpAuthDialog.show(activity, handler(calls));
        Dialog dialog = ShadowDialog.getLatestDialog();

        shadowOf(Looper.getMainLooper()).idle();
        Views.tap(button(dialog, activity.getString(StringIds.cancel)));

        // Only "cancel" is logged, with no call to proceed.
        assertEquals(List.of("cancel"), calls);
        assertFalse(dialog.isShowing());
    }

    /** The dialog's button showing this text. */
    private static Button button(Dialog dialog, String text) {
        // findViewsWithText matches text views whose text contains the search text, ignoring case.
        // The loop returns the first match that is a Button, so a plain label with the same text
        // is skipped. If no Button matches, the AssertionError names the text that was sought.
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v instanceof Button) return (Button) v;
        }
        throw new AssertionError("no button " + text);
    }

    private static HttpAuthHandler handler(List<String> calls) {
        // Appends proceed and cancel calls to the list in the order they arrive. The two getters
        // return fixed strings that these tests never assert on.
        return new HttpAuthHandler() {
            @Override public void proceed(String user, String password) { calls.add("proceed " + user + " " + password); }
            @Override public void cancel() { calls.add("cancel"); }
            @Override public String getHttpAuthUsername() { return "host"; }
            @Override public String getHttpAuthPassword() { return "realm"; }
        };
    }
}
