package com.melrevia.common.socket.utils;

import com.melrevia.common.socket.entity.CommandBean;
import com.melrevia.common.socket.entity.enumerate.COMMAND_OPTIONS;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class CommandUtils {

    /**
     * Frame layout is total length, header length, appId, op, options, each a big-endian int, then
     * the body. Returns null only if UTF-8 is unavailable.
     */
    public static byte[] serialize(CommandBean bean) {


        byte[] bodybytes = null;
        int bodyLen = 0;
        try {

            if (bean.getContent() != null) {
                bodybytes = bean.getContent().getBytes("UTF-8");
                // The compressed form is kept only when strictly smaller; e.g. a 10-byte body
                // compressing to 18 bytes is sent raw without the flag.
                byte[] zlibBytes = ZipUtil.compress(bodybytes);
                if (zlibBytes.length < bodybytes.length) {
                    bodybytes = zlibBytes;
                    // Changes the caller's bean: the compress bit stays set in its options after
                    // the call.
                    bean.setOptions(COMMAND_OPTIONS.putField(bean.getOptions(), COMMAND_OPTIONS.IS_COMPRESS));
                }
                bodyLen = bodybytes.length;
            }
            ByteBuffer bb = ByteBuffer.allocate(bodyLen + CommandBean.HLEN);
            // Total length counts the header; an empty body gives 20.
            bb.put(int2bytes(bodyLen + CommandBean.HLEN));
            bb.put(int2bytes(CommandBean.getHLEN()));
            bb.put(int2bytes(bean.getAppId()));
            bb.put(int2bytes(bean.getOp()));
            bb.put(int2bytes(bean.getOptions()));
            if (bodybytes != null) {
                bb.put(bodybytes);
            }
            return bb.array();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Big-endian split; the shifts isolate each byte, e.g. 0x01020304 gives {1, 2, 3, 4}.
     */
    public static byte[] int2bytes(int value) {
        byte byte1 = (byte) (value >> 24);
        byte byte2 = (byte) (value << 8 >> 24);
        byte byte3 = (byte) (value << 16 >> 24);
        byte byte4 = (byte) (value << 24 >> 24);
        return new byte[]{byte1, byte2, byte3, byte4};
    }

    public static CommandBean deserialize(DataInputStream din) throws IOException {

        CommandBean bean = new CommandBean();

        try {
            int totalLength = din.readInt();
            int headerLength = din.readInt();
            bean.setAppId(din.readInt());
            bean.setOp(din.readInt());
            bean.setOptions(din.readInt());
            // Checked after the whole header is read; frames over 65535 bytes or with inconsistent
            // lengths are rejected as EOFException.
            if (headerLength < CommandBean.HLEN || totalLength < headerLength || totalLength > 65535) {
                throw new EOFException();
            }

            //如果header有更多其他数据
            if (CommandBean.HLEN < headerLength) {
                // Skips extra header bytes so the body starts at the right offset.
                din.readFully(new byte[headerLength - CommandBean.HLEN]);
            }

            int destLength = totalLength - headerLength;
            byte[] buffer = new byte[destLength];
            din.readFully(buffer);
            int len = destLength;
            if (len > 0) {
                if (COMMAND_OPTIONS.isField(bean.getOptions(), COMMAND_OPTIONS.IS_COMPRESS)) {
                    if (len > 0) {
                        // Decoding uses the platform default charset while serialize encodes
                        // UTF-8.
                        bean.setContent(new String(ZipUtil.decompress(buffer, 0, totalLength - headerLength)));
                    }
                } else {
                    bean.setContent(new String(buffer, 0, totalLength - headerLength));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        return bean;
    }

}
