/*
 * Reads and writes sticker messages as JSON. createFromJsonObject takes the envelope fields (code,
 * message, appId, type, domainIds, masterId) and then parses a nested "data" value holding the
 * transform (scaleX, scaleY, scale, rotation) and the icon. getStickerJsonStr builds a string with
 * those same data keys, so its output matches what the parser reads from "data". The parser
 * returns null both for null input and for any required data field that is missing or malformed.
 */
package com.lecloud.interact.module.part.sticker.helper;

import org.json.JSONException;
import org.json.JSONObject;

//  贴纸消息的字段定义，提供工具类制作 json字符串

public class LeStickerMessage{

    /**
     * Set true when "code" is 0; optInt also returns 0 when "code" is absent, so a message without
     * a code counts as a success.
     */
    public boolean success;
    public String message;
    public String appId;
    public String type;
    public String domainIds;
    /**
     * Filled from the "masterId" key, not from a key named userId.
     */
    public String userId; // 用户id

    public  float scaleX;
    public  float scaleY;
    public  float rotation;//旋转

    public  float scale;// 缩放
    public  String icon;


    public static LeStickerMessage createFromJsonObject(JSONObject jsonText) {
        if(jsonText != null){
            try {
                LeStickerMessage leStickerMessage = new LeStickerMessage();

                if (jsonText.optInt("code") == 0){
                    leStickerMessage.success = true;
                }else{
                    leStickerMessage.success = false;
                }

                leStickerMessage.message = jsonText.optString("message");
                leStickerMessage.appId = jsonText.optString("appId");
                leStickerMessage.type = jsonText.optString("type");
                leStickerMessage.domainIds = jsonText.optString("domainIds");
                leStickerMessage.userId = jsonText.optString("masterId");


                // "data" is read as a string and parsed again; a missing key or field throws
                // JSONException, which ends in a null return.
                JSONObject data  = new JSONObject(jsonText.getString("data"));
                leStickerMessage.scaleX = (float) data.getDouble("scaleX");
                leStickerMessage.scaleY = (float)data.getDouble("scaleY");
                leStickerMessage.scale = (float)data.getDouble("scale");
                leStickerMessage.rotation = (float)data.getDouble("rotation");
                leStickerMessage.icon = data.getString("icon");

                return leStickerMessage;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 把贴纸的变换参数和图标制作成json字符串
     */
    public static String getStickerJsonStr(float scaleX, float scaleY, float scale, float rotation, String icon) throws JSONException {
        // Each float is stored through JSONObject's double overload, so values are widened to
        // double in the output.
        JSONObject data = new JSONObject();
        data.put("scaleX",scaleX);
        data.put("scaleY",scaleY);
        data.put("scale",scale);
        data.put("rotation",rotation);
        data.put("icon",icon);
        return data.toString();
    }

}
