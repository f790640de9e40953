/*
 * Builds the movie list, where each row shows a poster, a star rating, the release date, the name
 * with a format badge, a sale button and an optional horizontal pager of related products. Each
 * row's views are found once and kept in a holder stored as the view tag, so a recycled row is
 * filled again from the movie at its new position. The sale button and product pages open other
 * screens through AboutJump with the movie or product identifier in a bundle.
 */
package com.letv.letvshop.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.extend.draw.DensityUtils;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.MovieDetailsActivity;
import com.letv.letvshop.bean.entity.MovieInfoBean;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.view.MovieProductionViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

public class  MovieListAdapter extends BaseAdapter{
    private Activity mContext;
    private ArrayList<MovieInfoBean> movieList = new ArrayList<MovieInfoBean>();
    private LayoutInflater layoutInflater;
    private DisplayImageOptions options;


    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    public MovieListAdapter(Activity context ,ArrayList<MovieInfoBean> movieList){
        this.movieList = movieList;
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(mContext);
        // Every image uses the same loading drawable while loading, for an empty address and on
        // failure, and is cached in memory and on disk. RGB_565 stores two bytes per pixel instead
        // of four.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.letv_loadding).showImageForEmptyUri(R.drawable.letv_loadding).showImageOnFail(R.drawable.letv_loadding)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer()).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

    }

    @Override
    public int getCount() {
        return movieList.size();
    }

    @Override
    public Object getItem(int position) {
        return movieList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder2 holder2 = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_movielist_2,null);
            holder2 = new ViewHolder2();
            holder2.img = (ImageView)convertView.findViewById(R.id.movielist_top_img);
            holder2.rating = (RatingBar)convertView.findViewById(R.id.movie_ratingbar);
            holder2.ratingtv = (TextView)convertView.findViewById(R.id.movie_ratingbar_tv);
            holder2.releaseDate = (TextView)convertView.findViewById(R.id.releasedate_tv);
            holder2.movie_name=(TextView)convertView.findViewById(R.id.movie_name);
            holder2.buyMovie=(TextView)convertView.findViewById(R.id.buy_movie_btn);
            holder2.proLayout=(LinearLayout)convertView.findViewById(R.id.movieproduction_layout);
            holder2.viewPagerContainer = (RelativeLayout)convertView.findViewById(R.id.pager_layout);
            holder2.viewPager = (MovieProductionViewPager)convertView.findViewById(R.id.view_pager);
            convertView.setTag(holder2);
        }else{
            holder2 = (ViewHolder2) convertView.getTag();
        }
        try {
            // Scores are halved to fit the rating bar, for example 8.6 becomes 4.3. Anything that
            // cannot be parsed, including a null or empty score, shows zero.
            holder2.rating.setRating(Float.parseFloat(movieList.get(position).getScore()) / 2);
        }catch (Exception e){
            holder2.rating.setRating(0);
        }
        // The numeric score text is blank when the score is empty or the literal null, in any
        // letter case.
        holder2.ratingtv.setText(TextUtils.isEmpty(movieList.get(position).getScore())||("null".equalsIgnoreCase(movieList.get(position).getScore()))?"":movieList.get(position).getScore());
        holder2.releaseDate.setText(movieList.get(position).getReleaseDate());
        String movie_name=movieList.get(position).getMovieName();
        // Names longer than eight characters keep their first eight plus an ellipsis, so a
        // ten-character name becomes nine characters.
        if(movie_name.length()>8){
            movie_name=movie_name.substring(0,8)+"\u2026";
        }
        Drawable dd=null;
        // Two trailing spaces are appended, and the badge replaces the second one. For the name
        // Abc the text is five characters long and the span covers index 4 to 5, leaving one space
        // between name and badge.
        SpannableString ss2 =  new SpannableString(movie_name+"  ");
        int start2 = movie_name.length()+1;
        int end2=start2+1;
        // Player type is matched without regard to letter case; a type other than 2d, 3d, 4k or
        // imax gets no badge, so the name just ends in two spaces.
        switch(movieList.get(position).getPlayerType().toLowerCase()){
            case "2d":
                dd =mContext.getResources().getDrawable(R.drawable.movie_2d);
                break;
            case "3d":
                dd =mContext.getResources().getDrawable(R.drawable.movie_3d);
                break;
            case "4k":
                dd =mContext.getResources().getDrawable(R.drawable.movie_4k);
                break;
            case "imax":
                dd =mContext.getResources().getDrawable(R.drawable.movie_imax);
                break;
        }
        if(dd!=null){
            // An ImageSpan draws nothing sensible without bounds, so the badge is given its
            // intrinsic size.
            dd.setBounds(0, 0, dd.getIntrinsicWidth(), dd.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(dd, ImageSpan.ALIGN_BASELINE);
            ss2.setSpan(span, start2 , end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder2.movie_name.setText(ss2);
        ImageLoader.getInstance().displayImage(movieList.get(position).getsImg(),holder2.img,options);
        // The product strip is only shown when the movie has at least one product. Each binding
        // installs a new page adapter, and the offscreen limit equal to the product count keeps
        // every page in memory.
        if(movieList.get(position).getMovieProductList()!=null&&movieList.get(position).getMovieProductList().size()!=0){
            holder2.proLayout.setVisibility(View.VISIBLE);
            holder2.viewPager.setAdapter(new MovieProductionPageAdapter(mContext,movieList.get(position).getMovieProductList()));
            holder2.viewPager.setOffscreenPageLimit(movieList.get(position).getMovieProductList().size());
            holder2.viewPager.setPageMargin(DensityUtils.dipTopx(mContext,10.24f));
            // Copied into a final local so the touch listener below can reach the pager of this
            // row.
            final ViewPager viewPager = holder2.viewPager;
            //滑动冲突处理
            holder2.viewPagerContainer.setOnTouchListener(new View.OnTouchListener() {

                // Touches on the surrounding container are handed to the pager, so swipes outside
                // the pager's own bounds still turn its pages; the pager's result decides whether
                // the event is consumed.
                public boolean onTouch(View v, MotionEvent event) {
                    return viewPager.dispatchTouchEvent(event);
                }
            });
        }else{
            holder2.proLayout.setVisibility(View.GONE);
        }
        // Cleared first because a sale type other than 1, 2 or 3 sets no text, and a recycled row
        // would otherwise keep its old label.
        holder2.buyMovie.setText("");
        switch(movieList.get(position).getSaleType()){
            case "1":
                holder2.buyMovie.setText(mContext.getResources().getString(R.string.buy_movie_text));
                holder2.buyMovie.setTextColor(mContext.getResources().getColor(R.color.red_f45353));
                break;
            case "2":
                holder2.buyMovie.setText(mContext.getResources().getString(R.string.phoneaccess_title));
                holder2.buyMovie.setTextColor(mContext.getResources().getColor(R.color.Orange_f5921c));
                break;
            case "3":
                holder2.buyMovie.setText(mContext.getResources().getString(R.string.buy_movie_text2));
                holder2.buyMovie.setTextColor(mContext.getResources().getColor(R.color.gray_5E5B5B));
                break;
        }
        // A new listener is set on every binding, so the captured position always matches the
        // movie now shown. The bundle carries the movie id plus a movie flag for the details
        // screen.
        holder2.buyMovie.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EALogger.i("temp", "购票按钮点击事件" + movieList.get(position).getMovieName());
                Bundle movieBundle = new Bundle();

                AboutJump aboutJump = new AboutJump(mContext);
                movieBundle.putString("movieId", movieList.get(position).getMovieId());
                movieBundle.putString("movie","movie");
                aboutJump.intoActivity(MovieDetailsActivity.class, movieBundle);


            }
        });
        return convertView;
    }

    /**
     * Holds the row's views so getView finds them once per inflated row instead of on every
     * binding.
     */
    public final class ViewHolder2{
        private ImageView img;
        private RatingBar rating;
        private TextView ratingtv;
        private TextView releaseDate;
        private TextView movie_name;
        private TextView buyMovie;
        private LinearLayout proLayout;
        private RelativeLayout viewPagerContainer;
        private MovieProductionViewPager viewPager;

    }

}
