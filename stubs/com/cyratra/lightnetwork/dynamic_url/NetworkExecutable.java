/*
 * Stand-in for the news SDK's light-network layer (outside code): turns an interface whose
 * methods carry @GET, @Path and @QueryMap into DynamicRequests against a base URL.
 */
package com.cyratra.lightnetwork.dynamic_url;

import com.cyratra.lightnetwork.dynamic_url.annotations.GET;
import com.cyratra.lightnetwork.dynamic_url.annotations.Path;
import com.cyratra.lightnetwork.dynamic_url.annotations.QueryMap;
import com.cyratra.lightnetwork.protocols.http.HttpManager;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.util.Map;

public class NetworkExecutable {
    private final HttpManager httpManager;
    private final String baseUrl;

    public NetworkExecutable(HttpManager httpManager, String baseUrl) {
        this.httpManager = httpManager;
        this.baseUrl = baseUrl;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    return new DynamicRequest(httpManager, buildUrl(method, args));
                });
    }

    private String buildUrl(Method method, Object[] args) throws Exception {
        GET get = method.getAnnotation(GET.class);
        String path = get == null ? "" : get.value();
        StringBuilder query = new StringBuilder();
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof Path) {
                    path = path.replace("{" + ((Path) annotation).value() + "}",
                            URLEncoder.encode(String.valueOf(args[i]), "UTF-8"));
                } else if (annotation instanceof QueryMap && args[i] != null) {
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) args[i]).entrySet()) {
                        if (entry.getValue() == null) continue;
                        query.append(query.length() == 0 ? "" : "&")
                                .append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                                .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                    }
                }
            }
        }
        String url = baseUrl + path;
        if (query.length() > 0 && !url.startsWith("file:")) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        return url;
    }
}
