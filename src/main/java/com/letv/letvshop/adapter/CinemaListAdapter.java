/*
 * Adapter for a list of cinemas. Each row shows a MovieBean's cinema name, address and distance,
 * and recycled rows reuse the ViewHolder stored as their tag. setList swaps the backing list
 * without refreshing, so callers call notifyDataSetChanged afterwards.
 */
package com.letv.letvshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.bean.entity.MovieBean;

import java.util.ArrayList;
import java.util.List;

public class CinemaListAdapter extends BaseAdapter
{

	/**
	 * Starts empty, so getCount returns 0 before setList is called; passing null to setList makes
	 * getCount throw.
	 */
	private List<MovieBean> list = new ArrayList<MovieBean>();

	private LayoutInflater mInflater;
	
	/**
	 * One field shared by all rows; getView reassigns it on each call, so it only holds the holder
	 * of the row being bound.
	 */
	private ViewHolder viewHolder;

	public CinemaListAdapter(Context context)
	{
		this.mInflater = LayoutInflater.from(context);
	}

	public void setList(List<MovieBean> list)
	{
		// Keeps the caller's list itself, not a copy, so later changes to that list show up on the
		// next refresh.
		this.list = list;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent)
	{
		if (convertView == null) 
		{
			viewHolder = new ViewHolder();
			// Inflated without a parent, so the item layout's root layout parameters are not
			// applied.
			convertView = mInflater.inflate(R.layout.item_cinema_list, null);
			viewHolder.cinemas_name = (TextView) convertView.findViewById(R.id.cinemas_name);
			viewHolder.cinemas_address = (TextView) convertView.findViewById(R.id.cinemas_address);
			viewHolder.cinemas_distance = (TextView) convertView.findViewById(R.id.cinemas_distance);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		MovieBean movie = list.get(position);
		viewHolder.cinemas_name.setText(movie.getCinemaName());
		viewHolder.cinemas_address.setText(movie.getCinemaAddress());
		viewHolder.cinemas_distance.setText(movie.getDistance());
		return convertView;
	}

	public class ViewHolder
	{
		public TextView cinemas_name;
		public TextView cinemas_address;
		public TextView cinemas_distance;
	}

}
