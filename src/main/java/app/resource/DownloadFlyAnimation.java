/*
 * Shows a download notice over the activity's content, drops it along a speeding-up path toward
 * the lower screen, then pulses, slides and fades it before removal. show clears any earlier
 * notice, attaches a fresh one and posts runFlyAnimation so sizes are measured first. The mover's
 * end starts playCloseAnimation, whose listener removes the view through CloseRunnable. Each
 * removal path resets rootView so createView inflates again.
 */
package app.resource;

import com.braranor.browser.downloadprovider.DownloadActivity;
import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.braranor.commontools.utils.DensityUtils;

public class DownloadFlyAnimation {
    public View rootView;
    public View flyingView;
    /**
     * Kept so that show can cancel a move that is still running before it replaces the notice.
     */
    private ValueAnimator positionAnimator;

    /**
     * Timeline from the start: 0 to 100 ms, scale up to 1.2 around the centre; 1000 to 1800 ms,
     * slide down by the view's own height; 1800 to 2200 ms, shrink to zero while fading. The set
     * ends at 2200 ms, and its listener then removes the view.
     */
    public final void playCloseAnimation(final ViewGroup group, final Activity activity) {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation shrinkAnimation = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shrinkAnimation.setDuration(100);
        shrinkAnimation.setRepeatMode(Animation.REVERSE);
        animationSet.addAnimation(shrinkAnimation);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        translateAnimation.setStartOffset(1000);
        translateAnimation.setDuration(800);
        animationSet.addAnimation(translateAnimation);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setStartOffset(1800);
        scaleAnimation.setDuration(400);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        animationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setStartOffset(1800);
        alphaAnimation.setDuration(400);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setAnimationListener(new CloseAnimationListener(this, group));
        flyingView.startAnimation(animationSet);
    }

    /**
     * Inflates only when nothing is held, and with no parent, so the container that adds the view
     * supplies its layout params. On reuse the activity argument is ignored.
     */
    public final View createView(final Activity activity) {
        if (rootView == null) {
            rootView = activity.getLayoutInflater().inflate(Layouts.download_animation_layout, null);
            flyingView = rootView.findViewById(Ids.flying_view);
            TextView textView = flyingView.findViewById(Ids.download_click_tv);
            setNoticeText(activity, textView);
            // Tapping the notice removes it at once and opens the download list.
            flyingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flyingView.clearAnimation();
                    flyingView.setOnClickListener(null);

                    ViewGroup group = activity.findViewById(android.R.id.content);
                    group.removeView(rootView);
                    rootView = null;
                    DownloadActivity.start(activity, 0, -1);
                }
            });
        }
        return rootView;
    }

    /**
     * The colour runs from the end of tips to the end of the text, so the joining space and the
     * prompt are coloured. For example, tips of 11 characters and a prompt of 4 give 16
     * characters, with the span covering 11 to 16.
     */
    public final void setNoticeText(Activity activity, TextView textView) {
        String tips = activity.getString(Strings.downloading_notice);
        String clickText = activity.getString(Strings.click_to_view);
        SpannableString ss = new SpannableString(tips + " " + clickText);
        int colorId = ContextCompat.getColor(activity, Colors.download_clear_all_color);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(colorId);
        ss.setSpan(foregroundColorSpan, tips.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(ss);
    }

    /**
     * Reads measured sizes, which is why show posts this call after attaching the view.
     */
    public final void runFlyAnimation(final Activity activity, final ViewGroup group) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.1F, 1, 0.1F, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f); //图片的放大缩小动画
        scaleAnimation.setDuration(400);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        flyingView.startAnimation(scaleAnimation);

        //计算起点、终点位置
        float width = flyingView.getMeasuredWidth();
        float height = activity.getResources().getDimension(Dimens.animation_view_height);
        final float startX = (float) (group.getWidth() - width) / 2;
        final float startY = (float) (group.getHeight() - height) / 2;

        final float endX = (float) (group.getWidth() - width) / 2;
        // The same X at both ends keeps the path vertical. Example: a 1000 by 2000 px container, a
        // view 600 px wide and 100 px tall, and 20 dp of 60 px give a start of (200, 950) and an
        // end Y of 2000 minus 200 minus 60, which is 1740.
        final float endY = group.getHeight() - height * 2 - DensityUtils.dip2px(activity, 20f);

        //Animator动画
        final ValueAnimator animator = new ValueAnimator();
        positionAnimator = animator;
        animator.setDuration(700);
        // Only one object value is set, because the evaluator ignores its start and end arguments
        // and uses the captured coordinates.
        animator.setObjectValues(new PointF(startX, startY));
        animator.setInterpolator(new LinearInterpolator());
        animator.setEvaluator(new TypeEvaluator<PointF>() {
            @Override
            public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
                PointF pointF = new PointF();
                pointF.x = startX + (fraction * (endX - startX));
                // Y follows the square of the fraction, so the drop speeds up. At fraction 0.5 in
                // the example, Y is 950 plus 0.25 times 790, which is 1147.5.
                pointF.y = startY + (fraction * fraction * (endY - startY));
                return pointF;
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                flyingView.setX(startX);
                flyingView.setY(startY);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the scale-in before the close set starts on the same view. Exceptions
                // from it are printed, not rethrown.
                flyingView.clearAnimation();
                try {
                    playCloseAnimation(group, activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                try {
                    PointF pointF = (PointF) animation.getAnimatedValue();
                    flyingView.setX(pointF.x);
                    flyingView.setY(pointF.y);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Calling this while a notice is up replaces it. Listeners are removed before cancel so that
     * the old animator's end callback cannot start a close animation on a removed view.
     */
    public void show(final Activity activity) {
        final ViewGroup group = activity.findViewById(android.R.id.content);
        if (rootView != null) {
            if (positionAnimator != null) {
                positionAnimator.removeAllListeners();
                positionAnimator.removeAllUpdateListeners();
                positionAnimator.cancel();
                positionAnimator = null;
            }
            flyingView.clearAnimation();
            group.removeView(rootView);
            rootView = null;
        }

        if (group != null) {
            group.addView(createView(activity));
            // Posting lets the new view be measured and laid out before its size and the
            // container's size are read.
            group.post(new Runnable() {
                @Override
                public void run() {
                    runFlyAnimation(activity, group);
                }
            });
        }
    }
}
