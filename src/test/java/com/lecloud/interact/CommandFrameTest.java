package com.lecloud.interact;

import com.melrevia.common.socket.entity.CommandBean;
import com.melrevia.common.socket.entity.enumerate.COMMAND_OPTIONS;
import com.melrevia.common.socket.utils.CommandUtils;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CommandFrameTest {

    /** A long chat body goes out zlib-compressed, flagged so, and comes back as sent. */
    @Test
    public void longBodyIsCompressedAndRestored() throws Exception {
        StringBuilder body = new StringBuilder("{\"ct\":\"");
        for (int i = 0; i < 200; i++) {
            body.append("弹幕");
        }
        body.append("\"}");
        CommandBean bean = new CommandBean();
        bean.setAppId(7);
        bean.setOp(7);
        bean.setContent(body.toString());
        byte[] frame = CommandUtils.serialize(bean);
        assertTrue(frame.length < body.toString().getBytes("UTF-8").length);

        CommandBean back = CommandUtils.deserialize(new DataInputStream(new ByteArrayInputStream(frame)));
        assertTrue(COMMAND_OPTIONS.isField(back.getOptions(), COMMAND_OPTIONS.IS_COMPRESS));
        assertEquals(Integer.valueOf(7), back.getAppId());
        assertEquals(body.toString(), back.getContent());
    }
}
