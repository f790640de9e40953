/*
 * Lets the user manage a payment password and the small-amount password-free option through
 * password dialogs and background server calls. onCreate starts a small-pay status query and then
 * picks one of two layouts from the "useid" extra. Each action records operationType and opens a
 * PasswordDialog whose listener reads that shared field. The listener then calls submitRequest,
 * which runs the network call on a worker thread and hands the reply to handleResponse. Small-pay
 * changes end the screen with a returnCode result, and other successful changes show a toast and
 * either close the screen or refresh the checkbox.
 */
package com.letv.lepaysdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.lepaysdk.SdkConfig;
import com.letv.lepaysdk.model.BindResult;
import com.letv.lepaysdk.network.NetworkClient;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.lepaysdk.view.LoadingDialog;
import com.letv.lepaysdk.view.PasswordDialog;
import com.letv.lepaysdk.view.PasswordView.PasswordListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.letv.lepaysdk.utils.LogUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ToastUtil;

/**
 * 小额免密支付管理
 */
public class FastPayPwdManageActivity extends BaseActivity {
    //对应哪个按钮，如开启密码，关闭密码
    private static final int SET = 0, CLOSE = 1, MODIFY = 2, SMALL_PAY = 3;
    private RelativeLayout pwdEditArea, pwdForgetArea, pwdCloseArea;
    private RelativeLayout smallPayInfoArea;
    private RelativeLayout pwdOpenArea;
    private TextView instructionsText;
    private LePayActionBar actionBar;
    //操作类型
    int operationType;
    /**
     * First entry of a new password in the SET flow; it is reset to empty when that flow starts
     * and later compared with password in dialogInputListener.
     */
    String setPassword;
    /**
     * Last completed entry seen by dialogInputListener; it is cleared when the small-pay dialog
     * opens.
     */
    String password;
    private CheckBox smallPayCheckBox;
    int useId;//1,添加密码管理，2没有密码，显示开启密码管理页面
    NetworkClient networkClient;
    /**
     * Starts at 0. Only the value 3 checks the box and makes the small-pay toggle send "2". Values
     * 2 and 3 come from server replies, sometimes written on a worker thread.
     */
    int smallPayState;
    /**
     * Finishes the activity when it receives a message whose what is 1.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            if(msg!=null){
                if(msg.what == 1){
                    finish();
                }
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-password layout is set first with its open row hidden. Until initData replaces
        // it, nothing on screen can be acted on, and a useid other than 1 or 2 leaves it this way.
        setContentView(ResourceUtil.getLayoutId(this, "lepay_fastpay_nopwd_manage_activity"));
        pwdOpenArea = (RelativeLayout) findViewById(ResourceUtil.getId(this, "lepay_fastpay_pwd_open_area"));
        pwdOpenArea.setVisibility(View.GONE);
        sdkConfig = SdkConfig.getInstance();
        networkClient = NetworkClient.getInstance(FastPayPwdManageActivity.this);
        // Starts the small-pay query before the layout is chosen, so its reply can arrive before
        // or after initData; refreshView copes with the checkbox not existing yet.
        loadChannelInfo();
        initData();
    }

    protected void initData() {
        // A missing extra gives 0, which matches neither branch.
        useId = getIntent().getIntExtra("useid", 0);
        //添加支付密码管理
        if(useId==1){
            initPwdManageView();
        }else if(useId==2){
            //没有密码，显示开启密码管理页面
            initNoPwdView();
        }
    }

    /**
     * @Title: initNoPwdView
     * @Description: 初始化没有密码时的显示
     */
    final void initNoPwdView() {
        // Replaces the whole content view. This is called from initData and, with result code 1,
        // from onActivityResult.
        setContentView(ResourceUtil.getLayoutId(this, "lepay_fastpay_nopwd_manage_activity"));
        pwdOpenArea = (RelativeLayout)findViewById(ResourceUtil.getId(this, "lepay_fastpay_pwd_open_area"));
        actionBar = (LePayActionBar) this.findViewById(ResourceUtil.getId(this, "lepay_actionbar"));
        String title = getString(ResourceUtil.getStringId(this, "lepay_activity_title_mybankCare"));
        actionBar.setTitle(title);
        // 返回按钮的事件
        actionBar.setLeftButtonOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Tapping the open row starts the SET flow: enter a new password, then confirm it.
        pwdOpenArea.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                showSetPasswordDialog();
            }
        });
    }

    /**
     * 初始化密码管理页面
     */
    final void initPwdManageView() {
        // Replaces the content view with the management layout. This is called from initData and,
        // with result code 2, from onActivityResult.
        setContentView(ResourceUtil.getLayoutId(this, "lepay_fastpay_pwd_manage_activity"));
        pwdEditArea = (RelativeLayout)findViewById(ResourceUtil.getId(this, "lepay_fastpay_pwd_edit_area"));
        pwdForgetArea = (RelativeLayout)findViewById(ResourceUtil.getId(this, "lepay_fastpay_pwd_forget_area"));
        pwdCloseArea = (RelativeLayout)findViewById(ResourceUtil.getId(this, "lepay_fastpay_pwd_close_area"));
        smallPayInfoArea = (RelativeLayout)findViewById(ResourceUtil.getId(this,"lepay_fastpay_pwd_smallpayinfo_area"));
        instructionsText = (TextView)findViewById(ResourceUtil.getId(this,"lepay_smallpay_instructions"));
        smallPayCheckBox = (CheckBox)findViewById(ResourceUtil.getId(this,"lepay_cb_smallpayinfo_icon_extension"));
        // The checkbox only mirrors smallPayState; taps go to the surrounding row, which asks for
        // the password before anything changes.
        smallPayCheckBox.setClickable(false);
        actionBar = (LePayActionBar)this.findViewById(ResourceUtil.getId(this, "lepay_actionbar"));
        String title = getString(ResourceUtil.getStringId(this, "lepay_activity_title_mybankCare"));
        actionBar.setTitle(title);
        // 返回按钮的事件
        actionBar.setLeftButtonOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //小额免密支付的勾选框问题
        refreshSmallPayCheckBox();
        String string = getString(ResourceUtil.getStringId(this,"lepay_activity_minpaydesc"));
        // The text is converted to half-width first so that the fixed character offsets below
        // index the string that is actually shown.
        SpannableStringBuilder builder = new SpannableStringBuilder(toHalfWidth(string));
        //ForegroundColorSpan为文字前景色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFFE4F4F);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(0xFFFE4F4F);
        // Colors characters 18 to 23 and 31 to 34 of the converted text. setSpan throws if the
        // string is shorter than 35 characters, so these offsets must follow any change to the
        // resource text.
        builder.setSpan(foregroundColorSpan, 18, 24,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(foregroundColorSpan1, 31, 35,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //显示文字及颜色
        instructionsText.setText(builder);
        // 修改密码
        pwdEditArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With MODIFY, showInputOldPasswordDialog attaches passwordListener, which opens
                // the edit screen with the entered password.
                operationType = MODIFY;
                showInputOldPasswordDialog();
            }
        });

        // 忘记密码
        pwdForgetArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FastPayPwdManageActivity.this, FastPayPwdEditForgetActivity.class);
                intent.putExtra("state", 40);
                intent.putExtra("lepay_context", contextId);
                startActivity(intent);
            }
        });

        // 关闭密码
        pwdCloseArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With CLOSE, the reply goes through dialogInputListener, whose non-SET branch
                // submits the close request.
                operationType = CLOSE;
                showInputPasswordDialog();
            }
        });
        //小额免密支付的功能
        smallPayInfoArea.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showSmallPayPasswordDialog();
            }
        });
    }

    // 全角字符转半角字符
    public static   String toHalfWidth(String src) {
        // Maps the ideographic space 12288 to an ASCII space, and each full-width form from 65281
        // to 65374 to its ASCII counterpart by subtracting 65248. For example, full-width 'Ａ'
        // (65313) becomes 'A' (65). Other characters are unchanged, so the length stays the same.
        char [] c =  src.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                // 为空格
                c[i] = (char) 32;
            } else {
                if (c[i] > 65280 && c[i] < 65375) {
                    // 不为空格
                    c[i] = (char) (c[i] - 65248);
                }
            }
        }
        return new String(c);
    }


    /**
     * @Title: showSetPasswordDialog
     * @Description: 显示设置密码的新增密码的dialog
     */
    final void showSetPasswordDialog() {
        LogUtils.debug(operationType + "");
        // Set before the dialog opens so that both the check in this listener and the confirmation
        // dialog opened later see SET.
        operationType = SET;
        setPassword = "";
        String title = this.getString(ResourceUtil.getStringId(FastPayPwdManageActivity.this, "lepay_activity_dialog_title_setpassword"));
        PasswordDialog openDialog = PasswordDialog.create(this, title, null, new PasswordListener() {

            @Override
            public void backPasswordDialog(String type,
                    boolean isCompleted, String data) {
                // Keeps the first entry only on a confirm event that reports completion.
                if ("confirm".equals(type) && isCompleted) {
                    setPassword = data;
                }
                // Because operationType is SET, showInputOldPasswordDialog attaches
                // dialogInputListener, which compares the confirmation with setPassword.
                if ("inputcomplete".equals(type)&&(operationType==SET)) {
                    // 显示确认密码dialog
                    showInputOldPasswordDialog();
                }
            }

        });

        openDialog.show();
    }

    /**
     * @Description: 显示输入旧的密码的dialog
     */
    final void showInputOldPasswordDialog() {
        String title = this.getString(ResourceUtil.getStringId(this, "lepay_activity_dialog_title_inputoldpassword"));
        // The listener depends on operationType: MODIFY uses passwordListener, and any other value
        // (SET on this path) uses dialogInputListener.
        PasswordDialog.create(this, title, null, operationType == MODIFY ? passwordListener : dialogInputListener).show();
    }

    /**
     * @Title: showInputPasswordDialog
     * @Description: 显示输入密码的dialog
     */
    final void showInputPasswordDialog() {
        String title = this.getString(ResourceUtil.getStringId(this,"lepay_activity_dialog_title_inputpassword"));
        // Used for CLOSE and to retry after a confirmation mismatch; dialogInputListener picks its
        // branch from operationType.
        PasswordDialog.create(this, title, null,dialogInputListener).show();
    }
    /**
     * @Description: 显示输入小额免密支付的密码的dialog
     */
    final void showSmallPayPasswordDialog() {
        // Set before the dialog so passwordListener takes the small-pay branch; the entered value
        // goes straight to submitRequest.
        operationType = SMALL_PAY;
        password="";
        String title = this.getString(ResourceUtil.getStringId(this, "lepay_activity_dialog_title_inputpassword"));
        PasswordDialog.create(this, title, null,passwordListener).show();
    }

    /**
     * Stores each completed entry in password and acts on inputcomplete. For SET it submits only
     * when the confirmation matches setPassword, and for any other operation it submits directly.
     */
    private PasswordListener dialogInputListener = new PasswordListener() {

        @Override
        public void backPasswordDialog(String type, boolean isCompleted, String data) {
            if (isCompleted) {
                password = data;
            }
            if ("inputcomplete".equals(type)) {
                // 填入密码完成，开启流程使用设置密码
                if (operationType == SET) {
                    // Example: entering 123456 and then 654321 shows the mismatch toast and
                    // reopens the input dialog. operationType stays SET, so the next entry is
                    // compared again with 123456.
                    if (setPassword.equals(password)) {
                        //设置支付密码
                        submitRequest(operationType, password, null);
                    } else {
                        ToastUtil.show(FastPayPwdManageActivity.this, getString(ResourceUtil.getStringId(FastPayPwdManageActivity.this, "lepay_activity_dialog_message_pwdissame")));
                        showInputPasswordDialog();
                    }
                } else {
                    //修改，关闭密码
                    submitRequest(operationType, password, null);
                }
            }
        }
    };

    /**
     * 验证密码
     */
    PasswordListener passwordListener = new PasswordListener() {

        @Override
        public void backPasswordDialog(String type, boolean isCompleted,
                String data) {
            // Acts only on completed input, passing the entered value on without storing it in
            // password.
            if (isCompleted) {
                if (operationType == MODIFY) {
                    //跳转到修改密码页面
                    Intent intent = new Intent(FastPayPwdManageActivity.this, FastPayEditPwdActivity.class);
                    intent.putExtra("password", data);
                    startActivity(intent);
                } else if (operationType == CLOSE) {
                    //关闭密码
                    submitRequest(operationType, data, null);
                } else if (operationType == SMALL_PAY) {
                    //开启或取消小额免密处理
                    if (smallPayState == 3) {
                        //取消小额支付
                        submitRequest(operationType, data, "2");
                    } else {
                        //开启小额支付
                        submitRequest(operationType, data, "3");
                    }
                }
            }
        }
    };

    /**
     * @param operation
     * @Description: 提交业务请求，访问服务器
     */
    final void submitRequest(final int operation, final String password, final String type) {
        // The loading dialog is dismissed in handleResponse on the UI thread.
        LoadingDialog.show(this);
        LogUtils.debug(operation + "");

        new Thread(new Runnable() {

            @Override
            public void run() {
                BindResult result;
                // Small-pay requests go to updateSmallPay with the target value "2" or "3"; the
                // others send the name from getOperationName.
                if (operation == SMALL_PAY) {
                    result = networkClient.updateSmallPay(type, password);
                } else {
                    result = networkClient.updatePayPassword(getOperationName(operation), password);
                }
                // Runs on the worker thread; handleResponse moves to the UI thread itself.
                handleResponse(result);
            }
        }).start();
    }

    /**
     * @param result
     * @Description: 处理响应数据
     */
    private void handleResponse(final BindResult result) {
        LogUtils.debug(operationType + "");
        if (result != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.dismiss(null);
                    //更新小额支付的状态
                    if (operationType == SMALL_PAY) {
                        Intent intent = new Intent();
                        // Small-pay always returns RESULT_OK with returnCode 3 on success or 4
                        // otherwise, then closes this screen.
                        if (result.getReturnCode() == BindResult.SUCCESS) {
                            if ("2".equals(result.getSmallPay())) {
                                //将小额支付状态置为2
                                smallPayState = 2;
                            } else if ("3".equals(result.getSmallPay())) {
                                //将小额支付状态置为3
                                smallPayState = 3;
                            }
                            //returnCode==3小额支付修改成功回到订单详情页
                            intent.putExtra("returnCode", 3);
                        } else {
                            //returnCode==4小额支付修改失败回到订单详情页
                            intent.putExtra("returnCode", 4);
                        }
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (result.getReturnCode() == BindResult.SUCCESS) {
                        ToastUtil.show(FastPayPwdManageActivity.this, getString(ResourceUtil.getStringId(FastPayPwdManageActivity.this, "lepay_toast_modifysuccess")));
                        // A newly set password closes the screen; other successful operations only
                        // refresh the checkbox.
                        if (operationType == SET) {
                            finish();
                        } else {
                            refreshView();
                        }
                    } else {
                        ToastUtil.show(FastPayPwdManageActivity.this, getString(ResourceUtil.getStringId(FastPayPwdManageActivity.this, "lepay_toast_modifyfail")));
                    }
                }
            });
        }
    }

    /**
     * @Title: queryPayStatus
     * @Description: 查询当前支付的状态
     */
    final void queryPayStatus() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Queries on a worker thread and finishes in both branches, with returnCode 3 when
                // the query succeeded and 4 when it failed or returned null.
                BindResult result = networkClient.querySmallPay();
                if (result != null && result.getReturnCode() == BindResult.SUCCESS) {
                    //点击确定时更新小额支付状态
                    if ("2".equals(result.getSmallPay())) {
                        //将小额支付状态置为2
                        smallPayState = 2;
                    } else if ("3".equals(result.getSmallPay())) {
                        //将小额支付状态置为3
                        smallPayState = 3;
                    }
                    Intent intent = new Intent();
                    //returnCode==3小额支付修改成功回到订单详情页
                    intent.putExtra("returnCode", 3);
                    setResult(RESULT_OK, intent);
                    finish();

                } else {
                    Intent intent = new Intent();
                    //returnCode==4小额支付修改失败回到订单详情页
                    intent.putExtra("returnCode", 4);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }).start();
    }

    /**
     * @return String
     * @Title: getCurrentDate
     * @Description: 获取当前日期
     */
    final String getCurrentDate() {
        long time = System.currentTimeMillis();
        Date curDate = new Date(time);// 获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("");
        //获取当前日期返回
        return formatter.format(curDate);
    }

    /**
     *@Title: refreshSmallPayCheckBox
     *@Description: 刷新小额支付的勾选框
     */
    final void refreshSmallPayCheckBox() {
        // Only state 3 checks the box; 0 and 2 leave it unchecked.
        if(3 == smallPayState){
            smallPayCheckBox.setChecked(true);
        }else{
            smallPayCheckBox.setChecked(false);
        }
    }

    /***
     * @Title: loadChannelInfo
     * @Description: 加载渠道信息
     */
    private void loadChannelInfo() {

        //预防非正常状态下加载，如单独启动此活动，这样会无法正常显示
        if (tradeInfo != null) {
            // Runs only when the inherited tradeInfo is set. A failed or null reply returns
            // returnCode 4 and closes the screen, a "3" reply sets the state and refreshes, and
            // any other reply changes nothing.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    BindResult result = networkClient.querySmallPay();
                    if (result == null || result.getReturnCode() != BindResult.SUCCESS) {
                        Intent intent = new Intent();
                        //returnCode==4小额支付修改失败回到订单详情页
                        intent.putExtra("returnCode", 4);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if ("3".equals(result.getSmallPay())) {
                        //将小额支付状态置为3
                        smallPayState = 3;
                        refreshView();
                    }
                }

            }).start();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 101, result 1 shows the no-password layout, 2 shows the management layout,
        // and 3 shows the verify-failure toast.
        if (requestCode == 101) {
            if (resultCode == 1) {
                initNoPwdView();
            } else if (resultCode == 2) {
                initPwdManageView();
            } else if (resultCode == 3) {
                ToastUtil.show(FastPayPwdManageActivity.this, getString(ResourceUtil.getStringId(
                        FastPayPwdManageActivity.this, "lepay_toast_verifyfail")));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // operation 0:set 1:close 2:modify 3:smailpay
    private String getOperationName(int operation) {
        // Values outside 0 to 3 give null.
        String operationName = null;
        switch (operation) {
            case SET:
                operationName = "set";
                break;
            case CLOSE:
                operationName = "close";
                break;
            case MODIFY:
                operationName = "modify";
                break;
            case SMALL_PAY:
                operationName = "smailpay";
                break;
        }
        return operationName;
    }

    /**
     * @Title: refreshView
     * @Description: 刷新页面
     */
    final void refreshView() {
        //直接在主线程更新页面
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // smallPayCheckBox is assigned only in initPwdManageView, so in the no-password
                // layout this does nothing.
                if (smallPayCheckBox != null) {
                    refreshSmallPayCheckBox();
                }
            }
        });

    }


}
