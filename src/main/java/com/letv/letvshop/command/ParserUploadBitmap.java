/*
 * Parses an image-upload reply into an UploadBitmap and sends it from the finally block. When
 * status is 200, every string in the result array is joined with commas into images and stored on
 * the bean. Otherwise only status and message are set.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.UploadBitmap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserUploadBitmap extends EACommand {
	private UploadBitmap bitmapBean;
	private String images;

	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		EALogger.i("http", "上传图片接口返回信息===>："+strJson);
		try {
			// The bean is created before the JSON is parsed, so a malformed reply still sends a
			// non-null bean with default fields.
			bitmapBean = new UploadBitmap();
			JSONObject jo = new JSONObject(strJson);
			int status = jo.optInt("status");
			bitmapBean.setStatus(status);
			bitmapBean.setMessage(jo.optString("message"));
			if (200 == status) {
				JSONArray result = jo.optJSONArray("result");
				// The joined string is built step by step. For ["a.jpg", "b.jpg"], i = 0 sets
				// "a.jpg" and i = 1 gives "a.jpg,b.jpg". An empty array leaves images as it was.
				for (int i = 0; i < result.length(); i++){
					if (i == 0) {
						images = result.getString(i);
					}else if(i > 0) {
						images = images + "," + result.getString(i);
						
					}
				}
				bitmapBean.setImages(images);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			sendSuccessMessage(bitmapBean);
		}
	}
}
