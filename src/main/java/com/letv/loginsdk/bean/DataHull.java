/*
 * Carries the result of one data request: the raw source text, a message, a mark id, up to three
 * error strings, a report string and an int dataType, with DataType listing the status codes from
 * 0x100 upward.
 */
package com.letv.loginsdk.bean;

public class DataHull {
    /**
     * 对象数据来源
     */
    public String sourceData = "";

    public String message = "";

    public String markId = "";

    public final String[] errorInfo = new String[3];// 存放错误信息,下标只能为0到2

    public String reportErrorString = "";//上报的错误信息

    public static interface DataType {
        public int DATA_IS_NULL = 0x100;// 数据为空
        public int DATA_PARSE_EXCEPTION = 0x101;// 数据解析过程中发生异常

        public int CONNECTION_FAIL = 0x102;// 网络连接失败

        /**
         * The codes are hexadecimal, so TOKEN_LOSE (0x110 = 272) does not directly follow
         * DATA_NO_UPDATE (0x109 = 265).
         */
        public int
                DATA_IS_INTEGRITY = 0x103,
                PARAMS_IS_NULL = 0x104,// 构造网络请求中 params 为空
                REQUESTMETHOD_IS_ERR = 0x105,// 构造网络请求中 网络请求类型错误
                DATA_PARSER_IS_NULL = 0x106,//构造网络请求中,dataParser为空

                DATA_CAN_NOT_PARSE = 0x107,

                DATA_IS_ERR = 0x108,// 其他错误
                DATA_NO_UPDATE = 0x109,
                TOKEN_LOSE = 0x110;

    }

    public int errMsg;

    /**
     * 具体的数据类型
     */
    public int dataType;

    /**
     * Returns the field itself, not a copy. The final modifier fixes only the reference, so writes
     * through the returned array change this hull.
     */
    public final String[] getErrorInfo() {
        return errorInfo;
    }

    /**
     * Indices outside 0..2 are ignored without error. For example, addErrorInfo(3, "x") leaves all
     * three slots unchanged.
     */
    public void addErrorInfo(int index, String value) {
        if (index < 3 && index >= 0) {
            errorInfo[index] = value;
        }
    }

}
