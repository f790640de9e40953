/*
 * One sticker item: it inflates the given layout, then shows the first image URL of its
 * InteractiveContentEntity and its count as "X" followed by the number. updateIfChanged redraws
 * only when the count differs, so a new image with the same count is not shown.
 * setInteractiveContentEntity must have run before updateIfChanged, which reads the current
 * entity.
 */
package com.letv.interact.module.live.interactive;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.letv.interact.R;
import com.letv.interact.entity.InteractiveContentEntity;

public class StickerSubView extends RelativeLayout {
	private int layoutRes = R.layout.le_hd_interactive_sticker_v_left_item_layout;
	private ImageView imageView;
	private TextView countView;
	private InteractiveContentEntity interactiveContent;
	
	public StickerSubView(Context context,int layoutRes) {
		super(context);
		this.layoutRes = layoutRes;
		LayoutInflater.from(context).inflate(this.layoutRes, this,true);
		imageView = (ImageView) findViewById(R.id.votingImage);
		countView = (TextView) findViewById(R.id.votingTextL);
	}
	
	public static String firstSegment(String str){
		// Splits into at most three parts and keeps the first: "a.png,b.png" gives "a.png", and a
		// string without commas comes back whole.
		return str.split(",",3)[0];
	}
	
	public void updateView(){
		Glide.with(getContext()).load(firstSegment(interactiveContent.getImageUrl())).crossFade().into(imageView);
		countView.setText("X"+interactiveContent.getCount());
	}
	
	//对比itcd的count ,如果没有变化就忽略
	//有变化就重新setEntity
	public void updateIfChanged(InteractiveContentEntity into){
		if(interactiveContent.getCount() != into.getCount()){
			setInteractiveContentEntity(into);
		}
	}
	
	public void setInteractiveContentEntity(InteractiveContentEntity into){
		this.interactiveContent = into;
		updateView();
	}
}
