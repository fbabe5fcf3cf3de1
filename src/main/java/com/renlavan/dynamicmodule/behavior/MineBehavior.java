/*
 * Builds item_mine list rows for a BaseAdapter whose items are PostVO, showing the description,
 * creation time and first image. getView reuses convertView along with the MineViewHolder stored
 * in its tag, and when the item is null it returns the row without filling it.
 */
package com.renlavan.dynamicmodule.behavior;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.common.utils.TimeUtils;
import com.renlavan.dynamicmodule.MineViewHolder;
import com.renlavan.dynamicmodule.R;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.listview.BaseListBehavior;
import com.renlavan.twbase.utils.ImageUrlUtil;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;

public class MineBehavior extends BaseListBehavior{

    private static final String TAG = "MineBehavior";

    public MineBehavior(Context context, BaseAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostVO vo = (PostVO) mAdapter.getItem(position);
        MineViewHolder holder = null;
        if (convertView != null){
            holder = (MineViewHolder) convertView.getTag();
        }else {
            convertView = mInflater.inflate(R.layout.item_mine, null);
            holder = new MineViewHolder(convertView);
            convertView.setTag(holder);
        }
        if (vo != null){
            if (StringUtils.isEmpty(vo.getDescription())){
                // An empty description shows a fixed placeholder text instead of a blank line.
                holder.tvDesc.setText("暂无描述信息");
            }else {
                holder.tvDesc.setText(vo.getDescription());
            }
            if(!StringUtils.isEmpty(vo.getCreatedAt())){
                // createdAt is parsed as a long before TimeUtils.getHomeTime formats it, so a
                // non-numeric value throws NumberFormatException.
                holder.tvDate.setText(TimeUtils.getHomeTime(Long.parseLong(vo.getCreatedAt())));
            }else{
                holder.tvDate.setText("");
            }
            // Only the first image, fetched through getSafeItem, is shown, requested at the SMALL
            // crop size.
            ImageUtils.loadBabyImage(holder.sImageView, ImageUrlUtil.getCropedUrl(ListUtils.getSafeItem(vo.getImgs(),0),ImageSizeUtils.SMALL));
        }
        return convertView;
    }
}
