/*
 * Lists invoice options as rows, each with a selection marker and an optional title input. The
 * chosen invoice type is kept in invoiceId, and typed text is mirrored into the static
 * invoiceContent of ReactJsOrderDetailActivity. getView binds each row, replaces the row's text
 * watcher and tags the input with its position so the focus and click listeners can find the row.
 * Focusing an input or clicking a row first saves the current input's text into the selected
 * bean's temp content, then changes invoiceId and calls notifyDataSetChanged, so the next bind
 * marks the new row and makes its input mCurrentEditText. getCheckInvoiceInfoObject reads the
 * final choice.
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
import com.letv.letvshop.entity.InvoiceInfoBean;
import com.letv.letvshop.reactnative.order.ReactJsOrderDetailActivity;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.TextTools;

import java.util.ArrayList;
import java.util.List;

public class OrderInvoiceInfoAdapter extends BaseAdapter {

	Context context;
	LayoutInflater invoiceInflater;
	/**
	 * Static, so every instance shares one list, and setinvoiceList replaces it for all of them.
	 */
	public static List<InvoiceInfoBean> invoiceList;
	InvoiceViewHolder invoiceHolder = null;
	/**
	 * Invoice type of the selected row, matched against getInvoiceType in getView,
	 * setInvoiceTempContent and getCheckInvoiceInfoObject.
	 */
	String invoiceId;
	/**
	 * Input of the most recently bound row whose type matches invoiceId; it stays null until such
	 * a row is bound.
	 */
	private EditText mCurrentEditText = null;

	public OrderInvoiceInfoAdapter(Context context) {
		this.context = context;
		invoiceInflater = LayoutInflater.from(context);
		invoiceList = new ArrayList<InvoiceInfoBean>();
		// The selection is copied from the activity once. Row clicks then change only this copy,
		// while focus changes write both the activity's field and this copy.
		invoiceId = ReactJsOrderDetailActivity.invoiceId;
	}

	public void setinvoiceList(List<InvoiceInfoBean> invoicelist) {
		// Stores the given list object itself, not a copy.
		this.invoiceList = invoicelist;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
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
		// The input is shown only when editing is enabled; a getCanBeEdit of "0" keeps it visible
		// but disabled.
		if (invoiceList.get(position).isEditContentEnable()) {
			invoiceHolder.invoiceTitleInput.setVisibility(View.VISIBLE);
			if ("0".equals(invoiceList.get(position).getCanBeEdit())) {
				invoiceHolder.invoiceTitleInput.setEnabled(false);
			} else {
				invoiceHolder.invoiceTitleInput.setEnabled(true);
			}
		} else {
			invoiceHolder.invoiceTitleInput.setVisibility(View.GONE);
		}
		// Views are recycled, so the watcher from an earlier binding must go, or it would keep
		// writing content for the position it was made for.
		if (invoiceHolder.titleWatcher != null) {
			invoiceHolder.invoiceTitleInput
					.removeTextChangedListener(invoiceHolder.titleWatcher);
		}
		invoiceHolder.titleWatcher = new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						// Non-empty text becomes the activity's content; an emptied input falls
						// back to the bean's stored content, which is also copied into its temp
						// content.
						if (s != null && s.length() > 0) {
							ReactJsOrderDetailActivity.invoiceContent = s
									.toString();
						} else {
							ReactJsOrderDetailActivity.invoiceContent = invoiceList
									.get(position).getInvoiceContent();
							invoiceList.get(position).setInvoiceTempContent(
									invoiceList.get(position)
											.getInvoiceContent());
						}
					}
				};
		invoiceHolder.invoiceTitleInput
				.addTextChangedListener(invoiceHolder.titleWatcher);
		invoiceHolder.invoiceTitleInput.setTag(position);
		invoiceHolder.invoiceTitleInput
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// Only gaining focus acts, and setInvoiceTempContent runs before invoiceId
						// changes because it finds the bean by the old selection.
						if (hasFocus) {
							setInvoiceTempContent();
							int pos = (Integer) v.getTag();
							ReactJsOrderDetailActivity.invoiceId = invoiceList
									.get(pos).getInvoiceType();
							invoiceId = ReactJsOrderDetailActivity.invoiceId;
							notifyDataSetChanged();
						}

					}
				});
		// The watcher is already attached, so this setText also fires afterTextChanged; a
		// non-blank shared content makes every row show the same text.
		if (TextTools.isNotNULL(ReactJsOrderDetailActivity.invoiceContent)) {
			invoiceHolder.invoiceTitleInput
					.setText(ReactJsOrderDetailActivity.invoiceContent);
		} else {
			invoiceHolder.invoiceTitleInput.setText(invoiceList.get(position)
					.getInvoiceContent());
		}
		// For the matching row, its input becomes mCurrentEditText, takes focus and gets the
		// cursor placed after the last character.
		if (invoiceId.equals(invoiceList.get(position).getInvoiceType())) {
			invoiceHolder.invoiceCB.setSelected(true);
			mCurrentEditText = invoiceHolder.invoiceTitleInput;
			mCurrentEditText.requestFocus();
			mCurrentEditText.setSelection(mCurrentEditText.getText().toString().length());
		} else {
			invoiceHolder.invoiceCB.setSelected(false);
		}

		// Click reports one event code for the first row and another for the rest, saves the
		// current text, and then moves the selection to this row.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (position == 0) {
					AgnesUtil.getInstance(context).reportClickEvent(
							"A9-5-3");
				} else {
					AgnesUtil.getInstance(context).reportClickEvent(
							"A9-5-4");
				}
				setInvoiceTempContent();
				EditText tmpEditText = (EditText) v
						.findViewById(R.id.order_invoice_input);
				// The position comes from the tag set on this row's input during binding.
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
	 * Copies the current input's text into the temp content of the first bean whose type equals
	 * invoiceId, when TextTools.isNotNULL accepts the text.
	 */
	private void setInvoiceTempContent() {
		for (InvoiceInfoBean info : invoiceList) {
			if (invoiceId.equals(info.getInvoiceType())) {
				if (TextTools.isNotNULL(mCurrentEditText.getText().toString())) {
					info.setInvoiceTempContent(mCurrentEditText.getText()
							.toString());
				}
				break;
			}
		}
	}

	/**
	 * Clears every temp content, and copies the input text into the matching bean's content. If
	 * several beans match, the last one is returned; if none matches, null is returned.
	 */
	public InvoiceInfoBean getCheckInvoiceInfoObject() {
		InvoiceInfoBean tempInfo = null;
		for (InvoiceInfoBean info : invoiceList) {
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

	public final class InvoiceViewHolder {
		public CheckBox invoiceCB;
		private TextView invoiceName;
		private TextView invoiceInfo;
		public EditText invoiceTitleInput;
		private TextWatcher titleWatcher;
	}
}
