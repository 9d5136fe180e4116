package app.ads.config;

import com.braranor.browser.adview.model.AdSettingConfig;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The ad settings call of AdConfigManager, relative to its base URL (".../v1/").
 */
public interface AdConfigApi {
    @GET("translation_config")
    Observable<AdSettingConfig> fetchConfig(@QueryMap Map<String, String> params);
}
