/*
 * Binds SearchEngine rows showing name, favicon and a check mark on the row whose name matches
 * selectedEngine ignoring case. Text color, icon alpha and check icon are fixed at construction
 * from the night flag. A favicon is the default earth icon for an empty URL, a load through
 * ImageLoader for http(s), or otherwise an asset file under engine. A row tap reports the engine's
 * name and icon URL to the OnEngineSelectListener.
 */
package app.search.ui.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.braranor.browser.dataprovider.database.SearchEngine;
import com.braranor.commontools.glide.ImageLoader;
import com.braranor.commontools.utils.URLUtils;
import com.wordly.translate.browser.R;

import java.util.List;

public class SearchEngineAdapter extends RecyclerView.Adapter<SearchEngineAdapter.EngineViewHolder> {

  public String selectedEngine;
  @DrawableRes
  private int iconRes;
  @ColorInt
  private int textColor;
  private float alpha;
  private OnEngineSelectListener engineListener;

  private List<SearchEngine> engines;
  private Context context;

  /**
   * Does not refresh rows; set it before setEngines, whose notify redraws the check marks, as
   * SearchEnginePopup.showEngines does.
   */
  public void setSelectedEngine(String engines) {
    selectedEngine = engines;
  }

  public void setEngines(List<SearchEngine> engines) {
    // A null or empty list is ignored, leaving the previous rows shown.
    if (engines == null || engines.isEmpty()) return;
    this.engines = engines;
    notifyDataSetChanged();
  }

  public SearchEngineAdapter(Context context, List<SearchEngine> list, boolean isNight) {
    this.context = context;
    this.engines = list;
    // Night mode dims engine icons to 40% opacity; day mode leaves them fully opaque.
    alpha = isNight ? 0.4f : 1f;
    iconRes = isNight ? R.mipmap.icon_selected_night : R.mipmap.icon_selected;
    textColor = ContextCompat.getColor(context,
        isNight ? com.braranor.commontools.R.color.gray_888888 : com.braranor.commontools.R.color.dark_333333);
  }

  @Override
  public EngineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new EngineViewHolder(LayoutInflater.from(context)
        .inflate(R.layout.layout_search_engine_choose_item, parent, false));
  }

  @Override
  public void onBindViewHolder(EngineViewHolder holder, int position) {
    // Any exception while binding, such as a null engine name or a url under 29 characters, is
    // swallowed and leaves that row partly bound.
    try {
      final SearchEngine engine = engines.get(position);
      final String name = engine.getSearch_engine_name();
      final String iconUrl = engine.getFavicon_uri();
      holder.title.setText(name);
      holder.title.setTextColor(textColor);
      loadIcon(holder.icon, iconUrl);
      holder.selected.setImageResource(iconRes);
      holder.selected.setVisibility(name.equalsIgnoreCase(selectedEngine) ? View.VISIBLE : View.GONE);
      holder.root.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // engineListener must be set before rows are tapped; this call runs outside the bind's
          // try block.
          engineListener.onEngineSelected(name, iconUrl);
        }
      });
    } catch (Exception e) {
    }
  }

  @Override
  public int getItemCount() {
    // A null list gives zero rows, which is how SearchEnginePopup's adapter starts.
    if (engines != null) return engines.size();
    return 0;
  }

  public void setEngineListener(OnEngineSelectListener listener) {
    engineListener = listener;
  }

  private void loadIcon(ImageView imageView, String url) {
    // Alpha is set first so every favicon source, including the default icon, is dimmed alike.
    imageView.setAlpha(alpha);
    if (TextUtils.isEmpty(url)) {
      imageView.setImageResource(com.braranor.commontools.R.mipmap.ic_default_earth);
    } else if (URLUtils.isHttpOrHttpsUrl(url)) {
      ImageLoader.loadImage(context, url, com.braranor.commontools.R.mipmap.ic_default_earth, imageView);
    } else {
      // Drops the prefix file:///android_asset/engine/ (29 characters) to get the file name
      // under the "engine" asset folder. A shorter url throws, and onBindViewHolder catches it.
      String asset = url.substring(29);
      Bitmap bitmap = ImageLoader.getBitmapFromAsset(context, "engine", asset);
      if (bitmap != null) {
        imageView.setImageBitmap(bitmap);
      } else {
        imageView.setImageResource(com.braranor.commontools.R.mipmap.ic_default_earth);
      }
    }
  }

  public interface OnEngineSelectListener {
    void onEngineSelected(String engineName, String engineIcon);
  }

  /**
   * Looks up the four row views once per inflated row so binds reuse them.
   */
  public class EngineViewHolder extends RecyclerView.ViewHolder {

    private RelativeLayout root;
    private ImageView icon;
    private TextView title;
    private ImageView selected;

    public EngineViewHolder(View itemView) {
      super(itemView);
      root = itemView.findViewById(com.braranor.translation.R.id.item_root);
      icon = itemView.findViewById(R.id.item_icon);
      title = itemView.findViewById(R.id.item_title);
      selected = itemView.findViewById(com.braranor.translation.R.id.item_selected);
    }
  }
}
