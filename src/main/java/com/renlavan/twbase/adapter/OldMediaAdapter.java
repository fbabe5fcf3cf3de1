/*
 * Feeds a RecyclerView used to compose a post from a list of Media items. Text, image and video
 * items each get their own row view, a placeholder row is shown when the list is empty, and a
 * white spacer row follows the last item. While attached, the adapter listens for a network-change
 * broadcast through TWHandler and, once connected, restarts uploads. Image and video cover paths
 * go to UploadHelp, whose progress callback writes keys and percentages back into the matching
 * Media. The first video goes to UploadVideoHelper, and its completion posts a conversion request.
 * Moving items also rebuilds the release service's crop-image records in the new image order.
 */
package com.renlavan.twbase.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.qiniu.android.http.ResponseInfo;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.CropImageVO;
import com.renlavan.twbase.bean.snapModule.Media;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.helper.UploadHelp;
import com.renlavan.twbase.helper.UploadVideoHelper;
import com.renlavan.twbase.http.HttpUtils;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.twbase.interfac.DialogCallBack;
import com.renlavan.twbase.interfac.TWSyncCallback;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.twbase.ui.EmptyView;
import com.renlavan.twbase.ui.ImageMediaView;
import com.renlavan.twbase.ui.MediaView;
import com.renlavan.twbase.ui.NormalImageMediaView;
import com.renlavan.twbase.ui.TextMediaView;
import com.renlavan.twbase.ui.VedioMediaView;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.NetworkUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.twbase.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class OldMediaAdapter extends MediaAdapter implements
		MediaView.OnDeleteMediaListener, UploadHelp.UploadProgressCallBack, TWSyncCallback {

	private static final String TAG = OldMediaAdapter.class.getSimpleName();

	/**
	 * View type codes. getItemViewType returns Media.getType() directly, so TEXT, IMAGE and VEDIO
	 * must match the codes stored in Media (onProgress also tests the literals 1 and 2). EMPTY and
	 * WHITE are only produced for the placeholder and spacer rows.
	 */
	public static final int EMPTY = -1;
	public static final int TEXT = 0;
	public static final int IMAGE = 1;
	public static final int VEDIO = 2;
	public static final int WHITE = 3;

	public static final String BROADCAST_NETWORK_CHANGE = "MediaAdapter_broadcast_network_change";

	/**
	 * Reports progress back through onProgress, because the constructor registers this adapter as
	 * its callback.
	 */
	private UploadHelp uploadHelp;
	/**
	 * getItemCount sets this view's background: gray while the list is empty, white otherwise.
	 */
	private View rootView;
	/**
	 * Reused buffer of local paths that updateImageView clears and refills before each upload.
	 */
	private List<String> imageList;

	public OldMediaAdapter(Context context, List<Media> dataList, View rootView) {
		super(context, dataList);
		uploadHelp = new UploadHelp(mContext);
		imageList = new ArrayList<String>();
		this.rootView = rootView;
		uploadHelp.setUploadProgressCallBack(this);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		// Paired with the unregister in onDetachedFromRecyclerView, so network broadcasts reach
		// this adapter only while it is attached.
		TWHandler.getInstance().registerCallback(this, BROADCAST_NETWORK_CHANGE);
	}


	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		super.onDetachedFromRecyclerView(recyclerView);
		TWHandler.getInstance().unRegisterCallback(this, BROADCAST_NETWORK_CHANGE);
	}


	@Override
	public void onTWSyncCalled(String ulID, Bundle bundle) {
		// Reacts only when the broadcast arrives and the network is connected. uploadVideo retries
		// the image uploads as well as the first video.
		if (BROADCAST_NETWORK_CHANGE.equals(ulID) && NetworkUtils.isNetworkConnected()) {
			LogUtils.e("onProgress", "onTWSyncCalled");
			uploadVideo();
		}
	}

	@Override
	public void onProgress(String image_key, String realTimePath, double percent) {
		// Matches items by local image path. For an image (type 1) the percent is scaled to 0–100,
		// so 0.42 gives 42, and the returned key becomes the image URL. For a video (type 2) the
		// key becomes the cover image. Other types are left unchanged.
		for (Media media : dataList) {
			if (StringUtils.equals(media.getImagePath(), realTimePath) && media != null) {
				switch (media.getType()) {
					case 1:
						media.setUploadProgress((int) (percent * 100));
						media.setImgUrl(image_key);
						break;
					case 2:
						media.setVideoImage(image_key);
						break;
				}

			}
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHolder viewHolder;
		switch (viewType) {
			case TEXT:
				viewHolder = new ViewHolder(new TextMediaView(
						parent.getContext()));
				break;
			case IMAGE:
				// Image rows use ImageMediaView unless the release type is 0 or 3, in which case
				// they use NormalImageMediaView.
				if(SharePerferenceHelper.getReleaseType() != 0 && SharePerferenceHelper.getReleaseType() != 3){
					viewHolder = new ViewHolder(new ImageMediaView(
							parent.getContext()));
				}else{
					viewHolder = new ViewHolder(new NormalImageMediaView(
							parent.getContext()));
				}

				break;
			case VEDIO:
				viewHolder = new ViewHolder(new VedioMediaView(
						parent.getContext()));
				break;
			case EMPTY:
				EmptyView emptyView = new EmptyView(parent.getContext());
				ViewGroup.LayoutParams ll_param = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				emptyView.setLayoutParams(ll_param);
				viewHolder = new ViewHolder(emptyView);
				break;
			// Spacer row after the last item: 100dp tall, white, tagged WHITE, and excluded from
			// dragging.
			case WHITE:
				View whiteView = new View(parent.getContext());
				ViewGroup.LayoutParams ll_param1 = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(mContext, 100));
				whiteView.setBackgroundResource(R.color.white);
				whiteView.setLayoutParams(ll_param1);
				whiteView.setTag(WHITE);
				viewHolder = new ViewHolder(whiteView);
				viewHolder.setCanDrag(false);
				break;
			default:
				viewHolder = super.onCreateViewHolder(parent, viewType);
				break;
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// When no Media is found for the position, as for the spacer and the placeholder, only an
		// EmptyView is filled with its alert text and image.
		Media media = ListUtils.getSafeItem(dataList, position);
		if (media != null) {
			((MediaView) holder.itemView).initData(media);
			((MediaView) holder.itemView).setMediaList(dataList);
			((MediaView) holder.itemView).setOnDeleteMediaListener(this);
		} else {
			if (holder.itemView instanceof EmptyView) {
				((EmptyView) holder.itemView).setAlert("图文并茂，辅以视频，\r\n让藏友看到更多亮点~");
				((EmptyView) holder.itemView).setImage(R.drawable.ic_empty_default);
			}
		}
	}

	@Override
	public void onDelete(final MediaView view) {
		if (view != null) {
			int type = SharePerferenceHelper.getReleaseType();
			//发布类型不是2和3时，只剩一段文字则不让删
			if(type != 2 && type != 3){
				if (view instanceof TextMediaView) {
					int textCount = 0;
					for (Media m : dataList) {
						if (m.getType() == TEXT) {
							textCount++;
						}
					}
					// textCount includes the text being deleted, so a count of 1 means it is the
					// only text left.
					if (textCount < 2) {
						ToastUtil.showToast("禁止删除");
						return;
					}
				}
			}
			DialogUtils.showConfirmDialog("确认删除？", view.getContext(),
					new DialogCallBack() {
						@Override
						public void okCallback() {
							// The index is looked up when the user confirms, not when the dialog
							// opened. The view's deleteOk runs before the item is removed through
							// onItemDismiss.
							Media media = view.getMedia();
							int index = dataList.indexOf(media);
							view.deleteOk();
							onItemDismiss(index);
						}

						@Override
						public void cancelCallback() {
						}
					});
		}
	}

	@Override
	public int getItemViewType(int position) {
		// An empty or null list gives one EMPTY row. Position equal to the size is the WHITE
		// spacer. Every other position uses the Media's own type code.
		int i = EMPTY;
		if (dataList == null || dataList.size() == 0) {
			return EMPTY;
		} else if (position == dataList.size()) {
			i = WHITE;
		} else {
			Media media = ListUtils.getSafeItem(dataList, position);
			if (media != null) {
				i = media.getType();
			}
		}
		return i;
	}

	@Override
	public int getItemCount() {
		// Returns 1 (the placeholder) when empty, otherwise the size plus 1 for the spacer; for
		// example, three items give 4 rows, with WHITE at position 3. Each call also updates the
		// root background.
		int i = 1;
		if (dataList == null || dataList.size() == 0) {
			i = 1;
			rootView.setBackgroundResource(R.color.gray_level_6);
		} else {
			rootView.setBackgroundResource(R.color.white);
			i = dataList.size() + 1;
		}
		return i;
	}

	@Override
	public void updateImageView() {
		// Gathers local paths of image and video items that have one, then hands the whole batch
		// to UploadHelp.
		imageList.clear();
		for (Media media : dataList) {
			if((media.getType() == Media.Type.IMAGE.ordinal() || media.getType() == Media.Type.VEDIO.ordinal()) &&!StringUtils.isEmpty(media.getImagePath())){
				imageList.add(media.getImagePath());
			}
		}
		uploadHelp.uploadImageByPath(imageList, null, true);
	}

	public void uploadVideo(){
		updateImageView();
		// The break means only the first video item is uploaded per call. Its listener is attached
		// after the upload has been started.
		for (final Media media : dataList) {
			if (media.getType() == Media.Type.VEDIO.getType() ) {
				UploadVideoHelper.getInstance().upload(media.getVideoPath());
				UploadVideoHelper.getInstance().setListener(new UploadVideoHelper.UploadVideoListener() {
					@Override
					public void onComplete(String sourceKey, ResponseInfo info, JSONObject res) {
						// After the upload completes, the server is asked to convert the uploaded
						// source key into a new random UUID target key. On success the result is
						// only printed.
						Map<String, Object> param = new HashMap<String, Object>();
						param.put("sourceKey", sourceKey);
						param.put("targetKey", UUID.randomUUID().toString());
						HttpUtils.post(UrlConstant.BASEURL + "post/convertPostVideo", param, new DefaultHttpResponseHandler() {
							@Override
							public void onSuccess(String data) {
								System.out.println("wode convertPostVideo onSuccess");
							}
						});
					}

					@Override
					public void onProgress(String path, double v) {
						// Stores the reported path as the video and scales the fraction to 0–100.
						media.setVideo(path);
						media.setUploadProgress((int) (v * 100));
					}

					@Override
					public void onCancel() {

					}
				});
				break;
			}
		}
	}

	@Override
	public void onItemMove(int fromPosition, int toPosition) {
		// Moves that involve the spacer position (an index at or beyond the list size) are
		// ignored.
		if (fromPosition >= dataList.size() || toPosition >= dataList.size()) {
		} else {
			super.onItemMove(fromPosition, toPosition);
			ReleaseService releaseService = ServiceLocator.GetInstance()
					.getInstance(ReleaseService.class);
			// After the superclass reorders dataList, the crop records are rebuilt. For each image
			// that still has a local path, in the new order, every CropImageVO with the same
			// original path is appended.
			releaseService.flushTempData();
			List<CropImageVO> cropImageVOs = releaseService.getCropImageList();
			List<Media> imageMediaList = getImageMediaWithoutUploaded();
			List<CropImageVO> newCropImageVo = new ArrayList<CropImageVO>();
			for (int i = 0; i < imageMediaList.size(); i++) {
				Media media = ListUtils.getSafeItem(imageMediaList, i);
				if(media == null || media.getType() != IMAGE){
					// Returning here leaves the stored crop list untouched.
					return;
				}
				for (int j = 0; j < cropImageVOs.size(); j++) {
					CropImageVO cropImageVO = ListUtils.getSafeItem(cropImageVOs, j);
					if (cropImageVO != null && StringUtils.equals(cropImageVO.getOriginalImagePath(),media.getImagePath())) {
						newCropImageVo.add(cropImageVO);
					}
				}
			}
			// The old list is cleared, the rebuilt list is stored as the temporary crop list, and
			// it is flushed.
			cropImageVOs.clear();
			releaseService.setTempCropImageList(newCropImageVo);
			releaseService.flushTempData();
		}
	}

	@Override
	public void onItemDismiss(int position) {
		Log.d(TAG, "onItemDismiss() called with: " + "position = [" + position + "]");
		super.onItemDismiss(position);
	}

	/**
	 * Image items with a non-empty local path, in list order. onItemMove uses them to order the
	 * crop records.
	 */
	private List<Media> getImageMediaWithoutUploaded() {
		List<Media> newMediaList = new ArrayList<>();
		for (Media m : dataList) {
			if (m.getType() == Media.Type.IMAGE.ordinal() && !StringUtils.isEmpty(m.getImagePath())) {
				newMediaList.add(m);
			}
		}
		return newMediaList;
	}

}
