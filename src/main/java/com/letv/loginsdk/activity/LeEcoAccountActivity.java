/*
 * Shows the locally saved accounts in a list and lets the user log in with one, remove some, dial
 * a service phone, or switch to another login flow, returning the chosen account to the caller as
 * JSON. init loads the saved list, wires the header views to onClick and installs an
 * AccountAdapter whose AccountCallback tints the main delete button by whether any row is marked.
 * Tapping a row first checks the stored token with judgeLoginTask; a returned uid leads to
 * loginCallBack, which sets the result and finishes. Manager mode and empty mode are set by
 * accountManagerView and emptyView, which both change the same header views, so the order of their
 * calls decides what ends up visible.
 */
package com.letv.loginsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.leeco.login.network.LoginApi;
import com.letv.loginsdk.LeEcoLoginSdkFactory;
import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.R;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.JudgeLoginBean;
import com.letv.loginsdk.bean.LeEcoAccountBean.AccountBean;
import com.letv.loginsdk.bean.LeEcoAccountCallbackBean;
import com.letv.loginsdk.bean.LetvBaseBean;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.callback.LoginSdkDialogSimpleBack;
import com.letv.loginsdk.callback.LoginSuccessCallBack;
import com.letv.loginsdk.db.PreferencesManager;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse.NetworkResponseState;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.utils.ConductAccountInfo;
import com.letv.loginsdk.utils.ImageSDCardCacheHelper;
import com.letv.loginsdk.utils.UITools;
import com.letv.loginsdk.view.CircleImageView;
import com.letv.loginsdk.view.LoginSdkDialogUtils;

import java.util.List;

/**
 * 用户账号管理页面（包含“添加、删除操作”）
 */
public class LeEcoAccountActivity extends Activity implements OnClickListener, OnItemClickListener, OnItemLongClickListener {
    private ImageView mBackIv;
    private TextView mOtherLoginTv;
    private ListView mAccountLv;
    private TextView mAccountEmptyTv;
    private Button mAccountDeleteBtn;
    private TextView mFinishTv;
    private TextView mAccountManagerTv;
    private TextView mAccountPhoneTv;

    /**
     * Created in init; onClick, onItemClick and both view-mode methods call it, so they depend on
     * init having run first.
     */
    AccountAdapter mAccountAdapter;

    /**
     * Implemented in init to forward to deletedStatus; the adapter passes true while at least one
     * row is marked for removal.
     */
    public interface AccountCallback {
        void deleteBtnStatus(boolean status);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leeco_account_activity);
        init();
    }

    private void init() {
        // This same list instance is handed to the adapter, which removes entries from it and
        // saves it back, so the activity and the adapter always see one shared list.
        List<AccountBean> accountBeanList = ConductAccountInfo.getInstance().getAccountBeanList(this);

        mBackIv = (ImageView) findViewById(R.id.account_back_iv);
        mOtherLoginTv = (TextView) findViewById(R.id.account_other_login_tv);
        mAccountLv = (ListView) findViewById(R.id.account_manager_lv);
        mAccountDeleteBtn = (Button) findViewById(R.id.account_delete_btn);
        mFinishTv = (TextView) findViewById(R.id.account_finish_tv);
        mAccountManagerTv = (TextView) findViewById(R.id.account_manager_tv);
        mAccountEmptyTv = (TextView) findViewById(R.id.account_empty_view);

        mAccountPhoneTv = (TextView) findViewById(R.id.account_phone_tv);
        // Bitwise OR adds the underline flag while keeping the paint flags already set on the
        // view.
        mAccountPhoneTv.setPaintFlags(mAccountPhoneTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        LinearLayout mAccountPhoneLayout = (LinearLayout) findViewById(R.id.account_service_phone_layout);

        mBackIv.setOnClickListener(this);
        mOtherLoginTv.setOnClickListener(this);
        mAccountDeleteBtn.setOnClickListener(this);
        mAccountManagerTv.setOnClickListener(this);
        mFinishTv.setOnClickListener(this);
        mAccountPhoneTv.setOnClickListener(this);

        mAccountAdapter = new AccountAdapter(accountBeanList, LeEcoAccountActivity.this, new AccountCallback() {

            @Override
            public void deleteBtnStatus(boolean status) {
                deletedStatus(status);
            }
        });

        mAccountLv.setAdapter(mAccountAdapter);
        mAccountLv.setOnItemLongClickListener(this);
        mAccountLv.setOnItemClickListener(this);

        // With no saved accounts there is nothing to pick, so the empty layout is shown and the
        // login flow starts at once.
        if (accountBeanList.size() == 0) {
            emptyView(true);
            login();
        }
        // INVISIBLE hides the service-phone row but keeps its space; otherwise the stored number
        // becomes the text that onClick later dials.
        if (TextUtils.isEmpty(PreferencesManager.getInstance().getServicePhone())) {
            mAccountPhoneLayout.setVisibility(View.INVISIBLE);
        } else {
            mAccountPhoneTv.setText(PreferencesManager.getInstance().getServicePhone());
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mBackIv) {
            finish();
        } else if (view == mOtherLoginTv) {
            login();
        } else if (view == mAccountDeleteBtn) {
            // Removes every marked row and saves the list; if nothing is left, emptyView(true)
            // switches to the empty layout.
            mAccountAdapter.accountDelete();
            emptyView(mAccountAdapter.accountEmpty());

        } else if (view == mFinishTv) {
            accountManagerView(false);
        } else if (view == mAccountManagerTv) {
            accountManagerView(true);
        } else if (view == mAccountPhoneTv) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            // ACTION_DIAL opens the dialer with the number from the displayed text filled in,
            // through a tel: URI, without placing the call.
            intent.setData(Uri.parse("tel:" + mAccountPhoneTv.getText().toString()));
            startActivity(intent);
        }
    }

    /**
     * 删除布局的显示
     */
    private void accountManagerView(boolean flag) {
        // True enters delete mode: Finish and the delete button appear while Manage and the
        // other-login link hide; false restores the normal header.
        mFinishTv.setVisibility(flag ? View.VISIBLE : View.GONE);
        mAccountManagerTv.setVisibility(flag ? View.GONE : View.VISIBLE);
        mAccountDeleteBtn.setVisibility(flag ? View.VISIBLE : View.GONE);
        mOtherLoginTv.setVisibility(flag ? View.GONE : View.VISIBLE);
        mFinishTv.setVisibility(flag ? View.VISIBLE : View.GONE);
        // Rows show or hide their own delete toggles; entering the mode also zeroes the adapter's
        // selection count and greys the main button through the callback.
        mAccountAdapter.deleteVisible(flag);
        mAccountAdapter.notifyDataSetChanged();
    }

    /**
     * 切换账号显示空白界面
     */
    final void emptyView(boolean flag) {
        // When flag is true the empty text replaces the list and the other-login link is shown, so
        // the user can still add an account.
        mAccountEmptyTv.setVisibility(flag ? View.VISIBLE : View.GONE);
        mAccountLv.setVisibility(flag ? View.GONE : View.VISIBLE);
        if (mAccountDeleteBtn.getVisibility() == View.VISIBLE && flag) {
            mAccountDeleteBtn.setVisibility(View.GONE);
        }
        mOtherLoginTv.setVisibility(flag ? View.VISIBLE : View.GONE);
        // Finish and Manage are only changed when currently visible. For example, deleting every
        // account in delete mode hides Finish, while Manage, already gone, stays gone.
        if (mFinishTv.getVisibility() == View.VISIBLE) {
            mFinishTv.setVisibility(flag ? View.GONE : View.VISIBLE);
        }
        if (mAccountManagerTv.getVisibility() == View.VISIBLE) {
            mAccountManagerTv.setVisibility(flag ? View.GONE : View.VISIBLE);
        }
    }

    final void deletedStatus(boolean status) {
        // Normal drawable while at least one row is marked, grey drawable when none is.
        mAccountDeleteBtn.setBackgroundResource(status ? R.drawable.leeco_loginsdk_account_delete_normal : R.drawable.leeco_loginsdk_account_delete_gray);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Returning true consumes the long press, so onItemClick is not also fired for it; the
        // list switches to delete mode instead.
        accountManagerView(true);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Held as final so the asynchronous response below can still refer to the tapped account.
        final AccountBean item = (AccountBean) mAccountAdapter.getItem(position);
        // The token is first checked with the server before the cached account is used to log in.
        GetResponseTask.getGetResponseTaskInstance().judgeLoginTask(item.getToken(), new SimpleResponse<JudgeLoginBean>() {

            @Override
            public void onNetworkResponse(VolleyRequest<JudgeLoginBean> request, JudgeLoginBean response, DataHull cache,
                                          NetworkResponseState responseState) {
                super.onNetworkResponse(request, response, cache, responseState);
                // SUCCESS with a non-empty uid logs in using the cached head URL, token and name
                // plus the server's uid; SUCCESS without a uid does nothing. Network failures only
                // show a toast and keep the account. Any other state removes the saved account,
                // saves the list, may switch to the empty layout and shows a dialog whose confirm
                // button starts login().
                switch (responseState) {
                    case SUCCESS:
                        if (response != null && !TextUtils.isEmpty(response.getUid())) {
                            loginCallBack(item.getHeadUrl(), item.getToken(), response.getUid(), item.getUserName());
                        }
                        break;
                    case NETWORK_ERROR:
                    case NETWORK_NOT_AVAILABLE:
                        UITools.showToast(LetvLoginSdkManager.instance, getString(R.string.net_no));
                        break;
                    default:
                        mAccountAdapter.accountDelete(item);
                        emptyView(mAccountAdapter.accountEmpty());
                        new LoginSdkDialogUtils(LeEcoAccountActivity.this).dialogShow().modifyContent(getString(R.string.coolpad_dialog_right_text)).setCancleBtnVisible(true).setDialogCallBack(new LoginSdkDialogSimpleBack() {
                            @Override
                            public void onSureBtnClick() {
                                super.onSureBtnClick();
                                login();
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * 登录成功后返回账号信息并关闭页面
     */
    final void loginCallBack(String headurl, String token, String uid, String username) {
        // Fields come either from a cached AccountBean or from a fresh login; loginstatus is
        // always set to 0 here.
        LeEcoAccountCallbackBean bean = new LeEcoAccountCallbackBean();
        bean.setHeadUrl(headurl);
        bean.setSsotoken(token);
        bean.setLoginstatus(0);
        bean.setUid(uid);
        bean.setUserName(username);

        try {
            // fastjson converts the bean to a JSON string; if that throws, the trace is printed
            // and the activity stays open with no result set.
            String json = JSON.toJSON(bean).toString();
            Intent intent = new Intent();
            intent.putExtra("loginCallback", json);
            // The caller receives result code 1001 and reads the JSON from the "loginCallback"
            // extra; setResult comes before finish so the result is delivered.
            setResult(1001, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户登录, 跳转到其他登陆方式的登陆页面
     */
    final void login() {
        // On LOGINSUCCESS the UserBean is mapped picture to head URL, ssoTK to token and nickname
        // to user name, then loginCallBack closes this page; LOGINFAILURE shows a toast and any
        // other state is ignored.
        LeEcoLoginSdkFactory.createSdkManager().login(LeEcoAccountActivity.this, new LoginSuccessCallBack() {

            @Override
            public void loginSuccessCallBack(LoginSuccessState state, LetvBaseBean object) {
                if (state == LoginSuccessState.LOGINSUCCESS) {
                    UserBean userBean = (UserBean) object;
                    loginCallBack(userBean.getPicture(), userBean.getSsoTK(), userBean.getUid(), userBean.getNickname());
                } else if (state == LoginSuccessState.LOGINFAILURE) {
                    UITools.showToast(LeEcoAccountActivity.this, getString(R.string.login_fail));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any LoginApi request tagged "checkToken" when the page is destroyed.
        LoginApi.getInstance().cancelRequest("checkToken");
    }

    /**
     * Selection lives on each AccountBean's selected flag, with a running count kept beside it;
     * each removal writes the list back through ConductAccountInfo and redraws.
     */
    static class AccountAdapter extends BaseAdapter {

        List<AccountBean> accountBeanList;
        private Context context;
        /**
         * While true, every row shows its delete toggle.
         */
        private boolean mDeleteVisible = false;

        // 删除过程中，选中删除登陆用户的标记
        int mDeleteSelectedFlag = 0;
        AccountCallback mAccountCallback;

        AccountAdapter(List<AccountBean> list, Context context, AccountCallback callBack) {
            this.accountBeanList = list;
            this.context = context;
            this.mAccountCallback = callBack;
        }

        /**
         * 切换账号删除，解绑账号
         */
        void accountDelete() {
            // Walking backwards keeps unvisited indices stable when an entry is removed. For
            // example, with A and B marked and C not: i=2 keeps C, i=1 removes B, i=0 removes A.
            for (int i = accountBeanList.size() - 1; i >= 0; i--) {
                if (accountBeanList.get(i).isSelected()) {
                    accountBeanList.remove(i);
                }
            }
            ConductAccountInfo.getInstance().saveAccountList(context, accountBeanList);
            notifyDataSetChanged();
        }

        /**
         * 切换账号删除，解绑账号
         */
        void accountDelete(AccountBean bean) {
            // List.remove(Object) drops the first matching entry; if none matches, the list is
            // unchanged but still saved and redrawn.
            accountBeanList.remove(bean);
            ConductAccountInfo.getInstance().saveAccountList(context, accountBeanList);
            notifyDataSetChanged();
        }

        boolean accountEmpty() {
            return accountBeanList.size() == 0;
        }

        @Override
        public int getCount() {
            return accountBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return accountBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder;
            // View-holder pattern: a row view is inflated once and its children are cached in its
            // tag, so recycled rows skip the lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.leeco_account_listview_item, parent, false);
                mHolder = new ViewHolder();
                mHolder.mDeleteBtn = (Button) convertView.findViewById(R.id.account_list_delete_btn);
                mHolder.mHeadImageView = (CircleImageView) convertView.findViewById(R.id.account_list_head_image);
                mHolder.mNameTv = (TextView) convertView.findViewById(R.id.account_list_name_tv);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }

            AccountBean bean = accountBeanList.get(position);
            // In delete mode the toggle's drawable reflects the bean's selected flag; outside it
            // the toggle is hidden.
            if (mDeleteVisible) {
                if (bean.isSelected()) {
                    mHolder.mDeleteBtn.setBackgroundResource(R.drawable.leeco_login_oauth_delete_selected);
                } else {
                    mHolder.mDeleteBtn.setBackgroundResource(R.drawable.leeco_login_oauth_delete_normal);
                }
                mHolder.mDeleteBtn.setVisibility(View.VISIBLE);
            } else {
                mHolder.mDeleteBtn.setVisibility(View.GONE);
            }

            mHolder.mNameTv.setText(bean.getUserName());

            final ViewHolder finalMHolder = mHolder;
            // The avatar loads asynchronously; a null bitmap leaves the image view as it is.
            ImageSDCardCacheHelper.getInstance().loadImage(bean.getHeadUrl(), new ImageSDCardCacheHelper.ImageDownloadCallBack() {

                @Override
                public void onImageDownload(Bitmap bitmap) {
                    if (bitmap != null) {
                        finalMHolder.mHeadImageView.setImageBitmap(bitmap);
                    }
                }
            });

            // The listener is set again on every bind and captures this call's position.
            mHolder.mDeleteBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Flips the flag and moves the count to match. For example, marking two rows
                    // and unmarking one leaves 1, so the callback gets true.
                    boolean selected = accountBeanList.get(position).isSelected();
                    accountBeanList.get(position).setSelected(!selected);
                    if (!selected) {
                        mDeleteSelectedFlag++;
                    } else {
                        mDeleteSelectedFlag--;
                    }
                    mAccountCallback.deleteBtnStatus(mDeleteSelectedFlag > 0);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        void deleteVisible(boolean flag) {
            // Only entering delete mode resets the count and greys the main button; leaving it
            // just hides the toggles.
            mDeleteVisible = flag;
            // 进入删除状态时重置选中计数
            if (mDeleteVisible) {
                mDeleteSelectedFlag = 0;
                mAccountCallback.deleteBtnStatus(false);
            }
        }

        /**
         * The constructor is private but still reachable from the enclosing adapter, since Java
         * allows access to private members of nested classes.
         */
        static class ViewHolder {
            CircleImageView mHeadImageView;
            private Button mDeleteBtn;
            private TextView mNameTv;

            private ViewHolder() {}
        }
    }
}
