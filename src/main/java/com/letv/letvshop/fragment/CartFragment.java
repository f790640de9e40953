/*
 * Shows the shopping cart: it queries the cart through ShopingCartModel and renders each returned
 * ViewCartBean into the product list adapter, the totals and checkout label, the two select-all
 * buttons, the remarks banner and a strip of add-on products. Loads start from onResume,
 * onHiddenChanged or pull-to-refresh, and all go through CheckShoppingCart, which decides the
 * merge flag before ServerCart runs. Each user action (select all, delete, quantity change, add an
 * add-on) is a model call. Its callback checks for status 200, replaces Shoppingcartlist and
 * re-renders through cartMarkupProduct. Browse and edit modes share the fields state, itemid,
 * itemID, itemNumber and isSelected, which the handlers read and the parse methods rewrite.
 */
package com.letv.letvshop.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.NewProductDetailActivity;
import com.letv.letvshop.activity.OrderClearingActivity;
import com.letv.letvshop.activity.ShopMainActivity;
import com.letv.letvshop.adapter.ShoppingCartAdapter;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.bean.entity.ProductDetailBase;
import com.letv.letvshop.bean.entity.SkuBean;
import com.letv.letvshop.engine.ShopCarNumberRequest;
import com.letv.letvshop.engine.UMStatisticsEngine;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.entity.ViewCartBean;
import com.letv.letvshop.fragment.base.BaseFragment;
import com.letv.letvshop.model.ZalvozoLoginModel;
import com.letv.letvshop.model.ShopingCartModel;
import com.letv.letvshop.model.TitleBarModel;
import com.letv.letvshop.model.logon_model.ILogonCallBack;
import com.letv.letvshop.modelImpl.IBribery;
import com.letv.letvshop.modelImpl.IShoppingCart;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.ErrorCodeUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.SharedPrefUtils;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.view.CustomAlertDialog;
import com.letv.letvshop.view.MyListView;
import com.letv.letvshop.view.xscrollview.XScrollView;
import com.letv.letvshop.widgets.PromptManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implements IShoppingCart itself, and its own handlers call these methods through the
 * iShoppingCart field, which points back at this instance. The adapter is also built with this
 * fragment. ServerCartOver and both ServerCartNumber overloads are not called from inside this
 * class.
 */
public class CartFragment extends BaseFragment implements IShoppingCart {
     public static final String ACCOUNT_TYPE = "com.letv";
     /** 是否回到头部，默认回到顶部 */
     public static boolean isToTop = true;

     /**
      * Browse-mode select-all. It is never toggled locally; its selected state is set from the
      * server's isAllSelected flag in cartMarkupProduct.
      */
     private Button selectionbtn;// 全选状态
     /**
      * Edit-mode select-all. Its state is purely local and is set only by ServerCartSelect.
      */
     private Button selectionbtn1;
     private Button cart_Settlement; // 结算
     /**
      * Edit-mode delete button. ServerCartSelect rewrites its text to show the number of selected
      * items.
      */
     private Button cart_Settlement1; // 删除
     private TextView cartprice;// 商品价格
     private MyListView cartXListView;// 商品列表
     private LinearLayout carthscro;

     private LinearLayout rela1;
     private ImageView cart_remarks_del;

     // 有商品/无商品布局
     private RelativeLayout haveCommodity;
     public View noCommodity;
     public Context context;
     /**
      * True while the list is in edit (delete) mode. Only toggleEditState sets it to true, and
      * CheckShoppingCart resets it to false before each load.
      */
     private boolean state;
     /**
      * Title bar in use. setTitleBar can replace it, and later title calls then go to the new bar.
      */
     private TitleBarModel PottitleUtil;

     private XScrollView xScrollView;
     private LinearLayout lincar1;

     private Button nulldata_btn;

     /**
      * settlementRL and deleteRL are the bottom bars for browse and edit mode; toggleEditState
      * shows exactly one of them.
      */
     private RelativeLayout cartRemarksLayout, settlementRL, deleteRL;
     private LinearLayout movieStatus, suitStatus;
     private ImageView nulldata_image;
     private TextView nulldata_text;
     public View relatext;

     View.OnClickListener clickListener = new View.OnClickListener() {
          @Override
          public void onClick(View v) {
               switch (v.getId()) {
               case R.id.selectionbtn:
                    // Browse-mode select-all asks the server for the opposite of the button's
                    // current state ("0" when selected, "1" otherwise). The button itself changes
                    // only when CutCartStatusJson re-renders the response.
                    AgnesUtil.getInstance(context).reportClickEvent("A8-1-11");
                    // 全选
                    iShoppingCart.CutCartStatus("needCartDetail", "1", selectionbtn.isSelected() ? "0" : "1");
                    break;
               case R.id.cart_Settlement:
                    // 购物车结算
                    AgnesUtil.getInstance(context).reportClickEvent("A8-1-12");
                    // Checkout needs a login and at least one selected item, as recorded in
                    // isSelected by cartMarkupProduct. If the user is not logged in, a successful
                    // login sets needMerge and reloads the cart with a dialog, so getServerCart is
                    // sent "1".
                    if (AppApplication.user.getLoginstate()) {
                         if (isSelected) {
                              AppApplication.isFromCart = true;
                              intoActivity(OrderClearingActivity.class);
                         } else {
                              CommonUtil.showToast(context, getString(R.string.cartf_select_account));
                         }
                    } else {
                         // 跳转到登录
                         ModelManager.getInstance().getLogonModel().showLogonPage(getActivity(), new ILogonCallBack() {
                              @Override
                              public void successRun() {
                                   needMerge = true;
                                   iShoppingCart.ServerCart(true);
                              }
                         });
                    }
                    break;
               case R.id.selectionbtn1:
                    AgnesUtil.getInstance(context).reportClickEvent("A8-1-11");
                    // Inverts the edit-mode select-all. The count is itemNumber when turning on
                    // and 0 when turning off. For example, with 3 items and the button unselected
                    // this passes (true, 3), so the delete label shows "(3)". Passing 0 also
                    // clears itemid.
                    iShoppingCart.ServerCartSelect(!selectionbtn1.isSelected(),
                              selectionbtn1.isSelected() ? 0 : itemNumber);
                    // ServerCartSelect has already set the new button state, so the adapter mode is
                    // 1 (every row selected) when turning selection on and 2 (none) when turning it off.
                    adapter.setIndex(false, !selectionbtn1.isSelected() ? 2 : 1);
                    adapter.StartEndTime(false);
                    adapter.notifyDataSetChanged();
                    break;
               case R.id.cart_Settlement1:
                    AgnesUtil.getInstance(context).reportClickEvent("A8-1-8");
                    // When edit-mode select-all is on, the delete target becomes the server's
                    // bundled id string itemID. Otherwise it is the comma-joined ids built by
                    // ServerCartNumber, or "" after a ServerCartSelect with 0, which leads to the
                    // toast.
                    if (selectionbtn1.isSelected()) {
                         itemid = itemID;
                    }
                    if (!TextUtils.isEmpty(itemid)) {
                         CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
                         builder.setTitle(R.string.cartf_title);
                         builder.setMessage(R.string.cartf_deletes);
                         // The negative-slot button carries the addextension_sure label and
                         // performs the delete; the positive slot only dismisses.
                         builder.setNegativeButton(context.getString(R.string.addextension_sure),
                                   new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                             AgnesUtil.getInstance(context).reportClickEvent("A8-1-10");
                                             dialog.dismiss();
                                             // isdate is true here, so Deletecart also clears the
                                             // edit-mode selection after a successful delete.
                                             iShoppingCart.ServerCutCart(itemid, true);
                                        }
                                   });
                         builder.setPositiveButton(context.getString(R.string.addaddress_cancle),
                                   new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                             AgnesUtil.getInstance(context).reportClickEvent("A8-1-9");
                                             dialog.dismiss();
                                        }
                                   });
                         CustomAlertDialog dialog = builder.create();
                         dialog.show();
                    } else {
                         CommonUtil.showToast(context, "您还没有选择商品哦");
                    }
                    break;
               case R.id.cart_remarks_del:
                    // Hides the remarks banner only until the next successful load, because
                    // ShopingCart shows it again whenever getMovieStatussuit is non-null.
                    cartRemarksLayout.setVisibility(View.GONE);
                    AgnesUtil.getInstance(context).reportClickEvent("A8-1-2");
                    break;
               }
          }
     };
     AdapterView.OnItemLongClickListener itemlong = new AdapterView.OnItemLongClickListener() {
          @Override
          public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
               // Looks up the row's cart item id by list position in Shoppingcartlist. An empty
               // result means there is nothing to delete, so no dialog opens, but the press is
               // still consumed by returning true.
               final String ID = itemid(position);
               EALogger.d("temp", ID);
               // 是否删除该商品
               if (!TextUtils.isEmpty(ID)) {
                    CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
                    builder.setTitle(R.string.cartf_title);
                    builder.setMessage(R.string.cartf_delete);
                    builder.setNegativeButton(context.getString(R.string.addextension_sure),
                              new DialogInterface.OnClickListener() {
                                   @Override
                                   public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Single-item delete passes isdate false, so the edit-mode
                                        // selection is left as it is.
                                        iShoppingCart.ServerCutCart(ID, false);
                                   }
                              });
                    builder.setPositiveButton(context.getString(R.string.addaddress_cancle),
                              new DialogInterface.OnClickListener() {
                                   @Override
                                   public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                   }
                              });
                    CustomAlertDialog dialog = builder.create();
                    dialog.show();
               }
               return true;
          }
     };

     /**
      * Total item count from getItemCount. ServerCartNumber compares the selection size with it to
      * decide whether everything is selected.
      */
     private int itemNumber;// 商品的数量
     /**
      * Ids chosen for deletion, each followed by a comma (for example "a,b,"). ServerCartNumber
      * builds it, ServerCartSelect clears it when its count is 0 or less, and the delete button
      * reads it.
      */
     private String itemid;
     private String itemID;// 商品编号
     private ShoppingCartAdapter adapter;

     public Advertise advs;
     /**
      * True when the server reports more than zero selected items; it gates checkout.
      */
     boolean isSelected;

     /**
      * Replaced wholesale by every successful response. The adapter was given the first list
      * object and receives later lists through adapter.notify in cartMarkupProduct.
      */
     List<ViewCartBean> Shoppingcartlist = new ArrayList<ViewCartBean>();
     public Bundle savedInstanceState;
     private ShopingCartModel shopingcartmodel;
     private IShoppingCart iShoppingCart = CartFragment.this;
     /**
      * Timestamp string that pairs a "cart-g" start event with its end event. A show, or onResume,
      * sets it; hide and onPause reuse the same value.
      */
     private String currenttime = "";
     private boolean cartLoadedOnResume = false;
     private boolean leUtil = false;
     /**
      * Boxed flag that is unboxed in ServerCart, so CheckShoppingCart or the login callback must
      * set it before any cart query runs.
      */
     Boolean needMerge;
     public View titleContainer, headView;
     // 缓存图片
     private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.letv_loadding) // 设置图片下载期间显示的图片
               .showImageForEmptyUri(R.drawable.letv_loadding) // 设置图片Uri为空或是错误的时候显示的图片
               .showImageOnFail(R.drawable.letv_loadding) // 设置图片加载或解码过程中发生错误显示的图片
               .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
               .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
               .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
               .displayer(new SimpleBitmapDisplayer()).bitmapConfig(Bitmap.Config.RGB_565)
               .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build(); // 构建完成

     public ImageLoader imageLoader = ImageLoader.getInstance(); // imageLoader单例的初始化
     /**
      * Read from shared preferences only on the channel or watch-and-buy path of onResume, and ""
      * when absent. A non-empty value forces the merge flag and is sent with every cart query.
      */
     String zalvozo_uuid;
     Boolean states = false;

     @Override
     public void onHiddenChanged(boolean hidden) {
          super.onHiddenChanged(hidden);
          // cartLoadedOnResume is set in onResume when that path already queried the cart. It stops the
          // hide/show callback from loading the cart a second time, and is reset so the next show
          // reloads.
          if (hidden == false && (cartLoadedOnResume == false)) {
               CheckShoppingCart(true);
          } else {
               cartLoadedOnResume = false;
          }
          // Hiding reports the end event with the timestamp of the last show. Showing creates a
          // new timestamp and reports the start event.
          if (hidden) {
               EALogger.i("onPause", "onHiddenChanged==car-----false-----" + currenttime);
               AgnesUtil.getInstance(context).reportacEvent(false, "cart-g", "cart-g-" + currenttime);
          } else {
               currenttime = "" + new Date().getTime();
               EALogger.i("onPause", "onHiddenChanged==car-----true-----" + currenttime);
               AgnesUtil.getInstance(context).reportacEvent(true, "cart-g", "cart-g-" + currenttime);
          }
     }

     @Override
     public void onResume() {
          super.onResume();
          // Runs only when the footer bar's current state is 3 and the fragment was created
          // without a saved bundle.
          if (ModelManager.getInstance().getFootBar().getCurrentFootState() == 3) {
               // Both branches below load the cart. Setting cartLoadedOnResume to true here makes the next
               // unhidden onHiddenChanged skip its own reload.
               if (savedInstanceState == null) {
                    currenttime = "" + new Date().getTime();
                    EALogger.i("onPause", "onResume==car-----true-----" + currenttime);
                    AgnesUtil.getInstance(context).reportacEvent(true, "cart-g", "cart-g-" + currenttime);
                    // Clears the title bar's right button; CheckShoppingCart installs the edit
                    // toggle again before it queries.
                    PottitleUtil.setRightBtnListener(false, null);
                    PottitleUtil.setTitle(R.string.home_shopcar);
                    cartLoadedOnResume = true;
                    leUtil = false;
                    /* 边看边买或带渠道号进入时，先检查登录并读取lemall_uuid，再查询购物车 */
                    if (AppApplication.buyByWatching || TextTools.isNotNULL(AppApplication.channelID)) {
                         // The progress dialog is shown here and CheckShoppingCart(false) is used,
                         // so the query adds no second dialog. ShopingCart or the null branch of
                         // ServerCart closes this one.
                         PromptManager.getInstance(context).showProgressDialog();
                         ModelManager.getInstance().getLogonModel().checkLogonIfExist(getActivity(), new ILogonCallBack() {
                              @Override
                              public void successRun() {
                                   // The login callback's work touches views and starts a query,
                                   // so it is posted to the UI thread.
                                   getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                             // Missing or empty preference values become "", so
                                             // only a real uuid forces a merge in
                                             // CheckShoppingCart.
                                             zalvozo_uuid = TextTools.isNotNULL(SharedPrefUtils.readStringFromSP(context, "zalvozo_uuid"))
                                                       ? SharedPrefUtils.readStringFromSP(context, "zalvozo_uuid") : "";
                                             CheckShoppingCart(false);
                                             ZalvozoLoginModel.clearLephoneCallback();
                                        }
                                   });
                              }
                         });
                    } else {
                         CheckShoppingCart(true);
                    }
               }
          }
     }

     /**
      * 实例化View
      */
     @Override
     protected View setLayout(LayoutInflater inflater) {
          // The context and shopingcartmodel created here are needed by the adapter built in
          // onActivityCreated and by every server call.
          mRootView = inflater.inflate(R.layout.ac_cartfragment, null);
          PottitleUtil = ModelManager.getInstance().getTitleBar();
          PottitleUtil.main4Single(mRootView);
          titleContainer = f(R.id.layout_cart_head);
          PottitleUtil.setTitle(R.string.home_shopcar);
          headView = mRootView.findViewById(R.id.layout_cart_head);
          context = getActivity();
          shopingcartmodel = new ShopingCartModel(context);
          return mRootView;
     }

     @Override
     protected void setListener() {
     }

     @Override
     protected void initData() {

     }

     @Override
     protected void initView() {
     }

     /**
      * 赋值控件的显示
      */
     @SuppressWarnings("deprecation")
     @Override
     public void onActivityCreated(Bundle savedInstanceState) {
          super.onActivityCreated(savedInstanceState);
          xScrollView = (XScrollView) f(R.id.cart_scrollview);
          LinearLayout upLinear = (LinearLayout) LinearLayout.inflate(getActivity(), R.layout.layout_cart, null);
          upLinear.setFocusable(true);
          upLinear.setFocusableInTouchMode(true);
          // The scroll view hosts layout_cart. Pull-to-refresh reloads without a dialog, and
          // load-more is disabled.
          xScrollView.setView(upLinear);
          xScrollView.setPullRefreshEnable(true);
          xScrollView.setPullLoadEnable(false);
          // 全选按钮
          selectionbtn = (Button) f(R.id.selectionbtn);
          // 去结算按钮
          cart_Settlement = (Button) f(R.id.cart_Settlement);
          // 商品全选
          selectionbtn1 = (Button) f(R.id.selectionbtn1);
          // 删除选中商品
          cart_Settlement1 = (Button) f(R.id.cart_Settlement1);
          // 商品价格
          cartprice = (TextView) f(R.id.cartprice);

          relatext = f(R.id.relatext);
          // 商品listview
          cartXListView = (MyListView) f(R.id.cartXListView);

          cart_remarks_del = (ImageView) f(R.id.cart_remarks_del);
          // 有商品布局
          haveCommodity = (RelativeLayout) f(R.id.haveCommodity);
          cartRemarksLayout = (RelativeLayout) f(R.id.cartRemarksLayout);
          settlementRL = (RelativeLayout) f(R.id.settlementRL);
          deleteRL = (RelativeLayout) f(R.id.deleteRL);
          rela1 = (LinearLayout) f(R.id.rela1);
          carthscro = (LinearLayout) f(R.id.carthscro);
          lincar1 = (LinearLayout) f(R.id.lincar1);
          movieStatus = (LinearLayout) f(R.id.movieStatus);
          suitStatus = (LinearLayout) f(R.id.suitStatus);
          // 无商品布局
          noCommodity = f(R.id.noCommodity);
          // The empty-state widgets sit inside noCommodity. The button stays hidden until
          // ShoppingCartState shows it with its label and target.
          nulldata_btn = (Button) noCommodity.findViewById(R.id.nulldata_btn);
          nulldata_text = (TextView) noCommodity.findViewById(R.id.nulldata_text);
          nulldata_image = (ImageView) noCommodity.findViewById(R.id.nulldata_image);
          nulldata_image.setBackgroundResource(R.drawable.default_cart);
          nulldata_btn.setVisibility(View.GONE);

          selectionbtn.setOnClickListener(clickListener);
          cart_Settlement.setOnClickListener(clickListener);
          selectionbtn1.setOnClickListener(clickListener);
          cart_Settlement1.setOnClickListener(clickListener);
          cart_remarks_del.setOnClickListener(clickListener);

          cartXListView.setOnItemLongClickListener(itemlong);
          xScrollView.setIXScrollViewListener(new XScrollView.IXScrollViewListener() {
               @Override
               public void onRefresh() {
                    CheckShoppingCart(false);
               }

               @Override
               public void onLoadMore() {

               }
          });
          // Kept for onResume, which loads the cart only when this bundle is null.
          this.savedInstanceState = savedInstanceState;
          // The adapter starts with the current list and receives this fragment so it can call
          // back into the cart operations.
          adapter = new ShoppingCartAdapter(getActivity(), CartFragment.this, shopingcartmodel, Shoppingcartlist);
          adapter.StartEndTime(true);
          cartXListView.setAdapter(adapter);

     }

     public void setTitleBar(TitleBarModel titleUtil) {
          // Swaps the title bar; all later title and right-button calls go to titleUtil.
          leUtil = true;
          this.PottitleUtil = titleUtil;
          PottitleUtil.setTitle(R.string.home_shopcar);
     }

     // 获取列表中该位置商品的购物车条目ID
     private String itemid(int position) {
          // Returns "" instead of null when the row has no cart item id. The position must be
          // valid for Shoppingcartlist, or List.get throws.
          String ItemID = "";
          if (Shoppingcartlist.get(position).getCartItemId() != null) {
               ItemID = Shoppingcartlist.get(position).getCartItemId();
          }
          return ItemID;
     }

     /**
      * 购物车为空时的显示
      */
     private void ShoppingCartState() {
          // Empty-cart state: removes the edit toggle and shows a button that opens
          // ShopMainActivity with a bundle whose "page" is 2.
          PottitleUtil.setRightBtnListener(false, null);
          nulldata_btn.setVisibility(View.VISIBLE);
          nulldata_btn.setText(R.string.cartf_goto);
          nulldata_text.setText(getString(R.string.cartf_empty));
          nulldata_btn.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    UMStatisticsEngine.clickAgent(context, "and_fl_hz", "and.category");
                    Bundle bundle = new Bundle();
                    bundle.putInt("page", 2);
                    intoActivity(ShopMainActivity.class, bundle, true);
               }
          });
     }

     public void CheckShoppingCart(Boolean isDialog) {
          // A logged-out load while SSO_TV is set is skipped entirely, and SSO_TV is cleared, so
          // only that one load is dropped.
          if (AppApplication.user.getLoginstate() == false && TextTools.isNotNULL(AppApplication.SSO_TV)) {
               AppApplication.SSO_TV = null;
               return;
          }
          // The preference "needMerge" counts loads while logged in and resets to 0 while logged
          // out. Logged out gives 0; the first load after login gives 1 and sets the merge flag;
          // the next load gives 2, so no merge.
          if (AppApplication.user.getLoginstate()) {
               SharedPrefUtils.writeIntToSP(context, "needMerge",
                         SharedPrefUtils.readIntFromSP(context, "needMerge", 0) + 1);
          } else {
               SharedPrefUtils.writeIntToSP(context, "needMerge", 0);
          }

          // A non-empty zalvozo_uuid always forces a merge, whatever the counter says.
          if (TextTools.isNotNULL(zalvozo_uuid)) {
               needMerge = true;
          } else if (1 == SharedPrefUtils.readIntFromSP(context, "needMerge", 0)) {
               needMerge = true;
          } else {
               needMerge = false;
          }
          // Every load starts in browse mode; ShopingCart also calls toggleEditState(true) after a
          // non-empty result.
          state = false;
          lincar1.setVisibility(View.VISIBLE);
          // The title bar's right button toggles between browse and edit mode.
          PottitleUtil.setRightBtnListener(true, new View.OnClickListener() {
               @Override
               public void onClick(View arg0) {
                    TitleState();
               }
          });
          iShoppingCart.ServerCart(isDialog);
          // The empty view is hidden while loading; ShopingCart or ServerCart shows it again if
          // the cart is empty or the query fails.
          noCommodity.setVisibility(View.GONE);
     }

     @Override
     public void onPause() {
          super.onPause();
          // Reports the end event for the current timestamp, but only when the footer state is 3,
          // matching the gate in onResume.
          if (ModelManager.getInstance().getFootBar().getCurrentFootState() == 3) {
               EALogger.i("onPause", "onPause==car-----false-----" + currenttime);
               AgnesUtil.getInstance(context).reportacEvent(false, "cart-g", "cart-g-" + currenttime);
          }
     }

     @Override
     public void onStop() {
          super.onStop();
     }

     @Override
     public void onDestroy() {
          super.onDestroy();
     }

     /**
      * This toggles between browse and edit mode. toggleEditState flips state, so each tap on the
      * title-bar button alternates the mode.
      */
     private void TitleState() {
          // The adapter receives the mode from before the toggle; toggleEditState then flips
          // state. From browse mode, for example, setIndex(false, 2) runs, the label becomes the
          // finish text, the delete bar shows, and state becomes true.
          adapter.setIndex(state, 2);
          adapter.StartEndTime(false);
          PottitleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT, toggleEditState(state));
          adapter.notifyDataSetChanged();
     }

     /**
      * 显示文本
      */
     private String toggleEditState(boolean editing) {
          // The click event is also reported when ShopingCart calls this with true after each
          // non-empty load, not only on taps.
          AgnesUtil.getInstance(context).reportClickEvent("A8-1-1");
          String label;
          if (editing) {
               label = getString(R.string.cartf_edit);
               this.settlementRL.setVisibility(View.VISIBLE);
               this.deleteRL.setVisibility(View.GONE);
               state = false;
          } else {
               label = getString(R.string.cartf_finish);
               this.settlementRL.setVisibility(View.GONE);
               this.deleteRL.setVisibility(View.VISIBLE);
               cart_Settlement1.setText(getString(R.string.addaddress_delete));
               // Entering edit mode clears the selection: itemid is emptied, the delete label
               // loses its count and edit-mode select-all is unselected.
               iShoppingCart.ServerCartSelect(false, 0);
               state = true;
          }
          return label;
     }

     /**
      * 切换有商品/无商品布局
      * 
      * @param commodity
      */
     private void Judgment(boolean commodity) {
          // Shows exactly one of the have-items and empty layouts.
          if (commodity) {
               haveCommodity.setVisibility(View.VISIBLE);
               noCommodity.setVisibility(View.GONE);
          } else {
               haveCommodity.setVisibility(View.GONE);
               noCommodity.setVisibility(View.VISIBLE);
          }
     }

     /*********************** 数据解析 *********************/

     private void ShopingCart(ViewCartBean viewCartBean) {
          // Stops the pull-to-refresh indicator first, so it ends whatever the response holds.
          xScrollView.stopRefresh();
          // The status must be a numeric string; null or non-numeric text makes Integer.valueOf
          // throw.
          int status = Integer.valueOf(viewCartBean.getStatus());
          if (status != 200) {
               Judgment(false);
               CommonUtil.showToast(context,
                         new ErrorCodeUtil().getMessage(status, getString(R.string.cartf_failure_find)));
               PromptManager.getInstance(getActivity()).closeProgressDialog();
          } else {
               // Each load replaces the list object; the adapter receives it only later, through
               // cartMarkupProduct.
               Shoppingcartlist = viewCartBean.getProductList();
               new ShopCarNumberRequest(getActivity());
               if (Shoppingcartlist != null && Shoppingcartlist.size() > 0) {
                    // Forces browse mode after every non-empty load and sets the right button
                    // label to the edit text.
                    PottitleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT, toggleEditState(true));
                    if (isToTop == true) {
                         // Posting the scroll lets the list lay out its new rows before jumping to
                         // the top.
                         cartXListView.post(new Runnable() {
                              @Override
                              public void run() {
                                   xScrollView.scrollTo(0, 0);
                              }
                         });
                    }
                    // isToTop is reset to true, so setting it to false elsewhere suppresses only
                    // the next scroll to top.
                    isToTop = true;
                    cartMarkupProduct(viewCartBean, false);
                    adapter.setIndex(true, 2);
                    adapter.StartEndTime(true);
                    adapter.notifyDataSetChanged();
                    settlementRL.setVisibility(View.VISIBLE);
                    Judgment(true);
                    // The remarks banner shows when getMovieStatussuit is non-null. Its two
                    // sections are then shown or hidden on their own, by getMovieStatus and
                    // getSuitStatus.
                    if (viewCartBean.getMovieStatussuit() != null) {
                         cartRemarksLayout.setVisibility(View.VISIBLE);
                         if (viewCartBean.getMovieStatus() != null) {
                              movieStatus.setVisibility(View.VISIBLE);
                         } else {
                              movieStatus.setVisibility(View.GONE);
                         }
                         if (viewCartBean.getSuitStatus() != null) {
                              suitStatus.setVisibility(View.VISIBLE);
                         } else {
                              suitStatus.setVisibility(View.GONE);
                         }
                    } else {
                         cartRemarksLayout.setVisibility(View.GONE);
                    }
               } else {
                    Judgment(false);
                    ShoppingCartState();
               }
               // The progress dialog is closed for both empty and non-empty results.
               PromptManager.getInstance(getActivity()).closeProgressDialog();
          }
     }

     private int change(String ItemCount) {
          // Null or empty text counts as 0, so "3" gives 3 and "" gives 0. Non-numeric text throws
          // NumberFormatException.
          int number = 0;
          if (TextTools.isNotNULL(ItemCount)) {
               number = Integer.valueOf(ItemCount);
          }
          return number;
     }

     private void cartMarkupProduct(ViewCartBean viewCartBean, boolean isdate) {

          // With 2 selected items the checkout label reads the cartjies text plus " (2)" and
          // isSelected becomes true; with 0 it shows the plain label and checkout is blocked.
          int number = change(viewCartBean.getSelectedItemCount());
          if (number > 0) {
               cart_Settlement.setText(getString(R.string.cartjies) + " (" + number + ")");
               isSelected = true;
          } else {
               cart_Settlement.setText(getString(R.string.cartjies));
               isSelected = false;
          }
          // Only the exact string "1" marks browse-mode select-all as selected.
          selectionbtn.setSelected("1".equals(viewCartBean.getIsAllSelected()) ? true : false);
          itemNumber = change(viewCartBean.getItemCount());
          // Bundled id string for all items; the edit-mode delete uses it when edit-mode
          // select-all is on.
          itemID = viewCartBean.getItemidbunche();
          cartprice.setText(viewCartBean.getSumPrice());
          // The add-on strip and its label are shown only when the response carries at least one
          // product detail.
          if (viewCartBean.getProductDetaillist() != null && viewCartBean.getProductDetaillist().size() > 0) {
               getaddview(viewCartBean.getProductDetaillist());
               relatext.setVisibility(View.VISIBLE);
               rela1.setVisibility(View.VISIBLE);
          } else {
               rela1.setVisibility(View.GONE);
               relatext.setVisibility(View.GONE);
          }
          // Hands the new list to the adapter together with the isdate flag it was given.
          adapter.notify(Shoppingcartlist, isdate);
     }

     private void getaddview(List<ProductDetailBase> markupProductlist) {
          // Rebuilds the strip from scratch on every render so no rows remain from the previous
          // response.
          carthscro.removeAllViews();
          View cartview;
          for (int i = 0; i < markupProductlist.size(); i++) {
               final ProductDetailBase MarkupProduct = markupProductlist.get(i);
               // Products without a SKU list get no row. Otherwise only the first SKU is used, so
               // an empty list would make get(0) throw.
               if (MarkupProduct.getSkuLis() != null) {
                    final SkuBean skuBean = (SkuBean) MarkupProduct.getSkuLis().get(0);
                    cartview = LayoutInflater.from(context).inflate(R.layout.item_cartparts, null);
                    TextView cartpartsname = (TextView) cartview.findViewById(R.id.cartpartsname);
                    TextView cartpartsPrice = (TextView) cartview.findViewById(R.id.cartpartsPrice);
                    TextView cartPrice = (TextView) cartview.findViewById(R.id.cartPrice);
                    ImageView cartpartsImage = (ImageView) cartview.findViewById(R.id.cartpartsImage);
                    Button icobut = (Button) cartview.findViewById(R.id.icobut);

                    // The image tag stores the source URL, and a load starts only when the tag
                    // differs. getImgSrc must be non-null because equals is called on it.
                    if (!skuBean.getImgSrc().equals(cartpartsImage.getTag())) {
                         cartpartsImage.setTag(skuBean.getImgSrc());
                         ImageLoader.getInstance().displayImage(Maths.MatchImgUrl(skuBean.getImgSrc()), cartpartsImage,
                                   options);
                    }
                    cartpartsname.setText(skuBean.getSkuName());
                    cartpartsPrice.setText(Maths.doubleStrFormat(skuBean.getFinalPrice()));
                    cartPrice.setText(getString(R.string.cartrmb) + Maths.doubleStrFormat(skuBean.getSalePrice()));
                    // The sale price is drawn struck through, next to the final price shown
                    // plainly.
                    cartPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    carthscro.addView(cartview);
                    icobut.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {

                              UMStatisticsEngine.clickAgent(context, "cart_jjg_" + skuBean.getSkuNo(),
                                        "and.category");
                              AgnesUtil.getInstance(context).reportClickEvent("A8-2-1");
                              // Adds this SKU to the cart; the response is rendered through
                              // AddShopCarJson.
                              shopingcartmodel.getAddShopCar(skuBean.getSkuNo(), new IBribery() {
                                   @Override
                                   public void goldData(Object successObj) {
                                        AddShopCarJson((ViewCartBean) successObj);
                                   }
                              });

                         }
                    });
                    cartpartsImage.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View arg0) {
                              // Opens the product detail page with an Advertise whose link is the
                              // product number and whose SKU is this one, plus a shopCart flag set
                              // to true.
                              Advertise advertise = new Advertise();
                              advertise.setLink(MarkupProduct.getProNo());
                              advertise.setSkuNo(skuBean.getSkuNo());
                              Bundle bundle = new Bundle();
                              bundle.putSerializable("advs", advertise);
                              bundle.putBoolean("shopCart", true);
                              AgnesUtil.getInstance(context).reportClickEvent("A6-8");
                              new AboutJump(getActivity()).intoActivity(NewProductDetailActivity.class, bundle);
                         }
                    });
               }
          }
     }

     /**
      * 查询购物车
      * 
      * @param isDialog
      */
     @Override
     public void ServerCart(Boolean isDialog) {
          // needMerge becomes "1" or "0"; zalvozo_uuid is sent as it stands. A null result shows
          // the empty layout and closes the dialog.
          shopingcartmodel.getServerCart(needMerge ? "1" : "0", zalvozo_uuid, xScrollView, isDialog, new IBribery() {

               @Override
               public void goldData(Object successObj) {
                    if (successObj != null)
                         ShopingCart((ViewCartBean) successObj);
                    else {
                         Judgment(false);
                         PromptManager.getInstance(getActivity()).closeProgressDialog();
                    }
               }
          });
     }

     /**
      * 添加兑品商品
      * 
      * @param viewCartBean
      */
     public void AddShopCarJson(ViewCartBean viewCartBean) {
          // A non-200 status shows the error message, falling back to the server's message. A 200
          // with an empty list leaves the current view untouched.
          int status = Integer.valueOf(viewCartBean.getStatus());
          if (status != 200) {
               PromptManager.getInstance(context).closeProgressDialog();
               CommonUtil.showToast(context, new ErrorCodeUtil().getMessage(status, viewCartBean.getMessage()));
          } else {
               new ShopCarNumberRequest(getActivity());// 刷新购物车数量
               Shoppingcartlist = viewCartBean.getProductList();
               if (Shoppingcartlist != null && Shoppingcartlist.size() > 0) {
                    cartMarkupProduct(viewCartBean, false);
                    adapter.StartEndTime(true);
                    adapter.notifyDataSetChanged();
               }
          }
     }

     /**
      * 删除购物车
      * 
      * @param id
      *        商品编号
      * @param isdate
      *        是否为编辑状态下的批量删除
      */
     @Override
     public void ServerCutCart(final String id, final boolean isdate) {
          // The result goes to Deletecart together with the id string and isdate, which were
          // captured for the callback.
          shopingcartmodel.getServerCutCart(id, "1", new IBribery() {

               @Override
               public void goldData(Object successObj) {
                    Deletecart((ViewCartBean) successObj, isdate, id);
               }
          });
     }

     // 删除购物车
     public void Deletecart(ViewCartBean viewCartBean, boolean isdate, String ID) {
          // On success the adapter removes the ID locally; in edit mode ID can be a comma-joined
          // list or the bundled itemID. isdate also clears the edit-mode selection before the view
          // is re-rendered.
          int status = Integer.valueOf(viewCartBean.getStatus());
          if (status != 200) {
               PromptManager.getInstance(context).closeProgressDialog();
               CommonUtil.showToast(context, new ErrorCodeUtil().getMessage(status, viewCartBean.getMessage()));
          } else {
               AgnesUtil.getInstance(context).reportClickEvent("A8-1-14");
               new ShopCarNumberRequest(context);// 刷新购物车数量
               Shoppingcartlist = viewCartBean.getProductList();
               if (Shoppingcartlist != null && Shoppingcartlist.size() > 0) {
                    adapter.delete(ID);
                    if (isdate) {
                         ServerCartSelect(false, 0);
                    }
                    if (viewCartBean.getMovieStatussuit() != null) {
                         cartRemarksLayout.setVisibility(View.VISIBLE);
                         if (viewCartBean.getMovieStatus() != null) {
                              movieStatus.setVisibility(View.VISIBLE);
                         } else {
                              movieStatus.setVisibility(View.GONE);
                         }
                         if (viewCartBean.getSuitStatus() != null) {
                              suitStatus.setVisibility(View.VISIBLE);
                         } else {
                              suitStatus.setVisibility(View.GONE);
                         }
                    } else {
                         cartRemarksLayout.setVisibility(View.GONE);
                    }
                    cartMarkupProduct(viewCartBean, isdate);
                    adapter.StartEndTime(true);
                    adapter.notifyDataSetChanged();
               } else {
                    // Deleting the last item switches to the empty-cart state instead of
                    // re-rendering the list.
                    Judgment(false);
                    ShoppingCartState();
               }
          }
     }

     /**
      * 购物车选中状态
      * 
      * @param id
      *        编号
      * @param SELECTALL
      *        是否全选
      * @param STATUS
      *        选中状态
      */
     @Override
     public void CutCartStatus(String id, String SELECTALL, String STATUS) {
          // The result is rendered by CutCartStatusJson, which refreshes the browse-mode
          // select-all from the server's flag.
          shopingcartmodel.getCutCartStatus(id, SELECTALL, STATUS, new IBribery() {

               @Override
               public void goldData(Object successObj) {
                    CutCartStatusJson((ViewCartBean) successObj);
               }
          });

     }

     public void CutCartStatusJson(ViewCartBean viewCartBean) {
          // Unlike the add, delete and quantity paths, no ShopCarNumberRequest is made here.
          int status = Integer.valueOf(viewCartBean.getStatus());
          if (status != 200) {
               PromptManager.getInstance(context).closeProgressDialog();
               CommonUtil.showToast(context, new ErrorCodeUtil().getMessage(status, viewCartBean.getMessage()));
          } else {
               Shoppingcartlist = viewCartBean.getProductList();
               if (Shoppingcartlist != null && Shoppingcartlist.size() > 0) {
                    cartMarkupProduct(viewCartBean, false);
                    adapter.StartEndTime(false);
                    adapter.notifyDataSetChanged();
               }
          }
     }

     /**
      * 修改购物车商品的数量
      * 
      * @param id
      *        编号
      * @param purQuantity
      *        商品的数量
      */
     @Override
     public void ServerCartOver(String id, int purQuantity) {
          // The quantity is sent as a decimal string; the response is rendered by
          // ServerCartOverJson.
          shopingcartmodel.getServerCartOver(id, purQuantity + "", new IBribery() {

               @Override
               public void goldData(Object successObj) {
                    ServerCartOverJson((ViewCartBean) successObj);
               }
          });

     }

     public void ServerCartOverJson(ViewCartBean viewCartBean) {
          // Same handling as AddShopCarJson, but the adapter gets StartEndTime(false) instead of
          // true.
          int status = Integer.valueOf(viewCartBean.getStatus());
          if (status != 200) {
               PromptManager.getInstance(context).closeProgressDialog();
               CommonUtil.showToast(context, new ErrorCodeUtil().getMessage(status, viewCartBean.getMessage()));
          } else {
               new ShopCarNumberRequest(getActivity());// 刷新购物车数量
               Shoppingcartlist = viewCartBean.getProductList();
               if (Shoppingcartlist != null && Shoppingcartlist.size() > 0) {
                    cartMarkupProduct(viewCartBean, false);
                    adapter.StartEndTime(false);
                    adapter.notifyDataSetChanged();
               }
          }
     }

     /*****
      * 选择多个商品
      */
     @Override
     public void ServerCartNumber(final HashMap<String, Boolean> Cartitemid, boolean State) {
          // Rebuilds itemid from the map's keys and ignores the Boolean values. Keys {a, b} give
          // "a,b," in HashMap iteration order. Edit-mode select-all turns on when the key count
          // equals itemNumber; 3 of 3 gives (true, 3).
          itemid = "";
          Set<String> keySet = Cartitemid.keySet();
          Iterator<String> iterator = keySet.iterator();
          while (iterator.hasNext()) {
               String key = iterator.next();
               itemid += key + ",";
          }
          iShoppingCart.ServerCartSelect(itemNumber == Cartitemid.size(), Cartitemid.size());
          adapter.setIndex(State, 3);
          adapter.StartEndTime(false);
          adapter.notifyDataSetChanged();
     }

     /**
      * 选择多个商品
      */
     @Override
     public void ServerCartNumber(HashMap<String, Boolean> Cartitemid) {
          // A null map counts as no selection and clears itemid. A non-null map updates only the
          // button and label and leaves itemid as it was, unless the map is empty, since a count
          // of 0 clears it too.
          if (Cartitemid != null) {
               iShoppingCart.ServerCartSelect(itemNumber == Cartitemid.size(), Cartitemid.size());
          } else {
               iShoppingCart.ServerCartSelect(false, 0);
          }
     }

     @Override
     public void ServerCartSelect(boolean State, int arg) {
          // Updates only local widgets, with no server call. A count of 0 or less empties itemid,
          // so the delete button then shows the "nothing selected" toast.
          if (arg <= 0) {
               itemid = "";
          }
          cart_Settlement1.setText(arg > 0 ? getString(R.string.addaddress_delete) + " (" + arg + ")"
                    : getString(R.string.addaddress_delete));
          selectionbtn1.setSelected(State);
     }

}
