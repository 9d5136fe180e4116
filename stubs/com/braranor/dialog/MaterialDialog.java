// Stand-in (stubs/): a small replacement for the material-dialogs 0.9.x API that the app calls
// under com.braranor.dialog. The served com.afollestad.material-dialogs:core 0.9.x needs the old
// com.android.support libraries (appcompat-v7, recyclerview-v7, materialprogressbar), which are
// not on Maven Central and would not run beside androidx. Written from the app's calls: only the
// members the app uses, on android.app.Dialog, with title, content, list, custom view, check box
// prompt and positive/negative buttons.
package com.braranor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

public class MaterialDialog extends Dialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public interface ListCallbackMultiChoice {
        boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text);
    }

    private final Builder builder;
    private View customView;
    private CheckBox promptCheckBox;
    private final List<CompoundButton> itemViews = new ArrayList<>();
    private int selectedIndex;
    private final TreeSet<Integer> selectedIndices = new TreeSet<>();

    protected MaterialDialog(Builder b) {
        super(b.context, b.theme == Theme.DARK
                ? android.R.style.Theme_DeviceDefault_Dialog_NoActionBar
                : android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        this.builder = b;
        boolean dark = b.theme == Theme.DARK;
        // Colors are fixed per theme here, while the library also reads them from the context's
        // theme attributes and from Builder setters such as titleColor and contentColor, which
        // this stub does not have.
        int textColor = dark ? Color.WHITE : Color.parseColor("#212121");
        int contentColor = dark ? Color.parseColor("#B3FFFFFF") : Color.parseColor("#757575");
        int buttonColor = dark ? Color.parseColor("#64B5F6") : Color.parseColor("#1E88E5");
        int background = b.backgroundColorSet ? b.backgroundColor
                : (dark ? Color.parseColor("#2B2B2B") : Color.WHITE);
        Context context = getContext();
        int pad = dp(24);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(background);

        if (b.title != null) {
            TextView title = new TextView(context);
            title.setText(b.title);
            title.setTextSize(20);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextColor(textColor);
            title.setGravity(b.titleGravity.getGravityInt() | Gravity.CENTER_VERTICAL);
            title.setPadding(pad, pad, pad, dp(12));
            if (b.iconRes != 0) {
                title.setCompoundDrawablesRelativeWithIntrinsicBounds(b.iconRes, 0, 0, 0);
                title.setCompoundDrawablePadding(dp(12));
            }
            root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        if (b.content != null) {
            TextView content = new TextView(context);
            content.setText(b.content);
            content.setTextSize(16);
            content.setTextColor(contentColor);
            content.setGravity(b.contentGravity.getGravityInt());
            content.setPadding(pad, b.title == null ? pad : 0, pad, dp(12));
            root.addView(scrolling(content), weighted());
        }

        if (b.items != null) {
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            selectedIndex = b.selectedIndex;
            if (b.selectedIndices != null) {
                selectedIndices.addAll(Arrays.asList(b.selectedIndices));
            }
            for (int i = 0; i < b.items.length; i++) {
                final int index = i;
                // With no multi-choice callback, every row is a radio button, even when no
                // single-choice callback is set either; the library shows plain rows in that case
                // and offers itemsCallback for them, which this stub lacks.
                CompoundButton row = b.multiCallback != null ? new CheckBox(context) : new RadioButton(context);
                row.setText(b.items[i]);
                row.setTextSize(16);
                row.setTextColor(textColor);
                row.setMinHeight(dp(48));
                row.setPadding(dp(8), 0, pad, 0);
                row.setChecked(b.multiCallback != null ? selectedIndices.contains(i) : i == selectedIndex);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(index, v);
                    }
                });
                itemViews.add(row);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = dp(16);
                list.addView(row, lp);
            }
            root.addView(scrolling(list), weighted());
        }

        if (b.customView != null) {
            customView = b.customView;
            ViewGroup parent = (ViewGroup) customView.getParent();
            if (parent != null) {
                parent.removeView(customView);
            }
            root.addView(b.wrapInScroll ? scrolling(customView) : customView, weighted());
        }

        if (b.promptText != null) {
            promptCheckBox = new CheckBox(context);
            promptCheckBox.setText(b.promptText);
            promptCheckBox.setTextColor(contentColor);
            promptCheckBox.setChecked(b.promptChecked);
            promptCheckBox.setOnCheckedChangeListener(b.promptListener);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = dp(20);
            lp.rightMargin = pad;
            root.addView(promptCheckBox, lp);
        }

        if (b.positiveText != null || b.negativeText != null) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            buttons.setPadding(dp(8), dp(8), dp(8), dp(8));
            if (b.negativeText != null) {
                buttons.addView(button(b.negativeText, buttonColor, DialogAction.NEGATIVE));
            }
            if (b.positiveText != null) {
                buttons.addView(button(b.positiveText, buttonColor, DialogAction.POSITIVE));
            }
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        setContentView(root);
        setCanceledOnTouchOutside(b.cancelable && b.canceledOnTouchOutside);
        setCancelable(b.cancelable);
        if (b.dismissListener != null) {
            setOnDismissListener(b.dismissListener);
        }
        if (b.showListener != null) {
            setOnShowListener(b.showListener);
        }
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(b.backgroundColorSet ? b.backgroundColor : Color.TRANSPARENT));
            boolean bottom = (b.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
            int width = bottom ? ViewGroup.LayoutParams.MATCH_PARENT
                    : (int) (context.getResources().getDisplayMetrics().widthPixels * 0.86f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(b.gravity);
        }
    }

    public final View getCustomView() {
        return customView;
    }

    public boolean isPromptCheckBoxChecked() {
        return promptCheckBox != null && promptCheckBox.isChecked();
    }

    private void onItemClick(int index, View row) {
        if (builder.multiCallback != null) {
            if (!selectedIndices.remove(index)) {
                selectedIndices.add(index);
            }
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).setChecked(i == index);
        }
        // With no positive button a tap chooses at once; otherwise the positive button does.
        if (builder.positiveText == null) {
            if (builder.singleCallback != null) {
                builder.singleCallback.onSelection(this, row, index, builder.items[index]);
            }
            if (builder.autoDismiss) {
                dismiss();
            }
        }
    }

    /**
     * Only the negative and positive buttons call this method, so NEUTRAL never arrives; the
     * library's Builder also offers a neutral button.
     */
    private void onButton(DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            if (builder.onPositive != null) {
                builder.onPositive.onClick(this, which);
            }
            if (builder.singleCallback != null && selectedIndex >= 0 && selectedIndex < itemViews.size()) {
                builder.singleCallback.onSelection(this, itemViews.get(selectedIndex), selectedIndex, builder.items[selectedIndex]);
            }
            if (builder.multiCallback != null) {
                Integer[] which2 = selectedIndices.toArray(new Integer[0]);
                CharSequence[] texts = new CharSequence[which2.length];
                for (int i = 0; i < which2.length; i++) {
                    texts[i] = builder.items[which2[i]];
                }
                builder.multiCallback.onSelection(this, which2, texts);
            }
        } else if (which == DialogAction.NEGATIVE && builder.onNegative != null) {
            builder.onNegative.onClick(this, which);
        }
        if (builder.onAny != null) {
            builder.onAny.onClick(this, which);
        }
        if (builder.autoDismiss) {
            dismiss();
        }
    }

    private Button button(CharSequence text, int color, final DialogAction action) {
        Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setTextColor(color);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton(action);
            }
        });
        return button;
    }

    private ScrollView scrolling(View child) {
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scroll;
    }

    private static LinearLayout.LayoutParams weighted() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
    }

    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private GravityEnum titleGravity = GravityEnum.START;
        private CharSequence content;
        private GravityEnum contentGravity = GravityEnum.START;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;
        private SingleButtonCallback onAny;
        private View customView;
        private boolean wrapInScroll;
        private CharSequence[] items;
        private int selectedIndex = -1;
        private ListCallbackSingleChoice singleCallback;
        private Integer[] selectedIndices;
        private ListCallbackMultiChoice multiCallback;
        private CharSequence promptText;
        private boolean promptChecked;
        private CompoundButton.OnCheckedChangeListener promptListener;
        /**
         * This stub always starts light, while the library's Builder picks light or dark from the
         * context's theme attributes.
         */
        private Theme theme = Theme.LIGHT;
        private int gravity = Gravity.CENTER;
        private int backgroundColor;
        private boolean backgroundColorSet;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private boolean autoDismiss = true;
        private int iconRes;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder titleGravity(GravityEnum gravity) {
            this.titleGravity = gravity;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder contentGravity(GravityEnum gravity) {
            this.contentGravity = gravity;
            return this;
        }

        public Builder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(int textRes) {
            return negativeText(context.getText(textRes));
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder onAny(SingleButtonCallback callback) {
            this.onAny = callback;
            return this;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            this.wrapInScroll = wrapInScrollView;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            return customView(LayoutInflater.from(context).inflate(layoutRes, null), wrapInScrollView);
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public Builder items(Collection<?> collection) {
            CharSequence[] array = new CharSequence[collection.size()];
            int i = 0;
            for (Object o : collection) {
                array[i++] = String.valueOf(o);
            }
            return items(array);
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.singleCallback = callback;
            return this;
        }

        public Builder itemsCallbackMultiChoice(Integer[] selectedIndices, ListCallbackMultiChoice callback) {
            this.selectedIndices = selectedIndices;
            this.multiCallback = callback;
            return this;
        }

        public Builder checkBoxPrompt(CharSequence prompt, boolean initiallyChecked, CompoundButton.OnCheckedChangeListener listener) {
            this.promptText = prompt;
            this.promptChecked = initiallyChecked;
            this.promptListener = listener;
            return this;
        }

        public Builder theme(Theme theme) {
            this.theme = theme;
            return this;
        }

        /**
         * Window gravity, e.g. Gravity.BOTTOM for a sheet across the bottom of the screen.
         */
        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            this.backgroundColorSet = true;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder iconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder dismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder showListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
