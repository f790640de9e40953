package com.letv.letvshop.net;

import android.text.TextUtils;

import com.letv.letvshop.bean.PhotoInfo;
import com.letv.letvshop.bean.base.RequestValue;
import com.letv.letvshop.bean.entity.User;
import com.letv.letvshop.lemallhttp.ZalvozoNetCore;
import com.letv.letvshop.lemallhttp.interceptor.LemallHttpInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The older screens' blocking requests (run off the main thread by their engines): GET with the
 * request's map as query, POST with it as form; the answer's text, or null when the server
 * answers with an error status. Network faults are thrown to the engine, which turns them into
 * its error codes.
 */
public class NetUtil {

    private static boolean addCookie = false;

    /** Whether the signed-in user's cookie goes with the next requests. */
    public static void setAddCookie(boolean add) {
        addCookie = add;
    }

    /** "LetvShop;app version;device model;android-phone;OS level;zh_CN". */
    public static String getUserAgent() {
        return LemallHttpInterceptor.getUserAgent();
    }

    public static String get(RequestValue value) throws IOException {
        HttpUrl.Builder url = HttpUrl.get(value.getUrl()).newBuilder();
        Map<String, String> map = value.getRequestMap();
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                url.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return execute(request(url.build().toString()).get().build());
    }

    public static String post(RequestValue value) throws IOException {
        return execute(request(value.getUrl()).post(form(value)).build());
    }

    /** POST of a request whose values were encrypted when put (RequestValue.postRequestData). */
    public static String postEncrypt(RequestValue value, boolean withFiles) throws IOException {
        return post(value);
    }

    /** POST of the form with the photos as files ("file" parts); without photos a plain form. */
    public static String postString(RequestValue value, List<PhotoInfo> photos) throws IOException {
        if (photos == null || photos.isEmpty()) {
            return post(value);
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Map<String, String> map = value.getRequestMap();
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        addPhotos(body, photos);
        return execute(request(value.getUrl()).post(body.build()).build());
    }

    /** Uploads the photos to the address; the server's answer. */
    public static String pushBitMap(String url, List<PhotoInfo> photos) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        addPhotos(body, photos);
        return execute(request(url).post(body.build()).build());
    }

    private static void addPhotos(MultipartBody.Builder body, List<PhotoInfo> photos) {
        for (PhotoInfo photo : photos) {
            String path = TextUtils.isEmpty(photo.getPath_absolute()) ? photo.getPath_file() : photo.getPath_absolute();
            File file = path == null ? null : new File(path);
            if (file != null && file.isFile()) {
                body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
            }
        }
    }

    private static RequestBody form(RequestValue value) {
        FormBody.Builder form = new FormBody.Builder();
        Map<String, String> map = value.getRequestMap();
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return form.build();
    }

    private static Request.Builder request(String url) {
        Request.Builder builder = new Request.Builder().url(url).header("User-Agent", getUserAgent());
        if (addCookie) {
            String cookie = User.getInstance().getCOOKIE_S_LINKDATA();
            if (TextUtils.isEmpty(cookie)) {
                cookie = User.getInstance().getCOOKIE_LINKDATA();
            }
            if (!TextUtils.isEmpty(cookie)) {
                builder.header("Cookie", cookie.replace('&', ';'));
            }
        }
        return builder;
    }

    private static String execute(Request request) throws IOException {
        ZalvozoNetCore.getInstance().initBaseOKHttpClient();
        OkHttpClient client = ZalvozoNetCore.getInstance().getOKHttpClientBuilder().build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return response.body().string();
        }
    }
}
