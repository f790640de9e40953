package com.letv.shared.widget.slide;

import android.os.Bundle;

/**
 * The slide-to-go-back layer of a screen: the screens ask it whether a slide is under way before
 * handling back, and hand it their restored state.
 */
public interface LeSlideInterface {

    boolean isSliding();

    void onRestoreInstanceState(Bundle savedInstanceState);
}
