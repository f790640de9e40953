/*
 * Shows countries or regions grouped under continent headings, fetched through GetResponseTask,
 * and returns the tapped country to the caller. lunch stores the currently chosen image URL in a
 * static field and starts the screen for a result. onCreate builds the view and then requests the
 * list. Cached or network results go to getCountryInfo, which binds CountryAreaAdapter and a click
 * handler over the same list. The adapter draws two row types from the beans, and the stored URL
 * decides which country row is highlighted.
 */
package com.letv.loginsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.loginsdk.R;
import com.letv.loginsdk.bean.CountryAreaBeanList;
import com.letv.loginsdk.bean.CountryAreaBeanList.CountryAreaBean;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.constant.LoginConstant;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.utils.ImageSDCardCacheHelper;
import com.letv.loginsdk.utils.ImageSDCardCacheHelper.ImageDownloadCallBack;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.UITools;
import com.letv.loginsdk.view.PublicLoadLayout;

import java.util.ArrayList;

/**
 * 选择国家或地区
 *
 */
public class ChooseCountryAreaActivity extends Activity {

    /**
     * Loading page wrapper: initCountryCityData puts it into its loading state, and each response
     * callback calls finish() on it.
     */
    PublicLoadLayout mRootView;
    private ListView mListView;
    private ImageView mCloseImageView;
    private CountryAreaAdapter mCountryAreaAdapter;
    /**
     * Starts empty and is replaced in getCountryInfo by the result's list. The click handler
     * indexes this field, so it must stay the same list the adapter renders.
     */
    ArrayList<CountryAreaBeanList.CountryAreaBean> totallList = new ArrayList<CountryAreaBeanList.CountryAreaBean>();
    
    /**
     * Static so the static nested adapter can read it. It holds the value last passed to lunch and
     * keeps it across later launches.
     */
    private static String mCountryImageURL;
    
    /**
     * Stores the URL that marks the current selection before launching, so the screen should be
     * opened through here. The request code is 0.
     */
    public static void lunch(Activity activity, String countryImageURL) {
    	mCountryImageURL = countryImageURL;
    	Intent intent = new Intent(activity, ChooseCountryAreaActivity.class);
    	activity.startActivityForResult(intent, 0);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRootView = PublicLoadLayout.createPage(this, R.layout.choose_country_area_activity);
        setContentView(mRootView);

        initView();
        // Runs after initView because the response callbacks set the adapter on mListView.
        initCountryCityData();
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.MessageLoginActivity_listView);
        mCloseImageView = (ImageView) findViewById(R.id.imageView_choosecountryActivity_Close);
        mCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChooseCountryAreaActivity.this.finish();
            }
        });
    }

    private void initCountryCityData(){
    	mRootView.loading(false);
    	// Both the cache and the network callback may deliver a list. Each delivery calls
    	// getCountryInfo, which builds a fresh adapter, so a later network result replaces rows
    	// already shown from cache.
    	GetResponseTask.getGetResponseTaskInstance().getCountryAreaTask(new SimpleResponse<CountryAreaBeanList>() {

			@Override
			public void onNetworkResponse(VolleyRequest<CountryAreaBeanList> request, CountryAreaBeanList result, DataHull dataHull, VolleyResponse.NetworkResponseState state) {
				mRootView.finish();
				if (state == VolleyResponse.NetworkResponseState.SUCCESS) {
					if (result != null) {
						getCountryInfo(result);
					}
				} else {
            		// Any state other than SUCCESS only shows a toast; rows already bound from
            		// cache stay visible.
            		UITools.showToast(ChooseCountryAreaActivity.this, R.string.net_no);
				}
			}

			@Override
			public void onCacheResponse(VolleyRequest<CountryAreaBeanList> request, CountryAreaBeanList result, DataHull dataHull, VolleyResponse.CacheResponseState state) {
				mRootView.finish();
				if (result != null) {
					getCountryInfo(result);
				}
			}
    	});
    }

    /**
     * Replaces the list, the adapter and the click listener together, which keeps click positions
     * aligned with the rendered rows.
     */
    final void getCountryInfo(CountryAreaBeanList result) {
        totallList = result.getCountryAreaBeanList();
        mCountryAreaAdapter = new CountryAreaAdapter(this, totallList);
        mListView.setAdapter(mCountryAreaAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	CountryAreaBean item = totallList.get(position);
            	// Rows with an empty continent are countries and end the screen. Rows carrying a
            	// continent name are headings; tapping one only disables that view and leaves the
            	// screen open.
            	if (TextUtils.isEmpty(item.getCountryBelongContinent())) {
            		view.setEnabled(true);
            		
            		LogInfo.log("YDD","国家图片链接"+item.getCountryAreaImage());
            		String dataImage = item.getCountryAreaImage();
            		String dataCode = item.getCountryAreaId();
            		// Reuses the launching intent as the result data, with the two extras added.
            		Intent intent = getIntent();  
            		Bundle bundle = new Bundle();
            		bundle.putString("IMAGEDATA", dataImage);
            		bundle.putString("COUNTRYCODE", dataCode);
            		intent.putExtras(bundle);
            		// Result code CHOOSECOUNTRYAREASUCCESS is what the caller has to check; the extras carry
            		// "IMAGEDATA" with the image URL and "COUNTRYCODE" with the raw id, still
            		// including its first two characters.
            		setResult(LoginConstant.CHOOSECOUNTRYAREASUCCESS,intent);  
            		ChooseCountryAreaActivity.this.finish();
            	} else {
            		view.setEnabled(false);
            	}
            }
        });
    }

    static class CountryAreaAdapter extends BaseAdapter {

        private Context mContext=null;
        private ArrayList<CountryAreaBean> list=null;
        private LayoutInflater inflater=null;

        public CountryAreaAdapter(Context context, ArrayList<CountryAreaBean> list) {
            mContext = context;
            this.list = list;
            this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	// Only the holder matching the row's type is assigned; the other stays null and is not
        	// used for that row.
        	ContinentViewHolder continentViewHolder = null;
        	CountryViewHolder wirelessCountryViewHolder = null;
            // The type is decided from the bean, as in getItemViewType, so the inflate branch and
            // the bind branch below agree.
            int type = getItemViewType(position);
            if (convertView == null) {
                	switch (type) {
                	case 0:
                		convertView = inflater.inflate(R.layout.choose_continent_area_item, parent, false);
                		continentViewHolder = new ContinentViewHolder();
                		continentViewHolder.mContinentText = (TextView) convertView.findViewById(R.id.continent_textView);
                		convertView.setTag(continentViewHolder);
                	break;
                	case 1:
                		convertView = inflater.inflate(R.layout.choose_country_area_item, parent, false);
                		wirelessCountryViewHolder = new CountryViewHolder();
                		wirelessCountryViewHolder.mCountryImageView = (ImageView) convertView.findViewById(R.id.country_imageView);
                		wirelessCountryViewHolder.mCountryNameText = (TextView) convertView.findViewById(R.id.country_name_textView);
                		wirelessCountryViewHolder.mCountryCodeText = (TextView) convertView.findViewById(R.id.country_code_textView);
                		convertView.setTag(wirelessCountryViewHolder);
                		break;
                	default:
                		break;
                	}
            } else {
                	// These casts hold because ListView only passes back a recycled view of the
                	// same type, with two types declared by getViewTypeCount.
                	switch (type) {
                	case 0:
                		continentViewHolder = (ContinentViewHolder) convertView.getTag();
                	break;
                	case 1:
                		wirelessCountryViewHolder = (CountryViewHolder) convertView.getTag();
                		break;
                	default:
                		break;
                 	}

            }

            switch (type) {
            case 0:
            	continentViewHolder.mContinentText.setText(list.get(position).getCountryBelongContinent());
            	break;
            case 1:
            	// The row whose image URL equals the one given to lunch gets darker text and the
            	// F3F3F3 background. Both branches set all three colors, so a recycled row never
            	// keeps an earlier highlight.
            	if (TextUtils.equals(mCountryImageURL, list.get(position).getCountryAreaImage())) {
            		wirelessCountryViewHolder.mCountryNameText.setTextColor(mContext.getResources().getColor(R.color.letv_color_333333));
            		wirelessCountryViewHolder.mCountryCodeText.setTextColor(mContext.getResources().getColor(R.color.letv_color_333333));
            		convertView.setBackgroundColor(mContext.getResources().getColor(R.color.login_color_F3F3F3));
            	} else {
            		wirelessCountryViewHolder.mCountryNameText.setTextColor(mContext.getResources().getColor(R.color.letv_color_999999));
            		wirelessCountryViewHolder.mCountryCodeText.setTextColor(mContext.getResources().getColor(R.color.letv_color_999999));
            		convertView.setBackgroundColor(mContext.getResources().getColor(R.color.letv_color_fffafafa));
            	}
                // Captured as final so the asynchronous callback can reach it. A null bitmap
                // leaves whatever image the view already shows.
                final ImageView imageView = wirelessCountryViewHolder.mCountryImageView;
                ImageSDCardCacheHelper.getInstance().loadImage(list.get(position).getCountryAreaImage(), 
                		new ImageDownloadCallBack() {

					@Override
					public void onImageDownload(Bitmap result) {
						if (result != null) {
						    imageView.setImageBitmap(result);
						}
					}
                });
                wirelessCountryViewHolder.mCountryNameText.setText(list.get(position).getCountryAreaName());
                // Drops the first two characters of the id and adds a plus sign; for example, an
                // id of "0086" is shown as "+86".
                wirelessCountryViewHolder.mCountryCodeText.setText("+"+list.get(position).getCountryAreaId().substring(2));
            	break;
            default:
            	break;
            }
            return convertView;
        }
        
        @Override
		public int getItemViewType(int position) {
        	// A non-empty continent means a heading (type 0), otherwise a country row (type 1).
        	// The click handler applies the same test.
        	if (!TextUtils.isEmpty(list.get(position).getCountryBelongContinent())) {
				return 0;
			} else {
				return 1;
			}
		}
        
        @Override
		public int getViewTypeCount() {
			// ListView expects every value from getItemViewType to fall between 0 and this count
			// minus one, so it must stay 2 while the types are 0 and 1.
			int size = 2;
			return size;
		}

    }
    
    /**
     * Caches the three child views of a country row, so recycled rows skip the findViewById
     * lookups.
     */
    static class CountryViewHolder {

        private ImageView mCountryImageView;
        private TextView mCountryNameText;
        private TextView mCountryCodeText;
    }
    
    /**
     * Caches the heading text view of a continent row for reuse by recycled views.
     */
    static class ContinentViewHolder {
    	private TextView mContinentText;
    }

}
