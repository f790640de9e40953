/*
 * List adapter for choosing an invoice type. Each row shows a type's name, description and
 * selection state, plus a title field when the entry allows one. The selected type is held in
 * invoiceId, which starts from OrderClearingActivity.invoiceId. Clicking a row or focusing its
 * field first saves the selected field's text into that entry's temp content, then switches
 * invoiceId and rebinds; getView then gives the matching row's field focus as mCurrentEditText.
 * getCheckInvoiceInfoObject ends the choice by clearing all temp contents and copying the field's
 * text into the chosen entry.
 */
package com.letv.letvshop.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.OrderClearingActivity;
import com.letv.letvshop.entity.ViewCartBean;
import com.letv.letvshop.modelImpl.IOrderOnclick;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.TextTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择需要开发票的东西
 */

public class InvoiceInfoAdapter extends BaseAdapter {

	Context context;
	LayoutInflater invoiceInflater;

	/**
	 * Reused across getView calls, so it holds the holder of whichever row was bound last.
	 */
	InvoiceViewHolder invoiceHolder = null;

	private EditText mCurrentEditText = null;

	String invoiceId;

	/**
	 * Static, so the constructor and setinvoiceList replace the list for every instance, and it is
	 * held by reference.
	 */
	public static List<ViewCartBean> invoiceList;

	public InvoiceInfoAdapter(Context context, IOrderOnclick oIuserOnClick) {
		this.context = context;
		invoiceInflater = LayoutInflater.from(context);
		invoiceList = new ArrayList<ViewCartBean>();
		invoiceId = OrderClearingActivity.invoiceId;
		// Hands this adapter to the caller's callback while invoiceList is still the new empty
		// list.
		oIuserOnClick.getInvoiceData(this);
	}

	public void setinvoiceList(List<ViewCartBean> invoiceList_new) {
		invoiceList = invoiceList_new;

	}

	@Override
	public int getCount() {
		return invoiceList.size();
	}

	@Override
	public Object getItem(int pos) {
		return invoiceList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			convertView = invoiceInflater.inflate(R.layout.invoiceinfo_item,
					null);
			invoiceHolder = new InvoiceViewHolder();

			invoiceHolder.invoiceCB = (CheckBox) convertView
					.findViewById(R.id.order_invoice_check);
			invoiceHolder.invoiceName = (TextView) convertView
					.findViewById(R.id.order_invoice_name);
			invoiceHolder.invoiceInfo = (TextView) convertView
					.findViewById(R.id.order_invoice_info);
			invoiceHolder.invoiceTitleInput = (EditText) convertView
					.findViewById(R.id.order_invoice_input);
			convertView.setTag(invoiceHolder);
		} else {
			invoiceHolder = (InvoiceViewHolder) convertView.getTag();
		}

		invoiceHolder.invoiceName.setText(invoiceList.get(position)
				.getInvoiceName());
		invoiceHolder.invoiceInfo.setText(invoiceList.get(position)
				.getInvoiceDesc());

		// The field shows only for entries that allow content. A getInvoiceCanBeEdit of "0" shows
		// it disabled, and any other value, null included, enables it.
		if (invoiceList.get(position).isEditContentEnable()) {
			invoiceHolder.invoiceTitleInput.setVisibility(View.VISIBLE);

			if ("0".equals(invoiceList.get(position).getInvoiceCanBeEdit())) {
				// 不允许自行编辑发票抬头
				invoiceHolder.invoiceTitleInput.setEnabled(false);
			} else {
				// 允许自行编辑发票抬头
				invoiceHolder.invoiceTitleInput.setEnabled(true);
			}
		} else {
			invoiceHolder.invoiceTitleInput.setVisibility(View.GONE);
		}

		// Each bind replaces the watcher of a recycled EditText, so only the current row is written.
		if (invoiceHolder.titleWatcher != null) {
			invoiceHolder.invoiceTitleInput.removeTextChangedListener(invoiceHolder.titleWatcher);
		}
		// An emptied field falls back to the saved content; for example, with content "A" and the
		// field cleared, the temp content becomes "A".
		invoiceHolder.titleWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null && s.length() > 0) {
					invoiceList.get(position)
							.setInvoiceTempContent(s.toString());
				} else {
					invoiceList
							.get(position)
							.setInvoiceTempContent(
									invoiceList.get(position)
											.getInvoiceContent());
				}
			}
		};
		invoiceHolder.invoiceTitleInput.addTextChangedListener(invoiceHolder.titleWatcher);
		// The focus and click listeners below use this position tag to find their row.
		invoiceHolder.invoiceTitleInput.setTag(position);
		invoiceHolder.invoiceTitleInput
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// Saves the old selection's text before invoiceId changes, because
						// setInvoiceTempContent finds the entry by the current invoiceId.
						if (hasFocus) {
							// 如果当前EditText有焦点，重新刷新adapter的notify
							// 重置上一个的EditText的ID的值
							setInvoiceTempContent();
							int pos = (Integer) v.getTag();
							invoiceId = invoiceList.get(pos).getInvoiceType();
							notifyDataSetChanged();
						}
					}
				});

		// The watcher is attached before this setText, and setText notifies watchers, so binding
		// also writes the shown text back into this position's temp content.
		if (TextTools.isNotNULL(invoiceList.get(position)
				.getInvoiceTempContent())) { // 修改过，并且未使用该发票
			invoiceHolder.invoiceTitleInput.setText(invoiceList.get(position)
					.getInvoiceTempContent());
		} else {
			invoiceHolder.invoiceTitleInput.setText(invoiceList.get(position)
					.getInvoiceContent());
		}

		// The selected row's field takes focus with the cursor after its last character; a
		// 5-character title gives setSelection(5).
		if (invoiceId.equals(invoiceList.get(position).getInvoiceType())) {
			invoiceHolder.invoiceCB.setSelected(true);
			mCurrentEditText = invoiceHolder.invoiceTitleInput;
			mCurrentEditText.requestFocus();
			mCurrentEditText.setSelection(mCurrentEditText.getText().toString().length());
		} else {
			invoiceHolder.invoiceCB.setSelected(false);

		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Row 0 reports one click event code and every other row reports another.
				if (position == 0) {
					AgnesUtil.getInstance(context).reportClickEvent("A9-5-3");
				} else {
					AgnesUtil.getInstance(context).reportClickEvent("A9-5-4");
				}
				// 点击当前条目的时候，及时保存当前editText的值
				setInvoiceTempContent();
				EditText tmpEditText = (EditText) v
						.findViewById(R.id.order_invoice_input);
				int pos = (Integer) tmpEditText.getTag();
				invoiceId = invoiceList.get(pos).getInvoiceType();
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	public EditText getSelectedEditText() {
		return mCurrentEditText;
	}

	public String getInvoiceId() {
		return invoiceId;
	}

	/**
	 * Copies the current field's text into the first entry whose type matches invoiceId, only when
	 * TextTools.isNotNULL accepts it, so an empty field keeps the earlier temp content.
	 */
	private void setInvoiceTempContent() {
		for (ViewCartBean tmpInfo : invoiceList) {
			if (invoiceId.equals(tmpInfo.getInvoiceType())) {
				if (TextTools.isNotNULL(mCurrentEditText.getText().toString())) {
					tmpInfo.setInvoiceTempContent(mCurrentEditText.getText()
							.toString());
				}

				break;
			}
		}
	}

	/**
	 * With no matching type this returns null; with duplicate types every match gets the text and
	 * the last match is returned.
	 */
	public ViewCartBean getCheckInvoiceInfoObject() {
		ViewCartBean tempInfo = null;
		for (ViewCartBean info : invoiceList) {
			// 清空临时内容
			info.setInvoiceTempContent("");
			
			if (invoiceId.equals(info.getInvoiceType())) {
				if (TextTools.isNotNULL(mCurrentEditText.getText().toString())) {
					info.setInvoiceContent(mCurrentEditText.getText()
							.toString());
				}
				tempInfo = info;
			}
		}
		return tempInfo;
	}

	/**
	 * Kept as each row view's tag, so a recycled view keeps its child views and the watcher added
	 * on its last bind.
	 */
	public final class InvoiceViewHolder {
		public CheckBox invoiceCB;
		private TextView invoiceName, invoiceInfo;
		public EditText invoiceTitleInput;
		private TextWatcher titleWatcher;
	}

}
