/*
 * Binds a MediaGalleryActivity's toolbar, caption text and media pager to its fields, with
 * required lookups that throw when an id is missing, and clears them again in unbind.
 */
package com.zb.sph.app.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zb.sph.app.views.HackyViewPager;
import com.zb.sph.zaobaochina.R;

public class MediaGalleryActivity_ViewBinding implements Unbinder {
  private MediaGalleryActivity target;

  public MediaGalleryActivity_ViewBinding(MediaGalleryActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarCaption = Utils.findRequiredViewAsType(source, R.id.toolbarCaption, "field 'mToolbarCaption'", TextView.class);
    target.mMediaViewPager = Utils.findRequiredViewAsType(source, R.id.mediaViewPager, "field 'mMediaViewPager'", HackyViewPager.class);
  }

  @Override
  public void unbind() {
    MediaGalleryActivity target = this.target;
    // Unbind works once; a cleared target means it already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarCaption = null;
    target.mMediaViewPager = null;
  }
}
