package com.letv.letvshop.upgrade_push;

import java.util.ArrayList;
import java.util.List;

/**
 * The images chosen in the multi-image picker (request 13005 of the main screen): empty when the
 * user picked none.
 */
public class BitmapUtils {

    public static final List<String> selectedImages = new ArrayList<>();
}
