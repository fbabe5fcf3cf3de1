/*
 * Animates added items in by fading them from alpha 0 while sliding them up from a quarter of
 * their height below their place. Each add animation starts at once in animateAdd, and
 * mAddAnimations tracks the running ones. finishAdd, endAnimation, endAnimations and isRunning all
 * consult that list, so each add is reported finished once. Removes, moves and changes are left to
 * DefaultItemAnimator.
 */
package com.renlavan.common.recyclerview.animator;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView条目动画: 新条目从下方(四分之一条目高度)淡入上移到位, 其余动画同DefaultItemAnimator
 */
public class FadeInUpAnimator extends DefaultItemAnimator {

    /**
     * Holders whose add animation is running; being in the list is what lets finishAdd report an
     * add exactly once.
     */
    private final List<RecyclerView.ViewHolder> mAddAnimations = new ArrayList<>();

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        // A recycled view may still carry an animation, which is cancelled before its alpha and
        // offset are reset.
        ViewCompat.animate(view).cancel();
        view.setAlpha(0f);
        // For example, a 200px item starts 50px low; a view not yet laid out has height 0 and only
        // fades.
        view.setTranslationY(view.getHeight() * .25f);
        mAddAnimations.add(holder);
        dispatchAddStarting(holder);
        ViewCompat.animate(view).alpha(1f).translationY(0f).setDuration(getAddDuration())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        finishAdd(holder);
                    }
                }).start();
        // Started here, so nothing is left pending for runPendingAnimations.
        return false;
    }

    /**
     * Puts the view in its final place and reports the add finished, once.
     */
    private void finishAdd(RecyclerView.ViewHolder holder) {
        // remove returns false for a holder already finished, so a repeat call from the end action
        // does nothing.
        if (mAddAnimations.remove(holder)) {
            holder.itemView.setAlpha(1f);
            holder.itemView.setTranslationY(0f);
            dispatchAddFinished(holder);
            // The whole set is reported done only when neither the base animator nor this list has
            // work left.
            if (!isRunning()) {
                dispatchAnimationsFinished();
            }
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        super.endAnimation(item);
        // A cancelled animation does not run its end action.
        finishAdd(item);
    }

    @Override
    public void endAnimations() {
        super.endAnimations();
        // Iterates over a copy because finishAdd removes from the list while the loop runs.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mAddAnimations)) {
            // Cancelling stops the end action, so finishAdd is called by hand right after.
            ViewCompat.animate(holder.itemView).cancel();
            finishAdd(holder);
        }
    }

    @Override
    public boolean isRunning() {
        // Counts the add animations here, so RecyclerView waits for them as well.
        return super.isRunning() || !mAddAnimations.isEmpty();
    }
}
