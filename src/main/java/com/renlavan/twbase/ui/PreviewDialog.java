/*
 * Shows one or more images in a full-screen dialog with an entry animation that starts from an
 * on-screen rectangle. Each constructor records that rectangle, either given directly or fitted
 * inside an ImageView by measureSize, plus either a URL list with a start index or a single
 * bitmap, and then init() builds the pager. show() places the ani_img overlay over the rectangle
 * and, once its image is set or loaded, onLoadComplate() moves and scales it toward the screen
 * centre while fading in the back layer, then hides it and shows the pager. Back or a single tap
 * on a page fades the content out and dismisses.
 */
package com.renlavan.twbase.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.R;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.viewpager.DialogImageViewPager;

import java.util.ArrayList;
import java.util.List;

public class PreviewDialog extends Dialog {

	/**
	 * Start rectangle of the entry animation, in window pixels with the top shifted up by the
	 * status bar height; show() turns it into margins and onLoadComplate() into the move and
	 * scale.
	 */
	Rect rect;
	List<String> images;
	private int index;
	private ImageView ani_img;
	/**
	 * Set only by the bitmap constructor, which leaves images unset; when non-null it takes
	 * precedence over images in init(), show() and the adapter.
	 */
	private Bitmap bitmap;
	private DialogImageViewPager pager;
	private int widthPixels;
	private int heightPixels;


	public PreviewDialog(Context context, Rect rect, List<String> images,
			int index) {
		super(context, R.style.PreviewDialog);
		this.rect = rect;
		this.images = images;
		this.index = index;
		init();
	}

	public PreviewDialog(Context context, ImageView imageView, String url) {
		super(context, R.style.PreviewDialog);
		List<String> images = new ArrayList<String>();
		images.add(url);
		rect = measureSize(imageView);
		this.images = images;
		this.index =  0;
		init();
	}
	
	public PreviewDialog(Context context, ImageView imageView, Bitmap bitmap) {
		super(context, R.style.PreviewDialog);
		rect = measureSize(imageView);
		this.bitmap = bitmap;
		this.index = 0;
		init();
	}

	/**
	 * Fits a rectangle with the usable window's aspect ratio inside the view and centres it along
	 * the side that has room to spare. Example with a 1080×1980 display, a 60 px status bar
	 * (usable height 1920) and a 400×300 view at (100, 500): the view is relatively wider, so
	 * width = 300*1080/1920 = 168, top = 440, left = 100 + 116 = 216, right = 384, and bottom =
	 * 440 + 300 + 60 = 800, because bottom adds the status bar height back.
	 */
	private Rect measureSize(ImageView imageView) {
		int windowWidth = DisplayUtils.getOutMetrics(getContext()).widthPixels;
		int windowheight = DisplayUtils.getOutMetrics(getContext()).heightPixels - DisplayUtils.getStatusBarHeight(getContext());
		Rect rect = new Rect();
		int[] location = new int[2];
		imageView.getLocationInWindow(location);
		if (imageView.getWidth() * 1f / imageView.getHeight() > windowWidth * 1f / windowheight) {
			int width = imageView.getHeight() * windowWidth / windowheight;
			rect.top = location[1] - DisplayUtils.getStatusBarHeight(getContext());
			rect.left = (int) (location[0] + (imageView.getWidth() - width) * 1f / 2);
			rect.right = rect.left + width;
			rect.bottom = rect.top + imageView.getHeight() + DisplayUtils.getStatusBarHeight(getContext());
		} else {
			int height = imageView.getWidth() * windowheight / windowWidth;
			rect.left = location[0] ;
			rect.top = (int) (location[1] - DisplayUtils.getStatusBarHeight(getContext())
					+ (imageView.getHeight()  - height ) * 1f / 2);
			rect.right = rect.left + imageView.getWidth() ;
			rect.bottom = rect.top + height + DisplayUtils.getStatusBarHeight(getContext());
			
		}
		return rect;
	}

	/**
	 * Sizes the window to the full display in pixels, then gives the pager a page count of 1 in
	 * bitmap mode or images.size() otherwise and moves it to index; widthPixels and heightPixels
	 * are cached for the adapter's zoomBitmap calls.
	 */
	private void init() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = DisplayUtils.getOutMetrics(getContext()).widthPixels;
		lp.height = DisplayUtils.getOutMetrics(getContext()).heightPixels;
		getWindow().setAttributes(lp);
		setContentView(R.layout.dialog_preview);
		pager = (DialogImageViewPager) findViewById(R.id.pre_pager);
		MyPagerAdapter adapter = new MyPagerAdapter();
		if(this.bitmap != null) {
			pager.setViewPagerAdapter(adapter, 1);
		}else {
			pager.setViewPagerAdapter(adapter, images.size());
		}
		pager.setNowIndex(index);
		ani_img = (ImageView) findViewById(R.id.ani_img);
		
		widthPixels = DisplayUtils.getOutMetrics(getContext()).widthPixels;
		heightPixels = DisplayUtils.getOutMetrics(getContext()).heightPixels;
	}

	@Override
	public void show() {
		super.show();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ani_img.getLayoutParams();
		// Right and bottom margins are the screen size minus rect's far edges, so all four edges
		// of the overlay follow rect.
		layoutParams.setMargins(rect.left,
				rect.top,
				DisplayUtils.getOutMetrics(getContext()).widthPixels - rect.right,
				DisplayUtils.getOutMetrics(getContext()).heightPixels - rect.bottom);
		ani_img.setLayoutParams(layoutParams);
		
		if(bitmap != null) {
			ani_img.setImageBitmap(bitmap);
			// A bitmap animates at once. A URL waits for the loader, which starts the entry
			// animation whether the load succeeds or fails.
			onLoadComplate();
		}else {
			// Only the image at index is loaded for the overlay, so index must be a valid position
			// in images.
			ImageUtils.getLoader().displayImage(images.get(index), ani_img,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							onLoadComplate();
						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							onLoadComplate();
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}
					});
		}
		
	}

	/**
	 * The zoom is screen width over rect width plus one, and the translations move rect's centre
	 * to the horizontal screen centre and its top to (screen height - rect height) / 2, computed
	 * in integer division. With rect (216, 440, 384, 800) on 1080×1980: zoom = 1080 / 169 ≈ 6.39,
	 * translationX = 540 - 300 = 240, y = (1980 - 360) / 2 = 810, translationY = 810 - 440 = 370.
	 * The back layer fades from 0.2 to 1 over the same 300 ms.
	 */
	private void onLoadComplate() {
		float zoom = DisplayUtils.getOutMetrics(getContext()).widthPixels * 1.0f
				/ (rect.right - rect.left + 1);
		
		float y = (DisplayUtils.getOutMetrics(getContext()).heightPixels - (rect.bottom - rect.top)) / 2;
		ani_img.setVisibility(View.VISIBLE);
		ViewCompat
				.animate(ani_img)
				.translationX(DisplayUtils.getOutMetrics(getContext()).widthPixels / 2f
						- (rect.left + rect.right) / 2f)
				.translationY(
						y - rect.top)
				.scaleX(zoom).scaleY(zoom).setDuration(300)
				.setListener(new ViewPropertyAnimatorListener() {

					@Override
					public void onAnimationStart(View view) {

					}

					@Override
					public void onAnimationEnd(View view) {
						ani_img.setVisibility(View.GONE);
						pager.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationCancel(View view) {

					}
				}).start();
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.2f, 1);
		alphaAnimation.setDuration(300);
		findViewById(R.id.preview_back).setVisibility(View.VISIBLE);
		findViewById(R.id.preview_back).startAnimation(alphaAnimation);
	}

	/**
	 * Does not call super, so Back never dismisses at once; the dialog closes only when the fade
	 * in doEndAlphaAnimation ends.
	 */
	@Override
	public void onBackPressed() {
		doEndAlphaAnimation();
	}
	
	/**
	 * Fades R.id.content from opaque to transparent over 300 ms, hiding the overlay as the fade
	 * starts and dismissing the dialog when it ends; both Back and a single tap on a page lead
	 * here.
	 */
	private void doEndAlphaAnimation(){
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(300);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				ani_img.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				dismiss();
			}
		});
		findViewById(R.id.content).startAnimation(alphaAnimation);
	}

	private class MyPagerAdapter extends PagerAdapter {
		private long time = 0;

		@Override
		public int getCount() {
			// With more than one URL the count is Integer.MAX_VALUE so paging never runs out, and
			// instantiateItem wraps positions with position % images.size(); for 3 images,
			// position 7 shows images.get(1).
			return bitmap != null ?  1: images.size() == 1 ?  1: Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view .equals(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = View.inflate(getContext(), R.layout.item_image, null);
			final ImageView imageView = (ImageView) view.findViewById(R.id.ivPic);
			view.findViewById(R.id.ivDelete).setVisibility(View.GONE);
			// The ivPic view in item_image must be a ZoomImageView, or the cast below fails with
			// ClassCastException.
			imageView.setScaleType(ImageView.ScaleType.MATRIX);
			((ZoomImageView) imageView).setZivClick(new ZoomImageView.ZIVClick() {

				@Override
				public void onSingleClick() {
					doEndAlphaAnimation();
				}
			});
			if(bitmap != null) {
				imageView.setImageBitmap(bitmap);
				onComplete(imageView);
			}else {
				// A failed load leaves the page without onComplete, so its image is not rescaled.
				ImageUtils.getLoader().displayImage(images.get(position % images.size()), imageView, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						onComplete(imageView);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}
				});
			}
			container.addView(view, 0);
			return view;
		}
		
		private void onComplete(ImageView imageView) {
			// Needs a BitmapDrawable on the view and replaces it with a copy that zoomBitmap
			// scales to fit the cached screen size.
			imageView.setImageBitmap(zoomBitmap(((BitmapDrawable)imageView.getDrawable()).getBitmap(), widthPixels, heightPixels));
			((ZoomImageView)imageView).setPager(true);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/**
	 * Scales uniformly by the smaller of w/width and h/height, so the result fits inside w×h with
	 * its aspect ratio kept, and small images are enlarged too. A 2000×1000 bitmap for 1080×1920
	 * gives factors 0.54 and 1.92, so it becomes 1080×540. A null bitmap is returned as null.
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			Matrix matrix = new Matrix();
			float scaleWidht = ((float) w / width);
			float scaleHeight = ((float) h / height);
			if(scaleWidht < scaleHeight) {
				matrix.postScale(scaleWidht, scaleWidht);
			}else {
				matrix.postScale(scaleHeight, scaleHeight);
			}
			Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height,
					matrix, true);
			return newbmp;
		}else {
			return bitmap;
		}
	}
	
}
