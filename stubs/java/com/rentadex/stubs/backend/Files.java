/*
 * Part of the backend stand-in (see Backend): image uploads (a multipart POST to /upload?type=N,
 * answered {"code":0,"id":...,"url":...}), the images at /img/<id>, and plain pages (/page/<id>,
 * /protocol.html) for the app's web views.
 */
package com.rentadex.stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

class Files {

    static void register(Backend backend, HttpServer server) {
        server.createContext("/upload", exchange -> upload(backend, exchange));
        server.createContext("/img/", exchange -> {
            String id = exchange.getRequestURI().getPath().substring("/img/".length());
            byte[] image = backend.data.image(id);
            if (image == null) {
                Backend.send(exchange, 404, "text/plain", new byte[0]);
            } else {
                Backend.send(exchange, 200, "image/jpeg", image);
            }
        });
        server.createContext("/page/", exchange -> page(exchange, "页面 " + exchange.getRequestURI().getPath().substring(6)));
        server.createContext("/protocol.html", exchange -> page(exchange, "用户协议"));
        MiscCommands.serve(backend, server);
    }

    private static void upload(Backend backend, HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = Backend.readAll(exchange.getRequestBody());
        byte[] file = type == null ? null : firstPart(body, type);
        String reply;
        if (file == null) {
            reply = "{\"code\":1,\"msg\":\"no file\"}";
        } else {
            String id;
            synchronized (backend) {
                id = backend.data.saveImage(file);
            }
            Backend.log("upload " + exchange.getRequestURI().getQuery() + ": image " + id + " (" + file.length + " bytes)");
            reply = "{\"code\":0,\"id\":\"" + id + "\",\"url\":\"" + Backend.baseUrl(exchange) + "img/" + id + "\"}";
        }
        Backend.send(exchange, 200, "application/json", reply.getBytes(StandardCharsets.UTF_8));
    }

    /** The content of the first part of a multipart/form-data body, or null. */
    static byte[] firstPart(byte[] body, String contentType) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        byte[] boundary = ("--" + contentType.substring(b + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        if (start < 0) {
            return null;
        }
        int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        if (headersEnd < 0) {
            return null;
        }
        int contentStart = headersEnd + 4;
        int next = indexOf(body, ("\r\n" + new String(boundary, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1), contentStart);
        if (next < 0) {
            return null;
        }
        byte[] content = new byte[next - contentStart];
        System.arraycopy(body, contentStart, content, 0, content.length);
        return content;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void page(HttpExchange exchange, String title) throws IOException {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1></body></html>";
        Backend.send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
