/*
 * Renders the product rows of one order: each row gets the shared header (image, name, price,
 * quantity, sale tag), plus a block that depends on the product type (movie ticket, derivative
 * item or electronic code). getView builds a fresh layout for each row, fills a new
 * GeneralViewHolder through initGeneralView and one type-specific init*View method, then fills it
 * through initGeneralData and the matching init*Data method. All of these methods work on the
 * single generalHolder field, so the view-building step must run right before the data step for
 * the same row. The order passed to the constructor is only read for its button type, which
 * decides whether electronic-code details are shown; the row list comes from setData.
 */
package com.letv.letvshop.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.MapActivity;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.entity.OrderDetail;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.TextTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderdetailsListAdpater extends BaseAdapter {

    /**
     * View-type ids returned by getItemViewType; the product type ids 0 to 3 map straight onto
     * them.
     */
    public final static int GENERAL_P = 0;

    public final static int TICKET_P = 1;

    public final static int DERIVATIVE = 2;

    public final static int ELECTRONIC_CODE = 3;// 电子码

    public final static int MEMBER_P = 4;// 会员

    /**
     * Equals the number of distinct values getItemViewType can return (0 to 4).
     */
    public final static int VIEWCOUNT = 5;

    private LayoutInflater orderdetailsInflater;

    /**
     * Holder of the row currently being built or filled; it is replaced each time initGeneralView
     * runs, so it is only valid within one getView call.
     */
    private GeneralViewHolder generalHolder = null;

    // 电影票信息
    private View ticketInfoView;

    // 兑换码信息
    private View codeInfoView;

    private OrderDetail orderDetail;

    /**
     * Starts empty so getCount returns 0 before setData is called.
     */
    private List<OrderDetail> oderItemList = new ArrayList<OrderDetail>();

    private DisplayImageOptions options;

    /**
     * Type of the row most recently built; getView overwrites it on every call.
     */
    private int viewType;

    private Context context;

    public OrderdetailsListAdpater(OrderDetail orderDetail, Context context) {
	this.orderDetail = orderDetail;
	this.context = context;
	orderdetailsInflater = LayoutInflater.from(context);
	// Builds the image options before any row can ask ImageLoader to display an image.
	LoaderBitmap();
    }

    /**
     * Replaces the list reference without notifying, so the list shows the new rows only once
     * notifyDataSetChanged is called; a null list makes getCount throw.
     */
    public void setData(List<OrderDetail> list) {
	this.oderItemList = list;
    }

    @Override
    public int getItemViewType(int position) {
	int tag = 0;
	switch (position) {
	case GENERAL_P:
	    tag = GENERAL_P;
	    break;
	case TICKET_P:
	    tag = TICKET_P;
	    break;
	case DERIVATIVE:
	    tag = DERIVATIVE;
	    break;
	case ELECTRONIC_CODE:
	    tag = ELECTRONIC_CODE;
	    break;
	default:
	    tag = MEMBER_P;
	    break;
	}
	return tag;
    }

    @Override
    public int getViewTypeCount() {
	return VIEWCOUNT;
    }

    @Override
    public int getCount() {
	return oderItemList.size();
    }

    @Override
    public Object getItem(int position) {
	return oderItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
	// Every row reports the same id, 0.
	return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	final OrderDetail item = (OrderDetail) getItem(position);
	// The view type comes from the item's product type id, not from its position, so a member
	// product with type id 9 is laid out as MEMBER_P.
	viewType = getItemViewType(item.getProductTypeId());
	// 每次都重新创建布局，不复用 convertView
	View useView = null;
	if (useView == null) {
	    useView = orderdetailsInflater.inflate(R.layout.item_orderdetails, null);
	    initGeneralView(useView);
	    // addview_ly is the container that takes the type-specific block; GENERAL_P and MEMBER_P
	    // rows leave it empty.
	    generalHolder.addviewLy = (LinearLayout) useView.findViewById(R.id.addview_ly);
	    switch (viewType) {
	    case TICKET_P:
		ticketInfoView = orderdetailsInflater.inflate(R.layout.orderdetail_tiketinfo_item, null);
		View ticketsView = orderdetailsInflater.inflate(R.layout.item_orderdetails_tickets, null);
		// Match-parent parameters are set by hand because the block was inflated with no parent,
		// so it has no layout parameters of its own.
		ticketsView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		initVIRTUAL_PView(ticketsView);
		generalHolder.addviewLy.addView(ticketsView);
		break;
	    case DERIVATIVE:
		View derivativeView = orderdetailsInflater.inflate(R.layout.item_orderdetails_derivative, null);
		derivativeView
			.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		initDERIVATIVEView(derivativeView);
		generalHolder.addviewLy.addView(derivativeView);
		break;
	    case ELECTRONIC_CODE:
		View electroinicView = orderdetailsInflater.inflate(R.layout.item_orderdetails_electronic, null);
		electroinicView
			.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		initELECTRONICView(electroinicView);
		generalHolder.addviewLy.addView(electroinicView);
		break;
	    }
	    // The tag keeps the holder with the view, even though each later call builds a new view
	    // anyway.
	    useView.setTag(generalHolder);
	} else {
	    generalHolder = (GeneralViewHolder) useView.getTag();
	}
	// Every type fills the shared header first; only ticket, derivative and electronic rows add
	// their own data, so GENERAL_P and MEMBER_P rows show the header alone.
	switch (viewType) {
	case GENERAL_P:
	    initGeneralData(item);
	    break;
	case TICKET_P:
	    initGeneralData(item);
	    initVirtualData(item);
	    break;
	case DERIVATIVE:
	    initGeneralData(item);
	    initDerivativeData(item);
	    break;
	case ELECTRONIC_CODE:
	    initGeneralData(item);
	    initElectronicData(item);
	    break;
	default:
	    initGeneralData(item);
	    break;
	}
	return useView;
    }

    /**
     * Must run first when building a row: it creates the new holder that the other init*View
     * methods fill in.
     */
    public void initGeneralView(View convertView) {
	generalHolder = new GeneralViewHolder();
	generalHolder.orderdetail_image = (ImageView) convertView.findViewById(R.id.orderdetails_image);
	generalHolder.orderdetail_actionname = (TextView) convertView.findViewById(R.id.orderdetails_actionname);
	generalHolder.orderdetail_price = (TextView) convertView.findViewById(R.id.orderdetails_price);
	generalHolder.orderdetail_amount = (TextView) convertView.findViewById(R.id.orderdetails_amount);
	generalHolder.orderdetails_prices = (TextView) convertView.findViewById(R.id.orderdetails_prices);
	generalHolder.sale = (RelativeLayout) convertView.findViewById(R.id.orderdetails_sale);
	generalHolder.tagname = (TextView) convertView.findViewById(R.id.orderdetails_tagname);
    }

    /**
     * Fills only the ticket fields of the current holder, so it must follow initGeneralView for
     * the same row.
     */
    public void initVIRTUAL_PView(View ticketView) {
	generalHolder.tickets_tel = (TextView) ticketView.findViewById(R.id.orderdetail_ticket_tel);
	generalHolder.ticketInfoLy = (LinearLayout) ticketView.findViewById(R.id.orderdetail_ticketinfo_ly);
	generalHolder.tickets_cenima = (TextView) ticketView.findViewById(R.id.orderdetail_ticket_cinema);
	generalHolder.tickets_screenings = (TextView) ticketView.findViewById(R.id.orderdetail_ticket_screenings);
	generalHolder.tickets_seat = (TextView) ticketView.findViewById(R.id.orderdetail_ticket_seat);
	generalHolder.tickets_endDate = (TextView) ticketView.findViewById(R.id.orderdetail_ticket_enddate);
	generalHolder.tickets_location = (Button) ticketView.findViewById(R.id.orderdetail_ticket_location);
	generalHolder.movieName = (TextView) ticketView.findViewById(R.id.orderdetail_ticket_name);
    }

    public void initDERIVATIVEView(View derivativeView) {
	generalHolder.derivative_codeLy = (LinearLayout) derivativeView.findViewById(R.id.derivative_code_ly);
	generalHolder.derivative_dateLy = (LinearLayout) derivativeView.findViewById(R.id.derivative_date_ly);
	generalHolder.derivative_code = (TextView) derivativeView.findViewById(R.id.orderdetail_derivative_code);
	generalHolder.derivative_address = (TextView) derivativeView.findViewById(R.id.orderdetail_derivative_address);
	generalHolder.derivative_date = (TextView) derivativeView.findViewById(R.id.orderdetail_derivative_date);
	generalHolder.derivative_location = (Button) derivativeView.findViewById(R.id.orderdetail_derivative_location);
    }

    public void initELECTRONICView(View electroinicView) {
	generalHolder.electronicTel = (TextView) electroinicView.findViewById(R.id.orderdetail_electronic_tel);
	generalHolder.electronicCode = (TextView) electroinicView.findViewById(R.id.orderdetail_electronic_code);
	generalHolder.electronicUseInfo = (TextView) electroinicView.findViewById(R.id.orderdetail_electronic_userInfo);
	generalHolder.electronicAddress = (TextView) electroinicView.findViewById(R.id.orderdetail_electronic_address);
	generalHolder.isPayLy = (LinearLayout) electroinicView.findViewById(R.id.orderdetail_ispay_ly);
	generalHolder.codeLy = (LinearLayout) electroinicView.findViewById(R.id.code_ly);
	generalHolder.userInfoLy = (LinearLayout) electroinicView.findViewById(R.id.orderdetail_userinfo_ly);
	generalHolder.webAddressLy = (LinearLayout) electroinicView.findViewById(R.id.webaddress_ly);
    }

    /**
     * Reads the product type-independent fields of the item into the header views of the current
     * holder.
     */
    public void initGeneralData(final OrderDetail item) {
	// 填充内容
	ImageLoader.getInstance().displayImage(Maths.MatchImgUrl(item.getImgSrc()),
		generalHolder.orderdetail_image, options);
	item.getPromotionId();

	// The sale badge is shown with the tag name only when TextTools.isNotNULL accepts it, and
	// hidden otherwise so it takes no space.
	if (TextTools.isNotNULL(item.getTagName())) {
	    generalHolder.sale.setVisibility(View.VISIBLE);
	    generalHolder.tagname.setText(item.getTagName());
	} else {
	    generalHolder.sale.setVisibility(View.GONE);
	}
	generalHolder.orderdetail_actionname.setText(item.getProductName());
	generalHolder.orderdetails_prices.setText(context.getString(R.string.cartrmb));
	// The final price goes through Maths.doubleStrFormat, with the currency symbol in its own view
	// just before it.
	generalHolder.orderdetail_price.setText(Maths.doubleStrFormat(item.getFinalPrice()));
	// Quantity 3 is shown as X3.
	generalHolder.orderdetail_amount.setText("X" + item.getQuantity());
    }

    public void initVirtualData(final OrderDetail item) {
	generalHolder.tickets_tel.setText(item.getTelephone());
	generalHolder.tickets_cenima.setText(item.getAddress());
	generalHolder.tickets_screenings.setText(item.getScreening());
	generalHolder.tickets_seat.setText(item.getSeatInfo());
	generalHolder.tickets_endDate.setText(item.getEndDate());
	generalHolder.movieName.setText(item.getMovieName());
	// Builds one row per ticket entry and, inside it, one line per entry in that ticket's code
	// list; 2 entries with 3 and 1 codes give 2 rows and 4 code lines.
	List<OrderDetail.TicketInfo> ticketInfoList = item.getTicketInfoList();

	// Clears old rows first so that repeated calls do not pile up rows; when the list is null or
	// empty the container stays empty and keeps its current visibility.
	generalHolder.ticketInfoLy.removeAllViews();
	if (null != ticketInfoList && ticketInfoList.size() > 0) {
	    generalHolder.ticketInfoLy.setVisibility(View.VISIBLE);
	    for (int i = 0; i < ticketInfoList.size(); i++) {
		OrderDetail.TicketInfo ticketInfo = ticketInfoList.get(i);
		ticketInfoView = orderdetailsInflater.inflate(R.layout.orderdetail_tiketinfo_item, null);
		// These holder fields are reassigned for each new row, so after the loop they point at the
		// last row and code line built.
		generalHolder.tickets_exchangedcodetext = (TextView) ticketInfoView
			.findViewById(R.id.orderdetail_ticket_exchangeCodeText);
		generalHolder.tickets_exchangedcodetext.setText(ticketInfo.getTicketPlace());
		generalHolder.ticket_code_ly = (LinearLayout) ticketInfoView.findViewById(R.id.ticket_code_ly);
		// 填充信息前先清空布局
		List<OrderDetail.TicketInfo> codeList = ticketInfo.getCodeList();
		generalHolder.ticket_code_ly.removeAllViews();
		if (null != codeList && codeList.size() > 0) {
		    for (int j = 0; j < codeList.size(); j++) {
			OrderDetail.TicketInfo codeInfo = codeList.get(j);
			codeInfoView = orderdetailsInflater.inflate(R.layout.orderdetail_codeinfo_item, null);
			generalHolder.tickets_exchangedcode = (TextView) codeInfoView
				.findViewById(R.id.orderdetail_ticket_exchangeCode);
			generalHolder.tickets_codetitle = (TextView) codeInfoView
				.findViewById(R.id.orderdetail_ticket_exchangeCodetitle);
			generalHolder.tickets_codetitle.setText(codeInfo.getCodeText());
			generalHolder.tickets_exchangedcode.setText(codeInfo.getCodeValue());
			generalHolder.ticket_code_ly.addView(codeInfoView);
		    }
		}
		generalHolder.ticketInfoLy.addView(ticketInfoView);
	    }
	}

	// The listener holds the item, so tapping the location button opens the map for this row's
	// address.
	generalHolder.tickets_location.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		putBundle(item);
	    }
	});
    }

    /**
     * Each optional group is shown only when its data is present and collapsed with GONE
     * otherwise, so empty groups take no space.
     */
    public void initDerivativeData(final OrderDetail item) {
	// 衍生品
	if (TextTools.isNotNULL(item.getExchangeCode())) {
	    generalHolder.derivative_codeLy.setVisibility(View.VISIBLE);
	    generalHolder.derivative_code.setText(item.getExchangeCode());
	} else
	    generalHolder.derivative_codeLy.setVisibility(View.GONE);
	generalHolder.derivative_address.setText(item.getAddress());
	// The validity range needs both dates; the text is start date, the orderdetails_to string,
	// then end date.
	if (TextTools.isNotNULL(item.getStartDate()) && TextTools.isNotNULL(item.getEndDate())) {
	    generalHolder.derivative_dateLy.setVisibility(View.VISIBLE);
	    generalHolder.derivative_date.setText(item.getStartDate() + context.getString(R.string.orderdetails_to)
		    + item.getEndDate());
	} else
	    generalHolder.derivative_dateLy.setVisibility(View.GONE);
	// The listener is attached in every case, but the check below hides the button unless
	// longitude, latitude and address are all present.
	generalHolder.derivative_location.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		putBundle(item);
	    }
	});

	if (TextTools.isNotNULL(item.getLongitude()) && TextTools.isNotNULL(item.getLatitude())
		&& TextTools.isNotNULL(item.getAddress())) {
	    generalHolder.derivative_location.setVisibility(View.VISIBLE);
	} else
	    generalHolder.derivative_location.setVisibility(View.GONE);

    }

    /**
     * Packs the item's location into one Advertise (longitude in its type, latitude in its link,
     * address in its name), puts it in a one-element list under the key coords and opens
     * MapActivity with that bundle.
     */
    public void putBundle(final OrderDetail item) {
	Bundle map = new Bundle();
	Advertise advertise = new Advertise();
	List<Advertise> coords = new ArrayList<Advertise>();
	advertise.setId(map.getString("cinemaId"));
	advertise.setType(item.getLongitude());
	advertise.setLink(item.getLatitude());
	advertise.setName(item.getAddress());
	coords.add(advertise);
	map.putSerializable("coords", (Serializable) coords);
	// A static field on MapActivity is set before the launch, so it is in place before the map
	// screen starts.
	MapActivity.SINGEL = 1;
	new AboutJump((Activity) context).intoActivity(MapActivity.class, map);
    }

    /**
     * The button type is read from the order given to the constructor, not from the row item, so
     * it applies the same way to every electronic-code row of the order.
     */
    public void initElectronicData(OrderDetail item) {
	// 电子码
	generalHolder.electronicTel.setText(item.getTelephone());
	if ("1".equals(orderDetail.getBtnType())
		|| "2".equals(orderDetail.getBtnType())) {
	    generalHolder.isPayLy.setVisibility(View.GONE);
	} else {
	    // 兑换码
	    if (TextTools.isNotNULL(item.getExchangeCode())) {
		generalHolder.electronicCode.setText(item.getExchangeCode());
		generalHolder.codeLy.setVisibility(View.VISIBLE);
	    } else {
		generalHolder.codeLy.setVisibility(View.GONE);
	    }

	    if (TextTools.isNotNULL(item.getUseInstruction())) {
		generalHolder.electronicUseInfo.setText(item.getUseInstruction());
		generalHolder.userInfoLy.setVisibility(View.VISIBLE);
	    } else {
		generalHolder.userInfoLy.setVisibility(View.GONE);
	    }

	    if (TextTools.isNotNULL(item.getExchangeUrl())) {
		// LinkMovementMethod lets the user tap links inside the exchange URL text.
		generalHolder.electronicAddress.setMovementMethod(LinkMovementMethod.getInstance());
		generalHolder.electronicAddress.setText(item.getExchangeUrl());
		generalHolder.webAddressLy.setVisibility(View.VISIBLE);
	    } else {
		generalHolder.webAddressLy.setVisibility(View.GONE);
	    }
	}
    }

    /**
     * One placeholder image stands in while loading, for an empty URI and on failure; images are
     * cached in memory and on disk and decoded as RGB_565, which uses two bytes per pixel instead
     * of four.
     */
    private void LoaderBitmap() {
	options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.letv_loadding) // 图片下载过程中显示的图片
		.showImageForEmptyUri(R.drawable.letv_loadding) // 图片地址无效或为空时显示的图片
		.showImageOnFail(R.drawable.letv_loadding) // 图片下载错误时显示的图片
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer())
		.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }

    /**
     * Holds the views of every row type; each row fills only the general group and the group for
     * its own type, so fields of other groups stay null and only the matching init*Data method may
     * touch them.
     */
    public final class GeneralViewHolder {
	private ImageView orderdetail_image;
	private TextView orderdetail_actionname;
	private TextView orderdetail_price;
	private TextView orderdetail_amount;
	private TextView orderdetails_prices;
	private RelativeLayout sale;
	private TextView tagname;// 标签内容
	// 电影票
	private LinearLayout ticketInfoLy;
	private TextView tickets_cenima;
	private TextView tickets_screenings;
	private TextView tickets_seat;
	private TextView tickets_endDate;
	private TextView tickets_exchangedcode;
	private TextView tickets_exchangedcodetext;
	private TextView tickets_tel;
	private TextView movieName;
	private Button tickets_location;
	private TextView tickets_codetitle;
	private LinearLayout ticket_code_ly;

	private LinearLayout addviewLy;

	// 衍生品
	private LinearLayout derivative_dateLy;
	private TextView derivative_code;
	private TextView derivative_address;
	private TextView derivative_date;
	private Button derivative_location;
	private LinearLayout derivative_codeLy;

	// 电子码
	private TextView electronicTel;
	private TextView electronicCode;
	private TextView electronicUseInfo;
	private TextView electronicAddress;
	private LinearLayout codeLy;
	private LinearLayout webAddressLy;
	private LinearLayout userInfoLy;
	private LinearLayout isPayLy;
    }

}
