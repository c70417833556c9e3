/*
 * Wires SopScanActivity's barcodeView field to the layout and routes iv_close clicks to its
 * onClick. The one-argument constructor searches from the window's decor view. unbind clears the
 * field and the close button's listener, and a second call throws.
 */
package com.mitaren.armeeting.activity.sop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class SopScanActivity_ViewBinding implements Unbinder {
  private SopScanActivity target;

  private View view7f0902b1;

  @UiThread
  public SopScanActivity_ViewBinding(SopScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SopScanActivity_ViewBinding(final SopScanActivity target, View source) {
    this.target = target;

    View view;
    // This throws if barcode_scanner is missing or is not a DecoratedBarcodeView.
    target.barcodeView = Utils.findRequiredViewAsType(source, R.id.barcode_scanner, "field 'barcodeView'", DecoratedBarcodeView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view7f0902b1 = view;
    // Rapid repeat taps on the close button are ignored before onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SopScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barcodeView = null;

    // Removing the listener ends the close button's reference to the activity.
    view7f0902b1.setOnClickListener(null);
    view7f0902b1 = null;
  }
}
