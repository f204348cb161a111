package com.selsadex.zb.list;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads list images off the UI thread through Glide (its memory cache; a recycled row's ImageView
 * shows only the image it last asked for).
 */
public class ImageLoader {
	private final Context context;

	public ImageLoader(Context context) {
		this.context = context;
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		Glide.with(context).load(url).into(imageView);
	}
}
