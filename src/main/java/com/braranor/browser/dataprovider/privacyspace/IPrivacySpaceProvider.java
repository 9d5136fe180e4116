/*
 * Contract for privacy spaces: creating one with a password and an optional retrieve password,
 * opening one by id, closing the current one, checking whether spaces exist, and keeping the
 * current space and user ids.
 */
package com.braranor.browser.dataprovider.privacyspace;

/**
 * The calls the rest of the program makes on PrivacySpaceProviderImpl, as it implements them.
 */
public interface IPrivacySpaceProvider {
    void closePrivacySpace();
    /**
     * The one-argument overload takes no retrieve password; the two-argument one also stores one.
     */
    boolean createPrivacySpace(String password);
    boolean createPrivacySpace(String password, String retrievePassword);
    String getCurrentPrivacySpaceId();
    String getPrivacySpaceUserId();
    boolean isHasPrivacySpace(boolean privateMode);
    boolean isPrivacySpaceEnable();
    boolean isPrivacySpaceExist(String id);
    boolean isRetrievePasswordExist(String retrievePassword);
    boolean openPrivacySpace(String id);
    void setPrivacySpaceUserId(String id);
    boolean updatePrivacySpace(String password, String retrievePassword);
}
