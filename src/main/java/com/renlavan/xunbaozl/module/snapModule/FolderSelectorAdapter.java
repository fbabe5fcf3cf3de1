/*
 * Lists image folders for a dropdown picker, showing each folder's cover, name and image count,
 * plus a check mark on the chosen one. It reads the list passed to the constructor directly. The
 * no-argument constructor leaves the list, context and inflater null.
 */
package com.renlavan.xunbaozl.module.snapModule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.bean.FolderBean;
import com.renlavan.twbase.utils.ImageUtils;

import java.util.List;

public class FolderSelectorAdapter extends BaseAdapter {
	Context context; 
	LayoutInflater inflater;
	private List<FolderBean> folderList;
	public FolderSelectorAdapter(){}
	public FolderSelectorAdapter(Context context, List<FolderBean> mData){
        this.context = context;
        this.folderList = mData;
        inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Needs a list from the two-argument constructor; there is no null guard here.
		return folderList.size();
	}

	@Override
	public Object getItem(int position) {
		return folderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 ViewHolder viewHolder;
		 View result = null;
		 FolderBean bean = this.folderList.get(position);
	     // A null entry yields a null view.
	     if(bean!=null){
			     if (convertView == null) {
	            viewHolder = new ViewHolder();
	            convertView = inflater.inflate(R.layout.dropdown_list_item, null);
	            viewHolder.folderAvatar = (ImageView) convertView.findViewById(R.id.folder_avatar);
	            viewHolder.folderCount = (TextView) convertView.findViewById(R.id.folder_count);
	            viewHolder.folderName = (TextView) convertView.findViewById(R.id.folder_name);
	            viewHolder.check = (ImageView) convertView.findViewById(R.id.check);
	            convertView.setTag(viewHolder);
	         }else{
	            viewHolder = (ViewHolder) convertView.getTag();
	         }
            // The avatar is cleared when a folder has none, so a recycled row does not keep
            // another folder's image.
            if(bean.getFolderAvatar()!=null){
            	ImageUtils.loadBabyImage(viewHolder.folderAvatar,bean.getFolderAvatar()); 
            }else{
            	viewHolder.folderAvatar.setImageDrawable(null);
            }
            viewHolder.folderName.setText(bean.getFolderName());
            // The count is concatenated into a String because TextView.setText(int) would treat
            // the number as a string resource id.
            viewHolder.folderCount.setText(""+bean.getFolderCount());
            if(bean.isChecked()){
            	 viewHolder.check.setVisibility(View.VISIBLE);
            }  else{
            	viewHolder.check.setVisibility(View.GONE);
            }
            result = convertView;  
		 }
         return result;        
		
	}

	/**
	 * Holds a row's child views, found once per inflated row and reused through the view tag.
	 */
	public class ViewHolder {
        public ImageView folderAvatar;
        public TextView  folderCount;
        public TextView  folderName;
        public ImageView check;
        
	}
	

}
