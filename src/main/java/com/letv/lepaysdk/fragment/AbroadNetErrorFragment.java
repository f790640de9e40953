/*
 * Shows a network-error screen inside AbroadPayActivity, with three texts and a Retry button.
 * newInstance stores the ETypeCY in the fragment arguments. onCreate reads it back along with the
 * host activity and the text array. onCreateView inflates the layout and binds texts 9 to 11.
 * Retry hands control back to the host through reloadViews.
 */
package com.letv.lepaysdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.letv.lepaysdk.ETypeCY;
import com.letv.lepaysdk.activity.AbroadPayActivity;
import com.letv.lepaysdk.utils.ResourceUtil;

public class AbroadNetErrorFragment extends Fragment {

	public static final String TAG_ETYPE = "TAG_ETYPE";
	private ETypeCY eType;
	private String[] texts;
	AbroadPayActivity activity;
	public static Fragment newInstance(ETypeCY type) {
		AbroadNetErrorFragment f = new AbroadNetErrorFragment();
		Bundle args = new Bundle();
		args.putSerializable(TAG_ETYPE, type);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host to be AbroadPayActivity. The host is kept for resource
		// lookups and for Retry.
		activity = (AbroadPayActivity) getActivity();
		eType = (ETypeCY) getArguments().getSerializable(TAG_ETYPE);

		texts = getResources().getStringArray(
				ResourceUtil.getArrayId(activity,
						"boardCashierUI_ZH"));
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(ResourceUtil.getLayoutId(
				activity,
				"lepay_abroad_network_error_fragment"), container, false);
		bindViews(v);
		return v;
	}

	private void bindViews(View v) {
		TextView text = (TextView) v.findViewById(ResourceUtil.getId(activity, "tv_text"));
		TextView tip = (TextView) v.findViewById(ResourceUtil.getId(activity, "tv_tip"));
		Button retry = (Button) v.findViewById(ResourceUtil.getId(activity, "btn_retry"));
		text.setText(getUiText(9));
		tip.setText(getUiText(10));
		retry.setText(getUiText(11));
		retry.setOnClickListener(new RetryClickListener(this));
	}

	/**
	 * There is no bounds check. The indexes 9 to 11 used here need an array of at least 12
	 * entries.
	 */
	private String getUiText(int key) {
		return texts[key];
	}

	/** Retry: the pay page is loaded again. */
	static class RetryClickListener implements View.OnClickListener {
		final AbroadNetErrorFragment fragment;

		RetryClickListener(AbroadNetErrorFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			fragment.activity.reloadViews();
		}
	}
}
