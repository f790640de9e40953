package com.letv.lepaysdk.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.letv.lepaysdk.model.PayChannel;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * The pay channels of the cashier: who wants to hear of them, and their icons (loaded from the
 * channel's icon URL on the calling thread; callers run it off the main thread).
 */
public class ChannelManager {

    public interface ChannelInfoListener {
        void onChannelLoaded(List<PayChannel> channels);
    }

    public interface ChannelIconListener {
        void onIconLoaded(String url, Bitmap icon);
    }

    /** Told what the Alipay wallet reports back of a payment. */
    public interface AliPayCallback {
        void onResponse(com.letv.lepaysdk.model.AliPayInfo info);
    }

    /** The Alipay wallet app. */
    public static final String ALIPAY = "com.eg.android.AlipayGphone";

    private static ChannelManager instance;

    private final Context context;
    private ChannelInfoListener channelListener;
    private AliPayCallback aliPayCallback;

    private ChannelManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ChannelManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelManager(context);
        }
        return instance;
    }

    public void setChannelListener(ChannelInfoListener listener) {
        this.channelListener = listener;
    }

    public void setCallback(AliPayCallback callback) {
        this.aliPayCallback = callback;
    }

    /** Opens the wallet app of a channel (its package); PayException when it is not there. */
    public void startPay(String wallet) {
        android.content.Intent intent = context.getPackageManager().getLaunchIntentForPackage(wallet);
        if (intent == null) {
            throw new PayException(wallet);
        }
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Loads an icon; an empty URL or a failed load gives a null bitmap. */
    public void loadIcon(Context context, String url, ChannelIconListener listener) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(url)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (CommonHttpClient.getInstance().downloadToStream(context, url, out)) {
                byte[] bytes = out.toByteArray();
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        }
        listener.onIconLoaded(url, bitmap);
    }
}
