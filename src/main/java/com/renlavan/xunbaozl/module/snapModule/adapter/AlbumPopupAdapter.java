package com.renlavan.xunbaozl.module.snapModule.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.twbase.bean.FolderBean;
import com.renlavan.twbase.recyclerview.BaseRecyclerAdapter;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.xunbaozl.R;

import java.util.List;

/**
 * Album folders of the popup: each row with the folder's first photo, name and photo count, and a
 * check mark on the folder shown.
 */
public class AlbumPopupAdapter extends BaseRecyclerAdapter<FolderBean> {

	public AlbumPopupAdapter(Context context, List<FolderBean> folders) {
		super(context, folders);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(mInflater.inflate(R.layout.dropdown_list_item, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, FolderBean bean) {
		if (bean.getFolderAvatar() != null) {
			ImageUtils.loadBabyImage((ImageView) holder.getView(R.id.folder_avatar), "file://" + bean.getFolderAvatar());
		}
		((TextView) holder.getView(R.id.folder_name)).setText(bean.getFolderName());
		((TextView) holder.getView(R.id.folder_count)).setText(String.valueOf(bean.getFolderCount()));
		holder.getView(R.id.check).setVisibility(bean.isChecked() ? View.VISIBLE : View.GONE);
	}
}
