package com.letv.letvshop.model.home_model;

import com.letv.letvshop.entity.Advertise;

/** The home screen's time-line slot: its picture ad and the icon shown beside the countdown. */
public class HomeAdInfo {

    public Advertise advert;

    public Advertise icon;
}
