package com.renlavan.xunbaozl.module.snapModule.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renlavan.twbase.recyclerview.BaseRecyclerAdapter;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.xunbaozl.R;

import java.util.List;

/**
 * Grid of the album's photos, one square image per local path.
 */
public class AlbumAdapter extends BaseRecyclerAdapter<String> {

	public AlbumAdapter(Context context, List<String> imgs) {
		super(context, imgs);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(mInflater.inflate(R.layout.item_release_image, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, String path) {
		ImageUtils.loadBabyImage((ImageView) holder.itemView, "file://" + path);
	}
}
