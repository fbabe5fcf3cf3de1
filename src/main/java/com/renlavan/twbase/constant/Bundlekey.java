/*
 * Holds only public static final String constants used as keys, with no methods or state. Each is
 * a compile-time constant, so javac copies its value into every class that reads it, and a changed
 * value reaches a caller only once that caller is recompiled. Matching is exact and
 * case-sensitive: TYPE and URL here equal ActionConstant.TYPE and ActionConstant.URL, so either
 * constant reaches the same entry, while TITLE ("TITLE") and ActionConstant.TITLE ("title") are
 * different keys.
 */
package com.renlavan.twbase.constant;

/**
 * 储存bundle中的关键数据的key值
 *
 */
public class Bundlekey {

	/**
	 * The value is camelCase while the constant is upper snake case, so both the writer and the
	 * reader must go through the constant; a hand-typed "IMAGE_URLS" would not match.
	 */
	public static final String IMAGE_URLS = "imageUrls";
	/**
	 * "startSize" and IMAGE_SIZE's "imagesize" are separate keys, so an entry written under one is
	 * not found under the other.
	 */
	public static final String START_SIZE = "startSize";
	
	
	/**
	 * The value is all lower case, unlike the camelCase "startSize" above, so a lookup with
	 * "imageSize" would miss it.
	 */
	public static final String IMAGE_SIZE = "imagesize";
	
	/**
	 * 寻宝总岛id
	 */
	public static final String BIZ_ID = "bizId";
	
	/**
	 * 寻宝总岛webview的类型
	 */
	public static final String CUSTOMWEBTYPE = "CUSTOMWEBTYPE";

	/**
	 * 数据对象
	 */
	public static final String DATA = "DATA";
	/**
	 * 路径
	 */
	public static final String URL = "url";

	/**
	 * 微信支付返回code
	 */

	public static final String ERROR_CODE = "errorCode";
	/**
	 * 弹出框的标题
	 */
	public static final String TITLE = "TITLE";
	/**
	 * 跳转virtualactivity类型
	 */
	public static final String TYPE = "type";

	/**
	 * 虚拟页面类型 竞拍
	 */
	public static final String AUCTIONVO = "AUCTIONVO";

	/**
	 * 从购物车跳转
	 */
	public static final String ISFROMSHOPPINGCART="isFromShoppingCart";
	/**
	 * 虚拟页面类型 发布
	 */
	public static final String POSTVO = "POSTVO";
	/**
	 * 虚拟页面地址
	 */
	public static final String URI = "uri";
	/**
	 * 需要添加的fragment的viewname
	 */
	public static final String VIEWNAME = "VIEWNAME";
	/**
	 * 网页开始的参数
	 */
	public static final String WEB_REQUEST_PARAM = "WebRequestParam";

	/**
	 * 帖子ID
	 */
	public static final String POSTID = "postId";

	/**
	 * 列表数据
	 */
	public static final String LIST = "list";

	/**
	 * fragment的在viewpager的位置
	 */
	public static final String POSITION = "position";

	/**
	 * 竞拍的请求类型
	 */
	public static final String REQUESTTYPE = "REQUESTTYPE";

	/**
	 * 上一个页面传递过来的 nick 名字
	 */
	public static final String NICK = "nick";
	/**
	 * id
	 */
	public static final String ID = "id";

	/**
	 * 上一个页面传递过来参数Key值
	 */
	public static final String KEY = "key";

	/**
	 * The upper-case value does not collide with KEY, whose value is "key", so both can sit in one
	 * container together.
	 */
	public static final String KEYWORD = "KEYWORD";

	/**
	 * "tagId" differs from TAGNAME ("tagName") and TAGS ("tags") further down, so all three can be
	 * stored side by side.
	 */
	public static final String TAGID = "tagId";
	
	public static final String FLAGID = "flagId";

	/**
	 * "param" is separate from WEB_REQUEST_PARAM ("WebRequestParam") and ACTIONARGUMENT
	 * ("ACTIONARGUMENT"); storing under one does not fill the others.
	 */
	public static final String PARAM = "param";
	
	/**
	 * "customTags" and the next key, "customContent", share a prefix but are distinct keys.
	 */
	public static final String CUSTOMTAGS = "customTags";

	
	public static final String CUSTOMCONTENT = "customContent";
	/**
	 * 名称
	 */
	public static final String NAME = "name";
	/**
	 * textInfo
	 */
	public static final String TEXT_INFO = "textInfo";
	
	/**
	 * 同一时刻对应整个APP程序出现的fragment页面
	 */
	public static final String DETAIL_FRAGMENT = "DETAIL_FRAGMENT";

	/**
	 * 献宝总岛拍卖 索引
	 */
	public static final String INDEX = "index";

	/**
	 * "userId" is separate from SELLERUSERID ("sellerUserId") and CHARTUSERID ("CHARTUSERID"), so
	 * several user ids can be carried at once without overwriting each other.
	 */
	public static final String USERID = "userId";
	/**
	 * 用户取入店铺必要的Key
	 */
	public static final String MERCHANTID = "merchantId";
	/**
	 * 订单金额
	 */
	public static final String ORDERMONEY = "orderMoney";


    /**
     * Upper-case "NUM" differs from the order-number keys BUY_ORDER_NUM ("buyOrderNum") and
     * ORDERNUM ("ORDERNUM"), so none of them shadows another.
     */
    public static final String NUM = "NUM";
	/**
	 * 判断用户发布拍卖和拍宝是否是自己本人
	 */
	public static final String SHOWUSERCODE = "SHOWUSERCODE";
	
	/**
	 * Only the key name is fixed here; the type and content of the value stored under it are left
	 * to the code that writes it.
	 */
	public static final String HTML = "HTML";

	/**
	 * 内容的json格式
	 */
	public static final String JSONVALUE = "jsonValue";
	/**
	 * 记录内容开始的位置 索引
	 */
	public static final String NOW_INDEX = "nowIndex";
	/**
	 * 当前拥有标签数量
	 */
	public static final String NOW_TAG_COUNT = "nowTagCount";
	
	/**
	 * 已经有标签的上界
	 */
	public static final String MAX_TAG_COUNT = "maxTagCount";
	/**
	 * 标签上界进行提示
	 */
	public static final String MAX_TAG_COUNT_ALERT = "maxTagCountAlert";
	/**
	 * 主页的标识（是否从主页点击底部进入的）
	 */
	public static final String FROM = "from";
	/**
	 * "mainNewest" is separate from FROM ("from") just above, so reading FROM does not return a
	 * value stored under this key.
	 */
	public static final String MAIN_NEWEST = "mainNewest";
	
	/**
	 * 宝贝id
	 */
	public static final String BABYID = "babyId";
	
	/**
	 * 金额
	 */

	public static final String MONEY = "money";
	/**
	 * 订单编号
	 */
	public static final String BILLID = "BILLID";

	/**
	 * 商户端首页菜单点击标识
	 */
	public static final String INDEX_MENU = "INDEX_MENU";

	/**
	 * 是否需要刷新
	 */
	public static final String REFRESH = "refresh";
	/**
	 * 活动Id
	 */
	public static final String ACTIVITYID = "activityId";
	/**
	 * 竞拍和发布页面传递给裁减页面的数据
	 */
	public static final String CROPVO = "CROPVO";
	/**
	 * 图片列表
	 */
	public static final String CROPED_LIST = "cropedList";
	/**
	 * 裁剪比例集合
	 */
	public static final String CROP_SCALE = "cropScale";
	/**
	 * 需要的裁剪图片章数
	 */
	public static final String NEED_UPLOAD = "needUpload";
	/**
	 * 是否来自发布页面
	 */
	public static final String ISRELEASE = "isRelease";
	/**
	 * 订单是否来自商品详情页面中图片商品
	 */
	public static final String ISIMAGEDEAL = "isImageDeal";
	/**
	 * 裁剪收起相机选择
	 */
	public static final String NEED_CAMERA="needCamera";
	/**
	 * 横向RecycleView 选择的数据
	 */
	public static final String SELECT_IMAGES = "select_imgs";
	/**
	 * 交易订单商品名称
	 */
	public static final String BUY_ORDER_NAME = "buyOrderName";
    /**
     * 交易订单编号
     */
	public static final String BUY_ORDER_NUM = "buyOrderNum";
    /**
     * 交易成功订单编号
     */
	public static final String DEAL_NUM = "dealNum";
    /**
     * 退款单编号
     */
	public static final String REFUND_ORDER_NUM = "refundOrderNum";
    /**
     * 发货成功弹出框
     */
	public static final String DELIVERY_NUM = "DELIVERY_NUM";
    /**
     * 公司
     */
	public static final String COMPANY_NAME = "COMPANY_NAME";
	/**
	 * 地址信息
	 */
	public static final String ADDRESSINFO = "ADDRESSINFO";
	/**
	 * 商品价格
	 */
	public static final String PRICE = "PRICE";
	
	/**
	 * 清除checkbox选中标志
	 */
	public static final String CANITEMCLICK = "CANITEMCLICK";
	/**
	 * 跳转到AlertDialogFragment的原因
	 */
	public static final String ERRORINFO = "ERRORINFO";
	/**
	 * 展示登录的fragment
	 */
	public static final String SHOWLOGOUT = "showLogOut";
	/**
	 * 拍卖结束记录所点击的位置
	 */
	public static final String SELECTEDID = "SELECTEDID";


	/** 
	 * 最高出价
	 */
	public static final String MAX_PRICE = "MAX_PRICE";
	
	/**
	 * 地址的优惠卷有关
	 */
	public static final String SELECTEDADDRESSID="SELECTEDADDRESSID";
	
	/**
	 * "COUPON", COUPONID's "COUPONID" and COUPONTYPE's "couponType" are three distinct keys, and
	 * because matching is exact, "couponId" would find nothing stored under COUPONID.
	 */
	public static final String COUPON="COUPON";
	
	public static final String COUPONID="COUPONID";
	/**
	 * 交易编号列表
	 */
	public static final String ORDERNUM = "ORDERNUM";
	/**
	 * Lower-case "phone" does not match AlertConstant.USER_PHONE, whose value is "USER_PHONE", so
	 * the two constants cannot be swapped for each other.
	 */
	public static final String PHONE = "phone";
	/**
	 * 展示订单时的由于页面点击进入展示详情的标识符
	 */
	public static final String FROMBOTTOMBAR = "FROMBOTTOMBAR";
	/**
	 * 记录objet的哈希值用于emoji评论重启之后还原
	 */
	public static final String HASHCODE = "HASHCODE";
	/**
	 * 是否需要登录
	 */
	public static final String LOGIN_SUCCESS="loginSuccess";
	/**
	 * 标记是从任务页面跳转到首页
	 */
	public static final String FROM_TASK="fromTask";
	/**
	 * 从主页竞拍跳转到发布判断
	 */
	public static final String FROMMAIN="fromMain";
	/**
	 * 充值的资金类型
	 */
	public static final String FUND_TYPE="fundType";
	
	/**
	 * 卖宝退宝金币当前是第几笔
	 */
	public static final String ORDER_ID="orderId";
	
	/**
	 * 退宝退宝清算的类型
	 */
	public static final String DEPOSIT_TYPE="depositType";
	
	/**************  专场类  ********************/
	
	public static final String JUMP_URL="jumpUrl";
	/**
	 * "smallPic", like JUMP_URL's "jumpUrl" above, is separate from URL ("url"), so a lookup with
	 * URL finds neither entry.
	 */
	public static final String SMALL_PIC="smallPic";
	
	/**
	 * Shares the camelCase style of USERID, so only the full string "sellerUserId" tells the two
	 * entries apart.
	 */
	public static final String SELLERUSERID="sellerUserId";

	/**
	 * 跳转参数
	 */
	public static final String ACTIONARGUMENT = "ACTIONARGUMENT";
	/**
	 * 聊天对方的用户id
	 */
	public static final String CHARTUSERID = "CHARTUSERID";
	/**
	 * 优惠券类型
	 */
	public static final String COUPONTYPE = "couponType";
	/**
	 * 进入类型
	 */
	public static final String ENTER_TYPE = "enterType";
	/**
	 * 来自首页
	 */
	public static final String FROM_HOME = "fromHome";
	/**
	 * 是否评论
	 */
	public static final String ISCOMMENT = "ISCOMMENT";
	/**
	 * 是否退出登录
	 */
	public static final String ISLOGOUT = "ISLOGOUT";
	/**
	 * 是否查看更多
	 */
	public static final String ISLOOKMORE = "ISLOOKMORE";
	/**
	 * 是否管理
	 */
	public static final String ISMANAGE = "ISMANAGE";
	/**
	 * 新消息
	 */
	public static final String NEW_MSG = "NEW_MSG";
	/**
	 * 请求码
	 */
	public static final String REQUESTCODE = "requestCode";
	/**
	 * 搜索类型
	 */
	public static final String SEARCHTYPE = "SEARCHTYPE";
	/**
	 * 是否需要关闭页面
	 */
	public static final String SHOULDFINISH = "shouldFinish";
	/**
	 * 是否显示返回
	 */
	public static final String SHOW_BACK = "SHOW_BACK";
	/**
	 * 状态
	 */
	public static final String STATUS = "status";
	/**
	 * 标签名称
	 */
	public static final String TAGNAME = "tagName";
	/**
	 * 标签
	 */
	public static final String TAGS = "tags";
	
}
