/*
 * Connects the digital-instance scanner to its layout: the constructor finds the scanner view and
 * routes close-button clicks through a debouncing listener to onClick, and unbind clears the field
 * and the listener.
 */
package com.mitaren.armeeting.flow.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class DigitalInstanceScanActivity_ViewBinding implements Unbinder {
  private DigitalInstanceScanActivity target;

  private View ivCloseView;

  public DigitalInstanceScanActivity_ViewBinding(DigitalInstanceScanActivity target) {
    // Looks views up from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DigitalInstanceScanActivity_ViewBinding(final DigitalInstanceScanActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws, naming the field, when the scanner id is missing from the layout.
    target.barcodeView = Utils.findRequiredViewAsType(source, R.id.barcode_scanner, "field 'barcodeView'", DecoratedBarcodeView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    // Rapid repeat taps are dropped, so onClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DigitalInstanceScanActivity target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barcodeView = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
