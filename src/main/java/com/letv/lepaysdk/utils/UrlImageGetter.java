package com.letv.lepaysdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

/**
 * Images of an HTML text shown in a TextView: each is loaded in the background and the text is
 * laid out again once it is there.
 */
public class UrlImageGetter implements Html.ImageGetter {

    private final TextView textView;
    private final Context context;

    public UrlImageGetter(TextView textView, Context context) {
        this.textView = textView;
        this.context = context;
    }

    @Override
    public android.graphics.drawable.Drawable getDrawable(final String source) {
        final LevelListDrawable drawable = new LevelListDrawable();
        AsyncUtils.execute(new AsyncCallBack<Bitmap>() {
            @Override
            public Bitmap loadData() {
                return NetworkUtils.loadImage(source, context);
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                if (bitmap != null) {
                    drawable.addLevel(1, 1, new BitmapDrawable(context.getResources(), bitmap));
                    drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    drawable.setLevel(1);
                    textView.setText(textView.getText());
                }
            }
        });
        return drawable;
    }
}
