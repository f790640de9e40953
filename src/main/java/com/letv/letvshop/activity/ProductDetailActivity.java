/*
 * Shows one product's detail page, with the screen built by ProductView and the data loaded
 * through ProductModel, whose results come back through IBribery callbacks (goldData for a result,
 * shitData where an empty or failed case needs its own UI). On creation the detail is loaded, and
 * from it come the stock state, the movie name for type "14", the discount binding, the comment
 * preview and the member price, while the overview loads alongside it. ProductView reports taps
 * through the ProductViewListener methods, and each one reloads the data it needs before it
 * updates a fragment or opens another activity. The isGoPhoneAccessoriesActivity flag is set in
 * the background after the detail arrives and is read later by jumpDiscountPage.
 */
package com.letv.letvshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.letv.letvshop.model.DiscountModel;
import com.letv.letvshop.model.product_model.ProductModel;

import com.letv.letvshop.listener.ProductViewListener;
import com.letv.letvshop.modelImpl.IBribery;

import com.letv.letvshop.R;
import com.letv.letvshop.UIlayout.ProductView;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.bean.response.CommentBean;
import com.letv.letvshop.bean.response.CommentCountBean;
import com.letv.letvshop.bean.response.ProductDetail;
import com.letv.letvshop.bean.response.ProductOverView;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.Discountlist;
import com.letv.letvshop.entity.MemberPriceInfo;
import com.letv.letvshop.widgets.PromptManager;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

public class ProductDetailActivity extends BaseActivity implements ProductViewListener {

	/**
	 * Only PHONE is compared in this class, against ProductDetail.type in jumpDiscountPage.
	 */
	public static final int TV = 1;
	public static final int BOX = 2;
	public static final int PARTS = 3;
	public static final int PHONE = 5;

	ProductModel productModel;
	ProductView productView;
	
	/**
	 * Starts false and keeps that value until the discount request in
	 * handleIsGoPhoneAccessoriesActivity answers with status 200.
	 */
	boolean isGoPhoneAccessoriesActivity;//根据此标识判断跳转至详情界面还是加入购物车
	
	String shareTitle = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The model comes from the launch bundle on a fresh start and from the saved state after
		// recreation, so both paths share the setup below.
		if (savedInstanceState == null) {
			productModel = new ProductModel(getBundle());
		} else {
			productModel = new ProductModel(savedInstanceState);
		}
		// productView is used right after this call, so it must already exist by then; setLayout
		// is where it is created.
		super.onCreate(savedInstanceState);
		productView.setTitleAndInitShare(titleUtil);// 初始化分享窗口
		productView.setFragmentManager(getSupportFragmentManager());
		productModel.attach(this);
		productModel.loadDetail(new IBribery() {
			@Override
			public void goldData(Object tag) {
				ProductDetail detail = (ProductDetail) tag;
				// Type "14" also loads the movie name, and it only checks stock when self pickup
				// is not supported (isSupportPickUpSelf == 0). All other types always check stock.
				if ("14".equals(detail.TYPE)) {
					productModel.loadMovieName(1, new IBribery() {
						@Override
						public void goldData(Object tag) {
							productView.setMovieName((String) tag);
						}
					});
					if (detail.isSupportPickUpSelf == 0) {
						productModel.loadStock(new IBribery() {
							@Override
							public void goldData(Object tag) {
								productView.setProductStatus();
							}

							@Override
							public void shitData(Object tag) {
								productView.setProductEmptyStatus((String) tag);
							}
						});
					} else {
						productView.setProductStatus();
					}
				} else {
					productModel.loadStock(new IBribery() {
						@Override
						public void goldData(Object tag) {
							productView.setProductStatus();
						}

						@Override
						public void shitData(Object tag) {
							productView.setProductEmptyStatus((String) tag);
						}
					});
				}
				
				// Starts the discount lookup that sets the flag used later by jumpDiscountPage.
				handleIsGoPhoneAccessoriesActivity(detail);
				
				productView.setProductDetail(detail);
				getProductHomeComment();
				productModel.loadMemberPrice(new IBribery() {

					@Override
					public void goldData(Object tag) {
						// The member price can arrive after onDestroy has set productView to null,
						// hence the check.
						if (productView != null) {
							productView.setmemberPrice((MemberPriceInfo) tag);
						}
					}
				});
			}
		});
		productModel.loadOverView(new IBribery() {
			@Override
			public void goldData(Object tag) {
				productView.setTitleSubTitle((ProductOverView) tag);
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) { 
		super.onSaveInstanceState(outState);
		// Stores the model's state so that onCreate can rebuild it from savedInstanceState.
		productModel.saveState(outState);
	}

	@Override
	protected void onPause() {
		productView.pauseWebView();
		super.onPause();
	}

	@Override
	protected void onResume() {
		productView.flushCartFragment();
		productView.resumeWebView();
		super.onResume();
	}

	public void refreshCarNumber() {
	}

	@Override
	public void PhoneAdaptive() {
		super.PhoneAdaptive();
		productView.PhoneAdaptive();
	}

	/**
	 * Fills the comment preview on the main page: the count title, or a no-comment state, plus the
	 * first page of bask orders, or the empty view if there are none.
	 */
	final void getProductHomeComment() {
		productModel.loadCommentCount(new IBribery() {
			@Override
			public void goldData(Object tag) {
				productView.setCommentTitle((CommentCountBean) tag);
			}

			@Override
			public void shitData(Object tag) {
				productView.setCommentNO();
			}
		});
		productModel.loadBaskOrders(new IBribery() {
			@Override
			public void goldData(Object tag) {
				productView.setCommentThree((CommentBean) tag);
			}

			@Override
			public void shitData(Object tag) {
				super.shitData(tag);
				productView.setHomeNoComment();
			}
		}, 2, 1, 1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is never passed to super. productView.onKeyBack decides which of the named
		// fragments to close, and false is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			productView.onKeyBack("PhotoFragment", "ContentFragment",
					"BackOrderFragment", "SendWayFragment", "CartFragment");
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}


	@Override
	protected void setLayout() {
		// Both arguments are this activity: one as the context and one as the ProductViewListener
		// that gets the click callbacks.
		productView = new ProductView(this, this);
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

	@Override
	public void clickContentPage() {
		productView.setMatchFragment(2);
	}

	@Override
	public void clickBaskOrderPage(int which) {// 晒单
		productView.setCurrent4BaskFragment(which);
		productView.setMatchFragment(3);
	}

	@Override
	public void clickShare(final View view) {
		// With a view, opens the share panel using the overview's share fields and shareTitle,
		// which falls back to the letv_shop string when empty. With a null view, it only refreshes
		// the title and subtitle.
		productModel.loadOverView(new IBribery() {

			@Override
			public void goldData(Object tag) {
				final ProductOverView overView = (ProductOverView) tag;
				if (view != null) {
					productModel.loadDetail(new IBribery() {
						@Override
						public void goldData(Object tag) {
							ProductDetail detail = (ProductDetail) tag;
							shareTitle = detail.PRODUCT_NAME;
						}
					});
					if (TextUtils.isEmpty(shareTitle)) {
						shareTitle = getString(R.string.letv_shop);
					}
					ModelManager.getInstance().getShareModel()
							.showShareNotRequest(ProductDetailActivity.this,overView.share_title , overView.share_pic, overView.share_url,shareTitle);

				} else {
					productView.setTitleSubTitle(overView);
				}
			}
		});
	}

	@Override
	public void clickAdd2ShopCar() {
		productModel.addToCart(new IBribery() {
			@Override
			public void goldData(Object tag) {
				
			}
		});

	}

	@Override
	public void getBaskOrderDate(final ProductView.BaskOrderListAdapter adapter,
			int refreshType, int page, int pageSize) {
		// A successful page fills the adapter and keeps its empty view hidden. A failure stops
		// load-more, marks that there is no more data and shows the empty view.
		productModel.loadBaskOrders(new IBribery() {
			@Override
			public void goldData(Object tag) {
				CommentBean bean = (CommentBean) tag;
				adapter.setBaskLists(bean.commentList);
				adapter.setStopLoadMore();
				adapter.isEnableEmptyView(false);
			}

			@Override
			public void shitData(Object tag) {
				adapter.setStopLoadMore();
				adapter.loadNoMoreData();
				adapter.isEnableEmptyView(true);
			};
		}, refreshType, page, pageSize);
	}

	@Override
	public void getContentDate(final ProductView.PContentAdapter adapter) {
		productModel.loadContent(new IBribery() {
			@Override
			public void goldData(Object tag) {
				adapter.setHtmls((String[]) tag);
			}
		});
	}

	@Override
	public void click2ShopCarPage() {// 到购物车结算页面
		// Closes this page first, then opens ShopMainActivity on page 3 with the slide-right
		// animation.
		onlyFinish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		Bundle bundle = new Bundle();
		bundle.putInt("page", 3);
		intoActivity(ShopMainActivity.class, bundle, true);
	}

	@Override
	public void click2TuesdayPage() {// 到预约页面
		productModel.loadOverView(new IBribery() {
			@Override
			public void goldData(Object tag) {
				ProductOverView overView = (ProductOverView) tag;
				Bundle bundle = new Bundle();
				bundle.putString("activityId",
						String.valueOf(overView.book_btn_rushid));
				intoActivity(TuesdayspotActivity.class, bundle);
			}
		});
	}

	private void aboutNet() {// 无网络链接
		if (!isNetworkConnected()) {
			PromptManager.getInstance(this).showProgressDialog();
		}
	}

	@Override
	public void getBaskOrderCount(final ProductView.PCommentPageAdapter adapter) {
		productModel.loadCommentCount(new IBribery() {
			@Override
			public void goldData(Object tag) {
				CommentCountBean bean = (CommentCountBean) tag;
				String[] countName = { getString(R.string.whole_comment),
						getString(R.string.bask_in_a_single),
						getString(R.string.good_comment),
						getString(R.string.middle_comment),
						getString(R.string.bad_comment), };
				// Each label is a format string filled with its own count. For example, if
				// commentNum is 12, the whole_comment label is formatted with 12.
				countName[0] = String.format(countName[0], bean.commentNum);
				countName[1] = String.format(countName[1], bean.disPlayNum);
				countName[2] = String.format(countName[2], bean.goodNum);
				countName[3] = String.format(countName[3], bean.middleNum);
				countName[4] = String.format(countName[4], bean.PoorNum);
				adapter.setCommentCount(countName);
				// Tells the view to refresh the comment title once the adapter has the new labels.
				productView.setNotifyCommentTitle();
			}
		});
	}

	@Override
	public void click2PhotoPage(CommentBean.CommentInfo info) {
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("info", info.baskImgs);
		// Fragment 5 gets the comment's bask image list under the key "info".
		productView.setMatchFragment(5, bundle);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The model is released and both references are cleared so that late callbacks find null;
		// the view is destroyed before its reference is dropped.
		if (productModel != null) {
			productModel.release();
		}
		productModel = null;
		productView.destory();
		productView = null;
		System.gc();
	}

	@Override
	public void click2Phone() {
		// goldData goes to the discount/attribute routing. shitData skips it and adds the phone
		// straight to the cart.
		productModel.loadPhoneState(new IBribery() {
			@Override
			public void goldData(Object tag) {
				jumpDiscountPage();
			}

			@Override
			public void shitData(Object tag) {
				add2ShopCar4Phone();
			}
		});
	}

	final void jumpDiscountPage() {
		productModel.loadDetail(new IBribery() {
			@Override
			public void goldData(Object tag) {
				ProductDetail detail = (ProductDetail) tag;
				Bundle bundle = new Bundle();
				bundle.putSerializable("ProductDetail", detail);
				// Products whose type equals PHONE (5) open the attribute page. Any other product
				// goes to the discount page as a TVNNR presale with its pid and price when the
				// flag is set, and is added to the cart when it is not.
				if (PHONE == detail.type) {
					intoActivity(PhoneAttributActivity.class, bundle);
				} else {
					if(isGoPhoneAccessoriesActivity){
						bundle.putInt("state", DiscountActivity.TVNNR);
						bundle.putInt("stateevents", DiscountActivity.PRESALE);
						bundle.putString("pid", detail.PID);
						bundle.putString("price", detail.PRICE);
						intoActivity(DiscountActivity.class,bundle);
					}else{
						add2ShopCar4Phone();
					}
				}
			}
		});
	}
	
	/**
	 * 判断是否已经绑定过商品跳转至有关联的配件界面
	 */
	final void handleIsGoPhoneAccessoriesActivity(ProductDetail detail){
		//访问网络查看是否已经进行商品绑定
		DiscountModel discountModel = new DiscountModel(this);
		// The flag only changes on status 200. A null list sets it false. With a non-empty list
		// each entry overwrites it in turn, so the last entry's isJump() wins, and an empty list
		// leaves it as it was.
		discountModel.getDiscountJson(detail.PID, new IBribery() {
			@Override
			public void goldData(Object tag) {
				BaseList baseList = (BaseList) tag;
				int code = baseList.getMsgInfo().getStatus();
				List<Discountlist> list = (List<Discountlist>) baseList.getEntityList();
				if(code == 200){
					if(list != null){
						for(int i = 0; i < list.size(); i++){
							Discountlist discountlist = list.get(i);
							isGoPhoneAccessoriesActivity = discountlist.isJump();
						}
					}else {
						isGoPhoneAccessoriesActivity = false;
					}
				}
			}
		});
	}

	/**
	 * After a successful add it leaves this page for the cart, page 3 of ShopMainActivity.
	 */
	final void add2ShopCar4Phone() {
		productModel.addToCart(new IBribery() {
			@Override
			public void goldData(Object tag) {
				onlyFinish();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				Bundle bundle = new Bundle();
				bundle.putInt("page", 3);
				intoActivity(ShopMainActivity.class, bundle, true);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on to UMShareAPI so that it can finish the share flow started from
		// clickShare.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void clickSendWay() {
		productView.setMatchFragment(6);
	}

	@Override
	public void click2Movie() {
		productModel.loadMovieName(2, new IBribery() {
			@Override
			public void goldData(Object tag) {
				// Only opens the movie page when an id came back. An empty id does nothing.
				if (!TextUtils.isEmpty((String) tag)) {
					Bundle bundle = new Bundle();
					bundle.putString("movieId", (String) tag);
					intoActivity(MovieDetailsActivity.class, bundle);
				}
			}
		});
	}

	@Override
	public void selcetSendWay(int type, String name) {
		// Type 2 re-checks stock, so the status matches the newly chosen delivery way.
		if (2 == type) {
			productModel.loadStock(new IBribery() {
				@Override
				public void goldData(Object tag) {
					productView.setProductStatus();
				}

				@Override
				public void shitData(Object tag) {
					productView.setProductEmptyStatus((String) tag);
				}
			});
		}
		if (!TextUtils.isEmpty(name)) {
			// name is expected to hold at least four parts joined by "_". For "Store_a_b_c", the
			// label becomes "Store" and updateSendWay gets the type plus "a", "b" and "c".
			String tempNames[] = name.split("_");
			name = tempNames[0];
			productModel.updateSendWay(type + "", tempNames[1], tempNames[2],
					tempNames[3]);
		}
		// Closes the delivery-way fragment the same way Back does, then shows the chosen type and
		// label.
		productView.onKeyBack("PhotoFragment", "ContentFragment",
				"BackOrderFragment", "SendWayFragment", "CartFragment");
		productView.setO2OText(type, name);
	}

}
