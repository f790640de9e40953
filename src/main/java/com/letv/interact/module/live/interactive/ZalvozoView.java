/*
 * Interactive entry view showing a title and icon for an InteractiveInfoEntity. bindEntity,
 * reached through updateEntity, keeps the stored entity current and redraws the title and reloads
 * the icon only when the id changes; setInteractiveInfosEntity swaps the entity while keeping the
 * stored counts. A click while the status is "pause" shows a message, otherwise the entity id is
 * posted on RxBus under "ZalvoZoOpenView". release clears the image loader.
 */
package com.letv.interact.module.live.interactive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.interact.R;
import com.letv.interact.common.utils.ImageLoader2;
import com.letv.interact.common.utils.MessageUtils;
import com.letv.interact.common.utils.rxjava.RxBus;
import com.letv.interact.entity.InteractiveInfoEntity;

public class ZalvozoView extends LinearLayout implements InteractiveView {

    private TextView titleView;
    ImageView iconView;
    private InteractiveInfoEntity interactiveInfo;
    /**
     * One loader per view; release clears it, and each icon load passes this view to a
     * ZalvozoImageCallback.
     */
    private ImageLoader2 imageLoader = new ImageLoader2();

    public ZalvozoView(Context context) {
        super(context);
        initView(context);
    }

    public ZalvozoView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context);
    }

    @Override
    public EInteractivePosition getPosition(){
        return EInteractivePosition.LEFT;
    }

    @Override
    public void release() {
        imageLoader.clear();
    }

    public void initView(Context context){
        LayoutInflater.from(context).inflate(getLayout(), this, true);
        titleView = (TextView) findViewById(R.id.zalvozoTitle);
        iconView = (ImageView) findViewById(R.id.le_interact_zalvozo_iv);
    }

    /**
     * Called from initView during construction, so a subclass override replaces the layout before
     * the title and icon views are looked up.
     */
    protected int getLayout(){
        return R.layout.le_hd_interactive_zalvozo_layout;
    }

    @Override
    public void updateEntity(InteractiveInfoEntity info, boolean freshData) {
        bindEntity(info);
    }

    @Override
    public void setInteractiveInfosEntity(InteractiveInfoEntity info) {
        if(info == null || interactiveInfo == null){
            return;
        }
        if(info != null){
            // Carries the old left and right counts into the new entity; a null info, or one set
            // before any entity is bound, is ignored.
            info.setLeftCount(interactiveInfo.getLeftCount());
            info.setRightCount(interactiveInfo.getRightCount());
        }
        if(!info.equals(interactiveInfo)){
            interactiveInfo = info;
        }
    }

    @Override
    public InteractiveInfoEntity getInteractiveInfosEntity() {
        return interactiveInfo;
    }

    @Override
    public void setOnClick(View.OnClickListener onClickListener) {
        this.setOnClickListener(onClickListener);
    }

    @Override
    public boolean onVotingClick(VotingControlView view, int position) {
        boolean flag = true;
        // Assumes an entity has been bound. A "pause" status refuses the click and returns false;
        // otherwise the id is posted and true is returned.
        if(getInteractiveInfosEntity().getStatus().equals("pause")) {
            MessageUtils.showMessage(getContext(), "该互动未开始", true);
            flag = false;
        } else {
            RxBus.getDefault().post("ZalvoZoOpenView", interactiveInfo.getId());
        }
        return flag;
    }

    public void bindEntity(InteractiveInfoEntity info){
        // The same id only replaces the stored entity, so status changes are picked up without
        // reloading the icon. A new id or the first bind sets the title with " >>" appended and
        // starts an icon load, and freshData from updateEntity has no effect.
        if(interactiveInfo != null && interactiveInfo.getId().equals(info.getId())){
            if(interactiveInfo.getId().equals(info.getId())){
                interactiveInfo = info;
            }
        }else{
            interactiveInfo = info;
            titleView.setText(info.getTitle() + " >>");
            imageLoader.load(info.getIconUrl(), new ZalvozoImageCallback(this));
        }
    }
}
