/*
 * Supplies a RecyclerView with one preview view per Media item, picking a text, image or video
 * view from the item's own type code, or an empty placeholder when the list is empty or no item is
 * found at a position. getItemViewType maps each position to a code, onCreateViewHolder builds the
 * matching view, and onBindViewHolder passes both the item and the whole list to that view through
 * MediaView. Image previews receive the canPreviewImage flag given to the constructor.
 */
package com.renlavan.xunbaozl.module.snapModule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.snapModule.Media;
import com.renlavan.twbase.recyclerview.BaseRecyclerAdapter;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.twbase.ui.EmptyView;
import com.renlavan.twbase.ui.MediaView;
import com.renlavan.xunbaozl.module.snapModule.ui.ImageMediaPreviewView;
import com.renlavan.xunbaozl.module.snapModule.ui.TextMediaPreviewView;
import com.renlavan.xunbaozl.module.snapModule.ui.VideoMediaPreviewView;

import java.util.List;

public class MediaPreviewAdapter extends BaseRecyclerAdapter<Media> {

    /**
     * Media.getType() is returned unchanged as the view type, so these codes must match the values
     * it produces; any other value falls through to the base adapter's holder.
     */
    public static final int TEXT = 0;
    public static final int IMAGE = 1;
    public static final int VEDIO = 2;
    public static final int EMPTY = -1;

    private boolean mCanPreviewImage;

    public MediaPreviewAdapter(Context context, List<Media> dataList,boolean canPreviewImage) {
        super(context, dataList);
        mCanPreviewImage =canPreviewImage;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        switch (viewType)  {
            case EMPTY:
                EmptyView emptyView = new EmptyView(parent.getContext());
                holder = new ViewHolder(emptyView);
                break;
            case TEXT:
                holder = new ViewHolder(new TextMediaPreviewView(parent.getContext()));
                break;
            case IMAGE:
                holder = new ViewHolder(new ImageMediaPreviewView(parent.getContext(),mCanPreviewImage));
                break;
            case VEDIO:
                VideoMediaPreviewView videoMediaPreviewView = new VideoMediaPreviewView(parent.getContext());
                // Video views are square, with each side equal to the screen width less 10dp; for
                // example, a 1080px screen at density 3 gives 1080 - 30 = 1050px each way.
                int dp10 = DisplayUtils.dip2px(mContext,10);
                int w = DisplayUtils.getOutMetrics(mContext).widthPixels - dp10;
                int h = w;

                RecyclerView.LayoutParams rl_param = new RecyclerView.LayoutParams(w,h);
                videoMediaPreviewView.setLayoutParams(rl_param);
                holder = new ViewHolder(videoMediaPreviewView);
                // A non-recyclable holder is never reused by RecyclerView for another position, so
                // each video view stays with its own item.
                holder.setIsRecyclable(false);
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null item leaves the holder unbound, which also avoids casting a placeholder view to
        // MediaView.
        Media media = ListUtils.getSafeItem(dataList,position);
        if(media != null) {
            ((MediaView) holder.itemView).initData(media);
            ((MediaView) holder.itemView).setMediaList(dataList);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(dataList == null || dataList.size() == 0){
            return EMPTY;
        }else {
            // A position with no item is shown as the EMPTY placeholder rather than failing.
            Media media = ListUtils.getSafeItem(dataList,position);
            if(media != null){
                return media.getType();
            }else {
                return EMPTY;
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

}
