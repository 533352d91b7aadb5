/*
 * Looks up the scanner view and progress layout by resource id in the given source and stores them
 * in the fragment's fields; reset nulls both so the fragment keeps no views after they are
 * released.
 */
package com.brivivel.android.app.fragments.eventbrite;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Binds the views of {@link BarcodeScannerFragment}.
 */
public class BarcodeScannerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivivel.android.app.fragments.eventbrite.BarcodeScannerFragment target, Object source) {
    View view;
    // Each lookup must succeed, and the quoted text only names the target in the error the finder
    // raises when the id is absent.
    view = (View)finder.findRequiredView((Object)(source), R.id.scanner_view, "field 'mScannerView'");
    target.scannerView = (ZXingScannerView)(view);
    view = (View)finder.findRequiredView((Object)(source), R.id.progress_layout, "field 'mProgressLayout'");
    target.progressLayout = (ProgressLayout)(view);
  }

  public static void reset(com.brivivel.android.app.fragments.eventbrite.BarcodeScannerFragment target) {
    target.scannerView = null;
    target.progressLayout = null;
  }
}
