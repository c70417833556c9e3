/*
 * Connects the scan activity to its layout. The constructor assigns the barcode view and sends
 * close-icon clicks to onClick through a debouncing listener. unbind clears both and may run only
 * once.
 */
package com.mitaren.armeeting.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  private View closeView;

  public ScanActivity_ViewBinding(ScanActivity target) {
    // The decor view is the root for the id lookups below.
    this(target, target.getWindow().getDecorView());
  }

  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    target.barcodeView = Utils.findRequiredViewAsType(source, R.id.barcode_scanner, "field 'barcodeView'", DecoratedBarcodeView.class);
    // A layout without iv_close makes this lookup throw.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barcodeView = null;

    // Removing the listener stops the close view from keeping the activity reachable.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
