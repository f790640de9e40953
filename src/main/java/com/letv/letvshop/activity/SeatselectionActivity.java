package com.letv.letvshop.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.command.ParserViewCart;
import com.letv.letvshop.entity.ViewCartBean;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.upgrade_push.AddView;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.widgets.PromptManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SeatselectionActivity extends BaseActivity{
	@EAInjectView(id=R.id.selectiongrid)
	private GridView selectiongrid;
	@EAInjectView(id=R.id.ConfirmSeatbut)
	private Button ConfirmSeatbut;
	@EAInjectView(id=R.id.Seatweb)
	private WebView Seatweb;
	@EAInjectView(id=R.id.move_date)
	private TextView move_date;
	@EAInjectView(id=R.id.move_cinema)
	private TextView move_cinema;
	
	@EAInjectView(id=R.id.move_type)
	private TextView move_type;
	@EAInjectView(id=R.id.move_name)
	private TextView move_name;

	/**
	 * Grid labels use the seats string as suffix, while informationname uses the seat string for
	 * the same seat. Every toggle adds to or removes from all three lists in the same step, and
	 * the confirm handler relies on this when it reads them by a shared index.
	 */
	private List<String> information;
	private List<String> informationname;
	private List<String> snolist;
	GridAdapter gridAdapter;
	private String movieid;
	private String moviename;
	private String cinema;
	private String price;
	private String date;
	private String movieType;
	private String seqid;
	private String maxBuyNum;
	/**
	 * Holds the "#"-separated entries from the last toggle URL. Each entry splits on "=" into two
	 * label parts and a seat number.
	 */
	private String[] Seatinformation;
	private LetvShopAcyncHttpClient client;

	@Override
    protected void setLayout() {
        setContentView(R.layout.ac_seatselection);
    }

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {

	}
	
	/**
	 * All setup happens here, because initView, initData and setListener are empty. Without a
	 * bundle, the lists and adapter are never created and no listeners are set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置title
		titleUtil.setTitle(R.string.select_seat);
		Bundle bundle=this.getBundle();
		if (bundle!=null) {
			//电影ID
			movieid=bundle.getString("movieId");
			//影片名称
			moviename=bundle.getString("movieName");
			//影院名称
			cinema=bundle.getString("cinema");
			//放映时间
			date=bundle.getString("date");
			//场次号
			seqid=bundle.getString("seqid");
			//价格
			price=bundle.getString("price");
			//影片类型
			movieType=bundle.getString("movieType");
			//最大购票数
			maxBuyNum=bundle.getString("maxBuyNum");

			move_date.setText(date);
			move_cinema.setText(cinema);
			if (TextTools.isNotNULL(movieType)) {
				move_type.setVisibility(View.VISIBLE);
				move_type.setText(movieType);
			}else {
				move_type.setVisibility(View.GONE);
			}
			move_name.setText(moviename);
			// 选择框个数
			gridAdapter=new GridAdapter(this,Integer.parseInt(TextTools.isNotNULL(maxBuyNum)?maxBuyNum:"4"));
			information=new ArrayList<String>();
			snolist=new ArrayList<String>();
			informationname=new ArrayList<String>();
			// The adapter keeps a reference to this same list, so later changes only need another
			// information() call to trigger notifyDataSetChanged.
			gridAdapter.information(information);
			selectiongrid.setAdapter(gridAdapter);

			Seatweb.getSettings().setJavaScriptEnabled(true);
			Seatweb.getSettings().setSupportZoom(true);
			Seatweb.getSettings().setBuiltInZoomControls(true);

		/*添加加载框*/
			PromptManager.getInstance(SeatselectionActivity.this).showProgressDialog();
			// The seat page is chosen by seqid through string concatenation, so a null seqid
			// becomes the text "null". The progress dialog shown just before loading is closed in
			// onPageFinished.
			Seatweb.loadUrl("https://m.shop.example/movies/sdkseats/seqid-"+seqid+".html");
			Seatweb.setWebViewClient(new WebViewClient() {

				@Override
				public void onPageFinished(WebView view, String url) {

					PromptManager.getInstance(SeatselectionActivity.this).closeProgressDialog();

					super.onPageFinished(view, url);
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning true at the end cancels every navigation, so matching URLs are
					// handled here and non-matching ones are not followed either.
					boolean startsWith = url.startsWith("letv://sno-");
					try {
						if (startsWith) {
							String[] data = url.split("&")[1].split("/");
							// state 勾选状态
							String state = data[0];
							String color = data[1];
							//遍历数据
							Seatinformation = data[2].split("#");
							for (int i = 0; i < Seatinformation.length; i++) {
								String[] seatinformation=Seatinformation[i].split("=");
								// State "2" adds the seat. Any other state removes the first equal
								// entry from each list, and removing a value that is not present
								// changes nothing.
								if ("2".equals(state)) {
									information.add(seatinformation[0]+getString(R.string.rank)+seatinformation[1]+getString(R.string.seats));
									informationname.add(seatinformation[0]+getString(R.string.rank)+seatinformation[1]+getString(R.string.seat));
									snolist.add(seatinformation[2]);
								}else{
									information.remove(seatinformation[0]+getString(R.string.rank)+seatinformation[1]+getString(R.string.seats));
									informationname.remove(seatinformation[0]+getString(R.string.rank)+seatinformation[1]+getString(R.string.seat));
									snolist.remove(seatinformation[2]);
									
								}
							}
							// Re-passing the same list forces the grid to redraw with the new
							// labels.
							gridAdapter.information(information);
							
						}
					} catch (Exception e) {
					}
					return true;
				}
			});
			ConfirmSeatbut.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// With no seat selected, the user gets a toast and nothing is forwarded.
					if (snolist.size()>0) {
						String sno="";
						String seatinfo="";
						// The loop joins seat numbers with "," and confirm labels with "|". For
						// example, [1001, 1002] gives "1001,1002". The single-seat branch gives
						// the same result as the loop would.
						if (snolist.size()>1) {
							for (int i = 0; i < snolist.size(); i++) {
								if (i==snolist.size()-1) {
									sno=sno+snolist.get(i);
									seatinfo=seatinfo+informationname.get(i);
								}else {
									sno=sno+snolist.get(i)+",";
									seatinfo=seatinfo+informationname.get(i)+"|";
								}
							}
						}else {
							sno=snolist.get(0);
							seatinfo=informationname.get(0);
						}
						Bundle bundle=new Bundle();
						//电影ID
						bundle.putString("movieId",movieid);
						//影片名称
						bundle.putString("movieName",moviename);
						//影院名称
						bundle.putString("cinema",cinema);
						//放映时间
						bundle.putString("date",date);
						//座位号
						bundle.putString("seat",seatinfo);
						//座位id
						bundle.putString("sno",sno);
						//场次号
						bundle.putString("seqid",seqid);
						//价格
						bundle.putString("price",price);
						//影片类型
						bundle.putString("movieType",movieType);
						//最大选座个数
						bundle.putString("maxBuyNum",maxBuyNum);
							intoActivity(ConfirmSeatActivity.class, bundle);
							AddView.getAppManager().addActivity(SeatselectionActivity.this);
						
					}else {
						CommonUtil.showToast(SeatselectionActivity.this, "请选择座位");
					}
				}
			});
		}
	}

	/*
	 * 查询购物车
	 * */
	public void getServerCart() {
		// Four fixed body fields are added to the client's body map. Success passes the raw
		// content to ServerCartJson, and failure only defers to the superclass handler.
		PromptManager.getInstance(this).showProgressDialog();
		client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
		Map<String, String> bMap = client.getEncryBodyMap();
		bMap.put("arrivalId", AppApplication.ARRIVAL_ID);
		bMap.put("toPay", "0");
		bMap.put("needInvoice", "0");
		bMap.put("needMerge", "0");
		client.postMethod("https://mcart-go.shop.example/api/query/viewCart.json", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(final String content) {
				ServerCartJson(content);
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}

	/**
	 * 解析购物车数据
	 * @param strJson
	 */
	private void ServerCartJson(String strJson) {
		// The parser command is registered before every run, then executed through doCommand with
		// the response text as the request data.
		getEAApplication().registerCommand("ParserViewCart",
				ParserViewCart.class);
		EARequest request = new EARequest();
		request.setData(strJson);
		doCommand("ParserViewCart", request, new EAIResponseListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onRuning(EAResponse response) {

			}

			@Override
			public void onSuccess(EAResponse response) {
				ViewCartBean entity = (ViewCartBean) response.getData();
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(EAResponse response) {
			}

		}, false, false);
	}
	
	/**
	 * Shows a fixed number of slots, and labels fill them in order.
	 */
	public class GridAdapter extends BaseAdapter {
		private int maxBuyNum;
		private LayoutInflater inflater;
		private List<String> information;

		ViewHolder holder;

		/**
		 * The count is set once here and does not depend on how many labels exist.
		 */
		public GridAdapter(Context context,int maxBuyNum) {
			this.maxBuyNum=maxBuyNum;
			inflater = LayoutInflater.from(context);
		}
		
		   public void information(List<String> information){
			   this.information=information;
			   notifyDataSetChanged();
		   }

		@Override
		public int getCount() {
			return maxBuyNum;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// New rows are inflated and tagged with a holder. Recycled rows reuse the tagged
			// holder, which is also stored in the shared holder field.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_selection, parent,
						false);
				holder = new ViewHolder();
				holder.textView = (TextView) convertView
						.findViewById(R.id.text1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Positions below the label count are drawn solid with their label, and the rest
			// dotted and empty. For example, with 4 slots and 2 seats, positions 0 and 1 are solid
			// and 2 and 3 are dotted. Labels beyond the slot count are never shown.
			if (information != null && position < information.size()) {
				holder.textView.setBackgroundResource(R.drawable.bg_selection_solid);
				holder.textView.setText(information.get(position));
			}else {
				holder.textView.setBackgroundResource(R.drawable.bg_selection_dotted);
				holder.textView.setText("");
			}
			return convertView;
		}

		public class ViewHolder {
			public TextView textView;
		}
	}
}
