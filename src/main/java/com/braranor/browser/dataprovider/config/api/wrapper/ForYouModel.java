/*
 * Data holder for a recommendation payload: a config id, a list of Website top sites, a list of
 * game entries and a timestamp. The no-argument constructor lets reflective deserializers such as
 * Gson create it and then set fields by name. For that, config_id, topsites, games and timestamp
 * must keep these exact spellings to match the incoming keys.
 */
package com.braranor.browser.dataprovider.config.api.wrapper;

import androidx.annotation.Keep;

import com.braranor.browser.dataprovider.database.Website;

import java.util.List;

@Keep
public class ForYouModel {
    private int config_id;

    public ForYouModel() {}

    public int getConfig_id() {
        return config_id;
    }

    public List<ForYouGameModel> getGames() {
        return games;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public List<Website> getTopsites() {
        return topsites;
    }

    public void setConfig_id(int config_id) {
        this.config_id = config_id;
    }

    public void setGames(List<ForYouGameModel> games) {
        this.games = games;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTopsites(List<Website> topsites) {
        this.topsites = topsites;
    }

    private List<Website> topsites;
    private List<ForYouGameModel> games;
    private long timestamp;

    /**
     * Sets every field at once; the lists are stored as the same references that were passed in.
     */
    public ForYouModel(int config_id, List<Website> topsites, List<ForYouGameModel> games, long timestamp) {
        this.config_id = config_id;
        this.topsites = topsites;
        this.games = games;
        this.timestamp = timestamp;
    }
}
