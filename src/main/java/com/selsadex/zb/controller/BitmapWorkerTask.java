package com.selsadex.zb.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

/**
 * Loads a header image from its URL off the UI thread into the ImageView; a portrait image is
 * shown whole, a landscape one fills the view.
 */
public class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {
	private final WeakReference<ImageView> imageViewReference;
	private boolean portraitImage = false;

	public BitmapWorkerTask(ImageView imageView, Context context) {
		imageViewReference = new WeakReference<ImageView>(imageView);
	}

	public void setPortraitImage(boolean portraitImage) {
		this.portraitImage = portraitImage;
	}

	protected Bitmap doInBackground(String... params) {
		try (InputStream in = new URL(params[0]).openStream()) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		}
	}

	protected void onPostExecute(Bitmap bitmap) {
		ImageView imageView = imageViewReference.get();
		if (bitmap != null && imageView != null) {
			imageView.setScaleType(portraitImage ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
			imageView.setImageBitmap(bitmap);
		}
	}
}
