/*
 * Lists invoice options, where the bean whose isDefault is "1" is the selected one: its checkbox
 * is selected and its title input gets focus. Text typed into a title input is kept in the bean's
 * invoiceTempContent, using the position stored in the input's tag. When focus changes or a row is
 * clicked, the selected row's text is saved before the selection moves. getCheckInvoiceInfoObject
 * commits the selected editable row's text into invoiceContent and clears every temp value. The
 * list is static, so every instance reads and replaces the same list.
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
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.TextTools;

import java.util.ArrayList;
import java.util.List;

public class OrderClearingInvoiceInfoAdapter extends BaseAdapter {

    Context context;
    LayoutInflater invoiceInflater;
    /**
     * Static and shared: each new adapter resets it to an empty list, and setinvoiceList replaces
     * it for all instances.
     */
    public static List<InvoiceInfoBean> invoiceList;
    InvoiceViewHolder invoiceHolder = null;
    /**
     * Title input of the most recently bound default row. setInvoiceTempContent and
     * getCheckInvoiceInfoObject read its text, so they assume getView has already bound a row
     * whose isDefault is "1".
     */
    private EditText mCurrentEditText = null;

    public OrderClearingInvoiceInfoAdapter(Context context) {
        this.context = context;
        invoiceInflater = LayoutInflater.from(context);
        invoiceList = new ArrayList<InvoiceInfoBean>();
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the caller has to refresh the
     * view.
     */
    public void setinvoiceList(List<InvoiceInfoBean> invoiceLists) {
        OrderClearingInvoiceInfoAdapter.invoiceList = invoiceLists;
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = invoiceInflater.inflate(R.layout.invoiceinfo_item, null);
            invoiceHolder = new InvoiceViewHolder();
            invoiceHolder.invoiceCB = (CheckBox) convertView.findViewById(R.id.order_invoice_check);
            invoiceHolder.invoiceName = (TextView) convertView.findViewById(R.id.order_invoice_name);
            invoiceHolder.invoiceInfo = (TextView) convertView.findViewById(R.id.order_invoice_info);
            invoiceHolder.invoiceTitleInput = (EditText) convertView.findViewById(R.id.order_invoice_input);
            convertView.setTag(invoiceHolder);
        } else {
            invoiceHolder = (InvoiceViewHolder) convertView.getTag();
        }
        invoiceHolder.invoiceName.setText(invoiceList.get(position).getInvoiceName());
        invoiceHolder.invoiceInfo.setText(invoiceList.get(position).getInvoiceDesc());
        // The input is shown only when isEditContentEnable is set; when canBeEdit is "0" it is
        // shown but disabled.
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

        // One watcher is added per EditText; it writes to the position held in the EditText's tag.
        final EditText titleInput = invoiceHolder.invoiceTitleInput;
        // The tag is null only on a freshly inflated input, because setTag(position) below always
        // fills it. So each input gets one watcher, and this check must run before the tag is set.
        if (titleInput.getTag() == null) {
        titleInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher reads the tag at the moment of the change, so after recycling it
                // writes to the bean of the row now shown.
                int pos = (Integer) titleInput.getTag();
                if (editable != null && editable.length() > 0) {
                    invoiceList.get(pos).setInvoiceTempContent(editable.toString());
                } else {
                    // Clearing the field falls back to the stored invoiceContent, so temp content
                    // never ends up empty this way.
                    invoiceList.get(pos).setInvoiceTempContent(invoiceList.get(pos).getInvoiceContent());
                }
            }
        });
        }

        invoiceHolder.invoiceTitleInput.setTag(position);
        // On gaining focus, the selected row's current text is saved first, then all rows are
        // rebound.
        invoiceHolder.invoiceTitleInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    setInvoiceTempContent();
                    int cb_index = (Integer) view.getTag();
                    notifyDataSetChanged();
                }
            }
        });

        // Temp text takes priority over stored content. This setText also fires the watcher, which
        // writes to the bean at the tag already set above.
        if (TextTools.isNotNULL(invoiceList.get(position).getInvoiceTempContent())) {
            invoiceHolder.invoiceTitleInput.setText(invoiceList.get(position).getInvoiceTempContent());
        } else {
            invoiceHolder.invoiceTitleInput.setText(invoiceList.get(position).getInvoiceContent());
        }

        // If several beans are marked "1", the last one bound becomes mCurrentEditText.
        if (invoiceList.get(position).getIsDefault().equals("1")) {
            invoiceHolder.invoiceCB.setSelected(true);
            mCurrentEditText = invoiceHolder.invoiceTitleInput;
            // The default row takes focus, with the cursor placed at the end of its text.
            mCurrentEditText.requestFocus();
            mCurrentEditText.setSelection(mCurrentEditText.getText().toString().length());
        } else {
            invoiceHolder.invoiceCB.setSelected(false);
        }
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reports a click event whose id depends on whether the first row was clicked.
                if (position == 0) {
                    AgnesUtil.getInstance(context).reportClickEvent("A9-5-3");
                } else {
                    AgnesUtil.getInstance(context).reportClickEvent("A9-5-4");
                }
                // The old selection's text is saved before all defaults are cleared and this row
                // is marked "1"; the rebind then moves the checkbox and the focus.
                setInvoiceTempContent();
                EditText editText = (EditText) v.findViewById(R.id.order_invoice_input);
                for (InvoiceInfoBean infoBean : invoiceList) {
                    infoBean.setIsDefault("0");
                }
                invoiceList.get(position).setIsDefault("1");
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public EditText getSelectedEditText() {
        return mCurrentEditText;
    }

    /**
     * Only the first bean with both isDefault and canBeEdit equal to "1" is updated, and only when
     * TextTools.isNotNULL accepts the current text; otherwise its temp content is left as it is.
     */
    private void setInvoiceTempContent() {
        for (InvoiceInfoBean infoBean : invoiceList) {
            if (infoBean.getIsDefault().equals("1")) {
                 if(infoBean.getCanBeEdit().equals("1")){
                     if (TextTools.isNotNULL(mCurrentEditText.getText().toString())) {
                         infoBean.setInvoiceTempContent(mCurrentEditText.getText().toString());
                     }
                     break;
                 }
            }
        }
    }

    /**
     * Every bean's temp content is cleared; the selected editable bean takes the current input
     * text as its invoiceContent. The returned list holds the same bean objects, not copies.
     */
    public ArrayList<InvoiceInfoBean> getCheckInvoiceInfoObject() {
        ArrayList<InvoiceInfoBean> list = new ArrayList<InvoiceInfoBean>();
        for (InvoiceInfoBean infoBean : invoiceList) {
            infoBean.setInvoiceTempContent("");
            if (infoBean.getIsDefault().equals("1")) {
                if (infoBean.getCanBeEdit().equals("1")) {
                    if (TextTools.isNotNULL(mCurrentEditText.getText().toString())) {
                        infoBean.setInvoiceContent(mCurrentEditText.getText().toString());
                    }
                }
            }
            list.add(infoBean);
        }

        return list;
    }

    /**
     * Cached child views of one invoice row, stored as the row's tag.
     */
    public final class InvoiceViewHolder {
        private TextView invoiceName;
        private TextView invoiceInfo;
        public EditText invoiceTitleInput;
        public CheckBox invoiceCB;
    }
}
