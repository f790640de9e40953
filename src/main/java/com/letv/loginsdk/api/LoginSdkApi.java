/*
 * Builds the request addresses and form fields that the login SDK sends to its account service and
 * to third-party sign-in endpoints. Query-style methods collect BasicNameValuePair entries and
 * sort them by name with ComparatorValuePair. They then log and return
 * ParameterBuilder.getQueryUrl of those pairs and a base address. Form-style methods instead
 * return a bare address from a ...BaseUrl method and a HashMap of fields from a matching
 * ...Parameter method. Most addresses start with LetvLoginSdkManager.domainName plus URL_HEAD, and
 * values such as platName, LANGUAGE and CURRENTAREA are read from LetvLoginSdkManager statics at
 * call time, so those must be set before these methods run. Nothing is cached: each call rebuilds
 * its list or map, and the single instance is reached through getInstance.
 */
package com.letv.loginsdk.api;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.bean.GSMInfo;
import com.letv.loginsdk.db.PreferencesManager;
import com.letv.loginsdk.network.volley.toolbox.ParameterBuilder;
import com.letv.loginsdk.utils.LetvUtils;
import com.letv.loginsdk.utils.LogInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Holds no state beyond the fixed URL_HEAD prefix, so calls on the shared instance do not affect
 * each other; every method reads the SDK settings fresh each time.
 */
public class LoginSdkApi {
    /**
     * volatile so that a thread reading a non-null reference also sees the fully constructed
     * object; without it, the double-checked lock in getInstance could publish an instance before
     * its constructor finished, under the Java memory model.
     */
    private static volatile LoginSdkApi instance;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private LoginSdkApi() {

    }

    /**
     * Double-checked locking: the unsynchronized first test skips the lock once the instance
     * exists, and the second test inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static LoginSdkApi getInstance() {
        if (instance == null) {
            synchronized (LoginSdkApi.class) {
                if (instance == null) {
                    instance = new LoginSdkApi();
                }
            }
        }
        return instance;
    }

    /**
     * Path segment placed between LetvLoginSdkManager.domainName and each endpoint name, e.g.
     * domainName + "/SdkAccount/" + "getCaptcha". If domainName is still null at call time, string
     * concatenation produces an address that begins with the text "null".
     */
    private String URL_HEAD = "/SdkAccount/";

    /**
     * 按参数名排序
     */
    public class ComparatorValuePair implements Comparator<BasicNameValuePair> {
        @Override
        public int compare(BasicNameValuePair first, BasicNameValuePair second) {
            // Orders pairs by name only, using String.compareTo, which compares UTF-16 code units
            // case-sensitively. For example, "captchaId" sorts before "captchaValue" because 'I'
            // (73) is below 'V' (86), and any upper-case first letter would sort before every
            // lower-case one. Values are ignored, and Collections.sort is stable, so pairs with
            // equal names keep their insertion order. Names must be non-null; every name passed in
            // this class is a string literal or constant.
            return first.getName().compareTo(second.getName());
        }
    }

    /**
     * Key names for request fields. Of these, only VERSION_KEY is referenced by the methods below,
     * and the HashMap builders write the same key as the literal "version".
     */
    public interface PUBLIC_PARAMETERS {
        /**
         * 模块
         */
        String MOD_KEY = "mod";
        /**
         * 控制器
         */
        String CTL_KEY = "ctl";
        /**
         * 数据类型，确定json/xml
         */
        String CT_KEY = "ct";
        /**
         * 操作类型
         */
        String ACT_KEY = "act";

        /**
         * 终端操作系统管理员分配markeid
         */
        String MARKID_KEY = "markid";
        /**
         * ROM ID 区分不同的ROM版本
         */
        String PCODE_KEY = "pcode";
        /**
         * 版本号
         */
        String VERSION_KEY = "version";
        /**
         * 登录用户id
         */
        String ID_KEY = "id";
        /**
         * 模块
         */
        String LUAMOD_KEY = "luamod";
    }

    // ----------------------------------------------------------------------------------------------------------------

    public String getServiceDataUrl() {
        // The list holds a single pair, so the sort below has nothing to reorder.
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair(PUBLIC_PARAMETERS.VERSION_KEY, "3.0"));// 版本号
        Collections.sort(nameValuePairs, new ComparatorValuePair());
        // Uses a fixed host rather than domainName, so this address does not depend on
        // LetvLoginSdkManager.domainName being set.
        String SERVICE_TIME_PATH = "https://sso.example/open/time";
        // The log line and the return each call getQueryUrl separately, so the logged text and the
        // returned address come from two identical builds; changing one call does not change the
        // other.
        LogInfo.log("YDD", "getServiceData url == " + ParameterBuilder.getQueryUrl(nameValuePairs, SERVICE_TIME_PATH));
        return ParameterBuilder.getQueryUrl(nameValuePairs, SERVICE_TIME_PATH);
    }

    /**
     * Sends the platform name, the caller's country code and the version; after sorting the order
     * is country, plat, version. Like getServiceDataUrl, it uses a fixed host and does not read
     * domainName.
     */
    public String getDomainName(String country) {
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("plat", LetvLoginSdkManager.platName));
        nameValuePairs.add(new BasicNameValuePair("country", country));
        nameValuePairs.add(new BasicNameValuePair(PUBLIC_PARAMETERS.VERSION_KEY, "3.0"));// 版本号
        Collections.sort(nameValuePairs, new ComparatorValuePair());
        String GET_AREA_DOMAIN_NAME = "https://sso.example/sdkAccount/getCurCountryInfo?";
        LogInfo.log("YDD", "getAreDomainName url == " + ParameterBuilder.getQueryUrl(nameValuePairs, GET_AREA_DOMAIN_NAME));
        return ParameterBuilder.getQueryUrl(nameValuePairs, GET_AREA_DOMAIN_NAME);
    }

    // ----------------------------------------------------------------------------------------------------------------
    /**
     * 上传头像
     */
    public String getUploadHeadUrl() {
        // Returns only the base address. No lang or version pairs are attached here, unlike the
        // query builders.
        return LetvLoginSdkManager.domainName + URL_HEAD + "uploadAvatar";
    }

    /**
     * 获取消息通道
     *
     * @return
     */
    public String getMessageChannel() {

        // domainName is read on each call. The two pairs sort to lang, then version.
        String SDKACCOUNT = LetvLoginSdkManager.domainName + URL_HEAD + "getMsgChannel";
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();

        nameValuePairs.add(new BasicNameValuePair("lang", LetvLoginSdkManager.LANGUAGE));

        nameValuePairs.add(new BasicNameValuePair(PUBLIC_PARAMETERS.VERSION_KEY, "3.0"));// 版本号

        Collections.sort(nameValuePairs, new ComparatorValuePair());
        LogInfo.log("ZSM", "getMessageChannel url == " + ParameterBuilder.getQueryUrl(nameValuePairs, SDKACCOUNT));
        return ParameterBuilder.getQueryUrl(nameValuePairs, SDKACCOUNT);
    }

    /**
     * 检查手机号是否存在
     *
     * @param mobile
     * @return
     */
    public String checkMobileExits(String mobile) {

        // The mobile number goes into the path as given, not into the pair list. For example,
        // "12345" yields domainName/SdkAccount/checkMobileExists/mobile/12345 as the base that
        // getQueryUrl combines with lang and version.
        String SDKACCOUNT = LetvLoginSdkManager.domainName + URL_HEAD + "checkMobileExists/mobile/" + mobile;
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("lang", LetvLoginSdkManager.LANGUAGE));

        nameValuePairs.add(new BasicNameValuePair(PUBLIC_PARAMETERS.VERSION_KEY, "3.0"));// 版本号

        Collections.sort(nameValuePairs, new ComparatorValuePair());
        LogInfo.log("ZSM", "checkMobileExits url == " + ParameterBuilder.getQueryUrl(nameValuePairs, SDKACCOUNT));
        return ParameterBuilder.getQueryUrl(nameValuePairs, SDKACCOUNT);
    }

    /*
     * 检查邮箱是否重复
     *
     * @param email
     * @return
     */
    public String checkEmailExits(String email) {

        // Same layout as checkMobileExits, with the email inserted as given into the path after
        // "checkEmailExists/email/".
        String SDKACCOUNT = LetvLoginSdkManager.domainName + URL_HEAD + "checkEmailExists/email/" + email;
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("lang", LetvLoginSdkManager.LANGUAGE));

        nameValuePairs.add(new BasicNameValuePair(PUBLIC_PARAMETERS.VERSION_KEY, "3.0"));// 版本号

        Collections.sort(nameValuePairs, new ComparatorValuePair());
        LogInfo.log("YDD", "checkEmailExits url == " + ParameterBuilder.getQueryUrl(nameValuePairs, SDKACCOUNT));
        return ParameterBuilder.getQueryUrl(nameValuePairs, SDKACCOUNT);
    }

    // ----------------------------------------------------------------------------------------------------------------
    /**
     * 获取服务协议
     *
     * @return
     */
    public String getServiceAgreementUrl() {

        // The four pairs sort to country, lang, plat, version. Country comes from
        // LetvLoginSdkManager.CURRENTAREA, not from a parameter, so it reflects whatever area is
        // current when this runs.
        String SDKACCOUNT = LetvLoginSdkManager.domainName + URL_HEAD + "getProtocol";
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();

        nameValuePairs.add(new BasicNameValuePair("plat", LetvLoginSdkManager.platName));

        nameValuePairs.add(new BasicNameValuePair("lang", LetvLoginSdkManager.LANGUAGE));

        nameValuePairs.add(new BasicNameValuePair("country", LetvLoginSdkManager.CURRENTAREA));

        nameValuePairs.add(new BasicNameValuePair(PUBLIC_PARAMETERS.VERSION_KEY, "3.0"));// 版本号

        Collections.sort(nameValuePairs, new ComparatorValuePair());
        LogInfo.log("YDD", "getServiceAgreement url == " + ParameterBuilder.getQueryUrl(nameValuePairs, SDKACCOUNT));
        return ParameterBuilder.getQueryUrl(nameValuePairs, SDKACCOUNT);
    }

    // ----------------------------------------------------------------------------------------------------------------
    /**
     * 获取用户信息
     *
     * @param uid
     * @return
     */
    public String getUserByUidUrl(String uid) {

        // uid is a path segment followed by the fixed "/dlevel/total" segment; only lang and
        // version travel as pairs.
        String SDKACCOUNT = LetvLoginSdkManager.domainName + URL_HEAD + "getUserByID/uid/" + uid + "/dlevel/total";
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();

        nameValuePairs.add(new BasicNameValuePair("lang", LetvLoginSdkManager.LANGUAGE));

        nameValuePairs.add(new BasicNameValuePair(PUBLIC_PARAMETERS.VERSION_KEY, "3.0"));// 版本号
        Collections.sort(nameValuePairs, new ComparatorValuePair());
        LogInfo.log("ZSM", "getUserByUidUrl url == " + ParameterBuilder.getQueryUrl(nameValuePairs, SDKACCOUNT));
        return ParameterBuilder.getQueryUrl(nameValuePairs, SDKACCOUNT);
    }

    /**
     * 用户修改性别接口
     *
     * @param uid
     * @param gender
     * @return
     */
    public String getUpdateGenderUrl(String uid, int gender) {
        // Routes through getUpdateUserInfoUrl with every other field as an empty string. For
        // example, gender 1 becomes gender "1", while nickname, province, city and birthday are
        // "". The pair list still carries all ten keys, with the unused ones empty.
        String url = getUpdateUserInfoUrl(uid, "" + gender, "", "", "", "");
        LogInfo.log("ZSM", "getUpdateGenderUrl uid == " + uid);
        return url;
    }

    /**
     * 用户修改昵称接口
     *
     * @param uid
     * @param nickName
     * @return
     */
    public String getUpdateNickNameUrl(String uid, String nickName) {
        // Same pattern as getUpdateGenderUrl, but it fills only nickname; gender, province, city
        // and birthday go as empty strings.
        String url = getUpdateUserInfoUrl(uid, "", nickName, "", "", "");
        LogInfo.log("ZSM", "getUpdateGenderUrl uid == " + uid);
        return url;
    }

    /**
     * 用户修改地址接口
     *
     * @param uid
     * @param province
     * @param city
     * @return
     */
    public String getUpdateAddressAreaUrl(String uid, String province, String city) {
        // Sends province and city in the same call; gender, nickname and birthday go as empty
        // strings.
        String url = getUpdateUserInfoUrl(uid, "", "", province, city, "");
        LogInfo.log("ZSM", "getUpdateAddressAreaUrl uid == " + uid);
        return url;
    }

    /**
     * 用户修改生日接口
     *
     * @param uid
     * @param birthday
     * @return
     */
    public String getUpdateBirthdayUrl(String uid, String birthday) {
        // Birthday is passed through unchanged, so its format is whatever the caller supplies.
        String url = getUpdateUserInfoUrl(uid, "", "", "", "", birthday);
        LogInfo.log("ZSM", "getUpdateBirthdayUrl uid == " + uid);
        return url;
    }

    /**
     * 用户修改信息接口
     *
     * @param uid
     * @param gender
     * @param nickname
     * @param province
     * @param city
     * @param birthday
     * @return
     */
    public String getUpdateUserInfoUrl(String uid, String gender, String nickname, String province, String city, String birthday) {

        // Every field is always sent, even when empty, which is how the single-field wrappers
        // above change one value by passing "" for the rest. After sorting, the keys run birthday,
        // city, gender, ip, lang, nickname, province, tk, uid, version.
        String SDKACCOUNT = LetvLoginSdkManager.domainName + URL_HEAD + "updateUserInfo?";
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("uid", uid));// 用户UID
        // The local IP is looked up on each build, so it reflects the network at the moment the
        // URL is made.
        nameValuePairs.add(new BasicNameValuePair("ip", LetvUtils.getLocalIpAddress()));// 用户的ip
        nameValuePairs.add(new BasicNameValuePair("gender", gender));// 性别
        nameValuePairs.add(new BasicNameValuePair("birthday", birthday));// 生日
        nameValuePairs.add(new BasicNameValuePair("nickname", nickname));// 昵称

        nameValuePairs.add(new BasicNameValuePair("province", province));// 省份
        nameValuePairs.add(new BasicNameValuePair("city", city));// 城市

        // The token is read from PreferencesManager at call time rather than passed in, so it must
        // already be stored when this URL is built; it then becomes part of the query.
        nameValuePairs.add(new BasicNameValuePair("tk", PreferencesManager.getInstance().getSso_tk()));// ssoTk
        nameValuePairs.add(new BasicNameValuePair("lang", LetvLoginSdkManager.LANGUAGE));

        nameValuePairs.add(new BasicNameValuePair(PUBLIC_PARAMETERS.VERSION_KEY, "3.0"));// 版本号
        Collections.sort(nameValuePairs, new ComparatorValuePair());
        // Only the base address is logged here, so the query carrying the token is not written to
        // the log, unlike the full-URL logging in most other builders.
        LogInfo.log("ZSM", "getUpdateUserInfoUrl url == " + SDKACCOUNT);
        return ParameterBuilder.getQueryUrl(nameValuePairs, SDKACCOUNT);
    }

    // --------------------------------------------------------------------------------------------------------------------
    /**
     * 地址列表接口
     *
     * @return
     */
    public String getAreaUrl() {
        // Area list address, built on domainName, with only lang and version as pairs.
        String SDKACCOUNT = LetvLoginSdkManager.domainName + URL_HEAD + "getArea";

        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("lang", LetvLoginSdkManager.LANGUAGE));

        nameValuePairs.add(new BasicNameValuePair(PUBLIC_PARAMETERS.VERSION_KEY, "3.0"));// 版本号
        Collections.sort(nameValuePairs, new ComparatorValuePair());
        LogInfo.log("ZSM", "getAreaUrl url == " + ParameterBuilder.getQueryUrl(nameValuePairs, SDKACCOUNT));
        return ParameterBuilder.getQueryUrl(nameValuePairs, SDKACCOUNT);
    }

    /**
     * 发送验证码接口
     *
     * @return
     */
    public String getClientSendCodeUrl(String mobile, String captchaValue, String captchaId, String action) {
        // Device details are collected fresh on each call: equipID from
        // LetvUtils.generateDeviceId, plus the device name, IMEI, local IP and MAC address. The
        // action argument is sent as given.
        String SDKACCOUNT = LetvLoginSdkManager.domainName + URL_HEAD + "clientSendCode?";
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();

        nameValuePairs.add(new BasicNameValuePair("action", action));
        nameValuePairs.add(new BasicNameValuePair("captchaId", captchaId));
        nameValuePairs.add(new BasicNameValuePair("captchaValue", captchaValue));
        nameValuePairs.add(new BasicNameValuePair("equipID", LetvUtils.generateDeviceId(LetvLoginSdkManager.instance)));
        nameValuePairs.add(new BasicNameValuePair("equipType", LetvUtils.getDeviceName()));
        nameValuePairs.add(new BasicNameValuePair("imei", LetvUtils.getIMEI()));
        nameValuePairs.add(new BasicNameValuePair("ip", LetvUtils.getLocalIpAddress()));
        nameValuePairs.add(new BasicNameValuePair("mac", LetvUtils.getMacAddressForLogin()));
        nameValuePairs.add(new BasicNameValuePair("mobile", mobile));
        nameValuePairs.add(new BasicNameValuePair("plat", LetvLoginSdkManager.platName));
        nameValuePairs.add(new BasicNameValuePair("lang", LetvLoginSdkManager.LANGUAGE));
        nameValuePairs.add(new BasicNameValuePair(PUBLIC_PARAMETERS.VERSION_KEY, "3.0"));
        // The resulting order is action, captchaId, captchaValue, equipID, equipType, imei, ip,
        // lang, mac, mobile, plat, version. imei precedes ip because 'm' sorts before 'p', and
        // lang, added after plat, moves ahead of mac.
        Collections.sort(nameValuePairs, new ComparatorValuePair());
        LogInfo.log("ZSM", "getClientSendCodeUrl url == " + ParameterBuilder.getQueryUrl(nameValuePairs, SDKACCOUNT));
        return ParameterBuilder.getQueryUrl(nameValuePairs, SDKACCOUNT);
    }


    /**
     * 发送邮箱验证码接口
     *
     * @return
     */
    public String getClientSendEmailCodeUrl(String email, String captchaValue, String captchaId) {
        // Email counterpart of getClientSendCodeUrl. It also sends a country pair taken from
        // CURRENTAREA.
        String SDKACCOUNT = LetvLoginSdkManager.domainName + URL_HEAD + "sendEmailCode";
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();

        nameValuePairs.add(new BasicNameValuePair("email", email));
        nameValuePairs.add(new BasicNameValuePair("captchaId", captchaId));
        nameValuePairs.add(new BasicNameValuePair("captchaValue", captchaValue));
        nameValuePairs.add(new BasicNameValuePair("plat", LetvLoginSdkManager.platName));
        nameValuePairs.add(new BasicNameValuePair("ip", LetvUtils.getLocalIpAddress()));
        // action is fixed to "reg" here rather than taken from a parameter.
        nameValuePairs.add(new BasicNameValuePair("action", "reg"));
        nameValuePairs.add(new BasicNameValuePair("equipID", LetvUtils.generateDeviceId(LetvLoginSdkManager.instance)));
        nameValuePairs.add(new BasicNameValuePair("equipType", LetvUtils.getDeviceName()));
        nameValuePairs.add(new BasicNameValuePair("imei", LetvUtils.getIMEI()));
        nameValuePairs.add(new BasicNameValuePair("mac", LetvUtils.getMacAddressForLogin()));
        nameValuePairs.add(new BasicNameValuePair("country", LetvLoginSdkManager.CURRENTAREA));
        nameValuePairs.add(new BasicNameValuePair("lang", LetvLoginSdkManager.LANGUAGE));
        nameValuePairs.add(new BasicNameValuePair(PUBLIC_PARAMETERS.VERSION_KEY, "3.0"));
        Collections.sort(nameValuePairs, new ComparatorValuePair());
        LogInfo.log("YDD", "getClientSendEmailCodeUrl url == " + ParameterBuilder.getQueryUrl(nameValuePairs, SDKACCOUNT));
        return ParameterBuilder.getQueryUrl(nameValuePairs, SDKACCOUNT);
    }

    // --------------------------------------------------------------------------------------------------------------------
    //快速注册和登录

    public String getShortRegAndLoginBaseUrl() {
        // Base address only; the fields come from getShortRegAndLoginParameter.
        return LetvLoginSdkManager.domainName + URL_HEAD + "mobileShortRegAndLogin";

    }

    /**
     * Returns a HashMap, which keeps no order, so unlike the query builders these fields are not
     * sorted. The captcha argument is stored under "code", while captchaValue and captchaId keep
     * their own names. action is fixed to "shortloginreg" and equipID is sent empty.
     */
    public HashMap<String, String> getShortRegAndLoginParameter(String captchaValue, String captchaId, String mobile, String captcha) {
        HashMap<String , String> parameter = new HashMap<String, String>();
        parameter.put("mobile", mobile);
        LogInfo.log("YDD  phone", mobile);
        parameter.put("code", captcha);
        parameter.put("captchaValue", captchaValue);
        parameter.put("captchaId", captchaId);
        parameter.put("plat", LetvLoginSdkManager.platName);
        parameter.put("action", "shortloginreg");
        parameter.put("ip", LetvUtils.getLocalIpAddress());
        parameter.put("equipType", LetvUtils.getDeviceName());
        parameter.put("equipID", "");
        parameter.put("mac", LetvUtils.getMacAddressForLogin());
        parameter.put("imei", LetvUtils.getIMEI());
        parameter.put("lang", LetvLoginSdkManager.LANGUAGE);
        parameter.put("version", "3.0");
        return parameter;
    }

    // --------------------------------------------------------------------------------------------------------------------
    //注册

    public String getRegisterBaseUrl() {
        // Base address for registration; the matching fields come from getRegisterParameter.
        return LetvLoginSdkManager.domainName + URL_HEAD + "regUser";
    }

    /**
     * username is sent as "loginname" and captcha as "code". A device id from
     * LetvUtils.generate_DeviceId goes under "deviceid" while "equipID" is sent empty, so the two
     * keys carry different values. softID comes from the caller.
     */
    public HashMap<String, String> getRegisterParameter(String softID, String username, String password, String captcha) {
        HashMap<String , String> parameter = new HashMap<String, String>();
        parameter.put("loginname", username);
        parameter.put("password", password);
        parameter.put("plat", LetvLoginSdkManager.platName);
        parameter.put("code", captcha);
        parameter.put("ip", LetvUtils.getLocalIpAddress());
        parameter.put("mac", LetvUtils.getMacAddressForLogin());
        parameter.put("imei", LetvUtils.getIMEI());
        parameter.put("deviceid", LetvUtils.generate_DeviceId());

        parameter.put("equipID", "");
        parameter.put("softID", softID);
        parameter.put("lang", LetvLoginSdkManager.LANGUAGE);
        parameter.put("version", "3.0");
        return parameter;
    }

    // --------------------------------------------------------------------------------------------------------------------
    //登录

    public String getLoginBaseUrl() {
        // Base address for password login; the fields come from getLoginParameter.
        return LetvLoginSdkManager.domainName + URL_HEAD + "login";
    }

    /**
     * Base address for checking an existing token; the fields come from judgeLoginParameter.
     */
    public String judgeLoginBaseUrl() {
        return LetvLoginSdkManager.domainName + URL_HEAD + "checkTk";
    }

    /**
     * tk is the only field supplied by the caller. IP, device name, IMEI and MAC are read at call
     * time, and equipID is empty.
     */
    public HashMap<String, String> judgeLoginParameter(String tk) {
        HashMap<String , String> parameter = new HashMap<String, String>();
        parameter.put("tk", tk);
        parameter.put("ip", LetvUtils.getLocalIpAddress());
        parameter.put("plat", LetvLoginSdkManager.platName);
        parameter.put("equipType", LetvUtils.getDeviceName());
        parameter.put("equipID", "");
        parameter.put("imei", LetvUtils.getIMEI());
        parameter.put("mac", LetvUtils.getMacAddressForLogin());
        parameter.put("lang", LetvLoginSdkManager.LANGUAGE);
        parameter.put("version", "3.0");
        return parameter;
    }

    /**
     * mgsmInfo must be non-null because its cid, lac, latitude and longitude are read directly;
     * each is turned into text by concatenation with "", so a value of 0 is sent as "0". The keys
     * are put in roughly alphabetical order, but a HashMap does not keep that order.
     */
    public HashMap<String, String> getLoginParameter(GSMInfo mgsmInfo, String loginname, String password, String verify, String captchaId, String softid) {
        HashMap<String , String> parameter = new HashMap<String, String>();
        parameter.put("captchaId", captchaId);
        parameter.put("cid",    "" + mgsmInfo.cid);
        parameter.put("equipType", LetvUtils.getDeviceName());
        parameter.put("equipID", "");
        parameter.put("imei", LetvUtils.getIMEI());
        parameter.put("ip", LetvUtils.getLocalIpAddress());
        parameter.put("lac", "" + mgsmInfo.lac);
        parameter.put("lang", LetvLoginSdkManager.LANGUAGE);
        parameter.put("latitude", "" + mgsmInfo.latitude);
        parameter.put("loginname", loginname);
        parameter.put("longitude", "" + mgsmInfo.longitude);
        parameter.put("mac", LetvUtils.getMacAddressForLogin());
        parameter.put("password", password);
        parameter.put("plat", LetvLoginSdkManager.platName);
        parameter.put("softID", softid);
        parameter.put("verify", verify);
        parameter.put("version", "3.0");
        return parameter;
    }

    // --------------------------------------------------------------------------------------------------------------------
    /**
     * 获取验证码
     */
    public String getCaptchaUrl() {

        // Captcha fetch address, with only lang and version as pairs.
        String SDKACCOUNT = LetvLoginSdkManager.domainName + URL_HEAD + "getCaptcha";
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("lang", LetvLoginSdkManager.LANGUAGE));

        nameValuePairs.add(new BasicNameValuePair(PUBLIC_PARAMETERS.VERSION_KEY, "3.0"));// 版本号
        Collections.sort(nameValuePairs, new ComparatorValuePair());
        LogInfo.log("ZSM", "getCaptchaUrl url == " + ParameterBuilder.getQueryUrl(nameValuePairs, SDKACCOUNT));
        return ParameterBuilder.getQueryUrl(nameValuePairs, SDKACCOUNT);
    }

    /**
     * 获取国家地区
     * @return
     */
    public String getCountryArea() {

        // Country list address, carrying the same two pairs as getCaptchaUrl.
        String SDKACCOUNT = LetvLoginSdkManager.domainName + URL_HEAD + "getCountry";
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();

        nameValuePairs.add(new BasicNameValuePair("lang", LetvLoginSdkManager.LANGUAGE));

        nameValuePairs.add(new BasicNameValuePair(PUBLIC_PARAMETERS.VERSION_KEY, "3.0"));// 版本号

        Collections.sort(nameValuePairs, new ComparatorValuePair());
        LogInfo.log("ZSM", "getCountryAreaUrl url == " + ParameterBuilder.getQueryUrl(nameValuePairs, SDKACCOUNT));
        return ParameterBuilder.getQueryUrl(nameValuePairs, SDKACCOUNT);
    }

    /**
     * 新浪微博登录接口
     *
     * @param access_token
     * @param uid     微博uid
     * @return
     */
    public String getSinaWeiboLoginUrl(String access_token, String uid ) {
        // Uses a fixed host instead of domainName. The nine pairs sort to access_token, equipID,
        // equipType, imei, lang, mac, plat, uid, version.
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("access_token", access_token));
        nameValuePairs.add(new BasicNameValuePair("uid", uid));
        nameValuePairs.add(new BasicNameValuePair("plat", LetvLoginSdkManager.platName));
        nameValuePairs.add(new BasicNameValuePair("equipType", LetvUtils.getDeviceName()));
        nameValuePairs.add(new BasicNameValuePair("equipID", ""));
        nameValuePairs.add(new BasicNameValuePair("imei", LetvUtils.getIMEI()));
        nameValuePairs.add(new BasicNameValuePair("mac", LetvUtils.getMacAddressForLogin()));
        nameValuePairs.add(new BasicNameValuePair("lang", LetvLoginSdkManager.LANGUAGE));
        nameValuePairs.add(new BasicNameValuePair(PUBLIC_PARAMETERS.VERSION_KEY, "3.0"));
        Collections.sort(nameValuePairs, new ComparatorValuePair());
        // Only the base address is logged, not the query that carries the access token.
        LogInfo.log("ZSM", "getSinaWeiboLoginUrl url == " + "https://sso-legacy.example/oauth/appssosina");
        return ParameterBuilder.getQueryUrl(nameValuePairs, "https://sso-legacy.example/oauth/appssosina");
    }
    
    /**
     * QQ登录接口
     *
     * @param access_token
     * @param openid
     * @param appkey
     * @return
     */
    public String getQQLoginUrl(String access_token, String openid, String appkey) {
        // Same shape as getSinaWeiboLoginUrl, with openid and appkey in place of uid. access_token
        // sorts before appkey because 'c' (99) is below 'p' (112).
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("access_token", access_token));
        nameValuePairs.add(new BasicNameValuePair("openid", openid));
        nameValuePairs.add(new BasicNameValuePair("appkey", appkey));
        nameValuePairs.add(new BasicNameValuePair("plat", LetvLoginSdkManager.platName));
        nameValuePairs.add(new BasicNameValuePair("equipType", LetvUtils.getDeviceName()));
        nameValuePairs.add(new BasicNameValuePair("equipID", ""));
        nameValuePairs.add(new BasicNameValuePair("imei", LetvUtils.getIMEI()));
        nameValuePairs.add(new BasicNameValuePair("mac", LetvUtils.getMacAddressForLogin()));
        nameValuePairs.add(new BasicNameValuePair("lang", LetvLoginSdkManager.LANGUAGE));
        nameValuePairs.add(new BasicNameValuePair(PUBLIC_PARAMETERS.VERSION_KEY, "3.0"));
        Collections.sort(nameValuePairs, new ComparatorValuePair());
        LogInfo.log("ZSM", "getQQLoginUrl url == " + "https://sso-legacy.example/oauth/appssoqq");
        return ParameterBuilder.getQueryUrl(nameValuePairs, "https://sso-legacy.example/oauth/appssoqq");
    }
    
    /**
     * weixin登录接口
     *
     * @param access_token
     * @param openid
     * @return
     */
    public String getWeixinLoginUrl(String access_token, String openid) {
        // Sends fewer fields than the other providers: no device fields, only access_token,
        // openid, plat, lang and version.
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("access_token", access_token));
        nameValuePairs.add(new BasicNameValuePair("openid", openid));
        nameValuePairs.add(new BasicNameValuePair("plat", LetvLoginSdkManager.platName));
        nameValuePairs.add(new BasicNameValuePair("lang", LetvLoginSdkManager.LANGUAGE));
        nameValuePairs.add(new BasicNameValuePair(PUBLIC_PARAMETERS.VERSION_KEY, "3.0"));
        Collections.sort(nameValuePairs, new ComparatorValuePair());
        LogInfo.log("ZSM", "getWeixinLoginUrl url == " + "https://sso-legacy.example/oauth/appssoweixin");
        return ParameterBuilder.getQueryUrl(nameValuePairs, "https://sso-legacy.example/oauth/appssoweixin");
    }
    
    /**
     * Facebook登录接口
     *
     * @param oauth_token
     * @return
     */
    public String getFacebookLoginUrl(String oauth_token) {
        // Sends only oauth_token plus plat, lang and version, in the sorted order lang,
        // oauth_token, plat, version.
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("oauth_token", oauth_token));
        nameValuePairs.add(new BasicNameValuePair("plat", LetvLoginSdkManager.platName));
        nameValuePairs.add(new BasicNameValuePair("lang", LetvLoginSdkManager.LANGUAGE));
        nameValuePairs.add(new BasicNameValuePair(PUBLIC_PARAMETERS.VERSION_KEY, "3.0"));
        Collections.sort(nameValuePairs, new ComparatorValuePair());
        LogInfo.log("ZSM", "getFacebookLoginUrl url == " + "https://sso-legacy.example/oauth/appssofacebook");
        return ParameterBuilder.getQueryUrl(nameValuePairs, "https://sso-legacy.example/oauth/appssofacebook");
    }
    
    /**
     * 谷歌登陆接口
     *
     * @param id_token
     * @return
     */
    public String getGoogleLoginUrl(String id_token) {
        // Sends the local IP under "clientip" rather than "ip"; the sorted order is clientip,
        // id_token, lang, plat, version.
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("id_token", id_token));
        nameValuePairs.add(new BasicNameValuePair("clientip", LetvUtils.getLocalIpAddress()));
        nameValuePairs.add(new BasicNameValuePair("plat", LetvLoginSdkManager.platName));
        nameValuePairs.add(new BasicNameValuePair("lang", LetvLoginSdkManager.LANGUAGE));
        nameValuePairs.add(new BasicNameValuePair(PUBLIC_PARAMETERS.VERSION_KEY, "3.0"));
        Collections.sort(nameValuePairs, new ComparatorValuePair());
        LogInfo.log("ZSM", "getGoogleLoginUrl url == " + "https://sso-legacy.example/oauth/appssogoogle");
        return ParameterBuilder.getQueryUrl(nameValuePairs, "https://sso-legacy.example/oauth/appssogoogle");
    }
    
    /**
     * 通过code再获取token接口
     *     
     * @param code
     * @return
     */
    public String getWXTokenByCode(int loginFrom, String code, String appid, String secret, String grant_type) {
        // There is no Collections.sort here, so the pairs keep their insertion order: code, appid,
        // secret, grant_type, version. The address is the public Weixin OAuth token endpoint, not
        // the SDK's own host.
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("code", code));
        nameValuePairs.add(new BasicNameValuePair("appid", appid));
        nameValuePairs.add(new BasicNameValuePair("secret", secret));
        nameValuePairs.add(new BasicNameValuePair("grant_type", grant_type));
        nameValuePairs.add(new BasicNameValuePair(PUBLIC_PARAMETERS.VERSION_KEY, "3.0"));
        LogInfo.log("ZSM", "getWXTokenByCode url == " + "https://api.weixin.qq.com/sns/oauth2/access_token");
        return ParameterBuilder.getQueryUrl(nameValuePairs, "https://api.weixin.qq.com/sns/oauth2/access_token");
    }

    //SuperId登录接口
    public String getSupperIdLoginTokenByCodeBaseUrl() {
        // Fixed host, independent of domainName; the fields come from
        // getSupperIdLoginTokenByCodeParameter.
        return "https://sso.example/Oauth/getThirdAccessTokenByCode";
    }

    /**
     * The three SuperId field builders share thirdType "21", the three SuperId_ credentials and
     * plat, all read from LetvLoginSdkManager at call time; none of them sends lang or version.
     * This one adds the caller's code as thirdCode.
     */
    public HashMap<String, String> getSupperIdLoginTokenByCodeParameter(String code) {
        HashMap<String , String> parameter = new HashMap<String, String>();

        parameter.put("thirdType", "21");
        parameter.put("thirdCode", code);
        parameter.put("appId", LetvLoginSdkManager.SuperId_appID);
        parameter.put("appSecret", LetvLoginSdkManager.SuperId_appsecret);
        parameter.put("appSignToken", LetvLoginSdkManager.SuperId_appSignToken);
        parameter.put("plat", LetvLoginSdkManager.platName);

        return parameter;
    }

    public String getSupperIdLoginBindBaseUrl() {
        return "https://sso.example/Oauth/oauthBindLetvAndThird";
    }

    /**
     * Sends two tokens: the third-party access token as thirdTk and the tk argument as ssoTk. The
     * SDK token comes from the caller here, not from PreferencesManager.
     */
    public HashMap<String, String> getSupperIdLoginBindParameter(String access_token, String tk) {
        HashMap<String , String> parameter = new HashMap<String, String>();

        parameter.put("thirdType", "21");
        parameter.put("thirdTk", access_token);
        parameter.put("ssoTk", tk);
        parameter.put("appId", LetvLoginSdkManager.SuperId_appID);
        parameter.put("appSecret", LetvLoginSdkManager.SuperId_appsecret);
        parameter.put("appSignToken", LetvLoginSdkManager.SuperId_appSignToken);
        parameter.put("plat", LetvLoginSdkManager.platName);
        return parameter;
    }

    public String getSupperIdLoginCheckBindBaseUrl() {
        return "https://sso.example/Oauth/checkThirdUserHasBindLetv";
    }

    /**
     * Same fields as the bind map but without ssoTk, so only the third-party token is needed.
     */
    public HashMap<String , String> getSupperIdLoginCheckBindParameter(String access_token) {
        HashMap<String , String> parameter = new HashMap<String, String>();

        parameter.put("thirdType", "21");
        parameter.put("thirdTk", access_token);
        parameter.put("appId", LetvLoginSdkManager.SuperId_appID);
        parameter.put("appSecret", LetvLoginSdkManager.SuperId_appsecret);
        parameter.put("appSignToken", LetvLoginSdkManager.SuperId_appSignToken);
        parameter.put("plat", LetvLoginSdkManager.platName);

        return parameter;
    }


    /**
     * 一步登录第一步:创建一步登录
     *
     * @return
     */
    public String getOneStepLoginBaseUrl() {
        // Step one of a create-then-check pair. getOneStepLoginParameter supplies its fields, and
        // checkOneStepLoginBaseUrl with checkOneStepLoginParameter carries out step two.
        String SDKACCOUNT = LetvLoginSdkManager.domainName + URL_HEAD + "createQuickLogin";
        LogInfo.log("ZSM", "checkMobileExits url == " + SDKACCOUNT);
        return SDKACCOUNT;
    }

    /**
     * mGSMInfo must be non-null; its four location fields are sent as text. softID is fixed to
     * "1.0" rather than passed in. equipID comes from generateDeviceId, whereas the login and
     * register maps send it empty. No lang field is added.
     */
    public HashMap<String, String> getOneStepLoginParameter(GSMInfo mGSMInfo, String mobile) {

        HashMap<String, String> parameter = new HashMap<String, String>();

        parameter.put("mobile", mobile);
        parameter.put("plat", LetvLoginSdkManager.platName);
        parameter.put("equipID", LetvUtils.generateDeviceId(LetvLoginSdkManager.instance));
        parameter.put("equipType", LetvUtils.getDeviceName());
        parameter.put("softID", "1.0");
        parameter.put("latitude", "" + mGSMInfo.latitude);
        parameter.put("longitude",  "" + mGSMInfo.longitude);
        parameter.put("cid", "" + mGSMInfo.cid);
        parameter.put("lac",  "" + mGSMInfo.lac);
        parameter.put("mac", LetvUtils.getMacAddressForLogin());
        parameter.put("imei", LetvUtils.getIMEI());
        parameter.put("version", "3.0");

        return parameter;
    }

    /**
     * 一步登录第二步:检测key，并登录账号
     */
    public String checkOneStepLoginBaseUrl() {
        String SDKACCOUNT = LetvLoginSdkManager.domainName + URL_HEAD + "checkQuickLogin";
        LogInfo.log("ZSM", "checkMobileExits url == " + SDKACCOUNT);
        return SDKACCOUNT;
    }
    /**
     * Same fields as getOneStepLoginParameter plus key. The phone argument goes under "mobile",
     * the same key step one uses for its number.
     */
    public HashMap<String, String> checkOneStepLoginParameter(GSMInfo mGSMInfo, String key, String phone) {
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("key", key);
        parameter.put("mobile", phone);
        parameter.put("plat", LetvLoginSdkManager.platName);
        parameter.put("equipID", LetvUtils.generateDeviceId(LetvLoginSdkManager.instance));
        parameter.put("equipType", LetvUtils.getDeviceName());
        parameter.put("softID", "1.0");
        parameter.put("latitude",  "" + mGSMInfo.latitude);
        parameter.put("longitude",  "" + mGSMInfo.longitude);
        parameter.put("cid", "" + mGSMInfo.cid);
        parameter.put("lac", "" + mGSMInfo.lac);
        parameter.put("mac", LetvUtils.getMacAddressForLogin());
        parameter.put("imei", LetvUtils.getIMEI());
        parameter.put("version", "3.0");

        return parameter;
    }

    /**
     * 检查密码强度
     * @return
     */
    public String checkWeakPwdBaseUrl() {
        // Base address alone; no version or lang is attached to it here.
        String SDKACCOUNT = LetvLoginSdkManager.domainName + URL_HEAD + "IsweakPwd";
        LogInfo.log("ZSM", "checkWeakPwdBaseUrl url == " + SDKACCOUNT);
        return SDKACCOUNT;
    }

    /**
     * 验证用户原有密码
     * @return
     */
    public String verifyPwdBaseUrl() {
        // The version is carried as a path segment ("/version/3.0") rather than as a field, and
        // verifyPwdParameter has no version key.
        String SDKACCOUNT = LetvLoginSdkManager.domainName + URL_HEAD + "verifyPwd/version/3.0";
        LogInfo.log("ZSM", "verifyPwdBaseUrl url == " + SDKACCOUNT);
        return SDKACCOUNT;
    }

    /**
     * The token is sent under the lowercase key "ssotk", unlike the "tk" and "ssoTk" keys used
     * elsewhere. Country comes from CURRENTAREA at call time.
     */
    public HashMap<String, String> verifyPwdParameter(String ssotk, String oldPwd) {
        HashMap<String, String> parameter = new HashMap<String, String>();

        parameter.put("ssotk", ssotk);
        parameter.put("password", oldPwd);
        parameter.put("plat", LetvLoginSdkManager.platName);
        parameter.put("lang", LetvLoginSdkManager.LANGUAGE);
        parameter.put("country", LetvLoginSdkManager.CURRENTAREA);
        return parameter;
    }

}
