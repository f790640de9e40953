package com.letv.tracker2.agnes;

import android.content.Context;

import com.letv.tracker.error.TrackerException;
import com.letv.tracker.msg.proto.AppRequestProto;
import com.letv.tracker.msg.proto.EventRequestProto;
import com.letv.tracker.msg.proto.WidgetRequestProto;
import com.letv.tracker.msg.recorder.MessageUtil;
import com.letv.tracker.msg.sbean.Message;
import com.letv.tracker.msg.sender.AppSender;
import com.letv.tracker.util.TrackerLog;
import com.letv.tracker2.enums.AppType;
import com.letv.tracker2.enums.Area;
import com.letv.tracker2.enums.CrOpr;
import com.letv.tracker2.enums.HwType;
import com.letv.tracker2.enums.MsgType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The tracker's entry: holds the device's hardware type and sales area, the apps that report,
 * and one sender thread. A report is sent on that thread; when the server cannot take it, it is
 * kept in the unsent folder and sent after the next report that gets through.
 */
public final class Agnes {
    private static final String TAG = "AgnesTracker_Agnes";
    private static final int CHANNEL = 0;

    private static Agnes instance;

    private HwType hwtype;
    private Area area;
    // made by getInstance() before the app named its hardware type and area
    private boolean preset;
    private CrOpr copr;
    private Context context;
    private final Config config = new Config();
    private final Map<AppType, App> apps = new HashMap<AppType, App>();

    // Senders are not thread safe: every send runs on this one thread.
    private final ExecutorService sender = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "AgnesSender");
            t.setDaemon(true);
            return t;
        }
    });

    private Agnes(HwType hwtype, Area area) {
        this.hwtype = hwtype;
        this.area = area;
    }

    /**
     * The first call with a hardware type and area fixes them; later calls return the same
     * instance.
     */
    public static synchronized Agnes getInstance(HwType hwtype, Area area) {
        if (instance == null) {
            instance = new Agnes(hwtype, area);
        } else if (instance.preset) {
            instance.hwtype = hwtype;
            instance.area = area;
            instance.preset = false;
        }
        return instance;
    }

    /**
     * Before the app has named them (the sign-in SDK may ask first), a common phone in no area.
     */
    public static synchronized Agnes getInstance() {
        if (instance == null) {
            instance = new Agnes(HwType.PHONE_COMMON, Area.NONE);
            instance.preset = true;
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = (context == null) ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public Config getConfig() {
        return config;
    }

    public CrOpr getCopr() {
        return copr;
    }

    public Area getArea() {
        return area;
    }

    public HwType getHwtype() {
        return hwtype;
    }

    public String getHardwareType() {
        return hwtype.getId();
    }

    public synchronized App getApp(AppType type) {
        App app = apps.get(type);
        if (app == null) {
            app = new App(type.getId());
            apps.put(type, app);
        }
        return app;
    }

    public void report(App app) {
        AppRequestProto.AppRequest msg = app.bldMsg();
        if (msg != null) {
            submit(new AppMessage(config.getExt(), msg));
        }
    }

    public void report(Event event) {
        EventRequestProto.EventRequest msg = event.bldMsg();
        if (msg != null) {
            submit(new com.letv.tracker.msg.sbean.Event(config.getExt(), msg));
        }
    }

    private void submit(final Message message) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    message.sendToServer(CHANNEL);
                } catch (TrackerException e) {
                    TrackerLog.error(TAG, "", "send failed, kept for later", e);
                    message.saveToLocal(CHANNEL);
                    return;
                }
                sendKept();
            }
        });
    }

    /**
     * Sends the kept messages, oldest name first; each one sent is deleted. Stops at the first
     * that fails, which stays.
     */
    private void sendKept() {
        File[] files = new File(MessageUtil.getUnsentPath()).listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            Message message = readKept(file);
            if (message == null) {
                continue;
            }
            try {
                message.sendToServer(CHANNEL);
            } catch (TrackerException e) {
                TrackerLog.error(TAG, "", "kept message not sent: " + file.getName(), e);
                return;
            }
            file.delete();
        }
    }

    /**
     * A kept file is named type_channel_ext_time; the types Agnes reports are read back.
     */
    private static Message readKept(File file) {
        String[] parts = file.getName().split("_");
        try {
            MsgType type = MsgType.valueOf(parts[0]);
            int ext = Integer.parseInt(parts[2]);
            byte[] data = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            try {
                int off = 0;
                while (off < data.length) {
                    int n = in.read(data, off, data.length - off);
                    if (n < 0) {
                        break;
                    }
                    off += n;
                }
            } finally {
                in.close();
            }
            switch (type) {
                case App:
                    return new AppMessage(ext, AppRequestProto.AppRequest.parseFrom(data));
                case Event:
                    return new com.letv.tracker.msg.sbean.Event(ext, EventRequestProto.EventRequest.parseFrom(data));
                case Widget:
                    return new com.letv.tracker.msg.sbean.Widget(ext, WidgetRequestProto.WidgetRequest.parseFrom(data));
                default:
                    return null;
            }
        } catch (Exception e) {
            TrackerLog.error(TAG, "", "can't read kept message " + file.getName(), e);
            return null;
        }
    }

    /**
     * An app report on its way, kept like the other messages when the server is down.
     */
    private static final class AppMessage extends Message {
        private final int ext;
        private final AppRequestProto.AppRequest toSent;

        AppMessage(int ext, AppRequestProto.AppRequest msg) {
            this.ext = ext;
            this.toSent = msg;
        }

        @Override
        public void buildMessage() {
        }

        @Override
        public boolean sendToServer(int channel) {
            AppSender.getInstance().send((byte) ext, toSent);
            TrackerLog.log(TAG, "", "app:" + toSent.getAppId() + ",Send success.");
            return true;
        }

        @Override
        public void saveToLocal(int channel) {
            String saveFile = MessageUtil.getSaveFileName(MessageUtil.getUnsentPath() + "/" + MsgType.App + "_" + channel + "_" + ext + "_" + toSent.getCurrentTime());
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(saveFile);
                toSent.writeTo(fos);
            } catch (Exception e) {
                TrackerLog.error(TAG, "", "saveToLocal:" + saveFile + " failed", e);
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        TrackerLog.error(TAG, "", "close file outputstream error", e);
                    }
                }
            }
        }
    }
}
