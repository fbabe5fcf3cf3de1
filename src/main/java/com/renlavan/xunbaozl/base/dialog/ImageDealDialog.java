/*
 * Full-screen dialog that offers two image-editing choices, tag and description. Its layout and
 * views are set up in onCreate rather than in the constructor, so they exist only once the dialog
 * is first created. Tapping either choice calls its optional listener and closes the dialog;
 * tapping the surrounding rl_view toggles visibility, which in practice closes it.
 */
package com.renlavan.xunbaozl.base.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.dialog.BaseDialog;
import com.renlavan.xunbaozl.R;

/**
 *
 * 图片编辑框
 *
 */
public class ImageDealDialog extends BaseDialog implements View.OnClickListener{

    private ImageView iv_tag;
    private ImageView iv_desc;
    private RelativeLayout rl_view;

    private OnTagClickListener onTagClick;
    private OnDescClickListener onDescClick;

    public ImageDealDialog(Context context, int theme) {
        super(context, theme);
    }

    public ImageDealDialog(Context context){
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_imagedeal);
        iv_tag = (ImageView)findViewById(R.id.iv_tag);
        iv_desc = (ImageView)findViewById(R.id.iv_desc);
        rl_view = (RelativeLayout)findViewById(R.id.rl_view);
        iv_tag.setOnClickListener(this);
        iv_desc.setOnClickListener(this);
        rl_view.setOnClickListener(this);
        // The custom window animation applies when the dialog opens and closes.
        getWindow().setWindowAnimations(R.style.anim_imagedeal_dialog);
        // rl_view is sized to the full display pixel height and width reported by DisplayUtils.
        rl_view.getLayoutParams().height = DisplayUtils.getOutMetrics(getContext()).heightPixels;
        rl_view.getLayoutParams().width = DisplayUtils.getOutMetrics(getContext()).widthPixels;
    }

    /**
     * Both listeners are optional; when one is null, its choice only closes the dialog.
     */
    public void setOnTagClick(OnTagClickListener onTagClick) {
        this.onTagClick = onTagClick;
    }

    public void setOnDescClick(OnDescClickListener onDescClick) {
        this.onDescClick = onDescClick;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_desc:
                if(onDescClick != null)
                    onDescClick.onDescClick();
                dismiss();
                break;
            case R.id.iv_tag :
                if(onTagClick != null)
                    onTagClick.onTagClick();
                dismiss();
                break;
            case R.id.rl_view:
                // rl_view can be clicked only while the dialog is showing, so this branch closes
                // it.
                if(isShowing())
                    dismiss();
                else
                    show();
                break;
        }
    }

    public interface OnTagClickListener{
        public void onTagClick();
    }

    public interface OnDescClickListener{
        public void onDescClick();
    }
}
