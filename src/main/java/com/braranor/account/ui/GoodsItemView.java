/*
 * A selectable price card that inflates its own layout, finds its text views in onFinishInflate,
 * and then shows either a SkuDetails price or fixed yearly or monthly text. bind and setYearly
 * fill the text. setChecked records the selection and calls refreshState, which copies it onto the
 * child views' activated state and decides whether the discount label is shown. Every method that
 * touches a view field needs onFinishInflate to have run first, since that is the only place those
 * fields are assigned.
 */
package com.braranor.account.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.account.IdRes;
import app.account.LayoutIds;
import app.account.StringRes2;

import com.android.billingclient.api.SkuDetails;

public class GoodsItemView extends FrameLayout {
    public Context context;

    public boolean checked;
    public TextView priceText;
    public TextView descText;
    public TextView discountText;
    public TextView checkView;
    public View container;
    /**
     * Starts true, and refreshState uses it only while item is null.
     */
    public boolean yearly = true;
    public SkuDetails item;// 对应的SkuDetails

    public TextView periodText;// 周期：年 or 月

    public GoodsItemView(Context context) {
        this(context, null);
        this.context = context;
    }

    public GoodsItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public GoodsItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
        this.context = context;
    }

    /**
     * The other three constructors all chain down to this one, so initView runs once per instance
     * whichever constructor is used.
     */
    public GoodsItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView(context);
    }

    public void bind(SkuDetails item) {
        // A null item leaves the previous item and every text untouched.
        if (item == null) {
            return;
        }
        this.item = item;

        priceText.setText(item.getPrice());
        // The match ignores case. Any SKU other than subs_monthly, not only subs_yearly, gets the
        // yearly period text and a visible discount.
        if ("subs_monthly".equalsIgnoreCase(item.getSku())) {
            discountText.setVisibility(View.GONE);
            periodText.setText(context.getString(StringRes2.remove_month));
        } else {
            discountText.setVisibility(View.VISIBLE);
            periodText.setText(context.getString(StringRes2.remove_year));
        }
    }

    public final void initView(Context context) {
        inflate(context, LayoutIds.item_goods_view, this);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setYearly(boolean yearly) {
        this.yearly = yearly;

        // These prices are fixed strings, independent of any bound SkuDetails.
        if (yearly) {
            priceText.setText("$29.99");
            periodText.setText(context.getString(StringRes2.remove_year));
            descText.setText(context.getString(StringRes2.remove_year_desc));
        } else {
            priceText.setText("$3.99");
            periodText.setText(context.getString(StringRes2.remove_month));
            descText.setText(context.getString(StringRes2.remove_month_desc));
        }
    }

    public final void refreshState() {
        container.setActivated(checked);
        checkView.setActivated(checked);
        descText.setActivated(checked);
        priceText.setActivated(checked);

        boolean showDiscount = true;
        if (item != null) {
            // Here only subs_yearly shows the discount. If bind gave some other non-monthly SKU a
            // visible discount, a later refreshState call hides it again.
            showDiscount = "subs_yearly".equalsIgnoreCase(item.getSku());
        } else {
            showDiscount = yearly;
        }
        discountText.setVisibility(showDiscount ? View.VISIBLE : View.GONE);
    }

    public SkuDetails getItem() {
        return item;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        priceText = findViewById(IdRes.tvPrice);
        descText = findViewById(IdRes.tvDesc);
        discountText = findViewById(IdRes.tvDiscount);
        container = findViewById(IdRes.container);
        checkView = findViewById(IdRes.tvCheck);
        periodText = findViewById(IdRes.tvPeriod);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;

        container.setActivated(checked);

        refreshState();
    }

    public void setDiscount(String discount) {
        discountText.setText(discount);
    }
}
