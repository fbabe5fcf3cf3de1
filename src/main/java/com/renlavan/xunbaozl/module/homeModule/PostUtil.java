/*
 * Clears a post's discount price unless the post has no positive start bid limit time and does
 * have a positive bid limit time.
 */
package com.renlavan.xunbaozl.module.homeModule;

import com.renlavan.twbase.bean.PostVO;

public class PostUtil {

	public static void setDiscountPrice(PostVO vo) {
		if (vo.getStartBidLimitTime() != null && vo.getStartBidLimitTime() > 0) {
			vo.setDiscountPrice(null);
		} else {
			if (vo.getBidLimitTime() != null && vo.getBidLimitTime() > 0) {
			} else {
				vo.setDiscountPrice(null);
			}
		}
	}
}
