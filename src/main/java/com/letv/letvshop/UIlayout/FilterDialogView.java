/*
 * Shows a right-anchored dialog that fills the height below the status bar, where the user walks a
 * tree of SearchFilter nodes across up to three list levels and picks filters. The root
 * grandFather holds the level-one filters. FilterAdapter renders whichever node is current, and
 * currentState (ONE, TWO or THREE) decides both the row layout and what a tap does. Taps change
 * flags on the shared nodes (check, itemCheck, descript, show) and the categoryId/categoryNameId
 * fields, which confirm and back2Request read back. The callback gets code 0 on cancel, 1 on
 * confirm, 2 when a category pick needs a new request, and 3 after clearing.
 */
package com.letv.letvshop.UIlayout;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.extend.draw.DensityUtils;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.ClassifyResultActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.entity.SearchFilter;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.SmartBarUtils;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.view.MyListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterDialogView extends Dialog {

	private Context context = null;
	private MyListView filterListView ;
	/**
	 * Ids and names of the chosen category path, one pair per level, where an empty string means
	 * that level is not chosen. setdate and row taps fill them; they go into the confirm JSON and,
	 * joined with ^, to back2Request.
	 */
	private String categoryId_1 = "";
	private String categoryId_2 = "";
	private String categoryId_3 = "";
	private String categoryNameId_1 = "";
	private String categoryNameId_2 = "";
	private String categoryNameId_3 = "";
	private FilterAdapter adapter;
	private ClassifyResultActivity.FilterCallBack callback;
	/**
	 * Root node built here. Its children are the level-one filters shown in state ONE and scanned
	 * on confirm and clear.
	 */
	private SearchFilter grandFather ;
	/**
	 * Level-one node most recently opened from state ONE. back2Two shows it again when leaving
	 * state THREE.
	 */
	private SearchFilter grandFather2 = new SearchFilter();
	/**
	 * The list level on screen: ONE, TWO or THREE. Both getView and the row click handler branch
	 * on it, so it must be set before setCategoryLists redraws.
	 */
	private int currentState ;
	private final int ONE = 1;
	private final int TWO = 2;
	private final int THREE = 3;
	private String allText ;// 搜索"全部"
	private String allTextCate ;// 选择分类的"全部"
	private String filterText ;
	private View rootPanel ;
	private View progress ;
	/**
	 * Only assigned when SmartBarUtils reports a smart bar.
	 */
	private ViewTreeObserver vtObserver = null;
	/**
	 * Appended to the event label reported on confirm and on back.
	 */
	private String currenttimesialog;
	private TextView title;
	private View filterClear;
	private Button titleCanel;
	private TextView titleOk;
	private View  filterClearLine;
	private String moduleName;
	private mListener mListener;
	
	/**
	 * setdate runs before any list is attached and uses the first filter's descript to restore an
	 * earlier category pick. filterlist must be non-empty, because setdate reads element 0.
	 */
	public FilterDialogView(Context context,List<SearchFilter> filterlist,com.letv.letvshop.activity.ClassifyResultActivity.FilterCallBack callback,String currenttimesialog,String moudleType) {
		super(context, R.style.Theme_Dialog_Full);
		this.context = context;
		moduleName=moudleType;
		this.currenttimesialog=currenttimesialog;
		grandFather = new SearchFilter();
		setdate(filterlist);
		grandFather.setChildren(filterlist);
		this.callback = callback;
		allText = context.getString(R.string.search_all);
		allTextCate = context.getString(R.string.search_all_classify);
		filterText = context.getString(R.string.classspartone_tv);
	}

	/**
	 * Searches three levels under the first filter for a node whose name equals that filter's
	 * descript, and stores the path to it in the category fields, with deeper levels reset to
	 * empty. It stops at the first name match even when the id check fails and nothing is stored.
	 * Example: a descript equal to a second-level child's name fills levels 1 and 2 and blanks
	 * level 3.
	 */
	private void setdate( List<SearchFilter> filterlist){
		  if(filterlist.get(0)!=null&&TextTools.isNotNULL(filterlist.get(0).getDescript())){
			  
			  for(SearchFilter search:  filterlist.get(0).getChildren()){
				  if(filterlist.get(0).getDescript().equals(search.getCategoryName())){
					  if(TextTools.isNotNULL(search.getCategoryId())){
						  categoryNameId_1=search.getCategoryName();
						  categoryId_1 = search.getCategoryId();
						  categoryNameId_2="";
						  categoryId_2="";
						  categoryNameId_3="";
						  categoryId_3="";
					  }
					  return;
				  }
				  
				  if(search.getChildren()!=null&&search.getChildren().size()>0){
					  for( SearchFilter child:search.getChildren()){
						  if(filterlist.get(0).getDescript().equals(child.getCategoryName())){
							  if(TextTools.isNotNULL(search.getCategoryId())){
								  categoryNameId_1=search.getCategoryName();
								  categoryId_1 = search.getCategoryId();
								  categoryNameId_2=child.getCategoryName();
								  categoryId_2=child.getCategoryId();
								  categoryNameId_3="";
								  categoryId_3="";
							  }
							  return;
						  }
						  else {
							  
						
						  // Only a child whose own name did not match is searched one level
						  // deeper.
						  if(child.getChildren()!=null&&child.getChildren().size()>0){
							  for( SearchFilter  grandChild:child.getChildren()){
								  if(filterlist.get(0).getDescript().equals(grandChild.getCategoryName())){
									  if(TextTools.isNotNULL(grandChild.getCategoryId())){
										  categoryNameId_1=search.getCategoryName();
										  categoryId_1 = search.getCategoryId();
										  categoryNameId_2=child.getCategoryName();
										  categoryId_2=child.getCategoryId();
										  categoryNameId_3=grandChild.getCategoryName();
										  categoryId_3=grandChild.getCategoryId();
									  }
									  return;
								  }				
							  }
						  }
						  }
					  }
				  }
				  
			  }
		  } 
	}

	
	/**
	 * 获得状态栏的高度
	 */
	public int getStatusBarHeight(Context context) {
		// Reads the status bar dimension id from the platform's internal R class by reflection and
		// resolves it to pixels. Any failure along the way leaves the result at 0.
		int statusBarHeight = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(o).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Dims the content behind to half strength, pins the window to the right edge with a slide
		// animation, and lets a touch outside cancel the dialog.
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.dimAmount = 0.5f;
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setAttributes(lp);
		window.setGravity(Gravity.RIGHT);
		window.setWindowAnimations(R.style.SlipDialogAnimation2);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.layout_fliter);
		// Screen height minus the status bar, so the panel fills the rest of the screen. If the
		// lookup failed and returned 0, this is the full ScreenHeight value.
		getWindow().getAttributes().height =AppApplication.ScreenHeight-getStatusBarHeight(getContext()); 
		filterListView =  (MyListView)findViewById(R.id.filter_listview);
		rootPanel = findViewById(R.id.filter_list_panel);
		progress = findViewById(R.id.fliter_pb);
		aboutTitleBar();
		// Starts at level one, showing the root's children with the list visible and the progress
		// view hidden.
		adapter = new FilterAdapter();
		filterListView.setAdapter(adapter);
		currentState = ONE;
		adapter.setCategoryLists(currentState, grandFather, filterText,false);
		// Only on smart bar devices is the list panel's bottom margin tied to the row height.
		if(SmartBarUtils.hasSmartBar()){
			vtObserver = rootPanel.getViewTreeObserver();
			vtObserver.addOnGlobalLayoutListener(vtGlobalListener);
		}
	}
	
	
	
	
	
	/**
	 * Last margin applied. The listener only resets the layout params when the height changes:
	 * setLayoutParams requests another layout, which fires the listener again, and without this
	 * check the two would keep triggering each other.
	 */
	private int lastSingleItemHeight = 0;
	private ViewTreeObserver.OnGlobalLayoutListener vtGlobalListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public void onGlobalLayout() {
			LinearLayout.LayoutParams ps = (LinearLayout.LayoutParams) rootPanel.getLayoutParams();
			int height = getSingleItemHeight();
			if (height != lastSingleItemHeight) {
				lastSingleItemHeight = height;
				ps.setMargins(0, 0, 0, height);
				EALogger.i("onCreateonCreate", "height=======================>" + height);
				rootPanel.setLayoutParams(ps);
			}
		}
	};
	
	// 取列表第一项的高度，没有时默认200
	private int getSingleItemHeight(){
		// Falls back to 200 pixels when the adapter is empty or the first row has not been created
		// yet, as happens before the first layout pass.
		int height = 200;
		if(adapter.getCount()!=0){
			View singleItemView = filterListView.getChildAt(0);
			if(singleItemView!=null){
				height = singleItemView.getHeight();
			}
		}
		return height;
	}
	
	
	
	
	
	/**
	 * Replaces the whole tree with a new root and redraws it as level one. Before onCreate the
	 * adapter is null and the call does nothing. currentState keeps its current value.
	 */
	public void setFilterLists(List<SearchFilter> filterlist){
		if(adapter!=null){
			grandFather = new SearchFilter();
			grandFather.setChildren(filterlist);
			adapter.setCategoryLists(ONE, grandFather, filterText,false);
			adapter.notifyDataSetChanged();
		}
	}
	
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	/**
	 * Wires the title bar. The left button cancels or goes back, the right panel confirms, and the
	 * clear panel resets the filters. All three share one mListener whose onClick branches on the
	 * view id.
	 */
	private void aboutTitleBar(){
		
		findViewById(R.id.lsrb_title_right_btn).setVisibility(View.GONE);
		findViewById(R.id.lsiv_title_right_img).setVisibility(View.GONE);
		
		View titleCanelPanel = findViewById(R.id.lsrb_title_back_btn);
		titleCanel = (Button)findViewById(R.id.lsiv_title_left_img);
		titleCanel.setTextColor(Color.parseColor("#848484"));
		filterClear  = findViewById(R.id.filter_clear_panel);
		filterClearLine = findViewById(R.id.filter_clear_panel_line);
		View titleOkPanel = findViewById(R.id.lsrb_title_right_btn);
		titleOk = (TextView)findViewById(R.id.lstv_right_name);
		title = (TextView)findViewById(R.id.title);
		title.setTextColor(Color.parseColor("#5E5B5B"));
		title.setText(filterText);
		titleCanel.setBackgroundResource(R.color.transparency);
		titleCanel.setText(context.getString(R.string.addaddress_cancle));
		titleOkPanel.setVisibility(View.VISIBLE);
		titleOk.setText(context.getString(R.string.addextension_sure));		
		mListener = new mListener();
		titleCanelPanel.setOnClickListener(mListener);
		titleOkPanel.setOnClickListener(mListener);
		filterClear.setOnClickListener(mListener);
		
	}
	private class mListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			 switch (v.getId()) {
	            case R.id.lsrb_title_right_btn: {
	            	// Collects every checked level-two node that is not an all item, paired with
	            	// its level-one parent. If parent 5 holds checked child 12 and parent 7 holds
	            	// child 3, checkString becomes 5:12^7:3^, categoryid 5#7# and descriptid
	            	// 12#3#. Deeper levels are not scanned.
	            	String checkString = "";
	            	String categoryid="";
	            	String categoryname="";
	            	String descriptid="";
	            	String descriptname="";
	            	AgnesUtil.getInstance(context).reportacEvent(false, "filter-c", "filter-c-"+currenttimesialog);
		            	for(SearchFilter c:grandFather.getChildren()){
		            		List<SearchFilter> l = c.getChildren();
		            		if (isHasChild(l)) {
		            			for(SearchFilter ss:l){
									if(ss.isCheck()&&!ss.isAllItem()){
										
												checkString+=c.getCategoryId()+":"+ss.getCategoryId()+"^";
												categoryid+=c.getCategoryId()+"#";
												categoryname+=c.getCategoryName()+"#";
												descriptid+=ss.getCategoryId()+"#";
												descriptname+=ss.getCategoryName()+"#";
						
									}
								}
							}
						}
		            	// The category path fields and the collected lists go to the callback as
		            	// one JSON string with code 1, and then the dialog closes.
		            	String jso=getJson(categoryId_1,categoryId_2,categoryId_3,categoryNameId_1,categoryNameId_2,categoryNameId_3,categoryid,categoryname,descriptid,descriptname);
		            	callback.filterDialgoDismiss(1, checkString,jso);
		            	FilterDialogView.this.dismiss();
		            	EALogger.i("property", "-->"+checkString);
	                break;
	            }
	            case R.id.lsrb_title_back_btn: {
	            	AgnesUtil.getInstance(context).reportClickEvent("A5-2");
	            	
	            	AgnesUtil.getInstance(context).reportacEvent(false, "filter-c", "filter-c-"+currenttimesialog);
	            	
	            // Back steps up one level. At level one it closes the dialog and reports code 0
	            // with empty strings.
	            switch (currentState) {
				case ONE:
					FilterDialogView.this.dismiss();
					callback.filterDialgoDismiss(0, "","");
					break;
				case TWO:
					back2First();
					break;
				case THREE:
					back2Two();
					break;
				default:
					break;
				}
	            	
	            break;
	            }
	            case R.id.filter_clear_panel:{
	            	AgnesUtil.getInstance(context).reportClickEvent("A5-5");
	            		
	            	// Clears every node and rechecks the all items with the all label. Then
	            	// level-one nodes of filter type 9 are labelled the same way. The callback
	            	// gets code 3 and the dialog stays open.
	            	mDeleteWholeCheck(grandFather.getChildren(),null);
	            	for(SearchFilter sf:grandFather.getChildren()){
	            		if(sf.getFilterType()==9){
	            			sf.setDescript(allText);
	            		}
	            	}
	            	callback.filterDialgoDismiss(3, null,"");
	            	adapter.notifyDataSetChanged();
	            	break;
	            }
	            default:
	                break;
	        }
		
		}
		
		/**
		 * Packs the ten strings under fixed keys. If a put throws JSONException, the exception is
		 * swallowed and the empty string is returned.
		 */
		private String getJson(String categoryId_1,String categoryId_2,String categoryId_3,String categoryNameId_1,String categoryNameId_2,String categoryNameId_3,String categoryid,String categoryname,String descriptid,String descriptname){
			JSONObject jo=new JSONObject();
			String s="";
			try {
				jo.put("categoryId_1",categoryId_1);
				jo.put("categoryId_2",categoryId_2);
				jo.put("categoryId_3",categoryId_3);
				
				jo.put("categoryNameId_1",categoryNameId_1);
				jo.put("categoryNameId_2",categoryNameId_2);
				jo.put("categoryNameId_3",categoryNameId_3);
				
				jo.put("categoryid", categoryid);
				jo.put("categoryname", categoryname);
				jo.put("descriptid", descriptid);
				jo.put("descriptname", descriptname);	
				s=jo.toString();

			} catch (JSONException e) {
			}
			return s;
		}
	}
	
	/**
	 * Clears descript, check and itemCheck on every descendant of sf, depth first, and leaves sf
	 * itself unchanged.
	 */
	private void mDeleteWholeCheck (SearchFilter sf){
		List<SearchFilter> sfl = sf.getChildren();
		if(isHasChild(sfl)){
			for(SearchFilter item :sfl){
				item.setDescript("");
				item.setCheck(false);
				item.setItemCheck(false);
				mDeleteWholeCheck(item);
			}
		}
	}
	
	/**
	 * Walks the whole subtree of sfList and unchecks every node. The node identical to obj is then
	 * checked, all items are labelled with allText and checked, and every other node loses its
	 * descript. With obj null, as from the clear button, only all items end up checked.
	 */
	private void mDeleteWholeCheck (List<SearchFilter> sfList,SearchFilter obj){
		for(SearchFilter sf:sfList){
			sf.setItemCheck(false);
			sf.setCheck(false);
			if(obj!=null&&sf==obj){
				obj.setCheck(true);
				
			}
			else if(sf.isAllItem()){
				sf.setDescript(allText);
				sf.setCheck(true);
			}
			else{
				sf.setDescript("");//将非选中项设置为""  为了只显示客户选择的ITEM
			}
			List<SearchFilter> sfl = sf.getChildren();
			if(isHasChild(sfl)){
				mDeleteWholeCheck(sfl,obj);
			}
		}
	}
	
	/**
	 * False for a null or empty list, so callers can test before iterating the children.
	 */
	private boolean isHasChild(List<SearchFilter> list){
		boolean isHas = false;
		if(list!=null&&list.size()>0){
			isHas = true;
		}
		return isHas;
		
	}
	/**
	 * Lists the children of father. setCategoryLists swaps father and adjusts the title bar for
	 * the level shown.
	 */
	private class FilterAdapter extends BaseAdapter{

		private SearchFilter father;
		private ViewHolder holder;
		/**
		 * Child count cached by setCategoryLists and returned by getCount. Changes to father's
		 * list therefore appear only after the next setCategoryLists call.
		 */
		private int count = 0;
		/**
		 * A null father is ignored. isProgress matters only at level one, where it swaps the list
		 * for the progress view while a request runs. Levels TWO and THREE use titleText as the
		 * title and hide confirm and clear.
		 */
		public void setCategoryLists(int dialogState,SearchFilter father,String titleText,boolean isProgress){
			if(father!=null){
				this.father = father;
				count = father.getChildren().size();
				switch (dialogState) {
				case ONE:
					if(isProgress){
						rootPanel.setVisibility(View.GONE);
						progress.setVisibility(View.VISIBLE);
					}
					else{
						rootPanel.setVisibility(View.VISIBLE);
						progress.setVisibility(View.GONE);	
					}
					title.setText(filterText);
					titleCanel.setText(context.getString(R.string.addaddress_cancle));
					findViewById(R.id.lsrb_title_right_btn).setVisibility(View.VISIBLE);
					titleOk.setVisibility(View.VISIBLE);	
					filterClear.setVisibility(View.VISIBLE);   //显示清除所有选项按钮
					filterClearLine.setVisibility(View.VISIBLE);
					break;
				case TWO:
				case THREE:
					title.setText(titleText);
					titleCanel.setText(context.getString(R.string.filter_back));
					titleOk.setVisibility(View.GONE);
					filterClear.setVisibility(View.GONE);   //隐藏清除所有选项按钮
					findViewById(R.id.lsrb_title_right_btn).setVisibility(View.GONE);
					filterClearLine.setVisibility(View.GONE);
					break;


				default:
					break;
				}
				notifyDataSetChanged();
			}
		}
		@Override
		public int getCount() {
			return count;
		}

		@Override
		public SearchFilter getItem(int position) {
			return father.getChildren().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are recycled, and each row view keeps its holder in its tag.
			if(convertView==null){
				convertView = View.inflate(getContext(), R.layout.item_search_filter_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			else{
				holder = (ViewHolder)convertView.getTag();
			}
			final SearchFilter item = getItem(position);
			// The last row hides its divider.
			if(position==getCount()-1){
				holder.itemLine.setVisibility(View.GONE);
			}
			else{
				holder.itemLine.setVisibility(View.VISIBLE);
			}
			holder.itemText.setText(item.getCategoryName());
			// A checked node without children is a chosen leaf, so it is drawn red with the check
			// icon.
			if(item.isCheck()&&!isHasChild(item.getChildren())){
				holder.itemText.setTextColor(getContext().getResources().getColor(R.color.red_f45353));
				holder.itemArrow.setVisibility(View.VISIBLE);
				holder.itemArrow.setBackgroundResource(R.drawable.search_item_checked);
			}
			else{
				holder.itemText.setTextColor(getContext().getResources().getColor(R.color.gray_5E5B5B));
			}
			switch (currentState) {
			case ONE:
				// At level one, row 0 shows the spacer only when its filter type is 8.
				if(position==0){
					if(item.getFilterType()==8){
					holder.itemSpace.setVisibility(View.VISIBLE);
					holder.itemArrow.setBackgroundResource(R.drawable.search_item_arraow_right);
					}
					else{
						holder.itemSpace.setVisibility(View.GONE);
					}
				}
				else{
					holder.itemSpace.setVisibility(View.GONE);
				}
				holder.itemListview.setVisibility(View.GONE);
				holder.itemArrow.setVisibility(View.VISIBLE);
				// descript holds the name of the chosen value. It is red only when itemCheck is
				// set and the text is not the all label. Row 0 hides the text when it equals
				// either all label.
				String checkText = item.getDescript();
				if(TextTools.isNotNULL(checkText)){
					if(item.isItemCheck()&&!checkText.equals(allText)){//选择"全部"时不特殊显示
						holder.descript.setTextColor(getContext().getResources().getColor(R.color.red_f45353));
						holder.descript.setVisibility(View.VISIBLE);
						holder.descript.setText(checkText);
					}
					else{
						holder.descript.setVisibility(View.VISIBLE);
						holder.descript.setTextColor(getContext().getResources().getColor(R.color.gray_5E5B5B));
						holder.descript.setText(checkText);
					}
					if(position==0){
						if(allTextCate.equals(checkText)||allText.equals(checkText))
						holder.descript.setText("");
					}
					
					holder.itemArrow.setBackgroundResource(R.drawable.search_item_arraow_right);
				}
				else{
					holder.descript.setVisibility(View.GONE);
				}
				break;
				
			// Nodes with children show an arrow, plus the pick below them in red once one is made.
			// Leaves show the check icon only when checked.
			case TWO:
				holder.itemSpace.setVisibility(View.GONE);
				holder.itemListview.setVisibility(View.GONE);
				holder.descript.setVisibility(View.GONE);
				
				if(isHasChild(item.getChildren())){//含有children
					//有二级
					holder.itemArrow.setVisibility(View.VISIBLE);
					holder.itemArrow.setBackgroundResource(R.drawable.search_item_arraow_right);
					if(item.isItemCheck()){
						holder.descript.setVisibility(View.VISIBLE);
						holder.descript.setText(item.getDescript());
						holder.descript.setTextColor(getContext().getResources().getColor(R.color.red_f45353));
					}
					else{
						holder.descript.setVisibility(View.GONE);
					}
				}
				else{
					//选中时显示checkicon
					if(item.isCheck()){
						holder.itemArrow.setVisibility(View.VISIBLE);
						holder.itemArrow.setBackgroundResource(R.drawable.search_item_checked);
					}
					else{
						holder.itemArrow.setVisibility(View.INVISIBLE);
					}
				}
				break;
			case THREE:
				holder.itemSpace.setVisibility(View.GONE);
				holder.descript.setVisibility(View.GONE);
				holder.itemArrow.setVisibility(View.VISIBLE);
				List<SearchFilter> childrens = item.getChildren();
				if(isHasChild(childrens)){
					holder.itemArrow.setBackgroundResource(R.drawable.search_item_arraow_right);
					holder.itemArrow.setVisibility(View.VISIBLE);
					if(item.isItemCheck()){
						holder.descript.setVisibility(View.VISIBLE);
						holder.descript.setText(item.getDescript());
						holder.descript.setTextColor(getContext().getResources().getColor(R.color.red_f45353));
					}
					else {
						holder.descript.setVisibility(View.GONE);
					}
				}
				else{
					if(item.isCheck()){
						holder.itemArrow.setBackgroundResource(R.drawable.search_item_checked);
						holder.itemArrow.setVisibility(View.VISIBLE);
					}
					else{
						holder.itemArrow.setVisibility(View.INVISIBLE);
					}
				}
				
				// An expanded node shows its children inline in a nested list built from
				// InnerAdapter. Building that list also records the node as level two of the
				// category path.
				if(item.isShow()){
					holder.itemListview.setVisibility(View.VISIBLE);
					holder.itemArrow.setBackgroundResource(R.drawable.search_item_arraow_up);
					if(item.getAdapter()==null){
						categoryNameId_2 = item.getCategoryName();
						categoryId_2 = item.getCategoryId();
						InnerAdapter innerAdapter = new InnerAdapter(item.getChildren());
						holder.itemListview.setAdapter(innerAdapter);
					}
					else {
						item.getAdapter().notifyDataSetChanged();
					}
				}
				else{
					holder.itemListview.setVisibility(View.GONE);
					if(item.isCheck()){
						holder.itemArrow.setBackgroundResource(R.drawable.search_item_checked);
					}
					else{
						holder.itemArrow.setBackgroundResource(R.drawable.search_item_arraow_down);
					}
				}
				break;

			default:
				break;
			}
			
			// A new listener is bound on every bind so that it captures this row's item and
			// position.
			holder.itemPanel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					switch (currentState) {
					case ONE:
						
						// Remembered so that back from level three can return to this node.
						grandFather2 = item;
						if(isHasChild(item.getChildren())){
							currentState = TWO;
							setCategoryLists(currentState, item,item.getCategoryName(),false);
						}
						else{
							adapter.notifyDataSetChanged();
						}
						break;
					case TWO:
						List<SearchFilter> children = item.getChildren();
						// The tapped node becomes level one of the category path.
						categoryNameId_1 = item.getCategoryName();
						categoryId_1 = item.getCategoryId();
						if(isHasChild(children)){
							currentState = THREE;
							setCategoryLists(currentState, item,item.getCategoryName(),false);
						}
						else {
							//没有三级   让一级的条件的差异化显示
							
							if(item.getFilterType()==9||position==0){
								mDeleteWholeCheck(father);
								father.setDescript(item.getCategoryName());
								father.setItemCheck(true);
								item.setCheck(true);
								back2First();
							}
							if(item.getFilterType()==8&&item.isAllItem()){
								removeAllCheck(item);
								back2Request(categoryId_1);
							}
						}
						break;
					case THREE:
						// Accordion: the tapped node toggles open and every sibling is closed.
						if(isHasChild(item.getChildren())){
							categoryNameId_2 = item.getCategoryName();
							categoryId_2 = item.getCategoryId();
							for(SearchFilter single:father.getChildren()){
								if(item ==single){
									item.setShow(!item.isShow());
								}
								else{
									single.setShow(false);
								}
							}
							notifyDataSetChanged();
						}
						else{
							// 没有4级
							if(item.getFilterType()==8){
								categoryNameId_2 = item.getCategoryName();
								categoryId_2 = item.getCategoryId();
								categoryNameId_3 = "";
								categoryId_3 = "";
								removeAllCheck(item);
								back2Request(categoryId_1+"^"+categoryId_2);
							}
						}
						break;

					default:
						break;
					}
				}
			});
			
			
			return convertView;
		}
		
		
		
		
	}
	

	private void back2First(){
		currentState = ONE;
		adapter.setCategoryLists(currentState, grandFather, filterText,false);
	}
	
	/**
	 * Returns to level one with the progress view showing, and hands the caret-joined category
	 * path to the callback with code 2.
	 */
	private void back2Request(String categoryId){
		currentState = ONE;
		adapter.setCategoryLists(currentState, grandFather, filterText,true);
		callback.filterDialgoDismiss(2, categoryId,"");
	}
	/**
	 * Shows the remembered level-one node again, with filterText as the title rather than that
	 * node's name.
	 */
	private void back2Two(){
		currentState = TWO;
		adapter.setCategoryLists(currentState, grandFather2, filterText,false);
	}
	/**
	 * Lists the children of an expanded level-three node. A tap picks the third level of the
	 * category path.
	 */
	private class InnerAdapter extends BaseAdapter{

		private List<SearchFilter> innerList = new ArrayList<SearchFilter>();
		private ViewHolder holder;
		public InnerAdapter(List<SearchFilter> innerList){
			this.innerList = innerList;
		}
		@Override
		public int getCount() {
			return innerList.size();
		}

		@Override
		public SearchFilter getItem(int position) {
			return innerList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView = View.inflate(getContext(), R.layout.item_search_filter_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			else{
				holder = (ViewHolder)convertView.getTag();
			}
			final SearchFilter inner = getItem(position);
			holder.itemText.setText(inner.getCategoryName());
			// Indents the row by 120 pixels and the divider by a density-converted margin so that
			// nested rows sit inside their parent.
			holder.itemPanel.setPadding(120, 0, 0, 0);
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams )holder.itemLine.getLayoutParams();
			params.setMargins(DensityUtils.pxTodip(getContext(), 160), 0, 0, 0);
			holder.descript.setVisibility(View.GONE);
			if(inner.isCheck()){
				holder.itemText.setTextColor(getContext().getResources().getColor(R.color.red_f45353));
				holder.itemArrow.setVisibility(View.VISIBLE);
				ViewGroup.MarginLayoutParams doger = (ViewGroup.MarginLayoutParams) holder.itemArrow.getLayoutParams();
				int dip2px = DensityUtils.dipTopx(getContext(), 12);
				doger.setMargins(0, 0, dip2px, 0);
				holder.itemArrow.setBackgroundResource(R.drawable.search_item_checked);
			}
			else{
				holder.itemText.setTextColor(getContext().getResources().getColor(R.color.gray_5E5B5B));
				holder.itemArrow.setVisibility(View.INVISIBLE);
			}
			holder.itemPanel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					AgnesUtil.getInstance(context).reportClickEvent("A5-4");
					categoryNameId_3 = inner.getCategoryName();
					categoryId_3 = inner.getCategoryId();
					removeAllCheck(inner);
					// With ids 10, 20 and 30, the request key is 10^20^30.
					back2Request(categoryId_1+"^"+categoryId_2+"^"+categoryId_3);
				}
			});
			return convertView;
		}
		
	}
	
	/**
	 * Clears check, itemCheck and descript through up to four levels under the root, matching
	 * nodes by identity. Ancestors of sf at the upper levels get sf's name and itemCheck, so
	 * collapsed rows show the pick. sf itself is checked last, after the loops may have cleared
	 * it.
	 */
	private void removeAllCheck(SearchFilter sf){
		List<SearchFilter> l = grandFather.getChildren();
		for(SearchFilter s:l){
			s.setDescript("");
			s.setItemCheck(false);
			s.setCheck(false);
			List<SearchFilter> ll = s.getChildren();
			if(isHasChild(ll)){
				for(SearchFilter ss:ll){
					if(sf==ss){
						s.setDescript(sf.getCategoryName());
						s.setItemCheck(true);
					}
					ss.setDescript("");
					ss.setItemCheck(false);
					ss.setCheck(false);
					List<SearchFilter> lll = ss.getChildren();
					if(isHasChild(lll)){
						for( SearchFilter sss:lll){
							if(sf==sss){
								ss.setDescript(sf.getCategoryName());
								ss.setItemCheck(true);
								s.setDescript(sf.getCategoryName());
								s.setItemCheck(true);
							}
							sss.setCheck(false);
							List<SearchFilter> llll = sss.getChildren();
							if(isHasChild(llll)){
								for(SearchFilter ssss:llll){
									if(sf==ssss){
										ssss.setCheck(true);
										sss.setDescript(sf.getCategoryName());
										sss.setItemCheck(true);
										ss.setDescript(sf.getCategoryName());
										ss.setItemCheck(true);
										s.setDescript(sf.getCategoryName());
										s.setItemCheck(true);
									}
									else{
										sss.setDescript("");
										sss.setItemCheck(false);
										ssss.setCheck(false);
									}
								}
							}
						}
					}
				}
			}
		}
		sf.setCheck(true);
	}
	
	
	/**
	 * Caches the views of one filter row; both adapters share this layout.
	 */
	private class ViewHolder{
		private View itemPanel;
		private TextView itemText;
		private TextView descript;
		private ImageView itemArrow;
		private View itemLine;
		private ListView itemListview;
		private View itemSpace;
		
		public ViewHolder( View view){
			itemPanel = view.findViewById(R.id.search_item);
			itemSpace = view.findViewById(R.id.search_model_use);
			itemText = (TextView)view.findViewById(R.id.search_item_text);
			descript = (TextView)view.findViewById(R.id.search_item_count_checked);
			itemArrow = (ImageView)view.findViewById(R.id.search_item_arrow);
			itemLine = view.findViewById(R.id.search_item_text_line);
			itemListview = (ListView)view.findViewById(R.id.search_item_listview);
		}
	}
	
	/**
	 * Current time in milliseconds since the epoch, as decimal text.
	 */
	private String date(){
		return  new Date().getTime()+"";
	}
	
}
