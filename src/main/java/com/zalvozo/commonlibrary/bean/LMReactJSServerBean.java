/*
 * Models a server reply that carries only JS bundle version data: message, status and a result
 * holding jsVersion and the jsFlag string, all parsed by fastjson. Its nested classes share key
 * names with those in LMAppInitInfoBean but are separate types, so an instance of one cannot be
 * assigned to the other.
 */
package com.zalvozo.commonlibrary.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 服务返回自动更新
 */
public class LMReactJSServerBean {
    @JSONField(name = "message")
    private String message;
    @JSONField(name = "result")
    private ResultBean result;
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
     * Any result keys other than jsVersion and jsFlag in the JSON are not mapped into this class.
     */
    public static class ResultBean {
        @JSONField(name = "jsVersion")
        private JsVersionBean jsVersion;
        @JSONField(name = "jsFlag")
        private String jsFlag;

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

        public static class JsVersionBean {
            /**
             * Object-typed, so the key parses whatever JSON type the server sends, including null.
             */
            @JSONField(name = "advVersion")
            private Object advVersion;
            @JSONField(name = "jsBundleName")
            private String jsBundleName;
            /**
             * URL and name are plain strings. Nothing here checks their form, so an empty or
             * missing value reaches callers as empty or null.
             */
            @JSONField(name = "jsBundleUrl")
            private String jsBundleUrl;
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
    }
}
