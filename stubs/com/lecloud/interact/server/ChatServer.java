/* Stand-in for the live room's socket chat server (port 9000 in production), which cannot be had:
 * a small TCP server on localhost speaking the module's frame protocol (CommandUtils) with real
 * state. Users register and log in, enter rooms, ask the room's user count, and their room
 * messages are relayed to everyone else in the room with the sender's profile. The module reaches
 * it through ApiHost's "chat_host" / "chat_port" settings. */
package com.lecloud.interact.server;

import com.google.gson.Gson;
import com.melrevia.common.socket.entity.BaseResult;
import com.melrevia.common.socket.entity.ChatMessage;
import com.melrevia.common.socket.entity.CommandBean;
import com.melrevia.common.socket.entity.EnterRoomMessage;
import com.melrevia.common.socket.entity.FullUserInfo;
import com.melrevia.common.socket.entity.LoginMessage;
import com.melrevia.common.socket.entity.RegisterMessage;
import com.melrevia.common.socket.entity.SetUserInfoMessage;
import com.melrevia.common.socket.entity.enumerate.COMMAND_OPTIONS;
import com.melrevia.common.socket.entity.enumerate.COMMAND_TYPE;
import com.melrevia.common.socket.utils.CommandUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatServer {
    private final Gson gson = new Gson();
    private ServerSocket serverSocket;
    private final Map<String, FullUserInfo> users = new ConcurrentHashMap<>();
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private final List<ChatMessage> relayed = new CopyOnWriteArrayList<>();

    /** Starts on a free localhost port; answers the port. */
    public int start() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread("ChatServer-accept") {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        Client client = new Client(serverSocket.accept());
                        clients.add(client);
                        client.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        };
        accept.setDaemon(true);
        accept.start();
        return serverSocket.getLocalPort();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException e) {
        }
        for (Client client : clients) {
            client.close();
        }
    }

    /** Messages relayed so far, as the receivers got them. */
    public List<ChatMessage> getRelayed() {
        return new ArrayList<>(relayed);
    }

    /** Connections open now. */
    public int getConnectionCount() {
        return clients.size();
    }

    /** Users in a room. */
    public int getUserCount(String roomId) {
        int n = 0;
        for (Client client : clients) {
            if (roomId.equals(client.roomId)) {
                n++;
            }
        }
        return n;
    }

    private class Client extends Thread {
        private final Socket socket;
        private final DataOutputStream out;
        private String userId;
        private volatile String roomId;

        Client(Socket socket) throws IOException {
            super("ChatServer-client");
            setDaemon(true);
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }

        synchronized void send(int op, boolean isResp, String content) throws IOException {
            CommandBean bean = new CommandBean();
            bean.setAppId(0);
            bean.setOp(op);
            if (isResp) {
                bean.setOptions(COMMAND_OPTIONS.putField(bean.getOptions(), COMMAND_OPTIONS.IS_RESP));
            }
            bean.setContent(content);
            out.write(CommandUtils.serialize(bean));
            out.flush();
        }

        void reply(CommandBean request, int code) throws IOException {
            send(request.getOp(), true, gson.toJson(new BaseResult(code)));
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    CommandBean bean = CommandUtils.deserialize(in);
                    handle(bean);
                }
            } catch (Exception e) {
                clients.remove(this);
                close();
            }
        }

        private void handle(CommandBean bean) throws IOException {
            switch (COMMAND_TYPE.valueOf(bean.getOp())) {
                case CMD_LOGIN: {
                    LoginMessage login = gson.fromJson(bean.getContent(), LoginMessage.class);
                    userId = login.getUserId();
                    reply(bean, users.containsKey(userId) ? 0 : -1);
                    break;
                }
                case CMD_REGISTER: {
                    RegisterMessage register = gson.fromJson(bean.getContent(), RegisterMessage.class);
                    users.put(register.getUserInfo().getUserId(), register.getUserInfo());
                    userId = register.getUserInfo().getUserId();
                    reply(bean, 0);
                    break;
                }
                case CMD_SET_USER_INFO: {
                    SetUserInfoMessage info = gson.fromJson(bean.getContent(), SetUserInfoMessage.class);
                    if (userId != null && info.getUserInfo() != null) {
                        users.put(userId, info.getUserInfo());
                    }
                    reply(bean, 0);
                    break;
                }
                case CMD_ENTER_ROOM: {
                    EnterRoomMessage enter = gson.fromJson(bean.getContent(), EnterRoomMessage.class);
                    boolean known = userId != null && users.containsKey(userId);
                    if (known) {
                        roomId = enter.getRid();
                    }
                    reply(bean, known ? 0 : -1);
                    break;
                }
                case CMD_LEAVE_ROOM:
                    roomId = null;
                    reply(bean, 0);
                    break;
                case CMD_GET_USER_COUNT: {
                    BaseResult result = new BaseResult(0);
                    result.addExtraData("userCount", roomId == null ? 0 : getUserCount(roomId));
                    send(bean.getOp(), true, gson.toJson(result));
                    break;
                }
                case CMD_SEND_MSG_IN_ROOM: {
                    if (roomId == null) {
                        reply(bean, -1);
                        break;
                    }
                    ChatMessage message = gson.fromJson(bean.getContent(), ChatMessage.class);
                    message.setMasterId(userId);
                    message.setUserInfo(users.get(userId));
                    message.setTimestamp(System.currentTimeMillis());
                    String json = gson.toJson(message);
                    for (Client other : clients) {
                        if (other != this && roomId.equals(other.roomId)) {
                            other.send(bean.getOp(), false, json);
                            relayed.add(message);
                        }
                    }
                    reply(bean, 0);
                    break;
                }
                case CMD_HEARTBEAT:
                default:
                    break;
            }
        }
    }
}
