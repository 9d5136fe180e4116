/*
 * Fetches one page of news for a category from the feed API, drops promoted items and passes the
 * result to an IMSNDataCallBack. A per-install user ID is created on first use and stored in the
 * app settings, so later requests reuse it. The first page (offset 0) is written to a per-category
 * JSON file under the cache path. That file is read back when the first page cannot come from the
 * network: when the request fails, or when the reply has no article list.
 */
package com.braranor.browser.homeview.news.msn.http;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import app.res.drawable2.StringResources;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.api.ApiHost;
import com.braranor.browser.homeview.news.msn.bean.MSNArticleBean;
import com.braranor.browser.homeview.news.msn.bean.MSNReportBean;
import com.braranor.browser.homeview.news.msn.bean.MSNResponse;
import com.braranor.commontools.net.HttpRequest;
import com.braranor.commontools.net.StringCallback;
import com.braranor.commontools.utils.OkFileUtils;
import com.braranor.commontools.utils.SdCardUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class MSNDataProvider {
    /** The news API; the ume.server setting (ApiHost) points it at another server, path kept. */
    public static final String BASE_URL = "https://api.airfind.com/news/v1";
    /**
     * API_KEY and BRAND go unchanged into the query parameters of every request.
     */
    public static final String API_KEY = "YOUR_API_KEY";
    public static final String BRAND = "YOUR_BRAND_ID";
    /**
     * Page size sent with each request; it is a string because the parameter map holds only
     * strings.
     */
    public static final String LIMIT = "10";
    public static final String USER_ID = "YOUR_USER_ID";

    /**
     * Returns at once without a request when callBack is null, because every outcome is reported
     * only through it.
     */
    public static void fetchMSNListData(final Context context, final String category, final int offset,
                                        String country, String language, final IMSNDataCallBack callBack) {
        if (callBack == null) {
            return;
        }
        String MSNUserId = DataProvider.getInstance().getAppSettings().getMSNUserId();
        if (TextUtils.isEmpty(MSNUserId)) {
            // A random UUID has 36 characters; removing its 4 hyphens leaves 32 hex digits, and
            // the first 16 of them become the stored ID.
            MSNUserId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            DataProvider.getInstance().getAppSettings().setMSNUserId(MSNUserId);
        }
        // Only exact, case-sensitive matches are remapped, so values such as "cn" or "zh-CN" pass
        // through unchanged.
        if ("CN".equals(country)) {
            country = "HK"; // 中国地区改用香港地区
        }
        if ("zh_CN".equals(language)) {
            language = "zh_HK"; // 简体中文改用繁体中文（香港）
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("apiKey", API_KEY);
        params.put("userID", MSNUserId);
        params.put("brand", BRAND);
        params.put("limit", LIMIT);
        params.put("category", category);
        params.put("countryCode", country);
        params.put("offset", String.valueOf(offset));
        params.put("language", language);
        HttpRequest.getInstance().getForString(ApiHost.of(BASE_URL), params, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                // Stays null unless an article list is found. A parse exception lands in the
                // catch, and the finally block still reports exactly one outcome.
                List<MSNArticleBean> articleBeans = null;
                try {
                    // An empty body skips both the parse and the cache fallback, so it ends as a
                    // -99 failure even on the first page.
                    if (!TextUtils.isEmpty(response)) {
                        MSNResponse msnResponse = JSON.parseObject(response, MSNResponse.class);
                        if (msnResponse != null) {
                            MSNReportBean report = msnResponse.getReport();
                            if (report != null && report.getArticles() != null) {
                                List<MSNArticleBean> articles = report.getArticles();
                                // 过滤广告
                                Iterator<MSNArticleBean> i = articles.iterator();
                                while (i.hasNext()) {
                                    MSNArticleBean s = i.next();
                                    if (s.isPromoted()) {
                                        i.remove();
                                    }
                                }
                                articleBeans = articles;
                                // 保存第一页数据
                                if (offset == 0) {
                                    saveNewsToLocal(context, category, articleBeans);
                                }
                            } else if (offset == 0) {
                                articleBeans = getLocalCacheNews(context, category); // 没有数据时读取本地缓存
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // For example, a reply whose 10 articles are all promoted filters to an empty
                    // list. That list is reported as failure -99 with the news_no_content text,
                    // not as an empty success.
                    if (articleBeans != null && articleBeans.size() > 0) {
                        callBack.onSuccess(articleBeans);
                    } else {
                        callBack.onFailure(-99, context.getResources().getString(StringResources.news_no_content));
                    }
                }
            }

            @Override
            public void onFailure(int status, String e) {
                // The cache is read for every page but used only when offset is 0. A cached "[]"
                // still goes to onSuccess as an empty list, whereas the success path above
                // requires size > 0.
                List<MSNArticleBean> articleBeans = getLocalCacheNews(context, category);
                if (articleBeans != null && offset == 0) {
                    callBack.onSuccess(articleBeans);
                } else {
                    callBack.onFailure(status, e);
                }
            }
        });
    }

    /**
     * The path is the cache directory plus the category name plus ".json", one file per category.
     * Returns null when reading yields nothing or when any step throws; exceptions are printed,
     * not rethrown.
     */
    private static List<MSNArticleBean> getLocalCacheNews(Context context, String category) {
        try {
            String json = OkFileUtils.readFile(SdCardUtils.getMSNLocalCachePath(context) + category + ".json");
            if (!TextUtils.isEmpty(json)) {
                return JSON.parseArray(json, MSNArticleBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Write failures are only printed, so a fetch still reports success when caching fails.
     */
    private static void saveNewsToLocal(Context context, String category, List<MSNArticleBean> articleBeans) {
        try {
            OkFileUtils.writeFile(SdCardUtils.getMSNLocalCachePath(context) + category + ".json", JSON.toJSONString(articleBeans));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
