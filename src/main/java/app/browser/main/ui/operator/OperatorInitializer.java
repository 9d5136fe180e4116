package app.browser.main.ui.operator;

import android.content.Context;
import android.text.TextUtils;

import app.browser.cloud.operator.OperatorInfoStore;

import com.braranor.browser.dataprovider.operator.OperatorDataManager;
import com.braranor.browser.dataprovider.settings.IAppSettings;

/**
 * Runs at the browser screen's start, before OperatorDataManager loads the operator config:
 * records the operator (Identity's "oper", "ume" when none) the app now runs for; on a change
 * the stored config of the former operator is dropped so the new one's is applied.
 */
public class OperatorInitializer {

    public static void init(Context context, String operator, IAppSettings appSettings) {
        String oper = TextUtils.isEmpty(operator) ? OperatorDataManager.DEFAULT_OPERATOR : operator;
        OperatorInfoStore store = OperatorInfoStore.getInstance(context);
        if (!oper.equals(store.getOperator())) {
            store.setOperatorData(null);
            store.setOperator(oper);
        }
    }
}
