/*
 * Stateless static helpers for paged views and asset text: random distinct indices, dp conversion,
 * reading asset files into strings, inflating full-size pages, rounded clipping and mapping looped
 * page positions back to real ones. Two matching helpers locate a word in a sentence, preferring a
 * space-delimited hit, so that start index and span length describe the same substring.
 */
package com.braranor.translation.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Outline;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 工具类
 */
public class BannerUtils {

    /**
     * Returns min(length, 6) distinct indices from 0 to length - 1 in the order first drawn, e.g.
     * length 3 yields 0, 1, 2 shuffled; zero or negative length gives an empty list.
     */
    public static List<Integer> createRandomList(int length) {
        List<Integer> randomList = new ArrayList<>();
        Set<Integer> set = new LinkedHashSet<>();
        final int max_count = Math.min(length, 6);
        int temp = -1;
        while (set.size() < max_count) {
            int r = (int) (Math.random() * length);
            if (temp != r) {
                set.add(r);
            }
            temp = r;
        }
        randomList.addAll(set);
        return randomList;
    }

    /**
     * dp2px
     */
    public static float dp2px(float dp) {
        // Zero returns early; other values use the system display metrics, not those of any
        // context.
        if (dp == 0) {
            return 0;
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    // Lines are joined without separators, so line breaks are dropped; on
                    // IOException whatever was read so far, possibly nothing, is returned.
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public static View getView(@NonNull ViewGroup parent, @LayoutRes int layoutId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Inflated without attaching, so the parent's LayoutParams type is used, then both
        // dimensions are forced to MATCH_PARENT.
        if (params.height != ViewGroup.LayoutParams.MATCH_PARENT || params.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(params);
        }
        return view;
    }

    public static boolean isOriginLocal(String fileName) {
        // A null name throws NullPointerException in the switch; only these three exact names
        // return true.
        switch (fileName) {
            case "wordly_extension":
            case "wordly_browser":
            case "wordly_screen":
                return true;
        }
        return false;
    }

    public static int wordSpanLength(String str, String word) {
        if (str.toLowerCase().indexOf(" " + word.toLowerCase() + " ") >= 0) {
            return word.length() + 2;
        }
        if (str.toLowerCase().indexOf(" " + word.toLowerCase()) >= 0) {
            return word.length() + 1;
        }
        return word.length();
    }

    public static int wordStartIndex(String str, String word) {
        if (str.toLowerCase().indexOf(" " + word.toLowerCase() + " ") >= 0) {
            return str.toLowerCase().indexOf(" " + word.toLowerCase() + " ");
        }
        if (str.toLowerCase().indexOf(" " + word.toLowerCase()) >= 0) {
            return str.toLowerCase().indexOf(" " + word.toLowerCase());
        }
        if (str.toLowerCase().indexOf(word.toLowerCase()) >= 0) {
            return str.toLowerCase().indexOf(word.toLowerCase());
        }
        return -1;
    }

    public static String readLocalJson(Context context, String fileName) {
        String result = "";
        try (InputStream in = context.getResources().getAssets().open(fileName)) {
            // The buffer is sized from available() and filled by one read, then decoded as GB2312;
            // any exception leaves the empty string.
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);

            result = new String(buffer, "GB2312");
        } catch (Exception ignored) {

        }

        return result;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void setBannerRound(View view, float bannerRadius) {
        // The outline is recomputed from the view's current size whenever queried, so the rounding
        // follows resizes.
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), bannerRadius);
            }
        });
        view.setClipToOutline(true);
    }

    /**
     * With looping, positions carry an extra page at each end: for pageSize 3, positions 0 to 4
     * map to 2, 0, 1, 2, 0; without looping the position passes through.
     */
    public static int getRealPosition(boolean isInfiniteLoop, int position, int pageSize) {
        if (!isInfiniteLoop) {
            return position;
        }
        if (position == 0) {
            position = pageSize - 1;
        } else if (position == pageSize + 1) {
            position = 0;
        } else {
            position -= 1;
        }
        return position;
    }
}
