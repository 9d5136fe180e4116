package app.plus.bridge;

/**
 * Home-screen contract covering open reporting, the enabled flag and initialization state.
 */
public abstract class HomeScreenFeatureBase implements Initializable {

    public abstract void reportHomeScreenOpened();

    // Sets whether the home screen is enabled.
    public abstract void setHomeScreenEnabled(boolean isEnabled);

    // Get whether the home screen is enabled.
    public abstract boolean isHomeScreenEnabled();

    // Indicates if initialization is completed.
    @Override
    public abstract boolean isInitialized();

}
