package com.letv.loginsdk.bean;

/**
 * The accounts saved on this device (see ConductAccountInfo.getAccountBeanList).
 */
public class LeEcoAccountBean {

    /** One saved account as the account screen lists it; selected marks it for deletion. */
    public static class AccountBean {
        private String userName;
        private String token;
        private String headUrl;
        private boolean selected;

        public AccountBean(String userName, String token, String headUrl) {
            this.userName = userName;
            this.token = token;
            this.headUrl = headUrl;
        }

        public String getUserName() {
            return userName;
        }

        public String getToken() {
            return token;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
