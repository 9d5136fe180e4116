/*
 * Runs the subscription purchase screen: a three-page feature carousel with a dot indicator,
 * monthly and yearly plan choices, and a buy button. onViewCreated wires the views and asks
 * BillingManager for SKU details. onSkuDetails later binds the matching SKUs into the plan views
 * and shows the yearly saving. onBuyClick reads the SkuDetails from whichever plan is checked,
 * signs the user in first when needed, and launches the purchase flow. The two plan views act as a
 * pair in which exactly one is checked.
 */
package app.purchase;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.account.AccountManager;
import app.account.IdRes;
import app.account.LayoutIds;
import app.account.LoginCallback;
import app.account.StringRes2;
import app.billing.BillingManager;
import app.billing.SkuDetailsCallback;
import app.billing.WeakSkuDetailsCallback;
import app.resources2.IndicatorBinder;

import com.android.billingclient.api.SkuDetails;
import com.google.gson.Gson;
import com.braranor.account.model.AccountInfo;
import com.braranor.account.ui.GoodsItemView;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.utils.DensityUtils;
import com.braranor.commonview.tablayout.DummyCircleNavigator;
import com.braranor.commonview.tablayout.MagicIndicator;

import java.util.List;

public class PurchaseFragment extends Fragment implements SkuDetailsCallback {


    public ViewPager viewPager;
    public GoodsItemView monthlyItem;
    public GoodsItemView yearlyItem;
    public TextView removeAdTitle;
    public TextView removeAdDesc;
    public View buyButton;
    public SkuDetails monthlySku;
    public SkuDetails yearlySku;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_purchase2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(IdRes.back).setOnClickListener(this::onBackClick);
        buyButton = view.findViewById(IdRes.btnBuy);
        removeAdTitle = (TextView) view.findViewById(IdRes.tvRemoveAd);
        removeAdDesc = (TextView) view.findViewById(IdRes.tvRemoveAdDesc);
        monthlyItem = (GoodsItemView) view.findViewById(IdRes.itemMonth);
        yearlyItem = (GoodsItemView) view.findViewById(IdRes.itemYear);
        // Marks which plan each view stands for before any SKU data arrives.
        yearlyItem.setYearly(true);
        monthlyItem.setYearly(false);

        // Results arrive later through onSkuDetails, with this fragment wrapped in a
        // WeakSkuDetailsCallback.
        BillingManager.getInstance().loadSkuDetails(requireActivity(),
                new WeakSkuDetailsCallback(this));

        buyButton.setOnClickListener(this::onBuyClick);


        viewPager = (ViewPager) view.findViewById(IdRes.viewPager);
        viewPager.setAdapter(new PurchasePagerAdapter());

        MagicIndicator magicIndicator = (MagicIndicator) view.findViewById(IdRes.indicator);
        DummyCircleNavigator commonNavigator2 = new DummyCircleNavigator(view.getContext());
        commonNavigator2.setCircleColor(Color.parseColor("#E5E5E5"));
        commonNavigator2.setSelectedColor(Color.parseColor("#3436FF"));
        // The dot count comes from the adapter, so it always matches the three carousel pages.
        commonNavigator2.setCircleCount(viewPager.getAdapter().getCount());
        // Radius and spacing are given in dp and converted to pixels for the current screen
        // density.
        commonNavigator2.setRadius(DensityUtils.dip2px(view.getContext(), 3));
        commonNavigator2.setCircleSpacing(DensityUtils.dip2px(view.getContext(), 10));
        magicIndicator.setNavigator(commonNavigator2);
        IndicatorBinder.bind(magicIndicator, viewPager);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Each carousel page has its own headline and description. Positions outside 0 to
                // 2 leave both texts unchanged.
                switch (position) {
                    case 0:
                        removeAdTitle.setText(getString(StringRes2.remove_ads_notranslate));
                        removeAdDesc.setText(getString(StringRes2.remove_ad_desc1_notranslate));
                        break;
                    case 1:
                        removeAdTitle.setText(getString(StringRes2.more_phrasebooks_notranslate));
                        removeAdDesc.setText(getString(StringRes2.remove_ad_desc2_notranslate));
                        break;
                    case 2:
                        removeAdTitle.setText(getString(StringRes2.remove_ad_desc3_notranslate));
                        removeAdDesc.setText(getString(StringRes2.more_phrasebooks_notranslate3));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        yearlyItem.setOnClickListener(this::onYearlyClick);

        monthlyItem.setOnClickListener(this::onMonthlyClick);

        // Yearly starts selected, so a buy tap without a plan change purchases the yearly SKU.
        yearlyItem.setChecked(true);
        monthlyItem.setChecked(false);
    }

    private void onBackClick(View view) {
        requireActivity().onBackPressed();
    }

    private void onBuyClick(View view) {

        if (AccountManager.getInstance(getActivity()).isLoggedIn()) {
            // Monthly is used only when it is checked; otherwise the yearly plan, which is the
            // default, is used.
            GoodsItemView goodsItemView = monthlyItem.isChecked() ? monthlyItem : yearlyItem;
            SkuDetails skuDetails = goodsItemView.getItem();

            // A null SkuDetails means the plan has not been bound from billing results yet, so
            // only a toast is shown and no purchase starts.
            if (skuDetails != null) {
                BillingManager.getInstance().launchPurchaseFlow(requireActivity(), skuDetails);
            } else {
                Toast.makeText(requireActivity(), "Google Service unavailable!", Toast.LENGTH_SHORT).show();
            }
        } else {
            // When the user is not signed in, the purchase waits for login. After a successful
            // login, the callback repeats the same plan choice and null check, reading whichever
            // plan is checked at that moment.
            AccountManager.getInstance(getActivity()).login((AppCompatActivity) getActivity(), false, new LoginCallback() {
                @Override
                public void onLoginFinished(AccountInfo account, Throwable error) {
                    // A failed login only logs an analytics event and shows the error message, and
                    // no purchase is attempted.
                    if (error != null) {
                        UmeAnalytics.logEvent(getActivity(), "signin_failed");
                        Toast.makeText(getActivity(), "Login failed：" + error.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        UmeAnalytics.logEvent(getActivity(), "signin_success");

                        GoodsItemView goodsItemView = monthlyItem.isChecked() ? monthlyItem : yearlyItem;
                        SkuDetails skuDetails = goodsItemView.getItem();
                        if (skuDetails != null) {
                            BillingManager.getInstance().launchPurchaseFlow(requireActivity(), skuDetails);
                        } else {
                            Toast.makeText(requireActivity(), "Google Service unavailable!", Toast.LENGTH_SHORT).show();

                        }
                    }
                }
            });
        }
    }

    private void onYearlyClick(View view) {
        // Checking one plan always unchecks the other, so exactly one stays selected. Tapping the
        // plan that is already checked changes nothing.
        if (!yearlyItem.isChecked()) {
            yearlyItem.setChecked(true);
            monthlyItem.setChecked(false);
        }
    }

    private void onMonthlyClick(View view) {

        if (!monthlyItem.isChecked()) {
            monthlyItem.setChecked(true);
            yearlyItem.setChecked(false);
        }
    }

    @Override
    public void onSkuDetails(List<SkuDetails> skuDetailsList) {

        // A null list leaves both plans unbound, so buying keeps showing the unavailable toast.
        if (skuDetailsList == null) {
            return;
        }

        long monthPrice = 0, yearlyPrice = 0;
        for (SkuDetails details : skuDetailsList) {

            new Gson().toJson(details);
            // SKU ids are matched without regard to case, and any other SKU in the list is
            // ignored.
            if (details.getSku().equalsIgnoreCase("subs_monthly")) {
                monthlySku = details;
                monthlyItem.bind(details);
                monthPrice = details.getPriceAmountMicros();
            } else if (details.getSku().equalsIgnoreCase("subs_yearly")) {
                yearlySku = details;
                yearlyItem.bind(details);
                yearlyPrice = details.getPriceAmountMicros();
            }
        }

        // Percentage saved by the yearly plan compared with twelve monthly payments
        if (monthPrice > 0) {
            // Integer division truncates the result. With a monthly price of 10,000,000 micros and
            // a yearly price of 96,000,000, the step is 96,000,000 × 100 / 120,000,000 = 80, so
            // the label reads Save 20%.
            long discount = 100 - yearlyPrice * 100 / (monthPrice * 12);
            yearlyItem.setDiscount("Save " + discount + "%");
        }
    }
}
