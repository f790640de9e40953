/*
 * Lists the user's bound bank cards as tappable rows, lets one be selected and unbound after a
 * confirm dialog, and opens the card-entry screen to add another. Loading and unbinding run on
 * worker threads. LoadBankCardsTask fills bankCards and posts to the main-looper handler, which
 * calls populateBankCards. UnbindTask hands its result to ShowResultTask on the UI thread, which
 * fetches the list again on success. selectedPosition is shared by the row listeners and the
 * unbind path; it indexes bankCards and is set back to -1 whenever the list is rebuilt.
 */
package com.letv.lepaysdk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.lepaysdk.model.BankCard;
import com.letv.lepaysdk.model.BindResult;
import com.letv.lepaysdk.model.QuickPayResult;
import com.letv.lepaysdk.network.Api;
import com.letv.lepaysdk.network.NetworkClient;
import com.letv.lepaysdk.utils.LogUtils;
import com.letv.lepaysdk.utils.NetworkUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ToastUtil;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.lepaysdk.view.LoadingDialog;
import com.letv.lepaysdk.view.PasswordDialog;

import java.util.ArrayList;
import java.util.List;

public class BindManageActivity extends BaseActivity {

    /**
     * Static, so one field is shared by every instance of this activity; initViews reassigns it on
     * each onCreate.
     */
    private static Button addBankCardButton;

    private LinearLayout addBankCardLayout;// 添加银行卡按钮
    LinearLayout bankCardLayout;

    private LePayActionBar actionBar;

    private LayoutInflater inflater;

    /**
     * Holds an empty list until a load succeeds, then is replaced wholesale by the server's list;
     * row tags and selectedPosition are indexes into it.
     */
    List<BankCard> bankCards;

    /**
     * Index of the tapped row in bankCards, or -1 when none is chosen; unbindCard and
     * unbindSelectedCard only show a toast while it is -1.
     */
    int selectedPosition = -1;


    /**
     * Bound to the main looper, so worker threads can send it messages that then touch views.
     */
    Handler handler = new BindManageHandler(BindManageActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(this, "lepay_bind_manage_activity"));

        inflater = LayoutInflater.from(BindManageActivity.this);


        initViews();


        // Created before loadBankCards, so the field is never null even when no load result ever
        // arrives.
        bankCards = new ArrayList<BankCard>();

        initListeners();


        loadBankCards();
    }

    private void initViews() {
        bankCardLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "lepay_ll_bind_bankcard"));

        addBankCardButton = (Button) findViewById(ResourceUtil.getId(this, "lepay_btn_bind_addbankcard"));

        addBankCardLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "lepay_ll_addbancard"));

        actionBar = (LePayActionBar) findViewById(ResourceUtil.getId(this, "lepay_actionbar"));

        actionBar.setTitle(getString(ResourceUtil.getStringId(this, "lepay_activity_title_mybankCare")));

    }

    private void initListeners() {
        addBankCardButton.setOnClickListener(new AddButtonClickListener(this));

        addBankCardLayout.setOnClickListener(new AddLayoutClickListener(this));

        actionBar.setLeftButtonOnClickListener(new BackClickListener(this));
    }

    /**
     * First step of unbinding. It opens a confirm dialog whose OK listener leads to
     * unbindSelectedCard and whose cancel listener only closes it.
     */
    final void unbindCard() {

        LogUtils.debug("postion:" + selectedPosition);
        if (selectedPosition == -1) {
            ToastUtil.show(BindManageActivity.this, getString(ResourceUtil.getStringId(BindManageActivity.this, "lepay_toast_selectcard")));

        } else {
            PasswordDialog.show(BindManageActivity.this, getString(ResourceUtil.getStringId(
                    BindManageActivity.this, "lepay_activity_dialog_desc_isunbind")),
                    -1,
                    null, getString(ResourceUtil.getStringId(BindManageActivity.this,
                            "lepay_activity_dialog_btn_ok")),
                    new UnbindOkListener(BindManageActivity.this),
                    getString(ResourceUtil.getStringId(BindManageActivity.this,
                            "lepay_activity_dialog_btn_cancel")),
                    new UnbindCancelListener(BindManageActivity.this),
                    null);

        }
    }

    /**
     * State 20 makes CardInfoVerifyActivity use its add-card title and button and hide its payment
     * header. Request code 110 routes that screen's answer back to onActivityResult here.
     */
    final void openAddCard() {
        Intent intent = new Intent(BindManageActivity.this, CardInfoVerifyActivity.class);
        intent.putExtra("state", 20);
        intent.putExtra("trade_key", tradeInfo.getTradeKey());
        intent.putExtra("lepay_context", contextId);
        startActivityForResult(intent, 110);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 110) {
            // 10 is the code CardInfoVerifyActivity passes on once its SMS step reports success,
            // so the list is fetched again to show the new card.
            if (resultCode == 10) {
                loadBankCards();

                ToastUtil.show(BindManageActivity.this, getString(ResourceUtil.getStringId(BindManageActivity.this, "lepay_toast_addsuccess")));

            } else if (resultCode == 10) {

                ToastUtil.show(BindManageActivity.this, getString(ResourceUtil.getStringId(BindManageActivity.this, "lepay_toast_addfail")));
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clears the rows and the selection before fetching, so an old index cannot point into the new
     * list. Without tradeInfo there is no order to query, so the area is hidden and no request is
     * made. Otherwise a loading dialog stays up until the handler receives any message.
     */
    private void loadBankCards() {

        bankCardLayout.removeAllViews();
        selectedPosition = -1;

        if (tradeInfo != null) {
            LoadingDialog.show(BindManageActivity.this);
            new Thread(new LoadBankCardsTask(BindManageActivity.this)).start();

        } else {
            bankCardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the UI thread from the handler. Builds one row per card with its bank name and card
     * number, tags each row with its index, and hides the divider under the last row. For example,
     * with 3 cards rows 0 and 1 keep a divider and row 2 does not. An empty list hides the whole
     * area.
     */
    final void populateBankCards() {

        int count = bankCards.size();

        if (count == 0) {
            bankCardLayout.setVisibility(View.GONE);
        } else {
            bankCardLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < count; i++) {


                View v = inflater.inflate(ResourceUtil.getLayoutId(BindManageActivity.this, "lepay_bind_manage_bankcard_listitem"), null);

                BankCard curBankCard = bankCards.get(i);
                LogUtils.debug(curBankCard.toString());
                LogUtils.debug(".....:" + curBankCard.getBankCode());

                TextView bankTitleView = (TextView) v.findViewById(ResourceUtil.getId(this,
                        "lepay_banklist_item_title"));

                TextView bankDescView = (TextView) v.findViewById(ResourceUtil.getId(this,
                        "lepay_banklist_item_desc"));

                ImageView iconView = (ImageView) v.findViewById(ResourceUtil.getId(this,
                        "lepay_banklist_item_icon"));
                iconView.setVisibility(View.VISIBLE);

                CheckBox checkBox = (CheckBox) v.findViewById(ResourceUtil.getId(this,
                        "lepay_banklist_item_checbox"));

                checkBox.setChecked(false);

                bankTitleView.setText(curBankCard.getBankName());
                bankDescView.setText(curBankCard.getCardNo());


                // One thread per row; each icon is set only after its own fetch finishes.
                new Thread(new LoadBankIconTask(BindManageActivity.this, curBankCard, iconView)).start();

                ImageView spiltLine = (ImageView) v.findViewById(ResourceUtil.getId(this, "lepay_bindcard_item_spilt"));
                if (i == count - 1) {
                    spiltLine.setVisibility(View.GONE);
                } else {
                    spiltLine.setVisibility(View.VISIBLE);
                }

                checkBox.setChecked(false);
                // ItemClickListener reads this tag back as selectedPosition.
                v.setTag(Integer.valueOf(i));

                v.setOnClickListener(new ItemClickListener(BindManageActivity.this));
                bankCardLayout.addView(v);

                // Called after each added row, so the button becomes visible as soon as the first
                // row is in.
                updateAddButtonVisibility();
            }

        }
    }//end populateBankCards

    /**
     * Reached from the dialog's OK. It takes the card at selectedPosition and unbinds it on a
     * worker thread behind a loading dialog, which ShowResultTask closes. Without tradeInfo
     * nothing happens and no dialog opens.
     */
    public void unbindSelectedCard() {

        if (selectedPosition == -1) {
            ToastUtil.show(BindManageActivity.this, getString(ResourceUtil.getStringId(BindManageActivity.this, "lepay_toast_selectcard")));
        } else {
            BankCard selectBankCard = bankCards.get(selectedPosition);

            if (tradeInfo != null) {
                LoadingDialog.show(BindManageActivity.this);
                new Thread(new UnbindTask(BindManageActivity.this, selectBankCard)).start();
            }
        }
    }//end unbindSelectedCard

    /**
     * Called on UnbindTask's worker thread; the result is shown on the UI thread.
     */
    private void showResult(final BindResult bindResult) {
        runOnUiThread(new ShowResultTask(BindManageActivity.this, bindResult));

    }

    /**
     * The button, whose click starts unbinding, shows only while at least one card row exists. For
     * example, 0 rows hide it and 2 rows show it.
     */
    final void updateAddButtonVisibility() {


        if (bankCardLayout != null) {
            if (bankCardLayout.getChildCount() == 0) {
                addBankCardButton.setVisibility(View.GONE);

            } else {
                addBankCardButton.setVisibility(View.VISIBLE);
            }
        }
    }//end updateAddButtonVisibility

    /**
     * Lets worker threads show a toast by posting to the UI thread.
     */
    private void showToast(String string) {

        runOnUiThread(new ShowToastTask(BindManageActivity.this, string));
    }

    /** Shows the loaded cards once their request is back. */
    static class BindManageHandler extends Handler {
        /**
         * Sent only on a successful load. Failures send 0, which just closes the loading dialog.
         */
        static final int CARDS_LOADED = 1;
        final BindManageActivity activity;

        BindManageHandler(BindManageActivity activity) {
            super(android.os.Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Dismissed for every message, so the loading dialog closes whether or not the load
            // worked.
            LoadingDialog.dismiss(null);
            if (msg.what == CARDS_LOADED) {
                activity.populateBankCards();
            }
        }
    }

    /** Asks the server for the user's bound cards (off the UI thread). */
    static class LoadBankCardsTask implements Runnable {
        final BindManageActivity activity;

        LoadBankCardsTask(BindManageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            try {
                // Runs on a worker thread. Only a return code equal to BindResult.SUCCESS is taken
                // as a list; any other code toasts the server's message.
                QuickPayResult result = Api.requestLoadFastPaySelectCardChenkWithSign(activity.sdkConfig.getToken(),
                        activity.tradeInfo.getLepay_order_no(), Global.ONE_KEY_PAY_STATE);
                if (result.getReturnCode() == BindResult.SUCCESS) {
                    // Assigned before the message is sent, so populateBankCards reads the new
                    // cards.
                    activity.bankCards = result.getBanks();
                    activity.handler.sendEmptyMessage(BindManageHandler.CARDS_LOADED);
                    return;
                }
                activity.showToast(result.getMessage());
            } catch (java.io.UnsupportedEncodingException e) {
                LogUtils.logException(e);
            }
            // Reached after a refusal or an encoding exception; message 0 still lets the handler
            // close the loading dialog.
            activity.handler.sendEmptyMessage(0);
        }
    }

    /** Loads a card's bank icon into its row. */
    static class LoadBankIconTask implements Runnable {
        final BindManageActivity activity;
        final BankCard card;
        final ImageView iconView;

        LoadBankIconTask(BindManageActivity activity, BankCard card, ImageView iconView) {
            this.activity = activity;
            this.card = card;
            this.iconView = iconView;
        }

        @Override
        public void run() {
            // A null bitmap leaves the row's icon as it is.
            final Bitmap icon = NetworkUtils.loadImage(card.getIcon(), activity);
            if (icon != null) {
                // Views may only be changed on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iconView.setImageBitmap(icon);
                    }
                });
            }
        }
    }

    /** Unbinds a card (off the UI thread) and shows how it went. */
    static class UnbindTask implements Runnable {
        final BindManageActivity activity;
        final BankCard card;

        UnbindTask(BindManageActivity activity, BankCard card) {
            this.activity = activity;
            this.card = card;
        }

        @Override
        public void run() {
            // Uses the card object captured when the task was made, so a later change of
            // selectedPosition does not change which card is unbound.
            activity.showResult(NetworkClient.getInstance(activity).unbindCard(card.getBindId()));
        }
    }

    /** An unbound card leaves the list, which is loaded again; a refusal shows the server's text. */
    static class ShowResultTask implements Runnable {
        final BindManageActivity activity;
        final BindResult bindResult;

        ShowResultTask(BindManageActivity activity, BindResult bindResult) {
            this.activity = activity;
            this.bindResult = bindResult;
        }

        @Override
        public void run() {
            // Closes the dialog opened by unbindSelectedCard whichever way the request went.
            LoadingDialog.dismiss(null);
            if (bindResult.getReturnCode() == BindResult.SUCCESS) {
                ToastUtil.show(activity, activity.getString(ResourceUtil.getStringId(activity, "lepay_toast_unbindsuccess")));
                // The old index no longer fits the list that is about to be loaded.
                activity.selectedPosition = -1;
                activity.loadBankCards();
                activity.updateAddButtonVisibility();
            } else {
                ToastUtil.show(activity, bindResult.getMessage());
            }
        }
    }

    static class ShowToastTask implements Runnable {
        final BindManageActivity activity;
        final String text;

        ShowToastTask(BindManageActivity activity, String text) {
            this.activity = activity;
            this.text = text;
        }

        @Override
        public void run() {
            ToastUtil.show(activity, text);
        }
    }

    /** A tap on a card selects it (its box alone is ticked). */
    static class ItemClickListener implements View.OnClickListener {
        final BindManageActivity activity;

        ItemClickListener(BindManageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The row's index in bankCards, set in populateBankCards.
            activity.selectedPosition = (Integer) v.getTag();
            int checkBoxId = ResourceUtil.getId(activity, "lepay_banklist_item_checbox");
            // For example, tapping row 1 of three unticks rows 0 and 2 even if one of them was
            // ticked before.
            for (int i = 0; i < activity.bankCardLayout.getChildCount(); i++) {
                View row = activity.bankCardLayout.getChildAt(i);
                ((CheckBox) row.findViewById(checkBoxId)).setChecked(row == v);
            }
        }
    }

    /** The button under the cards unbinds the selected one. */
    static class AddButtonClickListener implements View.OnClickListener {
        final BindManageActivity activity;

        AddButtonClickListener(BindManageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.unbindCard();
        }
    }

    static class AddLayoutClickListener implements View.OnClickListener {
        final BindManageActivity activity;

        AddLayoutClickListener(BindManageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.openAddCard();
        }
    }

    static class BackClickListener implements View.OnClickListener {
        final BindManageActivity activity;

        BackClickListener(BindManageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    static class UnbindOkListener implements View.OnClickListener {
        final BindManageActivity activity;

        UnbindOkListener(BindManageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Closes the confirm dialog through PasswordDialog's static handle before the unbind
            // starts.
            PasswordDialog.dialog.dismiss();
            activity.unbindSelectedCard();
        }
    }

    static class UnbindCancelListener implements View.OnClickListener {
        final BindManageActivity activity;

        UnbindCancelListener(BindManageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            PasswordDialog.dialog.dismiss();
        }
    }
}
