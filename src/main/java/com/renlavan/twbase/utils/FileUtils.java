/*
 * Manages the app's files under external storage, or under the filesystem root when storage is not
 * mounted. The home data and the home menu are cached as Java-serialized files, written at most
 * once a day using timestamps kept in SharePerferenceHelper. They are read back on an AsyncTask
 * through openCacheInputStream, which filters classes. Other methods build paths for images, video
 * and recordings and create folders as needed, save bitmaps as JPEG, download files with OkHttp
 * while reporting to a FileDownLoadListener, and read assets. getImageUri and getExistImageUri
 * store their result in static fields that getLastUri and getLastPath return.
 */
package com.renlavan.twbase.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.renlavan.twbase.bean.FeatureBuild;
import com.renlavan.twbase.bean.IndexMenu;
import com.renlavan.twbase.interfac.MethodCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileUtils {
	private static final String ROOT = "xunbaozl";
	private static final String JPG_SUFFIX = ".jpg";
	private static final String IMAGE_TYPE = "image";
	/**
	 * Set by both getImageUri and getExistImageUri; lastPath is set only by getImageUri.
	 */
	private static Uri lastUri;
	private static String lastPath;
	
	/**
	 * Preference keys that hold the time in milliseconds of the last cache write.
	 */
	private static String homeDataTime="home_data_time";
	private static String homeMenuTime="home_menu_time";
	
	/**
	 * Reads home.data off the main thread. The callback runs in onPostExecute with the object, or
	 * with null when the file is missing, unreadable, rejected by the class filter, or not a
	 * FeatureBuild, because the ClassCastException is caught as well.
	 */
	public static void getHomeData(MethodCallBack<FeatureBuild> callBack){
		new AsyncTask<Object, Object, FeatureBuild>(){
			@Override
			protected FeatureBuild doInBackground(Object... params) {
				FeatureBuild featureBuild = null;
				try {
					// The path comes from getXunbaoFile, which creates the folder if it does not
					// exist.
					ObjectInputStream in = openCacheInputStream(FileUtils.getXunbaoFile().append("home.data").toString());
					try {
						featureBuild = (FeatureBuild) in.readObject();
					} finally {
						// The inner finally closes the stream even when readObject throws; the
						// outer catch turns any failure into a null result.
						in.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				return featureBuild;
			}
			
			@Override
			protected void onPostExecute(FeatureBuild result) {
				super.onPostExecute(result);
				if(callBack!=null)
					callBack.callback(result);
			}
			
		}.execute();
		
		
	}
	
	/**
	 * Only lets classes named under java.* or com.renlavan.* be deserialized; anything else throws
	 * InvalidClassException, which the readers turn into a null result. Leading '[' marks array
	 * dimensions. For example, "[[Ljava.lang.String;" gives dims 2 and base "java.lang.String".
	 * Primitive arrays such as "[I" have a one-character base and are accepted.
	 */
	private static ObjectInputStream openCacheInputStream(String path) throws IOException {
		return new ObjectInputStream(new FileInputStream(path)) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				int dims = 0;
				while (dims < name.length() && name.charAt(dims) == '[') {
					dims++;
				}
				String base = name.substring(dims);
				if (dims > 0 && base.length() == 1) {
					return super.resolveClass(desc);
				}
				// Object array names have the form "[L<class>;", so the wrapper is stripped before
				// the prefix check. Non-array names are checked as they are.
				if (dims > 0 && base.startsWith("L") && base.endsWith(";")) {
					base = base.substring(1, base.length() - 1);
				}
				if (!base.startsWith("java.") && !base.startsWith("com.renlavan.")) {
					throw new InvalidClassException(name, "unexpected class in cache file");
				}
				return super.resolveClass(desc);
			}
		};
	}
	
	public static void saveHomeData(Serializable fb){
		Long now=new Date().getTime();
		Long oldTime=SharePerferenceHelper.getLong(homeDataTime);
		// 时间单位为毫秒，一天保存一次
		if(now-oldTime>=1000L*3600*24){
			// The timestamp is saved before the write, so a failed write still blocks another
			// attempt for 24 hours (86,400,000 ms). The write itself runs on the calling thread.
			SharePerferenceHelper.saveLong(homeDataTime, now);
			try {
				ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(FileUtils.getXunbaoFile().append("home.data").toString()));
				try {
					out.writeObject(fb);
				} finally {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Works like getHomeData but for home_menu.data. The cast to a list is unchecked, so the
	 * element types are not verified when the file is read.
	 */
	public static void getHomeMenuData(MethodCallBack<List<IndexMenu>> callBack){
		new AsyncTask<Object, Object, List<IndexMenu>>(){
			
			@Override
			protected List<IndexMenu> doInBackground(Object... params) {
				List<IndexMenu> result = null;
				try {
					ObjectInputStream in = openCacheInputStream(FileUtils.getXunbaoFile().append("home_menu.data").toString());
					try {
						result = (List<IndexMenu>) in.readObject();
					} finally {
						in.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}
			@Override
			protected void onPostExecute(List<IndexMenu> result) {
				super.onPostExecute(result);
				if(callBack!=null)
					callBack.callback(result);
			}
		}.execute();
		
		
	}
	
	/**
	 * The write runs in a background task, and the callback then receives null. When less than a
	 * day has passed since the last save, neither the write nor the callback happens.
	 */
	public static void saveHomeMenu(List<IndexMenu> list,final MethodCallBack callBack){
		Long now=new Date().getTime();
		Long oldTime=SharePerferenceHelper.getLong(homeMenuTime);
		// 时间单位为毫秒，一天保存一次
		if(now-oldTime>=1000L*3600*24){
			// Saved before the task starts, so a failed background write still counts as the day's
			// save.
			SharePerferenceHelper.saveLong(homeMenuTime, now);
			new AsyncTask<List<IndexMenu>, Object, Object>(){
				@Override
				protected Object doInBackground(List<IndexMenu>... params) {
					try {
						ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(FileUtils.getXunbaoFile().append("home_menu.data").toString()));
						try {
							out.writeObject(params[0]);
						} finally {
							out.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					return null;
				}
				@Override
				protected void onPostExecute(Object result) {
					super.onPostExecute(result);
					if(callBack!=null)
						callBack.callback(result);
				}
			}.execute(list);
			
		}
	}

	/**
	 * Writes the bitmap as quality-100 JPEG to a UUID-named file in the image folder. It returns
	 * the path even when createNewFile reports that the file already exists and nothing was
	 * written, and returns null on IOException.
	 */
	public static String saveImage(Bitmap bmp) {
		String fileName = UUID.randomUUID().toString();
		String filePath = getFolderPath(IMAGE_TYPE).append(fileName).append(JPG_SUFFIX).toString();

		File file = new File(filePath);
		// The file is removed when the VM exits normally, so the saved image lasts only for the
		// running process.
		file.deleteOnExit();
		try {
			if (file.createNewFile()) {
				FileOutputStream out = new FileOutputStream(file);
				try {
					bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
				} finally {
					out.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// The bitmap is recycled on every path, so the caller must not use it afterwards.
			bmp.recycle();
		}
		return filePath;
	}
	/**
	 * Only builds a time-stamped name in the image folder; no file is created.
	 */
	public static String getNewImageSavePath() {
		StringBuilder sBuilder = getFolderPath(IMAGE_TYPE);	
		String filename = "image_"+new Date().getTime()+".png";		
        sBuilder.append(filename);		
        String filepath=sBuilder.toString();
        return filepath;
	}	
	
	public static String savebitmap(Bitmap bmp){
		String filepath = getNewImageSavePath();
		return saveImage(bmp, filepath);
	}
	
	/**
	 * Deletes any existing file first so that createNewFile can succeed. Unlike the one-argument
	 * saveImage, it leaves the bitmap unrecycled. It returns the path on success and null on
	 * IOException.
	 */
	public static String saveImage(Bitmap bmp,String filepath) {			

		File file = new File(filepath); 
		
		if (file.exists()){
			file.delete();
		}
		try
		{		
			if (file != null && file.createNewFile()) {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } finally {
                    out.close();
                }
            }
		}catch (IOException e) {
			e.printStackTrace();
			return null;
		} 
		
		return filepath;
	}
	
	public static String saveImageToXunbaozl(Context context, Bitmap bitmap){
		// A single builder is reused, so the saved file, the media-scan Uri and the returned path
		// all name the same file.
		StringBuilder sBuilder = FileUtils.getXunbaoFile();
		sBuilder.append(System.currentTimeMillis()).append(".jpg");
		FileUtils.saveImage(bitmap, sBuilder.toString());
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+ sBuilder.toString()));
		// Asks the media scanner to index the new file so that it appears in gallery apps.
		context.sendBroadcast(intent);
		return sBuilder.toString();
	}
	

	/**
	 * Builds the storage root, then "/", the type and a trailing "/", and creates the directories.
	 * For example, type "a" gives "<root>/a/". When storage is not mounted, the path starts at the
	 * filesystem root.
	 */
	public static StringBuilder getRootFolderPath(String type) {
		StringBuilder sBuilder = new StringBuilder();

		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sBuilder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
		}
		sBuilder.append("/").append(type);
		File file = new File(sBuilder.toString());
		if (!file.exists()) {
			if (!file.mkdirs()) {
				// If the directories cannot be created, callers get "/" and append their file
				// names directly to it.
				return new StringBuilder("/");
			}
		}
		sBuilder.append("/");
		return sBuilder;
	}

	/**
	 * 获取指定类型对应的文件夹路径
	 * 
	 * @param type
	 * @return
	 */
	public static StringBuilder getFolderPath(String type) {
		StringBuilder sBuilder = new StringBuilder();

		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sBuilder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
		}
		// Same scheme as getRootFolderPath, but with ROOT inserted, so "image" gives "<root>/" +
		// ROOT + "/image/".
		sBuilder.append("/").append(ROOT).append("/").append(type);
		File file = new File(sBuilder.toString());
		if (!file.exists()) {
			if (!file.mkdirs()) {
				return new StringBuilder("/");
			}
		}
		sBuilder.append("/");
		return sBuilder;
	}

	// 获取照片保存的路径，并返回Uri对象
	public static Uri getImageUri() {
		String filepath = "" + System.currentTimeMillis();
		lastPath = getXunbaoFile().append(filepath).append(JPG_SUFFIX).toString();
		lastUri = Uri.parse(getXunbaoFile().append(filepath).append(JPG_SUFFIX).insert(0, "file://").toString());
		return lastUri;
	}

	public static Uri getExistImageUri() {
		// An empty file is created so that the Uri points to an existing file. This lastUri is the
		// plain path with no scheme, and lastPath is left unchanged.
		String uid = UUID.randomUUID().toString();
		String filePath = getFolderPath(IMAGE_TYPE).append(uid).append(JPG_SUFFIX).toString();
		File imageFile = new File(filePath);
		if (!imageFile.exists()) {
			try {
				imageFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		lastUri = Uri.parse(filePath);
		return lastUri;
	}

	/**
	 * Null until getImageUri or getExistImageUri has run.
	 */
	public static Uri getLastUri() {
		return lastUri;
	}
	
	/**
	 * Null until getImageUri has run.
	 */
	public static String getLastPath() {
		return lastPath;
	}

	/**
	 * 创建临时文件,用于存储拍照图片
	 * 
	 * @param context
	 * @return
	 */
	public static File createTmpFile(Context context) {

		// 判断SD卡是否存在
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// The file is only named, not created. Names have one-second resolution, so two calls
			// in the same second return the same file.
			File pictureFileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
			String date = dateFormat.format(new Date());
			String photoFileName = "multi_image_" + date;
			File pictureFile = new File(pictureFileDir, photoFileName + ".jpg");
			return pictureFile;
		} else {
			// Falls back to the app's cache directory when external storage is not mounted.
			File cacheDir = context.getCacheDir();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
			String date = dateFormat.format(new Date());
			String photoFileName = "multi_image_" + date;
			File pictureFile = new File(cacheDir, photoFileName + ".jpg");
			return pictureFile;
		}
	}

	/**
	 * Matching ignores case because getFileType lowercases the extension. For example, "a/B.JPG"
	 * gives "jpg" and true, while a name with no dot gives "" and false.
	 */
	public static boolean judgeIsImage(String filePath) {
		String fileType = getFileType(filePath);
		if (fileType != null) {
			if (fileType.equals("jpg") || fileType.equals("gif") || fileType.equals("png") || fileType.equals("jpeg")
					|| fileType.equals("bmp") || fileType.equals("wbmp") || fileType.equals("ico")
					|| fileType.equals("jpe")) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	public static String getFileType(String fileName) {
		String type = "";
		if (fileName != null) {
			// Uses the last dot in the whole path, so "x.tar.gz" gives "gz", and "dir.v1/file"
			// gives "v1/file".
			int typeIndex = fileName.lastIndexOf(".");
			if (typeIndex != -1) {
				type = fileName.substring(typeIndex + 1).toLowerCase();
			}
		}
		return type;
	}

	public static StringBuilder getXunbaoFile() {
		// A nested folder inside ROOT, built by getRootFolderPath with a trailing "/".
		return getRootFolderPath("xunbaozl/寻宝之旅");
	}
	
	public static String getXunbaoPhotoPath(){
		String folderPath = getXunbaoFile().toString();
		// Strips the trailing "/"; if getRootFolderPath falls back to "/", the result is an empty
		// string.
		return folderPath.substring(0,folderPath.length()-1);
	}

	public static String getXunbaoTimeJpgFile() {
		StringBuilder sb = getXunbaoFile();
		sb.append(System.currentTimeMillis()).append(".jpg");
		return sb.toString();
	}

	public static String getNewVideoPath() {
		StringBuilder sb = getXunbaoFile();
		sb.append("video_").append(System.currentTimeMillis()).append(".mp4");
		return sb.toString();
	}

	public static String getRecorderPath() {
		// Copies the builder, then appends "Recorder" with no trailing slash or extension.
		return new StringBuilder(getXunbaoFile()).append("Recorder").toString();
	}
	
	
	/**
	 * Lists the files in the same directory whose names start with the given file's name,
	 * including the file itself if it exists. A bare name with no parent, or a directory that
	 * cannot be listed, leaves parent or files null, and the method throws NullPointerException.
	 */
	public static List<String> findAllFileWithRootName(final String fileName) {
		File file = new File(fileName);
		final String startFileName = file.getName();
		File parent = file.getParentFile();
		File [] files = parent.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				return !StringUtils.isEmpty(filename) && filename.startsWith(startFileName);
			}
		});
		List<String> filepaths = new ArrayList<String>();
		for(File f : files) {
			filepaths.add(f.getAbsolutePath());
		}
		return filepaths;
	}
	
	/**
	 * A null or empty list does nothing. Individual delete results are not checked.
	 */
	public static void deleteAllFiles(List<String> filepaths) {
		try {
			if(filepaths != null && filepaths.size() > 0) {
				for(String f : filepaths) {
					File file= new File(f);
					file.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public static String getNewImagePath() {
        StringBuilder sBuilder = getXunbaoFile();
        sBuilder.append(System.currentTimeMillis()).append(".jpg");
        String filepath=sBuilder.toString();
        return filepath;
    }
    
    /**
     * Returns at once, with no callback, when url or path is empty. The request runs on OkHttp's
     * background thread, so every listener call arrives there and not on the main thread. Each
     * call creates a new client.
     */
    public static void downloadFile(String url, final String path, final FileDownLoadListener listener) {
        Log.d("FileDown", "downloadFile() called with: " + "url = [" + url + "], path = [" + path + "], listener = [" + listener + "]");
        if (StringUtils.isEmpty(url)||StringUtils.isEmpty(path)) {
            return;
        }
        final Request request = new Request.Builder().url(url).build();
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("h_bl", "onFailure");
                if(listener!=null){
                    listener.onError("下载失败.");
                }
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {

                    is = response.body().byteStream();
                    // The body stream is opened before the status check. A non-success status
                    // reports an error and returns, and finally still closes the stream.
                    if (!response.isSuccessful()) {
                        if (listener != null) {
                            listener.onError("下载失败.");
                        }
                        return;
                    }
                    // contentLength is -1 when the server does not send a length; the progress
                    // figures are then negative.
                    final long total = response.body().contentLength();

                    File file = new File(path);
                    if (file.exists()) {
                        // Any existing file at the path is deleted, so the download replaces it.
                        file.delete();
                    }
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Uses float division: 1024 bytes of 4096 gives 25. With 2048-byte reads,
                        // a 4096-byte file reports 50 and then 100.
                        int progress = (int) (sum * 1.0f / total * 100);
                        Log.d("h_bl", "progress=" + progress);
                        // 下载中
                        if (listener != null) {
                            listener.onProgress(progress, total);
                        }
                    }

                    fos.flush();
                    Log.d("FileDown","文件下载成功");
                    // 下载完成
                    if (listener != null) {
                        listener.onSuccess(path);
                    }

                } catch (Exception e) {
                    // Any exception during the copy, including a missing body, reports the same
                    // error message.
                    Log.d("FileDown","文件下载失败");
                    if(listener!=null){
                        listener.onError("下载失败.");
                    }
                } finally {
                    // Each stream is closed on its own, so a failure closing one still lets the
                    // other close; close errors are ignored.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * Reads a text file from assets as UTF-8; null when it cannot be read.
     */
    public static String readAssets(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            // Collects the whole asset in memory first.
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Decodes only after all bytes have been read, so a multibyte character split across
            // two buffers is not broken.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
