/*
 * Static pass-throughs that forward a CoreProvider or a PlusSdkCore unchanged to the SDK class's
 * matching static setters; the class is annotated for API 21 and up.
 */
package app.plus.bridge;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.cyratra.android.plus.core.TaboolaSdkPlus;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class CoreProviderBridge {

    public static void setCoreProvider(CoreProvider coreProvider) {
        TaboolaSdkPlus.setCoreProvider(coreProvider);
    }

    public static void setSdkPlusCore(PlusSdkCore sdkPlusCore) {
        TaboolaSdkPlus.setSdkPlusCore(sdkPlusCore);
    }
}
