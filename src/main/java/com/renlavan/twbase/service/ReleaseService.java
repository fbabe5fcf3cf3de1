/*
 * ReleaseService holds the state of one post being composed or edited: text fields, tags, goods
 * data, the media list, the chosen crop images and the tag positions on each image. Picked images
 * first go into a temporary CropImageDataCenter and move to the committed crop list only on
 * flushTempData; toggleCropImageVo removes a committed crop (with its tags) or else toggles the
 * image in the temporary set. setPostVO loads an existing post into the fields and createNewPostVO
 * builds a PostVO back from them. Tag views are turned into ImgTagVo values and back using each
 * crop's screen scale. delayPost sends a saved parameter map to the release URL and then resets
 * all state through resetData.
 */
package com.renlavan.twbase.service;

import android.content.Context;

import com.android.volley.VolleyError;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.R;
import com.renlavan.twbase.adapter.MediaAdapter;
import com.renlavan.twbase.bean.AuctionVo;
import com.renlavan.twbase.bean.CropImageVO;
import com.renlavan.twbase.bean.GoodsType;
import com.renlavan.twbase.bean.ImgTagVo;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.bean.PostTag;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.ReleasedResult;
import com.renlavan.twbase.bean.ResponseMessageBean;
import com.renlavan.twbase.bean.TagVO;
import com.renlavan.twbase.bean.UserVo;
import com.renlavan.twbase.bean.snapModule.Media;
import com.renlavan.twbase.callback.callback.PostCallBack;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.convert.PostTagConverter;
import com.renlavan.twbase.convert.TagVOConverter;
import com.renlavan.twbase.data.CacheData;
import com.renlavan.twbase.http.HttpUtils;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.runnable.UploadImageRunnable;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.ui.TagView;
import com.renlavan.twbase.utils.DataLocator;
import com.renlavan.twbase.utils.HandlerUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布流程服务（与发布ui无关）
 */
public class ReleaseService extends BaseService<Object> {
    private static final String TAG = "ReleaseService";
    /**
     * Upper bound for selected images; getMaxSize subtracts the images already on the post from
     * it, while canAddImage checks the same limit of 9 with its own literal.
     */
    private static final int MAX_SIZE = 9;

    /**
     * Held only for callers to fetch; clearReleaseAbout sets it back to null.
     */
    private MediaAdapter mediaAdapter;
    /**
     * Taken from the post's content type in setPostVO, written back as the content type in
     * createNewPostVO, and reset to 0 by clearReleaseAbout.
     */
    private int limitPostEditType = 0;
    /** 图文混排页选择的编辑方式 */
    private int editMode;

    /**
     * 是否取消上传
     */
    private boolean isCancel = false;
    /**
     * Raised by checkLoadSuccessPath for each matching path pair, and set back to 0 by
     * clearTempData and resetData.
     */
    private int loadSuccessCount = 0;
    /**
     * Images and videos of the post; setMediaList may replace this reference with the caller's own
     * list, after which both sides see the same list.
     */
    private List<Media> mediaList = new ArrayList<Media>();
    /**
     * Built from the loaded post in setPostVO and set to null by clearReleaseAbout.
     */
    private AuctionVo auctionVo;
    /**
     * 标题
     */
    private String title;
    /**
     * 描述
     */
    private String desc;
    /**
     * 定位地址字段
     */
    private String locationDesc;
    /**
     * 推荐价
     */
    private Double price;
    /**
     * 库存
     */
    private int inventoryCount;
    /**
     * 是否编辑过标记
     */
    private boolean edited = false;
    /**
     * The post being edited; while it is set, getPostId returns its id.
     */
    private PostVO postVO;
    /**
     * Images already on the edited post; they take the first positions in getAllSelectedImage and
     * removeSelectedImage, ahead of the crops.
     */
    private List<PostImageEx> postImageList = new ArrayList<PostImageEx>();
    /**
     * Rebuilt on every getAllSelectedImage call; the same list object is returned each time, so a
     * list handed out earlier changes on the next call.
     */
    private List<CropImageVO> allSelectedImageList = new ArrayList<CropImageVO>();
    /**
     * 自定义裁剪图片DataCenter
     */
    private List<CropImageVO> cropImageList = new ArrayList<CropImageVO>();
    /**
     * Paths compared against by checkLoadSuccessPath; cleared by clearTempData.
     */
    private List<String> tempPathList = new ArrayList<String>();
    /**
     * Crops picked but not yet committed; flushTempData appends them to cropImageList.
     */
    private CropImageDataCenter preCropImageDC = new CropImageDataCenter();
    /**
     * 图片标签
     */
    private HashMap<String, List<ImgTagVo>> tagListMap = new HashMap<String, List<ImgTagVo>>();
    /**
     * setAtUserVos ignores null, so this list is never replaced by null through that setter.
     */
    private List<UserVo> atUserVos = new ArrayList<UserVo>();
    /**
     * Plain tag names; createNewPostVO turns each into a PostTag that has only its name set.
     */
    private List<String> customTags = new ArrayList<String>();
    private List<TagVO> tags = new ArrayList<TagVO>();
    private GoodsType goodsType;
    private String goodsAttr;
    /**
     * Request parameters stored by saveDelayPostData and sent by delayPost; delayPost does nothing
     * while this is null.
     */
    private Map<String, Object> delayPostData;// 延时发贴
    private String mFirstTagName;
    private int enterType;

    /**
     * 获取DataAdapter
     * @return mediaAdapter
     */
    public MediaAdapter getMediaAdapter() {
        return mediaAdapter;
    }
    /**
     * 设置DataAdapter
     * @param mediaAdapter
     */
    public void setMediaAdapter(MediaAdapter mediaAdapter) {
        this.mediaAdapter = mediaAdapter;
    }
    /**
     * 是否取消
     * @return isCancel
     */
    public boolean isCancel() {
        return isCancel;
    }
    /**
     * 设置取消上传
     * @param cancel
     */
    public void setCancel(boolean cancel) {
        this.isCancel = cancel;
    }
    /**
     * 获取当前post的media数据
     * @return mediaList
     */
    public List<Media> getMediaList() {
        return mediaList;
    }
    /**
     * 设置当前post的media数据
     * @param mediaList
     */
    public void setMediaList(List<Media> mediaList) {
        // A null argument empties the current list in place and keeps the same list object; any
        // other argument is adopted as it is, not copied.
        if (null == mediaList) {
            this.mediaList.clear();
        } else {
            this.mediaList = mediaList;
        }
    }
    /**
     * @return cropImageList
     */
    public List<CropImageVO> getCropImageList() {
        return cropImageList;
    }
    /**
     * 获取缓存的裁剪图片信息
     * @return tempCropImageList
     */
    public List<CropImageVO> getTempCropImageList() {
        return preCropImageDC.getCropImageList();
    }
    /**
     * 设置当前要裁剪的图片列表
     * @param cropImageList
     */
    public void setTempCropImageList(List<CropImageVO> cropImageList) {
        preCropImageDC.setCropImageList(cropImageList);
    }
    /**
     * @return loadSuccessCount
     */
    public int getLoadSuccessCount() {
        return loadSuccessCount;
    }
    /**
     * 设置要加载的图片数
     * @param loadSuccessCount
     */
    public void setLoadSuccessCount(int loadSuccessCount) {
        this.loadSuccessCount = loadSuccessCount;
    }
    /**
     * 获取图片标签map
     * @return tagListMap
     */
    public HashMap<String, List<ImgTagVo>> getTagListMap() {
        return tagListMap;
    }
    /**
     * 设置图片标签map
     * @param tagListMap
     */
    public void setTagListMap(HashMap<String, List<ImgTagVo>> tagListMap) {
        this.tagListMap = tagListMap;
    }

    /**
     * 切换选中状态
     *
     * @param imagePath 图片路径
     */
    public void toggleCropImageVo(String imagePath) {
        // An empty path does nothing; otherwise the path is matched against each committed crop's
        // original image path.
        LogUtils.d(TAG, "toggleCropImageVo()");
        if (!StringUtils.isEmpty(imagePath)) {
            LogUtils.d(TAG, "toggleCropImageVo(),imagePath:" + imagePath);
            CropImageVO matchedCropImageVO = null;
            // The loop does not stop at a match, so if several crops share the path, the last one
            // found is the one removed.
            for (CropImageVO imageVO : cropImageList) {
                String path = imageVO.getOriginalImagePath();
                if (imagePath != null && path != null && imagePath.equals(path)) {
                    matchedCropImageVO = imageVO;
                }
            }
            // 有剪切
            if (matchedCropImageVO != null) {
                // Tags are keyed by the same original path, so removing a committed crop also
                // drops its image tags.
                cropImageList.remove(matchedCropImageVO);
                tagListMap.remove(matchedCropImageVO.getOriginalImagePath());
            } else {
                LogUtils.d(TAG, "not Croped");
                // A path with no committed crop is passed to the temporary data center, which
                // toggles it there.
                preCropImageDC.toggleCropImageVo(imagePath);
            }
        }
    }
    /**
     * 刷新临时列表
     */
    public void flushTempData() {
        // The temporary crops must be appended before clearTempData runs, because that call clears
        // the temporary data center they are read from.
        ListUtils.addAllSafeItem(cropImageList, preCropImageDC.getCropImageList());
        clearTempData();
    }
    /**
     * 清除临时图片数据
     */
    public void clearTempData() {
        // Ends a temporary selection: drops the uncommitted crops, the path list and the success
        // count, but leaves committed crops and tags alone.
        preCropImageDC.clear();
        loadSuccessCount = 0;
        tempPathList.clear();
    }

    /**
     * 清除当前发贴图片cropData
     */
    public void resetData() {
        // Full reset used after a release: committed crops are recycled, all image tags cleared,
        // and every release field reset by clearReleaseAbout.
        preCropImageDC.clear();
        loadSuccessCount = 0;
        recycleCropImageList(cropImageList);
        clearTagData();
        clearReleaseAbout();
    }

    /**
     * Recycles each non-null crop before clearing the list; getSafeItem is used for each index,
     * and null items are skipped.
     */
    private void recycleCropImageList(List<CropImageVO> cropList) {
        for (int i = 0; i < cropList.size(); i++) {
            CropImageVO cropImageVo = ListUtils.getSafeItem(cropList, i);
            if (cropImageVo != null) {
                cropImageVo.recycle();
            }
        }
        cropList.clear();
    }

    /**
     * 清除标签数据
     */
    public void clearTagData() {
        tagListMap.clear();
    }
    /**
     * 获取临时显示的中图信息
     * @return cropImageList
     */
    public List<CropImageVO> getSelectedCropImageList() {
        // Returns a new list with committed crops first and temporary crops after them, so
        // changing the result does not change either source.
        List<CropImageVO> allCropImageVo = new ArrayList<CropImageVO>();
        ListUtils.addAllSafeItem(allCropImageVo, cropImageList);
        ListUtils.addAllSafeItem(allCropImageVo, preCropImageDC.getCropImageList());
        return allCropImageVo;
    }
    /**
     * 检查缓存图片列表中各路径
     * @param pathList 缓存图片列表
     */
    public void checkLoadSuccessPath(List<String> pathList) {
        // Adds one for every equal pair of paths, so duplicates count more than once; for example
        // pathList [a, a] against tempPathList [a] adds 2. Nothing is counted while tempPathList
        // is empty.
        if (tempPathList.size() > 0) {
            for (String path : pathList) {
                for (String tempPath : tempPathList) {
                    if (StringUtils.equals(path, tempPath)) {
                        loadSuccessCount++;
                    }
                }
            }
        }
    }

    /**
     * 向hadnler中注入上传图片对象，进行上传
     *
     * @param token 凭证
     */
    public void uploadAllImg(String token) {
        // Posts one UploadImageRunnable per committed crop, with indexes 0 to size minus 1; the
        // uploads run later on the logic handler, in the order posted.
        for (int i = 0; i < cropImageList.size(); i++) {
            HandlerUtils.getLogicHandler().post(new UploadImageRunnable(token, i));

        }
    }

    /**
     * 向hadnler中注入上传图片对象，进行上传
     * @param token 凭证
     * @param loadIndex 安全的角标
     */
    public void uploadImg(String token, int loadIndex) {
        // Posts a single upload for the given index; the caller must pass an index that is valid
        // in the crop list.
        HandlerUtils.getLogicHandler().post(new UploadImageRunnable(token, loadIndex));
    }
    // --设置set，get方法
    /**
     * @return auctionVo
     */
    public AuctionVo getAuctionVo() {
        return auctionVo;
    }
    /**
     * 设置拍卖信息
     * @param auctionVo
     */
    public void setAuctionVo(AuctionVo auctionVo) {
        this.auctionVo = auctionVo;
    }
    /**
     * 获取标题
     * @return title
     */
    public String getTitle() {
        return title;
    }
    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * 获取内容描述
     * @return desc
     */
    public String getDesc() {
        return desc;
    }
    /**
     * 设置描述
     * @param desc
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * 获取地理描述
     * @return locationDesc
     */
    public String getLocationDesc() {
        return locationDesc;
    }

    /**
     * 设置地理描述
     * @param locationDesc
     */
    public void setLocationDesc(String locationDesc) {
        this.locationDesc = locationDesc;
    }

    /**
     * 获取UservoList
     * @return atUserVos
     */
    public List<UserVo> getAtUserVos() {
        return atUserVos;
    }
    /**
     * 设置UserVo
     * @param atUserVos
     */
    public void setAtUserVos(List<UserVo> atUserVos) {
        if (atUserVos != null) {
            this.atUserVos = atUserVos;
        }
    }
    /**
     * 获取标签列表
     * @return tags
     */
    public List<TagVO> getTags() {
        return tags;
    }
    /**
     * 设置标签列表
     * @param tags
     */
    public void setTags(List<TagVO> tags) {
        this.tags = tags;
    }
    /**
     * 获取自定义标签
     * @return customTags
     */
    public List<String> getCustomTags() {
        return customTags;
    }
    /**
     * 设置自定义标签
     * @param customTags
     */
    public void setCustomTags(List<String> customTags) {
        this.customTags = customTags;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public int getInventoryCount() {
        return inventoryCount;
    }

    public void setInventoryCount(int inventoryCount) {
        this.inventoryCount = inventoryCount;
    }

    public boolean isEdited() {
        return edited;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    public PostVO getPostVO() {
        return postVO;
    }

    /**
     * A null post is ignored and every field is left as it was.
     */
    public void setPostVO(PostVO postVO) {
        if (postVO != null) {
            this.postVO = postVO;
            if (postVO != null) {
                this.title = postVO.getTitle();
                this.price = postVO.getPrice();
                this.inventoryCount = postVO.getInventoryCount();
                // Converted tags are appended to the current tags list, so tags already held stay
                // in front of them.
                if (postVO.getTags() != null) {
                    TagVOConverter converter = new TagVOConverter();
                    for (PostTag tag : postVO.getTags()) {
                        tags.add(converter.convertFrom(tag));
                    }
                }
                this.goodsType = postVO.getGoodsTypeObject();
                this.limitPostEditType = postVO.getContentType();
                this.desc = postVO.getDescription();
                this.postImageList = postVO.getImgs();

                // The post's media are appended to the current list rather than replacing it.
                if(this.mediaList != null){
                	this.mediaList.addAll(postVO.getMedias());
                }else{
                	this.mediaList = postVO.getMedias();
                }

                this.atUserVos = postVO.getUserVos();
                this.auctionVo = AuctionVo.newAuction(postVO);
                // Image and video media loaded from a post are marked as fully uploaded (100), so
                // checkAllUploaded accepts them without a new upload.
                if(this.mediaList != null){
	                for(int i=0;i<mediaList.size();i++){
	                	Media media = ListUtils.getSafeItem(mediaList, i);
	                	if(media.getType() == Media.Type.IMAGE.ordinal() || media.getType() == Media.Type.VEDIO.ordinal()){
	                		media.setUploadProgress(100);
	                	}
	                }
                }
                // Each non-null image string has its first 12 characters dropped and the rest
                // stored as its key; an image string shorter than 12 characters would throw here.
                for(PostImageEx postImageEx : postImageList){
        			if(postImageEx == null || postImageEx.getImg()==null){
        				continue;
        			}
        			String key = postImageEx.getImg().substring(12);
        			postImageEx.setImg(key);
        		}

            }
            // For content type 2, the media list is replaced by media built from the post images,
            // discarding the media appended above.
            Integer contentType = postVO.getContentType();
            if (contentType != null && contentType == 2) {
                this.mediaList = Media.convertPostImageToMedia(postImageList);
            }
        }
    }

    /**
     * Builds a fresh PostVO from the current fields; the post's own fields such as its id are not
     * carried over from postVO.
     */
    public PostVO createNewPostVO() {
        PostVO newPostVO = new PostVO();
        newPostVO.setTitle(title);
        newPostVO.setPrice(price);
        newPostVO.setInventoryCount(inventoryCount);
        // Tag order in the result is the converted TagVO tags first, then the custom tag names in
        // their list order.
        List<PostTag> allTag = new ArrayList<PostTag>();
        if (tags != null) {
            List<PostTag> postTagList = new ArrayList<PostTag>();
            PostTagConverter converter = new PostTagConverter();
            for (TagVO tagVO : tags) {
                postTagList.add(converter.convertFrom(tagVO));
            }
            allTag.addAll(postTagList);
        }
        if(customTags != null){
            List<PostTag> postTagList = new ArrayList<PostTag>();
        	for(String customTag : customTags){
        		PostTag postTag = new PostTag();
        		postTag.setName(customTag);
        		postTagList.add(postTag);
        	}
        	allTag.addAll(postTagList);
        }
        newPostVO.setTags(allTag);
        newPostVO.setGoodsTypeObject(this.goodsType);
        newPostVO.setContentType(limitPostEditType);
        newPostVO.setDescription(desc);
        // The service's own lists and tag map are handed over; no copies are made here.
        newPostVO.setImgs(postImageList);
        newPostVO.setMedias(mediaList);
        newPostVO.setUserVos(atUserVos);
        newPostVO.setTagListMap(tagListMap);

        return newPostVO;
    }

    /**
     * @return postImageList
     */
    public List<PostImageEx> getPostImageList() {
        return postImageList;
    }

    public String getGoodsAttr() {
        return goodsAttr;
    }

    public void setGoodsAttr(String goodsAttr) {
        this.goodsAttr = goodsAttr;
    }

    public GoodsType getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(GoodsType goodsType) {
        this.goodsType = goodsType;
    }

    /**
     * 清除发布页面有关资料
     */
    public void clearReleaseAbout() {

        // Resets the release fields; the media list is cleared in place, so a list adopted through
        // setMediaList is emptied too. Committed crops, image tags, editMode and delayPostData are
        // not touched here.
        mediaAdapter = null;
        getMediaList().clear();
        // Also drops the "goodsAttr" entry from the shared CacheData, not only the field of the
        // same name.
        CacheData.getInstance().remove("goodsAttr");
        limitPostEditType = 0;
        auctionVo = null;
        title = null;
        desc = null;
        // The price becomes 0.0 rather than null after a reset.
        price = 0.0;
        inventoryCount = 0;
        edited = false;
        postVO = null;
        locationDesc = null;
        postImageList.clear();
        allSelectedImageList.clear();
        atUserVos.clear();
        customTags.clear();
        tags.clear();
        goodsAttr = null;
        goodsType = null;
        this.enterType=0;
        this.mFirstTagName=null;
    }

    /**
     * 从postImage和cropImage中拿出所有imageUrl
     * @return imageUrls
     */
    public List<CropImageVO> getAllSelectedImage() {
        // Each post image is wrapped in a new CropImageVO built from its URL, and the committed
        // crops follow, so positions match removeSelectedImage.
        allSelectedImageList.clear();
        for (PostImageEx postImageEx : postImageList) {
            allSelectedImageList.add(new CropImageVO(postImageEx.getImgUrl()));
        }
        allSelectedImageList.addAll(cropImageList);
        return allSelectedImageList;
    }

    /**
     * 移除选中图片，position小于postImage数目时从postImage中移除，否则从cropImage中移除
     * @param position
     * @return 选中图片列表
     */
    public List<CropImageVO> removeSelectedImage(int position) {
        // Positions past the post images map into the crop list by subtracting their count; for
        // example with 2 post images, position 3 removes crop index 1.
        if (position >= 0 && position < postImageList.size()) {
            ListUtils.removeSafeItem(postImageList, position);
        } else {
        	ListUtils.removeSafeItem(cropImageList, position - postImageList.size());
        }
        // The returned list is rebuilt after the removal, so it already shows the new order.
        return getAllSelectedImage();
    }

    /**
     * 选中图片可添加的数目
     * @return maxSize
     */
    public int getMaxSize() {
        // Counts only images already on the post; for example with 3 post images, 6 more may be
        // added.
        return MAX_SIZE - postImageList.size();
    }

    public String getPostId() {
        // Returns null when no post is being edited.
        return postVO != null ? postVO.getId() : null;
    }

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    /**
     * 检查是否有图片数据
     * @return hasImage
     */
    public boolean checkOneImage(){
    	LogUtils.e("checkOneImage", "======"+mediaList.size());
    	boolean hasImage = false;
    	List<Media> mediaList = getMediaList();
    	// True as soon as one media item is an image; videos alone, or an empty list, give false.
    	if(mediaList!=null&&mediaList.size()>0){
    		for(Media m :mediaList ){
    			if(m.getType() == Media.Type.IMAGE.ordinal()){
    				LogUtils.e("checkOneImage", "======Media.Type.IMAGE");
    				hasImage = true;
    				break;
    			}
    		}
    	}
    	return hasImage;
    }

    /**
     * 检查是否可以添加图片
     * @return true表示可以，false表示图片数超过上限
     */
    public boolean canAddImage() {
        // A null media list gives false without a toast; otherwise only image media are counted,
        // and 9 or more shows a toast and gives false.
        if (mediaList == null) {
            return false;
        } else {
        int i =0;
        for (Media m : mediaList) {
            if (m.getType() == Media.Type.IMAGE.ordinal()) {
            	i++;
            }
        }
	        if(i>=9){
		       	ToastUtil.showToast("最多添加9张图片");
		        return false;
	        }else{
	        	return true;
	        }
        }
    }

    /**
     * 检查是否可以添加视频
     * @return true表示可以，false表示数目超过上限
     */
    public boolean canAddVedio() {
        // Same check as canAddImage but for videos, with a limit of one: any video already present
        // shows a toast and gives false.
        if (mediaList == null) {
            return false;
        } else {
            int i = 0;
            for (Media m : mediaList) {
                if (m.getType() == Media.Type.VEDIO.ordinal()) {
                	i++;
                }
            }
            if (i >= 1) {
                ToastUtil.showToast("最多添加1个视频");
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 检查并修改media图片key
     */
    public void checkAndChangeMediaImageKey() {
        // Any video cover, image or video value starting with "http" is replaced by the result of
        // StringUtils.cropImageKey. An exception stops the loop and is only printed, so media
        // after the failing one keep their values.
        if (mediaList != null) {
            try {
                for (Media m : mediaList) {
                    if (m.getVideoImage() != null && m.getVideoImage().startsWith("http")) {
                        m.setVideoImage(StringUtils.cropImageKey(m.getVideoImage()));
                    }
                    if (m.getImgUrl() != null && m.getImgUrl().startsWith("http")) {
                        m.setImgUrl(StringUtils.cropImageKey(m.getImgUrl()));
                    }
                    if (m.getVideo() != null && m.getVideo().startsWith("http")) {
                        m.setVideo(StringUtils.cropImageKey(m.getVideo()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 检查所有图片、视频是否已上传
     * @return true表示已上传，false表示未上传
     */
    public boolean checkAllUploaded() {
        // An image needs an image URL, and if it also has a local path its progress must be
        // exactly 100; videos follow the same rule with the video value and video path. Other
        // types are ignored, and an empty list gives true. For example an image with a URL, a
        // local path and progress 60 gives false.
        boolean allUploaded = true;
        for (Media m : mediaList) {
            if (m.getType() == Media.Type.IMAGE.ordinal()) {
                if (StringUtils.isEmpty(m.getImgUrl())) {
                    allUploaded = false;
                    break;
                } else {
                    //有本地图片路径且上传进度未到100
                    if (!StringUtils.isEmpty(m.getImagePath())
                            && m.getUploadProgress() != 100) {
                        allUploaded = false;
                        break;

                    }
                }
            } else if (m.getType() == Media.Type.VEDIO.ordinal()) {
                if (StringUtils.isEmpty(m.getVideo())) {
                    allUploaded = false;
                    break;
                } else {
                    if (!StringUtils.isEmpty(m.getVideoPath())
                            && m.getUploadProgress() != 100) {
                        allUploaded = false;
                        break;
                    }
                }
            }
        }
        return allUploaded;
    }

    /**
     * @return mFirstTagName
     */
    public String getFirstTagName() {
        return mFirstTagName;
    }

    public void setFirstTagName(String firstTagName) {
        LogUtils.i(TAG, "setFirstTagName().tagName:" + firstTagName);
        this.mFirstTagName = firstTagName;
    }

    /**
     * 将选中图片保存到preCropImageDC中
     */
    public void inflatePreCropImageDC() {
        // Passes each image's local path to toggleCropImageVo, so an image with a committed crop
        // loses that crop and its tags, and any other image is toggled in the temporary set.
        if (mediaList != null) {
            for (Media media : mediaList) {
                if (media.getType() == Media.Type.IMAGE.ordinal()) {
                    toggleCropImageVo(media.getImagePath());
                }
            }
        }
    }


    /**
     * Every committed crop gets an entry, with an empty list when it has no views; view entries
     * whose path matches no committed crop are dropped. The result replaces the stored tag map.
     */
    public HashMap<String, List<ImgTagVo>> saveTagListMapWithTagViewMap(HashMap<String, List<TagView>> tagListMap) {
        List<CropImageVO> cropImageList = getCropImageList();
        HashMap<String, List<ImgTagVo>> newTagMap = new HashMap<String, List<ImgTagVo>>();
        for (int i = 0; i < cropImageList.size(); i++) {
            List<ImgTagVo> tagVoList = new ArrayList<>();
            CropImageVO cropImageVo = ListUtils.getSafeItem(cropImageList, i);
            List<TagView> list = tagListMap.get(cropImageVo.getOriginalImagePath());
            if (list != null) {
                for (TagView t : list) {
                    ImgTagVo tagVo = new ImgTagVo();
                    tagVo.setNameStr(t.getTagText());
                    // TAG views are stored with type "1" and every other type with "2";
                    // createNewTagListMap reads "1" back as TAG and anything else as DESC.
                    tagVo.setType(t.getTagType() == TagView.TagType.TAG ? "1" : "2" );
                    // Offsets are scaled by the crop's screen scale; for example lastLeft 150,
                    // left 50 and scale 2.0 give imgX "200.0".
                    tagVo.setImgX(String.valueOf((t.getLastLeft() - t.left) * cropImageVo.getScreenScale()));
                    tagVo.setImgY(String.valueOf((t.getLastTop() - t.top) * cropImageVo.getScreenScale()));
                    tagVo.setImgViewH(String.valueOf(cropImageVo.getCropHeight()));
                    tagVo.setImgViewW(String.valueOf(cropImageVo.getCropWidth()));
                    if(t.isReversal()){
                    	tagVo.setReversal(1);
                    }
                    tagVoList.add(tagVo);
                }
            }
            newTagMap.put(cropImageVo.getOriginalImagePath(), tagVoList);
        }
        this.tagListMap = newTagMap;
        return this.tagListMap;
    }

    /**
     * Rebuilds views from the stored tag map, looking crops up in both committed and temporary
     * selections. Entries with an empty key, a null list or no matching crop are left out of the
     * result.
     */
    public HashMap<String, List<TagView>> createNewTagListMap(Context context) {
        HashMap<String, List<ImgTagVo>> tagMap = getTagListMap();
        HashMap<String, List<TagView>> tagViewMap = new HashMap<String, List<TagView>>();
        int i = 0;
        List<CropImageVO> cropList = getSelectedCropImageList();
        for (Map.Entry<String, List<ImgTagVo>> entry : tagMap.entrySet()) {
            String key = entry.getKey();
            List<ImgTagVo> value = entry.getValue();
            List<TagView> tagViewList = new ArrayList<TagView>();
            // Each entry takes the crop of the selected list whose original path matches its key.
            CropImageVO cropImageVo = findCropByPath(cropList, key);
            if (StringUtils.isEmpty(key) || value == null || cropImageVo == null) {
                continue;
            }
            for (ImgTagVo tagVo : value) {
                TagView tagView = new TagView(context);
                tagView.setTagText(tagVo.getNameStr());
                tagView.setTagType(StringUtils.equals(tagVo.getType(), "1") ? TagView.TagType.TAG : TagView.TagType.DESC);
                // Stored offsets are divided by the screen scale and cast to int, which drops the
                // fraction; for example "200.0" with scale 2.0 gives 100.
                tagView.setLastLeft((int)(Double.parseDouble(tagVo.getImgX()) / cropImageVo.getScreenScale()));
                tagView.setLastTop((int)(Double.parseDouble(tagVo.getImgY()) / cropImageVo.getScreenScale()));
                tagViewList.add(tagView);
            }
            tagViewMap.put(key, tagViewList);
            i++;
        }
        return tagViewMap;
    }

    /**
     * Returns the first non-null crop whose original path equals the given path, or null when none
     * does.
     */
    private CropImageVO findCropByPath(List<CropImageVO> cropList, String path) {
        for (CropImageVO cropImageVo : cropList) {
            if (cropImageVo != null && StringUtils.equals(path, cropImageVo.getOriginalImagePath())) {
                return cropImageVo;
            }
        }
        return null;
    }

    /**
     * Stores the map itself, not a copy; a later call replaces it.
     */
    public void saveDelayPostData(HashMap<String, Object> paramMap) {
        this.delayPostData = paramMap;
    }
    public void delayPost(final Context context,final  PostCallBack postCallBack) {
        if(delayPostData!=null){
        	// The statistics type is looked up once before the request and captured by every
        	// callback below.
        	final String statisticsType = (String) DataLocator.GetInstance()
            .getInstance(R.string.data_statictics_type_post_elease);
            HttpUtils.post(UrlConstant.RELEASE,delayPostData,new AutoParserHttpResponseListener<ReleasedResult>() {
                @Override
                public void onSuccess(ReleasedResult releasedResult) {
                    // Success reports "1" as the last statistics argument, and every failure path
                    // below reports "0".
                    StatisticsApi.postRelease("5",statisticsType,"1");
                    if(postCallBack!=null){
                        postCallBack.onSuccess();
                    }
                    // The saved draft is removed only once it is posted, so a failed post keeps it.
                    SharePerferenceHelper.remove(context, "release_draft");
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    StatisticsApi.postRelease("5",statisticsType,"0");
                    // After the statistics call, error handling is left to the listener's default
                    // behaviour.
                    super.onErrorResponse(volleyError);
                }

                @Override
                public void onFailed(ResponseMessageBean msgBean) {
                    StatisticsApi.postRelease("5",statisticsType,"0");
                    super.onFailed(msgBean);
                }

                @Override
                public void onFinal() {
                    // The service reset sits here, so it follows both success and failure and
                    // ends the release in progress either way.
                    super.onFinal();
                    ReleaseService.this.resetData();
                }
            });
        }
    }

    public int getLimitPostEditType() {
        return limitPostEditType;
    }

    /**
     * Also set from the loaded post in setPostVO, so a call here before setPostVO is overwritten
     * by it.
     */
    public void setLimitPostEditType(int limitPostEditType) {
        this.limitPostEditType = limitPostEditType;
    }

    /**
     * Kept apart from the release fields; clearReleaseAbout and resetData leave it as it is.
     */
    public int getEditMode() {
        return editMode;
    }

    public void setEditMode(int editMode) {
        this.editMode = editMode;
    }
}
