/*
 * Keeps one TCP link to a chat-room server and drives its session from the server's replies.
 * ConnectThread makes up to three connection attempts, with no pause between them, and the outcome
 * is posted to mMessageEngineHandler. Once connected, login leads to register (or set user info),
 * then enter room, and finally a user-count request and a repeating heartbeat. Incoming frames
 * reach the handler and go to the SocketListener. Outgoing commands are serialized on a
 * single-thread executor. Call initData before setData, because setData starts connecting at once
 * and the later steps read ip, port and the listener.
 */
package com.melrevia.common.socket;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Handler;
import android.os.Message;

import com.melrevia.common.socket.entity.BaseResult;
import com.melrevia.common.socket.entity.ChatMessage;
import com.melrevia.common.socket.entity.ChatMessageByGeo;
import com.melrevia.common.socket.entity.CommandBean;
import com.melrevia.common.socket.entity.EnterRoomMessage;
import com.melrevia.common.socket.entity.FullUserInfo;
import com.melrevia.common.socket.entity.HeartbeatMessage;
import com.melrevia.common.socket.entity.LoginMessage;
import com.melrevia.common.socket.entity.NoticeMessage;
import com.melrevia.common.socket.entity.RegisterMessage;
import com.melrevia.common.socket.entity.SetUserInfoMessage;
import com.melrevia.common.socket.entity.enumerate.COMMAND_OPTIONS;
import com.melrevia.common.socket.entity.enumerate.COMMAND_TYPE;
import com.melrevia.common.socket.entity.enumerate.ERROR_CODE;
import com.melrevia.common.socket.utils.CommandUtils;
import com.melrevia.common.utils.Tools;
import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A process-wide singleton. mSocket, the streams, mConnectThread and sockerStatus are shared
 * between the connect thread, the send executor and the handler's looper thread.
 */
public class SocketManager {
    private static SocketManager instance;
    private final String tag = "SocketManager:";

    private String ip;
    private DataOutputStream mDataOutputStream;
    private Integer appId;
    private String appPassword;
    private String roomId;
    /**
     * Connect timeout in milliseconds, passed to Socket.connect, so each attempt blocks for at
     * most 5 seconds.
     */
    private final int timeout = 5 * 1000;
    private SocketListener socketListener;

    /**
     * Number of failed connect attempts after which ConnectThread gives up and reports
     * MSG_CONNECTION_FAILED.
     */
    private final int retryTimeMax = 3;
    private int retryTime = 0;
    private int port = 9000;
    private Socket mSocket = null;
    /**
     * Moves from CONNECTING (connect thread) to CONTENT (handler, before login). It moves to
     * FAILED or DISCONNECT elsewhere. sendData and the heartbeat do nothing unless it is CONTENT.
     */
    public SocketStatus sockerStatus = SocketStatus.NOSTART;
    private ReceiveMsgThread mReceiveMessageThread;
    private ConnectThread mConnectThread;
    private HashSet<String> mHeartPacks = new HashSet<>();
    private final ExecutorService mSendExecutor = Executors.newSingleThreadExecutor();

    /**
     * Synchronized lazy creation. The first call also builds mMessageEngineHandler with the no-arg
     * Handler constructor, so that first call must run on a thread with a Looper, such as the main
     * thread. All handler work then runs there.
     */
    public static synchronized SocketManager getInstance() {
        if (instance == null) {
            instance = new SocketManager();
        }
        return instance;
    }

    public void initData(String ip, int port, SocketListener socketListener) {
        this.ip = ip;
        this.port = port;
        this.socketListener = socketListener;
    }

    /**
     * Stores the room and credentials, then reconnects from scratch. This tears down any current
     * session, because startConnect calls closeConnect first.
     */
    public void setData(String roomId, Integer appId, String appPassword) {
        this.roomId = roomId;
        this.appId = appId;
        this.appPassword = appPassword;
        startConnect();
    }

    /**
     * Synchronized with closeConnect and the connect thread's checks. Replacing mConnectThread
     * marks any older connect thread as stale, so it exits at its next check.
     */
    public synchronized void startConnect() {
        closeConnect();
        mConnectThread = new ConnectThread();
        mConnectThread.start();
    }

    /**
     * Tears down in an order that keeps late events from reviving the old session. Nulling
     * mConnectThread makes a running ConnectThread stop at its next check. Removing queued
     * success/failure messages stops a stale result from setting CONTENT or reporting failure.
     */
    public synchronized void closeConnect() {
        try {
            mConnectThread = null;
            mMessageEngineHandler.removeMessages(MSG_CONNECTION_SUCCEEDED);
            mMessageEngineHandler.removeMessages(MSG_CONNECTION_FAILED);
            sockerStatus = SocketStatus.DISCONNECT;
            stopHeart();
            if (mReceiveMessageThread != null) {
                mReceiveMessageThread.stopReceiveMsg();
                mReceiveMessageThread = null;
            }

            // Closing the socket also makes a connect() still blocked on the connect thread throw,
            // which ends that attempt.
            if (mSocket != null) {
                mSocket.close();
            }
            if (mDataOutputStream != null) {
                mDataOutputStream.close();
                mDataOutputStream = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mSocket = null;
        }
    }

    /**
     * Heartbeat period in milliseconds; each heartbeat sent schedules the next one this long after
     * it.
     */
    private final int HEART_INTERVAL = 30 * 1000;

    private final int MSG_HEART_START = 1;
    private final int MSG_RECEIVE_MSG = 2;
    private final int MSG_RECEIVE_MSG_ERROR = 3;
    private final int MSG_CONNECTION_SUCCEEDED = 4;
    private final int MSG_CONNECTION_FAILED = 5;
    private final int MSG_CONNECTION_DISCONNECT = 6;

    /**
     * Runs on the handler thread and advances the handshake. A failed login leads to register. A
     * successful login sends set-user-info and then enter-room back to back. A successful register
     * goes straight to enter-room. A successful enter-room starts the user-count request and the
     * heartbeat loop. Any exception is printed and swallowed: an unknown op, bad JSON, or a
     * missing field. The frame is then ignored.
     */
    private void onReceiveData(CommandBean commandBean) {
        if (commandBean == null)
            return;
        try {
            BaseResult baseResult = null;
            switch (COMMAND_TYPE.valueOf(commandBean.getOp())) {
                case CMD_LOGIN:
                    baseResult = parseObject(commandBean.getContent(), BaseResult.class);
                    if (ERROR_CODE.isSucceeded(baseResult.getErrorCode())) {
                        sendUserInfoCommond();
                        sendEnterRoomCommond();
                    } else {
                        sendRegisterCommond();
                    }
                    break;
                case CMD_REGISTER:
                    baseResult = parseObject(commandBean.getContent(), BaseResult.class);
                    if (ERROR_CODE.isSucceeded(baseResult.getErrorCode())) {
                        sendEnterRoomCommond();
                    } else {
                        socketListener.onConnectFailed("聊天室注册失败：" + baseResult.getErrorCode());
                    }
                    break;
                case CMD_ENTER_ROOM:
                    baseResult = parseObject(commandBean.getContent(), BaseResult.class);
                    if (ERROR_CODE.isSucceeded(baseResult.getErrorCode())) {
                        sendRoomUserCountMsg();
                        sendHeartCommond();
                    } else {
                        Tools.showToast("进入房间失败：" + baseResult.getErrorCode(), false);
                    }
                    break;
                case CMD_SEND_MSG_IN_ROOM:
                    // Frames flagged IS_RESP are the server's acknowledgement of this client's own
                    // sends, so they are not passed to the listener.
                    if (!COMMAND_OPTIONS.isField(commandBean.getOptions(), COMMAND_OPTIONS.IS_RESP)) {//来自其他用户消息
                        socketListener.onChatMessage(parseObject(commandBean.getContent(), ChatMessage.class));
                    }
                    break;
                case CMD_SEND_MSG_IN_ROOM_BY_GEO:
                    if (!COMMAND_OPTIONS.isField(commandBean.getOptions(), COMMAND_OPTIONS.IS_RESP)) {//来自其他用户消息
                        socketListener.onChatMessageByGeo(parseObject(commandBean.getContent(), ChatMessageByGeo.class));
                    }
                    break;
                case CMD_NOTICE_MSG:
                    NoticeMessage notice = parseObject(commandBean.getContent(), NoticeMessage.class);
                    socketListener.onNoticeMessage(notice.getCt());
                    break;
                case CMD_GET_USER_COUNT:
                    // Gson reads JSON numbers inside an untyped map as Double, hence the casts.
                    // For example, userCount 12 and robotCount 3 report 15.0, and a missing
                    // robotCount reports 12.0. A missing userCount fails when unboxing, so no
                    // count is reported.
                    baseResult = parseObject(commandBean.getContent(), BaseResult.class);
                    double userCount = (Double) baseResult.getExtraData().get("userCount");
                    double robotCount = 0;
                    Object robotCountValue = baseResult.getExtraData().get("robotCount");
                    if (robotCountValue != null) {
                        robotCount = (Double) robotCountValue;
                    }
                    socketListener.onUserCount(userCount + robotCount);
                    break;
                case CMD_DISCONNECT:
                    baseResult = parseObject(commandBean.getContent(), BaseResult.class);
                    // Only -1002 (logout) and -1001 (kicked) reach the listener; other codes are
                    // ignored, and the socket is not closed here.
                    switch (baseResult.getErrorCode()) {
                        case -1002:
                            socketListener.onToLogout();
                            break;
                        case -1001:
                            socketListener.onToBeKicked();
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new Gson per call; a body that doesn't match T throws into the caller's catch.
     */
    private static <T> T parseObject(String json, Class<T> T) {
        return new Gson().fromJson(json, T);
    }

    private static String toJsonString(Object object) {
        return new Gson().toJson(object);
    }

    @SuppressLint("HandlerLeak")
    private Handler mMessageEngineHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HEART_START:
                    Tools.log(tag + "MSG_HEART_START");
                    sendHeartCommond();
                    break;
                case MSG_RECEIVE_MSG:
                    onReceiveData((CommandBean) msg.obj);
                    break;
                case MSG_RECEIVE_MSG_ERROR:
                    Tools.log(tag + "MSG_RECEIVE_MSG_ERROR");
                    break;
                case MSG_CONNECTION_SUCCEEDED:
                    Tools.log(tag + "MSG_CONNECTION_SUCCEEDED");
                    // Status must be CONTENT before sendLoginCommand, because sendData drops
                    // anything sent in any other state.
                    sockerStatus = SocketStatus.CONTENT;
                    sendLoginCommand();
                    break;
                case MSG_CONNECTION_FAILED:
                    Tools.log(tag + "MSG_CONNECTION_FAILED");
                    // Failure is reported only while still CONNECTING. After closeConnect the
                    // status is DISCONNECT, so a superseded attempt stays silent.
                    if (sockerStatus == SocketStatus.CONNECTING) {
                        sockerStatus = SocketStatus.FAILED;
                        socketListener.onConnectFailed("聊天室连接失败！");
                    }
                    break;
                case MSG_CONNECTION_DISCONNECT:
                    Tools.log(tag + "MSG_CONNECTION_DISCONNECT");
                    // A failed write carries the stream it used. It reconnects only if that stream
                    // is still current. Failures from streams already replaced by a newer
                    // connection are ignored, so several failing sends cause one reconnect.
                    if (msg.obj == mDataOutputStream) {
                        startConnect();
                    }
                    break;
            }
        }
    };

    /**
     * Removing the queued MSG_HEART_START ends the heartbeat loop, since each beat only
     * reschedules itself.
     */
    private void stopHeart() {
        mHeartPacks.clear();
        mMessageEngineHandler.removeMessages(MSG_HEART_START);
    }

    private void sendLoginCommand() {
        Tools.log(tag + "sendLoginCommand");
        String userId = socketListener.getUserId();
        LoginMessage commond = new LoginMessage();
        commond.setUserId(userId);
        // The login password is the user id itself, the same value sendRegisterCommond registers
        // with.
        commond.setPassword(userId);
        commond.setAppPassword(appPassword);

        CommandBean commandBean = new CommandBean();
        commandBean.setAppId(appId);
        commandBean.setOp(COMMAND_TYPE.CMD_LOGIN.getValue());
        commandBean.setContent(toJsonString(commond));
        sendData(commandBean);
    }

    private void sendRegisterCommond() {
        Tools.log(tag + "sendRegisterCommond");
        // getUserInfo must not return null here, or getUserId throws and onReceiveData's catch
        // drops the step.
        FullUserInfo userInfo = socketListener.getUserInfo();
        RegisterMessage commond = new RegisterMessage();
        commond.setPassword(userInfo.getUserId());
        commond.setUserInfo(userInfo);

        CommandBean commandBean = new CommandBean();
        commandBean.setAppId(appId);
        commandBean.setOp(COMMAND_TYPE.CMD_REGISTER.getValue());
        commandBean.setContent(toJsonString(commond));
        sendData(commandBean);
    }

    private void sendUserInfoCommond() {
        Tools.log(tag + "sendUserInfoCommond");
        SetUserInfoMessage commond = new SetUserInfoMessage();
        commond.setUserInfo(socketListener.getUserInfo());

        CommandBean commandBean = new CommandBean();
        commandBean.setAppId(appId);
        commandBean.setOp(COMMAND_TYPE.CMD_SET_USER_INFO.getValue());
        commandBean.setContent(toJsonString(commond));
        sendData(commandBean);
    }

    private void sendEnterRoomCommond() {
        Tools.log(tag + "sendEnterRoomCommond");
        EnterRoomMessage commond = new EnterRoomMessage();
        // Latitude and longitude are left unset when the listener has no location.
        Location location = socketListener.getLocation();
        if (location != null) {
            commond.setLatitude(location.getLatitude());
            commond.setLongitude(location.getLongitude());
        }
        commond.setRid(roomId);

        CommandBean commandBean = new CommandBean();
        commandBean.setAppId(appId);
        commandBean.setOp(COMMAND_TYPE.CMD_ENTER_ROOM.getValue());
        commandBean.setContent(toJsonString(commond));
        sendData(commandBean);
    }

    private void sendLeaveRoomCommond() {
        Tools.log(tag + "sendLeaveRoomCommond");
        CommandBean commandBean = new CommandBean();
        commandBean.setAppId(appId);
        commandBean.setOp(COMMAND_TYPE.CMD_LEAVE_ROOM.getValue());
        sendData(commandBean);
    }

    /**
     * Sends one beat and schedules the next. If the status has left CONTENT, the chain stops and
     * nothing further is queued.
     */
    private void sendHeartCommond() {
        if (sockerStatus == SocketStatus.CONTENT) {
            HeartbeatMessage hm = new HeartbeatMessage();
            hm.setTimestamp(System.currentTimeMillis());

            CommandBean commandBean = new CommandBean();
            commandBean.setAppId(appId);
            commandBean.setOp(COMMAND_TYPE.CMD_HEARTBEAT.getValue());
            commandBean.setContent(toJsonString(hm));
            sendData(commandBean);

            mMessageEngineHandler.sendEmptyMessageDelayed(MSG_HEART_START, HEART_INTERVAL);
        }
    }

    /**
     * Text messages are only sent once connected; otherwise the user is shown a toast and the
     * content is discarded.
     */
    public void sendTextMsg(String content) {
        Tools.log(tag + "sendTextMsg");
        if (sockerStatus == SocketStatus.CONTENT) {
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setCt(content);

            CommandBean commandBean = new CommandBean();
            commandBean.setAppId(appId);
            commandBean.setOp(COMMAND_TYPE.CMD_SEND_MSG_IN_ROOM.getValue());
            commandBean.setContent(toJsonString(chatMessage));
            sendData(commandBean);
        } else {
            Tools.showToast("聊天室还没连接上", false);
        }
    }

    /**
     * Same gating as sendTextMsg, but the message carries the given coordinates.
     */
    public void sendVoiceMsg(String content, Double lon, Double lat) {
        Tools.log(tag + "sendVoiceMsg");
        if (sockerStatus == SocketStatus.CONTENT) {
            ChatMessageByGeo chatMessage = new ChatMessageByGeo();
            chatMessage.setCt(content);
            chatMessage.setLongitude(lon);
            chatMessage.setLatitude(lat);

            CommandBean commandBean = new CommandBean();
            commandBean.setAppId(appId);
            commandBean.setOp(COMMAND_TYPE.CMD_SEND_MSG_IN_ROOM_BY_GEO.getValue());
            commandBean.setContent(toJsonString(chatMessage));
            sendData(commandBean);
        } else {
            Tools.showToast("聊天室还没连接上", false);
        }
    }

    private void sendRoomUserCountMsg() {
        Tools.log(tag + "sendRoomUserCountMsg");
        CommandBean commandBean = new CommandBean();
        commandBean.setAppId(appId);
        commandBean.setOp(COMMAND_TYPE.CMD_GET_USER_COUNT.getValue());
        sendData(commandBean);
    }

    /**
     * Silently drops the command unless CONTENT. It overwrites the bean's appId with the current
     * one. The stream is captured now, so a task queued before a reconnect still writes to the old
     * stream. Its failure is then ignored by the MSG_CONNECTION_DISCONNECT check.
     */
    public void sendData(final CommandBean bean) {
        if (sockerStatus == SocketStatus.CONTENT) {
            bean.setAppId(appId);
            final DataOutputStream out = mDataOutputStream;
            mSendExecutor.execute(new Runnable() {
                public void run() {
                    try {
                        out.write(CommandUtils.serialize(bean));
                        out.flush();
                        Tools.log(tag + "sendData:suc");
                    } catch (Exception e) {
                        e.printStackTrace();
                        mMessageEngineHandler.obtainMessage(MSG_CONNECTION_DISCONNECT, out).sendToTarget();
                    }
                }
            });
        }
    }

    /**
     * Retries straight away after an exception. For example, attempts 1 and 2 fail with retryTime
     * at 1 and 2, which is below 3, so it loops. Attempt 3 fails, reaching 3, and posts
     * MSG_CONNECTION_FAILED. Each locked check against mConnectThread lets closeConnect or
     * startConnect end this thread without any result being published.
     */
    private class ConnectThread extends Thread {
        public void run() {
            retryTime = 0;
            while (true) {
                try {
                    Socket socket = new Socket();
                    synchronized (SocketManager.this) {
                        if (mConnectThread != this) {
                            break;
                        }
                        sockerStatus = SocketStatus.CONNECTING;
                        // Publishing the socket before the blocking connect lets closeConnect
                        // close it and end a pending attempt.
                        mSocket = socket;
                    }
                    socket.connect(new InetSocketAddress(ip, port), timeout);
                    // Rechecked under the lock after connect returns. A close that happened during
                    // connect() then stops the thread before it sets the streams or posts success.
                    synchronized (SocketManager.this) {
                        if (mConnectThread != this) {
                            break;
                        }
                        mDataOutputStream = new DataOutputStream(socket.getOutputStream());
                        DataInputStream dataInputStream = new DataInputStream(socket.getInputStream());
                        mReceiveMessageThread = new ReceiveMsgThread(dataInputStream, new ReceiveMsgThread.ReceiveCallback() {
                            @Override
                            public void onReceiveSuccess(CommandBean commandBean) {
                                mMessageEngineHandler.sendMessage(mMessageEngineHandler.obtainMessage(MSG_RECEIVE_MSG, commandBean));
                            }

                            @Override
                            public void onReceiveFaile(Exception e) {
                                mMessageEngineHandler.sendEmptyMessage(MSG_RECEIVE_MSG_ERROR);
                            }
                        });
                        // Posted while still holding the lock. The handler then sets CONTENT and
                        // logs in on its own thread.
                        mMessageEngineHandler.sendEmptyMessage(MSG_CONNECTION_SUCCEEDED);
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    synchronized (SocketManager.this) {
                        if (mConnectThread != this) {
                            break;
                        }
                        retryTime++;
                        if (retryTime >= retryTimeMax) {
                            mMessageEngineHandler.sendEmptyMessage(MSG_CONNECTION_FAILED);
                            break;
                        }
                    }
                }
            }
        }
    }
}
