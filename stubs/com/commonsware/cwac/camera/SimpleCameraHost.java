// Stand-in for CWAC camera's SimpleCameraHost (com.commonsware.cwac.camera): saves each picture as a JPEG file at getPhotoPath().
package com.commonsware.cwac.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SimpleCameraHost implements CameraHost {
    private final Context mContext;

    public SimpleCameraHost(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }

    @Override
    public void saveImage(PictureTransaction xact, byte[] image) {
        File photo = getPhotoPath();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(image);
        } catch (IOException e) {
            throw new RuntimeException("Cannot save " + photo, e);
        }
    }

    @Override
    public boolean useFrontFacingCamera() {
        return false;
    }

    protected File getPhotoPath() {
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // This stub saves to the app's own external Pictures folder, unlike the library, which
        // saves to the shared public Pictures folder.
        File directory = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return new File(directory, "Photo_" + timestamp + ".jpg");
    }
}
