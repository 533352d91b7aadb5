// Stand-in for CWAC camera's CameraFragment (com.commonsware.cwac.camera): a camera without a lens, with a flash (off, on, auto, torch); takePicture makes a small grey JPEG and gives it to the host's saveImage.
package com.commonsware.cwac.camera;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;

public class CameraFragment extends Fragment {
    private CameraHost mHost;
    /** The flash modes are the only settings offered. */
    private final Camera.Parameters mParameters = Camera.getEmptyParameters();

    {
        mParameters.set("flash-mode-values", "off,on,auto,torch");
    }

    public void setHost(CameraHost host) {
        mHost = host;
    }

    /** The preview: a black view, as there is no lens. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View preview = new View(inflater.getContext());
        preview.setBackgroundColor(Color.BLACK);
        return preview;
    }

    public Camera.Parameters getCameraParameters() {
        return mParameters;
    }

    public void setFlashMode(String mode) {
        mParameters.setFlashMode(mode);
    }

    public boolean isAutoFocusAvailable() {
        return true;
    }

    /** Focus is reached at once. */
    public void autoFocus() {
        mHost.onAutoFocus(true, null);
    }

    public void takePicture() {
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        picture.recycle();
        mHost.saveImage(new PictureTransaction(mHost), jpeg.toByteArray());
    }
}
