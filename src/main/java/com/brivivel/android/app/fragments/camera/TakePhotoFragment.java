/*
 * Shows a camera preview with shutter, flash, grid, camera-switch, close and gallery-pick
 * controls, and passes each captured or picked image to DisplayPhotoFragment. onCreate builds a
 * BrivivelCameraHost that reports saved file paths and focus completions back to the fragment.
 * onCreateView nests the preview from the CameraFragment superclass inside this fragment's own
 * layout. A shutter press sets mTakingPhoto and requests autofocus, and the focus callback then
 * takes the picture; the saved path replaces this fragment on the content frame. Flash mode, grid
 * visibility and the front-camera choice persist in the activity's shared preferences.
 */
package com.brivivel.android.app.fragments.camera;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.brivivel.android.app.activities.PhotoActivity;
import com.brivivel.android.app.activities.PhotoActivity.FlashMode;
import com.brivivel.android.app.fragments.ImagePickFragment;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;
import com.commonsware.cwac.camera.CameraFragment;
import com.commonsware.cwac.camera.PictureTransaction;
import com.commonsware.cwac.camera.SimpleCameraHost;

import java.io.File;

import timber.log.Timber;

public class TakePhotoFragment extends CameraFragment {

    /**
     * Argument key for the camera choice; initFlashMode and onSwitchCameraClick read it again, so
     * the arguments record which camera this instance shows.
     */
    private static final String PARAM_USE_FRONT_FACING =
            "TakePhotoFragment.PARAM_USE_FRONT_FACING";

    /**
     * Evaluated once when the class loads; more than one camera is taken to mean a front one
     * exists, and this alone decides whether the switch button is shown.
     */
    public static final boolean HAS_FRONT_CAMERA = Camera.getNumberOfCameras() > 1;

    /**
     * Created in onCreate and handed to setHost; onResume and onPause forward to it so it drops
     * focus callbacks while paused.
     */
    private TakePhotoFragment.BrivivelCameraHost mBrivivelCameraHost;

    /**
     * These view fields are filled by ButterKnife.inject in onCreateView and are null before that.
     */
    ImageView mTakePhotoView;

    FrameLayout mCameraViewContainer;

    ImageView mSwitchCamera;

    ImageView mShowHideGrid;

    View mGridView;

    ImageView mFlashModeView;

    /**
     * Request code for the gallery chooser, matched in onActivityResult.
     */
    public static final int IMAGE_PICK_REQUEST = 331;

    /**
     * @return an instance of the TakePhotoFragment
     */
    public static TakePhotoFragment newInstance(boolean gotoFrontFacing) {
        // The camera choice goes into the arguments, which Android keeps when it recreates the
        // fragment; onCreate reads it back, so instances must come from here.
        Bundle args = new Bundle();
        args.putBoolean(PARAM_USE_FRONT_FACING, gotoFrontFacing);
        TakePhotoFragment fragment = new TakePhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True only between a shutter press that started autofocus and the next focus callback, which
     * clears it before capturing so a later focus, such as a tap on the preview, takes no photo.
     */
    private boolean mTakingPhoto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean useFrontCamera = getArguments().getBoolean(PARAM_USE_FRONT_FACING);
        // getPhotoActivity casts, so the host activity must be a PhotoActivity.
        mBrivivelCameraHost = new TakePhotoFragment.BrivivelCameraHost(getPhotoActivity(), useFrontCamera);

        // The fragment transaction is posted to the UI thread, and the null checks skip it if the
        // fragment has lost its activity or manager by the time the image is saved.
        mBrivivelCameraHost.setOnImageSavedListener(path -> {
            if (getPhotoActivity() != null) {
                getPhotoActivity().runOnUiThread(() -> {
                    if (getFragmentManager() != null) {
                        getFragmentManager()
                                .beginTransaction()
                                .replace(R.id.content_frame, DisplayPhotoFragment.newInstance(path))
                                .addToBackStack(null)
                                .commit();

                    }
                });
            }
        });
        // Second half of the capture started by onTakePhoto; the photo is taken whether or not
        // focusing succeeded.
        mBrivivelCameraHost.setOnAutoFocusListener(() -> {
            if (mTakingPhoto) {
                mTakingPhoto = false;
                takePhoto();
            }
        });
        // Registers the host with the CameraFragment superclass before its view is created.
        setHost(mBrivivelCameraHost);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass returns the bare camera preview; it is placed inside this fragment's
        // container so the controls and grid are laid out around it.
        View cameraView = super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_take_photo, container, false);
        // Must run before any use of the view fields.
        ButterKnife.inject(this, contentView);
        mCameraViewContainer.addView(cameraView);

        mSwitchCamera.setVisibility((HAS_FRONT_CAMERA) ? View.VISIBLE : View.GONE);

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The accent colour is read from the default shared preferences, unlike the camera
        // settings, which use the activity's own preferences; it falls back to light blue when
        // unset.
        int accentColor = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getInt("app_color",
                        getResources().getColor(R.color.appearance_light_blue));

        Utils.setImageViewOverrideColor(mTakePhotoView, accentColor);

        // Darker grey 0xFF4C4C4C marks the grid toggle as on and lighter 0xFF929292 as off;
        // onHideShowGridClick uses the same pair.
        boolean isOn = getPhotoActivity().getSharedPreferences()
                .getBoolean("PhotoActivity.KEY_SHOW_HIDE_GRID", false);
        if (isOn) {
            Utils.setImageViewOverrideColor(mShowHideGrid, 0xFF4C4C4C);
            mGridView.setVisibility(View.VISIBLE);
        } else {
            Utils.setImageViewOverrideColor(mShowHideGrid, 0xFF929292);
            mGridView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // initFlashMode runs after super.onResume, so the superclass has resumed before camera
        // parameters are queried.
        mBrivivelCameraHost.onResume();
        initFlashMode();
    }

    @Override
    public void onPause() {
        // The host is paused before the superclass so a focus callback that arrives during
        // shutdown is dropped and cannot start a capture.
        mBrivivelCameraHost.onPause();
        super.onPause();
    }

    private void initFlashMode() {
        // Flash controls apply only to a rear camera that reports flash modes. A front camera
        // hides the button but keeps its space (INVISIBLE), while a rear camera without flash
        // removes it (GONE).
        if (getCameraParameters().getSupportedFlashModes() != null
                && !getArguments().getBoolean(PARAM_USE_FRONT_FACING)) {
            int mode = getPhotoActivity()
                    .getSharedPreferences()
                    .getInt("PhotoActivity.KEY_FLASH_MODE", PhotoActivity.FlashMode.OFF.ordinal());
            // The stored value is an enum ordinal. Reordering PhotoActivity.FlashMode changes
            // saved meanings, and an out-of-range value throws.
            PhotoActivity.FlashMode flashMode = PhotoActivity.FlashMode.values()[mode];
            updateFlashMode(flashMode);
        } else {
            if (getArguments().getBoolean(PARAM_USE_FRONT_FACING)) {
                mFlashModeView.setVisibility(View.INVISIBLE);
            } else {
                mFlashModeView.setVisibility(View.GONE);
            }
        }
    }

    private void updateFlashMode(PhotoActivity.FlashMode flashMode) {
        // Always saves, so resuming writes back the value it just read.
        updateFlashMode(flashMode,  true);
    }
    private void updateFlashMode(PhotoActivity.FlashMode flashMode, boolean save) {
        if (save)
            getPhotoActivity()
                    .getSharedPreferences()
                    .edit()
                    .putInt("PhotoActivity.KEY_FLASH_MODE", flashMode.ordinal())
                    .apply();
        // ON maps to the camera's torch mode, which keeps the light on continuously; the icon and
        // the camera setting change together.
        switch (flashMode) {
            case OFF:
                mFlashModeView.setImageResource(R.drawable.ic_camera_flashlight_off);
                setFlashMode("off");
                break;
            case ON:
                mFlashModeView.setImageResource(R.drawable.ic_camera_flashlight);
                setFlashMode("torch");
                break;
            case AUTO:
                mFlashModeView.setImageResource(R.drawable.ic_camera_flashlight_auto);
                setFlashMode("auto");
                break;
        }
    }

    public void onFlashModeClick() {
        int mode = getPhotoActivity()
                .getSharedPreferences()
                .getInt("PhotoActivity.KEY_FLASH_MODE", PhotoActivity.FlashMode.OFF.ordinal());
        PhotoActivity.FlashMode flashMode = PhotoActivity.FlashMode.OFF;
        // Cycles OFF to ON to AUTO and back to OFF. From ON, AUTO is chosen only when the camera
        // lists "auto"; otherwise flashMode keeps its OFF default, giving a two-state OFF/ON
        // cycle.
        switch (PhotoActivity.FlashMode.values()[mode]) {
            case OFF:
                flashMode = PhotoActivity.FlashMode.ON;
                break;
            case ON:
                if (getCameraParameters().getSupportedFlashModes().indexOf("auto") >= 0) {
                    flashMode = PhotoActivity.FlashMode.AUTO;
                }
                break;
            case AUTO:
                flashMode = PhotoActivity.FlashMode.OFF;
                break;
        }
        updateFlashMode(flashMode);
    }

    public void onCloseClick() {
        // Finishes the whole activity, not just this fragment.
        getActivity().finish();
    }

    public void onTakePhoto() {
        // An IllegalStateException from focusing or capturing is reported as the camera not being
        // ready, and the pending flag is cleared so a later focus callback does not capture.
        try {
            if (isAutoFocusAvailable()) {
                mTakingPhoto = true;
                autoFocus();
            } else {
                // Without autofocus the photo is taken at once and mTakingPhoto stays false.
                takePhoto();
            }
        } catch (IllegalStateException ex) {
            mTakingPhoto = false;
            Toast.makeText(getActivity(), getString(R.string.error_camera_isnt_ready), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Single capture path, used both directly and from the focus listener.
     */
    private void takePhoto() {
        takePicture();
    }

    public void onSwitchCameraClick() {
        // The new fragment gets the opposite of this fragment's camera argument.
        boolean useFrontCamera = !getArguments().getBoolean(PARAM_USE_FRONT_FACING);

        // store selected camera type for the future boots
        getPhotoActivity()
                .getSharedPreferences()
                .edit()
                .putBoolean("PhotoActivity.KEY_USE_FRONT_FACING_CAMERA", useFrontCamera)
                .apply();

        // switch camera
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, newInstance(useFrontCamera))
                .commit();
    }

    public void onHideShowGridClick() {
        // The toggle reads the stored value rather than the view's visibility, so the preference
        // decides the state.
        boolean showGrid = !getPhotoActivity().getSharedPreferences()
                .getBoolean("PhotoActivity.KEY_SHOW_HIDE_GRID", false);
        getPhotoActivity()
                .getSharedPreferences()
                .edit()
                .putBoolean("PhotoActivity.KEY_SHOW_HIDE_GRID", showGrid)
                .apply();
        if (!showGrid) {
            Utils.setImageViewOverrideColor(mShowHideGrid, 0xFF929292);
            mGridView.setVisibility(View.GONE);
        } else {
            Utils.setImageViewOverrideColor(mShowHideGrid, 0xFF4C4C4C);
            mGridView.setVisibility(View.VISIBLE);
        }
    }

    public void onPickPhotoClick() {
        Intent intent = new Intent();
        // The 2048 size extras are only requests to the picker; the returned image is still
        // checked by ImagePickFragment.isURICorrect in onActivityResult.
        intent.putExtra("outputX", 2048);
        intent.putExtra("outputY", 2048);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getActivity().getString(R.string.select_picture)), IMAGE_PICK_REQUEST);
    }

    public void onCameraViewClick() {
        // Tapping the preview only refocuses; mTakingPhoto stays false, so the focus callback does
        // not capture.
        if (isAutoFocusAvailable()) {
            autoFocus();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and other request codes are ignored, and a result with no URI or no URI
        // path does nothing.
        if (requestCode == IMAGE_PICK_REQUEST && resultCode == Activity.RESULT_OK) {
            Uri imageUri = data.getData();
            if (imageUri != null && imageUri.getPath() != null) {
                // A file that fails the type check gets an alert and the camera stays open; an
                // accepted one opens in DisplayPhotoFragment on the back stack, so Back returns to
                // the camera.
                boolean correct = ImagePickFragment.isURICorrect(imageUri, getActivity());
                Timber.d("isUriCorrect: " + correct);
                if (!correct) {
                    Utils.showAlert(getActivity(), getString(R.string.alert),
                            getString(R.string.alert_incorrect_file_type));
                } else {
                    getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.content_frame,
                                    DisplayPhotoFragment.newInstance(data.getData()))
                            .addToBackStack(null)
                            .commit();
                }
            }
        }
    }

    public PhotoActivity getPhotoActivity() {
        // The cast throws if the fragment is attached to another activity; the result is null once
        // detached, which the save callback checks.
        return ((PhotoActivity) getActivity());
    }

    /**
     * Saves each picture as a file and reports its path. Focus results are passed on only while
     * resumed, so a late focus callback cannot start a capture after onPause.
     */
    public static class BrivivelCameraHost extends SimpleCameraHost {

        /**
         * Receives the absolute path of the saved picture.
         */
        public interface OnImageSavedListener {
            void onImageSaved(String path);
        }

        /**
         * Called after each focus attempt while the host is resumed, with no success flag.
         */
        public interface OnAutoFocusListener {
            void onAutoFocus();
        }

        private OnImageSavedListener mOnImageSavedListener;
        private OnAutoFocusListener mOnAutoFocusListener;
        /**
         * Starts false, so focus callbacks are dropped until onResume is called.
         */
        private boolean mResumed;
        private File mPhotoFile;
        private final boolean mUseFrontCamera;

        public BrivivelCameraHost(PhotoActivity activity, boolean useFrontCamera) {
            super(activity);
            mUseFrontCamera = useFrontCamera;
        }

        @Override
        public boolean useFrontFacingCamera() {
            return mUseFrontCamera;
        }

        public void setOnImageSavedListener(OnImageSavedListener listener) {
            mOnImageSavedListener = listener;
        }

        public void setOnAutoFocusListener(OnAutoFocusListener listener) {
            mOnAutoFocusListener = listener;
        }

        public void onResume() {
            mResumed = true;
        }

        public void onPause() {
            mResumed = false;
        }

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            super.onAutoFocus(success, camera);
            // The superclass handles the focus result first; the listener, which may start a
            // capture, runs only while resumed.
            if (mResumed && mOnAutoFocusListener != null) {
                mOnAutoFocusListener.onAutoFocus();
            }
        }

        @Override
        protected File getPhotoPath() {
            // The path chosen by the superclass is recorded so saveImage can report the file for
            // this picture.
            mPhotoFile = super.getPhotoPath();
            return mPhotoFile;
        }

        @Override
        public void saveImage(PictureTransaction xact, byte[] image) {
            // The listener is called only after super.saveImage returns, with the path last
            // recorded by getPhotoPath.
            super.saveImage(xact, image);
            if (mOnImageSavedListener != null) {
                mOnImageSavedListener.onImageSaved(mPhotoFile.getAbsolutePath());
            }
        }
    }
}
