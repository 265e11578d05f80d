/*
 * Provides two blocking network helpers. One downloads an image URL and decodes it into a Bitmap.
 * The other POSTs form fields to a URL and returns the response body as text. Both catch every
 * exception, so a failure never propagates to the caller.
 */
package com.ixvotix.digitaltvl.Net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class getAgentInfo {

    /**
     * Returns null if the URL is invalid, the connection fails or the stream cannot be decoded, so
     * callers must check for null.
     */
    public static Bitmap getURLimage(String url) {
        Bitmap bmp = null;
        try {
            URL myFileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            // A 6000 ms limit applies to connecting only; no read timeout is set.
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();
            InputStream is = conn.getInputStream();
            bmp = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    public static final MediaType JSON =
            MediaType.parse("application/json; charset=utf-8");

    /**
     * Runs synchronously through execute(), so on Android it has to be called off the main thread.
     * On failure it returns the exception text instead of throwing, and a caller cannot tell that
     * apart from a real body by its type.
     */
    public static String post(String url, String TVCode) {
        try {
            OkHttpClient client = new OkHttpClient();

            MultipartBody multipartBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("tvcode", "YOUR_TV_CODE")
                    .addFormDataPart("require", "seller_ad")
                    .addFormDataPart("access_token", "YOUR_ACCESS_TOKEN")
                    .build();

            RequestBody formBody = new FormBody.Builder()
                    .add("tvcode", TVCode)
                    .add("require", "seller_ad")
                    .add("access_token", "YOUR_ACCESS_TOKEN")
                    .build();


            Request request = new Request.Builder()
                    .url(url)
                    .method("POST", RequestBody.create(null, new byte[]{}))
                    .post(formBody)
                    .build();
            Response response = client.newCall(request).execute();
            return response.body().string();
        } catch (Exception e) {
            return e.toString();
        }
    }
}
