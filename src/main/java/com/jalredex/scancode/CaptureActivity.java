/*
 * Scans bar and QR codes from camera preview frames or from a chosen photo, and passes each code
 * it reads to the subclass's dealwithMessage. The camera opens once the preview surface exists,
 * either from onResume or from surfaceCreated. Frames are then requested one at a time through
 * CameraManager's one-shot callback. Each frame is decoded on the "decode" HandlerThread, and the
 * outcome is posted back to the main thread, which either asks for the next frame or stops the
 * preview and reports the result. onPause stops the preview and releases the camera; onDestroy
 * quits the decode thread and frees the beep tone.
 */
package com.jalredex.scancode;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.jalredex.scancode.camera.CameraManager;
import com.renlavan.xunbaozl.R;

import java.io.IOException;

/**
 * 扫一扫: reads bar and QR codes from the camera preview, or from a photo of the album, and hands
 * each result to dealwithMessage, which the app's screen decides on.
 */
public abstract class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback, View.OnClickListener {

	/**
	 * One reader is shared by camera frames and photos; decode resets it after every use.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();
	/**
	 * Bound to the thread that creates the activity, so decode results are handled back on the
	 * main thread.
	 */
	private final Handler mainHandler = new Handler();
	private HandlerThread decodeThread;
	private Handler decodeHandler;
	/**
	 * True from surfaceCreated until surfaceDestroyed. It lets onResume start the camera at once
	 * when the surface outlived a pause.
	 */
	private boolean hasSurface;
	/**
	 * Remembered across pauses, because closeDriver releases the camera and its flash mode with
	 * it; startCamera applies it again.
	 */
	private boolean torchOn;
	private ToneGenerator toneGenerator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init only builds the singleton on its first call, and every later CameraManager.get()
		// here depends on it.
		CameraManager.init(getApplication());
		setContentView(R.layout.activity_capture);
		findViewById(R.id.llPhoto).setOnClickListener(this);
		findViewById(R.id.llFlashLight).setOnClickListener(this);
		findViewById(R.id.backB).setOnClickListener(this);
		// Decoding runs on its own looper thread so the main thread is never blocked by a frame.
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper());
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		// An existing surface sends no new surfaceCreated, so the camera must be started here.
		if (hasSurface) {
			startCamera(holder);
		} else {
			// Otherwise startCamera runs from surfaceCreated.
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stopping first resets CameraManager's previewing flag. Without it, the next startPreview
		// would skip camera.startPreview on the newly opened camera.
		CameraManager.get().stopPreview();
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		// quit drops any decode tasks still queued.
		decodeThread.quit();
		if (toneGenerator != null) {
			toneGenerator.release();
		}
		super.onDestroy();
	}

	private void startCamera(SurfaceHolder holder) {
		try {
			// Camera.open throws RuntimeException when the camera is busy or missing, so both
			// kinds of failure end here with a toast.
			CameraManager.get().openDriver(holder);
		} catch (IOException | RuntimeException e) {
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
			// With no camera, no preview or frame requests follow; the photo and back buttons
			// still work.
			return;
		}
		CameraManager.get().startPreview();
		if (torchOn) {
			CameraManager.get().setTorch(true);
		}
		// Only the first frame is requested here. Each later one is requested after a frame fails
		// to decode, so at most one frame is being decoded at a time.
		CameraManager.get().requestPreviewFrame(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guards against opening the camera twice if the callback repeats.
		if (!hasSurface) {
			hasSurface = true;
			startCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/** A preview frame: decoded off the main thread; a frame with no code asks for the next one. */
	@Override
	public void onPreviewFrame(final byte[] data, Camera camera) {
		// The size is read on the callback thread before posting, because the frame's byte layout
		// depends on it.
		final Camera.Size size = camera.getParameters().getPreviewSize();
		decodeHandler.post(new Runnable() {
			@Override
			public void run() {
				// The whole frame is searched (crop 0,0 to width,height), not only the framing
				// square, and the image is not mirrored (false).
				final Result result = decode(new PlanarYUVLuminanceSource(data, size.width, size.height,
						0, 0, size.width, size.height, false));
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (result == null) {
							// Runs on the main thread. If the preview was stopped meanwhile, for
							// example by a pause, requestPreviewFrame does nothing and scanning
							// ends.
							CameraManager.get().requestPreviewFrame(CaptureActivity.this);
						} else {
							// Stops scanning so the same code is not reported again;
							// seedFailedMessage or the subclass restarts it.
							CameraManager.get().stopPreview();
							dealwithMessage(result, true);
						}
					}
				});
			}
		});
	}

	private Result decode(LuminanceSource source) {
		try {
			return reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (NotFoundException e) {
			// A frame or photo without a readable code gives null, which callers treat as "try
			// again" or as failure.
			return null;
		} finally {
			// Runs on success and failure alike, so no state carries over to the next image.
			reader.reset();
		}
	}

	/** Reads the code in the photo at photoPath; a photo without one gets the failure message. */
	protected void dealSelectedPhoto(String photoPath) {
		// A null path or a file BitmapFactory cannot read leaves bitmap null, which ends in
		// seedFailedMessage.
		Bitmap bitmap = photoPath == null ? null : BitmapFactory.decodeFile(photoPath);
		Result result = null;
		if (bitmap != null) {
			int width = bitmap.getWidth(), height = bitmap.getHeight();
			// One int per pixel; for example, a 1000x1000 photo needs 1,000,000 ints.
			int[] pixels = new int[width * height];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			result = decode(new RGBLuminanceSource(width, height, pixels));
		}
		if (result == null) {
			seedFailedMessage();
		} else {
			dealwithMessage(result, false);
		}
	}

	/** Tells the user nothing could be read and goes on scanning. */
	protected void seedFailedMessage() {
		Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
		// Restarts the preview stopped after a camera hit, then asks for a frame;
		// requestPreviewFrame has no effect unless previewing.
		CameraManager.get().startPreview();
		CameraManager.get().requestPreviewFrame(this);
	}

	protected void playBeepSoundAndVibrate() {
		// Created on the first beep and kept until onDestroy releases it.
		if (toneGenerator == null) {
			toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
		}
		toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
		((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200L);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.llPhoto) {
			toImageCheckActivity();
		} else if (id == R.id.llFlashLight) {
			// The flag also drives the icon's selected state and is reapplied when the camera
			// reopens.
			torchOn = !torchOn;
			CameraManager.get().setTorch(torchOn);
			findViewById(R.id.ivFlashLight).setSelected(torchOn);
		} else if (id == R.id.backB) {
			finish();
		}
	}

	/** What was read: playBeeSound is true for a code read by the camera. */
	protected abstract void dealwithMessage(Result result, boolean playBeeSound);

	/** Opens the album to pick a photo with a code; the pick comes back to onActivityResult. */
	protected abstract void toImageCheckActivity();
}
