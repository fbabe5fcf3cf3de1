/*
 * Page-click event with id "FinaPage"; the click codes 1801 to 1804 are passed to mtaPageEvent
 * from BasePageParam.
 */
package com.renlavan.xunbaozl.base.statistics;

public class FinaPageParam extends BasePageParam {
	private static final String TAG = "FinaPageParam";

	public static final String CLICK_FIND = "1801";

	public static final String CLICK_TAG = "1802";

	public static final String CLICK_USER = "1803";

	public static final String CLICK_SHARE = "1804";

	public FinaPageParam() {
		super("FinaPage");
	}

}
