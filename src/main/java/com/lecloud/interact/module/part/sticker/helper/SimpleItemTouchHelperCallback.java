/*
 * Lets the user long-press a sticker in a RecyclerView panel and drag an enlarged floating copy of
 * it across a room FrameLayout, then send or discard it on release. onSelectedChanged creates the
 * copy through addZoomImageView. onChildDraw then moves, rotates and scales it each frame, and
 * slides the panel out and a delete area in once the copy leaves the panel. clearView decides the
 * outcome when the finger lifts. These callbacks share the floating view, the accumulated rotation
 * and scale, the drag flag and the panel's alpha, which also marks whether the panel has been slid
 * away.
 */
package com.lecloud.interact.module.part.sticker.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.melrevia.common.utils.Tools;
import com.lecloud.interact.module.part.sticker.listener.StickerListener;
import com.lecloud.interact.module.part.sticker.adapter.StickerControlAdapter;
import com.lecloud.interact.module.part.sticker.entity.StickerItemEntity;
import com.lecloud.interact.module.part.sticker.view.SidebarInteractionStickerView;
import com.lecloud.interactsdk.R;

/**
 * Extends LeItemTouchHelper.Callback, whose onChildDraw also passes a rotation delta and a scale,
 * and which adds the canOperated and animationClear hooks overridden below.
 */
public class SimpleItemTouchHelperCallback extends LeItemTouchHelper.Callback {

    public static final float ALPHA_FULL = 1.0f;

    private final StickerControlAdapter mAdapter;

    /**
     * Sticker panel. Its alpha is 1 while shown, 0.99 while sliding out and 0 once hidden, and
     * clearView treats any value other than 1 as slid away.
     */
    private View stickerView;
    private FrameLayout roomView;

    private Context mContext;
    /**
     * Floating copy of the dragged sticker. Each drag replaces it, and it is set to null when
     * dropped on the delete icon.
     */
    private ImageView zoomImageView;
    private FrameLayout.LayoutParams zoomParams;
    private SidebarInteractionStickerView interactItemLayout;
    /**
     * Delete area that slides in while the panel is away. delLayout is the icon inside it that is
     * tested for overlap and scaled.
     */
    private LinearLayout deleteLayout;
    private ImageView delLayout;

    private StickerListener stickerListener;

    /**
     * Current panel slide animation, kept so it can be cancelled before a new one starts and when
     * the drag ends.
     */
    private TranslateAnimation animation;

    /**
     * 图片旋转角度
     */
    private float degrees = 0;
    /**
     * 图片放大倍数
     */
    private float scale = 0.4f;

    /**
     * 屏幕到窗口坐标的转换
     */
    private int roomToWinX = 0;
    /**
     * Read once in the constructor, so later moves of the room are not reflected here.
     */
    private int roomToWinY = 0;

    /**
     * Set true when a floating copy is added and false in clearView; it gates the panel slide-out
     * in onChildDraw.
     */
    private Boolean isDrag = false;

    /**
     * True once the delete icon has started growing to 1.2x; it stops zoomDelView and
     * shrinkDelView from restarting on every frame.
     */
    private Boolean zoomDelAnimator = false;


    /**
     * Looks up the panel, delete area and delete icon inside interactItemLayout, so that layout
     * must already contain those ids.
     */
    public SimpleItemTouchHelperCallback(Context context, StickerControlAdapter adapter, FrameLayout room, SidebarInteractionStickerView interactItemLayout, StickerListener stickerListener) {
        mContext = context;
        mAdapter = adapter;
        roomView = room;
        this.interactItemLayout = interactItemLayout;

        this.stickerListener = stickerListener;

        int[] location = new int[2];
        room.getLocationOnScreen(location);
        roomToWinX = location[0];
        roomToWinY = location[1];

        deleteLayout = (LinearLayout) interactItemLayout.findViewById(R.id.deleteLayout);
        delLayout = (ImageView) interactItemLayout.findViewById(R.id.delImage);
        stickerView = interactItemLayout.findViewById(R.id.stickerLayout);
    }

    /**
     * Bounds of a view in screen coordinates, built from its on-screen top-left corner and its
     * width and height.
     */
    private RectF getNormalRect(View view) {
        //当前View的位置信息
        int[] currentCoor = new int[2];
        //获取当前view在屏幕中的Rect
        view.getLocationOnScreen(currentCoor);
        return new RectF(currentCoor[0], currentCoor[1], currentCoor[0] + view.getWidth(), currentCoor[1] + view.getHeight());
    }

    /**
     * Turns the floating copy's screen position into fractions. With a sticker area of w by h, x
     * is the left edge measured from an area centred on the screen and shifted by padding. For
     * example, screenW 1080, w 720, padding 0 and left 540 give (540+360-540)/720 = 0.5. Without
     * an area, both values are fractions of the screen.
     */
    private float[] getStickerPosition() {
        int screenW = Tools.getScreenWidth();
        int screenH = Tools.getScreenHeight();
        int[] stickerArea = stickerListener.getStickerArea();
        int w = stickerArea[0];
        int h = stickerArea[1];
        int padding = stickerArea[2];
        float[] xy = new float[2];
        RectF rect = getNormalRect(zoomImageView);
        if (w != 0 && h != 0) {
            float xS = (rect.left + (w / 2) - (screenW / 2) - padding) / w;
            // Unlike x, y is measured from the top of the screen, not from the top of the area.
            float yS = rect.top / h;
            xy[0] = xS;
            xy[1] = yS;
        } else {
            float xS = (rect.left) / screenW;
            float yS = rect.top / screenH;
            xy[0] = xS;
            xy[1] = yS;
        }
        return xy;
    }

    /**
     * Same mapping for a given screen position; the float casts keep the int coordinates from
     * truncating to 0.
     */
    private float[] getStickerPosition(int[] locate) {
        float[] xy = new float[2];
        int screenW = Tools.getScreenWidth();
        int screenH = Tools.getScreenHeight();
        int[] stickerArea = stickerListener.getStickerArea();
        int w = stickerArea[0];
        int h = stickerArea[1];
        int padding = stickerArea[2];
        getNormalRect(zoomImageView);
        if (w != 0 && h != 0) {
            float xS = (locate[0] + (w / 2) - (screenW / 2) - padding) / (float) w;
            float yS = locate[1] / (float) h;
            xy[0] = xS;
            xy[1] = yS;
        } else {
            float xS = locate[0] / (float) screenW;
            float yS = locate[1] / (float) screenH;
            xy[0] = xS;
            xy[1] = yS;
        }
        return xy;
    }

    /**
     * RectF.intersect shrinks firstRect in place, but firstRect is a fresh local, so only the
     * returned overlap flag matters.
     */
    private boolean isTwoViewClose(View firstView, View secondView) {
        RectF firstRect = getNormalRect(firstView);
        return firstRect.intersect(getNormalRect(secondView));
    }

    /**
     * Sends the dragged copy with its current position, rotation and scale. If the listener
     * accepts it, the copy stays visible for 2 seconds, fades over 200 ms and is then removed. If
     * the listener rejects it, the copy is removed at once.
     */
    private void sendSticker() {
        zoomImageView.setAlpha(ALPHA_FULL);
        StickerItemEntity tag = (StickerItemEntity) zoomImageView.getTag();
        float[] location = getStickerPosition();
        if (stickerListener.sendSticker(tag, location[0], location[1], degrees, scale)) {
            // Captured in a final local so the delayed removal still targets this view after
            // zoomImageView moves on to the next drag.
            final ImageView sentView = zoomImageView;
            ObjectAnimator alpha = ObjectAnimator.ofFloat(sentView, "alpha", 1, 0);
            alpha.setInterpolator(new AccelerateInterpolator());
            alpha.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    roomView.removeView(sentView);
                }
            });
            alpha.setDuration(200);
            alpha.setStartDelay(2000);
            alpha.start();
            interactItemLayout.onStickerSent();
        } else {
            roomView.removeView(zoomImageView);
        }
    }

    /**
     * Returns the delete icon from 1.2x to normal size, only if it was enlarged.
     */
    private void shrinkDelView() {
        if (zoomDelAnimator) {
            PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1.2f, 1);
            PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.2f, 1);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(delLayout, scaleXHolder, scaleYHolder);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    // The flag flips when the animation starts, not when it ends, so calls from
                    // later frames during the 300 ms are already ignored.
                    zoomDelAnimator = false;
                    super.onAnimationStart(animation);
                }
            });
            animator.setDuration(300);
            animator.start();
        }
    }

    /**
     * Enlarges the delete icon to 1.2x while the copy overlaps it, only if it is not already
     * enlarged.
     */
    private void zoomDelView() {
        if (!zoomDelAnimator) {
            PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1, 1.2f);
            PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1, 1.2f);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(delLayout, scaleXHolder, scaleYHolder);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    zoomDelAnimator = true;
                    super.onAnimationStart(animation);
                }
            });
            animator.setDuration(300);
            animator.start();
        }
    }

    /**
     * Adds the floating copy to the room at 1.2 times the bitmap size, shifted so it surrounds the
     * original item. For a 100 px wide bitmap at xp 300, it is 120 px wide with a left margin of
     * 290, giving 10 px on each side.
     */
    public ImageView addZoomImageView(Bitmap bitmap, String url, StickerItemEntity tag, int xp, int yp) {
        zoomParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        zoomParams.gravity = Gravity.LEFT | Gravity.TOP;
        zoomParams.width = (int) (bitmap.getWidth() * 1.2f);
        zoomParams.height = (int) (bitmap.getHeight() * 1.2f);
        // The top margin subtracts roomToWinY to turn the screen y into a y inside the room.
        zoomParams.setMargins((int) (xp - bitmap.getWidth() * 0.1f), (int) (yp - roomToWinY - bitmap.getWidth() * 0.1f), 0, 0);
        zoomImageView = new ImageView(mContext);
        zoomImageView.setImageBitmap(bitmap);
        if (url != null) {
            // When a url is given, Glide replaces the bitmap that was just set with the loaded
            // image.
            Glide.with(mContext.getApplicationContext()).load(url).dontAnimate().into(zoomImageView);
        }
        // The entity stored as the tag is read back by both sendSticker methods.
        zoomImageView.setTag(tag);
        roomView.addView(zoomImageView, zoomParams);
        isDrag = true;
        return zoomImageView;
    }

    @Override
    public Boolean canOperated() {
        // Allows operation when no listener is set; otherwise the listener decides.
        return stickerListener != null ? stickerListener.canOperate() : Boolean.TRUE;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Dragging is allowed in all four directions and no swipe directions are given.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Allows a move only between items of the same view type. The adapter is not asked to
        // reorder anything.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }


    @Override
    public boolean animationClear(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Reports true only when the panel is not fully hidden and the floating copy overlaps it.
        // When the panel is hidden, the overlap with the delete icon is only logged.
        boolean clear = false;
        if (stickerView.getAlpha() > 0.0f) {
            if (isTwoViewClose(stickerView, zoomImageView)) {
                clear = true;
            }
        } else {
            if (isTwoViewClose(delLayout, zoomImageView)) {
                System.out.println("相交");
            }

        }

        return clear;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
                itemViewHolder.onItemSelected();

                // A drag or swipe start creates the floating copy at the holder's reported screen
                // position.
                addZoomImageView(itemViewHolder.getBitmap(), itemViewHolder.getBitmapUrl(), itemViewHolder.getEntity(), itemViewHolder.getWeizhi()[0], itemViewHolder.getWeizhi()[1]);
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }


    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, float dRotation , float scale, int actionState, boolean isCurrentlyActive) {

        // 移动layout
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fade out the view as it is swiped out of the parent's bounds
            final float alpha = ALPHA_FULL - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else if (zoomImageView == null) {
            return;
        } else {
            // The helper's dX and dY become the copy's translation from its start position.
            zoomImageView.setTranslationY(dY);
            zoomImageView.setTranslationX(dX);
            // Rotation is accumulated across frames, so dRotation acts as a per-frame delta. It is
            // subtracted, so the copy turns opposite to the delta's sign.
            degrees = degrees - dRotation;
            zoomImageView.setRotation(degrees);
            // Scale is capped at 2, and the capped value is what sendSticker reports.
            if (scale > 2) {
                scale = 2;
            }
            this.scale = scale;
            zoomImageView.setScaleX(scale);
            zoomImageView.setScaleY(scale);
        }
        int[] zoomLocation = new int[2];
        zoomImageView.getLocationOnScreen(zoomLocation);
        int zoomX = zoomLocation[0];
        int zoomY = zoomLocation[1];

        int[] location = new int[2];
        stickerView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        // Runs on every frame, and the zoomDelAnimator flag keeps each size change to one
        // animation.
        if (isTwoViewClose(delLayout, zoomImageView)) {
            System.out.println("相交");
            zoomDelView();
        } else {
            System.out.println("不相交");
            shrinkDelView();
        }

        if (isDrag) {
            // The copy is outside the panel if it lies fully to the left of it, fully above it, or
            // starts below its bottom. With the panel at y 1500, 400 px tall, and a 200 px tall
            // copy, that means zoomY <= 1300 or zoomY >= 1900.
            if (zoomX + zoomImageView.getWidth() < x || zoomY <= y - zoomImageView.getHeight() || zoomY >= y + stickerView.getHeight()) {
                //如果没在面板中,并且 面板此时为 可见 则
                if (stickerView.getAlpha() == ALPHA_FULL) {
                    if (animation != null) {
                        animation.cancel();
                    }
                    animation = new TranslateAnimation(0, stickerView.getMeasuredWidth(), 0, 0);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Dropping to 0.99 at once makes the alpha == 1 test fail on the next
                            // frames, so the slide-out starts only once per drag.
                            stickerView.setAlpha(0.99f);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            stickerView.setAlpha(0.f);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    animation.setDuration(300);
                    stickerView.startAnimation(animation);


                    // The delete area slides in from the right by its own width and becomes opaque
                    // when it starts.
                    TranslateAnimation deleteAnimation = new TranslateAnimation(deleteLayout.getMeasuredWidth(), 0, 0, 0);
                    deleteAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            deleteLayout.setAlpha(ALPHA_FULL);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    // The 300 ms offset lets the delete area enter only after the panel has
                    // finished leaving.
                    deleteAnimation.setStartOffset(300);
                    deleteAnimation.setDuration(300);
                    deleteLayout.startAnimation(deleteAnimation);
                }
            }
        }
    }


    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Cancelling the slide-out here means a drop during it leaves the panel at its 0.99 alpha,
        // which still counts as slid away below.
        if (animation != null) {
            animation.cancel();
        }
        isDrag = false;

        viewHolder.itemView.setAlpha(ALPHA_FULL);
        // 删除操作
        if (delLayout.getVisibility() == View.VISIBLE) {
            // A drop over the visible delete icon discards the copy, and the null stops the send
            // path from sending it.
            if (isTwoViewClose(delLayout, zoomImageView)) {
                roomView.removeView(zoomImageView);
                zoomImageView = null;
            }
        }

        if (viewHolder instanceof StickerControlAdapter.ItemViewHolder) {
            StickerControlAdapter.ItemViewHolder itemViewHolder = (StickerControlAdapter.ItemViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }

        // An alpha other than ALPHA_FULL means the panel was slid away during the drag, so the drop
        // counts as a send. The panel then slides back and the delete area slides out.
        if (stickerView.getAlpha() != ALPHA_FULL) {
            //发送贴纸
            if (zoomImageView != null)
                sendSticker();

            // The delete area slides back out after a 300 ms delay and turns transparent when
            // done.
            TranslateAnimation deleteAnimation = new TranslateAnimation(0, deleteLayout.getMeasuredWidth(), 0, 0);
            deleteAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    deleteLayout.setAlpha(0f);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            deleteAnimation.setStartOffset(300);
            deleteLayout.startAnimation(deleteAnimation);

            // The panel slides back in from its own width and ends fully opaque, ready for the
            // next drag.
            animation = new TranslateAnimation(stickerView.getMeasuredWidth(), 0, 0, 0);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    stickerView.setAlpha(ALPHA_FULL);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    stickerView.setAlpha(ALPHA_FULL);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            animation.setDuration(300);
            stickerView.startAnimation(animation);
        } else {
            //删除贴纸
            roomView.removeView(zoomImageView);
        }
        // Rotation restarts at 0 for the next drag, but scale keeps its last value.
        degrees = 0;
    }

    /**
     * 发送物料
     */
    public void sendSticker(ImageView copy, int[] weizhi) {
        // Sends a given copy from a given screen position with rotation 0 and scale 1, using the
        // same accept-then-fade or reject-then-remove handling as the drag path. Unlike that path,
        // it does not notify the interact layout.
        copy.setAlpha(ALPHA_FULL);
        StickerItemEntity tag = (StickerItemEntity) copy.getTag();
        float[] location = getStickerPosition(weizhi);
        if (stickerListener.sendSticker(tag, location[0], location[1], 0, 1)) {
            ObjectAnimator alpha = ObjectAnimator.ofFloat(copy, "alpha", 1, 0);
            alpha.setInterpolator(new AccelerateInterpolator());
            alpha.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    roomView.removeView(copy);
                }
            });
            alpha.setDuration(200);
            alpha.setStartDelay(2000);
            alpha.start();
        } else {
            roomView.removeView(copy);
        }
    }
}
