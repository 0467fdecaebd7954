/*
 * Stand-in for the company's motor log-book web service, which can't be had here. It is a small
 * working replacement written from the app's calls (mellero.monish.motorlogbook.Model.ApiService):
 * it serves them over HTTP on 127.0.0.1 under /<API name>/, seeds its users, companies, vehicles
 * and trips from stubs/data.json and keeps them in memory as entries arrive.
 *
 * Start: mvn -q test-compile exec:java -Dexec.classpathScope=test
 *            -Dexec.mainClass=webservice.MotorLogBookService -Dexec.args="PORT APINAME [DATAFILE]"
 */
package webservice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MotorLogBookService {
    static final String INVALID_SESSION = "Invalid Session. Please try to login again.";
    static final String NO_RECORDS = "No Records Found!";
    static final String COOKIE = "SESSIONID";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static final DateTimeFormatter APP_DAY = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    private final Gson gson = new Gson();
    private final JsonArray users, companies, vehicles, trips;
    private final Map<String, Map<String, Object>> sessions = new HashMap<>();
    private final String base;
    private HttpServer server;

    /** An answer that ends a call with a status and a {"Message": ...} body. */
    static class Refusal extends Exception {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public MotorLogBookService(String apiName, Path data) throws IOException {
        base = "/" + apiName;
        try (Reader reader = Files.newBufferedReader(data, StandardCharsets.UTF_8)) {
            JsonObject seed = gson.fromJson(reader, JsonObject.class);
            users = seed.getAsJsonArray("users");
            companies = seed.getAsJsonArray("companies");
            vehicles = seed.getAsJsonArray("vehicles");
            trips = seed.getAsJsonArray("trips");
        }
    }

    /** Starts listening on 127.0.0.1 at the port (0: any free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(base + "/", this::handle);
        server.createContext("/", exchange -> send(exchange, 404, message("No service at " + exchange.getRequestURI().getPath())));
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: MotorLogBookService PORT APINAME [DATAFILE]");
            System.exit(2);
        }
        Path data = Paths.get(args.length > 2 ? args[2] : "stubs/data.json");
        int port = new MotorLogBookService(args[1], data).start(Integer.parseInt(args[0]));
        System.out.println("Motor log book service on http://127.0.0.1:" + port + "/" + args[1] + "/");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring(base.length() + 1);
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(parse(body));
        }
        try {
            Object answer;
            if (call.equals("postUserDetail")) {
                answer = login(params, exchange);
            } else {
                Map<String, Object> session = sessions.get(sessionId(exchange));
                if (session == null) {
                    throw new Refusal(401, INVALID_SESSION);
                }
                answer = serve(call, params, body, session);
            }
            send(exchange, 200, answer);
        } catch (Refusal refusal) {
            send(exchange, refusal.status, message(refusal.getMessage()));
        } catch (RuntimeException e) {
            send(exchange, 400, message("Bad request: " + e.getMessage()));
        }
    }

    private Object serve(String call, Map<String, String> params, String body, Map<String, Object> session) throws Refusal {
        switch (call) {
            case "postCompanyResponse":
                return company(params, session);
            case "GetCompanyList":
                List<Object> list = new ArrayList<>();
                for (JsonElement c : companies) {
                    list.add(pick(c.getAsJsonObject(), "CoCode", "CoName"));
                }
                return list;
            case "GetSiteList":
                return findCompany(params.get("CoCode")).getAsJsonArray("sites");
            case "GetAccountingPeriod":
                return findCompany(params.get("CoCode")).getAsJsonArray("periods");
            case "GetVehicleList":
                List<Object> all = new ArrayList<>();
                for (JsonElement v : vehicles) {
                    all.add(pick(v.getAsJsonObject(), "VehicleId", "VehicleNo", "VehicleDesc"));
                }
                return all;
            case "GetVehicleOutList":
                return vehicleList(false);
            case "GetVehicleInList":
                return vehicleList(true);
            case "VehicleOutEntry":
                return vehicleOut(gson.fromJson(body, JsonObject.class));
            case "VehicleInEntry":
                return vehicleIn(gson.fromJson(body, JsonObject.class));
            case "GetFuelConsSummary":
                return fuelSummary(findVehicle(params.get("VehicleId")));
            case "GetVehicleLogView":
                LocalDate day = appDate(params.get("Date"));
                return log(day, day, null);
            case "GetVehicleLogViewV1":
                return log(appDate(params.get("FromDate")), appDate(params.get("ToDate")), params.get("VehicleId"));
            default:
                throw new Refusal(404, "Unknown call " + call);
        }
    }

    private Object login(Map<String, String> params, HttpExchange exchange) throws Refusal {
        for (JsonElement u : users) {
            JsonObject user = u.getAsJsonObject();
            if (text(user, "UserCode").equals(params.get("UserCode")) && text(user, "Password").equals(params.get("Password"))) {
                String id = UUID.randomUUID().toString();
                Map<String, Object> session = new HashMap<>();
                session.put("user", user);
                session.put("device", params.get("DeviceId"));
                sessions.put(id, session);
                exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + id + "; Path=/; HttpOnly");
                Map<String, Object> answer = pick(user, "UserCode", "UserID", "FirstName", "UserName",
                        "UserWorkEmail", "UserWorkExtension", "UserWorkMobile");
                answer.put("Message", "Login Successful");
                return answer;
            }
        }
        throw new Refusal(401, "Invalid User Code or Password.");
    }

    private Object company(Map<String, String> params, Map<String, Object> session) throws Refusal {
        JsonObject company = findCompany(params.get("CoCode"));
        boolean site = contains(company.getAsJsonArray("sites"), "SiteCode", params.get("SiteCode"));
        boolean period = contains(company.getAsJsonArray("periods"), "PKId", params.get("AccPKId"));
        if (!site || !period) {
            throw new Refusal(400, "Unknown site or accounting period for company " + params.get("CoCode") + ".");
        }
        session.put("CoCode", params.get("CoCode"));
        session.put("SiteCode", params.get("SiteCode"));
        session.put("AccPKId", params.get("AccPKId"));
        return message("Company Details Saved");
    }

    private List<Object> vehicleList(boolean out) {
        List<Object> list = new ArrayList<>();
        for (JsonElement v : vehicles) {
            JsonObject vehicle = v.getAsJsonObject();
            JsonObject trip = openTrip(text(vehicle, "VehicleId"));
            if ((trip != null) != out) {
                continue;
            }
            Map<String, Object> row = pick(vehicle, "VehicleId", "VehicleNo", "VehicleDesc", "ImagePath", "FuelType");
            JsonObject fill = vehicle.getAsJsonObject("LastFill");
            row.put("FuelDate", fill == null ? "" : text(fill, "Date"));
            row.put("FuelKM", fill == null ? 0 : fill.get("KM").getAsInt());
            row.put("FuelInLiter", fill == null ? 0 : fill.get("Litres").getAsDouble());
            if (out) {
                row.putAll(pick(trip, "Destination", "JourneyDet", "DriverName", "OutDate", "OutTime", "OutKM"));
            } else {
                row.put("CurrentKM", vehicle.get("Odometer").getAsInt());
            }
            list.add(row);
        }
        return list;
    }

    private Object vehicleOut(JsonObject entry) throws Refusal {
        JsonObject vehicle = findVehicle(text(entry, "VehicleId"));
        if (openTrip(text(vehicle, "VehicleId")) != null) {
            throw new Refusal(400, "Vehicle " + text(vehicle, "VehicleNo") + " is not in the company.");
        }
        int outKm = entry.get("OutKM").getAsInt();
        if (outKm < vehicle.get("Odometer").getAsInt()) {
            throw new Refusal(400, "Out KM can not be less than the vehicle's reading of " + vehicle.get("Odometer").getAsInt() + " KM.");
        }
        LocalDateTime now = LocalDateTime.now();
        JsonObject trip = new JsonObject();
        trip.addProperty("VehicleId", text(vehicle, "VehicleId"));
        trip.addProperty("DriverName", text(entry, "DriverName"));
        trip.addProperty("Destination", text(entry, "Destination"));
        trip.addProperty("JourneyDet", text(entry, "JourneyDetail"));
        trip.addProperty("OutDate", now.format(DAY));
        trip.addProperty("OutTime", now.format(TIME));
        trip.addProperty("OutKM", outKm);
        trip.addProperty("OutRemark", text(entry, "Remark"));
        trip.addProperty("OutSign", text(entry, "EmpSign"));
        trips.add(trip);
        vehicle.addProperty("Odometer", outKm);
        return entry;
    }

    private Object vehicleIn(JsonObject entry) throws Refusal {
        JsonObject vehicle = findVehicle(text(entry, "VehicleId"));
        JsonObject trip = openTrip(text(vehicle, "VehicleId"));
        if (trip == null || !text(trip, "OutDate").equals(text(entry, "OutDate"))) {
            throw new Refusal(400, "Vehicle " + text(vehicle, "VehicleNo") + " did not go out on " + text(entry, "OutDate") + ".");
        }
        int inKm = entry.get("InKM").getAsInt();
        int outKm = trip.get("OutKM").getAsInt();
        if (inKm <= outKm) {
            throw new Refusal(400, "In KM must be greater than the out reading of " + outKm + " KM.");
        }
        double litres = entry.has("FuelInLiter") ? entry.get("FuelInLiter").getAsDouble() : 0;
        LocalDateTime now = LocalDateTime.now();
        trip.addProperty("InDate", now.format(DAY));
        trip.addProperty("InTime", now.format(TIME));
        trip.addProperty("InKM", inKm);
        trip.addProperty("FuelInLiter", litres);
        trip.addProperty("InRemark", text(entry, "Remark"));
        trip.addProperty("InSign", text(entry, "EmpSign"));
        vehicle.addProperty("Odometer", inKm);
        if (litres > 0) {
            JsonObject fill = new JsonObject();
            fill.addProperty("Date", now.format(DAY));
            fill.addProperty("KM", inKm);
            fill.addProperty("Litres", litres);
            vehicle.add("LastFill", fill);
        }
        return entry;
    }

    private Object fuelSummary(JsonObject vehicle) {
        Map<String, Object> summary = pick(vehicle, "VehicleNo", "VehicleDesc", "FuelType");
        JsonObject fill = vehicle.getAsJsonObject("LastFill");
        double mileage = vehicle.get("Mileage").getAsDouble();
        int current = vehicle.get("Odometer").getAsInt();
        int filledAt = fill == null ? current : fill.get("KM").getAsInt();
        double litres = fill == null ? 0 : fill.get("Litres").getAsDouble();
        int covered = current - filledAt;
        int expected = (int) Math.round(litres * mileage);
        int remaining = expected - covered;
        summary.put("Date", fill == null ? "" : text(fill, "Date"));
        summary.put("FuelFilledAtKM", filledAt);
        summary.put("FuelInLiter", litres);
        summary.put("Mileage", mileage);
        summary.put("CurrentKM", current);
        summary.put("DistanceCovered", covered);
        summary.put("ExpectedKM", expected);
        summary.put("RemainingKM", remaining);
        summary.put("RemainingFuel", Math.round(remaining / mileage * 100) / 100.0);
        return summary;
    }

    private Object log(LocalDate from, LocalDate to, String vehicleId) throws Refusal {
        List<Object> rows = new ArrayList<>();
        for (JsonElement t : trips) {
            JsonObject trip = t.getAsJsonObject();
            LocalDate out = LocalDate.parse(text(trip, "OutDate"), DAY);
            if (out.isBefore(from) || out.isAfter(to) || (vehicleId != null && !vehicleId.equals(text(trip, "VehicleId")))) {
                continue;
            }
            JsonObject vehicle = findVehicle(text(trip, "VehicleId"));
            Map<String, Object> row = pick(vehicle, "VehicleNo", "VehicleDesc", "ImagePath", "FuelType");
            row.putAll(pick(trip, "OutDate", "OutTime", "Destination", "JourneyDet", "DriverName", "InDate", "InTime"));
            int outKm = trip.get("OutKM").getAsInt();
            int inKm = trip.has("InKM") ? trip.get("InKM").getAsInt() : 0;
            row.put("OutKM", outKm);
            row.put("InKM", inKm);
            row.put("DistanceCovered", inKm == 0 ? 0 : inKm - outKm);
            row.put("FuelInLiter", trip.has("FuelInLiter") ? trip.get("FuelInLiter").getAsDouble() : 0);
            row.put("Status", openTrip(text(vehicle, "VehicleId")) == null ? "I" : "O");
            rows.add(row);
        }
        if (rows.isEmpty()) {
            throw new Refusal(404, NO_RECORDS);
        }
        return rows;
    }

    private JsonObject openTrip(String vehicleId) {
        for (JsonElement t : trips) {
            JsonObject trip = t.getAsJsonObject();
            if (text(trip, "VehicleId").equals(vehicleId) && !trip.has("InKM")) {
                return trip;
            }
        }
        return null;
    }

    private JsonObject findVehicle(String id) throws Refusal {
        for (JsonElement v : vehicles) {
            if (text(v.getAsJsonObject(), "VehicleId").equals(id)) {
                return v.getAsJsonObject();
            }
        }
        throw new Refusal(404, "Unknown vehicle " + id + ".");
    }

    private JsonObject findCompany(String coCode) throws Refusal {
        for (JsonElement c : companies) {
            if (text(c.getAsJsonObject(), "CoCode").equals(coCode)) {
                return c.getAsJsonObject();
            }
        }
        throw new Refusal(400, "Unknown company " + coCode + ".");
    }

    private static LocalDate appDate(String value) throws Refusal {
        try {
            return LocalDate.parse(value, APP_DAY);
        } catch (DateTimeParseException | NullPointerException e) {
            throw new Refusal(400, "Dates must be MM/dd/yyyy: " + value);
        }
    }

    private static boolean contains(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (text(e.getAsJsonObject(), key).equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** The named fields of an object, strings as text ("" when absent) and numbers as numbers. */
    private static Map<String, Object> pick(JsonObject object, String... keys) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (String key : keys) {
            JsonElement value = object.get(key);
            boolean number = value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber();
            map.put(key, number ? value : text(object, key));
        }
        return map;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Map<String, String> message(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("Message", text);
        return map;
    }

    private String sessionId(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Cookie");
        if (header != null) {
            for (String pair : header.split(";")) {
                String[] parts = pair.trim().split("=", 2);
                if (parts.length == 2 && parts[0].equals(COOKIE)) {
                    return parts[1];
                }
            }
        }
        return "";
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> map = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return map;
        }
        for (String pair : encoded.split("&")) {
            String[] parts = pair.split("=", 2);
            try {
                map.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    private void send(HttpExchange exchange, int status, Object answer) throws IOException {
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
