package com.letv.letvshop.model.home_model;

import android.graphics.Bitmap;

/** A home screen: shows the banners' targets and takes the picture of its image area. */
public interface HomeView extends ProductShower {

    void setImageArea(Bitmap bitmap);
}
