package com.braranor.browser.dataprovider.config.api.wrapper;

import h.i0;

import java.util.Map;

import k.d_2;
import k.z.f_2;
import k.z.u;

/**
 * Path is relative to HomeWrapperProxy.BASE_URL. The result stays i0 with no model bound.
 */
public interface HomeWrapperInterface {
    @f_2("v1/wallpaper/tob")
    d_2<i0> fetchHomeWrapper(@u Map<String, String> params);
}
