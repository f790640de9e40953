/*
 * Turns home-page JSON into ads ready for a page. parserAllMap runs the framework command
 * "ParserHomeInfo" on the activity, and on success handlerMapData splits the resulting list map
 * into ad and footer lists. From the ads it picks the startup ad by code and rewrites the other
 * ads' picture URLs through Maths.MatchImgUrl. When the screen flag from HomeInitInfoUtil is "1",
 * it also takes three background ads by code. The outcome goes to the constructor's IBribery as
 * goldData("") or shitData(""), after which callers read the public fields; clearArrays resets
 * them between loads.
 */
package com.letv.letvshop.model.reactjs_model;

import android.text.TextUtils;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.EAFragmentActivity;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.letv.letvshop.command.ParserHomeInfo;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.modelImpl.IBribery;
import com.letv.letvshop.util.HomeInitInfoUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.TextTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReactJSHomeModel implements Serializable {

    private IBribery HomeBribery;
    private final String ad_home_index_top2 = "ad_home_index_top4";
    private final String startup_android2 = "startup_android2";

    private EAFragmentActivity activity;

    /**
     * Replaced, not filled, by the key-3 list of each parse, so after a parse it is the parser's
     * own list object.
     */
    public ArrayList<Advertise> footList;

    private final String pa_screen_system = "pa_screen_system";
    private final String pa_screen_search2 = "pa_screen_search2";
    private final String pa_screen_footer_backgrou = "pa_screen_footer_backgrou";
    public Advertise startupAdv; // 开机图

    public Advertise bg_system;
    public Advertise bg_search;
    public Advertise bg_foot;
    public ArrayList<Advertise> bg_loop_new;

    public ReactJSHomeModel(EAFragmentActivity activity, IBribery ibribery) {
        this.activity = activity;
        footList = new ArrayList<Advertise>();
        HomeBribery = ibribery;
    }

    public void clearArrays() {

        startupAdv = null;
        footList.clear();

        bg_system = null;
        bg_search = null;
        bg_foot = null;
    }

    public void parserAllMap(String content) {
        if (TextTools.isNotNULL(content)) {
            EAApplication app = (EAApplication) activity.getApplication();
            // Registers the command on every call before running it; content that fails
            // TextTools.isNotNULL starts nothing, and no callback fires.
            app.registerCommand("ParserHomeInfo", ParserHomeInfo.class);
            EARequest request = new EARequest();
            request.setData(content);
            activity.doCommand("ParserHomeInfo",
                    request, new EAIResponseListener() {

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onFailure(EAResponse response) {
                            // A parse failure reaches the page as shitData with an empty string.
                            HomeBribery.shitData("");
                        }

                        @Override
                        public void onSuccess(EAResponse response) {
                            handlerMapData(response);
                        }

                        @Override
                        public void onRuning(EAResponse response) {

                        }

                        @Override
                        public void onStart() {

                        }
                    }, false);
        }

    }

    private void handlerMapData(EAResponse response) {
        BaseList baseList = (BaseList) response.getData();

        baseList.getMsgInfo();

        Map<Integer, ArrayList> listMap = (Map<Integer, ArrayList>) baseList.getListMap();

        List<Advertise> advertises = new ArrayList<Advertise>();
        if (listMap != null) {
            // 2：广告列表，3：底部列表
            for (Map.Entry<Integer, ArrayList> entry : listMap.entrySet()) {
                if (2 == entry.getKey()) {
                    advertises = entry.getValue();
                } else if (3 == entry.getKey()) {
                    footList = entry.getValue();
                }

            }

            // With no ads the screen flag is not read, so footList is kept even when the flag is
            // "0".
            if (advertises != null && advertises.size() > 0) {
                boolean isPa = false;
                String isPaScreen = HomeInitInfoUtil.getInstance()
                        .getIsPaScreen();
                // An empty or unknown flag leaves isPa false but keeps footList; only "0" clears
                // it.
                if (!TextUtils.isEmpty(isPaScreen)) {
                    if ("0".equals(isPaScreen)) {
                        isPa = false;
                        footList.clear();
                    } else if ("1".equals(isPaScreen)) {
                        isPa = true;
                    }

                }

                for (Advertise ad : advertises) {
                    // Each ad needs a non-null code, since equals and the switch are called on it;
                    // the startup ad keeps its picture URL unchanged.
                    if (ad.getCode().equals(startup_android2)) {
                        startupAdv = ad;
                    } else {
                        ad.setPicUrl(Maths.MatchImgUrl(ad.getPicUrl()));
                        if (isPa) {
                            // Codes other than these three are ignored; if a code repeats, the
                            // last ad with it wins.
                            switch (ad.getCode()) {
                                case pa_screen_system:
                                    bg_system = ad;
                                    break;
                                case pa_screen_search2:
                                    bg_search = ad;
                                    break;
                                case pa_screen_footer_backgrou:
                                    bg_foot = ad;
                                    break;
                            }
                        }
                    }

                }

            }

            // Reported whenever the map exists, even if it held no ads.
            HomeBribery.goldData("");
        } else {
            HomeBribery.shitData("");
        }
    }
}
