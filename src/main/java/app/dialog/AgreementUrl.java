/*
 * Builds the URL of a legal page. For the privacy and user-agreement pages it appends app and
 * device request parameters as an encoded query string.
 */
package app.dialog;

import android.content.Context;

import com.braranor.browser.dataprovider.config.model.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AgreementUrl {
    /**
     * Skips null values and adds '&' only when the builder already holds a parameter, so location
     * US and lang en give location=US&lang=en. Values are form-encoded as UTF-8, which Java always
     * supports.
     */
    public static void appendParam(StringBuilder paramBuilder, String param, String value) {
        if (value != null) {
            paramBuilder.append(paramBuilder.length() > 0 ? "&" : "");
            paramBuilder.append(param).append("=");
            try {
                paramBuilder.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static String getAgreementUrl(Context context, String type) {
        StringBuilder builder = new StringBuilder();
        RequestParams params = new RequestParams(context);

        appendParam(builder, "location", params.getLocation());
        appendParam(builder, "lang", params.getLang());
        appendParam(builder, "packageId", params.getPackageId());
        appendParam(builder, "cid", params.getCid());
        appendParam(builder, "mid", params.getMid());
        appendParam(builder, "operator", params.getOperator());
        appendParam(builder, "version", params.getVersion());
        appendParam(builder, "device", params.getDevice());
        appendParam(builder, "imsi", params.getImsi());

        if ("privacy".equals(type)) {
            return "https://www.policy.example/privacy-policy.html" + '?' + builder.toString();
        } else if ("copyright".equals(type)){
            return  "http://www.policy.example/about/copyright.html";
        }
        return  "https://www.policy.example/user-agreement.html" + '?' + builder.toString();
    }
}
