package com.samsung.android.samsungpass.websignin.ui.manage.stub;

// Stand-in for the public road-address search server (addrlink/addrLinkApi.do), which can't be had
// here: a small HTTP server on this machine (the system property "roadaddress.server.url", by default
// http://localhost:8095/) that searches the few addresses it holds for the keyword (every word of it
// in the road or lot address) and answers a page of them in the server's XML (common: totalCount,
// errorCode; one juso element an address). A request without a key or keyword gets its error code.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RoadAddressServerStub {
    // zipNo, siNm, sggNm, emdNm, rn, buldMnnm, buldSlno, roadAddrPart2, jibun lot number
    private static final String[][] ADDRESSES = {
            {"06236", "서울특별시", "강남구", "역삼동", "테헤란로", "152", "0", " (역삼동)", "737"},
            {"04524", "서울특별시", "중구", "태평로1가", "세종대로", "110", "0", " (태평로1가)", "31"},
            {"16677", "경기도", "수원시 영통구", "매탄동", "삼성로", "129", "0", " (매탄동)", "416"},
            {"48058", "부산광역시", "해운대구", "우동", "센텀중앙로", "79", "12", " (우동)", "1500"},
            {"48059", "부산광역시", "해운대구", "재송동", "센텀중앙로", "97", "0", " (재송동)", "1209"},
    };

    private HttpServer server;

    public RoadAddressServerStub start(String baseUrl) throws IOException {
        URI uri = URI.create(baseUrl);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/addrlink/addrLinkApi.do", this::search);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void search(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String keyword = query.getOrDefault("keyword", "").trim();
        List<String> found = new ArrayList<>();
        String error = query.getOrDefault("confmKey", "").isEmpty() ? "E0001" : keyword.isEmpty() ? "E0005" : "0";
        if (error.equals("0")) {
            for (String[] a : ADDRESSES) {
                String road = a[1] + " " + a[2] + " " + a[4] + " " + a[5] + (a[6].equals("0") ? "" : "-" + a[6]);
                String lot = a[1] + " " + a[2] + " " + a[3] + " " + a[8];
                boolean all = true;
                for (String word : keyword.split("\\s+")) {
                    all &= road.contains(word) || lot.contains(word);
                }
                if (all) {
                    found.add("<juso><roadAddr>" + road + a[7] + "</roadAddr><roadAddrPart1>" + road
                            + "</roadAddrPart1><roadAddrPart2>" + a[7] + "</roadAddrPart2><jibunAddr>" + lot
                            + "</jibunAddr><zipNo>" + a[0] + "</zipNo><siNm>" + a[1] + "</siNm><sggNm>" + a[2]
                            + "</sggNm><emdNm>" + a[3] + "</emdNm><rn>" + a[4] + "</rn><buldMnnm>" + a[5]
                            + "</buldMnnm><buldSlno>" + a[6] + "</buldSlno></juso>");
                }
            }
        }
        int page = Integer.parseInt(query.getOrDefault("currentPage", "1"));
        int count = Integer.parseInt(query.getOrDefault("countPerPage", "10"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><results><common><totalCount>")
                .append(found.size()).append("</totalCount><currentPage>").append(page).append("</currentPage><countPerPage>")
                .append(count).append("</countPerPage><errorCode>").append(error).append("</errorCode><errorMessage>")
                .append(error.equals("0") ? "OK" : "error").append("</errorMessage></common>");
        for (int i = (page - 1) * count; i >= 0 && i < Math.min(found.size(), page * count); i++) {
            xml.append(found.get(i));
        }
        byte[] out = xml.append("</results>").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml;charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
