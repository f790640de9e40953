package com.letv.component.core.http.parse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses an answer in three steps: canParse checks its status, getData takes the part to parse,
 * parse turns it into a bean. An answer canParse refuses gives null; its status stays in
 * getMessage.
 */
public abstract class LetvMainParser {

    /** Where the parser is used; 0 unless given. */
    protected final int from;
    private String message;

    public LetvMainParser() {
        this(0);
    }

    public LetvMainParser(int from) {
        this.from = from;
    }

    public Object initialParse(String data) throws Exception {
        if (data == null || !canParse(data)) {
            return null;
        }
        return parse(getData(data));
    }

    protected abstract boolean canParse(String data);

    protected abstract Object getData(String data) throws JSONException;

    public abstract Object parse(Object data) throws Exception;

    protected String getString(JSONObject object, String name) {
        return object.optString(name);
    }

    protected long getLong(JSONObject object, String name) {
        return object.optLong(name);
    }

    protected void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
