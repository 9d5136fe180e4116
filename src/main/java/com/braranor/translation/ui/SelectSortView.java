/*
 * Popup that filters entries either by "all" or by one album. The constructor wires the two check
 * boxes to showTypeData, applies night colors, and calls setData. setData loads albums from
 * TranslationHistoryDataProvider into a three-column grid. showTypeData updates both check boxes
 * and the grid's visibility, then reports the mode and the chosen AlbumItem (null for "all") to
 * the listener. albumPosition remembers the last tapped album, and until a tap the first album is
 * used.
 */
package com.braranor.translation.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.db.AlbumItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braranor.sumebrowser.core.db.TranslationBean;
import com.braranor.translation.R;
import com.braranor.translation.adapter.SelectAdapter;
import com.braranor.translation.bean.TranslationHistoryDataProvider;
import com.braranor.translation.listener.OnDialogListener;

import java.util.ArrayList;
import java.util.List;

public class SelectSortView extends PopupWindow {

    private RecyclerView recycler_album;
    private Context mContext;
    private boolean mNightMode;

    private CheckBox check_all;
    private CheckBox check_album;

    /**
     * Mode codes passed to the listener as its first argument and used as the switch labels in
     * showTypeData.
     */
    public final int SELECT_ALL = 0;
    public final int SELECT_ALBUM = 1;

    private SelectAdapter albumAdapter;
    private List<AlbumItem> listAlbum = new ArrayList<>();

    private OnDialogListener listener;
    /**
     * Stays -1 until an album is tapped; showTypeData treats -1 as "use the first album".
     */
    private  int albumPosition=-1;

    public SelectSortView(Context mContext, boolean nightMode) {
        super(mContext);
        this.mContext = mContext;
        this.mNightMode = nightMode;
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Outside-touchable plus a background drawable lets a tap outside dismiss the popup, and
        // focusable lets it take key events such as back.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_select_sort_view, null, false);
        CardView card_view = contentView.findViewById(R.id.card_view);
        check_all = contentView.findViewById(R.id.check_all);
        check_album = contentView.findViewById(R.id.check_album);
        recycler_album = contentView.findViewById(R.id.recycler_album);
        check_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTypeData(SELECT_ALL);
            }
        });
        check_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTypeData(SELECT_ALBUM);
            }
        });

        // Only night mode overrides colors; in day mode the layout's own colors are kept.
        if (nightMode) {
            card_view.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.black_333333));
            check_all.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dcdcdc));
            check_album.setTextColor(ContextCompat.getColorStateList(mContext, R.color.selector_white_black_color_night));
        }
        setData();
        setContentView(contentView);
    }

    /**
     * The adapter is given listAlbum itself, and the list is then refilled in place from the
     * stored screen-word albums.
     */
    private void setData() {
        albumAdapter = new SelectAdapter(mContext,listAlbum, mNightMode);
        recycler_album.setLayoutManager(new GridLayoutManager(mContext, 3));
        recycler_album.setAdapter(albumAdapter);

        listAlbum.clear();
        listAlbum.addAll(getSettingList(TranslationHistoryDataProvider.getInstance(mContext).getTranslationScreenWordsAlbum()));
        albumAdapter.setNewData(listAlbum);
        // With no albums the album check box is hidden, so album mode can't be chosen from the
        // popup.
        if (listAlbum.size() > 0) {
            check_album.setVisibility(View.VISIBLE);
        } else {
            check_album.setVisibility(View.GONE);
        }
        albumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears the other items only when the tapped one isn't already enabled; tapping
                // the current album again keeps it selected and still reports it.
                if (!listAlbum.get(position).isEnabled()) {
                    clearSelect(listAlbum);
                    listAlbum.get(position).setEnabled(true);
                    albumAdapter.notifyDataSetChanged();
                }
                albumPosition=position;
                showTypeData(SELECT_ALBUM);
            }
        });
    }

    /**
     * Maps each TranslationBean to an AlbumItem whose timestamp holds the bean's id, with every
     * item starting unselected.
     */
    private ArrayList<AlbumItem> getSettingList(List<TranslationBean> list) {
        ArrayList<AlbumItem> albumList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AlbumItem albumItem = new AlbumItem();
            albumItem.setAlbum(list.get(i).getAlbum());
            albumItem.setTimestamp(list.get(i).getId());
            albumItem.setEnabled(false);
            albumList.add(albumItem);
        }
        return albumList;
    }

    private void clearSelect(List<AlbumItem> list) {
        for (AlbumItem albumItem : list) {
            albumItem.setEnabled(false);
        }
    }

    /**
     * The parameter is a mode code (SELECT_ALL or SELECT_ALBUM), not a list position.
     */
    private void showTypeData(int position) {
        switch (position) {
            case SELECT_ALL:
                check_all.setChecked(true);
                check_album.setChecked(false);
                recycler_album.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onDialogListener(SELECT_ALL, null);
                }
                break;
            case SELECT_ALBUM:
                check_all.setChecked(false);
                check_album.setChecked(true);
                recycler_album.setVisibility(View.VISIBLE);
                if (listAlbum.size() > 0) {
                    // A remembered position inside the list is enabled and reported. For example,
                    // after tapping the third album, albumPosition is 2 and listAlbum.get(2) is
                    // sent.
                    if (albumPosition>=0&&listAlbum.size()>albumPosition){
                        listAlbum.get(albumPosition).setEnabled(true);
                        albumAdapter.notifyDataSetChanged();
                        if (listener!=null){
                            listener.onDialogListener(SELECT_ALBUM, listAlbum.get(albumPosition));
                        }
                    }
                    // With no tap yet, the first album is enabled and reported, but albumPosition
                    // stays -1.
                    if (albumPosition<0){
                        listAlbum.get(0).setEnabled(true);
                        albumAdapter.notifyDataSetChanged();
                        if (listener!=null){
                            listener.onDialogListener(SELECT_ALBUM, listAlbum.get(0));
                        }
                    }
                }
                break;
        }
    }


    /**
     * Until a listener is set, mode changes update the view only; the constructor itself triggers
     * no callback.
     */
    public void setDialogListener(OnDialogListener onDialogListener) {
        this.listener = onDialogListener;
    }
}
