/*
 * Base class for the report senders. It opens one TCP socket per message, has the subclass write
 * the frame through doSendMessage, then reads back one status byte. The host and port are static
 * and shared by every sender. Each sender's constructor picks the host again, so the sender
 * constructed last decides it, and setReportIp only holds until then. Timeouts, connect or write
 * errors, close errors and a nonzero or missing status byte all surface as unchecked tracker
 * exceptions.
 */
package com.letv.tracker.msg.sender;

import com.letv.tracker.error.TrackerException;
import com.letv.tracker.error.TrackerServerException;
import com.letv.tracker2.agnes.Agnes;
import com.letv.tracker2.enums.Area;
import com.letv.tracker2.enums.CrOpr;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

abstract class Server {
  private static String serverIp = "report.example";
  private static int serverPort = 80;

  private static final String CONN_ERROR = "Error occurs when connecting server";
  private static final String TIMEOUT = "read sever timeout";
  private static final String CLOSE_FAILED = "Error occurs when closing connection";
  private static final String RESPONSE_FAILED = "Get a failed response code from server, head info is : ";

  private static enum Response {
    OK, ERROR;
  }

  public enum Type {
    Heartbeat(0), SEMSError(1), LogFile(2), Env(3), App(4), Event(5), Play(6), MusicPlay(7), Widget(8), Batch(9);
    private byte code;

    private Type(int v) {
      this.code = (byte) v;
    }

    public byte getCode() {
      return this.code;
    }
  }

  Server() {
    Agnes.getInstance().getConfig();
    
    final CrOpr copr = Agnes.getInstance().getCopr();
    if(copr != null){
      // An operator URL, when set, takes priority over the URL for the area.
      serverIp = CrOpr.getUrl(copr);
    }else{
      serverIp = Area.getUrl(Agnes.getInstance().getArea());
    }
  }

  protected byte getHardwareType() {
    return (byte) Agnes.getInstance().getHwtype().getIndex();
  }

  public static void setReportIp(String ip) {
    serverIp = ip;
  }

  public static void setReportPort(int port) {
    serverPort = port;
  }

  private static Response parseResCode(int c) {
    // Only a status byte of 0 counts as success.
    return (c == 0) ? Response.OK : Response.ERROR;
  }

  protected void sendMessage() {
    InputStream is = null;
    Agnes.getInstance().getConfig().getExt();
    OutputStream os = null;
    Socket socket = null;
    String head;
    Response response;
    try {
		socket = new Socket(serverIp, serverPort);
		// A read that waits more than 10000 ms throws SocketTimeoutException, which is reported
		// with the TIMEOUT message.
		socket.setSoTimeout(10000);
		os = socket.getOutputStream();
		is = socket.getInputStream();
    
      // 写消息头
      head = doSendMessage(os);
      byte[] status = new byte[1];
      // End of stream before any status byte counts as ERROR, the same as a nonzero byte.
      response = is.read(status) < 0 ? Response.ERROR : parseResCode(status[0]);
    } catch (SocketTimeoutException ste) {
      throw new TrackerException(TIMEOUT, ste);
    } catch (Exception e) {
      throw new TrackerException(CONN_ERROR, e);
    } finally {
      try {
        if (os != null)
          os.close();
        if (is != null)
          is.close();
        if (socket != null)
          socket.close();
      } catch (Exception e) {
        throw new TrackerException(CLOSE_FAILED, e);
      }
    }

    // response and head are always set here, because every failure path above has already thrown.
    if (response != Response.OK) {
      throw new TrackerServerException(RESPONSE_FAILED + head);
    }
  }

  protected static void writeInt(OutputStream os, int v) throws IOException {
    // Writes v big-endian in four bytes, so 300 becomes 0x00, 0x00, 0x01, 0x2C.
    os.write(v >>> 24 & 0xFF);
    os.write(v >>> 16 & 0xFF);
    os.write(v >>> 8 & 0xFF);
    os.write(v >>> 0 & 0xFF);
  }

  protected abstract String doSendMessage(OutputStream os) throws IOException;

}
