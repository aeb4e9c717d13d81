/*
 * Wires the dialog's cancel and yes views to onCloseClick and onSureClick through debouncing click
 * listeners. It keeps both views so unbind can detach the listeners and drop the reference to the
 * dialog.
 */
package com.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UnlockFunDialog_ViewBinding implements Unbinder {
  public UnlockFunDialog target;

  public View viewCancel;

  public View viewYes;

  @UiThread
  public UnlockFunDialog_ViewBinding(final UnlockFunDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description names the
    // method in the error.
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onCloseClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYes, "method 'onSureClick'");
    viewYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSureClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call fails here because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewYes.setOnClickListener(null);
    viewYes = null;
  }
}
