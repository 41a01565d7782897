// Stand-in for the Google Geocoding web API (reverse geocoding, GET .../maps/api/geocode/json?latlng=LAT,LNG):
// a local HTTP server on 127.0.0.1 answering with the nearest place within 1 km of places.csv, else
// ZERO_RESULTS. start() points AppUtils.reverseGeocode at it through the photojournal.geocode.url property.
package geocodeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * Answers each reverse-geocoding request from the lines of places.csv after its first, with at
 * most one result holding only formatted_address and address_components, unlike the Google
 * Geocoding API, which can return several results with geometry and place IDs.
 */
public final class GeocodeServer implements HttpHandler {
    private final HttpServer server;
    private final List<String> places;

    private GeocodeServer(HttpServer server, List<String> places) {
        this.server = server;
        this.places = places;
    }

    public static GeocodeServer start() {
        HttpServer server;
        GeocodeServer geocodeServer;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            geocodeServer = new GeocodeServer(server,
                    Files.readAllLines(Paths.get("stubs/geocodeserver/places.csv"), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/maps/api/geocode/json", geocodeServer);
        server.start();
        System.setProperty("photojournal.geocode.url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/maps/api/geocode/json");
        return geocodeServer;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // Unlike the real API, no key is read, and the query parses only when it is exactly
        // latlng=LAT,LNG.
        String[] latLng = exchange.getRequestURI().getQuery().replace("latlng=", "").split(",");
        double lat = Double.parseDouble(latLng[0]);
        double lng = Double.parseDouble(latLng[1]);

        // Nearest place within 1 km, by distance on a flat projection around the asked point.
        String[] nearest = null;
        double nearestKm = 1;
        for (String line : places.subList(1, places.size())) {
            String[] place = line.split(",");
            double north = (Double.parseDouble(place[4]) - lat) * 111.2;
            double east = (Double.parseDouble(place[5]) - lng) * 111.2 * Math.cos(Math.toRadians(lat));
            double km = Math.sqrt(north * north + east * east);
            if (km <= nearestKm) {
                nearest = place;
                nearestKm = km;
            }
        }

        String json = "{\"status\":\"ZERO_RESULTS\",\"results\":[]}";
        if (nearest != null) {
            json = "{\"status\":\"OK\",\"results\":[{\"formatted_address\":"
                    + JSONObject.quote(nearest[0] + " " + nearest[1] + ", " + nearest[2] + ", " + nearest[3])
                    + ",\"address_components\":["
                    + component(nearest[1], "\"street_number\"") + ","
                    + component(nearest[0], "\"route\"") + ","
                    + component(nearest[2], "\"locality\",\"political\"") + ","
                    + component(nearest[3], "\"country\",\"political\"") + "]}]}";
        }
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String component(String longName, String types) {
        return "{\"long_name\":" + JSONObject.quote(longName) + ",\"types\":[" + types + "]}";
    }
}
