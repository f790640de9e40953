/*
 * Runs the category-browsing screen: a left list of top-level categories, a right list of the
 * selected category's entries with an optional banner header, and a search bar. onActivityCreated
 * wires the views with an empty left adapter and may start the first load through
 * refreshShopclassif. getClassifyHome posts a category id; parserJson decrypts the reply and runs
 * the ParserClassify command; initTwoAdapter then picks the checked category, caches its data in
 * classHome and rebuilds both adapters. Both adapters receive this fragment as IFClassify, which
 * exposes getItemHome, the banner add/remove methods and classJump. The hidden flag and the
 * entityLists field decide when a fetch is repeated.
 */
package com.letv.letvshop.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.ClassifyResultActivity;
import com.letv.letvshop.activity.ClassifyThirdActivity;
import com.letv.letvshop.activity.MovieListTabActivity;
import com.letv.letvshop.activity.SearchActivity;
import com.letv.letvshop.adapter.ClassifyLeftAdapter;
import com.letv.letvshop.adapter.ClassifyRightAdapter;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.command.ParserClassify;
import com.letv.letvshop.engine.UMStatisticsEngine;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.ClassifyArray;
import com.letv.letvshop.fragment.base.BaseFragment;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.model.home_model.MallJump;
import com.letv.letvshop.modelImpl.IFClassify;
import com.letv.letvshop.reactnative.productinfo.ReactJSProductInfoActivity;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.widgets.PromptManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.webtrekk.android.tracking.Webtrekk;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassifyFragment extends BaseFragment implements IFClassify {
    /**
     * Set to this in onActivityCreated; initTwoAdapter makes its banner calls through this
     * reference rather than calling the methods directly.
     */
    private IFClassify iFClassify;
    private View searchPanel;
    private TextView searchText;
    /**
     * Stays null until getSearchDefault succeeds; both search click handlers pass it to
     * SearchActivity under "searchDefault".
     */
    private String SearchDefaultStr;//搜索框默认推荐热词

    /**
     * Created lazily by getClient and reused for every category request; parserJson also uses it
     * to decrypt the response body.
     */
    private LetvShopAcyncHttpClient client;
    private ClassifyLeftAdapter leftAdapter;
    private ListView leftlistView;
    private View classifyPanel;
    private ListView rightlistView;
    private ClassifyRightAdapter rightAdapter;
    /**
     * Keyed by top-level category id; each stored value is stamped with a time ten minutes ahead
     * of when it was stored, and the map is handed to the left adapter.
     */
    private Map<String, ClassifyArray> classHome = new HashMap<String, ClassifyArray>();//缓存界面二级数据
    /**
     * Null until the first successful load reaches initTwoAdapter; the same-named local list in
     * onActivityCreated does not assign it, so onHiddenChanged treats null as nothing loaded yet.
     */
    private List<ClassifyArray> entityLists;//界面一级对象
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private ImageView advertisementimage;
    /**
     * Inflated once and reused, so it is added to and removed from the right list rather than
     * recreated per category.
     */
    private View advertisementHeader;
    private View headView;
    /**
     * Starts true so the first refreshShopclassif call fetches; refreshShopclassif clears it, and
     * only onHiddenChanged(true) sets it back.
     */
    private boolean hidden = true;

    @Override
    public void onResume() {
        super.onResume();
        // Reporting runs only while the foot bar's current state is 2; the timestamp stored here
        // becomes the session suffix that onPause and onHiddenChanged report again when the page
        // ends.
        if (ModelManager.getInstance().getFootBar().getCurrentFootState() == 2) {
            currenttime = "" + new Date().getTime();
            EALogger.i("onPause", "onResume==class-----true-----" + currenttime);
            AgnesUtil.getInstance(context).reportacEvent(true, "classify", "classify-" + currenttime);
            MobclickAgent.onPageStart("and.category");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        iFClassify = this;
        // The loading drawable covers the loading, empty-URI and failure cases; RGB_565 uses two
        // bytes per pixel instead of four for ARGB_8888, and images are cached in memory and on
        // disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.letv_loadding).showImageForEmptyUri(R.drawable.letv_loadding).showImageOnFail(R.drawable.letv_loadding)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer())
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        imageLoader = ImageLoader.getInstance();

        searchPanel = f(R.id.search_title_panel);
        searchText = (TextView) f(R.id.search_frame_text);

        // Inflated with no parent so it can later be attached as a header of the right list.
        advertisementHeader = LayoutInflater.from(getActivity())
                .inflate(R.layout.item_class_advertisement, null);//listview 广告位头布局

        advertisementimage = (ImageView) advertisementHeader.findViewById(R.id.advertisement);
        classifyPanel = f(R.id.classify_panel);
        headView = f(R.id.classify_home_headd);
        leftlistView = (ListView) f(R.id.classify_left);
        rightlistView = (ListView) f(R.id.classify_right);
        // Kept invisible until a response with status 200 is parsed.
        classifyPanel.setVisibility(View.INVISIBLE);
        // These locals give the left list an empty start with position 0 selected; the fields of
        // the same names are left untouched.
        List<ClassifyArray> entityLists = new ArrayList<ClassifyArray>();

        Map<String, ClassifyArray> classHomes = new HashMap<String, ClassifyArray>();
        leftAdapter = new ClassifyLeftAdapter(getActivity(), rightlistView, iFClassify);
        leftAdapter.setList(entityLists, classHomes, 0);
        leftlistView.setAdapter(leftAdapter);

        // Fetches only on a fresh creation while the foot bar is in state 2; otherwise the first
        // fetch happens when the fragment is shown and onHiddenChanged calls refreshShopclassif.
        if (ModelManager.getInstance().getFootBar().getCurrentFootState() == 2 && savedInstanceState == null) {
            refreshShopclassif();
        }
        getSearchDefault();
        // The panel and the text inside it open SearchActivity with the same bundle, so a tap on
        // either behaves the same.
        searchPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgnesUtil.getInstance(context).getClicktop("A1-1");
                Bundle bundle = new Bundle();
                bundle.putString("moduleName", "A5-7");
                bundle.putString("searchDefault", SearchDefaultStr);
                intoActivity(SearchActivity.class, bundle);
                getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

            }
        });
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgnesUtil.getInstance(context).getClicktop("A1-1");
                Bundle bundle = new Bundle();
                bundle.putString("moduleName", "A5-7");
                bundle.putString("searchDefault", SearchDefaultStr);
                intoActivity(SearchActivity.class, bundle);
                getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

            }
        });

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On hide the current session timestamp is reported as ended; on show a new timestamp is
        // taken and a start event is reported.
        if (hidden) {
            EALogger.i("onPause", "onHiddenChanged==class-----false-----" + currenttime);
            AgnesUtil.getInstance(context).reportacEvent(false, "classify", "classify-" + currenttime);
        } else {
            // refreshShopclassif reads the hidden field, which still holds its previous value here
            // because the assignment at the end of this method runs afterwards.
            if (entityLists == null) {
                refreshShopclassif();
            }
            currenttime = "" + new Date().getTime();
            EALogger.i("onPause", "onHiddenChanged==class-----true-----" + currenttime);
            AgnesUtil.getInstance(context).reportacEvent(true, "homepage-a", "homepage-a-" + currenttime);
        }

        this.hidden = hidden;
    }

    public void refreshShopclassif() {
        // Example: the first call with hidden true fetches with an empty category id and sets
        // hidden to false, so a second call does nothing until the fragment is hidden again.
        if (hidden) {
            getClassifyHome("");
        }
        hidden = false;
    }

    private void getClient() {
        if (client == null) {
            // Built once with the user cookie current at that moment; later calls reuse this
            // instance.
            client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true,
                    27);
        }
    }

    private void getClassifyHome(String categoryId) {
        // The dialog is closed by the failure handler below or by the parse command's success and
        // failure callbacks.
        PromptManager.getInstance(getActivity()).showProgressDialog();
        getClient();
        // The body map belongs to the shared client, so each call overwrites the previous
        // categoryId; an empty id is what the first load and refreshShopclassif send.
        client.getEncryBodyMap().put("categoryId", categoryId);
        client.postMethod("https://mclassification-go.mall.example/api/query/v3/getItemHome.json",
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        parserJson(content);
                        super.onSuccess(content);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        PromptManager.getInstance(getActivity()).closeProgressDialog();
                        super.onFailure(error);
                    }
                });
    }

    /**
     * json转实体类
     *
     * @param strJson
     */
    private void parserJson(String strJson) {
        // The fragment may be detached by the time the response arrives; without an activity there
        // is nothing to update.
        if (getActivity() == null) {
            return;
        }
        ((EAApplication) getActivity().getApplication())
                .registerCommand("ParserClassify",
                        ParserClassify.class);
        EARequest request = new EARequest();
        // getClient has always run before this point, so the response is decrypted before the
        // command parses it.
        if (client != null) {
            request.setData(client.getDecrypt(strJson));
        }
        AppApplication.getInstance().doCommand("ParserClassify", request,
                new EAIResponseListener() {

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
                    public void onSuccess(EAResponse response) {
                        // The status comes from the parsed message info; on any value other than
                        // 200 the server message is shown as a toast when present, and the lists
                        // are left as they were.
                        BaseList baseList = (BaseList) response.getData();
                        int status = baseList.getMsgInfo().getStatus();
                        String message = baseList.getMsgInfo().getMessage();
                        if (status != 200) {
                            if (TextTools.isNotNULL(message)) {
                                CommonUtil.showToast(getActivity(), message);
                            }
                            PromptManager.getInstance(getActivity()).closeProgressDialog();
                        } else {
                            classifyPanel.setVisibility(View.VISIBLE);
                            List<ClassifyArray> entityList = (List<ClassifyArray>) baseList
                                    .getEntityList();
                            // An empty list leaves the adapters unchanged, but the panel has
                            // already been made visible.
                            if (entityList.size() > 0) {
                                initTwoAdapter(entityList);//初始化右边数据
                            }
                            PromptManager.getInstance(getActivity()).closeProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(EAResponse response) {
                        PromptManager.getInstance(getActivity()).closeProgressDialog();
                    }
                }, false, false);

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (ModelManager.getInstance().getFootBar().getCurrentFootState() == 2) {
            EALogger.i("onPause", "onPause==class-----false-----" + currenttime);
            AgnesUtil.getInstance(context).reportacEvent(false, "classify", "classify-" + currenttime);
            MobclickAgent.onPageEnd("and.category");
        }
    }

    /**
     * Set whenever the page starts being reported and reused as the suffix for the matching end
     * event.
     */
    private String currenttime = "";


    /**
     * Used to start track of webtrekk
     */
    @Override
    public void onStart() {
        // Paired with activityStop in onStop so page tracking covers only the time the fragment is
        // started.
        super.onStart();
        Webtrekk.activityStart(getActivity());
        Webtrekk.trackPage("and.category");
    }

    /**
     * Used to stop track of webtrekk
     */
    @Override
    public void onStop() {
        super.onStop();
        Webtrekk.activityStop(getActivity());
    }


    @Override
    protected View setLayout(LayoutInflater inflater) {
        // mRootView is kept by the base class, which uses it for the view lookups done through
        // f().
        mRootView = inflater.inflate(R.layout.classify_home, null);

        return mRootView;
    }

    /**
     * 获取搜索框的默认推荐热词
     */
    private void getSearchDefault() {
        // A separate one-off client is built per call, so this request does not touch the shared
        // client's body map.
        LetvShopAcyncHttpClient clienth = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true,
                27);
        clienth.getEncryBodyMap().put("", "");
        clienth.postMethod("https://msearch-go.mall.example/api/query/getDefaultWord.json",
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        EALogger.i("DefaultSearch", content);
                        try {
                            JSONObject jsonAll = new JSONObject(content);
                            jsonAll.optString("message");
                            String status = jsonAll.optString("status");
                            // The status is compared as the string "200"; any other value leaves
                            // the hint unchanged.
                            if ("200".equals(status)) {
                                JSONObject result = jsonAll.optJSONObject("result");
                                // A missing result object makes this line throw; the catch below
                                // prints the error and the hint is left unchanged.
                                JSONArray jsonArray = result.optJSONArray("defaultWord");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    // Only the first default word is used, and it becomes both the
                                    // visible hint and the value passed on to search.
                                    String s = jsonArray.optString(0);
                                    if (TextTools.isNotNULL(s)) {
                                        searchText.setHint(s);
                                        SearchDefaultStr = s;
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }
                });
    }

    /**
     * 处理分类数据
     *
     * @param entityList
     */
    private void initTwoAdapter(List<ClassifyArray> entityList) {
        // Defaults apply when no entry is checked: position 0, id "0", empty name and an empty
        // right list.
        List<Advertise> childrentwo = new ArrayList<Advertise>();
        boolean isadv = false;
        int checkedposition = 0;
        String classid = "0";
        String classname = "";
        // Only the first entry whose check flag is set is used; the loop stops there.
        for (int i = 0; i < entityList.size(); i++) {
            ClassifyArray classifyArraylist = entityList.get(i);
            if (classifyArraylist.isCheck()) {
                checkedposition = i;
                classid = classifyArraylist.getId();
                classname = classifyArraylist.getName();
                // Reads the first second-level group of the checked category, so that group list
                // is expected to hold at least one element.
                ClassifyArray classifyArray = classifyArraylist
                        .getClassifyArrayTow().get(0);
                // Without third-level items the loop ends here; the right list becomes empty,
                // nothing is cached, and the banner header is left as it was.
                if (classifyArray.getThreeClasslist() == null
                        || classifyArray.getThreeClasslist().size() <= 0) {
                    break;
                }
                childrentwo = classifyArray.getThreeClasslist();
                // The stamp is now plus 600000 ms; for example, a store at 1,000,000 ms records
                // 1,600,000.
                classifyArray.setDate(new Date().getTime() + 10 * 60 * 1000);
                classHome.put(classid, classifyArray);
                // Removing the header first keeps the right list from showing a banner twice when
                // categories are reloaded.
                iFClassify.getremoveadvertisement();
                if (classifyArray.getAdvertisementList() != null
                        && classifyArray.getAdvertisementList().size() > 0) {
                    isadv = true;
                    List<Advertise> advertisement = classifyArray.getAdvertisementList();
                    iFClassify.getaddadvertisement(advertisement);
                }
                break;
            }
        }
        // The right adapter is rebuilt on every successful load, with the banner flag telling it
        // whether a header sits above the rows.
        if (childrentwo != null) {
            rightAdapter = new ClassifyRightAdapter(context,
                    iFClassify);
            rightAdapter.setList(childrentwo, classid, classname, isadv);
            rightlistView.setAdapter(rightAdapter);
        }
        // Storing the list here stops onHiddenChanged from triggering another full reload.
        entityLists = entityList;
        leftAdapter.setList(entityList, classHome, checkedposition);

    }

    @Override
    public void getItemHome(String categoryId) {
        getClassifyHome(categoryId);
    }

    @Override
    public void getaddadvertisement(List<Advertise> Advertisement) {
        // Only the first advertisement of the list is shown, and its click goes through MallJump
        // with the same Advertise object.
        rightlistView.addHeaderView(advertisementHeader);
        final Advertise advertise = Advertisement.get(0);
        imageLoader.displayImage(Maths.MatchImgUrl(advertise.getPicUrl()), advertisementimage, options);
        advertisementimage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AgnesUtil.getInstance(context).reportClickEvent("A10-2-1");
                MallJump.getInstance(getActivity()).adverJump(advertise, getActivity());
            }

        });
    }

    @Override
    public void getremoveadvertisement() {
        // Called before every possible add in initTwoAdapter so at most one banner header is
        // attached.
        rightlistView.removeHeaderView(advertisementHeader);
    }
    /**
     * 二级列表点击相应跳转
     */
    @Override
    public void classJump(Advertise advs, String id) {
        // Every target that receives a bundle gets the tapped entry under "advs".
        Bundle bundle = new Bundle();
        String type = advs.getType();
        bundle.putSerializable("advs", advs);
        // The event id joins the category id and entry id; for example, category "12" and entry
        // "5" give "cate_12_5".
        UMStatisticsEngine.clickAgent(getActivity(), "cate_" + id + "_" + advs.getId(), "and.category");
        // Type "1" opens a web page from the link, "2" opens the movie list for the link
        // "letvmovie" and the product page otherwise, "3" opens a result list with the entry's
        // JSON and categoryIdType, "4" opens the third-level screen, and other types do nothing.
        switch (type) {
            case "1":
                ModelManager.getInstance().getWebKitModel().showWebPage(getActivity(), 18, advs.getLink());
                break;
            case "2":
                String link = advs.getLink();
                switch (link) {
                    //影院列表
                    case "letvmovie":
                        intoActivity(MovieListTabActivity.class);
                        break;
                    default:
                        AgnesUtil.getInstance(context).reportClickEvent("A6-8");
                        intoActivity(ReactJSProductInfoActivity.class, bundle);
                        break;
                }
                break;
            case "3":
                bundle.putString("moduleName", "A10-S");
                bundle.putString("json", advs.getJson());
                bundle.putInt("categoryIdType", advs.getCategoryIdType());
                intoActivity(ClassifyResultActivity.class, bundle);

                break;
            case "4":
                intoActivity(ClassifyThirdActivity.class, bundle);
                break;
            default:
                break;
        }
    }
}
