package com.braranor.browser.dataprovider.hotsite;

/**
 * The page of popular sites offered when adding a top site.
 */
public interface IHotSiteProvider {
    String getHotSiteUrl();
}
