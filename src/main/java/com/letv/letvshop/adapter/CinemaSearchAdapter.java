/*
 * Adapter for cinema search results. Each row shows the cinema name, the last row hides its
 * divider, and a tap opens CinemaDetailsActivity with the cinema id, the adapter's movie id and
 * the cinema's coordinates in a Bundle. The movie id from setMovieId is shared by every row and is
 * read when a row is tapped, not when it is bound.
 */
package com.letv.letvshop.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.CinemaDetailsActivity;
import com.letv.letvshop.bean.entity.MovieBean;
import com.letv.letvshop.util.AboutJump;

import java.util.ArrayList;
import java.util.List;

/**
 * 电影院搜索适配器
 */
public class CinemaSearchAdapter extends BaseAdapter
{
	private List<MovieBean> moviceList;
	private Activity mContext;
	private LayoutInflater myorderFlater;
	/**
	 * Empty until setMovieId runs, so a tap before then sends an empty movieId.
	 */
	private String movieId = "";

	public CinemaSearchAdapter(Activity context)
	{
		mContext = context;
		myorderFlater = LayoutInflater.from(context);
		moviceList = new ArrayList<MovieBean>();
	}

	public void setSearchLists(List<MovieBean> movicelist)
	{
		// Does not refresh the list; the caller calls notifyDataSetChanged.
		moviceList = movicelist;
	}
	
	public void setMovieId(String movieId) 
	{
		this.movieId =movieId;
	}

	@Override
	public int getCount()
	{
		return moviceList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return moviceList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = myorderFlater.inflate(R.layout.item_cinema_search, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.cinema_name);
			holder.line = convertView.findViewById(R.id.cinema_line);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		final MovieBean movice = (MovieBean) moviceList.get(position);
		if (movice != null)
		{
			holder.name.setText(movice.getCinemaName());
		}

		// Example: with 5 results len is 4, so only position 4 hides its line; the other branch
		// shows it again on recycled rows.
		int len = moviceList.size() - 1;
		if (len == position)
		{
			holder.line.setVisibility(View.GONE);
		} else
		{
			holder.line.setVisibility(View.VISIBLE);
		}
		
		// A new listener replaces the recycled row's old one on each bind and holds this
		// position's bean.
		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Bundle bundle = new Bundle();
				// A new AboutJump is built on each tap, bound to the activity that owns the
				// adapter.
				AboutJump aboutJump = new AboutJump(mContext);
				bundle.putString("cinemaId", movice.getCinemaId());
				bundle.putString("movieId", movieId);
				bundle.putString("longitude", movice.getLongitude());
				bundle.putString("latitude", movice.getLatitude());
				aboutJump.intoActivity(CinemaDetailsActivity.class, bundle);
			}
		});

		return convertView;
	}

	public class ViewHolder
	{
		private TextView name;
		private View line;
		
	}

}
