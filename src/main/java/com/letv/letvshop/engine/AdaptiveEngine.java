/*
 * Sizes views and text in proportion to the screen width. A value drawn for a reference width (640
 * in the *640 methods, the w argument elsewhere) is scaled by AppApplication.ScreenWidth over that
 * reference. The width, height and margin methods write into each view's existing layout params,
 * and the text methods set a pixel size. The exception is the deprecated textAdaptive, which picks
 * a size and a color for each H code and scales from a 320 base through conversionSize. Every
 * method loops over a varargs list, so each view gets the same result and an empty list does
 * nothing.
 */
package com.letv.letvshop.engine;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;

/**
 * 自适应,引擎..主要适配两个维度,字体/ 字体颜色 参照640x1136这样的比例来设计开发
 * PS: 1,字体和控件使用dp单位
 *     2,2C屏幕 /2= 1C
 */
public class AdaptiveEngine {


    /**
     * The width becomes ScreenWidth / (w / x), which is x scaled by ScreenWidth/w. With
     * ScreenWidth 1080, w 640 and x 320, 640/320 = 2 and the width is 540 px. Each view must
     * already have layout params, and the int cast drops the fraction.
     */
    public static void widthAdaptive(int w, double x, View... panel) {
        for (View p : panel) {
            p.getLayoutParams().width = (int) (AppApplication.ScreenWidth / (w / x));
        }
    }
    /**
     * Same as widthAdaptive with w fixed at 640.
     */
    public static void width640(double x, View... panel) {
        for (View p : panel) {
            p.getLayoutParams().width = (int) (AppApplication.ScreenWidth / (640 / x));
        }
    }
    /**
     * View高度自适应,屏幕分辨率
     *
     * @param h  ps:640x1128 h= 640
     * @param y  height
     * @param panel
     */
    public static void heightAdaptive(int h, double y, View... panel) {
        // The height is scaled from the screen width, not the screen height, so the view keeps its
        // shape from the reference design. With y 100 and h 640 on a 1080-wide screen, 1080 / 6.4
        // = 168.75, which becomes 168 px.
        for (View p : panel) {
            p.getLayoutParams().height = (int) (AppApplication.ScreenWidth / (h / y));
        }
    }

    /**
     * Same as heightAdaptive with h fixed at 640.
     */
    public static void height640(double y, View... panel) {
        for (View p : panel) {
            p.getLayoutParams().height = (int) (AppApplication.ScreenWidth / (640 / y));
        }
    }

    /**
     * 字体大小自适应
     * 一般来说都是动态设置layout_width 和 layout_height
     * padding 用dp来取值
     * @param w 屏幕宽度
     * @param size textSize
     * @param textview
     */
    public static void textSizeAdaptive(int w, int size, TextView... textview) {
        // w and size are both int, so w / size drops the fraction before the screen width is
        // divided: w 640 with size 28 gives 22, not 22.86. A size of 0 throws ArithmeticException.
        // The result is applied as pixels, not sp.
        float textSize = AppApplication.ScreenWidth / (w / size);
        for (TextView t : textview) {
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }
    public static void textSize640(int size, TextView... textview) {
        // The same integer step with 640: size 30 gives 640/30 = 21, so a 1080-wide screen yields
        // about 51 px.
        float textSize = AppApplication.ScreenWidth / (640 / size);
        for (TextView t : textview) {
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }
    /**
     * 字体自适应 just sp
     */
    public static final int H1 = 1;
    public static final int H2 = 2;
    public static final int H3 = 3;
    public static final int H4 = 4;
    public static final int H5 = 5;
    public static final int H6 = 6;
    public static final int H7 = 7;
    public static final int H8 = 8;
    public static final int H9 = 9;
    public static final int H10 = 10;
    public static final int H11 = 11;
    public static final int H12 = 12;
    public static final int H13 = 13;
    public static final int H14 = 14;
    public static final int H15 = 15;
    public static final int H16 = 16;
    public static final int H17 = 17;
    public static final int H18 = 18;
    public static final int H19 = 19;

    /**
     * Each H code is one case in textAdaptive, and a type that matches none of them leaves the
     * views unchanged.
     */
    public static final int H20 = 20;
    public static final int H21 = 21;
    public static final int H22 = 22;
    public static final int H23 = 23;
    public static final int H24 = 24;

    /**
     * Each H code pairs a base size, scaled through conversionSize, with a color resource, and
     * several codes share a size or a color. H19 sets only the size and keeps the view's current
     * color. setTextSize without a unit argument takes sp.
     */
    @Deprecated  //已过时
    public static void textAdaptive(int type, TextView... textview) {
        for (TextView textView : textview) {
            switch (type) {
                case H1:
                    // On a 1080-wide screen at density 3, base 17 gives 1080 × 17 / 320 = 57.375,
                    // then divided by 3 about 19.1 sp.
                    textView.setTextSize(conversionSize(17));
                    textView.setTextColor(AppApplication.context.getResources().getColor(R.color.h1));
                    break;
                case H2:
                    textView.setTextSize(conversionSize(14));
                    textView.setTextColor(AppApplication.context.getResources().getColor(R.color.h2));
                    break;
                case H3:
                    textView.setTextSize(conversionSize(12));
                    textView.setTextColor(AppApplication.context.getResources().getColor(R.color.h3));
                    break;
                case H4:
                    textView.setTextSize(conversionSize(12));
                    textView.setTextColor(AppApplication.context.getResources().getColor(R.color.h4));
                    break;
                case H5:
                    textView.setTextSize(conversionSize(12));
                    textView.setTextColor(AppApplication.context.getResources().getColor(R.color.h5));
                    break;
                case H6:
                    textView.setTextSize(conversionSize(12));
                    textView.setTextColor(AppApplication.context.getResources().getColor(R.color.h6));
                    break;
                case H7:
                    textView.setTextSize(conversionSize(10));
                    textView.setTextColor(AppApplication.context.getResources().getColor(R.color.h7));
                    break;
                case H8:
                    textView.setTextSize(conversionSize(8));
                    textView.setTextColor(AppApplication.context.getResources().getColor(R.color.h8));
                    break;
                case H9:
                    textView.setTextSize(conversionSize(12));
                    textView.setTextColor(AppApplication.context.getResources().getColor(R.color.h9));
                    break;
                case H10:
                    textView.setTextSize(conversionSize(16));
                    textView.setTextColor(AppApplication.context.getResources().getColor(R.color.h6));
                    break;
                case H11:
                    textView.setTextSize(conversionSize(14));
                    textView.setTextColor(AppApplication.context.getResources().getColor(R.color.h3));
                    break;
                case H12:
                    textView.setTextSize(conversionSize(16));
                    textView.setTextColor(AppApplication.context.getResources().getColor(R.color.h5));
                    break;
                case H13:
                    textView.setTextSize(conversionSize(10));
                    textView.setTextColor(AppApplication.context.getResources().getColor(R.color.white));
                    break;
                case H14:
                    textView.setTextSize(conversionSize(14));
                    textView.setTextColor(AppApplication.context.getResources().getColor(R.color.h5));
                    break;
                case H15:
                    textView.setTextSize(conversionSize(16));
                    textView.setTextColor(AppApplication.context.getResources().getColor(R.color.h9));
                    break;
                case H16:
                    textView.setTextSize(conversionSize(10));
                    textView.setTextColor(AppApplication.context.getResources().getColor(R.color.h10));
                    break;
                case H17:
                    textView.setTextSize(conversionSize(13));
                    textView.setTextColor(AppApplication.context.getResources().getColor(R.color.h10));
                    break;
                case H18:
                    textView.setTextSize(conversionSize(12));
                    textView.setTextColor(AppApplication.context.getResources().getColor(R.color.h10));
                    break;
                case H19:
                    textView.setTextSize(conversionSize(14));
                    break;
                case H20:
                    textView.setTextSize(conversionSize(10));
                    textView.setTextColor(AppApplication.context.getResources().getColor(R.color.h11));
                    break;
                case H21:
                    textView.setTextSize(conversionSize(14));
                    textView.setTextColor(AppApplication.context.getResources().getColor(R.color.h10));
                    break;
                case H22:
                    textView.setTextSize(conversionSize(12));
                    textView.setTextColor(AppApplication.context.getResources().getColor(R.color.h11));
                    break;
                case H23:
                    textView.setTextSize(conversionSize(11));
                    textView.setTextColor(AppApplication.context.getResources().getColor(R.color.gray_9));
                    break;
                case H24:
                    textView.setTextSize(conversionSize(16));
                    textView.setTextColor(AppApplication.context.getResources().getColor(R.color.h10));
                    break;

            }

        }
    }
    /**
     * Scales baseSize from a 320 reference width and then divides by density. For example, base 14
     * on a 1080-wide screen at density 3 gives 1080 / (320/14) = 47.25, then 15.75. Because
     * 320/baseSize is a double division, no fraction is lost at that step.
     */
    private static float conversionSize(double baseSize){
        double oldSize = AppApplication.ScreenWidth/(320/baseSize);
        double newSize = oldSize / AppApplication.ScreenDensity;
        return (float)newSize;
    }

    /**
     * Applies the four values to every view as pixels, with no scaling.
     */
    public static void padingAdaptive(int left,int top,int right,int bottom,View... panel){
        for(View p: panel){
            p.setPadding(left,top,right,bottom);
        }

    }
	 /**
     * 控件外边距自适应
     *
     * @param w 640x1138 w = 640
     * @param left 左边距
     * @param top 上边距
     * @param right 右边距
     * @param bottom 底边距
     */
    public static void marginAdaptive(int w, int left, int top, int right, int bottom,View... panels) {
        // Each side is turned into pixels with the density, scaled by ScreenWidth/w and turned
        // back, so the density mostly cancels and the result is about side × ScreenWidth / w. The
        // rounding differs by side: left adds 0.5 before and after, top subtracts 0.5 both times,
        // and right and bottom just truncate. With 20 on every side, w 640, ScreenWidth 1080 and
        // density 3, left gives 34, top 32 and right 33. A zero side skips its branch and stays 0.
        if (left != 0) {
            float _left = left*AppApplication.ScreenDensity+(float)0.5;
            _left = (float)(AppApplication.ScreenWidth/(w/_left));
            left = (int)(_left/AppApplication.ScreenDensity+(float)0.5);
        }
        if (top != 0) {
            float _top = top*AppApplication.ScreenDensity-(float)0.5;
            _top = (float)(AppApplication.ScreenWidth/(w/_top));
            top = (int)(_top/AppApplication.ScreenDensity-(float)0.5);
        }
        if (right != 0) {
            float _right = right*AppApplication.ScreenDensity;
            _right = (float)(AppApplication.ScreenWidth/(w/_right));
            right = (int)(_right/AppApplication.ScreenDensity);
        }
        if (bottom != 0) {
            float _bottom = bottom*AppApplication.ScreenDensity;
            _bottom = (float)(AppApplication.ScreenWidth/(w/_bottom));
            bottom = (int)(_bottom/AppApplication.ScreenDensity);
        }
        for (View v : panels) {
            // The cast needs margin-capable layout params and throws ClassCastException otherwise.
            // setMargins takes the values as pixels.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            params.setMargins(left, top, right, bottom);
        }
    }

    /**
     * Same steps as marginAdaptive with w fixed at 640.
     */
    public static void margin640(int left, int top, int right, int bottom,View... panels) {
        if (left != 0) {
            float _left = left*AppApplication.ScreenDensity+(float)0.5;
            _left = (float)(AppApplication.ScreenWidth/(640/_left));
            left = (int)(_left/AppApplication.ScreenDensity+(float)0.5);
        }
        if (top != 0) {
            float _top = top*AppApplication.ScreenDensity-(float)0.5;
            _top = (float)(AppApplication.ScreenWidth/(640/_top));
            top = (int)(_top/AppApplication.ScreenDensity-(float)0.5);
        }
        if (right != 0) {
            float _right = right*AppApplication.ScreenDensity;
            _right = (float)(AppApplication.ScreenWidth/(640/_right));
            right = (int)(_right/AppApplication.ScreenDensity);
        }
        if (bottom != 0) {
            float _bottom = bottom*AppApplication.ScreenDensity;
            _bottom = (float)(AppApplication.ScreenWidth/(640/_bottom));
            bottom = (int)(_bottom/AppApplication.ScreenDensity);
        }
        for (View v : panels) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            params.setMargins(left, top, right, bottom);
        }
    }
    /**
     * The body matches marginAdaptive step for step, including the rounding on each side.
     */
    public static void marginNew(int w, int left, int top, int right, int bottom,View... panels) {
        if (left != 0) {
            float _left = left*AppApplication.ScreenDensity+(float)0.5;
            _left = (float)(AppApplication.ScreenWidth/(w/_left));
            left = (int)(_left/AppApplication.ScreenDensity+(float)0.5);
        }
        if (top != 0) {
            float _top = top*AppApplication.ScreenDensity-(float)0.5;
            _top = (float)(AppApplication.ScreenWidth/(w/_top));
            top = (int)(_top/AppApplication.ScreenDensity-(float)0.5);
        }
        if (right != 0) {
            float _right = right*AppApplication.ScreenDensity;
            _right = (float)(AppApplication.ScreenWidth/(w/_right));
            right = (int)(_right/AppApplication.ScreenDensity);
        }
        if (bottom != 0) {
            float _bottom = bottom*AppApplication.ScreenDensity;
            _bottom = (float)(AppApplication.ScreenWidth/(w/_bottom));
            bottom = (int)(_bottom/AppApplication.ScreenDensity);
        }
        for (View v : panels) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            params.setMargins(left, top, right, bottom);
        }
    }

}
