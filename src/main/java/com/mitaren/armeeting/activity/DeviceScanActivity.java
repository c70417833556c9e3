package com.mitaren.armeeting.activity;

/**
 * The device QR code scanner: ScanActivity under its own name, with the same layout and handling.
 * A device code opens DeviceInfoNewActivity with the whole text as "qrcode"; any other code closes
 * the scanner. ButterKnife binds it through DeviceScanActivity_ViewBinding, which fills the same
 * fields as ScanActivity_ViewBinding.
 */
public class DeviceScanActivity extends ScanActivity {
}
