/*
 * Reads and replaces the stored list of game domains through the shared app database reached via
 * DataProvider, turning plain domain strings into GameDomain records on update.
 */
package com.braranor.browser.dataprovider.gamedomain;

import android.content.Context;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.database.GameDomain;

import java.util.ArrayList;
import java.util.List;

public class GameDomainProviderImpl implements IGameDomainProvider{

    private Context mContext;

    public GameDomainProviderImpl(Context context) {
        this.mContext = context;
    }

    @Override
    public List<GameDomain> getAllGameDomains() {
        return DataProvider.getInstance().getAppDatabase().getAllGameDomains();
    }

    @Override
    public void updateServerConf(List<String> list) {
        // A null or empty list leaves the stored domains untouched. Otherwise each string becomes
        // one GameDomain with a null first argument and the current time, so a list of three
        // strings gives three records, all sent in one update call.
        if(list != null && !list.isEmpty()){
            int size = list.size();
            ArrayList<GameDomain> arrayList = new ArrayList<>();
            for(int i = 0; i< size; i++){
                arrayList.add(new GameDomain(null, list.get(i), System.currentTimeMillis()) );
            }
            DataProvider.getInstance().getAppDatabase().updateGameDomains(arrayList);
        }
    }
}
