package app.notification.analytics;

import android.graphics.Bitmap;

/** Receives a loaded notification image or the error */
public interface ImageCallback {

  /**
   * Gets the loaded bitmap. onError gets the exception on failure.
   */
  void onImageLoaded(Bitmap bitmap);

  void onError(Exception e);
}
