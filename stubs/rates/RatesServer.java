// Stand-in for the currency rates web service, which can't be reached here: answers
// GET /latest?base=XXX with {"base", "date", "rates"}, the reference table below rebased to XXX.
package rates;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Each request on /latest takes its base from a query that starts with base=, and uses EUR when
 * there is none. A currency not in PER_EURO gets a 422. rates() divides each other currency's euro
 * rate by the base's, so base USD gives EUR 1/1.0781 = 0.92756 to five places, with today's date.
 */
public class RatesServer {

    /** Units of each currency for one euro. */
    static final Map<String, Double> PER_EURO = new LinkedHashMap<String, Double>();

    static {
        String[] table = ("AUD 1.6163 BGN 1.9558 BRL 6.0510 CAD 1.4652 CHF 0.9422 CNY 7.6123 "
                + "CZK 25.145 DKK 7.4578 EUR 1 GBP 0.8433 HKD 8.3745 HRK 7.5345 HUF 395.10 "
                + "IDR 17021.5 ILS 3.9102 INR 89.412 ISK 147.30 JPY 162.85 KRW 1493.2 MXN 18.402 "
                + "MYR 4.7791 NOK 11.732 NZD 1.7865 PHP 60.210 PLN 4.3021 RON 4.9761 RUB 99.512 "
                + "SEK 11.321 SGD 1.4396 THB 38.124 TRY 34.812 USD 1.0781 ZAR 20.015").split(" ");
        for (int i = 0; i < table.length; i += 2) {
            PER_EURO.put(table[i], Double.valueOf(table[i + 1]));
        }
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/latest", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String query = exchange.getRequestURI().getQuery();
                String base = query != null && query.startsWith("base=") ? query.substring(5) : "EUR";
                int status = 200;
                String body;
                if (PER_EURO.containsKey(base)) {
                    body = rates(base);
                } else {
                    status = 422;
                    body = "{\"error\":\"Invalid base\"}";
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(status, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        server.start();
        return server;
    }

    public static String rates(String base) {
        StringBuilder json = new StringBuilder("{\"base\":\"" + base + "\",\"date\":\""
                + LocalDate.now() + "\",\"rates\":{");
        double baseRate = PER_EURO.get(base);
        for (Map.Entry<String, Double> rate : PER_EURO.entrySet()) {
            if (!rate.getKey().equals(base)) {
                json.append(json.charAt(json.length() - 1) == '{' ? "" : ",").append('"')
                        .append(rate.getKey()).append("\":")
                        .append(String.format(Locale.US, "%.5f", rate.getValue() / baseRate));
            }
        }
        return json.append("}}").toString();
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Rates on http://127.0.0.1:" + server.getAddress().getPort() + "/latest");
    }
}
