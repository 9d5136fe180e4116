/*
 * Builds the pop-up tools menu: a back button above a 5-column grid of tool entries built from a
 * string array and a matching icon array. The constructor inflates the layout, builds the items,
 * then binds the views and the adapter and applies night styling from app settings. The back
 * button passes its view id to the MenuItemClickListener. The grid adapter receives that listener
 * and the current toggle states only through updateStates.
 */
package com.braranor.browser.mini.ui.popupmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.popup.menu.MenuAdapter;
import app.popup.menu.MenuItem;
import app.popup.menu.MenuItemClickListener;

import com.braranor.browser.dataprovider.DataProvider;
import com.wordly.translate.browser.R;

import java.util.ArrayList;

public class ToolsLayout extends RelativeLayout implements View.OnClickListener {

    public Context context;
    public ImageButton backButton;
    /**
     * Paired by index with the menu_tools_item string array, so that array may hold at most these
     * eight entries or buildToolItems throws.
     */
    public int[] toolIcons = new int[]{
            R.drawable.drawable_menu_finpage,
            R.drawable.drawable_menu_picturemode,
            R.drawable.drawable_menu_translate,
            R.drawable.drawable_menu_notrace,
            R.drawable.drawable_menu_savepage,
            R.drawable.drawable_menu_cleardata,
            R.drawable.drawable_menu_computer,
            R.drawable.drawable_menu_full_screen
    };

    public ArrayList<MenuItem> toolItems;
    public RecyclerView recyclerView;
    public MenuItemClickListener clickListener;
    public MenuAdapter adapter;

    public ToolsLayout(Context context) {
        this(context, null);
    }

    public ToolsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * buildToolItems must run before initViews, because the adapter is created there from
     * toolItems.
     */
    public ToolsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        LayoutInflater.from(context).inflate(com.braranor.translation.R.layout.tools_menu, this, true);
        buildToolItems();
        initViews();
    }

    public void setMenuItemClickListener(MenuItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setNightMode(boolean isNight) {
        setNightView(isNight);
        if (adapter != null) {
            adapter.setNightMode(isNight);
        }
    }

    private void setNightView(boolean isNight) {
        setBackgroundResource(isNight ? com.braranor.translation.R.drawable.menu_shape_night : com.braranor.translation.R.drawable.menu_shape);
        backButton.setImageResource(isNight ? com.braranor.commontools.R.mipmap.pop_menu_back_night : com.braranor.commontools.R.mipmap.pop_menu_back);
    }

    public final void buildToolItems() {
        toolItems = new ArrayList<>();
        String[] toolNames = context.getResources().getStringArray(R.array.menu_tools_item);
        for (int i = 0, count = toolNames.length; i < count; i++) {
            MenuItem item = new MenuItem(toolNames[i], toolIcons[i]);
            toolItems.add(item);
        }
    }

    /**
     * The back button is looked up before setNightView, which sets its image.
     */
    public final void initViews() {
        backButton = findViewById(com.braranor.translation.R.id.menu_back);
        backButton.setOnClickListener(this);

        recyclerView = findViewById(com.braranor.translation.R.id.menu_tools_items);

        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MenuAdapter(context, toolItems);
        recyclerView.setAdapter(adapter);

        boolean isNight = DataProvider.getInstance().getAppSettings().isNightMode();
        setNightView(isNight);
    }

    /**
     * The only place that hands the adapter its click listener, so grid taps reach the listener
     * only after this has been called with a listener set. It then pushes the four toggle states
     * and redraws every entry.
     */
    public void updateStates(boolean fullScreen, boolean pictureMode, boolean rotate, boolean noTrack) {
        if (adapter != null) {
            adapter.setOptions(fullScreen, pictureMode, rotate, noTrack);
            adapter.setListener(clickListener);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        if (clickListener == null) {
            return;
        }

        if (view != null) {
            clickListener.onItemClick2(view.getId());
        }
    }
}
