/*
 * Validates breaking-notification content and token requests, and formats a notification object as
 * indented JSON text. Each validate method checks its fields in a fixed order. On the first
 * failure it reports to the PushEventTracker a reason, the offending value or an "is empty" label,
 * and the item id, then returns false. sanitize strips double quotes and backslashes before the
 * emptiness and URL checks, so a value made only of those characters counts as empty.
 */
package app.push.breaking;

import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ocamba.hoood.notifications.OcambaNotificationObject;
import com.cyratra.android.plus.notifications.push.models.BreakingNotificationContent;

import org.json.JSONObject;

import app.velrilia.value.TextHolder;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ContentValidator {
    public static boolean validateContent(@NonNull BreakingNotificationContent notificationContent, PushEventTracker pushEventTracker) {
        // Computed once up front so that every failure report carries the same identifier; an
        // empty id becomes "id is empty".
        String itemId = valueOrLabel(notificationContent.c(), "id");

        String title = sanitize(notificationContent.f());
        if (TextUtils.isEmpty(title)) {
            pushEventTracker.reportInvalidPushItem("Invalid item title", valueOrLabel(notificationContent.f(), "title"), itemId);
            return false;
        }

        TextUtils.isEmpty(sanitize(notificationContent.b()));

        String image = notificationContent.d();
        // This check also guards the contains call below: a null image sanitizes to null and
        // returns here.
        if (TextUtils.isEmpty(sanitize(image))) {
            pushEventTracker.reportInvalidPushItem("Invalid item image", valueOrLabel(image, "image"), itemId);
            return false;
        }

        // The host check runs on the raw string, not the sanitized one.
        if (!image.contains("cyratra.com")) {
            pushEventTracker.reportInvalidPushItem("Invalid item image", valueOrLabel(image, "image"), itemId);
            return false;
        }

        if (!isValidUrl(notificationContent.g())) {
            pushEventTracker.reportInvalidPushItem("Invalid item url", valueOrLabel(notificationContent.g(), "url"), itemId);
            return false;
        }

        if (TextUtils.isEmpty(sanitize(notificationContent.c()))) {
            pushEventTracker.reportInvalidPushItem("Invalid item id", valueOrLabel(notificationContent.c(), "id"), itemId);
            return false;
        }

        String brand = sanitize(notificationContent.a());
        if (TextUtils.isEmpty(brand)) {
            pushEventTracker.reportInvalidPushItem("Invalid item brand", valueOrLabel(notificationContent.a(), "brand"), itemId);
            return false;
        }

        return true;
    }

    public static String buildPushObjString(@NonNull OcambaNotificationObject notificationObject) {
        try {
            // JSONObject.put and toString(2) throw the checked JSONException; the outer catch then
            // returns an empty string.
            JSONObject pushObj = new JSONObject();
            pushObj.put("title", notificationObject.S());
            pushObj.put("image", notificationObject.u());
            pushObj.put("description", notificationObject.i());
            pushObj.put("url", notificationObject.U());
            // customData is embedded as a nested object when it parses as JSON. An empty value, or
            // one that fails to parse, is stored as an empty string instead, so the other four
            // fields still appear.
            try {
                String customDataString = notificationObject.g();
                if (!TextUtils.isEmpty(customDataString)) {
                    JSONObject customData = new JSONObject(customDataString);
                    pushObj.put("customData", customData);
                } else {
                    pushObj.put("customData", "");
                }
            } catch (Exception e) {
                pushObj.put("customData", "");
            }
            // Pretty-printed with two-space indentation, after a newline and a label.
            return "\nPushObj = " + pushObj.toString(2);
        } catch (Exception e) {
            String msg = "getPushObjString: error " + e.getMessage();
            return "";
        }
    }

    public static boolean isValidUrl(String url) {
        String sanitizedUrl = sanitize(url);
        // A null or empty value fails; otherwise the whole string must match Patterns.WEB_URL, not
        // merely contain a URL.
        return matchesWebUrl(sanitizedUrl);
    }

    public static boolean isNotEmpty(@Nullable String value) {
        return !TextUtils.isEmpty(value);
    }

    public static String valueOrLabel(@Nullable String value, String label) {
        // Example: (null, "url") gives "url is empty"; a non-empty value is returned unchanged.
        return TextUtils.isEmpty(value) ? (label + " is empty") : value;
    }

    public static boolean validateToken(@NonNull TextHolder tokenRequest, PushEventTracker pushEventTracker) {

        String itemId = valueOrLabel(tokenRequest.getValue(), "id");

        // The same value serves both as the reported id and as the thing being validated.
        String token = sanitize(tokenRequest.getValue());
        if (TextUtils.isEmpty(token)) {
            pushEventTracker.reportInvalidPushItem("Invalid item id", valueOrLabel(tokenRequest.getValue(), "id"), itemId);
            return false;
        }

        return true;
    }

    public static String sanitize(String value) {

        if (value == null) {
            // null passes through so that the callers' TextUtils.isEmpty checks treat it as empty.
            return null;
        }
        value = value.replace("\"", "");
        value = value.replace("\\", "");
        return value;
    }

    public static boolean matchesWebUrl(String url) {
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
    }
}
