/*
 * Shows a seller's posts as a two-column list with two tabs, one-price posts (type 2) and auction
 * posts (type 1), and loads each tab's posts a page at a time through UserApi. Each tab keeps its
 * own PageDataHolder with the pages fetched so far, and data holds a copy of the active tab's
 * posts, which is what the list draws. Switching tabs refills data from that tab's holder, or
 * fetches the tab's first page if it has none yet. Each load callback updates the footer, the
 * empty-state image and the progress dialog, and it only acts if its tab is still the active one.
 * The context must be a ShopActivity, because the adapter casts it to reach the progress dialog
 * and the empty-state view.
 */
package com.renlavan.xunbaozl.module.userModule.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.listview.base.BaseFootListView;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.twbase.bean.local.PageDataHolder;
import com.renlavan.xunbaozl.base.ui.TWMultiImageView;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.http.HttpListener;
import com.renlavan.xunbaozl.http.handler.AutoParserHttpResponseListener;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;
import com.renlavan.xunbaozl.module.userModule.UserApi;
import com.renlavan.xunbaozl.module.userModule.activity.ShopActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShopAdapter extends BaseAdapter
{

  /**
   * Page size sent to the server; a response shorter than this marks the tab as having no more
   * pages.
   */
  private int size = 8;

  /**
   * Active tab: 2 for one-price posts and 1 for auction posts, matching the type strings that the
   * load methods send.
   */
  public int type = 2;

  private Context context;

  private String userId;

  public boolean isRequesting = false;

  /**
   * Cell holders from the most recent getView call; each call overwrites them, so they carry no
   * state from one row to the next.
   */
  private ShopHold viewHolder1 = null, viewHolder2 = null;

  private BaseFootListView listView;

  /**
   * Posts of the active tab in display order; getView pairs them two to a row.
   */
  private ArrayList<PostVO> data = new ArrayList<PostVO>();

  private PageDataHolder<PostVO> onePricePageHolder = new PageDataHolder<PostVO>();

  private PageDataHolder<PostVO> auctionPageHolder = new PageDataHolder<PostVO>();

  public ShopAdapter(Context context, String userId, BaseFootListView listView) {
    this.context = context;
    this.userId = userId;
    this.listView = listView;
  }

  /**
   * Fetches the next page for whichever tab is active.
   */
  public void requestMore() {
    if (type == 2) {
      loadOnePricePost();
    }
    if (type == 1) {
      loadAuctionPost();
    }
  }

  /**
   * Resets the paging state of both tabs, so the next load of each tab asks for its first page
   * again.
   */
  public void resetPage() {
    onePricePageHolder.reSetAttribute();
    auctionPageHolder.reSetAttribute();
  }

  /**
   * Makes one-price posts the active tab.
   */
  public void onOnePricePostClick() {
    type = 2;
    // The page count rises only after a successful load, so a non-zero page means this tab already
    // holds posts and can be shown without a request.
    if (onePricePageHolder.getPage() != 0) {
      data.clear();
      data.addAll(onePricePageHolder.getData());
      notifyDataSetChanged();
      ((ShopActivity) context).getProgressDialog().dismiss();
      if (onePricePageHolder.isNoData()) {
        listView.hideFooterView();
      }
      else {
        listView.showFooterView();
      }
      if (onePricePageHolder.getData().size() == 0) {
        ((ShopActivity) context).findViewById(R.id.ll_default_image).setVisibility(View.VISIBLE);
      }
      else {
        ((ShopActivity) context).findViewById(R.id.ll_default_image).setVisibility(View.GONE);
      }
    }
    else {
      loadOnePricePost();
    }
  }

  /**
   * Requests the next one-price page, starting at the holder's current page.
   */
  public void loadOnePricePost() {

    UserApi.loadShopPost(userId, "2", onePricePageHolder.getPage(), size,
        new AutoParserHttpResponseListener<List<PostVO>>() {

          @Override
          public void onSuccess(List<PostVO> list) {
            // If the user has switched to auctions before the reply arrives, the reply is dropped
            // and the holder's page is not advanced.
            if (type == 2) {
              data.clear();
              // On page 0 the holder's old posts are cleared first, so a reload after resetPage
              // replaces the list instead of adding to it.
              if (onePricePageHolder.getPage() == 0) {
                onePricePageHolder.getData().clear();
              }
              onePricePageHolder.getData().addAll(list);
              data.addAll(onePricePageHolder.getData());
              notifyDataSetChanged();
              // The page is advanced only after it has been used for the page 0 check above.
              onePricePageHolder.nextPage();

              // With size 8, a reply of 5 posts marks the tab as finished and hides the footer; a
              // reply of exactly 8 keeps the footer, and the next request may come back empty.
              if (list.size() < size) {
                onePricePageHolder.setNoData(true);
              }
              if (onePricePageHolder.isNoData()) {
                listView.hideFooterView();
              }
              else {
                listView.showFooterView();
              }
              ((ShopActivity) context).getProgressDialog().dismiss();
              // The empty-state image is shown only when the tab has no posts at all across its
              // loaded pages.
              if (onePricePageHolder.getData().size() == 0) {
                ((ShopActivity) context).findViewById(R.id.ll_default_image).setVisibility(
                    View.VISIBLE);
              }
              else {
                ((ShopActivity) context).findViewById(R.id.ll_default_image).setVisibility(
                    View.GONE);
              }
            }

          }

        });
  }

  /**
   * Makes auctions the active tab, with the same cache-or-fetch rule as the one-price tab.
   */
  public void onAuctionPostClick() {
    type = 1;
    if (auctionPageHolder.getPage() != 0)
    {
      data.clear();
      data.addAll(auctionPageHolder.getData());
      notifyDataSetChanged();
      ((ShopActivity) context).getProgressDialog().dismiss();

      if (auctionPageHolder.isNoData()) {
        listView.hideFooterView();
      }
      else {
        listView.showFooterView();
      }
      if (auctionPageHolder.getData().size() == 0) {
        ((ShopActivity) context).findViewById(R.id.ll_default_image).setVisibility(View.VISIBLE);
        
      }
      else {
        ((ShopActivity) context).findViewById(R.id.ll_default_image).setVisibility(View.GONE);
      }
    }
    else {
      loadAuctionPost();
    }
  }

  /**
   * Requests the next auction page; the callback follows the same steps as the one-price loader
   * but uses the auction holder.
   */
  public void loadAuctionPost() {
    UserApi.loadShopPost(userId, "1", auctionPageHolder.getPage(), size,
        new AutoParserHttpResponseListener<List<PostVO>>() {

          @Override
          public void onSuccess(List<PostVO> list) {
            // A reply that arrives after a switch back to one-price is dropped without touching
            // the auction holder.
            if (type == 1) {

              data.clear();
              if (auctionPageHolder.getPage() == 0) {
                auctionPageHolder.getData().clear();
              }
              auctionPageHolder.getData().addAll(list);
              data.addAll(auctionPageHolder.getData());
              notifyDataSetChanged();
              auctionPageHolder.nextPage();

              if (list.size() < size) {
                auctionPageHolder.setNoData(true);
              }
              if (auctionPageHolder.isNoData()) {
                listView.hideFooterView();
              }
              else {
                listView.showFooterView();
              }

              ((ShopActivity) context).getProgressDialog().dismiss();

              if (auctionPageHolder.getData().size() == 0) {

                ((ShopActivity) context).findViewById(R.id.ll_default_image).setVisibility(
                    View.VISIBLE);
              }
              else {
                ((ShopActivity) context).findViewById(R.id.ll_default_image).setVisibility(
                    View.GONE);
              }
            }

          }
        });
  }



  /**
   * One row holds two posts, so the count rounds up: 5 posts give round(2.5) = 3 rows and 4 posts
   * give 2.
   */
  @Override
  public int getCount() {
    return Math.round(data.size() / 2.0f);
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  /**
   * Fills row position p with posts 2p and 2p+1. With 5 posts, row 2 shows post 4, and because
   * 2*2+2 = 6 exceeds 5 its second cell gets null and is hidden.
   */
  @Override
  public View getView(int position, View view, ViewGroup group) {
    final PostVO commData1 = data.get(position * 2);
    PostVO commData2 = null;

    if (position * 2 + 2 <= data.size()) {
      commData2 = data.get(position * 2 + 1);
    }
    // A new row inflates its two cell layouts into the row's FrameLayouts and stores both holders
    // under separate tag ids; recycled rows read the holders back from those tags.
    if (view == null) {
      view = LayoutInflater.from(context).inflate(R.layout.item_shop_one_price, null);
      FrameLayout item1 = (FrameLayout) view.findViewById(R.id.item1);
      FrameLayout item2 = (FrameLayout) view.findViewById(R.id.item2);
      View view1 = LayoutInflater.from(context).inflate(R.layout.item_shop_post, null);
      View view2 = LayoutInflater.from(context).inflate(R.layout.item_shop_post, null);
      item1.addView(view1);
      item2.addView(view2);
      viewHolder1 = getViewHolder(view1, item1);
      viewHolder2 = getViewHolder(view2, item2);
      view.setTag(R.id.tag_detail_view1, viewHolder1);
      view.setTag(R.id.tag_detail_view2, viewHolder2);

    }
    else {
      viewHolder1 = (ShopHold) view.getTag(R.id.tag_detail_view1);
      viewHolder2 = (ShopHold) view.getTag(R.id.tag_detail_view2);
    }
    initDate(commData1, viewHolder1);
    initDate(commData2, viewHolder2);
    return view;
  }

  /**
   * Binds one post to one cell. A null post, or a post without images, makes the cell invisible
   * rather than gone, so the other cell in the row keeps its column width.
   */
  private void initDate(final PostVO commData, final ShopHold viewHolder) {
    if (commData != null) {
      viewHolder.iv_main.setImgCount(0);
      if (commData.getImgs() != null && commData.getImgs().size() > 0) {
        // The image view's tag holds the original URL of the image it last loaded, so a recycled
        // cell that already shows this post's image is not loaded again; the 400x400 crop URL is
        // what is fetched.
        if (viewHolder.iv_main.getTag() == null
            || !viewHolder.iv_main.getTag().equals(commData.getImgs().get(0).getImgUrl())) {
          ImageUtils.loadBabyImage(viewHolder.iv_main,
              ImageUtils.getCropImageUrl_400_400(commData.getImgs().get(0).getImgUrl()));
          viewHolder.iv_main.setTag(commData.getImgs().get(0).getImgUrl());
        }
        // An empty title is replaced by a placeholder title.
        if (StringUtils.isEmpty(commData.getTitle())) {
          viewHolder.tv_title.setText("暂无标题");
        }
        else {
          viewHolder.tv_title.setText(commData.getTitle());
        }
        viewHolder.item.setVisibility(View.VISIBLE);
        viewHolder.item.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            PostDetailActivity.toThisActivity(context, commData.getId(), null, "10");
          }
        });
        // Auction cells hide the one-price block, the sold-out label and the sale badge.
        if (type == 1) {
          viewHolder.ll_one_price.setVisibility(View.GONE);
          viewHolder.ll_Auction.setVisibility(View.VISIBLE);
          viewHolder.sale_none.setVisibility(View.INVISIBLE);
          viewHolder.tv_sale.setVisibility(View.INVISIBLE);
          // Shown price: the highest bid if there is one, otherwise the start price, otherwise 0.
          if (commData.getMaxBidPriceUser() != null
              && commData.getMaxBidPriceUser().getPrice() != null) {
            viewHolder.tv_auction_price.setText("￥" + commData.getMaxBidPriceUser().getPrice());
          }
          else if (commData.getStartPrice() == null) {
            viewHolder.tv_auction_price.setText("￥" + "0");
          }
          else {
            viewHolder.tv_auction_price.setText("￥" + commData.getStartPrice());
          }
          // The state label compares now with the start and stop times: before the start it reads
          // as awaiting start with the starting-price caption, between them as in auction with the
          // current-price caption, and after the stop as closed with the final-price caption.
          Date currentTime = new Date();
          if (commData.getStartTime() > currentTime.getTime()) {
            viewHolder.tv_prepare.setText("起拍价");
            viewHolder.tv_state.setText("待开拍");
            viewHolder.tv_state.setBackground(context.getResources().getDrawable(
                R.drawable.shape_corners_3dp_bluecolor));
          }
          else if (commData.getStartTime() < currentTime.getTime()
              && commData.getStopTime() > currentTime.getTime()) {
            viewHolder.tv_prepare.setText("当前价");
            viewHolder.tv_state.setText("拍卖中");
            viewHolder.tv_state.setBackground(context.getResources().getDrawable(
                R.drawable.shape_corners_3dp_maincolor));
          }
          else if (currentTime.getTime() > commData.getStopTime()) {
            viewHolder.tv_prepare.setText("成交价");
            viewHolder.tv_state.setText("已结拍");
            viewHolder.tv_state.setBackground(context.getResources().getDrawable(
                R.drawable.shape_corners_3dp_graycolor));
          }


        }
        else if (type == 2) {
          viewHolder.ll_Auction.setVisibility(View.GONE);
          viewHolder.ll_one_price.setVisibility(View.VISIBLE);
          viewHolder.tv_like_count.setText("" + commData.getLikedUsersCount());
          if (commData.getLiked()) {
            viewHolder.iv_like.setImageResource(R.drawable.praise_active);
          }
          else {
            viewHolder.iv_like.setImageResource(R.drawable.praise);
          }
          viewHolder.iv_like.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
              doCollect(commData, viewHolder.iv_like);
            }
          });
          // A missing inventory count, or a count below 1, shows the sold-out label.
          if (commData.getInventoryCount() != null && commData.getInventoryCount() >= 1) {
            viewHolder.sale_none.setVisibility(View.INVISIBLE);
          }
          else {
            viewHolder.sale_none.setVisibility(View.VISIBLE);
          }
          Date currentTime = new Date();

          // The discount price is cleared on the post object itself when now lies outside the
          // start to stop window, so from then on this post shows the full price whenever it is
          // drawn.
          if (commData.getStartTime() != null && commData.getStopTime() != null
              && commData.getStartTime() < currentTime.getTime()
              && currentTime.getTime() < commData.getStopTime()) {
            // discount stays valid only inside the sale period
          }
          else {
            commData.setDiscountPrice(null);
          }
          // Without a discount, the normal price is shown alone. With a discount, the discount
          // price takes the main price slot and the normal price moves to the struck-through view.
          if (commData.getDiscountPrice() == null) {
            viewHolder.tv_post_price.setText("￥" + commData.getPrice());
            viewHolder.tv_dis_price.setVisibility(View.GONE);
            viewHolder.tv_sale.setVisibility(View.INVISIBLE);
          }
          else {
            viewHolder.tv_sale.setVisibility(View.VISIBLE);
            viewHolder.tv_post_price.setText("￥" + commData.getDiscountPrice());
            viewHolder.tv_dis_price.setText("￥" + commData.getPrice());
            viewHolder.tv_dis_price.setVisibility(View.VISIBLE);
          }
        }
      }
      else {
        viewHolder.item.setVisibility(View.INVISIBLE);
      }
    }
    else {
      viewHolder.item.setVisibility(View.INVISIBLE);
    }

  }

  /**
   * Sends the opposite of the post's current liked flag to the server, with the progress dialog
   * showing while it waits. When the result comes back, the flag is flipped locally, the like
   * count moves by 1 in the same direction, and the list is redrawn.
   */
  private void doCollect(final PostVO commData, final ImageView iv_like) {
    ((ShopActivity) context).getProgressDialog().show();
    UserApi.collect(commData.getId(), !commData.getLiked(), new HttpListener() {

      @Override
      public void onHttpResult(Object data) {
        commData.setLiked(!commData.getLiked());
        if (commData.getLiked()) {
          iv_like.setImageResource(R.drawable.praise_active);
          commData.setLikedUsersCount(commData.getLikedUsersCount() + 1);
        }
        else {
          iv_like.setImageResource(R.drawable.praise);
          commData.setLikedUsersCount(commData.getLikedUsersCount() - 1);
        }
        notifyDataSetChanged();
        ((ShopActivity) context).getProgressDialog().dismiss();
      }
    });
  }


  /**
   * Looks up one cell's views in the inflated post layout; item is the enclosing FrameLayout,
   * whose visibility shows or hides the whole cell.
   */
  private ShopHold getViewHolder(View view, FrameLayout item) {
    ShopHold viewHolder = new ShopHold();
    viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
    viewHolder.sale_none = (TextView) view.findViewById(R.id.sale_none);
    viewHolder.tv_sale = (ImageView) view.findViewById(R.id.tv_sale);
    viewHolder.tv_post_price = (TextView) view.findViewById(R.id.tv_post_price);
    viewHolder.iv_main = (TWMultiImageView) view.findViewById(R.id.iv_main);
    viewHolder.ll_one_price = (LinearLayout) view.findViewById(R.id.ll_one_price);

    viewHolder.tv_dis_price = (TextView) view.findViewById(R.id.tv_dis_price);
    // The original price is struck through where a discount is shown; the paint's other flags
    // are kept.
    viewHolder.tv_dis_price.getPaint().setFlags(viewHolder.tv_dis_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

    viewHolder.tv_like_count = (TextView) view.findViewById(R.id.tv_like_count);
    viewHolder.iv_like = (ImageView) view.findViewById(R.id.iv_like);

    viewHolder.tv_auction_price = (TextView) view.findViewById(R.id.tv_auction_price);
    viewHolder.ll_Auction = (LinearLayout) view.findViewById(R.id.ll_Auction);
    viewHolder.tv_prepare = (TextView) view.findViewById(R.id.tv_prepare);
    viewHolder.tv_state = (TextView) view.findViewById(R.id.tv_state);
    viewHolder.item = item;
    return viewHolder;
  }

  /**
   * Views of one post cell, created once per cell by getViewHolder and reused across recycling.
   */
  class ShopHold
  {
    public ImageView tv_sale, iv_like;
    public TextView tv_post_price, tv_dis_price, tv_title, tv_like_count, sale_none,
        tv_auction_price, tv_prepare, tv_state;
    public TWMultiImageView iv_main;
    public LinearLayout ll_one_price, ll_Auction;
    public FrameLayout item;
  }
}
