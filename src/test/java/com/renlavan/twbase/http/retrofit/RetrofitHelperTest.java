package com.renlavan.twbase.http.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.renlavan.common.utils.CookieUtils;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.http.retrofit.exception.FailedHttpException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The Retrofit path: envelope unwrapped into the declared type, errors raised with the server's
 * message, and the session the server hands out sent back on the next request.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrofitHelperTest {

    private HttpServer server;
    private String body;
    private final List<String> cookies = new ArrayList<String>();
    private String baseUrl;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v2/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                cookies.add(exchange.getRequestHeaders().getFirst("Cookie"));
                exchange.getResponseHeaders().add("LBSESSIONID", "sid-9");
                byte[] bytes = body.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        baseUrl = UrlConstant.BASEURL;
        UrlConstant.BASEURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/v2/";
        CookieUtils.clear();
    }

    @After
    public void tearDown() {
        UrlConstant.BASEURL = baseUrl;
        server.stop(0);
    }

    @Test
    public void dataComesBackAsTheDeclaredTypeAndTheSessionIsKept() {
        body = "{\"errorCode\":200,\"data\":{\"id\":\"u1\",\"nick\":\"alice\"}}";

        UserInfo user = RetrofitHelper.getApi().login(new HashMap<String, Object>()).toBlocking().first();
        RetrofitHelper.getApi().login(new HashMap<String, Object>()).toBlocking().first();

        assertEquals("alice", user.getNick());
        assertEquals("sid-9", CookieUtils.getSessionId());
        assertEquals(null, cookies.get(0));
        assertEquals("LBSESSIONID=sid-9", cookies.get(1));
    }

    @Test
    public void errorCodeOrNotJsonRaisesFailedHttpException() {
        body = "{\"errorCode\":-1,\"moreInfo\":\"密码错误\"}";
        assertFails("密码错误");

        body = "<html>502</html>";
        assertFails("服务器繁忙，请稍后再试");
    }

    private void assertFails(String message) {
        try {
            RetrofitHelper.getApi().login(new HashMap<String, Object>()).toBlocking().first();
            fail();
        } catch (FailedHttpException e) {
            assertEquals(message, e.getMessage());
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e), e.getCause() instanceof FailedHttpException);
            assertEquals(message, e.getCause().getMessage());
        }
    }
}
