/*
 * Abstract fluent builder for SDK config. The filter and language setters, reset and build all
 * return a ConfigBuilder so calls can be chained, and isInitialized comes from Initializable.
 */
package app.plus.bridge;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public abstract class ConfigBuilder implements Initializable {
  public abstract ConfigBuilder setFilter(String filter);

  public abstract ConfigBuilder setLanguages(@NonNull List<String> languages);

  public abstract ConfigBuilder reset();

  public abstract ConfigBuilder build();
}
