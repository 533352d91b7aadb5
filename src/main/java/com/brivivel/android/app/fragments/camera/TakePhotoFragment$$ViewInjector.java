/*
 * Binds the camera screen's views to TakePhotoFragment fields and routes their clicks to the
 * fragment's handler methods. inject looks up each id in the given source view and casts it to the
 * expected widget type. For clickable views it also attaches a listener that calls the matching
 * fragment method. The fragment runs inject through ButterKnife.inject in onCreateView on its
 * inflated layout, so every field is set before onViewCreated reads them; reset clears the fields
 * again.
 */
package com.brivivel.android.app.fragments.camera;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conversionsgoogle.R;

public class TakePhotoFragment$$ViewInjector {
  /**
   * Every lookup is required: a missing id throws, and the quoted text names the field or method
   * that needed it, so the layout must contain all eight ids. A view of another widget type fails
   * its cast with ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final TakePhotoFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.take_photo, "field 'mTakePhotoView' and method 'onTakePhoto'");
    target.mTakePhotoView = (ImageView) view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click has
    // finished being handled, so quick repeated taps on the shutter do not each reach onTakePhoto.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onTakePhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.camera_view_container, "field 'mCameraViewContainer' and method 'onCameraViewClick'");
    target.mCameraViewContainer = (FrameLayout) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onCameraViewClick();
      }
    });
    view = finder.findRequiredView(source, R.id.switch_camera, "field 'mSwitchCamera' and method 'onSwitchCameraClick'");
    target.mSwitchCamera = (ImageView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onSwitchCameraClick();
      }
    });
    view = finder.findRequiredView(source, R.id.grid, "field 'mShowHideGrid' and method 'onHideShowGridClick'");
    target.mShowHideGrid = (ImageView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onHideShowGridClick();
      }
    });
    // The grid overlay is bound as a plain View with no click handler; the fragment only toggles
    // its visibility.
    view = finder.findRequiredView(source, R.id.camera_grid_view, "field 'mGridView'");
    target.mGridView = view;
    view = finder.findRequiredView(source, R.id.flash_mode, "field 'mFlashModeView' and method 'onFlashModeClick'");
    target.mFlashModeView = (ImageView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onFlashModeClick();
      }
    });
    // close and pick_photo are bound for clicks only, with no field, so reset has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onCloseClick();
      }
    });
    view = finder.findRequiredView(source, R.id.pick_photo, "method 'onPickPhotoClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onPickPhotoClick();
      }
    });
  }
  /**
   * Nulls the six field bindings only; the click listeners stay on the views and still reference
   * the target.
   */
  public static void reset(TakePhotoFragment target) {
    target.mTakePhotoView = null;
    target.mCameraViewContainer = null;
    target.mSwitchCamera = null;
    target.mShowHideGrid = null;
    target.mGridView = null;
    target.mFlashModeView = null;
  }
}
