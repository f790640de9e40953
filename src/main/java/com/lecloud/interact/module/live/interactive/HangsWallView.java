/*
 * Shows short-lived sticker images on a wall overlay in response to HangsWallMessage events
 * published on the "HANGSWALL_ADDVIEW_TAG" event-bus channel. Each constructor subscribes a
 * handler that skips messages whose id equals the AppManager current id. For the others it loads
 * the message's image with Glide into a new 55dp ImageView and passes it to addWallView.
 * addWallView places the image by the message's x/y ratios of the wall size and fades it in and
 * out over 3 seconds before removing a sticker. Detaching from the window unsubscribes the handler
 * and attaching again resubscribes the same action, while the static size and margin fields expose
 * the wall's geometry.
 */
package com.lecloud.interact.module.live.interactive;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lecloud.interact.core.event.EventBus;
import com.lecloud.interact.core.manager.AppManager;
import com.lecloud.interact.entity.message.HangsWallMessage;
import com.lecloud.interact.module.live.interactive.ui.image.util.ImageUrlParser;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class HangsWallView extends FrameLayout {
    /**
     * Read only by addWallView and changed through setOrientationChanged.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * These are static, so every instance shares them; setLeftMargin and relayoutChildren
     * overwrite them.
     */
    public static int wallLeftMargin = 0;
    public static int wallWidth = 0;
    public static int wallHeight = 0;
    /**
     * Each added sticker is keyed by its creation time in milliseconds, and the queue keeps
     * insertion order so each finished fade removes the oldest sticker still on the wall.
     */
    private LinkedList<String> tagQueue = new LinkedList<>();
    private Map<String, View>  viewMap = new HashMap<>();

    public HangsWallView(Context context) {
        super(context);
        /**监听贴纸消息**/
        subscription = messageObservable.subscribe(messageAction = new Action1<HangsWallMessage>() {
            @Override
            public void call(HangsWallMessage hangsWallMessage) {
                Log.e("贴纸","接收到贴纸");
                AppManager.getInstance().init();
                String currentId = AppManager.getInstance().getCurrentId();
                // Messages carrying the current id are ignored, and nothing is shown while the
                // current id is null.
                if (currentId!= null && !currentId.equals(hangsWallMessage.id)) {
                    String imageUrl = hangsWallMessage.imageUrl;
                    float  left    = hangsWallMessage.xRatio;
                    float  top     = hangsWallMessage.yRatio;
                    float scale    = hangsWallMessage.scale;
                    float rotation = hangsWallMessage.rotation;
                    ImageView imageView = new ImageView(getContext());
                    Glide.with(context.getApplicationContext())
                               .load(ImageUrlParser.extractIconUrl(imageUrl))
                              .into(imageView);
                    // Every sticker is laid out at 55 x 55 dp whatever the image size; the visual
                    // size then comes from the message's scale.
                    addWallView(imageView, dpToPx(context,55), dpToPx(context,55), left, top, scale, rotation);
                }
            }
        });
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 55dp gives 55 * 2.75 + 0.5 = 151.75, which is
     * cast to 151.
     */
    public int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Recomputes each child's top-left margin from the ratios stored in its WallItemTag, using the
     * wall's layout-param width and height rather than its measured size. For example, a width of
     * 1080 and an xRatio of 0.25 give a left margin of 270. Every child must carry a WallItemTag,
     * which addWallView sets.
     */
    public void relayoutChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            android.widget.FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getChildAt(i).getLayoutParams();
            WallItemTag tag = (WallItemTag) getChildAt(i).getTag();
            FrameLayout.LayoutParams parentParams = (LayoutParams) getLayoutParams();
            int left = (int) (parentParams.width * tag.getXRatio());
            int top = (int) (parentParams.height * tag.getYRatio());
            params.setMargins(left, top, 0, 0);
            getChildAt(i).setLayoutParams(params);
        }
        wallWidth = getLayoutParams().width;
        wallHeight = getLayoutParams().height;
    }

    /**
     * Shifts the whole wall horizontally and mirrors the value into the static wallLeftMargin.
     */
    public void setLeftMargin(int leftMargin) {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        wallLeftMargin = leftMargin;
        setLayoutParams(layoutParams);
        requestLayout();
    }

    public HangsWallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        /**监听贴纸消息**/
        subscription = messageObservable.subscribe(messageAction = new Action1<HangsWallMessage>() {
            @Override
            public void call(HangsWallMessage hangsWallMessage) {
                AppManager.getInstance().init();
                String currentId = AppManager.getInstance().getCurrentId();
                if (currentId!= null && !currentId.equals(hangsWallMessage.id)) {
                    String imageUrl = hangsWallMessage.imageUrl;
                    float left = hangsWallMessage.xRatio;
                    float top = hangsWallMessage.yRatio;
                    float scale = hangsWallMessage.scale;
                    float rotation = hangsWallMessage.rotation;

                    ImageView imageView = new ImageView(getContext());
                    Glide.with(context)
                            .load(ImageUrlParser.extractIconUrl(imageUrl))
                            .into(imageView);
                    addWallView(imageView, dpToPx(context, 55), dpToPx(context, 55), left, top, scale, rotation);
                }
            }
        });

    }

    /**
     * Any orientation change also resets the wall's left margin to zero.
     */
    public void setOrientationChanged(int orientation) {
        this.orientation = orientation;
        setLeftMargin(0);
    }

    /**
     * Field initializers run after super() and before the rest of each constructor body, so this
     * observable already exists when the constructors subscribe to it.
     */
    private Observable<HangsWallMessage> messageObservable = EventBus.getInstance().observe("HANGSWALL_ADDVIEW_TAG", HangsWallMessage.class);
    private Subscription subscription;
    private Action1<HangsWallMessage> messageAction;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resubscribes only after a detach has unsubscribed. On the first attach the constructor's
        // subscription is still live, so no second subscription is added.
        if (subscription != null && subscription.isUnsubscribed() && messageAction != null) {
            subscription = messageObservable.subscribe(messageAction);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDetachedFromWindow();
    }
    /**
     * The position uses the wall's current measured size from getWidth and getHeight, so it comes
     * out as 0,0 before the wall has been laid out. The tag holds the same ratios as the
     * arguments, so both orientation branches give the same margins. The view starts fully
     * transparent, and an alpha animation 0 to 1 to 0 over 3000 ms with deceleration shows it
     * before a sticker is removed.
     */
    public void addWallView(View view, int width, int height, float xRatio, float yRatio, float scale, float rotation) {
        WallItemTag wallItemTag = new WallItemTag();
        wallItemTag.setXRatio(xRatio);
        wallItemTag.setYRatio(yRatio);
        // The tag keeps the rotation truncated to whole degrees, while the view itself gets the
        // exact float rotation.
        wallItemTag.setRotation((int) rotation);
        wallItemTag.setScale(scale);
        view.setTag(wallItemTag);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        int left;
        int top;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            left = (int) (getWidth() * xRatio);
            top = (int) (getHeight() * yRatio);
        } else {
            left = (int) (getWidth() * wallItemTag.getXRatio());
            top = (int) (getHeight() * wallItemTag.getYRatio());
        }

        params.setMargins(
                left,
                top,
                0, 0);
        view.setRotation(rotation);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setAlpha(0);
        addView(view, params);
        String tag = String.valueOf(System.currentTimeMillis());
        tagQueue.add(tag);
        viewMap.put(tag, view);
        ObjectAnimator anim = ObjectAnimator.ofFloat(view,
                "alpha", 0, 1,0);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // All animations last 3000 ms, so they end in the order they started, and removing
                // the queue head removes the sticker whose fade just ended.
                removeView(viewMap.remove(tagQueue.removeFirst()));
                super.onAnimationEnd(animation);
            }
        });
        anim.setDuration(3000);
        anim.start();
    }

    /**
     * Per-sticker placement is stored as the view's tag so relayoutChildren can reposition
     * stickers after the wall resizes. Rotation and scale are stored here, but only the ratios are
     * read back.
     */
    class WallItemTag {
        float xRatio;
        float yRatio;
        int rotation;
        float scale;

        public float getXRatio() {
            return xRatio;
        }

        public void setXRatio(float xRatio) {
            this.xRatio = xRatio;
        }

        public void setRotation(int rotation) {
            this.rotation = rotation;
        }

        public float getYRatio() {
            return yRatio;
        }

        public void setYRatio(float yRatio) {
            this.yRatio = yRatio;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }
    }

    public void resume() {
    }
}
