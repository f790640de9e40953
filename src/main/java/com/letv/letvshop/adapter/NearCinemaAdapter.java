/*
 * Lists nearby cinemas from MovieBean entries, each row showing name, address, formatted lowest
 * price, distance and a single format label. Data comes only through setOrderLists, which swaps
 * the list and refreshes; until then the list is empty and the count is 0. Rows are recycled with
 * a holder stored in the view tag.
 */
package com.letv.letvshop.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.bean.entity.MovieBean;
import com.letv.letvshop.util.Maths;

import java.util.ArrayList;
import java.util.List;

public class NearCinemaAdapter extends BaseAdapter {
    private Activity         context;
    /**
     * Starts empty so getCount returns 0 before setOrderLists is called.
     */
    private List<MovieBean> datas = new ArrayList<MovieBean>();
    /**
     * Shared field reassigned at the start of each getView; it is only meaningful during that
     * single call.
     */
    ViewHolder    holder  = null;

    public NearCinemaAdapter(Activity context, int layoutId) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Keeps the caller's list reference and triggers a rebind of all visible rows.
     */
    public void setOrderLists(List<MovieBean> orderCenterBeans) {
        this.datas = orderCenterBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_near_cinema_date, null);
            holder.line = convertView.findViewById(R.id.item_near_cinema_date_line);
            holder.movie_house_tv = (TextView) convertView.findViewById(R.id.movie_house_tv);
            holder.movie_house_address_tv = (TextView) convertView.findViewById(R.id.movie_house_address_tv);
            holder.movie_price_tv = (TextView) convertView.findViewById(R.id.movie_price_tv);
            holder.me_movie_distance_tv = (TextView) convertView.findViewById(R.id.me_movie_distance_tv);
            holder.movie_type_tv = (TextView) convertView.findViewById(R.id.movie_type_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MovieBean cinema = (MovieBean) getItem(position);
        // The first row hides its divider line and every other row shows it; both branches are
        // needed because views are recycled.
        if (position==0){
            holder.line.setVisibility(View.GONE);
        }else {
            holder.line.setVisibility(View.VISIBLE);
        }
        holder.movie_house_tv.setText(cinema.getCinemaName());
        holder.movie_house_address_tv.setText(cinema.getCinemaAddress());
        // The price view is cleared when the price is empty.
        if(!TextUtils.isEmpty(cinema.getTicketPrice())){//最低价格
            holder.movie_price_tv.setText(Maths.doubleStrFormat(cinema.getTicketPrice()));
        } else {
            holder.movie_price_tv.setText("");
        }
        // Distance is shown only when it is non-empty and is not the text "null" in any case:
        // "NULL" hides the view, "2.5" shows "2.5km".
        if (!TextUtils.isEmpty(cinema.getCinemaDistance())&&!cinema.getCinemaDistance().toLowerCase().equals(("null").toLowerCase())) {
            holder.me_movie_distance_tv.setVisibility(View.VISIBLE);
            holder.me_movie_distance_tv.setText(cinema.getCinemaDistance()+"km");
        }else {
            holder.me_movie_distance_tv.setVisibility(View.GONE);
        }
        String m2D = cinema.getSupport2D();
        String m3D = cinema.getSupport3D();
        String m4K = cinema.getSupport4K();
        String mImax = cinema.getSupportIMAX();
        // One label is picked by priority IMAX, then 4K, then 3D, then 2D, and a flag counts only
        // when it is exactly "1"; a cinema with both 3D and IMAX set to "1" shows "IMAX", and one
        // with no flags shows empty text.
        if ("1".equals(mImax)) {
            holder.movie_type_tv.setText("IMAX");
        } else if ("1".equals(m4K)) {
            holder.movie_type_tv.setText("4K");
        } else if ("1".equals(m3D)) {
            holder.movie_type_tv.setText("3D");
        } else if ("1".equals(m2D)) {
            holder.movie_type_tv.setText("2D");
        } else {
            holder.movie_type_tv.setText("");
        }
        return convertView;
    }

    /**
     * Cached child views of one cinema row.
     */
    class ViewHolder {
        TextView movie_house_tv;//电影院名字
        TextView movie_house_address_tv;//电影院地址
        TextView movie_price_tv;//最低价格
        TextView me_movie_distance_tv;//距离
        TextView movie_type_tv;
        View line;

    }
}
