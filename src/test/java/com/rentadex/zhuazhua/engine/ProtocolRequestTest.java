/*
 * Runs ProtocolRequest through the app's request queue against a local HTTP server and checks the
 * round trip. The server records each body and its Kaopu-Encoding header, then parses the body as
 * an AppRequest. It answers with an AppResponse that has the same request id and echoes the first
 * item's data, so a reply can be matched to its request. The flags gzipReply and flagOnly, set by
 * a test before it sends, choose a compressed reply, a plain one, or a plain body falsely marked
 * GZIP. One test covers CallbackList on its own, apart from the network.
 */
package com.rentadex.zhuazhua.engine;

import com.google.protobuf.ByteString;
import com.rentadex.zhuazhua.app.RequestQueues;
import com.rentadex.zhuazhua.testing.Wait;
import com.sun.net.httpserver.HttpServer;
import com.zhuazhua.protocol.CMDProto;
import com.zhuazhua.protocol.InterfaceProto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * ProtocolRequest posts the serialized AppRequest to an HTTP endpoint on loopback and hands the
 * parsed AppResponse to its listener, whether the body comes back GZIP-compressed or plain; a body
 * flagged GZIP that does not unpack fails the request. The engine's callback list reaches every
 * listener even when one removes itself on the call.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolRequestTest {

    private HttpServer server;
    private boolean gzipReply;
    private boolean flagOnly;
    /**
     * Written on the server's thread and read on the test's, hence atomic references.
     */
    private final AtomicReference<byte[]> received = new AtomicReference<>();
    private final AtomicReference<String> askedEncoding = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the tests build the URL from the bound address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app", exchange -> {
            received.set(readAll(exchange.getRequestBody()));
            askedEncoding.set(exchange.getRequestHeaders().getFirst("Kaopu-Encoding"));
            InterfaceProto.AppRequest request = InterfaceProto.AppRequest.parseFrom(received.get());
            byte[] body = InterfaceProto.AppResponse.newBuilder()
                    .setRequestId(request.getRequestId())
                    .addRsps(InterfaceProto.ResponseItem.newBuilder().setBinBody(request.getReqs(0).getData()))
                    .build().toByteArray();
            // flagOnly takes precedence: the header claims GZIP but the body stays plain.
            if (flagOnly) {
                exchange.getResponseHeaders().set("Kaopu-Encoding", "GZIP");
            } else if (gzipReply) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // The stream is closed before the bytes are read out, so the GZIP trailer is
                // written.
                try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
                    zip.write(body);
                }
                body = out.toByteArray();
                exchange.getResponseHeaders().set("Kaopu-Encoding", "GZIP");
            }
            // The length is taken after any compression, so it matches the bytes written.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            // Closing the exchange ends the response; without it the client waits for more.
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void gzipReplyIsUnpackedAndParsed() throws Exception {
        gzipReply = true;
        checkRoundTrip(41);
    }

    @Test
    public void plainReplyIsParsed() throws Exception {
        gzipReply = false;
        checkRoundTrip(42);
    }

    @Test
    public void replyFlaggedGzipThatIsNotGzipFailsTheRequest() throws Exception {
        flagOnly = true;
        InterfaceProto.AppRequest request = request(43);
        // Slot 0 takes the request id and slot 1 the result code; a nonzero code shows the reply
        // has arrived.
        final int[] reply = {0, 0};
        RequestQueues.getQueue().add(new ProtocolRequest(
                "http://127.0.0.1:" + server.getAddress().getPort() + "/app",
                (id, code, response) -> {
                    reply[0] = id;
                    reply[1] = code;
                }, request, 43));
        Wait.until(() -> reply[1] != 0);

        assertEquals(43, reply[0]);
        // The failure comes back with code -801 along with the original request id, 43.
        assertEquals(-801, reply[1]);
    }

    @Test
    public void listenerThatRemovesItselfLeavesTheOthersTheirCall() {
        CallbackList<Callback> list = new CallbackList<>();
        List<Callback> heard = new ArrayList<>();
        Callback first = new Callback() {
        };
        Callback second = new Callback() {
        };
        list.register(first);
        list.register(second);
        // Each callback unregisters itself while the list is being notified; the second must still
        // be called, in registration order.
        list.notifyCallbacks(callback -> {
            heard.add(callback);
            list.unregister(callback);
        });

        assertEquals(Arrays.asList(first, second), heard);
    }

    private static InterfaceProto.AppRequest request(int requestId) {
        return InterfaceProto.AppRequest.newBuilder()
                .setRequestId(requestId)
                .addReqs(InterfaceProto.RequestItem.newBuilder()
                        .setCommand(CMDProto.APP_COMMAND.SAAS_ERPAPP_GetStoreInfo)
                        .setData(ByteString.copyFromUtf8("payload")))
                .build();
    }

    private void checkRoundTrip(int requestId) throws Exception {
        InterfaceProto.AppRequest request = request(requestId);
        final AtomicReference<InterfaceProto.AppResponse> reply = new AtomicReference<>();
        // An int array slot, so the lambda can write the id it was given.
        final int[] replyId = {0};
        ProtocolRequest protocolRequest = new ProtocolRequest(
                "http://127.0.0.1:" + server.getAddress().getPort() + "/app",
                (id, code, response) -> {
                    replyId[0] = id;
                    reply.set(response);
                }, request, requestId);

        RequestQueues.getQueue().add(protocolRequest);
        Wait.until(() -> reply.get() != null);

        // The server received exactly the serialized request and was told the client accepts GZIP.
        assertArrayEquals(request.toByteArray(), received.get());
        assertEquals("GZIP", askedEncoding.get());
        assertEquals(requestId, replyId[0]);
        assertEquals("payload", reply.get().getRsps(0).getBinBody().toStringUtf8());
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Reads in 4096-byte chunks until the end of the stream, so bodies of any length are read
        // in full.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
