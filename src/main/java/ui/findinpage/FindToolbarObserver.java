/*
 * No-op base class; subclasses override only the callbacks they need.
 */
package ui.findinpage;

public class FindToolbarObserver {
    public void onShown() {
    }

    public void onHidden() {
    }
}
