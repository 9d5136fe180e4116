/*
 * Picks the AccountTipsBean for the device language from a list, through a map built from that
 * list on first use.
 */
package com.braranor.browser.dataprovider.config.model;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

public class AccountTipsConfig{
    public int config_id;
    public long timestamp;
    public List<AccountTipsBean> list;
    private HashMap<String,AccountTipsBean> maps;

    /**
     * The map is built once and cached, so later changes to list are not seen. If two entries
     * share a language value, the last one wins.
     */
    private HashMap<String,AccountTipsBean> getMaps(){
        if(maps == null){
            maps =  new HashMap<>();
            for(AccountTipsBean item : list){
                maps.put(item.language, item);
            }
        }
        return maps;
    }

    public AccountTipsBean pick(Context context){
        if (list == null || list.isEmpty()) {
            return null;
        }
        String language = context.getResources().getConfiguration().locale.getLanguage();
        // The device language is lowercased, but map keys keep their listed case. For example,
        // device "de" with entries "fr" and "en" gives "en"; with only "fr" it gives the first
        // entry.
        AccountTipsBean bean = getMaps().get(language.toLowerCase());
        if (bean == null) {
            bean = getMaps().get("en");
            if (bean == null && list != null && list.size() > 0) {
                bean = list.get(0);
            }
        }
        return bean;
    }

}
