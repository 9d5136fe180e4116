/*
 * Form for adding one custom site. The user types a title and a URL, and each field is checked
 * when it loses focus, with the result shown in a single warning view. Tapping the bottom bar
 * checks both fields again; if they pass, it posts a new Website on the app bus and closes.
 * onCreate must read the night flag before the views are coloured and must look up the views
 * before any listener or colour touches them. The URL check asks the website store of the current
 * privacy space whether the URL already exists.
 */
package com.braranor.bookmark.homesetting.eldevia;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.resource.color.BookmarkLayoutIds;
import app.resource.color.ColorRes2;
import app.resource.color.DrawableResources;
import app.resource.color.StringIds;
import app.resource.color.ViewIds;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.database.Website;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.glide.ImageLoader;
import com.braranor.commontools.utils.StatusBarUtils;
import com.braranor.commontools.utils.URLUtils;

public class EldeViaAddCustomActivity extends WithTitleActivity {

    public View anchorView;
    public View anchorTitleView;
    public TextView warningView;
    public EditText titleInput;
    public EditText urlInput;
    public Context appContext;
    /**
     * Read from the "night" extra and false when the intent lacks it; it picks the text and status
     * bar colours.
     */
    public boolean nightMode2;

    /**
     * Inflates the form into the titled frame and caches the inputs, anchors and warning view;
     * every later setup step dereferences these fields, so this must run first.
     */
    private void initViews() {
        addContentLayout(BookmarkLayoutIds.activity_add_custom_eldevia);
        int nameResId = StringIds.add_custom_top_site;
        setTitle(nameResId);
        nameView.setText(StringIds.add_top_site);

        titleInput = (EditText) findViewById(ViewIds.et_title);
        urlInput = (EditText) findViewById(ViewIds.et_url);
        anchorView = findViewById(ViewIds.anchor);
        anchorTitleView = findViewById(ViewIds.anchor_title);
        warningView = (TextView) findViewById(ViewIds.warning);
        appContext = getApplicationContext();
    }

    /**
     * A missing activity is caught and ignored, so the caller gets no error and no screen.
     */
    public static void startActivity(Context context, boolean z) {
        try {
            Intent intent = new Intent(context, EldeViaAddCustomActivity.class);
            intent.setFlags(268435456);
            intent.putExtra("night", z);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * While a field has focus its anchor shows the selected background; every focus change is
     * passed on to validateInput, which acts only when focus is lost.
     */
    public final void setupFocusListeners() {
        this.urlInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean z) {
                EldeViaAddCustomActivity.this.anchorView.setBackgroundResource(z ? DrawableResources.bookmark_modify_selected : DrawableResources.bookmark_modify_unselected);
                EldeViaAddCustomActivity.this.validateInput(z, 0);
            }
        });
        this.titleInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean z) {
                EldeViaAddCustomActivity.this.anchorTitleView.setBackgroundResource(z ? DrawableResources.bookmark_modify_selected : DrawableResources.bookmark_modify_unselected);
                EldeViaAddCustomActivity.this.validateInput(z, 1);
            }
        });
    }

    public final void readNightExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            this.nightMode2 = intent.getBooleanExtra("night", false);
        }
    }

    /**
     * Null or empty text never counts as a duplicate; otherwise the store is asked about this
     * exact string within the current privacy space.
     */
    public final boolean isDuplicateUrl(String urlValue) {
        return !TextUtils.isEmpty(urlValue) && DataProvider.getInstance().getWebsiteProvider().isWebsiteExist(urlValue, DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId());
    }

    /**
     * Applies the base theme first, then gives both fields grey text at night and dark text by
     * day.
     */
    public final void applyTextColors() {
        applyTheme(this.nightMode2);
        this.urlInput.setTextColor(ContextCompat.getColor(this.appContext, this.nightMode2 ? ColorRes2.gray_888888 : ColorRes2.dark_333333));
        this.titleInput.setTextColor(ContextCompat.getColor(this.appContext, this.nightMode2 ? ColorRes2.gray_888888 : ColorRes2.dark_333333));
    }

    // type 0 checks the url field, type 1 the title field; only runs when the field loses focus
    public final void validateInput(boolean hasFocus, int type) {
        // The URL checks run in order and the first that fails sets the message: empty, then not a
        // valid URL, then already saved.
        if (type == 0) {
            if (!hasFocus) {
                // The warning is made visible first and hidden only in the passing branch, so
                // every failing branch leaves it showing with its own text.
                this.warningView.setVisibility(View.VISIBLE);
                String url = this.urlInput.getText().toString();
                if (TextUtils.isEmpty(url)) {
                    this.warningView.setText(StringIds.url_is_request);
                } else if (!URLUtils.isValidUrl(url)) {
                    this.warningView.setText(StringIds.you_must_provide_url);
                } else if (isDuplicateUrl(url)) {
                    this.warningView.setText(StringIds.url_duplicate);
                } else {
                    this.warningView.setVisibility(View.GONE);
                }
            }
        } else if (type == 1 && !hasFocus) {
            this.warningView.setVisibility(View.VISIBLE);
            String title = this.titleInput.getText().toString();
            // Any non-empty title passes, including one made only of spaces.
            if (!TextUtils.isEmpty(title)) {
                this.warningView.setVisibility(View.GONE);
            } else {
                this.warningView.setText(StringIds.title_is_request);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the bottom bar submits. The title is checked before the URL, so with both fields
        // empty only the title warning shows.
        if (view.getId() == ViewIds.ll_bottom) {
            String title = this.titleInput.getText().toString();
            // Leading and trailing spaces are removed from the URL before it is checked and saved;
            // the title is kept as typed.
            String url = this.urlInput.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                validateInput(false, 1);
                return;
            } else if (TextUtils.isEmpty(url) || !URLUtils.isValidUrl(url) || isDuplicateUrl(url)) {
                // Any URL failure reruns the lost-focus check, which chooses the matching message.
                validateInput(false, 0);
                return;
            } else {
                // The top domain is kept as the icon key only if ImageLoader reports a picture for
                // it; otherwise an empty string is stored.
                String topDomainName = URLUtils.getTopDomainName(url);
                AppBus instance = AppBus.getInstance();
                if (!ImageLoader.isPictureExist(this.appContext, null, topDomainName)) {
                    topDomainName = "";
                }
                // Nothing is written here: the new Website, tagged with the current privacy space
                // id, is posted as event 1029 for bus subscribers to handle.
                instance.post(new BusEvent(1029, new Website(null, title, url, topDomainName, 0, true, true, 0, 0, true, DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId(), true, null)));
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // setAddMode runs before super.onCreate, ahead of the parent's own setup; the night flag
        // is read before the status bar and text colours, which depend on it.
        setAddMode(2);
        super.onCreate(bundle);
        readNightExtra();
        initViews();
        initStatusBar();
        applyTextColors();
        setupFocusListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(titleInput.getWindowToken(), 0);
    }

    public final void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, nightMode2 ? ColorRes2.public_night_mode_content : ColorRes2.statusbar_toolbar_color));
    }

}
