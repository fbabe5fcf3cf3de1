/*
 * Query suffixes appended to image URLs, one for each screen use. The entries differ only in the
 * number after w. So AvatarSmallParams and StatusFollowImgParams (80), AvatarImgParams and
 * HomeImgParams (480), and the two 160 Discovery entries each produce identical requests.
 */
package com.renlavan.xunbaozl.common;

public class ImageConfig {

	public static final String AvatarLittleParams = "?imageView2/2/w/50/q/90"; //头像尺寸
	public static final String AvatarSmallParams = "?imageView2/2/w/80/q/90"; //头像尺寸
	public static final String AvatarMiddleParams = "?imageView2/2/w/120/q/90"; //头像尺寸
	public static final String AvatarImgParams = "?imageView2/2/w/480/q/90"; //头像尺寸
	
	public static final String HomeImgParams = "?imageView2/2/w/480/q/90"; //首页碎片单个大图尺寸
	public static final String HomeThumbImgParams = "?imageView2/2/w/100/q/90"; //首页碎片 数量多于1的缩略图尺寸
	public static final String DiscoveryShareImgParams = "?imageView2/2/w/200/q/90"; // 发现页面晒晒图
	public static final String DiscoveryTagImgParams = "?imageView2/2/w/160/q/90"; // 发现页面标签图
	public static final String DiscoveryUserImgParams = "?imageView2/2/w/160/q/90"; // 发现页面的达人图

	
	public static final String StatusFollowImgParams = "?imageView2/2/w/80/q/90";
}
