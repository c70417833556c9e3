/*
 * Binds a DeviceScanActivity to its layout. The constructor finds the required barcode scanner
 * view and close button under a root view, stores the scanner in the activity's field, and sends
 * close-button taps to the activity's onClick through a debouncing listener. unbind reverses all
 * of this and may run only once.
 */
package com.mitaren.armeeting.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class DeviceScanActivity_ViewBinding implements Unbinder {
  private DeviceScanActivity target;

  /**
   * The close button is kept only so unbind can detach its listener.
   */
  private View ivCloseView;

  public DeviceScanActivity_ViewBinding(DeviceScanActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceScanActivity_ViewBinding(final DeviceScanActivity target, View source) {
    this.target = target;

    target.barcodeView = Utils.findRequiredViewAsType(source, R.id.barcode_scanner, "field 'barcodeView'", DecoratedBarcodeView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceScanActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barcodeView = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
