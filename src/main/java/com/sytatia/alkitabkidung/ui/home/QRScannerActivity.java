/*
 * Reuses the barcode library's CaptureActivity scanning screen unchanged under its own activity
 * name.
 */
package com.sytatia.alkitabkidung.ui.home;

import com.journeyapps.barcodescanner.CaptureActivity;

public class QRScannerActivity extends CaptureActivity {
}
