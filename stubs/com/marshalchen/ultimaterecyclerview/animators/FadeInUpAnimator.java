/*
 * Stand-in for UltimateRecyclerView's FadeInUpAnimator (not served by Maven Central): the support
 * library's DefaultItemAnimator, which fades added items in.
 */
package com.marshalchen.ultimaterecyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;

public class FadeInUpAnimator extends DefaultItemAnimator {
}
