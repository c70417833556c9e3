/*
 * Connects FaultPDFActivity's four annotated view fields and its back-button handler to views
 * inside the activity window. The constructor looks up each id, checks its type, and writes it
 * into the matching field; tv_title goes into tvName. A debouncing listener on btn_back forwards
 * clicks to target.onClick. That button is kept in a field only so that unbind can detach its
 * listener. unbind clears the target reference first, then all four fields and the listener, and
 * throws IllegalStateException if it is called a second time.
 */
package com.mitaren.armeeting.flow.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;
import com.github.barteksc.pdfviewer.PDFView;

public class FaultPDFActivity_ViewBinding implements Unbinder {
  private FaultPDFActivity target;

  private View view7f090099;

  @UiThread
  public FaultPDFActivity_ViewBinding(FaultPDFActivity target) {
    // The decor view is the root, so any id in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaultPDFActivity_ViewBinding(final FaultPDFActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvName'", TextView.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.relLayout = Utils.findRequiredViewAsType(source, R.id.rel_lay, "field 'relLayout'", RelativeLayout.class);
    target.tvCallPhone = Utils.findRequiredViewAsType(source, R.id.tv_call_phone, "field 'tvCallPhone'", TextView.class);
    // The back button is looked up only for its click handler and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view7f090099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FaultPDFActivity target = this.target;
    // A null target means unbind already ran. After this, the activity's view fields are null and
    // any use of them will fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.pdfView = null;
    target.relLayout = null;
    target.tvCallPhone = null;

    view7f090099.setOnClickListener(null);
    view7f090099 = null;
  }
}
