/*
 * Connects the building scanner activity to its layout: the constructor looks up the scanner and
 * address views and routes close-button clicks through a debouncing listener to onClick, and
 * unbind undoes each of these steps.
 */
package com.mitaren.armeeting.flow.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class BuildingSignScanActivity_ViewBinding implements Unbinder {
  private BuildingSignScanActivity target;

  private View ivCloseView;

  public BuildingSignScanActivity_ViewBinding(BuildingSignScanActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BuildingSignScanActivity_ViewBinding(final BuildingSignScanActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, when the id is absent from the layout.
    target.barcodeView = Utils.findRequiredViewAsType(source, R.id.barcode_scanner, "field 'barcodeView'", DecoratedBarcodeView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.scan_check_tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    // Debouncing drops clicks that arrive right after a previous one, so a quick double tap calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    BuildingSignScanActivity target = this.target;
    // Because the first unbind clears target, a second call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barcodeView = null;
    target.tvAddress = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
