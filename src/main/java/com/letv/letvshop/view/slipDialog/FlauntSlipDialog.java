/*
 * Bottom slip dialog for choosing where an upload's picture comes from: a photography row, an
 * album row, a cancel row and an optional picture-count line. Callers set options first, istotle()
 * to hide the count line and then one of the show overloads, which store the type and listeners
 * before the base show. onCreate reads those fields when it builds the views, and a Dialog runs
 * onCreate only when it is first created, so values passed to later show calls do not rewire rows
 * already built.
 */
package com.letv.letvshop.view.slipDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.engine.AdaptiveEngine;

/**
 * 发晒单上传图片选择
 */
public class FlauntSlipDialog extends BaseSlipDialog
{
    /**
     * When true, onCreate hides the picture-count text; only istotle() sets it and nothing here
     * resets it.
     */
    private boolean istotle = false;

    /**
     * Decides in onCreate whether the photography row gets its listener: 1 or 2 does, and any
     * other value leaves that row without a click handler.
     */
    private int type;

    public FlauntSlipDialog(Context context)
    {
        super(context);
    }

    @Override
    public View getLayout()
    {
        return getLayoutInflater().inflate(R.layout.ac_sunsingle_pwindow, null);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        TextView photography_btn, album_choice_btn, totle_pic_num_tv;
        View halving_lines;
        TextView cancel_btn;
        photography_btn = (TextView) findViewById(R.id.photography_btn);
        album_choice_btn = (TextView) findViewById(R.id.album_choice_btn);
        totle_pic_num_tv = (TextView) findViewById(R.id.totle_pic_num_tv);
        halving_lines = findViewById(R.id.halving_lines);
        cancel_btn = (TextView) findViewById(R.id.cancle_btn);
        if (istotle)
        {
            totle_pic_num_tv.setVisibility(View.GONE);

        }
        ((ViewGroup) cancel_btn.getParent()).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
        switch (type)
        {
            case 1:
                ((ViewGroup) photography_btn.getParent()).setOnClickListener(photographyListener);
                break;

            case 2:
                ((ViewGroup) photography_btn.getParent()).setOnClickListener(photographyListener);
                break;

            default:
                break;

        }
        // The one-listener show overload leaves albumListener as it was, which is null on a fresh
        // dialog, and the album row then has no handler.
        if (null != albumListener)
        {
            ((ViewGroup) album_choice_btn.getParent()).setOnClickListener(albumListener);
        }

        // Heights and text sizes are set through AdaptiveEngine, and every call passes the same
        // 1080 base with its size value beside it.
        AdaptiveEngine.heightAdaptive(1080, 130.0, totle_pic_num_tv);
        AdaptiveEngine.heightAdaptive(1080, 145.0, photography_btn, album_choice_btn, cancel_btn);
        AdaptiveEngine.heightAdaptive(1080, 16.0, halving_lines);

        AdaptiveEngine.textSizeAdaptive(1080, 50, photography_btn, album_choice_btn, cancel_btn);
        AdaptiveEngine.textSizeAdaptive(1080, 38, totle_pic_num_tv);

    }

    public void istotle()
    {
        this.istotle = true;
    }

    private View.OnClickListener photographyListener;
    private View.OnClickListener albumListener;

    public void show(int type, View.OnClickListener photographyListener)
    {
        this.type = type;
        this.photographyListener = photographyListener;
        super.show();
    }

    public void show(int type, View.OnClickListener photographyListener,
            View.OnClickListener albumListener)
    {
        this.type = type;
        this.photographyListener = photographyListener;
        this.albumListener = albumListener;
        super.show();
    }

}
