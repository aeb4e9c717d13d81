/*
 * Fills each view field of LuckActivity by looking up its id in a source view and casting it to
 * the declared type, and unbind clears them again. The one-argument constructor uses the activity
 * window's decor view as the source, so the activity's layout must already be set when it runs.
 */
package com.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LuckActivity_ViewBinding implements Unbinder {
  public LuckActivity target;

  @UiThread
  public LuckActivity_ViewBinding(LuckActivity target) {
    // The decor view is the root of the whole window hierarchy, which contains the inflated
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup through ButterKnife's Utils throws an exception naming the quoted field if the id
   * is absent from source or the view has another type. A layout change therefore surfaces here
   * rather than as a null field later.
   */
  @UiThread
  public LuckActivity_ViewBinding(LuckActivity target, View source) {
    this.target = target;

    // statusBarView is declared as a plain View, so it needs no cast and uses the untyped lookup.
    target.statusBarView = Utils.findRequiredView(source, R.id.view_tool_bar_status, "field 'statusBarView'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", FontTextView.class);
    target.ivBackHome = Utils.findRequiredViewAsType(source, R.id.iv_back_home, "field 'ivBackHome'", ImageView.class);
    target.ivLuckColor = Utils.findRequiredViewAsType(source, R.id.iv_luck_color, "field 'ivLuckColor'", ImageView.class);
    target.tvColorVal = Utils.findRequiredViewAsType(source, R.id.tv_color_val, "field 'tvColorVal'", FontTextView.class);
    target.llLuckyColor = Utils.findRequiredViewAsType(source, R.id.ll_lucky_color, "field 'llLuckyColor'", LinearLayout.class);
    target.ivLuckNumber = Utils.findRequiredViewAsType(source, R.id.iv_luck_number, "field 'ivLuckNumber'", ImageView.class);
    target.tvHashtag = Utils.findRequiredViewAsType(source, R.id.tv_hashtag, "field 'tvHashtag'", FontTextView.class);
    target.tvNumberVal = Utils.findRequiredViewAsType(source, R.id.tv_number_val, "field 'tvNumberVal'", FontTextView.class);
    target.llLuckyNumber = Utils.findRequiredViewAsType(source, R.id.ll_lucky_number, "field 'llLuckyNumber'", LinearLayout.class);
    target.luckyBallView = Utils.findRequiredViewAsType(source, R.id.luckBall, "field 'luckyBallView'", LuckyBallView.class);
    target.maskView = Utils.findRequiredViewAsType(source, R.id.mask, "field 'maskView'", MaskView.class);
    target.rlLuckyCard = Utils.findRequiredViewAsType(source, R.id.rl_lucky_card, "field 'rlLuckyCard'", RelativeLayout.class);
    target.tvLuckyNumberTitle = Utils.findRequiredViewAsType(source, R.id.tv_lucky_number_title, "field 'tvLuckyNumberTitle'", FontTextView.class);
    target.tvLuckyColorTitle = Utils.findRequiredViewAsType(source, R.id.tv_lucky_color_title, "field 'tvLuckyColorTitle'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is detached before its fields are nulled, so a second call hits the check and
    // throws instead of clearing twice. Afterwards the activity's view fields are null and must
    // not be used.
    LuckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivBackHome = null;
    target.ivLuckColor = null;
    target.tvColorVal = null;
    target.llLuckyColor = null;
    target.ivLuckNumber = null;
    target.tvHashtag = null;
    target.tvNumberVal = null;
    target.llLuckyNumber = null;
    target.luckyBallView = null;
    target.maskView = null;
    target.rlLuckyCard = null;
    target.tvLuckyNumberTitle = null;
    target.tvLuckyColorTitle = null;
  }
}
