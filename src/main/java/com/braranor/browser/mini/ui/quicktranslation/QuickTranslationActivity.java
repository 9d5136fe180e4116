/*
 * Takes text selected in another app through the process-text intent, opens it in the browser as a
 * translate link, and then closes at once, whether or not the link opened.
 */
package com.braranor.browser.mini.ui.quicktranslation;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.braranor.commontools.utils.BrowserUtils;

/**
 * Quick Translation
 */
public class QuickTranslationActivity extends Activity {

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// EXTRA_PROCESS_TEXT exists only from API 23 on, so older devices go straight to
			// finish().
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				CharSequence text = getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
				BrowserUtils.openUrl(this, "ume://translate" + (text == null ? "" :text.toString()), true);
			}
		} catch (Exception ex) {
			// ignored, the activity just closes
		}
		finish();
	}
}
