/*
 * Connects a ShareContentViewHolder to the views of its item layout and disconnects it again. The
 * constructor finds the text, image and bottom views by id in the source view and stores them in
 * the holder's public fields. unbind nulls those fields and its own target, so the binding can be
 * cleared only once.
 */
package com.weather.app.main.home.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.weather.app.R;

import butterknife.internal.Utils;

public class ShareContentViewHolder_ViewBinding implements Unbinder {
  public ShareContentViewHolder target;

  @UiThread
  public ShareContentViewHolder_ViewBinding(ShareContentViewHolder target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.ivRight = null;
    target.viewBottom = null;
  }
}
