/*
 * Slides a view down out of sight and back up in response to toggle calls driven by a visibility
 * flag. Two flags record whether a hide or a show animation is running, so repeated toggles don't
 * restart it. A hide ends by setting the view GONE, and a show makes it VISIBLE when it starts. If
 * one animation is cancelled and the opposite one isn't running, the cancel handler starts the
 * opposite animation. The flags describe one view's animation, so each animated view needs its own
 * controller.
 */
package com.welbelia.ecommerce.function.e_commerce.home.view.page;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * 动画显示隐藏控制类
 */
public class ViewShowOrDismissAnimationController {
    private boolean mIsHiding; // 是否处在隐藏动画
    private boolean mIsShowing; // 是否处在显示动画

    private void hide(final View view) {
        mIsHiding = true;
        // Moves the view down by its own height over 400 ms; e.g. a 120px view ends at
        // translationY 120. show brings it back to 0 in 600 ms.
        ViewPropertyAnimator animator = view.animate().translationY(view.getHeight()).
                setInterpolator(getInterpolator()).setDuration(400);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIsHiding = false;
                // The view becomes GONE only after the slide finishes, so the motion stays
                // visible.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled hide turns into a show unless a show is already running, which
                // brings the view back up.
                mIsHiding = false;
                if (!mIsShowing) {
                    show(view);
                }
            }
        });

        animator.start();
    }

    private void show(final View view) {
        mIsShowing = true;
        ViewPropertyAnimator animator = view.animate().translationY(0).
                setInterpolator(getInterpolator()).setDuration(600);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIsShowing = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mIsShowing = false;
                if (!mIsHiding) {
                    hide(view);
                }
            }
        });

        animator.start();
    }

    private TimeInterpolator mInterpolator;

    /**
     * Created lazily once and shared by both directions.
     */
    public TimeInterpolator getInterpolator() {
        if (mInterpolator == null) {
            mInterpolator = new FastOutSlowInInterpolator();
        }
        return mInterpolator;
    }

    public void toggle(boolean visibilityState, final View view) {
        // A view that is INVISIBLE matches neither branch and is left as it is.
        if (!visibilityState && view.getVisibility() == View.VISIBLE && !mIsHiding) {
            hide(view);
        } else if (visibilityState && view.getVisibility() == View.GONE && !mIsShowing) {
            show(view);
        }
    }
}
