/*
 * Hands the widget list a row factory built from the application context; the incoming intent,
 * including its widget id, is not used.
 */
package com.cyratra.android.plus.home.screen.widget;

import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViewsService;

import androidx.annotation.RequiresApi;

import app.widget.remote.WidgetItemsFactory;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class TBWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetItemsFactory(this.getApplicationContext());
    }
}
