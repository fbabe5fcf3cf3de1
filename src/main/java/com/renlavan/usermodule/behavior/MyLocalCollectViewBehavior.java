/*
 * Builds list rows for tag entries taken from the adapter, filling each row's image, name and two
 * count labels, and frees row bitmaps when the behavior is detached. attach must run before
 * getView, because it creates the holder list that getView adds to and detach walks. Each row view
 * that gets inflated records its holder once, which lets detach reach the image view of every row
 * created since attach.
 */
package com.renlavan.usermodule.behavior;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.twbase.adapter.BaseAdapterViewBehavior;
import com.renlavan.twbase.bean.TagDiscoveryVO;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.usermodule.R;

import java.util.ArrayList;

public class MyLocalCollectViewBehavior extends BaseAdapterViewBehavior  {

    /**
     * One entry for each row view inflated since attach; recycled rows are not added again, so the
     * size equals the number of distinct row views.
     */
    private ArrayList<MyLocalCollectViewHolder> holders;

    @Override
    public void attach(Context context, BaseAdapter adapter) {
        super.attach(context, adapter);
        holders = new ArrayList<MyLocalCollectViewHolder>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent ) {
        TagDiscoveryVO collect = (TagDiscoveryVO)mAdapter.getItem(position);
        MyLocalCollectViewHolder holder;
        if(convertView != null){
            // A reused view carries the holder set when it was inflated, so findViewById runs only
            // once per row.
            holder = (MyLocalCollectViewHolder) convertView.getTag();
        }else{
            // Inflated without a parent; the list view attaches the returned view itself.
            convertView = mInflater.inflate(R.layout.item_mylocal_collect,null);
            holder = new MyLocalCollectViewHolder();
            holder.iv_tag_photo = (ImageView) convertView.findViewById(R.id.iv_tag_photo);
            holder.tv_tag_name = (TextView) convertView.findViewById(R.id.tv_tag_name);
            holder.tv_tag_collect = (TextView) convertView.findViewById(R.id.tv_tag_collect);
            holder.tv_tag_share = (TextView) convertView.findViewById(R.id.tv_tag_share);

            convertView.setTag(holder);
            holders.add(holder);
        }

        // For a null item a reused row keeps what it last showed, and a new row keeps its layout
        // defaults.
        if(collect != null){
            ImageUtils.loadTagImage(holder.iv_tag_photo ,collect.getTagVO().getAvatarUrl(),mContext,collect.getTagVO().getId());

            holder.tv_tag_name.setText(collect.getTagVO().getName());
            // Each label is a fixed prefix, a space, then the count; a favorite count of 12 ends
            // the label with "12".
            holder.tv_tag_collect.setText("订阅 "+collect.getTagFavoriteCount());
            holder.tv_tag_share.setText("分享 "+collect.getTagPostCount());
        }

        return convertView;
    }

    class MyLocalCollectViewHolder {
        public ImageView iv_tag_photo;
        public TextView tv_tag_name;
        public TextView tv_tag_collect;
        public TextView tv_tag_share;
    }

    @Override
    public void detach() {
        super.detach();
        // Only bitmaps of BitmapDrawables are recycled, and a recycled bitmap cannot be drawn again, so
        // these rows must not be shown after detach.
        for (MyLocalCollectViewHolder holder: holders) {
            Drawable drawable = holder.iv_tag_photo.getDrawable();
            if(!(drawable instanceof BitmapDrawable)){
                continue;
            }
            Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
            if(bitmap != null){
                bitmap.recycle();
            }
        }
        // Dropping the holders means a later detach cannot recycle the same bitmaps twice.
        holders.clear();
    }
}
