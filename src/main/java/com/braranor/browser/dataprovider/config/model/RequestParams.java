/*
 * Collects app and device values into public string fields once, in the constructor: package name,
 * locale, identity values, app version, device model, user group and country. Getters turn null
 * into an empty string, and setters overwrite any value.
 */
package com.braranor.browser.dataprovider.config.model;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.commontools.identity.Identity;
import com.braranor.commontools.utils.PhoneInfo;
import com.braranor.commontools.utils.PkgUtils;

import java.util.Locale;

@Keep
public class RequestParams {
    public String packageId;
    public String lang;
    public String cid;
    public String mid;
    public String operator;
    public String version;
    public String device;
    public String imsi;
    public String location;

    public RequestParams(Context context){
        packageId = context.getPackageName();
        // Locale.toString() writes a script as "_#", e.g. zh_CN_#Hans; removing "#" gives
        // zh_CN_Hans. replaceAll treats "#" as a regex, which matches it literally.
        lang = Locale.getDefault().toString();
        if (lang != null) {
            lang = lang.replaceAll("#", "");
        }
        // Identity, PkgUtils and PhoneInfo are all looked up from the given context, so
        // construction needs a usable Context.
        Identity identity = Identity.getInstance(context);
        cid = identity.getCid();
        mid = identity.getMid();
        operator = identity.getOper();
        version = PkgUtils.getVersionName(context);
        device = Build.MODEL;
        // imsi is filled from the app settings' user group through DataProvider's singleton, not
        // from the SIM. DataProvider must therefore be able to return app settings before this
        // runs.
        imsi = String.valueOf(DataProvider.getInstance().getAppSettings().getUserGroup());
        location = PhoneInfo.getInstance(context).getCountry(context);

    }
    /**
     * Fields are public, so direct reads can see null; only these getters apply the empty-string
     * fallback.
     */
    public String getCid(){
        return cid==null ? "":cid;
    }
    public String getMid(){
        return mid==null ? "":mid;
    }

    public String getOperator() {
        return operator==null ? "":operator;
    }

    public String getVersion() {
        return version==null ? "":version;
    }

    public String getDevice() {
        return device==null ? "":device;
    }

    public String getImsi() {
        return imsi==null ? "":imsi;
    }

    public String getLocation() {
        return location==null ? "":location;
    }

    public String getPackageId() {
        return packageId==null ? "":packageId;
    }
    public String getLang() {
        return lang==null ? "":lang;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
