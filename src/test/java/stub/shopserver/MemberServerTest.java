package stub.shopserver;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The member-centre paths over HTTP on localhost, with bodies shaped as the app sends them. */
public class MemberServerTest {
    private MemberServer server;
    private final OkHttpClient http = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();

    @Before
    public void start() throws Exception {
        server = new MemberServer(0, 0);
        server.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private JSONObject bind(String user, String no, String secret) throws Exception {
        JSONObject body = new JSONObject();
        body.put("cardNo", no);
        body.put("cardSecret", secret);
        JSONObject client = new JSONObject();
        client.put("userId", user);
        JSONObject head = new JSONObject();
        head.put("client", client);
        JSONObject all = new JSONObject();
        all.put("mobileHead", head);
        all.put("mobileBody", body);
        Request request = new Request.Builder().url("http://localhost:" + server.httpPort() + "/api/update/bingGiftCard.json")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "params=" + all)).build();
        try (okhttp3.Response response = http.newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    @Test
    public void giftCardBindsOnceWithItsSecret() throws Exception {
        assertEquals(400, bind("u1", "8800100020003000", "000000").getIntValue("status"));
        assertEquals(0, server.boundCards().size());
        assertEquals(200, bind("u1", "8800100020003000", "123456").getIntValue("status"));
        assertEquals("u1", server.boundCards().get("8800100020003000"));
        // another user cannot bind it again
        assertEquals(400, bind("u2", "8800100020003000", "123456").getIntValue("status"));
        assertEquals("u1", server.boundCards().get("8800100020003000"));
    }
}
