// Stand-in for CWAC camera's PictureTransaction (com.commonsware.cwac.camera): one picture being taken for a host.
package com.commonsware.cwac.camera;

public class PictureTransaction {
    final CameraHost mHost;

    public PictureTransaction(CameraHost host) {
        mHost = host;
    }
}
