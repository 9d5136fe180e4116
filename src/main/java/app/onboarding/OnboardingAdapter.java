/*
 * Supplies a one-page ViewPager adapter for the sign-in overlay. Each page inflates a layout
 * chosen by pageType and position, marks the view selected, and wires any skip, premium and close
 * views through a PageHolder. Clicks go to a PagerListener that the owning dialog implements.
 */
package app.onboarding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.account.IdRes;
import app.account.LayoutIds;

public class OnboardingAdapter extends PagerAdapter {

    public boolean selected;
    public int pageType;
    public PagerListener listener;

    public OnboardingAdapter(PagerListener listener,boolean selected, int pageType) {
        this.selected = selected;
        this.pageType = pageType;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The count is fixed at one page, so only position 0 is instantiated; the dialog hides its
        // indicator when the count is below 2.
        return 1;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are keyed by their root view, which instantiateItem returns.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the view is added below with match-parent size.
        View view = LayoutInflater.from(container.getContext()).inflate(getLayoutForPage(position), container, false);
        PageHolder pageHolder = new PageHolder(view);
        view.setSelected(selected);
        pageHolder.bind(position);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    public final int getLayoutForPage(int position) {
        // pageType wins over position: 2 and 3 each pick one layout; otherwise positions 0–2 map
        // to welcome1–3, and any other position falls back to welcome1.
        int layout = LayoutIds.item_login_welcome1;

        //--模式2
        if(pageType == 2) return LayoutIds.item_login_welcome5;

        //--升级，模式3
        if (pageType == 3) return LayoutIds.item_login_welcome4;

        switch (position) {
            case 0:
                return LayoutIds.item_login_welcome1;
            case 1:
                return LayoutIds.item_login_welcome2;
            case 2:
                return LayoutIds.item_login_welcome3;
        }

        return layout;
    }

    public class PageHolder implements View.OnClickListener {

        public View rootView;

        public PageHolder(View view) {
            rootView = view;
            // Each of these views may be absent from a given layout, so missing ids are skipped
            // rather than wired.
            View skipTv = rootView.findViewById(IdRes.tvSkip);
            View premiumTv = rootView.findViewById(IdRes.tvPremium);
            if (skipTv != null) {
                skipTv.setOnClickListener(this);
            }

            if (premiumTv != null) {
                premiumTv.setOnClickListener(this);
            }

            ImageView imgClose = rootView.findViewById(IdRes.imgClose);
            if (imgClose != null) {
                imgClose.setOnClickListener(this);
            }
        }

        public void bind(int position) {

        }

        @Override
        public void onClick(View view) {

            // onConfirm fires for every wired view, with true only for the skip view; the premium
            // view then also calls onMyAccount.
            if(listener != null) {
                listener.onConfirm(view.getId() == IdRes.tvSkip);
            }

            if (view.getId() == IdRes.tvPremium) {
                //去会员中心
                if(listener != null) {
                    listener.onMyAccount();
                }
            }

        }

    }

    public interface PagerListener {
        void onConfirm(boolean skip);
        void onMyAccount();
    }

}
