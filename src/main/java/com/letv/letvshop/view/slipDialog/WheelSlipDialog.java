/*
 * Bottom slip dialog with one non-cyclic wheel of strings and two buttons, used as a multi-step
 * picker. The caller passes a type, the items and an onCheckListener to show. The right button
 * reports the chosen index and type, then closes the dialog at types 1 and 5 or swaps the wheel
 * for a progress bar at types 3 and 4 until the caller shows the next step. The left button closes
 * the dialog at types 1 and 3 or reports a step back at 4 and 5. dismiss clears the type and
 * items.
 */
package com.letv.letvshop.view.slipDialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.view.adapter.ArrayWheelAdapter;
import com.letv.letvshop.view.wheel.WheelView;

/**
 * 滚轮选择弹窗
 */
public class WheelSlipDialog extends BaseSlipDialog
{
    private WheelView wheelOne;// 滚轮

    private String[] wheelArrays;

    // 左边按钮
    private TextView leftBtn;
    // 右边按钮
    private TextView rightBtn;

    // 当前弹窗类型
    private int currentType;

    // 弹窗进行加载等待显示项
    private ProgressBar progress;
    /**
     * Receives userCheck(index, type) on right clicks, and userCheck(-3, 3) or userCheck(-4, 4)
     * when the left button steps back.
     */
    private onCheckListener checkListener;

    // 关闭弹窗前用于判断Activity是否正在结束
    private Context context;

    public WheelSlipDialog(Context context)
    {
        super(context);
        this.context = context;
    }

    @Override
    public void dismiss()
    {
        // Reset so a dismissed dialog keeps no step: at type 0 neither button's switch matches,
        // though a right click still reports to the listener.
        currentType = 0;
        wheelArrays = null;
        super.dismiss();
    }

    @Override
    public View getLayout()
    {
        return getLayoutInflater().inflate(R.layout.layout_wheel_one, null);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        wheelOne = (WheelView) findViewById(R.id.sharecommend_wheel);
        leftBtn = (TextView) findViewById(R.id.share_cancel);
        rightBtn = (TextView) findViewById(R.id.share_enter);
        progress = (ProgressBar) findViewById(R.id.pb);
        wheelOne.setVisibility(View.VISIBLE);
        wheelOne.setVisibleItems(7);
        wheelOne.setCyclic(false);
        wheelOne.setCurrentItem(0);
        // onCreate runs on the first show, after show has stored the items and type, so it fills
        // the wheel here; later shows update the existing views directly.
        if (wheelArrays != null)
        {
            wheelOne.setAdapter(new ArrayWheelAdapter<String>(wheelArrays));
        }
        if (currentType == 3)
        {
            leftBtn.setText(AppApplication.getContext().getString(R.string.cancel));
            rightBtn.setText(AppApplication.getContext().getString(R.string.next_step));
        }
        ((ViewGroup) leftBtn.getParent()).setOnClickListener(new LeftClick());
        ((ViewGroup) rightBtn.getParent()).setOnClickListener(new RightClick());
        wheelOne.getLayoutParams().width = AppApplication.ScreenWidth;
    }

    public void show(int type, String[] wheelArrays, onCheckListener checkListener)
    {
        this.wheelArrays = wheelArrays;
        this.currentType = type;
        this.checkListener = checkListener;
        // 按弹窗类型设置按钮文字
        if (leftBtn != null && rightBtn != null)
        {
            if (type == 4)
            {
                leftBtn.setText(AppApplication.getContext().getString(R.string.last_step));
                rightBtn.setText(AppApplication.getContext().getString(R.string.next_step));
            }
            else if (type == 5)
            {
                leftBtn.setText(AppApplication.getContext().getString(R.string.last_step));
                rightBtn.setText(AppApplication.getContext().getString(R.string.complete));
            }
            else
            {
                leftBtn.setText(AppApplication.getContext().getString(R.string.cancel));
                rightBtn.setText(AppApplication.getContext().getString(R.string.next_step));
            }
        }
        // Undoes the loading state left by a right click at type 3 or 4, so showing the next step
        // brings the wheel back.
        if (progress != null && progress.getVisibility() == View.VISIBLE)
        {
            progress.setVisibility(View.GONE);
            wheelOne.setVisibility(View.VISIBLE);
        }
        // 设置更新WheelView数据
        if (wheelOne != null)
        {
            wheelOne.setAdapter(new ArrayWheelAdapter<String>(wheelArrays));
            wheelOne.setCurrentItem(0);
        }
        super.show();
    }

    private class RightClick implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            int currentItem = wheelOne.getCurrentItem();
            if (checkListener != null)
            {
                checkListener.userCheck(currentItem, currentType);
            }
            switch (currentType)
            {
                case 1:
                // Example: at type 3, a right click on item 2 calls userCheck(2, 3) and shows the
                // progress bar. The caller then calls show(4, items, listener), which hides the
                // bar and labels the buttons last step and next step. Type 5 is the final step,
                // and a right click there closes the dialog.
                case 5:
                    if (context != null && !((Activity) context).isFinishing())
                    {
                        dismiss();
                    }
                    break;
                case 3:
                case 4:
                    // 设置加载窗口大小与滚轮窗口大小相同
                    progress.getLayoutParams().height = wheelOne.getHeight();
                    progress.setVisibility(View.VISIBLE);
                    wheelOne.setVisibility(View.GONE);
                    break;

            }
        }
    }

    private class LeftClick implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            switch (currentType)
            {
                case 1:
                case 3:
                    if (context != null && !((Activity) context).isFinishing())
                    {
                        dismiss();
                    }
                    break;
                // Stepping back sets the button texts to those of the previous step and clears the
                // items, but leaves currentType and the wheel unchanged until the caller shows
                // that step again.
                case 4:
                    leftBtn.setText(AppApplication.getContext().getString(R.string.cancel));
                    rightBtn.setText(AppApplication.getContext().getString(R.string.next_step));
                    if (checkListener != null)
                    {
                        // 返回上一级
                        checkListener.userCheck(-3, 3);
                    }
                    wheelArrays = null;
                    break;
                case 5:
                    leftBtn.setText(AppApplication.getContext().getString(R.string.last_step));
                    rightBtn.setText(AppApplication.getContext().getString(R.string.next_step));
                    if (checkListener != null)
                    {
                        // 返回上一级
                        checkListener.userCheck(-4, 4);
                    }
                    wheelArrays = null;
                    break;

            }

        }
    }
}
