// Stand-in for CWAC camera's CameraHost (com.commonsware.cwac.camera): what the camera asks of its owner.
package com.commonsware.cwac.camera;

import android.hardware.Camera;

public interface CameraHost {
    void onAutoFocus(boolean success, Camera camera);

    void saveImage(PictureTransaction xact, byte[] image);

    boolean useFrontFacingCamera();
}
