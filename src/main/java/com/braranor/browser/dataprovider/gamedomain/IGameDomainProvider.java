package com.braranor.browser.dataprovider.gamedomain;

import com.braranor.browser.dataprovider.database.GameDomain;

import java.util.List;

/**
 * The calls the rest of the program makes on GameDomainProviderImpl, as it implements them.
 */
public interface IGameDomainProvider {
    List<GameDomain> getAllGameDomains();
    void updateServerConf(List<String> list);
}
