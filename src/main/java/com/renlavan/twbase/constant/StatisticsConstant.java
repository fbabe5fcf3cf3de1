/*
 * String keys for statistics events, stored as compile-time constants. Several values repeat keys
 * from RequestParam: "code", "content", "type", "userId" and "postId" appear in both classes. A
 * single map filled from both sets keeps only one entry per shared key, so the later put
 * overwrites the earlier one. The remaining keys are unique to this class.
 */
package com.renlavan.twbase.constant;

/**
 * 功能：统计常量类
 *
 */
public class StatisticsConstant {
    /** 点击统计 */
    public static final String ACTION_CODE = "actionCode";
    /** 具体操作行为ID(拍卖品ID) */
    public static final String ACTION_ID = "actionId";
    /** 具体操作行为名称(拍卖品NAME) */
    public static final String ACTION_NAME = "actionName";
    /**
     * "auctionState" appears only in this class, not among the request keys.
     */
    public static final String AUCTION_STATE = "auctionState";
    public static final String CHANNEL = "channel";
    /**
     * "channel" and "channelId" are separate keys, so a name and an id can be recorded side by
     * side.
     */
    public static final String CHANNEL_ID = "channelId";
    /** 点击类型 */
    public static final String CLICK_TYPE = "clickType";
    public static final String CODE = "code";
    /** 云点检测内容 */
    public static final String CONTENT = "content";
    public static final String DATE = "date";
    /** 细节id */
    public static final String DETAIL_ID = "detailId";
    /** 细节name */
    public static final String DETAIL_NAME = "detailName";
    /** 访问的细节类型 */
    public static final String DETAIL_TYPE = "detailType";

    /**
     * "from" is a bare key with no prefix, unlike the camelCase ids around it.
     */
    public static final String FROM = "from";
    public static final String IMG_INDEX = "imgIndex";
    /** 一级菜单Tab下的二级菜单Tag标识 */
    public static final String INDEX_MENU = "indexMenu";

    public static final String JUMP_URL = "jumpUrl";
    public static final String KEY = "key";
    public static final String KEY_NAME = "keyName";
    public static final String MENU_ID = "menuId";
    public static final String MENU_NAME = "menuName";
    public static final String MENU_SELECTED = "menuSelected";
    public static final String MSG_ID = "msgId";

    public static final String NAME = "name";
    /**
     * NEW_MOVE_INDEX and OLD_MOVE_INDEX form a pair, so recording a move needs both keys to show
     * its start and end.
     */
    public static final String NEW_MOVE_INDEX = "newMoveIndex";
    public static final String NICK = "nick";
    public static final String OLD_MOVE_INDEX = "oldMoveIndex";
    public static final String PAY_TYPE = "payType";
    public static final String PHONE_NUM = "phoneNum";
    public static final String PLATFORM = "platform";

    /**
     * "postId" equals RequestParam.POSTID, and POST_NAME carries the matching name under
     * "postName".
     */
    public static final String POST_ID = "postId";
    public static final String POST_NAME = "postName";

    public static final String RESULT = "result";

    public static final String STATISTICS_TYPE = "statisticsType";

    public static final String STATUS = "status";
    public static final String STEP = "step";
    /** 一级菜单Tab下的二级菜单Tag文字描述 */
    public static final String SUB_TYPE = "subType";
    /** 一级菜单ID */
    public static final String TAB_ID = "tabId";

    /**
     * "type" is shared with RequestParam.TYPE, while CLICK_TYPE, DETAIL_TYPE and STATISTICS_TYPE
     * give more specific keys.
     */
    public static final String TYPE = "type";
    /**
     * The value "userId" matches RequestParam.USERID even though the constant names differ by an
     * underscore.
     */
    public static final String USER_ID = "userId";

}
