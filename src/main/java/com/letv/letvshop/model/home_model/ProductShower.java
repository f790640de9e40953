package com.letv.letvshop.model.home_model;

import android.view.View;

import com.letv.letvshop.entity.Advertise;

/**
 * Where a tapped banner leads: a product, a rush-buy, a coupon or a movie. The pager adapters hand
 * the banner's link value to the screen that shows them.
 */
public interface ProductShower {

    void gotoProducts(View view, Advertise advert);

    void gotoRushBuy(String time);

    void gotoCoupon(String time);

    void gotoMovieDetails(String time);
}
