package com.braranor.browser.dataprovider.config.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The game_domain answer: the host names whose pages count as games.
 */
@Keep
public class GameDomainModel extends BaseModel {
    private List<String> domains;

    public List<String> getDomains() {
        return domains;
    }

    public void setDomains(List<String> domains) {
        this.domains = domains;
    }
}
