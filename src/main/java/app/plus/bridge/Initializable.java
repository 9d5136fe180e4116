package app.plus.bridge;

/**
 * Reports whether the component has been initialized.
 */
public interface Initializable {
  /**
   * Shared by the feature components to report their initialization state.
   */
  boolean isInitialized();
}
