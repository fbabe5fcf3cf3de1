/*
 * Holds the sale room page detail and the latest auction info in a lazily created singleton.
 * setAuctionInfo records the previous post status and whether it changed. It also copies the new
 * bid list and bid count onto the matching post in the detail and mirrors the current auction
 * status into it. The other getters derive the current price, start price, post index and raise
 * step from these two objects. setSaleRoomDetailVO must be called before setAuctionInfo for that
 * merge to happen, and clear drops the instance so the next getInstance builds a fresh one.
 */
package com.renlavan.xunbaozl.module.postDetailModule.data;

import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.AuctionInfo;
import com.renlavan.twbase.bean.AuctionRaisePriceRegion;
import com.renlavan.twbase.bean.ChoicenessAuctionStatusVO;
import com.renlavan.twbase.bean.PostBidPriceVo;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.SaleRoomDetailVO;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.module.postDetailModule.utils.SaleRoomUtils;

import java.util.Collections;
import java.util.List;

/**
 * 拍卖页面信息维护
 * 
 */
public class SaleRoomDataCenter {

	private SaleRoomDetailVO saleRoomDetailVO = null; // 竞拍页面详细数据
	private AuctionInfo auctionInfo = null;

    public int getLastStatus() {
        return lastStatus;
    }
    /**
     * Stays -1 until setAuctionInfo replaces an earlier info and both the old and new infos carry
     * a status.
     */
    private int lastStatus = -1;

    public boolean isAuctionStatusChanged() {
        return auctionStatusChanged;
    }

    public void setAuctionStatusChanged(boolean auctionStatusChanged) {
        this.auctionStatusChanged = auctionStatusChanged;
    }

    public boolean isHasScreened() {
        return hasScreened;
    }

    public void setHasScreened(boolean hasScreened) {
        this.hasScreened = hasScreened;
    }

    private boolean auctionStatusChanged = false;
    private boolean hasScreened = false;
    /**
     * 竞拍详情信息
     * @return
     */
	public AuctionInfo getAuctionInfo() {
		return auctionInfo;
	}

	/**
	 * 拍卖历史信息
	 * 
	 * @param auctionInfo
	 */
	public void setAuctionInfo(AuctionInfo auctionInfo) {
        // The previous status and the change flag are updated only when both the old and new infos
        // have a status; otherwise they keep their earlier values.
        if(auctionInfo != null && this.auctionInfo != null
                && auctionInfo.getCurrentAuctionStatus() != null
                && this.auctionInfo.getCurrentAuctionStatus() != null){
            lastStatus = this.auctionInfo.getCurrentAuctionStatus().getPostStatus();
            LogUtils.e("CountDownLayout","VALUE:" + auctionInfo.getCurrentAuctionStatus().getPostStatus()+":" + this.auctionInfo.getCurrentAuctionStatus().getPostStatus());
            auctionStatusChanged = auctionInfo.getCurrentAuctionStatus().getPostStatus().intValue() != this.auctionInfo.getCurrentAuctionStatus().getPostStatus().intValue();
        }

		if (auctionInfo!=null && saleRoomDetailVO!=null) {
			List<PostBidPriceVo> bidList = auctionInfo.getBidList();
			if (bidList!=null && bidList.size()>0 && auctionInfo.getCurrentAuctionStatus() != null) {
				// The target post is found through SaleRoomUtils by post id, not through
				// getAuctionPostIndex; a null from getSafeItem skips the copy.
				int postIndex = SaleRoomUtils.getPostIndex(auctionInfo.getCurrentAuctionStatus().getPostId());
				List<PostVO> postVOs = saleRoomDetailVO.getPosts();
				PostVO postVO = ListUtils.getSafeItem(postVOs, postIndex);
				if (postVO!=null) {
					
					postVO.setBidList(bidList);
					postVO.setBidCount(auctionInfo.getBidCount());					
				}
			}
		}
		
		// Mirroring the status into the detail lets getCurrentAuctionStatus and checkPostIndex see
		// the latest auction state.
		if (auctionInfo!=null && saleRoomDetailVO!=null) {
			saleRoomDetailVO.setCurrentAuctionStatus(auctionInfo.getCurrentAuctionStatus());
		}
		
		this.auctionInfo = auctionInfo;
	}

	/**
	 * 获取竞拍页面详细信息
	 * 
	 * @return
	 */
	public SaleRoomDetailVO getSaleRoomDetailVO() {
		return saleRoomDetailVO;
	}

	/**
	 * 设置竞拍页面详细信息
	 * 
	 * @param saleRoomDetailVO
	 */
	public void setSaleRoomDetailVO(SaleRoomDetailVO saleRoomDetailVO) {
		this.saleRoomDetailVO = saleRoomDetailVO;
	}

	private static SaleRoomDataCenter instance = null;

	/**
	 * The instance is created on first use and then reused until clear resets it.
	 */
	public static SaleRoomDataCenter getInstance() {
		if (instance == null) {
			synchronized (SaleRoomDataCenter.class) {
				if (instance == null) {
					instance = new SaleRoomDataCenter();
				}
			}
		}
		return instance;
	}

	
	/**
	 * The static instance is nulled along with the fields, so old references keep an emptied
	 * object while getInstance returns a new one with default flags and index.
	 */
	public void clear() {
		instance = null;
		saleRoomDetailVO = null;
		auctionInfo = null;
	}
	
	// 现在展示的宝贝位置
	private int currentPostIndex = 0;

	public int getCurrentPostIndex() {
		return currentPostIndex;
	}

	public void setCurrentPostIndex(int currentPostIndex) {
		this.currentPostIndex = currentPostIndex;
	}
	
	/**
	 * 验证当前拍卖宝贝id是否改变
	 * @return
	 */
	public boolean checkPostIndex(AuctionInfo auctionInfo) {
		boolean result = false;
		if (saleRoomDetailVO!=null && saleRoomDetailVO.getCurrentAuctionStatus() != null
				&& auctionInfo!=null && auctionInfo.getCurrentAuctionStatus() != null) {
			
			String currentPostId = saleRoomDetailVO.getCurrentAuctionStatus().getPostId();
			result = StringUtils.equals(currentPostId, auctionInfo.getCurrentAuctionStatus().getPostId());
		}
		
		return result;
	}
	
	/**
	 * 获取正在拍卖的宝贝在列表中的索引
	 * @return
	 */
	public int getAuctionPostIndex() {
		// Defaults to 0 when no post matches; a null auctionInfo or status throws inside the loop,
		// the exception is caught, and the result is 0 as well.
		int result = 0;
		
		try {
			if (saleRoomDetailVO != null && saleRoomDetailVO.getPosts() != null) {
				List<PostVO> postVOs = saleRoomDetailVO.getPosts();
				for (int i = 0; i < postVOs.size(); i++) {
					if (StringUtils.equals(postVOs.get(i).getId(), auctionInfo.getCurrentAuctionStatus().getPostId())) {
						result = i;
						break;
					}
				}
			}
		} catch (Exception e) {
			
		}
		
		return result;
	}
	
	/**
	 * 获取活动Id
	 * @return
	 */
	public String getActivityId() {
		if (saleRoomDetailVO!=null && saleRoomDetailVO.getActivityInfo()!=null) {
			return saleRoomDetailVO.getActivityInfo().getId();			
		} else {
			return null;
		}
	}
	
	/**
	 * 取得这次拍卖的状态
	 */
	public ChoicenessAuctionStatusVO getCurrentAuctionStatus() {
		
		return saleRoomDetailVO == null ? null : saleRoomDetailVO.getCurrentAuctionStatus();
	}
	
	/**
	 * The current price is the first entry of the bid list, or 0 when there is no info or no bid.
	 */
	public int getCurrPrice() {
		int price = 0;
		if (auctionInfo!=null) {
			PostBidPriceVo bidPriceVo = ListUtils.getSafeItem(auctionInfo.getBidList(),0);
			if (bidPriceVo!=null) {
				price = bidPriceVo.getPrice();				
			}
		}
		
		LogUtils.i("ShowPrice", "getCurrPrice().price:" + price);
		return price;
	}
	
	public int getStartPrice() {
		int price = 0;
		if (saleRoomDetailVO!=null) {
			// The post is taken at getAuctionPostIndex, which falls back to 0, so an unmatched
			// auction reads the first post's start price.
			PostVO postVO = ListUtils.getSafeItem(saleRoomDetailVO.getPosts(), getAuctionPostIndex());
			if (postVO != null && postVO.getStartPrice() != null) {
				price = postVO.getStartPrice();
			}
		}
		
		LogUtils.i("ShowPrice", "getStartPrice().price:" + price);
		return price;
	}
	
	/**
	 * 取得加价阶梯
	 * @return
	 */
	public List<AuctionRaisePriceRegion> getRaisePriceRanges() {
		
		return saleRoomDetailVO == null ? null : saleRoomDetailVO.getRaisePriceRanges();
	}
	
	/**
	 * 加价幅度
	 */
	public int getRaisePriceRange(int price) {

		// Returns the step of the first region whose stop price is null or above the price, or
		// else the last non-null step seen, or 1. For regions stopping at 1000 (step 50), 5000
		// (step 100) and open (step 500), a price of 1200 gives 100 and 9000 gives 500.
		int result = 1;
		List<AuctionRaisePriceRegion> raisePriceRegions = getRaisePriceRanges();
		AuctionRaisePriceRegion raisePriceRegion = ListUtils.getSafeItem(raisePriceRegions, 0);
		if (raisePriceRegion!=null) {
			//read Collections方法实现顺序倒序
			if (raisePriceRegions.size()>1) {
				Integer first = raisePriceRegion.getStartPrice();
				Integer end = 0;
				AuctionRaisePriceRegion endRegion = raisePriceRegions.get(raisePriceRegions.size()-1);
				if (endRegion!=null) {
					end = endRegion.getStartPrice();					
				}
				if (first != null && end != null && end < first) {// 倒序的时候顺序翻转
					// The reversal happens in place on the detail's own list, so later calls see
					// ascending order and skip it.
					Collections.reverse(raisePriceRegions);
				}
			}
			
			for (AuctionRaisePriceRegion auctionRaisePriceRegion: raisePriceRegions) {
				if (auctionRaisePriceRegion != null) {
					if (auctionRaisePriceRegion.getStopPrice() == null || auctionRaisePriceRegion.getStopPrice() > price) {
						result = auctionRaisePriceRegion.getRasiePriceRange() != null ? auctionRaisePriceRegion.getRasiePriceRange() : result;
						break;
					} else {// 可能到结尾的地方了
						result = auctionRaisePriceRegion.getRasiePriceRange() != null ? auctionRaisePriceRegion.getRasiePriceRange() : result;
					}
				}
			}
			
		}
		
		return result;
	}
	
	public void setAuctionNum(String data){
		if (saleRoomDetailVO != null) {
			saleRoomDetailVO.setAuctionNum(data);
		}
	}
	
	/**
	 * 获取正在观看人数
	 * 
	 * @return
	 */
	public String getAuctionUserNum() {
		// An empty string is returned when no auction info has been set.
		String auctionUserNum = "";
		if (auctionInfo != null) {
			auctionUserNum = auctionInfo.getAuctionUserNum();
		}
		
		LogUtils.i("SaleRoom", "getAuctionUserNum().num:" + auctionUserNum);
		return auctionUserNum;
	}
}
