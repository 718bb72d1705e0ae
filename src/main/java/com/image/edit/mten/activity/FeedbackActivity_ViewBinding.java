/*
 * Connects FeedbackActivity's three view fields to views found under the given source view, and
 * routes clicks on the submit button to onViewClick. A missing view or one of the wrong type makes
 * the find call fail and name the field or method in its message.
 */
package com.image.edit.mten.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.image.edit.mten.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.etphonenum = Utils.findRequiredViewAsType(source, R.id.etphonenum, "field 'etphonenum'", EditText.class);
    // DebouncingOnClickListener drops a second click that arrives right after the first, so a
    // quick double tap submits only once.
    Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v){
        target.onViewClick(v);
      }
    });
  }

  /**
   * Nothing is released here, so the bound fields keep their views.
   */
  @Override
  public void unbind() {
  }
}
