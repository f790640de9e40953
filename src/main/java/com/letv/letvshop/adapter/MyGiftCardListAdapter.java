/*
 * Backs one tab's pull-to-refresh gift card list: rows arrive through setGiftCardList and are
 * drawn in getView through a view holder. When the XListView asks to refresh or load more, the
 * adapter calls back into MyGiftCardPageAdapter.myGiftCardList. That adapter later ends the list's
 * spinners through setStopLoadMore, setStopRefreshMore and setLoadnoMoreData. The page number and
 * status of the last delivered page are kept here, and setXListView must be called before any list
 * event because those methods use the list view.
 */
package com.letv.letvshop.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.component.lepulldownlistview.XListView;
import com.letv.letvshop.R;
import com.letv.letvshop.entity.MyGiftCardBean;
import com.letv.letvshop.view.CustomAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class MyGiftCardListAdapter extends BaseAdapter implements XListView.IXListViewListener {

	private Context context;
	
	/**
	 * Set through setXListView; onRefresh and every setStop method dereference it.
	 */
	private XListView cardListView;
	
	private LayoutInflater giftCardInflater;

	/**
	 * Accumulates rows across pages; only setClearGiftCardList and onRefresh empty it.
	 */
	private List<MyGiftCardBean> giftCardList = new ArrayList<MyGiftCardBean>();

	private  MyGiftCardPageAdapter pagerAdapter;

	/**
	 * Status given at construction, used by onRefresh while currentstatus is still null because no
	 * page has been delivered yet.
	 */
	private  String cardStatus;
	
	/**
	 * Status of the last delivered page; it also picks the row styling in getView.
	 */
	private String currentstatus;
	
	private int currentPage;
	
	/**
	 * Sent with every request this adapter starts; the page adapter ends paging when a later page
	 * returns fewer rows than its own size of 10.
	 */
	private int pageSize = 10;

	public MyGiftCardListAdapter(Context context, MyGiftCardPageAdapter pagerAdapter, String cardStatus) {

    	this.context = context;
    	
    	this.pagerAdapter = pagerAdapter;
    	
    	this.cardStatus = cardStatus;
    	
		this.giftCardInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Appends rather than replaces, so page 2 follows page 1. Example: onLoadMore moves
	 * currentPage to 3, and when that page arrives it is stored as 3 again.
	 */
	public void setGiftCardList(List<MyGiftCardBean> giftCardList, int currentPage, String currentstatus) {

		this.giftCardList.addAll(giftCardList);
		
		this.currentPage = currentPage;
		
		this.currentstatus = currentstatus;
		
		this.notifyDataSetChanged();
	}
	
	/**
	 * Does not notify, so the view keeps showing the old rows until the next notifyDataSetChanged.
	 */
	public void setClearGiftCardList() {
		
		this.giftCardList.clear();
	}
	
	public void setXListView(XListView cardListView) {
		
		this.cardListView = cardListView;
	}

	@Override
	public int getCount() {
		
		return giftCardList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return giftCardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		GiftCardViewHolder viewHolder;
		// A row is inflated and searched for its child views only once; recycled rows get their
		// holder back from the tag.
		if (convertView == null) {
			
			convertView = giftCardInflater.inflate(R.layout.my_giftcard_item,null);
			viewHolder = new GiftCardViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GiftCardViewHolder) convertView.getTag();
		}
		
		final MyGiftCardBean giftCardBean = giftCardList.get(position);
		viewHolder.cardPrice.setText(giftCardBean.getGiftCardBalance());
		viewHolder.cardName.setText(giftCardBean.getCardName());
		// The denomination is the my_giftcard_icon string followed by the card's cash value.
		viewHolder.cardDenomination.setText(context.getString(R.string.my_giftcard_icon)+ giftCardBean.getCardcash());
		viewHolder.cardDate.setText(giftCardBean.getExpiryDate());
		viewHolder.useInfo.setVisibility(View.VISIBLE);
		// Rebound on every call, so a recycled row opens the remark of the card it now shows, not
		// of an earlier one.
		viewHolder.useInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				userInfoDialog(giftCardBean.getRemark());
			}
		});
		
		// Status "2" uses the 'have' background and leaves text colours as they are; every other
		// status uses the 'nohave' background with white text.
		if("2".equals(currentstatus)) {
			viewHolder.giftcardRl.setBackgroundResource(R.drawable.my_giftcard_have);
		}else {
			viewHolder.giftcardRl.setBackgroundResource(R.drawable.my_giftcard_nohave);
			viewHolder.cardPrice.setTextColor(context.getResources().getColor(R.color.white));
			viewHolder.cardName.setTextColor(context.getResources().getColor(R.color.white));
			viewHolder.cardDenomination.setTextColor(context.getResources().getColor(R.color.white));
			viewHolder.priceIcon.setTextColor(context.getResources().getColor(R.color.white));
		}
		
		return convertView;
	}
	
	/**
	 * Shows the card's remark in a dialog whose one negative button only dismisses it.
	 */
	public void userInfoDialog(String useInfo)
	{
		CustomAlertDialog.Builder addressBuilder = new CustomAlertDialog.Builder(context);
		addressBuilder.setMessage(useInfo)
       	
       	.setNegativeButton(R.string.my_giftcard_useinfo, new DialogInterface.OnClickListener()
     	{
         	@Override
           	public void onClick(DialogInterface dialog, int which)
         	{
           		dialog.dismiss();
         	}
       	});
		CustomAlertDialog dialog = addressBuilder.create();
		addressBuilder.setHideDialogTitle(true);
		dialog.show();	
	}
	
	/**
	 * Holds the child views found once per inflated row so getView can skip the lookups.
	 */
	public class GiftCardViewHolder {

		private RelativeLayout giftcardRl;
		
		private TextView cardPrice;
		
		private TextView priceIcon;

		private TextView cardName;

		private TextView cardDenomination;

		private TextView cardDate;

		private LinearLayout useInfo;

		public GiftCardViewHolder(View convertView) {
			
			cardPrice =  (TextView)convertView.findViewById(R.id.card_price);
			priceIcon =  (TextView)convertView.findViewById(R.id.price_icon);
			cardName =  (TextView)convertView.findViewById(R.id.card_productname);
			cardDenomination =  (TextView)convertView.findViewById(R.id.card_denomination);
			cardDate =  (TextView)convertView.findViewById(R.id.card_date);
			useInfo = (LinearLayout) convertView.findViewById(R.id.giftcard_useInfo);
			giftcardRl = (RelativeLayout) convertView.findViewById(R.id.giftcard_rl);
		}

	}

	// XListView 事件监听
	@Override
	public void onRefresh() {
		
		// Starts over at page 1, then empties and redraws the list at once so old rows vanish
		// before the reply. Pull-up loading stays off until setStopLoadMore turns it on again.
		currentPage = 1;
		
		giftCardList.clear();
		
		notifyDataSetChanged();
		
		// Falls back to the status from construction when no page has arrived yet.
		pagerAdapter.myGiftCardList(this, currentstatus != null ? currentstatus : cardStatus, currentPage, pageSize);
		
		cardListView.setPullLoadEnable(false);
	}

	// 加载更多
	@Override
	public void onLoadMore() {
		
		// The page number is raised before the request, so the reply for the new page is stored
		// under it.
		currentPage ++;
		
		pagerAdapter.myGiftCardList(this, currentstatus, currentPage, pageSize);
		
	}

	/**
	 * Ends the load-more spinner and turns pull-up loading back on after onRefresh turned it off.
	 */
	public void setStopLoadMore() {
		cardListView.stopLoadMore();
		cardListView.setPullLoadEnable(true);
	}
	
	public void setStopRefreshMore() {
		cardListView.stopRefresh();
	}
	
	/**
	 * setStopLoadMore runs first and enables loading; loadNoMoreData then marks the end of the
	 * list.
	 */
	public void setLoadnoMoreData() {
		setStopLoadMore();
		cardListView.loadNoMoreData();
	}
}
