/*
 * Shows an invite-sharing screen: it loads invite data with an encrypted POST, then fills an ad
 * image and a list of share entries, using the first entry as the default. The user can pick
 * another entry from a wheel dialog and edit the share text, then send it to a chosen platform
 * through the share model. Three pieces of state link the parts: shareComment (filled by
 * parserJson, read by onClick and DialogCallBack), shareObj (built from the selected entry) and
 * the editable text box (read by title()). shareObj stays null until a response or a dialog pick
 * arrives, so each share button does nothing before then. In embedded mode the platform rows are
 * hidden and a single WEIXIN button is shown instead.
 */
package com.letv.letvshop.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.bean.response.InviteShareBean;
import com.letv.letvshop.command.ParserInviteShare;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.ShareEntity;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.model.home_model.WholeCallBack;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.view.slipDialog.WheelSlipDialog;
import com.letv.letvshop.view.slipDialog.onCheckListener;
import com.letv.letvshop.widgets.PromptManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请其他.
 */
public class InviteShareActivity extends BaseActivity implements View.OnClickListener {


    @EAInjectView(id = R.id.adv_imageView1)
    private ImageView adv_imageView1;// 广告图片

    @EAInjectView(id = R.id.share_Content_tv)
    private TextView share_Content_tv;// 分享内容

    @EAInjectView(id = R.id.product_rl)
    private RelativeLayout product_rl;// 产品选择


    @EAInjectView(id = R.id.sinaShare_bt)
    private ImageButton sinaShare_bt;// 新浪分享


    @EAInjectView(id = R.id.microLetterShare_bt)
    private ImageButton microLetterShare_bt;// 微信分享


    @EAInjectView(id = R.id.change_share_product_bt)
    private ImageButton change_share_product_bt;// 变换


    /**
     * Ad entries from the parsed response; parserJson replaces this list wholesale and only index
     * 0 is displayed.
     */
    private List<InviteShareBean.AdBean> adImage = new ArrayList<InviteShareBean.AdBean>();


    /**
     * Share entries from the parsed response; the wheel dialog's item order matches this list, so
     * a dialog index maps straight back into it.
     */
    private List<InviteShareBean.ShareBean> shareComment = new ArrayList<InviteShareBean.ShareBean>();
    @EAInjectView(id = R.id.checkMyPrize_bt)
    private Button checkMyPrize_bt;// 查看我的奖励

    @EAInjectView(id = R.id.checkRule_bt)
    private Button checkRule_bt;// 查看规则

    private List<InviteShareBean> inviteSharelist = new ArrayList<InviteShareBean>();

    private LetvShopAcyncHttpClient client;

    /**
     * Null until the first response or dialog pick; onClick checks it before every share call.
     */
    private ShareEntity shareObj;// 分享的实体

    /**
     * 图片加载工具
     */
    private DisplayImageOptions options;
    @EAInjectView(id = R.id.explain_ll)
    private LinearLayout explain_ll;// 说明

    @EAInjectView(id = R.id.product_content_ll)
    private LinearLayout product_content_ll;
    @EAInjectView(id = R.id.product_content_tv)
    private EditText product_content_tv;// 产品选择

    @EAInjectView(id = R.id.fridentsShare_bt)
    private ImageButton fridentsShare_bt;// 朋友圈

    @EAInjectView(id = R.id.new_sharesinaShare_tv)
    private TextView new_sharesinaShare_tv;// 新浪


    @EAInjectView(id = R.id.new_sharemicroLetterShare_tv)
    private TextView new_sharemicroLetterShare_tv;// 微信

    @EAInjectView(id = R.id.new_sharefridentsShare_tv)
    private TextView new_sharefridentsShare_tv;// 朋友圈

    @EAInjectView(id = R.id.new_sucshareto_ll)
    private LinearLayout new_sucshareto_ll;// 分享到
    @EAInjectView(id = R.id.sucsharetotext_ll)
    private LinearLayout sucsharetotext_ll;// 文字

    @EAInjectView(id = R.id.inviteshareline)
    private View inviteshareline;// 分隔线
    @EAInjectView(id = R.id.textView11)
    private TextView textView11;// 自定义文本
    @EAInjectView(id = R.id.imageView2)
    private ImageView imageView2;// 箭头指向
    
    @EAInjectView(id = R.id.inlayshare_bt)
    private Button inlayshare_bt;// 内嵌模式分享按钮
    @EAInjectView(id = R.id.invitetwo_button_ll)
    private LinearLayout invitetwo_button_ll;// 两个button

    @Override
    protected void setLayout() {
        setContentView(R.layout.inviteshare);
    }

    @Override
    protected void initView() {
        // In embedded mode the platform icons and their labels become INVISIBLE, not GONE, so they
        // still take up their layout space while inlayshare_bt appears in their place.
        if(ModelManager.getInstance().isLetvInlay()){// 内嵌模式中
            new_sucshareto_ll.setVisibility(View.INVISIBLE);
            sucsharetotext_ll.setVisibility(View.INVISIBLE);
            inlayshare_bt.setVisibility(View.VISIBLE);
        }
        titleUtil.setTitle(R.string.memberf_share);
        // Each size and margin below goes through AdaptiveEngine's 640 methods rather than fixed
        // layout values, and PhoneAdaptive runs last, after all of them.
        AdaptiveEngine.margin640(20, 20, 20, 30, product_rl);
        AdaptiveEngine.width640(600, product_rl);
        AdaptiveEngine.height640(60, product_rl);
        AdaptiveEngine.margin640(20, 0, 0, 0, share_Content_tv);
        AdaptiveEngine.textSize640(28, share_Content_tv);
        AdaptiveEngine.height640(60, explain_ll);
        AdaptiveEngine.margin640(20, 45, 20, 40, explain_ll);
        AdaptiveEngine.margin640(10, 0, 10, 0, imageView2);
        AdaptiveEngine.margin640(20, 0, 20, 0, textView11);
        AdaptiveEngine.textSize640(20, textView11);
        AdaptiveEngine.margin640(0, 0, 20, 0, change_share_product_bt);
        AdaptiveEngine.height640(200, product_content_ll);
        AdaptiveEngine.width640(600, product_content_ll);
        AdaptiveEngine.margin640(20, 0, 0, 0, product_content_ll);
        AdaptiveEngine.padingAdaptive(20, 20, 20, 0, product_content_tv);
        AdaptiveEngine.textSize640(20, product_content_tv);
        AdaptiveEngine.margin640(80, 0, 0, 0, sinaShare_bt);
        AdaptiveEngine.margin640(60, 0, 0, 0, microLetterShare_bt);
        AdaptiveEngine.margin640(60, 0, 80, 0, fridentsShare_bt);

        AdaptiveEngine.height640(120, sinaShare_bt, microLetterShare_bt, fridentsShare_bt);
        AdaptiveEngine.width640(120, sinaShare_bt, microLetterShare_bt, fridentsShare_bt);
        AdaptiveEngine.margin640(80, 0, 0, 0, new_sharesinaShare_tv);
        AdaptiveEngine.margin640(60, 0, 0, 0, new_sharemicroLetterShare_tv);
        AdaptiveEngine.margin640(60, 0, 80, 0, new_sharefridentsShare_tv);

        AdaptiveEngine.textSize640(24, new_sharesinaShare_tv, new_sharemicroLetterShare_tv, new_sharefridentsShare_tv);

        AdaptiveEngine.height640(85, invitetwo_button_ll);
        AdaptiveEngine.margin640(0, 60, 0, 0, invitetwo_button_ll);
        AdaptiveEngine.height640(80, checkMyPrize_bt, checkRule_bt, inlayshare_bt);
        AdaptiveEngine.width640(290, checkMyPrize_bt, checkRule_bt, inlayshare_bt);
        AdaptiveEngine.margin640(20, 20, 20, 20, checkMyPrize_bt);
        AdaptiveEngine.margin640(20, 20, 20, 20, checkRule_bt);
        super.PhoneAdaptive();

    }

    @Override
    protected void initData() {
        // options must be built first, because the placeholder display on the next lines and the
        // later ad display both pass it.
        LoaderBitmap();
        String urlbase = "https://mhome-go.zalvozo.com/api/my/getInviteInfo.json";
        // 设置图像
        ImageLoader.getInstance().displayImage(Uri.parse("res://" + getPackageName() + "/" + R.drawable.bk_defaut).toString(), adv_imageView1, options, new WholeCallBack());
        // The numeric and boolean constructor arguments are passed through as is; requests use the
        // user cookie from CookieUtil.
        client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        // The request body carries the ad position key so the response includes the ad list for
        // this screen.
        client.getEncryBodyMap().put("advPosition", "invite_head_ad");
        // Only success is handled; on failure the screen keeps the placeholder image and the
        // fields stay empty, so shareObj stays null and the share buttons do nothing.
        client.postMethod(urlbase, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                parserJson(content);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Registers the parse command by its simple class name, then runs it on the decrypted body; it
     * has to be decrypted first because the raw content is what the encrypted client returned.
     */
    protected void parserJson(String content) {
        getEAApplication().registerCommand(ParserInviteShare.class.getSimpleName(), ParserInviteShare.class);
        final EARequest request = new EARequest();
        request.setData(client.getDecrypt(content));
        AppApplication.getInstance().doCommand(ParserInviteShare.class.getSimpleName(), request, new EAIResponseListener() {

            @Override
            public void onSuccess(EAResponse response) {
                BaseList beanlist = (BaseList) response.getData();
                // Any status other than 200 only shows the server message as a toast and leaves
                // the existing lists and shareObj as they were.
                if (beanlist.getMsgInfo().getStatus() != 200) {
                    CommonUtil.showToast(InviteShareActivity.this, beanlist.getMsgInfo().getMessage());
                } else {
                    PromptManager.getInstance(InviteShareActivity.this).closeProgressDialog();
                    inviteSharelist = (List<InviteShareBean>) beanlist.getEntityList();
                    // Only the first bean is used, so the entity list must have at least one
                    // element here.
                    InviteShareBean info = inviteSharelist.get(0);
                    if (info != null) {
                        adImage = info.getAdlist();
                        shareComment = info.getSharelist();
                        // Loads only the first ad's image, after Maths.MatchImgUrl turns its
                        // ad_code into a URL.
                        if (adImage.size() > 0) {
                            String imageurl = Maths.MatchImgUrl(adImage.get(0).ad_code);
                            ImageLoader.getInstance().displayImage(imageurl, adv_imageView1, options, new WholeCallBack());
                        }
                        // The first share entry becomes the default selection, with the same steps
                        // DialogCallBack.userCheck takes for a picked entry.
                        if (shareComment.size() > 0) {
                            InviteShareBean.ShareBean shareBean = shareComment.get(0);
                            share_Content_tv.setText(shareBean.name);
                            shareObj = new ShareEntity();// 分享对象
                            shareObj.setSharePicUrl("ic");
                            shareObj.setShareContent(shareBean.desc);
                            // Builds the share URL by swapping the user_id token for the logged-in
                            // user's cookie ID and then removing the braces; for example a suffix
                            // ending "?u={user_id}" with ID 123 becomes "?u=123".
                            shareObj.setShareUrl(shareBean.suffix_url.replaceAll("user_id", AppApplication.user.getCOOKIE_USER_ID()).replace("{", "").replace("}", ""));
                            // Puts the entry's description in the editable box, which title()
                            // later reads as the share title.
                            product_content_tv.setText(shareObj.getShareContent());
                        }
                    }
                }
            }

            // The command's start, progress, finish and failure callbacks are left empty, so a
            // parse failure shows nothing to the user.
            @Override
            public void onStart() {

            }

            @Override
            public void onRuning(EAResponse response) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(EAResponse response) {

            }
        }, false, false);
    }

    /**
     * Builds the shared display options: the same loading drawable for loading, empty URI and
     * failure; memory and disk caching; RGB_565 decoding, which stores each pixel in 2 bytes
     * instead of 4 for ARGB_8888; and integer-factor downsampling (IN_SAMPLE_INT) for scaling.
     */
    private void LoaderBitmap() {
        // 设置图像
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.letv_loadding) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.letv_loadding) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.letv_loadding) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .displayer(new SimpleBitmapDisplayer())
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();// 设置图片到ImageView的缩放方式
    }

    @Override
    protected void setListener() {
        // One listener, this activity, handles every click and routes it by view id in onClick.
        product_rl.setOnClickListener(this);
        change_share_product_bt.setOnClickListener(this);
        sinaShare_bt.setOnClickListener(this);
        microLetterShare_bt.setOnClickListener(this);
        fridentsShare_bt.setOnClickListener(this);
        checkMyPrize_bt.setOnClickListener(this);
        checkRule_bt.setOnClickListener(this);
        inlayshare_bt.setOnClickListener(this);
        explain_ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 产品选择按钮
            case R.id.product_rl:
            // The product row and the change button fall through to the same case, which opens the
            // picker.
            case R.id.change_share_product_bt:
                // Without loaded entries the click is ignored, so the dialog never opens with an
                // empty item array.
                if (shareComment != null && shareComment.size() > 0) {
                    // Hides the keyboard opened by the editable share text before the dialog
                    // covers the screen.
                    CommonUtil.hideKeyBoard(this, product_content_tv);
                    WheelSlipDialog inviteDialog = new WheelSlipDialog(this);
                    DialogCallBack callBack = new DialogCallBack();

                    // Copies each entry's name in list order, so index i in the dialog means
                    // shareComment.get(i) in DialogCallBack.
                    String[] items = new String[shareComment.size()];
                    for (int i = 0; i < shareComment.size(); i++) {
                        items[i] = shareComment.get(i).name;
                    }

                    inviteDialog.show(1, items, callBack);
                }
                break;
            case R.id.checkRule_bt:
            // The rule button and the explanation row share one case and open the same web page
            // through the web model.
            case R.id.explain_ll://打开说明页面
                ModelManager.getInstance().getWebKitModel().showWebPage(this, 26, "https://mhome-go.zalvozo.com/api/service/getMemberDesc.do?type=2");

                break;
            // 新浪分享
            case R.id.sinaShare_bt:
                // Each platform button checks shareObj, because it is still null until data has
                // loaded.
                if (shareObj != null)
                    ModelManager.getInstance().getShareModel().showShare(this, SHARE_MEDIA.SINA, title(), shareObj.getSharePicUrl(), shareObj.getShareUrl(), shareObj.getShareContent());
                break;
            // 微信分享
            case R.id.microLetterShare_bt:
                if (shareObj != null)
                    ModelManager.getInstance().getShareModel().showShare(this, SHARE_MEDIA.WEIXIN, title(), shareObj.getSharePicUrl(), shareObj.getShareUrl(), shareObj.getShareContent());
                break;
            // 朋友圈分享
            case R.id.fridentsShare_bt:
                if (shareObj != null)
                    ModelManager.getInstance().getShareModel().showShare(this, SHARE_MEDIA.WEIXIN_CIRCLE, title(), shareObj.getSharePicUrl(), shareObj.getShareUrl(), shareObj.getShareContent());
                break;
            // 内嵌模式下的微信分享
            case R.id.inlayshare_bt:
                // The embedded-mode button shares to WEIXIN, the same target as
                // microLetterShare_bt.
                if (shareObj != null)
                    ModelManager.getInstance().getShareModel().showShare(this, SHARE_MEDIA.WEIXIN, title(), shareObj.getSharePicUrl(), shareObj.getShareUrl(), shareObj.getShareContent());
                break;
            // 跳转到我的奖励
            case R.id.checkMyPrize_bt:
                // Opening the reward page needs no loaded data, so this case has no shareObj
                // check.
                intoActivity(MyWardActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Prefers the user's edited text when TextTools.isNotNULL accepts it, and otherwise falls back
     * to the entry's description. Since the box starts filled with that description, the two are
     * the same unless the user edits it. Callers only reach this with a non-null shareObj.
     */
    private String title() {
        String title;
        if (TextTools.isNotNULL(product_content_tv.getText().toString())) {
            title = product_content_tv.getText().toString();
        } else {
            title = shareObj.getShareContent();
        }
        return title;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to UMShareAPI so the share SDK can finish the flow it started from
        // this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives the wheel pick; index is a position in shareComment, because the dialog items were
     * built in that order, and sign is not used.
     */
    private class DialogCallBack implements onCheckListener {

        @Override
        public void userCheck(int index, int sign) {
            if (shareComment != null && shareComment.size() > 0) {
                InviteShareBean.ShareBean shareb = shareComment.get(index);
                share_Content_tv.setText(shareb.name);
                // Creates shareObj only if the initial response did not; otherwise the existing
                // object is updated in place.
                if (shareObj == null)
                    shareObj = new ShareEntity();// 分享对象
                shareObj.setSharePicUrl("ic");
                shareObj.setShareContent(shareb.desc);
                shareObj.setShareUrl(shareb.suffix_url.replaceAll("user_id", AppApplication.user.getCOOKIE_USER_ID()).replace("{", "").replace("}", ""));
                // Replaces any text the user typed with the picked entry's description, so edits
                // are lost when the selection changes.
                product_content_tv.setText(shareObj.getShareContent());
            }
        }

    }
}
