// Stand-in for amazon.AmazonS3Tool (the S3 photo upload): POSTs the bytes to <brivivel.endpoint>/upload and returns the stored file's URL.
package amazon;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.URL;

import rx.Observable;

public class AmazonS3Tool {
    private static final String DEFAULT_ENDPOINT = "https://uploads.eventapp.example";
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /** Answered by {"url": "<endpoint>/files/<name>"}. */
    public static Observable<URL> upload(byte[] bytes, OkHttpClient client) {
        return Observable.create(subscriber -> {
            String endpoint = System.getProperty("brivivel.endpoint", DEFAULT_ENDPOINT).replaceAll("/+$", "");
            Request request = new Request.Builder()
                    .url(endpoint + "/upload")
                    .post(RequestBody.create(MediaType.parse("application/octet-stream"), bytes))
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    subscriber.onError(e);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        subscriber.onError(new IOException("Upload failed: HTTP " + response.code()));
                        return;
                    }
                    try {
                        subscriber.onNext(new URL(MAPPER.readTree(response.body().string()).get("url").asText()));
                        subscriber.onCompleted();
                    } catch (IOException e) {
                        subscriber.onError(e);
                    }
                }
            });
        });
    }
}
