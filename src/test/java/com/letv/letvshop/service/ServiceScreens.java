package com.letv.letvshop.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.letv.letvshop.bean.PhotoInfo;
import com.letv.letvshop.util.ZalvozoLoginUtil;

import java.io.File;
import java.io.FileOutputStream;

import stub.shopserver.ServiceServer;

/** The service stand-in on this machine (80/443, reached through the hosts file), a signed-in user, waits. */
final class ServiceScreens {
    static final String USER = "u19";

    private ServiceScreens() {
    }

    /** On 80/443 as the hosts file needs; waits (up to 2 min) while another run holds the ports. */
    static ServiceServer startServer() throws Exception {
        return stub.shopserver.PortWait.start(new ServiceServer(80, 443));
    }

    /** Signed in as u19: the cookie the login keeps, read into the user as the app's start does. */
    static void signIn(Context context) {
        String cookie = "{\"status\":200,\"result\":[{\"COOKIE_USER_ID\":\"" + USER + "\",\"COOKIE_S_LINKDATA\":\"sso_tk=t19\","
                + "\"COOKIE_TOKEN_DATE\":\"" + System.currentTimeMillis() + "\",\"COOKIE_TIMEOUT\":\"86400\"}]}";
        ZalvozoLoginUtil.saveLocalSharePrefCookieInfo(context, cookie);
        ZalvozoLoginUtil.parseCookieToUser(cookie);
    }

    /** An Intent carrying the bundle as AboutJump.intoActivity does. */
    static Intent jump(Context context, Class<?> screen, Bundle bundle) {
        return new Intent(context, screen).putExtra("bundle", bundle);
    }

    /** A photo file (a small PNG) as the camera or the album leaves it. */
    static PhotoInfo photo(File dir, String name) throws Exception {
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(com.letv.letvshop.upgrade_push.PhotoPreviewTest.png(8, 8));
        out.close();
        PhotoInfo info = new PhotoInfo();
        info.setPath_absolute(file.getAbsolutePath());
        return info;
    }
}
