package com.braranor.browser.dataprovider.adblockwhite;

/**
 * The calls the rest of the program makes on AdblockProviderImpl, as it implements them.
 */
public interface IAdblockWhiteProvider {
    void saveAdblockWhiteFile(String md5, String httpurl, boolean open);
}
