/*
 * Declares reading the account tips configuration, either as held or through a synchronous load,
 * and saving it.
 */
package com.braranor.browser.dataprovider.usrstatus;

import com.braranor.browser.dataprovider.config.model.AccountTipsConfig;

public interface IUsrStatusProvider {

    public AccountTipsConfig getAccountTipsConfig();

    public AccountTipsConfig getAccountTipsConfigSync();

    public void saveConfig(AccountTipsConfig config);
}
