/*
 * Builds a row of third-party login buttons inside an activity's layout, one per entry of the
 * types array. The constructor finds the container by id and adds nothing if the activity has no
 * such view. Each button gets equal layout weight, so the row is shared evenly between them.
 */
package com.renlavan.twbase.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.renlavan.twbase.R;

public class MultiThreeButton {

    /**
     * The order of this array is the left-to-right order of the buttons in the row.
     */
    private ThreeLoginButton.ThreeType[] types = new ThreeLoginButton.ThreeType[]{ThreeLoginButton.ThreeType.WEIXIN, ThreeLoginButton.ThreeType.QQ, ThreeLoginButton.ThreeType.WEIBO};

    public MultiThreeButton(Activity activity, boolean hasText) {
        LinearLayout ll = (LinearLayout) activity.findViewById(R.id.ll_three);
        init(ll, hasText);
    }

    public MultiThreeButton(Activity activity) {
        this(activity, true);
    }

    private void init(LinearLayout ll, boolean hasText) {
        if (ll != null) {
            // Wrap_content with weight 1.0 splits leftover width equally among the buttons; one
            // params object is passed to all three addView calls.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            for (ThreeLoginButton.ThreeType type : types) {
                ThreeLoginButton button = createThreeButton(ll.getContext(), type, hasText);
                ll.addView(button, params);
            }
        }
    }

    private ThreeLoginButton createThreeButton(Context context, ThreeLoginButton.ThreeType type, boolean hasText) {
        ThreeLoginButton iv = new ThreeLoginButton(context);
        iv.setType(type, hasText);
        iv.setUidType(1);
        return iv;
    }
}
