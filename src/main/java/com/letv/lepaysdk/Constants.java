/*
 * Holds the shared constants of the payment SDK: parameter names for reported device data, a host
 * chosen at runtime plus relative endpoint paths, Bundle and intent extra keys, and integer
 * request and result codes. The only behaviour is NetWorkURl.chooseHost, which overwrites the
 * public static DEV_HOST that every URL built from it reads, so the host in effect is whatever the
 * last call chose. HalfPayManager calls it with CN before showing its sheet, and until any call is
 * made DEV_HOST holds the CN host.
 */
package com.letv.lepaysdk;

public class Constants {

    public static class LocalType {
        public static final String hk = "hk";
        public static final String America = "America";
    }

    /**
     * These hold only the parameter names, all prefixed "d_", under which device attributes are
     * sent, not the device values themselves.
     */
    public static class UrlSuffixCode {
        /**
         * 上报的设备参数名
         */
        public static final String APP_VER = "d_app_version"; //客户端版本号
        public static final String DEVICEID = "d_deviceid";
        public static final String IMSI = "d_imsi";
        public static final String IMEI = "d_imei";
        public static final String VERSION_NAME = "d_package_name"; //应用名字
        public static final String VERSION_CODE = "d_package_version"; //应用版本
        public static final String OS_VERSION = "d_os_version"; //系统版本
        public static final String RAM = "d_ram"; //可使用内存
        public static final String WIFI_MAC = "d_wifi_mac"; //手机的mac地址
        public static final String OS_Name = "d_osname"; //操作系统英文名android
        public static final String MODEL = "d_model"; //手机型号
        public static final String DISPLAY = "d_display"; //屏幕分辨率
        public static final String NET = "d_net"; //网络环境，wifi，2g， 3g, 4g
        public static final String TERMINAL = "d_terminal"; //设备类型，TV，box，pad，phone
        public static final String SDK_VER = "d_sdk_version"; //sdk的版本
    }

    /**
     * The relative paths below start with a slash so each can be appended directly to DEV_HOST,
     * while the PROTOCOL_* entries are full addresses that do not depend on the chosen host.
     */
    public static class NetWorkURl {
        /**
         * 域名
         */
        private static String HK_HOST = "https://pay-hk.example";

        private static String US_HOST = "https://pay-us.example";

        private static String IN_HOST = "https://pay-in.example";

        private static String CN_HOST = "https://pay-cn.example";

        /**
         * Public and non-final, so any class can reassign it and every later reader in the process
         * sees the change; it starts as the CN host.
         */
        public static String DEV_HOST = CN_HOST;

        /**
         * Picks the host by country: HK, US and IN each get their own host, and any other non-null
         * value falls back to the CN host. A null key changes nothing, so chooseHost(IN) followed
         * by chooseHost(null) leaves the IN host in place.
         */
        public static void chooseHost(ELePayCountry key) {
            if (null != key) {
                if (ELePayCountry.HK.equals(key)) {
                    DEV_HOST = HK_HOST;
                } else if (ELePayCountry.US.equals(key)) {
                    DEV_HOST = US_HOST;
                } else if (ELePayCountry.IN.equals(key)) {
                    DEV_HOST = IN_HOST;
                } else {
                    DEV_HOST = CN_HOST;
                }
            }
        }

        /**
         * 获取token
         */
        public static final String GETTOKEN_HK_URL = "/hk/gettoken";
        /**
         * Token paths exist only for the HK and US regions; this class has no IN or CN
         * counterpart.
         */
        public static final String GETTOKEN_US_URL = "/us/gettoken";


        /**
         * 支付界面，卡片核对
         */
        public static final String PAY_HK = "/hk/";
        /**
         * Unlike SHOWCASHIER_URL, the region cashier paths end with a slash, so text concatenated
         * after them starts a new path segment.
         */
        public static final String SHOWCASHIER_HK = "/hk/app/showcashier/";
        public static final String CHEACKCYBERCARD_HK = "/hk/checkCard";
        public static final String SHOWCASHIER_US = "/us/app/showcashier/";
        public static final String SHOWCASHIER_IN = "/india/app/showcashier/";

        /**
         * 获取银行卡信息
         */
        public static final String GETCARDINFO_URL = "/api/getcardinfo";

        /**
         * 获取支持银行卡
         */
        public static final String GETSUPPORTBANKLIST_URL = "/api/getsupportbanklist";

        /**
         * 获取手机短信验证码
         */
        public static final String GETVERIFYCODE_URL = "/api/pay/getverifycode";

        /**
         * 校验手机短信验证码
         */
        public static final String VERIFYCODE_URL = "/api/pay/verifycode";

        /**
         * 话费支付短信验证码
         */
        public static final String GETMOBILEPAY_VERIFYCODE_URL = "/mobilepay/verifycode";

        /**
         * 获取话费支付渠道信息
         */
        public static final String GETMOBILEFEECHANNEL_URL = "/mobilepay/mobilefeechannel";

        /**
         * 话费支付确认页面
         */
        public static final String GETMOBILESHOWCONTENT_URL = "/mobilepay/showcontent";

        /**
         * 微信签约
         */
        public static final String WXQIANYUE = "/pay/getcontract/";

        /**
         * 收银台
         */
        public static final String SHOWCASHIER_URL = "/app/showcashier";

        /**
         * 华为支付
         */
        public static final String SHOWCASHIER_HW_URL = "/app/hw/showcashier";

        /**
         * 阿里及微信支付
         */
        public static final String ALIWXPAY_URL = "/pay/app/";
        /**
         * Shares the ALIWXPAY_URL prefix, with querystat as the next segment.
         */
        public static final String QUERYSTATE_URL = "/pay/app/querystat";


        /**
         * A full address, so it is used as is rather than joined to DEV_HOST.
         */
        public static final String PROTOCOL_H5_URL = "http://minisite.example/zt2016/5020/zt1003282241/index.shtml";
        /*连续包月的协议**/
        public static final String PROTOCOL_MONTH_CONTINUE = "http://cms.example/compile/view?tid=444&ENTITYID=1003155020&view=2&filter=noad";

        public static final String PROTOCOL_CNC_URL = "https://ds.alipay.com/fd-iiiblm8p/m-index.html";
    }


    /**
     * 银联商务
     */
    public static class YinLian {
        /**
         * Public and non-final, so an assignment anywhere changes the mode for every reader.
         */
        public static String serverMode = "00"; //线上环境传00
    }

    /**
     * Interface fields are implicitly public static final; these name Bundle and intent extras,
     * e.g. HalfPayManager stores the order string under LEPAY_INFO and initCallBack looks up
     * MERCHANT_NO.
     */
    public interface ApiIntentExtraKEY {
        public static final String MERCHANT_NO = "merchant_no";
        public static final String LEPAY_INFO = "lepayinfo";
        public static final String LEPAY_CONFIG = "lepay_config";
        public static final String LEPAY_LOCATE = "locate";
        public static final String LEPAY_CONTEXT = "lepay_context";

    }

    /**
     * Request codes run from 0x0001 to 0x000c, each distinct, and stay below the result codes,
     * which start at 0x0010, so the two sets never collide.
     */
    public static class ApiReqeustCode {
        public static final int ReqeustCode_BindedCard = 0x0001;
        public static final int ReqeustCode_CreditCard = 0x0002;
        public static final int ReqeustCode_DebitCard = 0x0003;
        public static final int ReqeustCode_Cashier = 0x0004;
        public static final int ReqeustCode_HBFQCashier = 0x0005;
        public static final int ReqeustCode_ABROADPay = 0x0006;
        public static final int ReqeustCode_SCanCard = 0x0007;
        public static final int ReqeustCode_CCRCard = 0x0008;
        public static final int ReqeustCode_HUAFei = 0x0009;
        public static final int ReqeustCode_YinLian = 0x000a;
        public static final int ReqeustCode_CyberPayWeb = 0x000b;
        public static final int ReqeustCode_HwCashier = 0x000c;
    }

    public static class ApiResultCode {
        public static final int ResultCode_CardPay_success = 0x0010;
        public static final int ResultCode_CardPay_fail = 0x0011;
        public static final int ResultCode_CMCCPay_Success = 0x0012;
        public static final int ResultCode_HuafeiPay_Success = 0x0013;
    }

    /**
     * Extras of the pay plugin screen (PluginActivity) the half-screen cashier starts.
     */
    public static class Intent {
        /**
         * Inside Constants, and wherever this nested class is imported, the simple name Intent
         * means this class rather than the Android class of that name.
         */
        public static final String PAY_TYPE = "pay_type";
        public static final String ALIPAY_PID = "alipay_pid";
        public static final String ALIPAY_SELLER_ID = "alipay_seller_id";
        public static final String ALIPAY_TRADE_NO = "alipay_trade_no";
        public static final String CNPAY_LEPAY_ORDER_NO = "cnpay_lepay_order_no";
        public static final String CNPAY_MERCHANT_BIZ_ORDER_ID = "cnpay_merchant_biz_order_id";
        public static final String CNPAY_QUERY_PAYTOKEN_URL = "cnpay_query_paytoken_url";
        public static final String CNPAY_EXT_PARAMS = "cnpay_ext_params";
    }

    /** The pay type of Alipay in an order's pay list. */
    public static final String PAY_TYPE_ALIPAY = "1";
    /** The order state of a closed trade (a merchant order's order_status). */
    public static final String TRADE_CLOSED = "4";

    public static final String APK_PKGNAME = "com.letv.lepaysdk";
    public static final String NetWork_DATAFault = "网络数据异常";
    public static final String USER_CANCEl = "用户取消";
    public static final String KEY_PROTOCOL = "protocol";
    public static final String TAG = "LePaySDK";
    public static final String SDK_VERSION = "3.3.1";
    public static final String APP_VERSION = "3.3.1";
    //操作系统默认为Android
    public static final String OS_NAME = "android";
    //终端类型默认为PHONE
    public static final String TERMINAL_TYPE = "PHONE";

    //调试模式
    public static final boolean DEBUG = true;

    public interface LePayApiResult {
        public static final String LEPAY_EPAYSTATUS = "ePayStatus";
        public static final String LEPAY_CONTENT = "content";
    }
}
