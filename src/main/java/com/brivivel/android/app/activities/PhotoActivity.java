package com.brivivel.android.app.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.brivivel.android.app.fragments.camera.DisplayPhotoFragment;
import com.brivivel.android.app.fragments.camera.TakePhotoFragment;
import com.brivivel.conversionsgoogle.R;

/**
 * Container for {@link com.brivivel.android.app.fragments.camera.TakePhotoFragment} and
 * {@link com.brivivel.android.app.fragments.camera.DisplayPhotoFragment}.
 */
public class PhotoActivity extends Activity {

    /**
     * Camera flash setting; its ordinal is stored under {@link #KEY_FLASH_MODE}.
     */
    public enum FlashMode {
        OFF, ON, AUTO
    }

    /**
     * In order for result image to be cropped this key should be true and {@link #PARAM_CROP_URI}
     * should be set to a desired path of result to crop.
     */
    public static final String PARAM_CROP = "PhotoActivity.PARAM_CROP";

    /**
     * Should be set to a path of image to crop.
     */
    public static final String PARAM_CROP_URI = "PhotoActivity.PARAM_CROP_URI";

    public static final String RESULT_IMAGE_PATH = "PhotoActivity.RESULT_IMAGE_PATH";

    /**
     * Keys into the default shared preferences. Only the front-camera flag is read in this class.
     */
    public static final String KEY_FLASH_MODE = "PhotoActivity.KEY_FLASH_MODE";
    public static final String KEY_SHOW_HIDE_GRID = "PhotoActivity.KEY_SHOW_HIDE_GRID";
    public static final String KEY_USE_FRONT_FACING_CAMERA = "PhotoActivity.KEY_USE_FRONT_FACING_CAMERA";

    public static final int IMAGE_SIZE = 1024;

    private SharedPreferences mSharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Only on first creation. After recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            // Crop mode shows the image at PARAM_CROP_URI instead of opening the camera. If that
            // extra is absent, null is passed on.
            if (getIntent().getBooleanExtra(PARAM_CROP, false)) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, DisplayPhotoFragment.newInstance(
                                (Uri) getIntent().getParcelableExtra(PARAM_CROP_URI), true))
                        .commit();
            } else {
                // Starts with whichever camera the preference selects, and the back camera when it
                // is unset.
                getFragmentManager().beginTransaction()
                        .replace(R.id.content_frame,
                                TakePhotoFragment.newInstance(
                                        mSharedPreferences.getBoolean(KEY_USE_FRONT_FACING_CAMERA, false)))
                        .commit();
            }
        }
    }

    /**
     * Returns the default preferences loaded in onCreate. This is null before onCreate runs.
     */
    public SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }
}
