// Stand-in for the upload result of amazon.AmazonS3Tool used for the avatar: the stored file's URL.
package amazon;

import java.net.URL;

public class MediaResponse {
    private final URL mMediaUrl;

    public MediaResponse(URL mediaUrl) {
        mMediaUrl = mediaUrl;
    }

    public String getMediaUrl() {
        return mMediaUrl.toString();
    }
}
