/*
 * Implements the share model on top of the UMeng social SDK: some entry points open a share dialog
 * or run a share directly, and others first fetch share or coupon data from the server. Direct
 * shares go through a single cached ShareAction. Its link gets a cps_id tracking parameter, and it
 * falls back to the launcher icon when no picture is given. Each of the three server requests
 * builds a fresh client, posts an encrypted body, decrypts the reply and hands it to a registered
 * parser command; usable results go to the IBribery listener held in a field. The request and its
 * asynchronous callback share that listener and the client field, so both must be set before the
 * request runs.
 */
package com.letv.letvshop.model.share_model;

import android.app.Activity;
import android.content.Context;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.command.ParserShare;
import com.letv.letvshop.command.ParserSharea;
import com.letv.letvshop.command.Preferentiallist;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.Preferentialutl;
import com.letv.letvshop.entity.ServerShare;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.modelImpl.IBribery;
import com.letv.letvshop.modelImpl.IShareModel;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.TextTools;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;
import java.util.Map;

/**
 * Description:友盟的分享类<p>
 */
public class ShareUMeng implements IShareModel {
    /**
     * Receives parsed server results. It is set by showSharePage and showPreferential and read
     * later inside the response callbacks.
     */
    private IBribery iBribery;
    /**
     * Replaced by each server request. The parse step decrypts with whatever client this field
     * holds when the response arrives.
     */
    private LetvShopAcyncHttpClient client;
    /**
     * Created on the first callback-style share and kept, so later calls leave the existing dialog
     * untouched, including its original listener.
     */
    private ShareDialog shareDialog;
    /**
     * Created on the first showShareNotRequest call and kept; later calls find it non-null and
     * show nothing.
     */
    private ShareSlipDialog shareBoard;
    /**
     * Reused across shares. Its settings are only overwritten when the new value is non-empty, so
     * an earlier title, text or link stays in place if a later call leaves it empty.
     */
    ShareAction shareAction;

    @Override
    public void showSharePage(final Context context, boolean shar,String shareType,String id,IBribery iBribery) {
        this.iBribery=iBribery;
       // true selects the share-content endpoint, which is keyed by type only; false selects the
       // share-info endpoint, which also sends the id.
       if (shar){
           getServerShare1(context,shareType);
       }else {
           getServerShare(context,shareType,id);
       }


    }

    @Override
    public void showShareNotRequest(Activity activity, String content, String pic, String url, String Title) {
        // Only an empty string is rejected; a null content still passes this check.
        if (!"".equals(content)) {
            if (shareBoard == null) {
                shareBoard = new ShareSlipDialog(activity);
                shareBoard.showShare(Title, content, pic, url);
            }

        }

    }

    @Override
    public void showShare(Activity ac, SHARE_MEDIA target, String content, String pic_url, String url, String title) {
        if (!"".equals(content)) {

            final Share share = new Share(ac);
            // The action is built first, so the link already carries the cps_id parameter when
            // Share receives it.
            share.performShare(target, shareAction(ac, title, content, pic_url, url));
        }
    }

    @Override
    public void showPreferential(final Context context, String type, String activityId, IBribery iBribery) {
        // Stored before the request so the asynchronous parse callback can deliver the coupon
        // result to it.
        this.iBribery = iBribery;
        getPreferential(context, type, activityId);

    }

    @Override
    public void showShareSendGift(final Activity context, SHARE_MEDIA target, String Title, String content,
                                  String pic, String Url, String types,String activityId) {
        if (!"".equals(content)) {
            final Share share = new Share(context);
            share.performShareSendGift(target,types,activityId, shareAction(context, Title, content, pic, Url));
        }
    }

    /**
     * Fills the shared ShareAction from the given values, appends the cps_id channel parameter to
     * the link, chooses the picture, and returns that same instance.
     */
    private ShareAction shareAction(Activity context,
                                    String Title, String content,
                                    String pic, String Url) {
        if (shareAction == null) {
            shareAction = new ShareAction(context);
        }
        // 为分享链接追加推广渠道参数，登录时带上用户id
        if (TextTools.isNotNULL(Url)) {
            // A link that already contains cps_id is left as is, so repeated calls do not add the
            // parameter twice.
            if (!Url.contains("cps_id")) {
                if (Url.contains("?")) {
                    Url += "&cps_id=wap_u_fx"
                            + (AppApplication.user.getLoginstate() ? "_" + AppApplication.user.getCOOKIE_USER_ID() : "");
                } else {
                    Url += "?cps_id=wap_u_fx"
                            + (AppApplication.user.getLoginstate() ? "_" + AppApplication.user.getCOOKIE_USER_ID() : "");
                }
            }
        }
        if (TextTools.isNotNULL(Title)) {
            shareAction.withTitle(Title);
        }
        if (TextTools.isNotNULL(content)) {
            shareAction.withText(content);
        }
        if (TextTools.isNotNULL(Url)) {
            shareAction.withTargetUrl(Url);
        }
        // The string "ic" is treated like a missing picture and replaced by the app launcher icon.
        if (TextTools.isNotNULL(pic) && !"ic".equals(pic)) {
            shareAction.withMedia(new UMImage(context, pic));

        } else {
            shareAction.withMedia(new UMImage(context, R.drawable.ic_launcher));
        }


        return shareAction;
    }

    @Override
    public void ShowShareCallback(Activity context, int type, String Title, String content,
                                  String Url, String pic, IBribery iBribery) {
        if (!"".equals(content)) {
            // Only the first call builds and shows the dialog, with the listener passed at that
            // time.
            if (shareDialog == null) {
                shareDialog = new ShareDialog(context, iBribery);
                shareDialog.showShare(context, Title, content, pic, Url);
            }
        }


    }

    @Override
    public void ShowShareScreendirection(Activity context, int type, String Title, String content,
                                         String Url, String pic, IBribery iBribery) {
        if (!"".equals(content)) {
            // Same once-only dialog creation as in ShowShareCallback.
            if (shareDialog == null) {
                shareDialog = new ShareDialog(context, iBribery);
                shareDialog.showShare(context, Title, content, pic, Url);
            }

        }


    }

    /**
     * 请求分享内容
     */
    public void getServerShare1(final Context context, String shareType) {
        // Stored in the field before posting, because ServerShareJson1 later calls getDecrypt on
        // it.
        client = new LetvShopAcyncHttpClient(false, true, 21);
        // Parameters go into the encrypted body map rather than the URL.
        client.getEncryBodyMap().put("shareType", shareType);
        client.postMethod("https://events.store.example/api/getShareContent.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String strJson) {
                // Parsing runs before the base handler's onSuccess.
                ServerShareJson1(strJson, context);

                super.onSuccess(strJson);
            }

            @Override
            public void onFailure(Throwable error) {
                // Failures are only passed to the base handler; no toast is shown and the listener
                // is not called.
                super.onFailure(error);
            }
        });
    }


    /**
     * Registers ParserSharea under a command name and feeds it the decrypted reply. On success it
     * forwards a non-empty ServerShare list to iBribery; this endpoint signals success with status
     * 200.
     */
    private void ServerShareJson1(String strJson, final Context context) {
        ((EAApplication) context.getApplicationContext()).registerCommand("ParserSharea", ParserSharea.class);
        EARequest request = new EARequest();
        request.setData(client.getDecrypt(strJson));
        ((EAApplication) context.getApplicationContext()).doCommand("ParserSharea", request,
                new EAIResponseListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onRuning(EAResponse response) {
                    }

                    @Override
                    public void onSuccess(EAResponse response) {
                        BaseList baseList = (BaseList) response.getData();
                        // Any other status shows the server message as a toast and does not call
                        // the listener.
                        if (baseList.getMsgInfo().getStatus() != 200) {
                            CommonUtil.showToast(context, baseList.getMsgInfo().getMessage());
                        } else {
                            List<ServerShare> Servershare = (List<ServerShare>) baseList.getEntityList();
                            // A null or empty list, or a missing listener, ends silently.
                            if (Servershare != null && Servershare.size() > 0 && null != iBribery) {
                                iBribery.goldData(Servershare);
                            }
                        }
                    }

                    @Override
                    public void onFailure(EAResponse response) {
                    }

                }, false, false);
    }

    /**
     * 请求分享信息
     */
    public void getServerShare(final Context context, String shareType,String id) {
        // Stored in the field so ServerShareJson decrypts with this same client.
        client = new LetvShopAcyncHttpClient(false, true, 51);
        Map<String, String> map = client.getEncryBodyMap();
        map.put("shareType", shareType);
        map.put("id", id);
        client.postMethod("http://mobile.store.example/api.php?c=home&a=getShareInfo", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String strJson) {
                ServerShareJson(strJson, context);

                super.onSuccess(strJson);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }


    /**
     * Same flow as ServerShareJson1, but it uses the ParserShare command registered under the name
     * ParserState. This endpoint reports success as status 1 rather than 200.
     */
    private void ServerShareJson(String strJson, final Context context) {
        ((EAApplication) context.getApplicationContext()).registerCommand("ParserState", ParserShare.class);
        EARequest request = new EARequest();
        request.setData(client.getDecrypt(strJson));
        ((EAApplication) context.getApplicationContext()).doCommand("ParserState", request,
                new EAIResponseListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onRuning(EAResponse response) {
                    }

                    @Override
                    public void onSuccess(EAResponse response) {
                        BaseList baseList = (BaseList) response.getData();
                        if (baseList.getMsgInfo().getStatus() != 1) {
                            CommonUtil.showToast(context, baseList.getMsgInfo().getMessage());
                        } else {
                            List<ServerShare> Servershare = (List<ServerShare>) baseList.getEntityList();
                            if (Servershare != null && Servershare.size() > 0 && null != iBribery) {
                                iBribery.goldData(Servershare);
                            }
                        }
                    }

                    @Override
                    public void onFailure(EAResponse response) {
                    }

                }, false, false);
    }

    /**
     * 请求是否有赠送优惠券
     */
    public void getPreferential(final Context context, String type, String activityId) {
        // Stored in the field so PreferentialJson decrypts with this same client.
        client = new LetvShopAcyncHttpClient(false, true, 27);
        Map<String, String> map = client.getEncryBodyMap();
        map.put("type", type);
        map.put("activityId", activityId);
        client.postMethod("https://events.store.example/activity/isGiveCoupon.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String strJson) {
                PreferentialJson(strJson, context);
                super.onSuccess(strJson);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }


    /**
     * Parses the coupon reply with the Preferentiallist command. On status 200 it calls the
     * listener, if one is set, with either the coupon list or null.
     */
    private void PreferentialJson(String strJson, final Context context) {
        ((EAApplication) context.getApplicationContext()).registerCommand(
                "Preferentiallist", Preferentiallist.class);
        EARequest request = new EARequest();
        request.setData(client.getDecrypt(strJson));
        ((EAApplication) context.getApplicationContext()).doCommand("Preferentiallist", request,
                new EAIResponseListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onRuning(EAResponse response) {
                    }

                    @Override
                    public void onSuccess(EAResponse response) {
                        BaseList baseList = (BaseList) response.getData();
                        if (baseList.getMsgInfo().getStatus() != 200) {
                            CommonUtil.showToast(context, baseList.getMsgInfo().getMessage());
                        } else {
                            List<Preferentialutl> Preferentialutlist = (List<Preferentialutl>) baseList.getEntityList();
                            // Unlike the share parsers, a null or empty list is still reported, as
                            // null, so the listener also hears about the no-coupon case.
                            if (Preferentialutlist != null && Preferentialutlist.size() > 0) {
                                if (null != iBribery) {
                                    iBribery.goldData(Preferentialutlist);
                                }
                            } else if (null != iBribery) {
                                iBribery.goldData(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(EAResponse response) {
                    }

                }, false, false);
    }


}
