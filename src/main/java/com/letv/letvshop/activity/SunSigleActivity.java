/*
 * Lets the user write a text review with photos for one ordered product and publish it. Photos
 * come from the camera or from an album picker, and both end up in the shared static list
 * Bimp.selectBitmap, which the grid adapter reads directly. Publishing checks the text and needs
 * more than one photo. It then uploads the photos on a worker thread and parses the upload reply
 * through a registered command. Next it posts the returned image string with the text to the
 * comment service. That reply is parsed the same way to close the screen, ask for phone binding,
 * or show an error.
 */
package com.letv.letvshop.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.bean.PhotoInfo;
import com.letv.letvshop.command.ParserComment;
import com.letv.letvshop.command.ParserUploadBitmap;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.UploadBitmap;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.net.NetUtil;
import com.letv.letvshop.upgrade_push.Bimp;
import com.letv.letvshop.util.CommonToast;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.PermissionHelperUtil;
import com.letv.letvshop.view.CustomAlertDialog;
import com.letv.letvshop.view.slipDialog.FlauntSlipDialog;
import com.letv.letvshop.widgets.PromptManager;
import com.letv.letvshop.model.TitleBarModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public class SunSigleActivity extends BaseActivity {
	@EAInjectView(id = R.id.sunsigle_img)
	private ImageView sunSigleIm;
	@EAInjectView(id = R.id.sunsigle_sunLy)
	private LinearLayout sunSigleLy;
	@EAInjectView(id = R.id.submmit_singtBtn)
	private Button submmit_singtBtn;
	@EAInjectView(id = R.id.sunsigle_proname)
	private TextView sunSingleName;
	// 时间
	@EAInjectView(id = R.id.product_time_tv)
	private TextView product_time_tv;
	@EAInjectView(id = R.id.sunsig_rl)
	private RelativeLayout sunsig_rl;
	// 内容输入
	@EAInjectView(id = R.id.sunsig_content_et)
	private EditText sunsig_content_et;

	private ImageView[] frameIm = new ImageView[5];
	// 存入订单编号，获取数据判断哪个订单
	private String productID, orderID, productName, productTime, promtion,
			imageSrc, commentCon;

	// 分享类型
	private String EVATYPE = "2";

	private String picPath = null;
	// 显示图片用。
	private DisplayImageOptions options;

	// 相机返回码用。
	private static final int TAKE_PICTURE = 1;

	/**
	 * Created on the first tap of the add tile and reused after that; its two listeners are
	 * itemsOnClick for the camera and itemsOnClick2 for the album.
	 */
	private FlauntSlipDialog flauntDialog;

	private ProgressDialog progressDialog;
	Uri photoUri;
	/**
	 * File the camera app writes into. It is created before the camera starts, and its path is
	 * also kept in mPhotoPath for onActivityResult.
	 */
	File mPhotoFile;

	// 手机自适应的方法
	@Override
	public void PhoneAdaptive() {
		// Each call passes a reference size (1080, or 640 for the margin calls) followed by design
		// values given against that reference, so the views keep their proportions across screen
		// sizes.
		super.PhoneAdaptive();
		AdaptiveEngine.heightAdaptive(1080, 228.0, sunSigleIm);
		AdaptiveEngine.widthAdaptive(1080, 228.0, sunSigleIm);
		AdaptiveEngine.margin640(30, 40, 20, 40, sunSigleIm);
		AdaptiveEngine.margin640(0, 0, 30, 0, title_time_rl);
		AdaptiveEngine.textSizeAdaptive(1080, 46, sunSingleName);
		AdaptiveEngine.textSizeAdaptive(1080, 32, product_time_tv);
		AdaptiveEngine.margin640(30, 0, 30, 0, sun_sigle_line_view);
		AdaptiveEngine.margin640(30, 40, 30, 0, sunsig_content_et);
		AdaptiveEngine.margin640(30, 40, 30, 150, noScrollgridview);
		AdaptiveEngine.heightAdaptive(1080, 526.0, sunsig_content_et);
		AdaptiveEngine.widthAdaptive(1080, 968.0, sunsig_content_et);
		AdaptiveEngine.textSizeAdaptive(1080, 40, sunsig_content_et);
	}

	@EAInjectView(id = R.id.title_time_rl)
	private RelativeLayout title_time_rl;
	@EAInjectView(id = R.id.sun_sigle_line_view)
	private View sun_sigle_line_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The selection list and counter are static and outlive this screen, so they are reset
		// here; otherwise photos picked on an earlier visit would reappear in the grid.
		Bimp.selectBitmap.clear();
		Bimp.max = 0;
		LoaderBitmap();
		// paintImage finds the grid with findViewById, so the content view must already be set
		// when it runs.
		paintImage();
		sunsig_content_et.addTextChangedListener(new TextWatcher() {
			private String temp = "";
			private int selectionStart = 0;
			private int selectionEnd = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Keeps the text as it was before the edit, so afterTextChanged can roll back a
				// rejected input.
				temp = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					selectionStart = sunsig_content_et.getSelectionStart();
					selectionEnd = sunsig_content_et.getSelectionEnd();
					String s1 = s.toString().trim();
					// If the trimmed text contains an emoji, the toast is shown and the old text
					// is restored. The cursor goes two characters back from the new selection end,
					// the width of a surrogate-pair emoji; typing one after "abc" gives an end of
					// 5 and a cursor at 3. Any exception here is swallowed.
					if (Maths.isEmoji(s1)) {
						CommonUtil.showToast(SunSigleActivity.this,
								getString(R.string.comment_input_err));
						int p = selectionEnd - 2;
						// setText triggers this watcher again, but temp holds text from before the
						// emoji, so the second pass does not enter this branch.
						sunsig_content_et.setText(temp);
						sunsig_content_et.setSelection(p);
					}
				} catch (Exception e) {
				}

			}
		});
	}

	// 九宫格的View
	private GridView noScrollgridview;
	private GridAdapter adapter;

	// 加载展示图片
	public void paintImage() {
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		// A transparent selector hides the grid's default highlight when a cell is pressed.
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(this);
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions below the photo count are photos and open PhotoActivity with the index
				// as "ID". The extra cell after them is the add tile, which opens the source
				// dialog instead.
				if (position < Bimp.selectBitmap.size()) {
					Intent intent = new Intent(SunSigleActivity.this, PhotoActivity.class);
					intent.putExtra("ID", position);
					startActivity(intent);
				} else {
					// The keyboard is hidden first so it does not cover the sliding dialog.
					View currentFocusView = getWindow().peekDecorView();
					if (null != currentFocusView) {
						InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						inputmanger.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
					}
					if (flauntDialog == null) {
						flauntDialog = new FlauntSlipDialog(SunSigleActivity.this);
					}
					flauntDialog.show(1, itemsOnClick, itemsOnClick2);
				}
			}
		});

	}

	/**
	 * Holds no list of its own; every call reads Bimp.selectBitmap, so any change to that list
	 * needs notifyDataSetChanged before the grid shows it.
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int selectedPosition = -1;
		private boolean shape;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void update() {
			loading();
		}

		/**
		 * Adds one cell for the add tile until five photos are chosen. With 3 photos the grid has
		 * 4 cells; with 5 it has 5 and the add tile is gone.
		 */
		public int getCount() {
			if (Bimp.selectBitmap.size() == 5) {
				return Bimp.selectBitmap.size();
			}
			return (Bimp.selectBitmap.size() + 1);
		}

		public Object getItem(int position) {

			// Item and id are both the position itself; callers use the position to index
			// Bimp.selectBitmap.
			return position;
		}

		public long getItemId(int position) {

			return position;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {

				// Inflating with the parent and false applies the grid's layout params without
				// attaching the view, which the adapter must not do.
				convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Sizing runs on every bind, so recycled views get it too.
			AdaptiveEngine.heightAdaptive(1080, 166.0, holder.image);
			AdaptiveEngine.widthAdaptive(1080, 166.0, holder.image);
			// A position at or past the photo count is the add tile, which gets the placeholder
			// image and background.
			if ((position + 1) > Bimp.selectBitmap.size()) {
				holder.image.setImageResource(R.drawable.evc_bg);
				holder.image.setBackgroundResource(R.drawable.user_bigbg);
				if (position == 5) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setImageBitmap(Bimp.selectBitmap.get(position).getBitmap());
			}

			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}

		/**
		 * The Handler is built while the adapter is constructed in paintImage on the UI thread, so
		 * handleMessage runs there and may refresh the grid through the activity's adapter field.
		 */
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					adapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};

		/**
		 * A worker thread raises Bimp.max one step at a time toward the selection size. It posts a
		 * refresh message for each step and one more once they match. With max 0 and 3 photos,
		 * that is three increments and four messages.
		 */
		public void loading() {
			new Thread(new Runnable() {
				public void run() {
					while (true) {
						if (Bimp.max == Bimp.selectBitmap.size()) {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							break;
						} else {
							Bimp.max += 1;
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						}
					}
				}
			}).start();
		}
	}

	protected void setLayout() {
		setContentView(R.layout.sunsigle);
	}

	protected void initView() {
		progressDialog = new ProgressDialog(this);
	}

	protected void initData() {
		// 标题栏
		titleUtil.setTitle(getString(R.string.sunsigle_title));
		// Every product detail comes from the launching extras; with no bundle the fields stay
		// null.
		Bundle bundle = getBundle();
		if (bundle != null) {
			orderID = bundle.getString("orderId");
			productID = bundle.getString("productId");
			productName = bundle.getString("productName");
			imageSrc = bundle.getString("imageSrc");
			productTime = bundle.getString("productTime");
			promtion = bundle.getString("promtion");
		}
		sunSingleName.setText(productName);
		product_time_tv.setText(getString(R.string.time_orders) + productTime);
		// The image address passes through Maths.MatchImgUrl first and is shown with the options
		// built in LoaderBitmap.
		ImageLoader.getInstance().displayImage(Maths.MatchImgUrl(imageSrc),
				sunSigleIm, options);
		// 提交按钮显示
		titleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT,
				getString(R.string.publish));
		// The title-bar publish button and the bottom button use the same rule: more than one
		// photo is required. With one photo, only the toast asking for two to five images appears.
		titleUtil.setRightBtnListener(true, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (Bimp.selectBitmap.size() > 1) {
					Submit();
				} else {
					CommonUtil
							.showToast(
									SunSigleActivity.this,
									SunSigleActivity.this
											.getString(R.string.please_upload_between_two_and_five_images));
				}
			}
		});
	}

	protected void setListener() {
		submmit_singtBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Bimp.selectBitmap.size() > 1) {
					Submit();
				} else {
					CommonUtil
							.showToast(
									SunSigleActivity.this,
									SunSigleActivity.this
											.getString(R.string.please_upload_between_two_and_five_images));
				}
			}
		});

	}

	public static final int MEDIA_TYPE_IMAGE = 1;

	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted IMG is a literal prefix followed by the date and time to the second, plus
		// ".jpg". Two shots in the same second get the same name, and then createNewFile leaves
		// the existing file in place.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	private String mPhotoPath;
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			if (flauntDialog != null) {
				flauntDialog.dismiss();
			}
			try {
				Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
				// Photos go in the public DCIM/Camera directory under external storage, which is
				// created if it is missing.
				String photoDir = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
				File f = new File(photoDir);
				if (!f.exists()) {
					f.mkdirs();
				}
				mPhotoPath = photoDir + getPhotoFileName();
				mPhotoFile = new File(mPhotoPath);
				if (!mPhotoFile.exists()) {
					mPhotoFile.createNewFile();
				}
				// With EXTRA_OUTPUT the camera writes the full image into this file instead of
				// returning it in the result Intent. That is why onActivityResult ignores data and
				// uses mPhotoPath.
				getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
				startActivityForResult(getImageByCamera, TAKE_PICTURE);
			} catch (Exception e) {
				e.printStackTrace();
				PermissionHelperUtil.getInstance().showLeUIPermissionDialog(SunSigleActivity.this);
			}
		}
	};

	private void LoaderBitmap() {
		// Loading, empty and failed states all show the same placeholder. Images are cached in
		// memory and on disk. RGB_565 uses two bytes per pixel instead of four, and IN_SAMPLE_INT
		// downsamples by a whole-number factor while decoding.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.letv_loadding)
				.showImageForEmptyUri(R.drawable.letv_loadding)
				.showImageOnFail(R.drawable.letv_loadding).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer())
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}

	private View.OnClickListener itemsOnClick2 = new View.OnClickListener() {
		public void onClick(View v) {
			if (flauntDialog != null) {
				flauntDialog.dismiss();
			}
			getImageFromAlbum();
		}
	};

	protected void getImageFromAlbum() {
		// The picker reads its limits from these static fields, so they must be set before it
		// starts. The picked photos come back through Bimp.selectBitmap, not as a result.
		AppApplication.maxNumber = 6;
		AppApplication.minNumber = 2;
		startActivity(new Intent(this, ChooseAlumActivity.class));
	}

	@Override
	protected void onRestart() {
		// Coming back from the picker or PhotoActivity can change the selection, so the grid is
		// refreshed through the counting thread.
		adapter.update();
		super.onRestart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than a cancel counts; the request code selects the handling.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case TAKE_PICTURE:
				try {
					PhotoInfo takePhoto = new PhotoInfo();
					// Only the file path is stored, as a PhotoInfo appended to the shared
					// selection.
					takePhoto.setPath_absolute(mPhotoPath);
					Bimp.selectBitmap.add(takePhoto);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			default:
				break;
			}
		}
	}

	/**
	 * A reply with status "1" passes the raw comma-separated imgs string from result to
	 * submitComment. Any other status, or a parse error, shows the upload failure toast.
	 */
	public void submits(String src) {
		try {
			JSONObject jObj = new JSONObject(src);
			if (jObj.optString("status").equals("1")) {
				JSONObject result = jObj.optJSONObject("result");
				result.optJSONArray("imgsinfo");
				String imgs = result.optString("imgs");
				String[] imgArray = imgs.split(",");
				String img = "";
				for (int i = 0; i < imgArray.length; i++) {
					img += Maths.MatchImgUrl(imgArray[i]) + ",";
				}
				submitComment(imgs);
			} else {
				CommonUtil.showToast(SunSigleActivity.this, getString(R.string.upload_failure));
			}
		} catch (Exception e) {
			CommonUtil.showToast(SunSigleActivity.this, getString(R.string.upload_failure));
		}
	}

	/**
	 * Reads the text again, then fills the client's encrypted body map: sku and order from the
	 * bundle, type "2", empty score fields, and the uploaded image string. A success goes to
	 * parserJson; a network failure closes the progress dialog opened in Submit.
	 */
	public void submitComment(String img) {
		commentCon = sunsig_content_et.getText().toString().trim();
		LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(
				CookieUtil.getuCookie(), true, 27);
		Map<String, String> params = client.getEncryBodyMap();
		params.put("skuNo", productID);
		params.put("orderId", orderID);
		params.put("content", commentCon);
		params.put("type", EVATYPE);
		params.put("distributionScore", "");
		params.put("productScore", "");
		params.put("serviceScore", "");
		params.put("userImg", img);
		client.postMethod("https://mproduct.shop.example/api/insert/addComment.json",
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						parserJson(content);
						super.onSuccess(content);
					}

					@Override
					public void onFailure(Throwable error) {
						PromptManager.getInstance(SunSigleActivity.this)
								.closeProgressDialog();
						CommonUtil.showToast(SunSigleActivity.this,
								getString(R.string.upload_failure));
						super.onFailure(error);
					}
				});
	}

	protected void parserJson(String content) {
		// The command is registered under this name before each doCommand, so the name resolves
		// when the request is dispatched.
		getEAApplication().registerCommand(
				"ParserComment",
				ParserComment.class);
		EARequest request = new EARequest();
		request.setData(content);
		doCommand("ParserComment", request,
				new EAIResponseListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(EAResponse response) {
						BaseList baseList = (BaseList) response
								.getData();

						if (baseList != null) {
							// 200 means the review was saved: result COMMENTSUCCESS is returned to the caller
							// and the screen closes. 800 means the account must bind a phone
							// first. Any other status shows the server message.
							int status = baseList.getMsgInfo().getStatus();
							PromptManager.getInstance(SunSigleActivity.this)
									.closeProgressDialog();
							if (status != 200) {
								if ((800 == status)) {
									bindPhoneFirst();
								} else {
									CommonUtil
											.showToast(SunSigleActivity.this,
													baseList.getMsgInfo()
															.getMessage());
								}
							} else {
								// The result code is set before finish so the calling screen
								// receives it.
								setResult(CommentActivity.COMMENTSUCCESS);
								CommonToast.makeText(
										SunSigleActivity.this,
										getString(R.string.sunsigle_succeed),
										Toast.LENGTH_SHORT).show();
								finish();
							}
						}
					}

					@Override
					public void onRuning(EAResponse eaResponse) {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(EAResponse eaResponse) {
						PromptManager.getInstance(SunSigleActivity.this)
								.closeProgressDialog();
						CommonUtil.showToast(SunSigleActivity.this,
								getString(R.string.upload_failure));
					}
				}, false);
	}

	/**
	 * Checks run in order: empty trimmed text, then more than 200 characters counting surrounding
	 * spaces, then the upload. With 205 characters the toast shows the limit message followed by
	 * 205.
	 */
	private void Submit() {
		if (sunsig_content_et.getText().toString().trim() == null
				|| sunsig_content_et.getText().toString().trim().equals("")) {
			CommonUtil.showToast(SunSigleActivity.this,
					getString(R.string.no_fill_sunsigle_content));
		}else if(sunsig_content_et.getText().length()>200){
			CommonUtil.showToast(SunSigleActivity.this, getString(R.string.evaluation_content_can_not_be_more_than_200_words)+sunsig_content_et.getText().length());
		} else {
			PromptManager.getInstance(SunSigleActivity.this)
					.showProgressDialog();
			// The upload runs off the UI thread. Its reply is handed back with runOnUiThread,
			// because parserPushImage shows toasts and starts more requests.
			new Thread(new Runnable() {
				public void run() {
					try {
						final String result = NetUtil.pushBitMap(
								"https://mrefund.shop.example/api/service/upload.do",
								Bimp.selectBitmap);
						SunSigleActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								parserPushImage(result);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
						// An exception closes the progress dialog without a message.
						SunSigleActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								PromptManager.getInstance(
										SunSigleActivity.this)
										.closeProgressDialog();
							}
						});
					}
				}
			}).start();
		}
	}

	/**
	 * Parses the upload reply with the ParserUploadBitmap command. On status 200 the returned
	 * image string is kept in imageUrls and passed to submitComment. Any other status shows the
	 * failure toast and closes the progress dialog.
	 */
	private void parserPushImage(String strJson) {
		getEAApplication().registerCommand("ParserUploadBitmap",ParserUploadBitmap.class);
		EARequest request = new EARequest();
		request.setData(strJson);
		doCommand("ParserUploadBitmap", request,
				new EAIResponseListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(EAResponse response) {
						UploadBitmap bitmapBean = (UploadBitmap) response
								.getData();
						int status = bitmapBean.getStatus();
						if (200 != status) {
							CommonUtil.showToast(SunSigleActivity.this,
									getString(R.string.upload_failure));
							PromptManager.getInstance(SunSigleActivity.this)
									.closeProgressDialog();
						} else {
							imageUrls = bitmapBean.getImages();
							submitComment(imageUrls);
						}
					}

					@Override
					public void onRuning(EAResponse response) {
					}

					@Override
					public void onFailure(EAResponse response) {
						PromptManager.getInstance(SunSigleActivity.this)
								.closeProgressDialog();
					}

					@Override
					public void onFinish() {
					}
				}, false, false);
	}

	/**
	 * Image string from the last successful upload, as sent in the comment's userImg field.
	 */
	private String imageUrls = "";
	/**
	 * 提示绑定手机
	 */
	private void bindPhoneFirst() {
		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
		// The negative slot holds the bind-phone action, which opens the binding page in the
		// in-app web view. The positive slot is labeled cancel and only dismisses.
		builder.setMessage(getString(R.string.protect_safe_please_complete_to_phones)).setNegativeButton(
				getString(R.string.binding_mobile_phone), new DialogInterface
						.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						ModelManager.getInstance().getWebKitModel()
								.showWebPage(
										SunSigleActivity.this,
										27,
										"https://sso.shop.example/user/setUserStatus?from=mobile_shop&next_action=http://sso.shop.example/user/mChangeBindMobile?next_action=http://closewebview.com");
					}
				}).setPositiveButton(getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		CustomAlertDialog dialog = builder.create();
		dialog.show();
	}
}
