package host;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Predicate;

/** Finds views in a view tree by the text they show. */
public final class Views {
    private Views() {}

    /** The first TextView in root's tree (root included, depth first) whose text equals text, or null. */
    public static TextView find(View root, String text) {
        return find(root, shown -> text.contentEquals(shown));
    }

    /** The first TextView in root's tree (root included, depth first) whose text contains text, or null. */
    public static TextView findContaining(View root, String text) {
        return find(root, shown -> shown.toString().contains(text));
    }

    private static TextView find(View v, Predicate<CharSequence> matches) {
        if (v instanceof TextView && matches.test(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), matches);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
