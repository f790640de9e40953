/*
 * Package-private holder keeping one relative layout, one custom grid, one linear layout and one
 * pager together for reuse.
 */
package com.letv.letvshop.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.easy.android.framework.component.Leviewpager.LeViewPager;
import com.letv.letvshop.view.MyGridView;

class ServiceViewHold {
	RelativeLayout serviceTopRl;
	MyGridView servieNavGd;
	LinearLayout topOvalLy;
	LeViewPager leViewPager;
}
