/*
 * Binds delivery options from a FreightItem to rows that show a name, a description and a price,
 * and keeps one row selected. The chosen row is stored as its position in the string Subscript.
 * states maps each position's string form to that row's selected flag. Each getView call goes
 * through click(), which installs the row's tap listener and also rewrites that row's flag from
 * Subscript. A tap therefore only changes Subscript and relies on notifyDataSetChanged to redraw
 * every row.
 */
package com.letv.letvshop.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.entity.FreightItem;
import com.letv.letvshop.util.Maths;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
* @ClassName SpeedUpChoseAdapter 
* @Description 配送方式列表适配器
*
 */

public class SpeedUpChoseAdapter extends BaseAdapter {

	private boolean ischooseSpeed;//是否已选择 配送方式
	private HashMap<String, Boolean> states = new HashMap<String, Boolean>(); // 每个宝贝的选择状态
	private List<FreightItem> freightList= new ArrayList<FreightItem>();
	private LayoutInflater mInflater;
	String Subscript;

	
	public SpeedUpChoseAdapter(Context context, FreightItem mFreightList) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.freightList =mFreightList.getFreightList();
		// ischooseSpeed still holds its default false here, so Subscript starts as "0" and the
		// first row is shown selected on first display.
		if (ischooseSpeed) {
			Subscript = "1";
		} else {
			Subscript = "0";
		}
		
	}
	/**
	 * True only while the row at position 1 is the chosen one, because Subscript holds the chosen
	 * position.
	 */
	public boolean IsChoseSpeed(){
		return "1".equals(Subscript);
		
	}

	@Override
	public int getCount() {
		return freightList.size();
	}

	@Override
	public Object getItem(int position) {
		return freightList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		FreightItem f = freightList.get(position);
		if (convertView==null) {
			 holder = new  ViewHolder();
		convertView= mInflater.inflate(R.layout.speedupchoseitem, null);
			find(convertView, holder);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		holder.choseNameTv.setText(f.getFreightName());
		holder.choseDetailTv.setText(f.getFreightDesc());
		// The text is the cartrmb string followed by the formatted price, and the span enlarges
		// only character 0 to 46 pixels.
		SpannableString builder = new SpannableString(context.getString(R.string.cartrmb)+Maths.doubleStrFormat(f.getFreightPrice()));
		builder.setSpan(new AbsoluteSizeSpan(46), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.chosePriceTv.setText(builder);
		click(holder,position);
		// click() has just stored a flag for this position in both of its branches, so this lookup
		// is never null when unboxed.
		holder.choseBtn.setSelected( states.get(String.valueOf(position)));
		return convertView;
	}
	
	public void click(final ViewHolder holder,final int position ){
		
		holder.speedUpLy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 选择了不同的快递，删除原有的
				for (String key : states.keySet()) {
					states.put(key, false);
					Subscript=String.valueOf(position);
				}
				states.put(String.valueOf(position), holder.choseBtn.isSelected());
				notifyDataSetChanged();
			}
		});
		
		// The flag is recomputed on every bind, so the chosen row stays selected after a redraw
		// and after its view is recycled.
		if (Subscript.equals(String.valueOf(position))) {
			states.put(String.valueOf(position), true);
		}else {
			states.put(String.valueOf(position), false);
		}
		
			// After binding, ischooseSpeed reflects only the row that was bound last, not the
			// whole list.
			Boolean isclick = ischooseSpeed;
			if (states.get(String.valueOf(position))!= null&&states.get(String.valueOf(position))) {
				isclick=true;
				ischooseSpeed=true;
			}else {
				isclick=false;
				ischooseSpeed=false;
				states.put(String.valueOf(position), false);
			}
			holder.choseBtn.setSelected(isclick);
	}
	
	public void find(View convertView,ViewHolder holder){
		holder.choseBtn = (Button) convertView.findViewById(R.id.speedupchose_selected_btn);
		holder.choseNameTv = (TextView) convertView.findViewById(R.id.speedupchose_name_tv);
		holder.chosePriceTv = (TextView) convertView.findViewById(R.id.speedupchose_price_tv);
		holder.choseDetailTv = (TextView) convertView.findViewById(R.id.speedupchose_detail_tv);
		holder.speedUpLy=(LinearLayout) convertView.findViewById(R.id.speedup_ly);
	}
	Context context;
	
	public final class ViewHolder {

		private Button choseBtn;
		private TextView choseNameTv;
		private TextView chosePriceTv;
		private TextView choseDetailTv;
		private LinearLayout speedUpLy;
	
	}

}
