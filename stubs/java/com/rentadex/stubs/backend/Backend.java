/*
 * Stand-in for the app's backend (the real one cannot be had here): a small HTTP server on
 * loopback that speaks the app's protocol. It takes an AppRequest posted to /app, answers each
 * request item from the data it keeps in memory (StoreData) and returns an AppResponse with the
 * request id echoed, GZIP-compressed when the request's Kaopu-Encoding header asks for it. The
 * commands are answered by the handlers registered in Commands; a session id is issued at login
 * and every other command needs it, else the reply says AEC_UNLOGIN. It also takes image uploads
 * (/upload) and serves the images and the pages the app opens. Run alone with
 * `java ... com.rentadex.stubs.backend.Backend [port]`.
 */
package com.rentadex.stubs.backend;

import com.google.protobuf.ByteString;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zhuazhua.protocol.CMDProto.APP_COMMAND;
import com.zhuazhua.protocol.ErrProto.APP_ERROR_CODE;
import com.zhuazhua.protocol.InterfaceProto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

public class Backend {

    public static final int DEFAULT_PORT = 18080;

    /** Answers one request item of a session; returns the reply body, or throws Failure. */
    public interface Command {
        com.google.protobuf.Message handle(Session session, ByteString data) throws Exception;
    }

    /** A refusal answered in the item's error (code and message). */
    public static class Failure extends Exception {
        final APP_ERROR_CODE code;

        public Failure(APP_ERROR_CODE code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Map<APP_COMMAND, Command> commands = new EnumMap<>(APP_COMMAND.class);
    private final Set<APP_COMMAND> open = EnumSet.noneOf(APP_COMMAND.class);
    public final StoreData data;
    private HttpServer server;

    public Backend(StoreData data) {
        this.data = data;
        Commands.registerAll(this);
    }

    /** A command any caller may send; the others need a logged-in session. */
    public void openCommand(APP_COMMAND command, Command handler) {
        commands.put(command, handler);
        open.add(command);
    }

    public void command(APP_COMMAND command, Command handler) {
        commands.put(command, handler);
    }

    public Backend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/app", this::handleProtocol);
        Files.register(this, server);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handleProtocol(HttpExchange exchange) throws IOException {
        try {
            InterfaceProto.AppRequest request = InterfaceProto.AppRequest.parseFrom(readAll(exchange.getRequestBody()));
            byte[] body = answer(request, baseUrl(exchange)).toByteArray();
            boolean gzip = "GZIP".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Kaopu-Encoding"));
            if (gzip) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
                    zip.write(body);
                }
                body = out.toByteArray();
                exchange.getResponseHeaders().set("Kaopu-Encoding", "GZIP");
            }
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(400, -1);
        } finally {
            exchange.close();
        }
    }

    /** The AppResponse to a request: one reply item per request item, in order. */
    public synchronized InterfaceProto.AppResponse answer(InterfaceProto.AppRequest request, String baseUrl) {
        InterfaceProto.AppResponse.Builder response = InterfaceProto.AppResponse.newBuilder()
                .setRequestId(request.getRequestId());
        Session session = data.session(request.getHead().getSID(), baseUrl);
        boolean allOpen = true;
        for (InterfaceProto.RequestItem item : request.getReqsList()) {
            allOpen &= open.contains(item.getCommand());
        }
        if (!allOpen && session.staff == null) {
            return response.setErrInfo(error(APP_ERROR_CODE.AEC_UNLOGIN, "请先登录")).build();
        }
        for (InterfaceProto.RequestItem item : request.getReqsList()) {
            response.addRsps(answerItem(session, item));
        }
        InterfaceProto.RspHead.Builder head = InterfaceProto.RspHead.newBuilder().setGUID(data.guidOf(request));
        if (session.sid != null && !session.sid.equals(request.getHead().getSID())) {
            // Only a new session (a login) is named in the reply.
            head.setSID(session.sid);
        }
        return response.setHead(head).setErrInfo(error(APP_ERROR_CODE.AEC_SUCCESS, "")).build();
    }

    private InterfaceProto.ResponseItem answerItem(Session session, InterfaceProto.RequestItem item) {
        Command command = commands.get(item.getCommand());
        if (command == null) {
            return InterfaceProto.ResponseItem.newBuilder()
                    .setErr(error(APP_ERROR_CODE.AEC_ERR_1, "unknown command " + item.getCommand())).build();
        }
        try {
            session.message = null;
            com.google.protobuf.Message reply = command.handle(session, item.getData());
            log(item.getCommand() + " ok");
            return InterfaceProto.ResponseItem.newBuilder()
                    .setErr(error(APP_ERROR_CODE.AEC_SUCCESS, session.message == null ? "" : session.message))
                    .setBinBody(reply == null ? ByteString.EMPTY : reply.toByteString()).build();
        } catch (Failure f) {
            log(item.getCommand() + " refused: " + f.getMessage());
            return InterfaceProto.ResponseItem.newBuilder().setErr(error(f.code, f.getMessage())).build();
        } catch (Exception e) {
            e.printStackTrace();
            return InterfaceProto.ResponseItem.newBuilder()
                    .setErr(error(APP_ERROR_CODE.AEC_ERR_1, String.valueOf(e.getMessage()))).build();
        }
    }

    static InterfaceProto.AppError error(APP_ERROR_CODE code, String message) {
        return InterfaceProto.AppError.newBuilder().setErrorCode(code).setMsg(message).build();
    }

    static String baseUrl(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort();
        }
        return "http://" + host + "/";
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
        }
        exchange.close();
    }

    /** The stand-in's console: what a real backend would send elsewhere (texts) is printed here. */
    public static void log(String line) {
        System.out.println("[backend] " + line);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StoreData data = StoreData.seeded();
        if (args.length > 3) {
            // A newer version to offer: its version code, its name and its APK file.
            data.upgrade = new MiscCommands.Upgrade(Integer.parseInt(args[1]), args[2],
                    com.zhuazhua.protocol.CommonDataProto.UpgradeLevel.MIDDLE, "", new java.io.File(args[3]));
        }
        Backend backend = new Backend(data).start(port);
        log("listening on http://127.0.0.1:" + backend.port() + "/");
    }
}
