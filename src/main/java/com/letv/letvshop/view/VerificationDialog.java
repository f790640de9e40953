/*
 * Builds a modal captcha dialog. The Builder collects the title, message, button labels and
 * listeners, and create() inflates the layout, starts downloading the code image and wires the
 * buttons. The Builder keeps the image view, input field and hint view found in create(), so
 * setMessag, getMessa and rerushCode need create() to have run on the same Builder. Each refresh
 * runs a new DownImage task, which fetches the image off the main thread and sets it when done.
 */
package com.letv.letvshop.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.util.TextTools;

import java.io.InputStream;
import java.net.URL;

/**
 * 验证码
 *
 */
public class VerificationDialog extends Dialog {
	/**
	 * Both constructors only forward to Dialog; create() uses the themed one with
	 * R.style.Custom_AlertDialog.
	 */
	public VerificationDialog(Context context,int theme) {
		super(context, theme);
	}
	public VerificationDialog(Context context) {
		super(context);
	}
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String Messag;
		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		/**
		 * Assigned in create(); they are null before that.
		 */
		EditText InputEditText;
		TextView Changetxts;
		ImageView veriyzm;
		/**
		 * Built once when the Builder is constructed, from the user's cookie value at that moment.
		 * AppApplication.user must be non-null by then, and later cookie changes do not reach this
		 * Builder.
		 */
		String url = "https://verify.shop.example/validCodeImage?"+AppApplication.user.getCOOKIE_S_LINKDATA();
		public Builder(Context context) {
			this.context = context;
		}
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}
		public Builder setMessage(int message) {
			// getText returns a CharSequence, and the String cast holds only for unstyled
			// resources; a styled string would throw ClassCastException.
			this.message = (String) context.getText(message);
			return this;
		}
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}
		
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}
		/**
		 * 确定
		 */
		public Builder setPositiveButton(int positiveButtonText,final DialogInterface.OnClickListener listener) {
			this.positiveButtonText = (String) context.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}
		/**
		 * 确定
		 */
		public Builder setPositiveButton(String positiveButtonText,final DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}
        
		/**
		 * 验证码错误提示
		 */
		public void setMessag(String Messag){
			 // Loads a fresh code image and shows Messag as the hint under the input, without
			 // clearing the typed text.
			 new DownImage(veriyzm).execute(url);//验证码
			 Changetxts.setVisibility(View.VISIBLE);
			 Changetxts.setText(Messag);
		}
		public String getMessa(){
			
			// Returns the typed code, or an empty string when TextTools.isNotNULL rejects it.
			return TextTools.isNotNULL(InputEditText.getText().toString())?InputEditText.getText().toString():"";
		}
		public void rerushCode(){
			 // Reloads the image and clears the input, but leaves the hint text as it was.
			 new DownImage(veriyzm).execute(url);//验证码
			 InputEditText.setText("");
		}
		/**
		 * 取消
		 */
		public Builder setNegativeButton(int negativeButtonText,final DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}
		/**
		 * 取消
		 */
		public Builder setNegativeButton(String negativeButtonText,final DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}
		/**
		 * 创建dialog
		 */
		public VerificationDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final VerificationDialog dialog = new VerificationDialog(context, R.style.Custom_AlertDialog);
			// Touches outside the dialog do not dismiss it.
			dialog.setCanceledOnTouchOutside(false);
			View layout = inflater.inflate(R.layout.vericationdialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			//验证码 
			veriyzm = (ImageView)layout.findViewById(R.id.veriyzm); 
			TextView vericadialog_title = (TextView)layout.findViewById(R.id.vericadialog_title); 
			TextView Changetxt = (TextView)layout.findViewById(R.id.Changetxt); 
			TextView textverifi = (TextView)layout.findViewById(R.id.textverifi); 
			 Changetxts = (TextView)layout.findViewById(R.id.Changetxts); //验证码错误提示  
			LinearLayout Changelly = (LinearLayout)layout.findViewById(R.id.Changelly); 
			LinearLayout verificationlly = (LinearLayout)layout.findViewById(R.id.verificationlly);
			LinearLayout vericationbtn = (LinearLayout)layout.findViewById(R.id.vericationbtn);
			InputEditText = (EditText)layout.findViewById(R.id.InputEditText); 
			Button dialog_yes = (Button) layout.findViewById(R.id.dialog_yes);
			Button dialog_no = (Button) layout.findViewById(R.id.dialog_no);
			View view = layout.findViewById(R.id.view);
			//适配
			AdaptiveEngine.margin640(7, 0, 7, 0, view);
			AdaptiveEngine.margin640(0, 0, 30, 0, Changelly);
			AdaptiveEngine.margin640(22, 24, 22, 24, vericationbtn);
			AdaptiveEngine.margin640(20, 0, 0, 0, Changetxts);
			AdaptiveEngine.margin640(0, 24, 0, 20, vericadialog_title);
			AdaptiveEngine.textSize640(24, vericadialog_title);
			AdaptiveEngine.textSize640(22, textverifi);
			AdaptiveEngine.textSize640(22, InputEditText);
			AdaptiveEngine.textSize640(20, Changetxt);
			AdaptiveEngine.textSize640(20, Changetxts);
			
			// Lets the ImageView resize its bounds to keep the downloaded bitmap's aspect ratio.
			veriyzm.setAdjustViewBounds(true);
			// set the dialog title
			((TextView) layout.findViewById(R.id.vericadialog_title)).setText(title);
			
            // The first download starts during create(), before the dialog is shown. A new
            // DownImage is made for every load because an AsyncTask instance can execute only
            // once.
            new DownImage(veriyzm).execute(url);//验证码  
            // Tapping the change area reloads the image only; the input and hint stay as they are.
            Changelly.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 new DownImage(veriyzm).execute(url);//验证码  
				}
			});
			// set the confirm button
			if (positiveButtonText != null) {
				if (positiveButtonClickListener != null) {
					dialog_yes.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Empty input never reaches the caller's listener; the hint shows
							// R.string.enter_validation_code instead. With text present, the hint
							// is hidden and the listener gets the dialog and BUTTON_POSITIVE, and
							// closing the dialog is left to that listener.
							if(!TextUtils.isEmpty(InputEditText.getText().toString())){
								Changetxts.setVisibility(View.INVISIBLE);
								positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
							}else {
								Changetxts.setVisibility(View.VISIBLE);
								Changetxts.setText(context.getString(R.string.enter_validation_code));
							}
						}
					});
				}
			} else {
				// With no positive text the button is hidden. With text but no listener it stays
				// visible, but no click listener is attached here.
				layout.findViewById(R.id.dialog_yes).setVisibility(View.GONE);
			}
			// set the cancel button
			if (negativeButtonText != null) {
				((Button) layout.findViewById(R.id.dialog_no)).setText(negativeButtonText);
				// Negative clicks go straight to the listener with no input check.
				if (negativeButtonClickListener != null) {
					((Button) layout.findViewById(R.id.dialog_no)).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			} else {
				layout.findViewById(R.id.dialog_no).setVisibility(View.GONE);
			}
			// The message is written into the same title view, so when both are set the message
			// replaces the title.
			if (message != null) {
				((TextView) layout.findViewById(R.id.vericadialog_title)).setText(message);
			}
			dialog.setContentView(layout);
			return dialog;
		}
		
		/**
		 * Downloads the image over a URL stream on a background thread.
		 */
		class DownImage extends AsyncTask<String, Void, Bitmap>{
			private ImageView imageView;
			public DownImage(ImageView imageView){
		        this.imageView = imageView;
		    }
			@Override
			protected Bitmap doInBackground(String... params) {
				String url = params[0];
				Bitmap mBitmap = null;
				// 在后台开始下载图片
				URL fileUrl;
		        try {
		            fileUrl = new URL(url);
		            InputStream is = fileUrl.openStream();
		            // decodeStream returns null for data it cannot decode.
		            mBitmap = BitmapFactory.decodeStream(is);
		            is.close();
		        } catch (Exception e) {
		            // Any failure, including a network error, is printed and leaves mBitmap null.
		            e.printStackTrace();
		        }
				
				return mBitmap;
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				// Runs on the main thread; a null result clears the image.
				imageView.setImageBitmap(result);
			}
			
		}
	}
}
