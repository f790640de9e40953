/*
 * Holds the app initialization response as parsed by fastjson: a top-level message and status plus
 * a result object. The result nests screen, JS bundle version, share, description and cart error
 * data, each in its own static class. Each of those classes has one field per JSON key named in
 * @JSONField. Keys missing from the JSON leave their fields null. Flag-like values such as jsFlag
 * are kept as strings, so callers compare text rather than booleans.
 */
package com.zalvozo.commonlibrary.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class LMAppInitInfoBean {
    @JSONField(name = "message")
    private String message;
    @JSONField(name = "result")
    private ResultBean result;
    /**
     * Status and message are strings. The result sits under the result key and is null when that
     * key is missing.
     */
    @JSONField(name = "status")
    private String status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Groups the init payload under one object. Its fields are filled independently, so any of
     * them may be null when the server leaves out its key.
     */
    public static class ResultBean {
        @JSONField(name = "paScreen")
        private PaScreenBean paScreen;
        @JSONField(name = "jsVersion")
        private JsVersionBean jsVersion;
        /**
         * jsFlag sits beside jsVersion rather than inside it, so the two are read separately from
         * result.
         */
        @JSONField(name = "jsFlag")
        private String jsFlag;
        @JSONField(name = "shareInfo")
        private ShareInfoBean shareInfo;
        @JSONField(name = "appDescription")
        private AppDescriptionBean appDescription;
        /**
         * A JSON array of code and message objects becomes this List. It is null, not empty, when
         * the key is missing.
         */
        @JSONField(name = "cartErrorMap")
        private List<CartErrorMapBean> cartErrorMap;

        public PaScreenBean getPaScreen() {
            return paScreen;
        }

        public void setPaScreen(PaScreenBean paScreen) {
            this.paScreen = paScreen;
        }

        public JsVersionBean getJsVersion() {
            return jsVersion;
        }

        public void setJsVersion(JsVersionBean jsVersion) {
            this.jsVersion = jsVersion;
        }

        public String getJsFlag() {
            return jsFlag;
        }

        public void setJsFlag(String jsFlag) {
            this.jsFlag = jsFlag;
        }

        public ShareInfoBean getShareInfo() {
            return shareInfo;
        }

        public void setShareInfo(ShareInfoBean shareInfo) {
            this.shareInfo = shareInfo;
        }

        public AppDescriptionBean getAppDescription() {
            return appDescription;
        }

        public void setAppDescription(AppDescriptionBean appDescription) {
            this.appDescription = appDescription;
        }

        public List<CartErrorMapBean> getCartErrorMap() {
            return cartErrorMap;
        }

        public void setCartErrorMap(List<CartErrorMapBean> cartErrorMap) {
            this.cartErrorMap = cartErrorMap;
        }

        public static class PaScreenBean {
            /**
             * Single string flag; nothing here checks its value.
             */
            @JSONField(name = "isPaScreen")
            private String isPaScreen;

            public String getIsPaScreen() {
                return isPaScreen;
            }

            public void setIsPaScreen(String isPaScreen) {
                this.isPaScreen = isPaScreen;
            }
        }

        public static class JsVersionBean {
            /**
             * Typed as Object so the key accepts a number, string, object or null without a type
             * error; fastjson yields whatever type matches the JSON value.
             */
            @JSONField(name = "advVersion")
            private Object advVersion;
            @JSONField(name = "jsBundleName")
            private String jsBundleName;
            @JSONField(name = "jsBundleUrl")
            private String jsBundleUrl;
            /**
             * Kept as text, so versions compared with equals match only on exact characters.
             */
            @JSONField(name = "jsBundleVersion")
            private String jsBundleVersion;

            public Object getAdvVersion() {
                return advVersion;
            }

            public void setAdvVersion(Object advVersion) {
                this.advVersion = advVersion;
            }

            public String getJsBundleName() {
                return jsBundleName;
            }

            public void setJsBundleName(String jsBundleName) {
                this.jsBundleName = jsBundleName;
            }

            public String getJsBundleUrl() {
                return jsBundleUrl;
            }

            public void setJsBundleUrl(String jsBundleUrl) {
                this.jsBundleUrl = jsBundleUrl;
            }

            public String getJsBundleVersion() {
                return jsBundleVersion;
            }

            public void setJsBundleVersion(String jsBundleVersion) {
                this.jsBundleVersion = jsBundleVersion;
            }
        }

        public static class ShareInfoBean {
            /**
             * Another string flag; parsing does not limit it to fixed values.
             */
            @JSONField(name = "isShowHb")
            private String isShowHb;
            @JSONField(name = "shareContentStr")
            private String shareContent;
            @JSONField(name = "sharePicStr")
            private String sharePic;
            @JSONField(name = "shareTitleStr")
            private String shareTitle;
            @JSONField(name = "shareUrlStr")
            private String shareUrl;

            public String getIsShowHb() {
                return isShowHb;
            }

            public void setIsShowHb(String isShowHb) {
                this.isShowHb = isShowHb;
            }

            public String getShareContentStr() {
                return shareContent;
            }

            public void setShareContentStr(String shareContent) {
                this.shareContent = shareContent;
            }

            public String getSharePicStr() {
                return sharePic;
            }

            public void setSharePicStr(String sharePic) {
                this.sharePic = sharePic;
            }

            public String getShareTitleStr() {
                return shareTitle;
            }

            public void setShareTitleStr(String shareTitle) {
                this.shareTitle = shareTitle;
            }

            public String getShareUrlStr() {
                return shareUrl;
            }

            public void setShareUrlStr(String shareUrl) {
                this.shareUrl = shareUrl;
            }
        }

        public static class AppDescriptionBean {
            /**
             * The annotation binds the snake_case key point_desc to this camelCase field.
             */
            @JSONField(name = "point_desc")
            private String pointDesc;

            public String getPointDesc() {
                return pointDesc;
            }

            public void setPointDesc(String pointDesc) {
                this.pointDesc = pointDesc;
            }
        }

        /**
         * One entry of the cartErrorMap list, pairing a code with its message text; both stay
         * strings.
         */
        public static class CartErrorMapBean {
            @JSONField(name = "code")
            private String code;
            @JSONField(name = "msg")
            private String msg;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }
        }
    }
}
