package app.browser.cloud.operator;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the operator configuration last received by OperatorDataManager (the JSON its observer's
 * onInitDataAfter passes) and the operator the app was set up for.
 */
public class OperatorInfoStore {
    private static volatile OperatorInfoStore instance;
    private final SharedPreferences prefs;

    private OperatorInfoStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("operator_info", Context.MODE_PRIVATE);
    }

    public static OperatorInfoStore getInstance(Context context) {
        if (instance == null) {
            synchronized (OperatorInfoStore.class) {
                if (instance == null) {
                    instance = new OperatorInfoStore(context);
                }
            }
        }
        return instance;
    }

    public void setOperatorData(String data) {
        prefs.edit().putString("operator_data", data).apply();
    }

    public String getOperator() {
        return prefs.getString("operator", null);
    }

    public void setOperator(String operator) {
        prefs.edit().putString("operator", operator).apply();
    }
}
