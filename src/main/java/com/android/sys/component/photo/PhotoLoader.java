/*
 * Reads image paths from the MediaStore, groups them by parent folder name and can flatten the
 * groups again sorted newest first. It also decodes downsampled thumbnails on an AsyncTask that
 * hands each result to an ImageLoadCallback on the main thread. queryImagePaths feeds
 * groupByFolder, and both run on the calling thread.
 */
package com.android.sys.component.photo;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class PhotoLoader {
	private Context context;

	public PhotoLoader(Context context) {
		this.context = context;
	}

	/**
	 * 从系统相册中获取图片
	 */
	public ArrayList<String> queryImagePaths() {
		// The pick intent is built only for its data URI, the external images content URI; no
		// activity is started.
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		Uri uri = intent.getData();
		ArrayList<String> paths = new ArrayList<String>();
		// 设置查询列
		String[] projection = { MediaStore.Images.Media.DATA };
		// The query has no selection and no sort order, so every external image row comes back in
		// the provider's order; column 0 is the file path.
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		while (cursor.moveToNext()) {
			String imgPath = cursor.getString(0);
			File imgFile = new File(imgPath);
			paths.add(imgFile.getAbsolutePath());
		}
		cursor.close();
		return paths;
	}

	/**
	 * 按文件夹分类
	 */
	public List<FileTraversal> groupByFolder() {
		List<FileTraversal> folders = new ArrayList<FileTraversal>();
		// 图片路径
		List<String> imagePaths = queryImagePaths();

		// 所有图片所在的文件夹名称
		List<String> folderNames = new ArrayList<String>();

		if (imagePaths != null) {
			String[] names = null;

			// The TreeSet drops duplicate names and keeps them in natural String order, so folders
			// come out sorted by name, case-sensitive.
			Set<String> set = new TreeSet<String>();
			for (int i = 0; i < imagePaths.size(); i++) {
				// 获取图片的所在文件夹名
				String folderName = this.getFolderName(imagePaths.get(i));
				folderNames.add(folderName);
			}

			// 获取所有图片所在的文件夹名称的一个set
			for (int i = 0; i < folderNames.size(); i++) {
				set.add(folderNames.get(i));
			}

			// 排序
			names = set.toArray(new String[]{});

			// 将文件夹名放入到列表中保存
			String name = null;
			for (int i = 0; i < names.length; i++) {
				name = names[i];
				FileTraversal folder = new FileTraversal();
				folder.folderName = name;
				folders.add(folder);
			}

			// 将图片路径添加到对应的FileTraversal中
			for (int i = 0; i < folders.size(); i++) {
				// Each folder scans every path again, which means folders times images
				// comparisons. Grouping uses only the last directory name, so /a/Camera/x.jpg and
				// /b/Camera/y.jpg land in one Camera group.
				for (int j = 0; j < imagePaths.size(); j++) {
					if (folders.get(i).folderName.equals(this.getFolderName(imagePaths.get(j)))) {
						folders.get(i).imagePaths.add(imagePaths.get(j));
					}
				}
			}
		}
		return folders;
	}

	/**
	 * 从文件路径中获取文件夹名
	 */
	public String getFolderName(String imagePath) {
		// For example, /storage/emulated/0/DCIM/Camera/IMG_1.jpg gives Camera. A path without a
		// slash has one segment, so the index becomes -1 and the call throws.
		String[] split = imagePath.split("/");
		return split != null ? split[split.length - 2] : null;
	}

	/**
	 * 缩放图片
	 */
	public Bitmap decodeSampledBitmap(Uri uri, int width, int height) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		int sampleSize = 1;

		// The first pass reads only the size. The stream is closed and reopened for the real
		// decode because the first read has used it up.
		options.inJustDecodeBounds = true;
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			BitmapFactory.decodeStream(in, null, options);
		}

		// Ratios are rounded up. For example, 4000 by 3000 against 200 by 200 gives 20 and 15, and
		// the larger, 20, is used. If either ratio is 1 or less, as 300 by 150 giving 2 and 1, the
		// image is decoded at full size. BitmapFactory may round the sample size down to a power
		// of two.
		int scaleX = (int) Math.ceil((float) options.outWidth / (float) width);
		int scaleY = (int) Math.ceil((float) options.outHeight / (float) height);

		if (scaleX > 1 && scaleY > 1) {
			if (scaleX > scaleY) {
				sampleSize = scaleX;
			} else {
				sampleSize = scaleY;
			}
		}

		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			return BitmapFactory.decodeStream(in, null, options);
		}
	}

	public void loadThumbnail(ImageView view, ImageLoadCallback callback, String... uris) {
		ThumbnailTask task = new ThumbnailTask(view, callback);
		task.execute(uris);
	}

	/**
	 * Flattens all groups and orders the paths newest first by File.lastModified, which is read
	 * again on each comparison; a missing file reads as 0 and sorts last. Equal times compare as
	 * 0, and Collections.sort is stable, so those paths keep their group order.
	 */
	public List<String> sortByModified(List<FileTraversal> albums) {
		List<String> result = new ArrayList<String>();
		for (int i = 0; i < albums.size(); i++) {
			result.addAll(albums.get(i).imagePaths);
		}
		Collections.sort(result, new Comparator<Object>() {
			@Override
			public int compare(Object obj1, Object obj2) {
				return compareByModified((String) obj1, (String) obj2);
			}

			public int compareByModified(String path1, String path2) {
				File file1 = new File(path1);
				File file2 = new File(path2);
				return file2.lastModified() == file1.lastModified() ? 0
						: file2.lastModified() > file1.lastModified() ? 1 : -1;
			}
		});
		return result;
	}

	public class ThumbnailTask extends AsyncTask<String, Integer, Bitmap> {
		ImageLoadCallback callback;
		ImageView imageView;

		ThumbnailTask(ImageView view, ImageLoadCallback callback) {
			this.imageView = view;
			this.callback = callback;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			return loadBitmap(params);
		}

		/**
		 * Decodes each path in turn and returns only the last bitmap. An IOException stops the
		 * loop and returns the last bitmap decoded before it, or null.
		 */
		protected Bitmap loadBitmap(String... uris) {
			Bitmap bm = null;
			if (uris != null) {
				try {
					for (int i = 0; i < uris.length; i++) {
						bm = decodeSampledBitmap(Uri.fromFile(new File(uris[i])), 200, 200);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return bm;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			showBitmap(result);
		}

		/**
		 * Runs on the main thread. A null result skips the callback, so the view keeps whatever it
		 * already showed.
		 */
		protected void showBitmap(Bitmap result) {
			super.onPostExecute(result);
			if (result != null) {
				callback.onImageLoaded(this.imageView, result);
			}
		}
	}
}
