/*
 * Serializable, @Keep-annotated model carrying only the new-window page and home page sections,
 * the same two section types the full operator configuration holds, each stored by reference.
 */
package com.braranor.browser.dataprovider.operator.bean;

import androidx.annotation.Keep;

import com.braranor.browser.dataprovider.config.model.BaseModel;

import java.io.Serializable;

@Keep
public class StartMainPageBean extends BaseModel implements Serializable {
    private NewWindowPageBean newWindowPage ;
    private HomePageBean homePage ;

    public HomePageBean getHomePage() {
        return homePage;
    }

    public NewWindowPageBean getNewWindowPage() {
        return newWindowPage;
    }

    public void setHomePage(HomePageBean homePage) {
        this.homePage = homePage;
    }

    public void setNewWindowPage(NewWindowPageBean newWindowPage) {
        this.newWindowPage = newWindowPage;
    }
}
