package com.braranor.browser.dataprovider.suggestion;

import com.braranor.browser.dataprovider.config.model.SuggestionModel;

/**
 * The calls the rest of the program makes on SuggestionProvider, as it implements them.
 */
public interface ISuggestionProvider {
    int getAssociativeCount();
    int getShoppingCount();
    boolean isAssociativeToggle();
    boolean isShoppingToggle();
    void setAssociativeCount(int associative_count);
    void setAssociativeToggle(boolean associative_toggle);
    void setShoppingCount(int shopping_count);
    void setShoppingToggle(boolean shopping_toggle);
    void setSuggestionServerConf(SuggestionModel connectModel);
}
