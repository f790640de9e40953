package com.letv.lepaysdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.lepaysdk.view.LoadingDialog;
import com.letv.lepaysdk.view.PasswordDialog;

import java.util.ArrayList;
import java.util.List;

import util.Logger;
import util.ResourceUtil;
import util.ToastUtil;

/**
 * Screen listing the bank cards bound for the current trade. The cards can be reloaded, unbound
 * one at a time, or added through CardInfoVerifyActivity.
 */
public class BindManageActivity extends BaseActivity {

    /**
     * The field is static, so the button view outlives this activity instance, and a new onCreate
     * replaces it.
     */
    private static Button addBankCardButton;

    private LinearLayout addBankCardLayout;// 添加银行卡按钮
    LinearLayout bankCardLayout;

    private LePayActionBar actionBar;

    private LayoutInflater inflater;

    List<BankCard> bankCards;

    /**
     * -1 means no card is selected. unbindCard and unbindSelectedCard both check for it before
     * indexing bankCards.
     */
    int selectedPosition = -1;


    Handler handler = new BindManageHandler(BindManageActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(this, "lepay_bind_manage_activity"));

        inflater = LayoutInflater.from(BindManageActivity.this);


        initViews();


        // The list is created after initViews and before loadBankCards, so populateBankCards never
        // sees a null list.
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
     * Asks for confirmation before unbinding. With nothing selected it only shows a toast and
     * opens no dialog.
     */
    final void unbindCard() {

        Logger.debug("postion:" + selectedPosition);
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
     * State 20 makes CardInfoVerifyActivity show its add-card title and the "next" button. Request
     * code 110 is matched in onActivityResult.
     */
    final void openAddCard() {
        Intent intent = new Intent(BindManageActivity.this, CardInfoVerifyActivity.class);
        intent.putExtra("state", 20);
        intent.putExtra("trade_key", tradeInfo.getTradeKey());
        startActivityForResult(intent, 110);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only result code 10 is acted on. The else-if tests the same value, so its branch never
        // runs and the add-fail toast is never shown.
        if (requestCode == 110) {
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
     * Clears the old rows before loading, so a reload never duplicates cards. Without a trade
     * there is nothing to query, and the list is hidden.
     */
    private void loadBankCards() {

        bankCardLayout.removeAllViews();

        if (tradeInfo != null) {
            LoadingDialog.show(BindManageActivity.this);
            new Thread(new LoadBankCardsTask(BindManageActivity.this)).start();

        } else {
            bankCardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one row per card. An empty list hides the container.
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
                Logger.debug(curBankCard.toString());
                Logger.debug(".....:" + curBankCard.getBankCode());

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


                // Each row's icon is loaded on its own thread, so rows appear before their icons
                // do.
                Thread t = new Thread(new LoadBankIconTask(BindManageActivity.this, curBankCard, iconView));

                t.start();

                ImageView spiltLine = (ImageView) v.findViewById(ResourceUtil.getId(this, "lepay_bindcard_item_spilt"));
                // The divider is hidden on the last row only.
                if (i == count - 1) {
                    spiltLine.setVisibility(View.GONE);
                } else {
                    spiltLine.setVisibility(View.VISIBLE);
                }

                checkBox.setChecked(false);
                // The tag keeps the row's index into bankCards so a click can map back to a card.
                v.setTag(Integer.valueOf(i));

                v.setOnClickListener(new ItemClickListener(BindManageActivity.this));
                bankCardLayout.addView(v);

                // This runs once for every added row. After the first row the child count is
                // nonzero, so the add button is shown.
                updateAddButtonVisibility();
            }

        }
    }//end populateBankCards

    /**
     * Unbinds the card at selectedPosition. selectedPosition must be a valid index into bankCards.
     * If there is no trade, nothing happens and no loading dialog appears.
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

    private void showResult(final BindResult bindResult) {
        runOnUiThread(new ShowResultTask(BindManageActivity.this, bindResult));

    }

    /**
     * The add button is shown only when at least one card row exists.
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

    private void showToast(String string) {

        runOnUiThread(new ShowToastTask(BindManageActivity.this, string));
    }

}
