/*
 * Draws a row of page-indicator dots along the bottom edge of this view. init prepares an
 * anti-aliased fill paint and a grey outline paint and converts the dot radius and spacing from dp
 * to pixels. invalidate(count, index) stores how many dots to draw and which one is selected, then
 * asks for a redraw. onDraw hands both paints to drawCicle, which fills the selected dot white and
 * every other dot with the unselected color, then outlines each dot.
 */
package com.letv.letvshop.model.home_model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.easy.android.framework.util.extend.draw.DensityUtils;

public class MallCircle extends View {
	private Paint paint;
	private Paint StrokePaint;
	private int radius;// 小圆点的半径

	private int pading;// 小圆点上下左右可用的间距

	private int size;// 小园点的大小，半径*2

	private int color;// 不选中时的颜色

	private int count = 0;// 总共有几页

	private int index = 0;// 下标

	public MallCircle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MallCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MallCircle(Context context) {
		super(context);
		init();
	}

	private void init() {
		// 初始化画笔
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);

		StrokePaint = new Paint();
		StrokePaint.setAntiAlias(true);
		StrokePaint.setColor(Color.parseColor("#B4B4B4"));
		StrokePaint.setStyle(Paint.Style.STROKE);

		radius = DensityUtils.dipTopx(getContext(), 3.15f);
		pading = DensityUtils.dipTopx(getContext(), 5.52f);
		// Shifting left by one doubles the radius, giving the dot's diameter in pixels.
		size = radius << 1;
		color = Color.parseColor("#7FDEDEDE");
	}

	/**
	 * 设置当前显示是第几个园点
	 * 
	 * @param count
	 *            圆点总数
	 * @param index
	 *            当前选中的下标
	 */
	public void invalidate(int count, int index) {
		// Neither value is checked: an index outside 0..count-1 matches no dot, so every dot is
		// drawn unselected, and a count of 0 draws nothing.
		this.index = index;
		this.count = count;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Skipping a null canvas keeps drawCicle from ever receiving one.
		if (canvas != null) {
			drawCicle(canvas, paint, StrokePaint);
		}
	}

	/**
	 * 画圆点
	 * 
	 * @param canvas
	 * @param paint
	 * @param StrokePaint
	 */
	private void drawCicle(Canvas canvas, Paint paint, Paint StrokePaint) {
		// 开始的左偏移量
		int lleft = getLeft();
		// 结束时右偏移量
		int lright = getWidth();
		// 结束时底偏移量
		int lbottom = getHeight();

		// 所有圆点的宽度 + 间距
		int lfullwidth = (size + pading) * count;
		// 所有园点的左偏移量
		int lcurleft = (lright - lfullwidth) / 2;

		// Each step moves by one diameter plus the gap, starting at the value centered on the view
		// width. For example, with width 300, size 6, pading 5 and count 3, the full width is 33
		// and lcurleft is 133, so the centers land at 133, 144 and 155. Using height minus radius
		// as y makes every dot touch the bottom edge.
		for (int i = 0; i < count; i++) {
			if (index == i) {// 当前选中的
				// One fill paint serves both kinds of dot, so its color has to be reset on every
				// pass before drawing.
				paint.setColor(Color.WHITE);
				// Inside this branch index equals i, so this is the same position the loop would
				// compute.
				canvas.drawCircle((size + pading) * index + lcurleft, lbottom - radius, radius, paint);
				// 描边圆点
				canvas.drawCircle((size + pading) * index + lcurleft, lbottom - radius, radius, StrokePaint);
			} else {
				paint.setColor(color);
				canvas.drawCircle((size + pading) * i + lcurleft, lbottom - radius, radius, paint);
				// 描边圆点
				canvas.drawCircle((size + pading) * i + lcurleft, lbottom - radius, radius, StrokePaint);
			}
		}
	}
}
