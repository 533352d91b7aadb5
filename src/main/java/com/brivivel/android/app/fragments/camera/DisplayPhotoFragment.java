/*
 * Shows a photo, given either as a file path or as a Uri, in a crop view with OK and retake
 * controls. The factory methods store the source in the arguments, and onViewCreated loads that
 * source with Picasso. onPhotoOk uses a path source as it is, but writes the current bitmap of a
 * Uri source to a new DCIM file. It then optionally asks the media scanner to index the file and
 * returns the path to the host activity with RESULT_OK. Retake only triggers the activity's back
 * handling.
 */
package com.brivivel.android.app.fragments.camera;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brivivel.android.app.transformation.ScaleTransformation;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.CropImageView;
import com.brivivel.conversionsgoogle.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class DisplayPhotoFragment extends Fragment {

    private static final String PARAM_PATH = "DisplayPhotoFragment.PARAM_PATH";
    private static final String PARAM_URI = "DisplayPhotoFragment.PARAM_URI";
    private static final String PARAM_SKIP_SCAN = "DisplayPhotoFragment.PARAM_SKIP_SCAN";

    /**
     * Leaves the media scan on after OK.
     */
    public static DisplayPhotoFragment newInstance(Uri uri) {
        return newInstance(uri, false);
    }

    public static DisplayPhotoFragment newInstance(Uri uri, boolean skipMediaScan) {
        Bundle args = new Bundle();
        args.putParcelable(PARAM_URI, uri);
        args.putBoolean(PARAM_SKIP_SCAN, skipMediaScan);
        DisplayPhotoFragment fragment = new DisplayPhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This factory is given only a path, so onPhotoOk skips the save step whenever getUri returns
     * null, and a missing PARAM_SKIP_SCAN reads as false.
     */
    public static DisplayPhotoFragment newInstance(String path) {
        DisplayPhotoFragment fragment = new DisplayPhotoFragment();
        fragment.setArguments(Utils.fromStringPair(PARAM_PATH, path));
        return fragment;
    }

    /**
     * Set by the view injector during onCreateView and nulled by its reset.
     */
    CropImageView cropImageView;
    ImageView okView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_display_photo, container, false);
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String path = getArguments().getString(PARAM_PATH);
        Timber.d("paramPath: " + path);
        // A path argument takes precedence over a Uri.
        if (path != null) {
            Picasso.with(getActivity())
                    .load(new File(path))
                    .into(cropImageView);
        } else {
            // Uri sources bypass Picasso's memory cache and are scaled by ScaleTransformation
            // before display.
            Picasso.with(getActivity())
                    .load(getUri())
                    .skipMemoryCache()
                    .transform(new ScaleTransformation())
                    .into(cropImageView);
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Tints the OK icon with the stored app_color preference, falling back to the light blue
        // resource when none is saved.
        int color = preferences.getInt("app_color", getResources().getColor(R.color.appearance_light_blue));
        Utils.setImageViewOverrideColor(okView, color);
    }

    @Override
    public void onDestroyView() {
        // Runs the crop view's own teardown before the fragment's view is destroyed.
        cropImageView.onDestroy();
        super.onDestroyView();
    }

    public void onRetakePhoto() {
        // No result is set here, so the activity's back handling decides what follows.
        getActivity().onBackPressed();
    }

    public void onPhotoOk() {
        // For a path source this value is returned unchanged; for a Uri source it is replaced by
        // the path of the newly written file.
        String path = getArguments().getString(PARAM_PATH);

        // A photo given by uri is saved to a new file first
        if (getUri() != null) {
            try {
                path = createPhotoFile().getAbsolutePath();
                Bitmap bitmap = cropImageView.getCurrentBitmap();
                // With no bitmap the method returns without a result or finish and leaves the
                // screen open; the File from createPhotoFile is never written, though its
                // directory was made.
                if (bitmap == null) {
                    return;
                }
                Utils.saveBitmapToFile(path, bitmap);
                // The bitmap is not used again after it is saved.
                bitmap.recycle();
            } catch (IOException e) {
                // On a write failure an alert is shown and the activity stays open without a
                // result.
                Timber.e(e, "error");
                Utils.showAlert(getActivity(), getString(R.string.error), getString(R.string.error_cant_save_photo));
                return;
            }
        }

        // The scan is on by default, and newInstance(uri, true) turns it off; the MIME type is
        // fixed as image/jpeg, matching the .jpg names from createFileName.
        if (!getArguments().getBoolean(PARAM_SKIP_SCAN, false)) {
            MediaScannerConnection.scanFile(getActivity(),
                    new String[]{path},
                    new String[]{"image/jpeg"}, null);
        }

        Intent intent = new Intent();
        // The host activity reads the final path from this extra key.
        intent.putExtra("PhotoActivity.RESULT_IMAGE_PATH", path);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    public Uri getUri() {
        return getArguments().getParcelable(PARAM_URI);
    }

    private File initPhotoDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    }

    protected String createFileName() {
        // Gives names of the form Photo_yyyyMMdd_HHmmss.jpg with one-second resolution, so two
        // saves in the same second get the same name; Locale.US keeps the digits independent of
        // the device locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        return "Photo_" + dateFormat.format(new Date()) + ".jpg";
    }

    protected File createPhotoFile() {
        File photoDirectory = initPhotoDirectory();
        // Creates DCIM and any missing parents; the photo file itself is only named here and is
        // written later by saveBitmapToFile.
        photoDirectory.mkdirs();
        File file = new File(photoDirectory, createFileName());
        return file;
    }
}
