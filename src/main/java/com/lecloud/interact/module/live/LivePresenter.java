package com.lecloud.interact.module.live;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lecloud.interact.R;
import com.lecloud.interact.core.manager.AppManager;
import com.lecloud.interact.core.net.ApiHost;
import com.lecloud.interact.entity.InteractiveInfosEntity;
import com.lecloud.interact.entity.InteractiveInfosEntity.InteractiveContentEntity;
import com.lecloud.interact.entity.InteractiveInfosEntitys;
import com.lecloud.interact.entity.ProgramInfo;
import com.lecloud.interact.entity.UserInfo;
import com.lecloud.interact.external.LeApplication;
import com.lecloud.interact.external.LeInteractInterface;
import com.lecloud.interact.external.OpenApiConsumeRequest;
import com.lecloud.interact.module.base.ISidebarView;
import com.lecloud.interact.module.box.manager.InteractiveSidebarLevel;
import com.lecloud.interact.module.box.widget.VotePeriscopeLayout;
import com.lecloud.interact.module.live.video.view.HDActionLiveVideoView;
import com.lecloud.interact.module.part.Zalvozo.adapter.BaseZalvozoAdapter;
import com.lecloud.interact.module.part.Zalvozo.entity.ZalvozoItemEntity;
import com.lecloud.interact.module.part.Zalvozo.view.SidebarInteractionZalvozoView;
import com.lecloud.interact.module.part.score.adapter.BaseScoreAdapter;
import com.lecloud.interact.module.part.score.view.SidebarInteractionScoreView;
import com.lecloud.interact.module.part.sticker.adapter.BaseStickerAdapter;
import com.lecloud.interact.module.part.sticker.entity.StickerItemEntity;
import com.lecloud.interact.module.part.sticker.view.SidebarInteractionStickerView;
import com.lecloud.interact.module.part.vote.adapter.BaseVoteAdapter;
import com.lecloud.interact.module.part.vote.entity.VoteItemEntity;
import com.lecloud.interact.module.part.vote.view.SidebarInteractionVoteView;
import com.lecloud.interact.module.part.votepk.adapter.BaseVotePKAdapter;
import com.lecloud.interact.module.part.votepk.entity.PKVoteItemEntity;
import com.lecloud.interact.module.part.votepk.view.SidebarInteractionVotePKView;
import com.lecloud.interact.request.BalanceRequest;
import com.lecloud.interact.request.InteractiveInfosRequest;
import com.lecloud.interact.request.ProgramInfoRequest;
import com.lecloud.sdk.api.md.entity.action.ActionInfo;
import com.lecloud.sdk.api.md.entity.action.LiveInfo;
import com.lecloud.sdk.videoview.VideoViewListener;
import com.melrevia.common.http.listener.RequestListener;
import com.melrevia.common.socket.SocketListener;
import com.melrevia.common.socket.SocketManager;
import com.melrevia.common.socket.entity.ChatMessage;
import com.melrevia.common.socket.entity.ChatMessageByGeo;
import com.melrevia.common.socket.entity.FullUserInfo;
import com.melrevia.common.utils.AppEventManager;
import com.melrevia.common.utils.StringUtils;
import com.melrevia.common.utils.Tools;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs one live room for LeLiveActivity: the program and its player, the interaction sidebar (vote,
 * PK vote, score, sticker and mall panels, refreshed from the interaction server) and the chat over
 * the socket server.
 */
public class LivePresenter implements SocketListener, VideoViewListener {
    /** interactiveType values of the interaction server. */
    public static final String TYPE_VOTE = "vote";
    public static final String TYPE_VOTE_PK = "votePK";
    public static final String TYPE_SCORE = "score";
    public static final String TYPE_STICKER = "sticker";
    public static final String TYPE_ZALVOZO = "mall";
    /** interactiveState of a paused interaction. */
    public static final String STATE_PAUSE = "pause";

    private static final long REFRESH_INTERVAL = 5000L;

    private final Activity activity;
    private final String programId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HDActionLiveVideoView videoView;
    private final FrameLayout roomLayout;
    private final VotePeriscopeLayout periscopeLayout;
    private final LinearLayout sidebarLayout;
    private final TextView titleText;
    private final TextView stateText;
    private final TextView userCountText;
    private final LinearLayout chatLayout;
    private final EditText chatInput;
    private ProgramInfo programInfo;
    private String balance = "";
    private boolean destroyed = false;
    private final Map<String, ISidebarView> panels = new HashMap<String, ISidebarView>();
    private final Map<String, Object> adapters = new HashMap<String, Object>();

    private final AppEventManager.EventCallback loginCallback = new AppEventManager.EventCallback() {
        @Override
        public void callback(Object data) {
            new BalanceRequest(null);
        }
    };
    private final AppEventManager.EventCallback payCallback = new AppEventManager.EventCallback() {
        @Override
        public void callback(Object data) {
            if (Boolean.TRUE.equals(data) && programInfo != null) {
                programInfo.setAlreadyPay(true);
                play();
            }
        }
    };
    private final AppEventManager.EventCallback balanceCallback = new AppEventManager.EventCallback() {
        @Override
        public void callback(Object data) {
            balance = data == null ? "" : String.valueOf(data);
            for (Object adapter : adapters.values()) {
                ((com.lecloud.interact.module.base.adapter.BaseSidebarAdapter) adapter).setCurrentBalance(balance);
                ((com.lecloud.interact.module.base.adapter.BaseSidebarAdapter) adapter).setBalance(balance);
            }
        }
    };
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            loadInteractions();
        }
    };

    public LivePresenter(Activity activity, String programId) {
        this.activity = activity;
        this.programId = programId;
        AppManager.getInstance().init();

        roomLayout = (FrameLayout) activity.findViewById(R.id.le_live_room);
        sidebarLayout = (LinearLayout) activity.findViewById(R.id.le_live_sidebar);
        titleText = (TextView) activity.findViewById(R.id.le_live_tv_title);
        stateText = (TextView) activity.findViewById(R.id.le_live_tv_state);
        userCountText = (TextView) activity.findViewById(R.id.le_live_tv_user_count);
        chatLayout = (LinearLayout) activity.findViewById(R.id.le_live_chat_messages);
        chatInput = (EditText) activity.findViewById(R.id.le_live_et_chat);
        ((Button) activity.findViewById(R.id.le_live_btn_send)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChat();
            }
        });
        activity.findViewById(R.id.le_live_ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        activity.findViewById(R.id.le_live_ib_sidebar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSidebarOpen(!InteractiveSidebarLevel.isOpen);
            }
        });

        videoView = new HDActionLiveVideoView(activity);
        videoView.setVideoViewListener(this);
        ((FrameLayout) activity.findViewById(R.id.le_live_video)).addView(videoView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        periscopeLayout = new VotePeriscopeLayout(activity);
        roomLayout.addView(periscopeLayout,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View custom = LeApplication.getInstance().getLiveCustomView(activity);
        if (custom != null) {
            roomLayout.addView(custom);
        }

        AppEventManager.get().register(AppEventManager.LE_EVENT_LOGIN, loginCallback);
        AppEventManager.get().register(AppEventManager.LE_EVENT_PAY, payCallback);
        AppEventManager.get().register(AppEventManager.LE_EVENT_USER_BALANCE_CHANGE, balanceCallback);

        setSidebarOpen(true);
        loadProgram();
        loadInteractions();
        if (AppManager.getInstance().getUserInfo() != null) {
            new BalanceRequest(null);
        }
    }

    private void setSidebarOpen(boolean open) {
        InteractiveSidebarLevel.isOpen = open;
        sidebarLayout.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    private void loadProgram() {
        new ProgramInfoRequest(activity, programId, new RequestListener() {
            @Override
            public void successBack(Object result) {
                if (destroyed || result == null) {
                    return;
                }
                programInfo = (ProgramInfo) result;
                titleText.setText(programInfo.getProgramTitle());
                if (programInfo.isCanChat()) {
                    SocketManager.getInstance().initData(ApiHost.getChatHost(), ApiHost.getChatPort(), LivePresenter.this);
                    SocketManager.getInstance().setData(programId, StringUtils.toInt(
                            com.lecloud.interact.core.manager.AppInfoManager.getInstance().getAppId()), "");
                }
                if (programInfo.isNeedPay()) {
                    stateText.setText(R.string.le_live_need_pay);
                    Intent intent = new Intent(LeInteractInterface.ACTION_PURCHASE_PROGRAM);
                    intent.setPackage(activity.getPackageName());
                    intent.putExtra(LeInteractInterface.EXTRA_PROGRAM_ID, programId);
                    activity.sendBroadcast(intent);
                } else {
                    play();
                }
            }

            @Override
            public void failBack(Object result) {
                if (!destroyed) {
                    stateText.setText(R.string.le_live_load_failed);
                }
            }
        });
    }

    /** Shows the program state and hands the stream to the player while the show is on. */
    private void play() {
        ProgramInfo.LiveState state = programInfo.getLiveState();
        switch (state) {
            case LIVESTATE_SHOW_NOTSTART_NOADS:
                stateText.setText(R.string.le_live_not_started);
                break;
            case LIVESTATE_VIDEO_FLOW_INTERRUPTIONS:
                stateText.setText(R.string.le_live_interrupted);
                break;
            case LIVESTATE_SHOWENDED:
                stateText.setText(R.string.le_live_ended);
                break;
            default:
                stateText.setText(R.string.le_live_playing);
                List<LiveInfo> lives = new ArrayList<LiveInfo>();
                lives.add(new LiveInfo(programId, 1));
                Bundle bundle = new Bundle();
                bundle.putInt("state", 6003);
                bundle.putParcelable("data", new ActionInfo(1, lives));
                videoView.setDataSource(bundle);
                videoView.onStart();
        }
    }

    @Override
    public void onStateResult(int event, Bundle bundle) {
        if (!destroyed) {
            stateText.setText(R.string.le_live_interrupted);
        }
    }

    /** Fetches the running interactions, updates their panels and polls again. */
    private void loadInteractions() {
        handler.removeCallbacks(refreshTask);
        new InteractiveInfosRequest(programId, new RequestListener() {
            @Override
            public void successBack(Object result) {
                if (destroyed) {
                    return;
                }
                if (result != null && ((InteractiveInfosEntitys) result).getInteractiveInfos() != null) {
                    bindInteractions(((InteractiveInfosEntitys) result).getInteractiveInfos());
                }
                handler.postDelayed(refreshTask, REFRESH_INTERVAL);
            }

            @Override
            public void failBack(Object result) {
                if (!destroyed) {
                    handler.postDelayed(refreshTask, REFRESH_INTERVAL);
                }
            }
        });
    }

    private void bindInteractions(List<InteractiveInfosEntity> infos) {
        for (InteractiveInfosEntity info : infos) {
            String id = info.getInteractiveId();
            boolean paused = STATE_PAUSE.equals(info.getInteractiveState());
            String type = info.getInteractiveType();
            if (TYPE_VOTE.equals(type)) {
                LiveVoteAdapter adapter = (LiveVoteAdapter) adapters.get(id);
                boolean created = adapter == null;
                if (created) {
                    adapter = new LiveVoteAdapter(info);
                }
                adapter.update(info, paused);
                if (created) {
                    SidebarInteractionVoteView view = new SidebarInteractionVoteView(activity, periscopeLayout);
                    view.setVoteAdapter(adapter);
                    addPanel(id, adapter, view);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else if (TYPE_VOTE_PK.equals(type) && info.getInteractiveContent().size() >= 2) {
                LivePKAdapter adapter = (LivePKAdapter) adapters.get(id);
                boolean created = adapter == null;
                if (created) {
                    adapter = new LivePKAdapter(info);
                }
                adapter.update(info, paused);
                if (created) {
                    SidebarInteractionVotePKView view = new SidebarInteractionVotePKView(activity, periscopeLayout);
                    view.setVoteAdapter(adapter);
                    addPanel(id, adapter, view);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else if (TYPE_SCORE.equals(type) && !adapters.containsKey(id)) {
                LiveScoreAdapter adapter = new LiveScoreAdapter(info);
                adapter.setInteractPause(paused);
                SidebarInteractionScoreView view = new SidebarInteractionScoreView(activity);
                view.setScoreAdapter(adapter);
                addPanel(id, adapter, view);
            } else if (TYPE_STICKER.equals(type) && !adapters.containsKey(id)) {
                LiveStickerAdapter adapter = new LiveStickerAdapter(info);
                adapter.setInteractPause(paused);
                SidebarInteractionStickerView view = new SidebarInteractionStickerView(activity, roomLayout);
                view.setStickerAdapter(adapter);
                addPanel(id, adapter, view);
            } else if (TYPE_ZALVOZO.equals(type) && !adapters.containsKey(id)) {
                LiveZalvozoAdapter adapter = new LiveZalvozoAdapter(info);
                adapter.setInteractPause(paused);
                SidebarInteractionZalvozoView view = new SidebarInteractionZalvozoView(activity);
                view.setZalvozoAdapter(adapter);
                addPanel(id, adapter, view);
            } else if (adapters.get(id) != null) {
                ((com.lecloud.interact.module.base.adapter.BaseSidebarAdapter) adapters.get(id)).setInteractPause(paused);
            }
        }
    }

    private void addPanel(String id, Object adapter, ISidebarView view) {
        adapters.put(id, adapter);
        panels.put(id, view);
        sidebarLayout.addView((View) view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The sidebar panel of an interaction, or null. */
    public ISidebarView getPanel(String interactiveId) {
        return panels.get(interactiveId);
    }

    /** True while a viewer is signed in; otherwise the host is asked to sign one in. */
    private boolean requireUser() {
        if (AppManager.getInstance().getUserInfo() != null) {
            return true;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                AppManager.getInstance().showUserCenter(activity, true);
            }
        });
        return false;
    }

    /** Sends a viewer's interaction to the server on the main thread; a success refreshes the panels. */
    private void sendConsume(final String interactId, final String optionId, final String value, final String type,
                             final String renderData) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                new OpenApiConsumeRequest(activity, interactId, optionId, value, type, renderData, new RequestListener() {
                    @Override
                    public void successBack(Object result) {
                        if (!destroyed) {
                            loadInteractions();
                            new BalanceRequest(null);
                        }
                    }

                    @Override
                    public void failBack(Object result) {
                    }
                });
            }
        });
    }

    private static int toCount(String value) {
        return value == null || value.length() == 0 ? -1 : StringUtils.toInt(value);
    }

    /** Votes left in a press: the free votes, then the paid ones; -1 counters mean none given. */
    private static boolean withinVotes(int count, int freeCount, int feeCount) {
        return count <= Math.max(freeCount, 0) + Math.max(feeCount, 0);
    }

    private View.OnClickListener rechargeClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LeInteractInterface.ACTION_RECHARGE);
                intent.setPackage(activity.getPackageName());
                activity.sendBroadcast(intent);
            }
        };
    }

    class LiveVoteAdapter extends BaseVoteAdapter {
        private String type;
        private String renderData;

        LiveVoteAdapter(InteractiveInfosEntity info) {
            setInteractId(info.getInteractiveId());
            setClickBalanceClickListener(rechargeClick());
            setCurrentBalance(balance);
        }

        void update(InteractiveInfosEntity info, boolean paused) {
            type = info.getInteractiveType();
            renderData = info.getRenderData();
            setInteractPause(paused);
            setVoteTitleText(info.getInteractiveName());
            setFreeCount(toCount(info.getFreeCount()));
            setFeeCount(toCount(info.getFeeCount()));
            setFreeTotal(toCount(info.getFreeTotal()));
            setFeeTotal(toCount(info.getFeeTotal()));
            setFree(getFeeTotal() <= 0);
            List<VoteItemEntity> items = new ArrayList<VoteItemEntity>();
            for (InteractiveContentEntity content : info.getInteractiveContent()) {
                VoteItemEntity item = new VoteItemEntity();
                item.setOptionsId(content.getOptionsId());
                item.setVoteTitleText(content.getOptionsName());
                item.setVoteAvatarUrl(content.getOptionsIcon());
                item.setVoteValue(StringUtils.toInt(content.getOptionsValue()));
                items.add(item);
                setVotePriceText(content.getOptionsPrice());
            }
            setVoteItemEntities(items);
        }

        @Override
        public Boolean consume(String optionsId, int count) {
            return requireUser() && withinVotes(count, getFreeCount(), getFeeCount());
        }

        @Override
        public Boolean determineConsume(String optionsId, int count) {
            sendConsume(getInteractId(), optionsId, String.valueOf(count), type, renderData);
            return true;
        }
    }

    class LivePKAdapter extends BaseVotePKAdapter {
        private String type;
        private String renderData;

        LivePKAdapter(InteractiveInfosEntity info) {
            setInteractId(info.getInteractiveId());
            setClickBalanceClickListener(rechargeClick());
            setCurrentBalance(balance);
        }

        void update(InteractiveInfosEntity info, boolean paused) {
            type = info.getInteractiveType();
            renderData = info.getRenderData();
            setInteractPause(paused);
            setVoteTitleText(info.getInteractiveName());
            setFreeCount(toCount(info.getFreeCount()));
            setFeeCount(toCount(info.getFeeCount()));
            setFreeTotal(toCount(info.getFreeTotal()));
            setFeeTotal(toCount(info.getFeeTotal()));
            setFree(getFeeTotal() <= 0);
            setVoteItemEntitieLeft(item(info.getInteractiveContent().get(0)));
            setVoteItemEntitieRight(item(info.getInteractiveContent().get(1)));
            setVotePriceText(info.getInteractiveContent().get(0).getOptionsPrice());
        }

        private PKVoteItemEntity item(InteractiveContentEntity content) {
            PKVoteItemEntity item = new PKVoteItemEntity();
            item.setOptionsId(content.getOptionsId());
            item.setVoteTitleText(content.getOptionsName());
            item.setVoteAvatarUrl(content.getOptionsIcon());
            item.setVoteValue(StringUtils.toInt(content.getOptionsValue()));
            return item;
        }

        @Override
        public Boolean consume(String optionsId, int count) {
            return requireUser() && withinVotes(count, getFreeCount(), getFeeCount());
        }

        @Override
        public Boolean determineConsume(String optionsId, int count) {
            sendConsume(getInteractId(), optionsId, String.valueOf(count), type, renderData);
            return true;
        }
    }

    class LiveScoreAdapter extends BaseScoreAdapter {
        private final InteractiveInfosEntity info;

        LiveScoreAdapter(InteractiveInfosEntity info) {
            this.info = info;
            setInteractId(info.getInteractiveId());
            setScoreTitleText(info.getInteractiveName());
            setMarkAverageScore(info.getMarkAverageScore());
            setMarkTotalScore(info.getMarkTotalScore());
            setMarkTotalUser(info.getMarkTotalUser());
            setMarkMyScore("-1");
        }

        @Override
        public boolean score(int score) {
            if (!requireUser()) {
                return false;
            }
            String optionId = info.getInteractiveContent().isEmpty() ? "" : info.getInteractiveContent().get(0).getOptionsId();
            sendConsume(getInteractId(), optionId, String.valueOf(score), info.getInteractiveType(), info.getRenderData());
            setMarkMyScore(String.valueOf(score));
            return true;
        }
    }

    class LiveStickerAdapter extends BaseStickerAdapter {
        private final InteractiveInfosEntity info;

        LiveStickerAdapter(InteractiveInfosEntity info) {
            this.info = info;
            setInteractId(info.getInteractiveId());
            setStickerTitleText(info.getInteractiveName());
            setClickBalanceClickListener(rechargeClick());
            setCurrentBalance(balance);
            List<StickerItemEntity> items = new ArrayList<StickerItemEntity>();
            for (InteractiveContentEntity content : info.getInteractiveContent()) {
                StickerItemEntity item = new StickerItemEntity();
                item.setStickerId(content.getOptionsId());
                item.setStickerIconUrl(content.getOptionsIcon());
                item.setOptionsPrice(content.getOptionsPrice());
                items.add(item);
                setStickerPriceText(content.getOptionsPrice());
            }
            setStickerItemEntityList(items);
        }

        /** The sticker's place goes to the server as renderData {x, y, rotation, scale}. */
        @Override
        public boolean consume(StickerItemEntity entity, float x, float y, float rotation, float scaleX) {
            if (!requireUser()) {
                return false;
            }
            try {
                JSONObject render = new JSONObject();
                render.put("x", x);
                render.put("y", y);
                render.put("rotation", rotation);
                render.put("scale", scaleX);
                sendConsume(getInteractId(), entity.getStickerId(), "1", info.getInteractiveType(), render.toString());
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    class LiveZalvozoAdapter extends BaseZalvozoAdapter {

        LiveZalvozoAdapter(InteractiveInfosEntity info) {
            setInteractId(info.getInteractiveId());
            List<ZalvozoItemEntity> items = new ArrayList<ZalvozoItemEntity>();
            for (final InteractiveContentEntity content : info.getInteractiveContent()) {
                ZalvozoItemEntity item = new ZalvozoItemEntity();
                item.setZalvozoItemID(content.getOptionsId());
                item.setZalvozoCarText(content.getOptionsName());
                item.setZalvozoItemImageUrl(content.getOptionsIcon());
                item.setZalvozoItemPriceText(content.getOptionsPrice());
                item.setZalvozoCarOriginalPriceText("");
                item.setClick(false);
                item.setItemTag(content);
                final InteractiveContentEntity.ProductVoEntity product = content.getProductVo();
                if (product != null) {
                    item.setZalvozoCarOriginalPriceText(product.getPrice() == null ? "" : product.getPrice());
                    item.setItemClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = mallIntent(LeInteractInterface.ACTION_ZALVOZO_OPEN_DETAILS);
                            intent.putExtra(LeInteractInterface.EXTRA_ZALVOZO_OPEN_DETAILS_spuNo, product.getSpuNo());
                            intent.putExtra(LeInteractInterface.EXTRA_ZALVOZO_OPEN_DETAILS_skuNo, product.getSkuNo());
                            intent.putExtra(LeInteractInterface.EXTRA_ZALVOZO_OPEN_DETAILS_suiteNo, product.getSuiteNo());
                            intent.putExtra(LeInteractInterface.EXTRA_ZALVOZO_OPEN_DETAILS_pids, product.getPids());
                            activity.sendBroadcast(intent);
                        }
                    });
                    item.setCarClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = mallIntent(LeInteractInterface.ACTION_ZALVOZO_ADD_SHOPPING_CART);
                            intent.putExtra(LeInteractInterface.EXTRA_ZALVOZO_ADD_SHOPPING_CART_programId, programId);
                            intent.putExtra(LeInteractInterface.EXTRA_ZALVOZO_ADD_SHOPPING_CART_skuNo, product.getSkuNo());
                            intent.putExtra(LeInteractInterface.EXTRA_ZALVOZO_ADD_SHOPPING_CART_pids, product.getPids());
                            intent.putExtra(LeInteractInterface.EXTRA_ZALVOZO_ADD_SHOPPING_CART_pid, product.getPid());
                            activity.sendBroadcast(intent);
                        }
                    });
                }
                items.add(item);
            }
            setItemEntities(items);
            AppEventManager.get().register(AppEventManager.LE_EVENT_ZALVOZO_SHOPPING_CART_NUMBER,
                    new AppEventManager.EventCallback() {
                        @Override
                        public void callback(Object data) {
                            setMallNum(data == null ? "0" : String.valueOf(data));
                        }
                    });
        }

        private Intent mallIntent(String action) {
            Intent intent = new Intent(action);
            intent.setPackage(activity.getPackageName());
            intent.putExtra(LeInteractInterface.EXTRA_ZALVOZO_OPEN_DETAILS_programId, programId);
            return intent;
        }

        @Override
        public void clickMallCar() {
            activity.sendBroadcast(mallIntent(LeInteractInterface.ACTION_ZALVOZO_OPEN_SHOPPING_CART));
        }

        @Override
        public void openDisplay() {
        }

        @Override
        public void openOperation() {
            activity.sendBroadcast(mallIntent(LeInteractInterface.ACTION_ZALVOZO_SHOPPING_CART_NUMBER));
        }
    }

    private void sendChat() {
        String text = chatInput.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        SocketManager.getInstance().sendTextMsg(text);
        addChatLine(nameOf(getUserInfo()), text);
        chatInput.setText("");
    }

    private void addChatLine(String name, String text) {
        TextView line = new TextView(activity);
        line.setText(name + "：" + text);
        chatLayout.addView(line);
    }

    private static String nameOf(FullUserInfo user) {
        if (user == null) {
            return "";
        }
        return user.getNickname() != null && user.getNickname().length() > 0 ? user.getNickname() : user.getUserId();
    }

    // SocketListener: the chat server's events, delivered on the main thread.

    @Override
    public FullUserInfo getUserInfo() {
        FullUserInfo info = new FullUserInfo();
        UserInfo user = AppManager.getInstance().getUserInfo();
        info.setUserId(getUserId());
        info.setNickname(user == null ? getUserId() : user.getNickname());
        info.setFaceLink(user == null ? "" : user.getIconUrl());
        return info;
    }

    @Override
    public Location getLocation() {
        return null;
    }

    /** The viewer's id, or a guest id made from the device id. */
    @Override
    public String getUserId() {
        String uid = AppManager.getInstance().getCurrentId();
        return uid != null ? uid : "guest_" + Tools.getClientId();
    }

    @Override
    public void onNoticeMessage(String message) {
        addChatLine(activity.getString(R.string.le_live_notice), message);
    }

    @Override
    public void onUserCount(double userCount) {
        userCountText.setText(activity.getString(R.string.le_live_user_count, (long) userCount));
    }

    @Override
    public void onChatMessage(ChatMessage message) {
        addChatLine(nameOf(message.getUserInfo()), message.getCt());
    }

    @Override
    public void onChatMessageByGeo(ChatMessageByGeo message) {
        addChatLine(nameOf(message.getUserInfo()), message.getCt());
    }

    @Override
    public void onConnectFailed(String message) {
        Tools.showToast(message, false);
    }

    @Override
    public void onToLogout() {
        Tools.showToast(activity.getString(R.string.le_live_logout), false);
        activity.finish();
    }

    @Override
    public void onToBeKicked() {
        Tools.showToast(activity.getString(R.string.le_live_kicked), false);
        activity.finish();
    }

    // LeLiveActivity's lifecycle.

    /** Closes an open panel first, then the sidebar, then the room. */
    public void onBackPressed() {
        for (ISidebarView panel : panels.values()) {
            if (panel.restoreView()) {
                return;
            }
        }
        activity.finish();
    }

    public void pause() {
        videoView.onPause();
    }

    public void resume() {
        videoView.onResume();
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        AppEventManager.get().unregister(AppEventManager.LE_EVENT_LOGIN, loginCallback);
        AppEventManager.get().unregister(AppEventManager.LE_EVENT_PAY, payCallback);
        AppEventManager.get().unregister(AppEventManager.LE_EVENT_USER_BALANCE_CHANGE, balanceCallback);
        AppEventManager.get().unregister(AppEventManager.LE_EVENT_ZALVOZO_SHOPPING_CART_NUMBER);
        for (ISidebarView panel : panels.values()) {
            panel.release();
        }
        SocketManager.getInstance().closeConnect();
        videoView.onDestroy();
    }
}
