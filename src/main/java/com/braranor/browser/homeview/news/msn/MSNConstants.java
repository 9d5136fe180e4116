package com.braranor.browser.homeview.news.msn;

/**
 * Endpoint and identifiers used for the news feed requests.
 */
public class MSNConstants {
    /** The same address as MSNDataProvider's, which the ume.server setting points elsewhere. */
    public static final String BASE_URL = com.braranor.browser.dataprovider.config.api.ApiHost.of(
            com.braranor.browser.homeview.news.msn.http.MSNDataProvider.BASE_URL);

    public static final String API_KEY = "YOUR_API_KEY";

    public static final String USER_ID = "YOUR_USER_ID";

    public static final String BRAND = "News-ExampleBrand";
}
