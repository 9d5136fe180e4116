/*
 * Fills the web settings' custom user-agent profile URL when none is set. For one channel id,
 * applyProductProfile looks the device up in a fixed table that maps build identifiers to profile
 * XML URLs. For any channel, applyModelProfile then builds a URL from the model name if the
 * profile is still empty. Called in that order, as MigrationRunner does, the table takes
 * precedence and the model-based URL acts as the fallback. Neither method replaces a profile that
 * is already non-empty.
 */
package app.download.migration;

import android.os.Build;
import android.text.TextUtils;

import com.braranor.sumebrowser.core.impl.settings.IWebSettings;

import java.util.HashMap;

public class UaProfiles {

    /**
     * Builds a new map on every call. Keys are matched exactly and case-sensitively against
     * Build.PRODUCT, BOARD or MODEL, and several keys share one URL. The initial capacity of 128
     * holds all the entries without a resize.
     */
    public static HashMap<String, String> getDeviceProfiles() {
        HashMap<String, String> deviceProfileMap = new HashMap<>(128);
        deviceProfileMap.put("Z716BL", "http://www.devices.example/mobile/uaprof/Z716BL.xml");
        deviceProfileMap.put("AXON", "http://www.devices.example/mobile/uaprof/AXON.xml");
        deviceProfileMap.put("P894A02", "http://www.devices.example/mobile/uaprof/AXON.xml");
        deviceProfileMap.put("ZTE_Blade_A511_MX_ATT", "http://www.devices.example/mobile/uaprof/Vendor_Blade_A511_M.xml");
        deviceProfileMap.put("Z962BL", "http://www.devices.example/mobile/uaprof/Z962BL.xml");
        deviceProfileMap.put("P894A10", "http://www.devices.example/mobile/uaprof/APOLLO.xml");
        deviceProfileMap.put("Z988", "http://www.devices.example/mobile/uaprof/Z988.xml");
        deviceProfileMap.put("Z832", "http://www.devices.example/mobile/uaprof/Z832.xml");
        deviceProfileMap.put("Z815", "http://www.devices.example/mobile/uaprof/Z815.xml");
        deviceProfileMap.put("Z831", "http://www.devices.example/mobile/uaprof/Z831.xml");
        deviceProfileMap.put("Z968", "http://www.devices.example/mobile/uaprof/Z968.xml");
        deviceProfileMap.put("P809F52_ZA_OM", "http://www.devices.example/mobile/uaprof/PartnerOne_Connecta_X1.xml");
        deviceProfileMap.put("P635A20", "http://www.devices.example/mobile/uaprof/Vendor_T660.xml");
        deviceProfileMap.put("P635A50_EU", "http://www.devices.example/mobile/uaprof/Vendor_BLADE_A510.xml");
        deviceProfileMap.put("P635A32_PE_CLA", "http://www.devices.example/mobile/uaprof/Vendor_Blade_V6_Plus.xml");
        deviceProfileMap.put("P635A32_VE_DIG_SS", "http://www.devices.example/mobile/uaprof/Vendor_Blade_V6_Plus.xml");
        deviceProfileMap.put("P635A50", "http://www.devices.example/mobile/uaprof/Vendor_Blade_A510.xml");
        deviceProfileMap.put("P809A50_MX_TEL", "http://www.devices.example/mobile/uaprof/Vendor_BLADE_A310.xml");
        deviceProfileMap.put("P635F33", "http://www.devices.example/mobile/uaprof/Vendor_T620.xml");
        deviceProfileMap.put("P731A30", "http://www.devices.example/mobile/uaprof/Vendor_Blade_Q3.xml");
        deviceProfileMap.put("P731A50_PE_CLA", "http://www.devices.example/mobile/uaprof/Vendor_Blade_L110.xml");
        deviceProfileMap.put("P731A50", "http://www.devices.example/mobile/uaprof/Vendor_Blade_L110.xml");
        deviceProfileMap.put("P829A10", "http://www.devices.example/mobile/uaprof/Vendor_T617.xml");
        deviceProfileMap.put("LS-5021", "http://www.devices.example/mobile/uaprof/LS-5021.xml");
        deviceProfileMap.put("ZTE_Blade_L2_PLUS", "http://www.devices.example/mobile/uaprof/Blade_L2_Plus_Update.xml");
        deviceProfileMap.put("ZTE_Blade_A315", "http://www.devices.example/mobile/uaprof/Vendor_Blade_A315.xml");
        deviceProfileMap.put("ZTE_Blade_A476", "http://www.handsets.example/mobile/uaprof/Vendor_Blade_A476.xml");
        deviceProfileMap.put("BGH_Joy_X5", "http://www.handsets.example/mobile/uaprof/PartnerTwo Joy X5.xml");
        deviceProfileMap.put("P172A40", "http://www.devices.example/mobile/uaprof/Vendor_Blade_L5.xml");
        deviceProfileMap.put("ZTE_Blade_V580", "http://www.devices.example/mobile/uaprof/Vendor_Blade_V580.xml");
        deviceProfileMap.put("P635A60", "http://www.devices.example/mobile/uaprof/Vendor_BLADE_A110.xml");
        deviceProfileMap.put("P653A10_GL", "http://www.devices.example/mobile/uaprof/Vendor_BLADE_V7.xml");
        deviceProfileMap.put("P653A10_ES_TME", "http://www.devices.example/mobile/uaprof/Vendor_BLADE_V7.xml");
        deviceProfileMap.put("OWN_One_Plus", "http://www.devices.example/mobile/uaprof/PartnerThree_One_Plus.xml");
        deviceProfileMap.put("P680A20_CL_CLA", "http://www.devices.example/mobile/uaprof/Vendor_Blade_L5_Plus.xml");
        deviceProfileMap.put("P680A20_MY_CHANNEL", "http://www.devices.example/mobile/uaprof/Vendor_Blade_L5_Plus.xml");
        deviceProfileMap.put("BGH_Joy_A20", "http://www.handsets-cn.example/mobile/uaprof/PartnerTwo Joy A20.xml");
        deviceProfileMap.put("P809A50_DO_CLA", "http://www.devices.example/mobile/uaprof/Vendor_Blade_A310.xml");
        deviceProfileMap.put("P635A50_DO_CLA", "http://www.devices.example/mobile/uaprof/Vendor_Blade_A310.xml");
        deviceProfileMap.put("P635T36_MX_TEL", "http://www.devices.example/mobile/uaprof/Vendor_Blade_V6_Max.xml");
        deviceProfileMap.put("P635T36_MX_TEL", "http://www.devices.example/mobile/uaprof/Vendor_Blade_V6_Max.xml");
        deviceProfileMap.put("P731A70_ZA_OM", "http://www.devices.example/mobile/uaprof/Connecta_E.xml");
        deviceProfileMap.put("P635A31_DO_CLA", "http://www.devices.example/mobile/uaprof/Vendor_BLADE_A910.xml");
        deviceProfileMap.put("ZTE-G718C", "http://www.devices.example/mobile/uaprof/G718C.xml");
        deviceProfileMap.put("ZTE-G719C", "http://www.devices.example/mobile/uaprof/G719C.xml");
        deviceProfileMap.put("ZTE-G720C", "http://www.devices.example/mobile/uaprof/Vendor G720C.xml");
        deviceProfileMap.put("P826N50", "http://www.devices.example/mobile/uaprof/Vendor Q2S-C.xml");
        deviceProfileMap.put("ZTE-Q802D", "http://www.devices.example/mobile/uaprof/Q802D.xml");
        deviceProfileMap.put("ZTE-Q802C", "http://www.devices.example/mobile/uaprof/Q802C.xml");
        deviceProfileMap.put("ZTE-A880", "http://www.devices.example/mobile/uaprof/Vendor A880.xml");
        deviceProfileMap.put("ZTE-Q509C", "http://www.devices.example/mobile/uaprof/Vendor Q509C.xml");
        deviceProfileMap.put("P892A60", "http://www.devices.example/mobile/uaprof/Vendor-V86.xml");
        deviceProfileMap.put("P898S10", "http://www.devices.example/mobile/uaprof/Vendor S2002.xml");
        deviceProfileMap.put("P892S10", "http://www.devices.example/mobile/uaprof/Vendor S2003.xml");
        deviceProfileMap.put("P897S10", "http://www.devices.example/mobile/uaprof/Vendor S2004.xml");
        deviceProfileMap.put("P897S11", "http://www.devices.example/mobile/uaprof/Vendor S2005.xml");
        deviceProfileMap.put("P897A20", "http://www.devices.example/mobile/uaprof/Vendor S291.xml");
        deviceProfileMap.put("P897S15EUR", "http://www.devices.example/mobile/uaprof/Vendor S2007.xml");
        return deviceProfileMap;
    }

    // Sets a UA profile URL from the device table, trying product, board and then model.
    public static void applyProductProfile(String channelId, IWebSettings webSettings) {
        // Calling equals on the literal handles a null channelId, which simply skips the lookup
        // like any other channel.
        if ("ZTE_international".equals(channelId)) {
            try {
                // An existing profile is kept, so repeated runs never overwrite a value set
                // earlier or by the user.
                if (TextUtils.isEmpty(webSettings.getCustomUserProfile())) {
                    HashMap<String, String> uaProfileUrls = getDeviceProfiles();
                    // HashMap.get returns null for an unknown key, and TextUtils.isEmpty treats
                    // null as empty, so the lookup falls through to the next build identifier.
                    String uaProfile = uaProfileUrls.get(android.os.Build.PRODUCT);
                    if (!TextUtils.isEmpty(uaProfile)) {
                        webSettings.setCustomUserProfile(uaProfile);
                    } else {
                        uaProfile = uaProfileUrls.get(android.os.Build.BOARD);
                        if (!TextUtils.isEmpty(uaProfile)) {
                            webSettings.setCustomUserProfile(uaProfile);
                        } else {
                            // If PRODUCT, BOARD and MODEL all miss, the profile stays empty and
                            // applyModelProfile fills it next.
                            uaProfile = uaProfileUrls.get(android.os.Build.MODEL);
                            if (!TextUtils.isEmpty(uaProfile)) {
                                webSettings.setCustomUserProfile(uaProfile);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions from the settings calls are printed and ignored, leaving the profile
                // as it was.
                e.printStackTrace();
            }
        }
    }

    // Falls back to a UA profile URL built from the device model when none is set yet.
    public static void applyModelProfile(String channelId, IWebSettings webSettings) {
        // This method has no channel check. It fills the profile for every channel where nothing
        // is set yet.
        if (TextUtils.isEmpty(webSettings.getCustomUserProfile())) {
            try {
                // Only spaces are replaced. For example, a model "Phone X1" becomes "Phone_X1" in
                // the file name, and other characters go into the URL unescaped.
                String model = Build.MODEL.replace(' ', '_');
                // The URL is set without checking that such a file exists, so any device reaching
                // this point gets a model-based profile.
                webSettings.setCustomUserProfile(
                        "https://res.devices.example/bigmediafiles/device/uaprof/" + model + ".xml");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
