/*
 * Abstract activity that inflates the subclass's layout id in onCreate, caches the application
 * context, and reports each start and stop to UmeAnalytics.
 */
package com.braranor.commonview.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.braranor.commontools.analytics.UmeAnalytics;

public abstract class BaseActivity extends AppCompatActivity {

    public Context appContext;

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Keeps only the requested uiMode: the override is reset to the base context's
        // configuration first, so a day/night override takes effect while the other fields follow
        // the base context.
        if(overrideConfiguration != null){
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(getLayoutResId());
        appContext = getApplicationContext();
    }

    @Override
    public void onStart() {
        super.onStart();
        UmeAnalytics.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        UmeAnalytics.onEnd(this);
    }

    @LayoutRes
    public abstract int getLayoutResId();
}
