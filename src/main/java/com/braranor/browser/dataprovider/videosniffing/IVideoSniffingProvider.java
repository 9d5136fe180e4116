package com.braranor.browser.dataprovider.videosniffing;

/**
 * The calls the rest of the program makes on VideoSniffingProviderImpl, as it implements them.
 */
public interface IVideoSniffingProvider {
    void saveVideoSniffingFile(String sign, String downloadUrl);
}
