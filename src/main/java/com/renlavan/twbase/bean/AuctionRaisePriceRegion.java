/*
 * Holds one raise-price band: a start price, a stop price and the value named rasiePriceRange. All
 * three are boxed and returned as stored, so each getter can give null.
 */
package com.renlavan.twbase.bean;

/**
 * 业务模型
 *
 */
public class AuctionRaisePriceRegion extends BaseModel {

	private Integer startPrice;
	private Integer stopPrice;
	private Integer rasiePriceRange;

	public Integer getStartPrice() {
		return startPrice;
	}

	public void setStartPrice(Integer startPrice) {
		this.startPrice = startPrice;
	}

	public Integer getStopPrice() {
		return stopPrice;
	}

	public void setStopPrice(Integer stopPrice) {
		this.stopPrice = stopPrice;
	}

	public Integer getRasiePriceRange() {
		return rasiePriceRange;
	}

	public void setRasiePriceRange(Integer rasiePriceRange) {
		this.rasiePriceRange = rasiePriceRange;
	}



}
