/*
 * Shows a post's images as a grid of square cells and sets the view's own height to fit every row.
 * initWithData stores the post, refreshes the adapter, then works out the row count from the
 * adapter's item count and colCount and writes the height into the layout params. The inner
 * adapter reads that stored post both to count items and to bind each cell. It gives every
 * position its own view type, so each cell's ImageView is inflated once and kept in a list indexed
 * by position. newImageAdapter keeps the adapter it creates in the field that initWithData reads.
 */
package com.renlavan.xunbaozl.module.homeModule.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.xunbaozl.base.recyclerview.ImageRecyclerView;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeImageRecyclerView extends ImageRecyclerView{

    private PostVO postVO;

    public HomeImageRecyclerView(Context context) {
        super(context);
        init();
    }

    public HomeImageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    }

    public void initWithData(PostVO postVO) {
        this.postVO = postVO;
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
        int count = adapter.getItemCount();
        // Rounds up so a partly filled last row still counts: 5 images with colCount 3 gives 5 % 3
        // = 2, so 5 / 3 + 1 = 2 rows, while 6 images give exactly 2. No images give 0 rows.
        int rowCount = count % colCount == 0 ? count / colCount : count / colCount +1;
        // 每行图片高度加 15 像素间距，末尾再加一次间距
        int vh = (imageWidth + 15) * rowCount + 15;
        // Needs layout params to already exist on this view. For example, imageWidth 200 with 2
        // rows gives 215 * 2 + 15 = 445 px.
        getLayoutParams().height = vh;
    }

    @Override
    protected Adapter newImageAdapter() {
        adapter = new ImageAdapter();
        return adapter;
    }

    private Adapter adapter;
    /**
     * Binds one ImageView per image of the stored post and keeps the created views for reuse by
     * position.
     */
    class ImageAdapter extends RecyclerView.Adapter<ViewHolder> {
        private List<ImageView> imageViewList = new ArrayList<ImageView>();
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LogUtils.e("HomeImageRecyclerView", "onCreateViewHolder");
            // viewType is the position (see getItemViewType), so this looks up the view already
            // made for that position. It is null the first time, and then a new square cell is
            // inflated and appended.
            ImageView item = ListUtils.getSafeItem(this.imageViewList, viewType);
            if(item == null) {
                item = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_release_image, parent, false);
                imageViewList.add(item);
                // Makes each cell square, imageWidth on both sides, matching the row height used
                // in initWithData.
                ViewGroup.LayoutParams itemLp = new ViewGroup.LayoutParams(imageWidth, imageWidth);
                item.setLayoutParams(itemLp);
            }
            return new ViewHolder(item);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if(HomeImageRecyclerView.this.postVO == null) {
                return;
            } else {
                // A missing image at this position yields null, and the cell is then left without
                // a load.
                PostImageEx img = ListUtils.getSafeItem(HomeImageRecyclerView.this.postVO.getImgs(), position);
                ImageView iv = (ImageView) holder.itemView;
                if(img != null && !StringUtils.isEmpty(img.getImgUrl())) {
                    if(img.getImgUrl().startsWith("http")) {
                        ImageUtils.loadBabyImage(iv, ImageUtils.getCropImageUrl_300_300(img.getImgUrl()));
                    } else {
                        ImageLoader.getInstance().displayImage("file://" + img.getImgUrl(), iv);
                    }
                }

            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 when there is no post, no image list or an empty one, so an unset view
            // shows nothing.
            return HomeImageRecyclerView.this.postVO == null || HomeImageRecyclerView.this.postVO.getImgs() == null || HomeImageRecyclerView.this.postVO.getImgs().size() == 0? 0 : HomeImageRecyclerView.this.postVO.getImgs().size();
        }

        @Override
        public int getItemViewType(int position) {
            // A distinct type per position keeps RecyclerView from handing one position's holder
            // to another, which matches the position-indexed view cache.
            return position;
        }


    }


}
