package com.letv.letvshop.upgrade_push;

import com.letv.letvshop.bean.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos chosen for one review or after-sales application (album picker, camera, preview),
 * shared by the screens that show them; max is how many of them the grid has loaded so far.
 */
public class Bimp {

    public static List<PhotoInfo> selectBitmap = new ArrayList<PhotoInfo>();

    public static int max = 0;
}
