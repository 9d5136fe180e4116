/*
 * Stand-in for the news SDK+'s feature base (outside code).
 */
package sdk.plus.internal.features;

import app.plus.bridge.Initializable;

public abstract class FeatureBase implements Initializable {

    /** Called when the hosting app is opened; features that track app use override it. */
    public void reportHostingAppWasOpened() {
    }
}
