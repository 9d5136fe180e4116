/*
 * Builds the browser's pop-up main menu: a header row of feature items, a row of exit, close,
 * settings and placeholder buttons, and a 5-column grid of icon entries. The constructor inflates
 * the layout, loads the colors, finds and binds the views, applies night styling from app
 * settings, builds the items and attaches the adapter, in that order. Header and button taps go to
 * one MenuItemClickListener as the tapped view's id. setNightMode restyles both the frame and the
 * adapter.
 */
package com.braranor.browser.mini.ui.popupmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.popup.menu.MenuAdapter;
import app.popup.menu.MenuItem;
import app.popup.menu.MenuItemClickListener;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.commonview.pop.PopHeaderItemView;
import com.wordly.translate.browser.R;

import java.util.ArrayList;

public class PopMenuLayout extends RelativeLayout implements View.OnClickListener {

    public Context context;

    public ImageButton exitButton;
    public ImageButton closeButton;
    public ImageButton settingsButton;
    public ImageButton placeholderButton1;
    public ImageButton placeholderButton2;
    public PopHeaderItemView vpnItem;
    public PopHeaderItemView videoItem;
    public PopHeaderItemView privacyItem;

    public RecyclerView recyclerView;

    public MenuItemClickListener clickListener;

    public GridLayoutManager layoutManager;
    public MenuAdapter adapter;

    public String[] menuItemNames;
    /**
     * Paired by index with the menu_item_name string array, so the string array may not have more
     * entries than this array's ten icons, or buildMenuItems throws.
     */
    public int[] menuIcons = new int[]{
            R.drawable.drawable_menu_bookmark,
            R.drawable.drawable_menu_add_level,
            R.drawable.drawable_menu_history,
            R.drawable.drawable_menu_download,
            R.drawable.drawable_menu_remove_ads,
            R.drawable.drawable_menu_nightmode,
            R.drawable.drawable_menu_refresh,
            R.drawable.drawable_menu_share,
            R.drawable.drawable_menu_adblock,
            R.drawable.drawable_menu_tools,
    };

    public ArrayList<MenuItem> menuItems;

    @ColorInt
    public int whiteColor;

    @ColorInt
    public int greenColor;

    @ColorInt
    public int yellowColor;

    @ColorInt
    public int blueColor;

    public PopMenuLayout(Context context) {
        this(context, null);
    }

    public PopMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopMenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        LayoutInflater.from(context).inflate(com.braranor.translation.R.layout.pop_menu, this, true);

        loadColors();
        initViews();
        buildMenuItems();
        initAdapter();
    }

    public void setMenuItemClickListener(MenuItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Restyles the frame and buttons, then the grid entries. The adapter is null only before
     * initAdapter has run in the constructor.
     */
    public void setNightMode(boolean isNight) {
        setNightView(isNight);
        if (adapter != null) {
            adapter.setNightMode(isNight);
        }
    }

    private void setNightView(boolean isNight) {
        setBackgroundResource(isNight ? com.braranor.translation.R.drawable.menu_shape_night : com.braranor.translation.R.drawable.menu_shape);
        exitButton.setImageResource(isNight ? com.braranor.commontools.R.mipmap.pop_menu_exit_night : com.braranor.commontools.R.mipmap.pop_menu_exit_normal);
        closeButton.setImageResource(isNight ? com.braranor.commontools.R.mipmap.pop_menu_close_night : com.braranor.commontools.R.mipmap.pop_menu_close_normal);
        settingsButton.setImageResource(isNight ? com.braranor.commontools.R.mipmap.pop_menu_setting_night : com.braranor.commontools.R.mipmap.pop_menu_setting_normal);
    }

    public final void loadColors() {
        whiteColor = ContextCompat.getColor(context, com.braranor.commontools.R.color.white);
        greenColor = ContextCompat.getColor(context, com.braranor.commontools.R.color.green_32c575);
        yellowColor = ContextCompat.getColor(context, com.braranor.commontools.R.color.yellow_FFB930);
        blueColor = ContextCompat.getColor(context, com.braranor.commontools.R.color.blue_14A8EE);
    }

    /**
     * setNightView needs exitButton, closeButton and settingsButton, so bindButtons has to run
     * before it.
     */
    public final void initViews() {
        recyclerView = findViewById(com.braranor.translation.R.id.menu_items);

        bindHeaderItems();
        bindButtons();

        boolean isNight = DataProvider.getInstance().getAppSettings().isNightMode();
        setNightView(isNight);
    }

    public final void bindHeaderItems() {
        vpnItem = findViewById(com.braranor.translation.R.id.menu_vpn);
        videoItem = findViewById(com.braranor.translation.R.id.menu_video);
        privacyItem = findViewById(com.braranor.translation.R.id.menu_privacy);

        vpnItem.setOnClickListener(this);
        videoItem.setOnClickListener(this);
        privacyItem.setOnClickListener(this);
    }

    public final void bindButtons() {
        exitButton = findViewById(com.braranor.translation.R.id.menu_exit);
        closeButton = findViewById(com.braranor.translation.R.id.menu_close);
        settingsButton = findViewById(com.braranor.translation.R.id.menu_settings);
        placeholderButton1 = findViewById(com.braranor.translation.R.id.menu_place_holder_1);
        placeholderButton2 = findViewById(com.braranor.translation.R.id.menu_place_holder_2);

        exitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        placeholderButton1.setOnClickListener(this);
        placeholderButton2.setOnClickListener(this);
    }

    /**
     * Pairs each name with the icon at the same index and keeps the order of the string array.
     */
    public final void buildMenuItems() {
        menuItemNames = context.getResources().getStringArray(R.array.menu_item_name);
        menuItems = new ArrayList<>();

        for (int i = 0, count = menuItemNames.length; i < count; i++) {
            MenuItem item = new MenuItem(menuItemNames[i], menuIcons[i]);
            menuItems.add(item);
        }
    }

    /**
     * Fixed at 5 columns. The adapter gets menuItems, so buildMenuItems must run first.
     */
    public final void initAdapter() {
        adapter = new MenuAdapter(context, menuItems);
        layoutManager = new GridLayoutManager(context, 5);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Every bound header item and button reports only its view id, so the listener tells them
     * apart by id.
     */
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
