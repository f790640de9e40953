/*
 * Adapter for a strip of movie posters built on CommonAdapter: convert loads each MoviceImgInfo's
 * image URL into the poster view and shows the border image only on the selected position.
 */
package com.letv.letvshop.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.letv.letvshop.R;
import com.letv.letvshop.adapter.base.CommonAdapter;
import com.letv.letvshop.entity.MoviceImgInfo;
import com.letv.letvshop.util.CommonViewHolder;

import java.util.List;

/**
 * 影院电影
 */
public class CinemaMovieAdapter extends CommonAdapter<MoviceImgInfo>
{
	/**
	 * Defaults to 0, so the first poster is outlined until setSelectItem is called.
	 */
	private int selectItem;

	public CinemaMovieAdapter(Activity context, List<MoviceImgInfo> datas, int layoutId)
	{
		super(context, datas, layoutId);
	}

	@Override
	public void convert(CommonViewHolder holder, MoviceImgInfo t)
	{
		ImageView borLayout = (ImageView) holder.getView(R.id.border_img);
		ImageView view = (ImageView) holder.getView(R.id.cinema_movice_img);
		if (t != null)
		{
			holder.setImageUrl(R.id.cinema_movice_img, t.getMovieImg());
		}
		// Both branches set visibility because recycled views keep the state of their previous
		// position.
		if (selectItem == holder.getPosition())
		{
			borLayout.setVisibility(View.VISIBLE);
		} else
		{
			borLayout.setVisibility(View.GONE);
		}
	}

	public void setSelectItem(int selectItem)
	{
		// Redraws only on a real change; tapping the already selected item 2 again causes no
		// refresh.
		if (this.selectItem != selectItem)
		{
			this.selectItem = selectItem;
			notifyDataSetChanged();
		}
	}
}
