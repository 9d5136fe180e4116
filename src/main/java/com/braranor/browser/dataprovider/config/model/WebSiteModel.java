/*
 * Holds a list of top-site Website entries plus a fixedCount integer as one configuration payload.
 * Keep protects the fields from shrinking and renaming so that reflective mapping still finds
 * them.
 */
package com.braranor.browser.dataprovider.config.model;

import androidx.annotation.Keep;

import com.braranor.browser.dataprovider.database.Website;

import java.util.List;

@Keep
public class WebSiteModel extends BaseModel{
    private int fixedCount;
    private List<Website> topsites;

    public int getFixedCount() {
        return fixedCount;
    }

    public List<Website> getTopsites() {
        return topsites;
    }

    public void setFixedCount(int fixedCount) {
        this.fixedCount = fixedCount;
    }

    public void setTopsites(List<Website> topsites) {
        this.topsites = topsites;
    }
}
