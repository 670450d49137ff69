// Stand-in for the app's API server, for local runs and tests. Keeps its state in memory.
package com.sollario.royalclub.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Answers {@code POST /<path>} form-urlencoded calls with JSON computed from the call and the state
 * it holds, and {@code GET /<path>} with the files it holds (hotel placeholder images, uploads).
 * Every method that touches the state locks this object.
 */
public final class StubServer {

    private record StoredFile(String contentType, byte[] bytes) { }

    /** A refused call: answered with status false and this message. */
    private static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Failure(String message) {
            super(message);
        }
    }

    private static final class User {
        String id, role, password, kycStatus, kycCreatedAt;
        String avatarPath = "";
        final Map<String, String> profile = new LinkedHashMap<>();
        Map<String, String> membership;
        Map<String, String> applicant;
        final List<Map<String, String>> coApplicants = new ArrayList<>();
    }

    private static final class Hotel {
        final Map<String, String> fields = new LinkedHashMap<>();
        final List<String> imagePaths = new ArrayList<>();
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static final Set<String> TOKEN_PATHS = Set.of("changePassword", "updateProfile", "logout",
            "getMembership", "getNotification", "getBookingHistory", "cancelBooking", "getIssueType", "saveIssue",
            "KycStatus", "saveKyc", "getHotels", "getHotelsDetails", "saveBooking", "getMembershipRemainingDays",
            "getTickets", "customBooking", "saveWelcomeForm");
    private static final List<String> BOOKING_KEYS = List.of("id", "booking_code", "user", "booked_by", "hotel",
            "destination", "check_in", "check_out", "adult", "children", "infants", "status", "reply", "created_at");
    private static final List<String> TICKET_KEYS = List.of("id", "ticket", "issue", "title", "description",
            "issue_file", "status", "replied", "replied_by", "created_at", "updated_at");
    /** updateProfile form field -> user record key. */
    private static final Map<String, String> PROFILE_FIELDS = Map.ofEntries(
            Map.entry("first_name", "firstname"), Map.entry("last_name", "lastname"), Map.entry("email", "email"),
            Map.entry("phone", "mobile_no"), Map.entry("dob", "dob"), Map.entry("address_line1", "address_line1"),
            Map.entry("address_line2", "address_line2"), Map.entry("address_line3", "address_line3"),
            Map.entry("city", "city"), Map.entry("state", "state"), Map.entry("nationality", "nationality"),
            Map.entry("pin_code", "pin_code"));
    /** KYC person keys; the first person's saveKyc fields carry these names. */
    private static final List<String> KYC_KEYS = List.of("aadhar_number", "aadhar_front", "aadhar_back",
            "identityprooftype", "identityproofid", "passport_front", "passport_back", "voter_front", "voter_back",
            "pancardpic", "drivingpic");
    /** The second person's saveKyc field -> KYC person key. */
    private static final Map<String, String> SECOND_PERSON_FIELDS = Map.ofEntries(
            Map.entry("secondfirstname", "firstname"), Map.entry("secondlastname", "lastname"),
            Map.entry("aadharnumbersecond", "aadhar_number"), Map.entry("aadharfrontsecond", "aadhar_front"),
            Map.entry("aadharbacksecond", "aadhar_back"), Map.entry("identityprooftypesecond", "identityprooftype"),
            Map.entry("identityproofidsecond", "identityproofid"), Map.entry("passportfrontsecond", "passport_front"),
            Map.entry("passportbacksecond", "passport_back"), Map.entry("voterfrontsecond", "voter_front"),
            Map.entry("voterbacksecond", "voter_back"), Map.entry("pancardpicsecond", "pancardpic"),
            Map.entry("drivingpicsecond", "drivingpic"));
    /** KYC picture key -> the folder the app puts between the base URL and the file name. */
    private static final Map<String, String> KYC_FOLDERS = Map.of("aadhar_front", "aadhar/", "aadhar_back",
            "aadhar/", "passport_front", "passport/", "passport_back", "passport/", "voter_front", "voter/",
            "voter_back", "voter/", "pancardpic", "pencard/", "drivingpic", "driving/");
    private static final List<String> PICTURE_KEYS = KYC_KEYS.stream().filter(KYC_FOLDERS::containsKey).toList();
    /** Identity proof type -> the key its number is reported under. */
    private static final Map<String, String> PROOF_NUMBER_KEYS = Map.of("passport", "passport_number",
            "drivinglicence", "driving_number", "voterid", "voter_number", "pencard", "pancard_number");

    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<Hotel> hotels = new ArrayList<>();
    private final List<Map<String, String>> issueTypes = new ArrayList<>();
    private final Map<String, String> hotelImageColours = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<Map<String, String>> bookings = new ArrayList<>();
    private final List<Map<String, String>> tickets = new ArrayList<>();
    private final List<Map<String, String>> notifications = new ArrayList<>();
    private final List<Map<String, String>> welcomeForms = new ArrayList<>();
    private int fileCount;
    private HttpServer http;
    private ExecutorService executor;
    private String url;

    // ---- lifecycle ----

    /** Starts a server on 127.0.0.1 with a fresh state from the seed; port 0 picks a free port. */
    public static StubServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        try {
            StubServer server = new StubServer();
            server.loadSeed(readSeed());
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            server.url = "http://127.0.0.1:" + server.http.getAddress().getPort() + "/";
            server.executor = Executors.newFixedThreadPool(4);
            server.http.setExecutor(server.executor);
            server.http.createContext("/", server::handle);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        String port = args.length > 0 ? args[0] : System.getProperty("stub.port", "8080");
        System.out.println("Stub API server running at " + start(Integer.parseInt(port)).url());
    }

    /** The base URL, "http://127.0.0.1:PORT/". */
    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private static String readSeed() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stub-seed.json")) {
            if (in != null) {
                return new String(in.readAllBytes(), UTF_8);
            }
        }
        Path file = Path.of("stubs", "data", "stub-seed.json");
        if (!Files.isRegularFile(file)) {
            throw new IllegalStateException("No stub-seed.json on the class path nor at " + file.toAbsolutePath());
        }
        return Files.readString(file);
    }

    private void loadSeed(String json) {
        JsonObject seed = new JsonParser().parse(json).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = new User();
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                switch (field.getKey()) {
                    case "id" -> u.id = field.getValue().getAsString();
                    case "role" -> u.role = field.getValue().getAsString();
                    case "password" -> u.password = field.getValue().getAsString();
                    case "kyc_status" -> u.kycStatus = field.getValue().getAsString();
                    case "membership_record" -> u.membership = strings(field.getValue().getAsJsonObject());
                    default -> u.profile.put(field.getKey(), field.getValue().getAsString());
                }
            }
            users.put(u.id, u);
        }
        for (JsonElement e : seed.getAsJsonArray("hotels")) {
            Hotel h = new Hotel();
            h.fields.putAll(strings(e.getAsJsonObject()));
            for (JsonElement colour : e.getAsJsonObject().getAsJsonArray("images")) {
                String path = "images/hotels/" + h.fields.get("id") + "/" + (h.imagePaths.size() + 1) + ".png";
                h.imagePaths.add(path);
                hotelImageColours.put(path, colour.getAsString());
            }
            hotels.add(h);
        }
        for (JsonElement e : seed.getAsJsonArray("issue_types")) {
            issueTypes.add(strings(e.getAsJsonObject()));
        }
    }

    /** The primitive members of a JSON object as strings. */
    private static Map<String, String> strings(JsonObject o) {
        Map<String, String> map = new LinkedHashMap<>();
        o.entrySet().stream().filter(f -> f.getValue().isJsonPrimitive())
                .forEach(f -> map.put(f.getKey(), f.getValue().getAsString()));
        return map;
    }

    // ---- what the real server's admin would do, and read access for tests (copies) ----

    /** Marks the booking with this code as confirmed (status "1"); false when there is none. */
    public synchronized boolean confirmBooking(String bookingCode) {
        for (Map<String, String> b : bookings) {
            if (b.get("booking_code").equals(bookingCode)) {
                b.put("status", "1");
                return true;
            }
        }
        return false;
    }

    /** The user's bookings, oldest first: the BookingRecord keys plus the extra fields of the call. */
    public synchronized List<Map<String, String>> bookingsOf(String username) {
        return copies(mine(bookings, "user", userNamed(username)), null);
    }

    /** The user's KYC persons: the applicant first (once sent), then each further person. */
    public synchronized List<Map<String, String>> kycPersonsOf(String username) {
        User u = userNamed(username);
        List<Map<String, String>> persons = new ArrayList<>();
        if (u != null && u.applicant != null) {
            persons.add(u.applicant);
        }
        if (u != null) {
            persons.addAll(u.coApplicants);
        }
        return copies(persons, null);
    }

    /** All tickets, oldest first: the IssueRecord keys plus "user_id". */
    public synchronized List<Map<String, String>> tickets() {
        return copies(tickets, null);
    }

    /** All welcome forms, oldest first, with their fields as sent (the token left out). */
    public synchronized List<Map<String, String>> welcomeForms() {
        return copies(welcomeForms, null);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Object answer = null;
            if (exchange.getRequestMethod().equals("POST")) {
                answer = call(path, parseForm(new String(exchange.getRequestBody().readAllBytes(), UTF_8)));
            } else if (exchange.getRequestMethod().equals("GET")) {
                answer = file(path);
            }
            if (answer instanceof StoredFile file) {
                send(exchange, 200, file.contentType(), file.bytes());
            } else if (answer != null) {
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(UTF_8));
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "Not found".getBytes(UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain; charset=utf-8", e.toString().getBytes(UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return form;
    }

    /** Answers one call; null for an unknown path. */
    private synchronized Map<String, Object> call(String path, Map<String, String> form) {
        try {
            if (path.equals("login")) {
                return login(form);
            } else if (path.equals("forgotPassword")) {
                return forgotPassword(form);
            } else if (!TOKEN_PATHS.contains(path)) {
                return null;
            }
            String token = form.get("token");
            User u = token == null ? null : users.get(tokens.get(token));
            if (u == null) {
                return reply(false, false, path.equals("KycStatus") ? List.of() : "Invalid or expired token");
            }
            return switch (path) {
                case "changePassword" -> changePassword(u, form);
                case "updateProfile" -> updateProfile(u, form);
                case "logout" -> {
                    tokens.remove(token);
                    yield ok("Logout Successfully");
                }
                case "getMembership" -> membership(u);
                case "getMembershipRemainingDays" -> remainingDays(u);
                case "getNotification" -> listReply(notificationsOf(u));
                case "getBookingHistory" -> listReply(copies(mine(bookings, "user", u), BOOKING_KEYS));
                case "cancelBooking" -> cancelBooking(u, form.get("booking_id"));
                case "getHotels" -> hotelList();
                case "getHotelsDetails" -> hotelImages(form.get("hotel_id"));
                case "saveBooking" -> saveBooking(u, form);
                case "customBooking" -> customBooking(u, form);
                case "getIssueType" -> withRecords(ok("Success"), issueTypes);
                case "saveIssue" -> saveIssue(u, form);
                case "getTickets" -> listReply(copies(mine(tickets, "user_id", u), TICKET_KEYS));
                case "saveKyc" -> saveKyc(u, form);
                case "KycStatus" -> kycStatus(u);
                case "saveWelcomeForm" -> saveWelcomeForm(form);
                default -> null;
            };
        } catch (Failure f) {
            return reply(false, TOKEN_PATHS.contains(path) ? Boolean.TRUE : null, f.getMessage());
        }
    }

    // ---- account ----

    private Map<String, Object> login(Map<String, String> form) {
        for (User u : users.values()) {
            if (u.profile.get("username").equals(form.get("username")) && u.password.equals(form.get("password"))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, u.id);
                Map<String, Object> record = new LinkedHashMap<>(u.profile);
                record.put("userID", u.id);
                record.put("roles", List.of(u.role));
                record.put("kycstatus", List.of(Map.of("message", u.kycStatus)));
                record.put("loginStatus", true);
                record.put("avatar", u.avatarPath.isEmpty() ? "" : url + u.avatarPath);
                Map<String, Object> reply = ok("Login Successfully");
                reply.put("token", token);
                return withRecords(reply, List.of(record));
            }
        }
        throw new Failure("Invalid username or password");
    }

    private Map<String, Object> forgotPassword(Map<String, String> form) {
        String email = form.get("email") == null ? "" : form.get("email").trim();
        for (User u : users.values()) {
            if (email.equalsIgnoreCase(u.profile.get("email"))) {
                return ok("Password reset instructions have been sent to " + u.profile.get("email"));
            }
        }
        throw new Failure("Email is not registered");
    }

    private Map<String, Object> changePassword(User u, Map<String, String> form) {
        String newPassword = form.get("new_password");
        if (!u.password.equals(form.get("old_password"))) {
            throw new Failure("Old password is incorrect");
        } else if (blank(newPassword)) {
            throw new Failure("New password is required");
        } else if (!newPassword.equals(form.get("confirm_password"))) {
            throw new Failure("New password and confirm password do not match");
        }
        u.password = newPassword;
        return ok("Password Changed Successfully");
    }

    private Map<String, Object> updateProfile(User u, Map<String, String> form) {
        String avatar = form.get("avatar");
        String avatarPath = blank(avatar) ? null : storeUpload("avatars/", avatar, form.get("extension"));
        PROFILE_FIELDS.forEach((field, key) -> {
            if (form.containsKey(field)) {
                u.profile.put(key, form.get(field));
            }
        });
        Map<String, Object> reply = ok("Profile Updated Successfully");
        if (avatarPath != null) {
            u.avatarPath = avatarPath;
            reply.put("image", url + avatarPath);
        }
        return reply;
    }

    // ---- membership and bookings ----

    /** Nights of the user's bookings that start in this year and are not cancelled. */
    private int nightsUsed(User u, int year) {
        int nights = 0;
        for (Map<String, String> b : mine(bookings, "user", u)) {
            LocalDate in = LocalDate.parse(b.get("check_in"));
            if (!b.get("status").equals("3") && in.getYear() == year) {
                nights += (int) ChronoUnit.DAYS.between(in, LocalDate.parse(b.get("check_out")));
            }
        }
        return nights;
    }

    private int daysLeft(User u, int year) {
        if (u.membership == null) {
            throw new Failure("No membership found");
        }
        return Math.max(0, Integer.parseInt(u.membership.get("days_per_year")) - nightsUsed(u, year));
    }

    private Map<String, Object> membership(User u) {
        int year = LocalDate.now().getYear();
        int left = daysLeft(u, year);
        Map<String, Object> record = new LinkedHashMap<>(u.membership);
        record.put("user_id", u.id);
        record.put("year", String.valueOf(year));
        record.put("total_day", u.membership.get("days_per_year"));
        record.put("no_of_day_used", nightsUsed(u, year));
        record.put("no_of_day_remaining", left);
        record.put("quota_status", left > 0 ? "available" : "full");
        return withRecords(ok("Success"), List.of(record));
    }

    private Map<String, Object> remainingDays(User u) {
        int year = LocalDate.now().getYear();
        int left = daysLeft(u, year);
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("day", left);
        record.put("remain", left + (left == 1 ? " day is" : " days are") + " left for this year to book.");
        record.put("title", "Your booking quota for " + year + " is full. Please contact the admin for booking.");
        return withRecords(ok("Success"), List.of(record));
    }

    private Map<String, Object> saveBooking(User u, Map<String, String> form) {
        Hotel hotel = hotels.stream().filter(h -> h.fields.get("id").equals(form.get("hotel_id"))).findFirst()
                .orElseThrow(() -> new Failure("Hotel not found"));
        return book(u, form.get("arrival_date"), form.get("departure_date"), hotel.fields.get("title"),
                hotel.fields.get("destination_name"), form.get("adult"), form.get("children"), form.get("infants"),
                row("hotel_id", form.get("hotel_id"), "phone", form.get("phone"),
                        "membership_no", form.get("membership_no")));
    }

    private Map<String, Object> customBooking(User u, Map<String, String> form) {
        String destination = hotels.stream().filter(h -> h.fields.get("destination_id").equals(form.get("destination")))
                .map(h -> h.fields.get("destination_name")).findFirst()
                .orElseThrow(() -> new Failure("Invalid destination"));
        if (blank(form.get("palace")) || blank(form.get("location"))) {
            throw new Failure("Place and location are required");
        }
        return book(u, form.get("checkin"), form.get("checkout"), form.get("palace"), destination,
                form.get("adults"), form.get("children"), form.get("infants"),
                row("destination_id", form.get("destination"), "location", form.get("location"),
                        "palace_address", form.get("palace_address")));
    }

    private Map<String, Object> book(User u, String arrival, String departure, String hotel, String destination,
                                     String adults, String children, String infants, Map<String, String> extra) {
        LocalDate in;
        LocalDate out;
        try {
            in = LocalDate.parse(arrival == null ? "" : arrival);
            out = LocalDate.parse(departure == null ? "" : departure);
        } catch (DateTimeParseException e) {
            throw new Failure("Dates must be given as yyyy-MM-dd");
        }
        if (!out.isAfter(in)) {
            throw new Failure("Departure date must be after arrival date");
        }
        long nights = ChronoUnit.DAYS.between(in, out);
        int left = daysLeft(u, in.getYear());
        if (nights > left) {
            throw new Failure("Only " + left + " days are left for " + in.getYear() + " but this stay is " + nights
                    + " nights");
        }
        String id = String.valueOf(bookings.size() + 1);
        String code = String.format("RCB%04d", bookings.size() + 1);
        Map<String, String> b = row("id", id, "booking_code", code, "user", u.id,
                "booked_by", u.profile.get("username"), "hotel", hotel, "destination", destination,
                "check_in", in.toString(), "check_out", out.toString(), "adult", orZero(adults),
                "children", orZero(children), "infants", orZero(infants), "status", "0", "reply", "",
                "created_at", now());
        extra.forEach((key, value) -> {
            if (value != null) {
                b.put(key, value);
            }
        });
        bookings.add(b);
        notify(u, "Booking", id, "Booking " + code + " at " + hotel + " from " + in + " to " + out
                + " has been received and is pending confirmation.");
        return ok("Booking " + code + " submitted successfully");
    }

    private Map<String, Object> cancelBooking(User u, String bookingId) {
        for (Map<String, String> b : mine(bookings, "user", u)) {
            if (b.get("id").equals(bookingId)) {
                if (!b.get("status").equals("0")) {
                    throw new Failure("Only a pending booking can be cancelled");
                }
                b.put("status", "3");
                notify(u, "Booking", b.get("id"), "Booking " + b.get("booking_code") + " has been cancelled.");
                return ok("Booking Cancelled Successfully");
            }
        }
        throw new Failure("Booking not found");
    }

    // ---- hotels ----

    private Map<String, Object> hotelList() {
        List<Map<String, String>> records = new ArrayList<>();
        for (Hotel h : hotels) {
            Map<String, String> record = new LinkedHashMap<>(h.fields);
            record.put("image", h.imagePaths.isEmpty() ? "" : url + h.imagePaths.get(0));
            records.add(record);
        }
        return withRecords(ok("Success"), records);
    }

    private Map<String, Object> hotelImages(String hotelId) {
        for (Hotel h : hotels) {
            if (h.fields.get("id").equals(hotelId)) {
                return withRecords(ok("Success"), h.imagePaths.stream().map(p -> Map.of("image", url + p)).toList());
            }
        }
        throw new Failure("Hotel not found");
    }

    // ---- notifications, tickets, welcome forms ----

    private void notify(User u, String type, String typeId, String comment) {
        String id = String.valueOf(notifications.size() + 1);
        notifications.add(row("id", id, "notification_id", id, "user_id", u.id, "type", type, "type_id", typeId,
                "comment", comment, "icons", "", "token", "", "read_at", null, "created_at", now(),
                "updated_at", null));
    }

    private List<Map<String, String>> notificationsOf(User u) {
        List<Map<String, String>> list = copies(mine(notifications, "user_id", u), null);
        Collections.reverse(list);
        return list;
    }

    private Map<String, Object> saveIssue(User u, Map<String, String> form) {
        Map<String, String> type = issueTypes.stream().filter(t -> t.get("id").equals(form.get("issue_type_id")))
                .findFirst().orElseThrow(() -> new Failure("Invalid issue type"));
        if (blank(form.get("title")) || blank(form.get("description"))) {
            throw new Failure("Title and description are required");
        }
        String file = blank(form.get("file")) ? null : storeUpload("tickets/", form.get("file"), form.get("file_ext"));
        String id = String.valueOf(tickets.size() + 1);
        String ticket = String.format("TKT%04d", tickets.size() + 1);
        String created = now();
        tickets.add(row("id", id, "ticket", ticket, "user_id", u.id, "issue", type.get("title"),
                "title", form.get("title"), "description", form.get("description"),
                "issue_file", file == null ? "" : url + file, "status", "0", "replied", "0", "replied_by", "",
                "created_at", created, "updated_at", created));
        notify(u, "Ticket", id, "Ticket " + ticket + " (" + type.get("title") + ") has been raised.");
        return ok("Ticket " + ticket + " raised successfully");
    }

    private Map<String, Object> saveWelcomeForm(Map<String, String> form) {
        Map<String, String> stored = new LinkedHashMap<>(form);
        stored.remove("token");
        welcomeForms.add(stored);
        return ok("Welcome form saved successfully");
    }

    // ---- KYC ----

    private Map<String, Object> saveKyc(User u, Map<String, String> form) {
        Map<String, String> first = kycFields(u, form, k -> KYC_KEYS.contains(k) ? k : null, "applicant/");
        Map<String, String> second = kycFields(u, form, SECOND_PERSON_FIELDS::get, "coapplicant/");
        if (first.isEmpty() && second.isEmpty()) {
            throw new Failure("No KYC details were sent");
        }
        if (first.isEmpty()) {
            u.coApplicants.add(second); // only second-person fields, as "add more" sends: a further person
        } else {
            if (u.applicant == null) {
                u.applicant = new LinkedHashMap<>();
            }
            u.applicant.putAll(first);
            if (!second.isEmpty()) {
                if (u.coApplicants.isEmpty()) {
                    u.coApplicants.add(new LinkedHashMap<>());
                }
                u.coApplicants.get(0).putAll(second);
            }
        }
        if (u.kycCreatedAt == null) {
            u.kycCreatedAt = now();
        }
        u.kycStatus = "pending";
        notify(u, "KYC", u.id, "Your KYC details have been received and are pending verification.");
        return ok("KYC Details Submitted Successfully");
    }

    /** One person's sent fields under KYC person keys; pictures are stored and become file names. */
    private Map<String, String> kycFields(User u, Map<String, String> form, Function<String, String> keyOf,
                                          String folder) {
        Map<String, String> fields = new LinkedHashMap<>();
        form.forEach((field, value) -> {
            String key = keyOf.apply(field);
            if (key == null) {
                return;
            } else if (key.equals("identityprooftype") && !PROOF_NUMBER_KEYS.containsKey(value)) {
                throw new Failure("Unknown identity proof type: " + value);
            } else if (!KYC_FOLDERS.containsKey(key)) {
                fields.put(key, value);
            } else if (!value.isEmpty()) {
                String path = storeUpload("kyc/" + u.id + "/" + folder + KYC_FOLDERS.get(key), value, "jpg");
                fields.put(key, path.substring(path.lastIndexOf('/') + 1));
            }
        });
        return fields;
    }

    private Map<String, Object> kycStatus(User u) {
        if (u.applicant == null && u.coApplicants.isEmpty()) {
            return reply(false, null, List.of());
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < Math.max(1, u.coApplicants.size()); i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", String.valueOf(i + 1));
            item.put("user_id", u.id);
            if (i == 0) {
                Map<String, String> a = u.applicant == null ? Map.of() : u.applicant;
                item.put("aadhar_number", a.getOrDefault("aadhar_number", "0"));
                PICTURE_KEYS.forEach(key -> item.put(key, a.getOrDefault(key, "")));
                PROOF_NUMBER_KEYS.forEach((type, key) -> item.put(key, proofNumber(a, type)));
            }
            Map<String, String> c = i < u.coApplicants.size() ? u.coApplicants.get(i) : Map.of();
            item.put("firstname", c.getOrDefault("firstname", ""));
            item.put("lastname", c.getOrDefault("lastname", ""));
            item.put("coap_aadhar_number", c.getOrDefault("aadhar_number", "0"));
            PICTURE_KEYS.forEach(key -> item.put("coap_" + key.replace("passport", "password"),
                    c.getOrDefault(key, "")));
            PROOF_NUMBER_KEYS.forEach((type, key) -> item.put("coap_" + key, proofNumber(c, type)));
            item.put("file_path", url + "kyc/" + u.id + "/applicant/");
            item.put("kcapfilepath", url + "kyc/" + u.id + "/coapplicant/");
            item.put("status", "0");
            item.put("created_at", u.kycCreatedAt);
            item.put("updated_at", null);
            item.put("deleted_at", null);
            items.add(item);
        }
        return reply(true, true, items);
    }

    private static String proofNumber(Map<String, String> person, String type) {
        return type.equals(person.get("identityprooftype")) ? person.getOrDefault("identityproofid", "0") : "0";
    }

    // ---- files ----

    /** Decodes a Base64 upload (any "image/jpeg;base64," style prefix dropped), stores it, returns its path. */
    private String storeUpload(String folder, String base64, String extension) {
        byte[] bytes;
        try {
            String data = base64.substring(base64.indexOf("base64,") < 0 ? 0 : base64.indexOf("base64,") + 7);
            bytes = Base64.getMimeDecoder().decode(data.replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            throw new Failure("The uploaded file is not valid Base64");
        }
        if (bytes.length == 0) {
            throw new Failure("The uploaded file is empty");
        }
        boolean png = bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N';
        boolean jpeg = bytes.length > 1 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8;
        String ext = png ? "png" : jpeg || extension == null ? "jpg" : extension.toLowerCase().replaceAll("[^a-z]", "");
        String type = switch (ext) {
            case "png" -> "image/png";
            case "gif" -> "image/gif";
            case "pdf" -> "application/pdf";
            default -> "image/jpeg";
        };
        String path = folder + "f" + (++fileCount) + "." + (ext.isEmpty() || ext.equals("jpeg") ? "jpg" : ext);
        files.put(path, new StoredFile(type, bytes));
        return path;
    }

    private synchronized StoredFile file(String path) {
        String colour = hotelImageColours.get(path);
        if (colour == null) {
            return files.get(path);
        }
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, Color.decode(colour).getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new StoredFile("image/png", out.toByteArray());
    }

    // ---- helpers ----

    private User userNamed(String username) {
        return users.values().stream().filter(u -> u.profile.get("username").equals(username)).findFirst()
                .orElse(null);
    }

    private static List<Map<String, String>> mine(List<Map<String, String>> rows, String userKey, User u) {
        return rows.stream().filter(r -> u != null && u.id.equals(r.get(userKey))).toList();
    }

    /** Copies of the rows, keeping only the given keys (all keys when null). */
    private static List<Map<String, String>> copies(List<Map<String, String>> rows, List<String> keys) {
        List<Map<String, String>> result = new ArrayList<>();
        for (Map<String, String> r : rows) {
            Map<String, String> copy = new LinkedHashMap<>(r);
            if (keys != null) {
                copy.keySet().retainAll(keys);
            }
            result.add(copy);
        }
        return result;
    }

    /** A map of string pairs, in order: row("a", "1", "b", "2"). */
    private static Map<String, String> row(String... pairs) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** A reply envelope; the authentication key is left out when it is null. */
    private static Map<String, Object> reply(boolean status, Boolean authentication, Object message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        if (authentication != null) {
            reply.put("authentication", authentication);
        }
        reply.put("message", message);
        return reply;
    }

    private static Map<String, Object> ok(String message) {
        return reply(true, true, message);
    }

    private static Map<String, Object> withRecords(Map<String, Object> reply, List<?> records) {
        reply.put("records", records);
        return reply;
    }

    /** A list reply: "Success" with the records, or "Record Empty" with none. */
    private static Map<String, Object> listReply(List<Map<String, String>> records) {
        return withRecords(ok(records.isEmpty() ? "Record Empty" : "Success"), records);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String orZero(String s) {
        return blank(s) ? "0" : s.trim();
    }

    private static String now() {
        return LocalDateTime.now().format(STAMP);
    }
}
