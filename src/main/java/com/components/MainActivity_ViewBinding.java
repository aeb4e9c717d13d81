/*
 * Fills a MainActivity's view fields by looking up each id under a source view, and nulls them all
 * again on unbind. Each required lookup throws if its view is missing or has the wrong type, so a
 * layout change that drops or retypes one of these ids fails at bind time. One binding object
 * serves one target, and a second unbind throws.
 */
package com.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.android.agoo.huawei.R;

/**
 * Binds the main screen's view fields by id and clears them again on unbind.
 */
public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no source given, the activity's decor view is the root that gets searched, so the
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPagerSlideForbid.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mainTabLayout, "field 'mTabLayout'", MainTabLayout.class);
    target.tvVideoMsgHint = Utils.findRequiredViewAsType(source, R.id.tv_video_msg_hint, "field 'tvVideoMsgHint'", AppCompatTextView.class);
    target.tvNewsMsgHint = Utils.findRequiredViewAsType(source, R.id.tv_news_msg_hint, "field 'tvNewsMsgHint'", AppCompatTextView.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.layout_loading_panel, "field 'mLoadingView'");
    target.mIvFakeBg = Utils.findRequiredViewAsType(source, R.id.iv_fake_bg, "field 'mIvFakeBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as spent, so any repeated unbind reaches the throw
    // above instead of clearing fields twice.
    this.target = null;

    target.mViewPager = null;
    target.divider = null;
    target.mTabLayout = null;
    target.tvVideoMsgHint = null;
    target.tvNewsMsgHint = null;
    target.mLoadingView = null;
    target.mIvFakeBg = null;
  }
}
