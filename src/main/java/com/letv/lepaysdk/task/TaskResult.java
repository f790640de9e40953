package com.letv.lepaysdk.task;

/**
 * What a background request hands its listener: a result code (0 for success, -1 for a plain
 * failure, or a server code a caller wants to tell apart), the result and a failure text.
 */
public class TaskResult<T> {
    public static final int OK = 0;
    public static final int FAILED = -1;

    private int resultCode = FAILED;
    private T result;
    private String desc;

    public boolean isOk() { return resultCode == OK; }
    public int getResultCode() { return resultCode; }
    public void setResultCode(boolean ok) { this.resultCode = ok ? OK : FAILED; }
    public void setResultCode(int code) { this.resultCode = code; }
    public T getResult() { return result; }
    public void setResult(T result) { this.result = result; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
}
