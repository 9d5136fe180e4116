package com.braranor.browser.homeview.news.msn;

/**
 * Endpoint and identifiers used for the news feed requests.
 */
public class MSNConstants {
    public static final String BASE_URL = "https://api.airfind.com/news/v1";

    public static final String API_KEY = "YOUR_API_KEY";

    public static final String USER_ID = "YOUR_USER_ID";

    public static final String BRAND = "News-ExampleBrand";
}
