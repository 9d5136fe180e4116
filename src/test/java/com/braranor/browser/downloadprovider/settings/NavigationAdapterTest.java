/*
 * Checks that NavigationAdapter turns path segments into one row each and reports the tapped row's
 * position to the child-click listener.
 */
package com.braranor.browser.downloadprovider.settings;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.ResourceIds;
import host.AppRunner;
import host.Views;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppRunner.class)
public class NavigationAdapterTest {

    @Test
    public void pathSegmentsShowAsRowsAndATapGivesTheSegmentIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        NavigationAdapter adapter = new NavigationAdapter(activity, new ArrayList<>(Arrays.asList("sdcard", "Download", "music")), false);
        List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemChildClickListener((a, view, position) -> clicked.add(position));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Measuring and laying out by hand makes the list create its rows, which getChildAt needs;
        // 1000 px of height fits all three.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1000);

        assertEquals(3, list.getChildCount());
        assertEquals("Download", ((TextView) list.getChildAt(1).findViewById(ResourceIds.item_title)).getText().toString());
        // The tap goes to item_root of the third row, and the listener gets position 2, the index
        // of "music".
        Views.tap(list.getChildAt(2).findViewById(ResourceIds.item_root));
        assertEquals(Arrays.asList(2), clicked);
    }
}
