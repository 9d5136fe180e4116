/*
 * Stand-in for the news SDK+'s notification permission checks (outside code): whether an icon
 * id names a drawable or mipmap of this app.
 */
package sdk.plus.events;

import android.content.Context;
import android.content.res.Resources;

public class PushPermissions {
    public static boolean isValidIconId(Context context, int iconId) {
        if (iconId == 0 || iconId == -1) return false;
        try {
            String type = context.getResources().getResourceTypeName(iconId);
            return "drawable".equals(type) || "mipmap".equals(type);
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }
}
