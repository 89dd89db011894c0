/*
 * Stands in for the app's API server (Constants.BASE_URL: every path of retrofit.WebServiceProxy) and for the
 * IP lookup service (Constants.BASE_URL_FOR_IP, ip-api.com "GET json"), neither of which can be reached here.
 * It answers from its own data (stubs/api-data.json, or the file named by -Dvelvorix.apiData) and keeps what the
 * app sends (accounts, sessions, OTPs, transactions, recharges, push subscriptions, promo codes) in memory.
 * OTPs are written to standard output, standing in for the SMS gateway.
 *
 * Run:   java -cp target/classes:<gson jar> com.velvorix.stubserver.ApiServer [port]   (default 8080, on 127.0.0.1)
 *        then point the app at it with -Dvelvorix.baseUrl=http://127.0.0.1:8080/api/ -Dvelvorix.ipUrl=http://127.0.0.1:8080/ip/
 * Tests: ApiServer s = ApiServer.start(0); System.setProperty("velvorix.baseUrl", s.baseUrl());
 *        System.setProperty("velvorix.ipUrl", s.ipUrl()); ... s.lastOtp(phone) ... s.stop();
 *
 * Contract (JSON names the app's models read):
 *  - Wrapped answers: {"success":bool, "message":string, "result":..., "totalCount":int}. A refused request is
 *    success=false with a message (the app toasts it); a call that needs a signed-in caller and has no valid token
 *    gets HTTP 401 with a plain-text body; malformed input gets 400, unknown merchants/categories/paths 404.
 *  - The caller is the session of "Authorization: Bearer <accesstoken>"; the token comes in UserData from sign-in,
 *    sign-up, phone verification and password reset.
 *  - UserData {user{id,name,email,phone}, customer{id,userId,fullName,email,phone,address,expiryDate}, accesstoken}.
 *  - ProductModel {discountCard{DiscountCard names, branches[{id,name,city,latitude,longitude,openingTime,
 *    closingTime,phoneNumber,disableTiming}]}, flashDiscount{bannerUrl,description,text}, isBolwalaValid (false
 *    only for a signed-in caller whose card has expired; a guest has no card to expire), expiryDate, message}.
 *    Lists are paged by page (from 1) and count (default 30), with totalCount = all matches; NearBy sorts by
 *    distance from latitude/longitude, the others keep merchants with a branch in city (when sent); Popular sorts
 *    by availed count, Highest by discount percent, Featured has the flag.
 *  - SearchSuggestion {id (merchant id), title}; AvailedDiscount {merchantName, branchName, totalAmount,
 *    discountAmount, netAmount, discountPercentage, discountType, availDate}; OtpWrapper {otp{id,otpId,isOTPOnly,
 *    confirmationCodeRequired,isDeleted}, user}; ParentCategoriesModel {categories, banners}; CategoryDetailModel
 *    {id,title,searchTitle,filters[{id,title}],subCategories,finalCategories}; ExpiryRequestResponse {expiryDate,
 *    isExpiry}; rechargeCard answers {"data": message}; VersionUpdate {"status":"true"|"false", "data": message};
 *    IP lookup {"status":"success","countryCode":..,"query":ip} (loopback -> defaultCountry; X-Forwarded-For is honoured).
 *  - Dates are "yyyy-MM-dd'T'HH:mm:ss" (server local time); OTPs have 4 digits and last 10 minutes.
 *
 * Fixture facts in stubs/api-data.json that tests can rely on:
 *  - Customers (password "secret123"): Ayesha Khan, ayesha@example.com / 923001234567, card valid for a year from
 *    start; Bilal Ahmed, bilal@example.com / 923219876543, card expired (2020-01-01). New sign-ups get a card valid
 *    for 365 days; a sign-up without email gets "<phone digits>@mailhost.example".
 *  - Branch pins: 123456 Kolachi Grill (merchant 1, Karachi, FLAT 20%, featured, active flash deal, promo codes);
 *    654321 Lahore Tikka House (merchant 2, Lahore, UPTO 30%); 246810 / 135790 Burger Barn (merchant 3, Karachi /
 *    Lahore, BUY1GET1 {"buy":1,"get":1}); 111222 Glow Salon (4, always open "00:00"); 333444 Threads & Co (5, UPTO 40%,
 *    merchant type Both); 555666 Iron Temple Gym (6, timing disabled); 777888 Sneaker Street (7, coming soon);
 *    999000 Chai Khana (8, its flash deal has ended); 121314 Click Bazaar (9, Karachi, FLAT 15%, merchant
 *    type Online, website https://clickbazaar.example). Generated merchants (ids 101-162) have pin 700000 + branch id
 *    (branch id = merchant id * 10 + n). Discount card id = 1000 + merchant id.
 *  - Categories 1 Food & Dining (x-dining; subs 11, 12, 13; filters 101-103), 2 Health & Beauty (x-lipstick),
 *    3 Fashion (x-cloth), 4 Fitness (x-exercise). 71 merchants, in Karachi (24.8607, 67.0011) and Lahore
 *    (31.5204, 74.3587).
 *  - Recharge cards (each usable once): 1111222233334444 (365 days), 5555666677778888 (30 days),
 *    9999000011112222 (365 days). Current app version "1.0". IP table: 39.32.* PK, 8.8.* US, 81.2.69.* GB, ...
 */
package com.velvorix.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {

    // Shapes of api-data.json
    static class Data {
        String currentVersion, defaultCountry, imageBase;
        int cardValidityDays;
        Map<String, String> ipCountries;
        List<String> banners;
        Map<String, City> cities;
        List<Cat> categories;
        List<Merchant> merchants;
        Generated generated;
        List<Flash> flashDeals;
        List<Card> rechargeCards;
        List<Account> customers;
    }
    static class City { double latitude, longitude; String phonePrefix; List<String> areas; }
    static class Generated { long firstId; Map<String, List<String>> names; }
    static class Cat { long id; String title, icon; List<Filter> filters; List<Cat> subCategories, finalCategories; }
    static class Filter { long id; String title; }
    static class Branch {
        long id; String name, city, openingTime, closingTime, phoneNumber, pinCode; double latitude, longitude;
        boolean disableTiming; transient Merchant merchant;
    }
    static class Merchant {
        long id, cat, sub, fin; String name, config, businessPhone, menuImageUrls, websiteLink;
        int discountType, discount, merchantType, rating, availed; boolean featured, homeDelivery, promo;
        List<Long> filters; List<Branch> branches;
    }
    static class Flash { long merchantId; String text, description, bannerUrl, start, end; }
    static class Card { String number; int days; boolean used; }
    static class Account { int id, userId; String fullName, email, phone, password, address, expiryDate; }
    static class Otp { int id; String code, purpose; Account account; LocalDateTime expires; boolean used; }

    static final class Refusal extends RuntimeException {
        final int code;
        Refusal(int code, String message) { super(message); this.code = code; }
    }

    private static final Gson GSON = new Gson();
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Pattern LIST = Pattern.compile("Discount/Get(NearBy|Popular|Highest|Featured)Discount(s|ByFilter|ByCategoryId)");

    private final Data data;
    private final Map<Long, Cat> cats = new HashMap<>(), rootOf = new HashMap<>();
    private final Map<Long, Long> parentOf = new HashMap<>();
    private final List<Merchant> merchants = new ArrayList<>();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<Integer, Otp> otps = new HashMap<>();
    private final Map<String, String> lastOtps = new HashMap<>(), promoCodes = new HashMap<>();
    private final Map<Integer, List<Map<String, Object>>> transactions = new HashMap<>();
    private final Map<Integer, Map<String, Object>> pushSubscriptions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int txnCount;
    private HttpServer http;
    private ExecutorService executor;

    ApiServer(Data data) {
        this.data = data;
        for (Cat root : data.categories) index(root, root, 0);
        merchants.addAll(data.merchants);
        long id = data.generated.firstId;
        int g = 0;
        for (Cat c : data.categories)
            for (String name : list(data.generated.names.get(String.valueOf(c.id))))
                merchants.add(generate(id++, g++, name, c));
        for (Merchant m : merchants)
            for (Branch b : list(m.branches)) b.merchant = m;
        for (Account a : data.customers) addAccount(a);
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer s;
        try (Reader r = new InputStreamReader(new FileInputStream(System.getProperty("velvorix.apiData", "stubs/api-data.json")), StandardCharsets.UTF_8)) {
            s = new ApiServer(GSON.fromJson(r, Data.class));
        }
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::handle);
        s.http.setExecutor(s.executor = Executors.newCachedThreadPool());
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in at " + s.baseUrl() + " , IP lookup at " + s.ipUrl());
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/"; }

    public String ipUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/ip/"; }

    /** The last OTP "sent by SMS" to this phone number, or null. */
    public synchronized String lastOtp(String phone) { return lastOtps.get(phoneKey(phone)); }

    /** The device token that the customer with this email or phone subscribed for push, or null. */
    public synchronized String deviceToken(String login) {
        Account a = byLogin(login);
        Map<String, Object> s = a == null ? null : pushSubscriptions.get(a.id);
        return s == null ? null : (String) s.get("deviceToken");
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String out, type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath(), text = read(ex.getRequestBody());
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            JsonObject body = text.trim().startsWith("{") ? new JsonParser().parse(text).getAsJsonObject() : new JsonObject();
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            Object answer;
            synchronized (this) {
                Account me = auth != null && auth.startsWith("Bearer ") ? sessions.get(auth.substring(7).trim()) : null;
                // Only the exact path /ip/json is answered as an IP lookup; ip-api.com also looks
                // up an address given after /json/, which here ends in a 404.
                answer = path.equals("/ip/json") ? ipLookup(ex) : path.startsWith("/api/") ? api(path.substring(5), q, body, me) : null;
            }
            if (answer == null) throw new Refusal(404, "No such endpoint: " + path);
            out = GSON.toJson(answer);
        } catch (Refusal r) {
            code = r.code;
            out = r.getMessage();
            type = "text/plain; charset=utf-8";
        } catch (RuntimeException e) {
            code = 400;
            out = "Bad request: " + e;
            type = "text/plain; charset=utf-8";
        }
        System.out.println("[api] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code);
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private Object api(String p, Map<String, String> q, JsonObject b, Account me) {
        Matcher list = LIST.matcher(p);
        if (list.matches()) return list(list.group(1), list.group(2), q, me);
        switch (p) {
            case "Auth/SignIn": {
                Account a = byLogin(str(b, "email"));
                if (a == null || a.password == null || !a.password.equals(str(b, "password")))
                    return no("Invalid email/phone or password");
                return session(a);
            }
            case "Auth/Signup": {
                String name = str(b, "name").trim(), phone = str(b, "phone").trim(), email = str(b, "email").trim(), password = str(b, "password");
                if (name.isEmpty() || phoneKey(phone).isEmpty() || password.isEmpty()) return no("Name, phone and password are required");
                if (!password.equals(str(b, "confirmPassword"))) return no("The passwords do not match");
                if (email.isEmpty()) email = phone.replaceAll("\\D", "") + "@mailhost.example";
                if (byLogin(phone) != null) return no("This phone number is already registered");
                if (byLogin(email) != null) return no("This email address is already registered");
                Account a = new Account();
                a.fullName = name;
                a.phone = phone;
                a.email = email;
                a.password = password;
                return session(addAccount(a));
            }
            case "auth/SignUpMobile": {
                String phone = str(b, "Phone").trim();
                if (phoneKey(phone).length() < 10) return no("Enter a valid phone number");
                Account a = byLogin(phone);
                if (a == null) {
                    a = new Account();
                    a.phone = phone;
                    a.fullName = "";
                    a.email = phone.replaceAll("\\D", "") + "@mailhost.example";
                    addAccount(a);
                }
                sendOtp(a, "signup");
                return ok(obj("customer", obj("id", a.id, "phone", a.phone)), 0);
            }
            case "Auth/ResendOtp": {
                Account a = byId(Integer.parseInt(q.getOrDefault("id", "0")));
                if (a == null) return no("Unknown customer");
                return ok(obj("otpId", sendOtp(a, "signup").id), 0);
            }
            case "auth/VerifyMobileUser": {
                Account a = byLogin(str(b, "Phone"));
                Otp o = a == null ? null : pendingOtp(a);
                if (o == null || !o.code.equals(str(b, "OtpCode").trim())) return no("Invalid or expired verification code");
                o.used = true;
                return session(a);
            }
            case "Auth/customerForgotPassword": {
                Account a = byLogin(str(b, "phone"));
                if (a == null) return no("No account is registered with this phone number");
                Otp o = sendOtp(a, "reset");
                return ok(obj("otp", obj("id", o.id, "otpId", o.id, "isOTPOnly", true, "confirmationCodeRequired", true, "isDeleted", false),
                        "user", user(a)), 0);
            }
            case "Auth/CustomerResetPassword": {
                Otp o = otps.get((int) num(b, "id"));
                if (o == null || o.used || !o.purpose.equals("reset") || o.expires.isBefore(now()) || o.account.userId != num(b, "userId")
                        || !o.code.equals(str(b, "otpCode").trim()))
                    return no("Invalid or expired code");
                if (str(b, "password").isEmpty()) return no("Enter a new password");
                o.used = true;
                o.account.password = str(b, "password");
                return session(o.account);
            }
            case "Discount/GetDiscountSearchSuggestion":
            case "Discount/GetDiscountBySearch": {
                boolean suggest = p.endsWith("Suggestion");
                String term = q.getOrDefault(suggest ? "searchTerm" : "search", "").trim().toLowerCase(Locale.ROOT);
                List<Merchant> found = new ArrayList<>();
                for (Merchant m : merchants)
                    if (!term.isEmpty() && m.name.toLowerCase(Locale.ROOT).contains(term)) found.add(m);
                found.sort(Comparator.comparing((Merchant m) -> m.name));
                List<Object> out = new ArrayList<>();
                for (Merchant m : found.subList(0, suggest ? Math.min(10, found.size()) : found.size()))
                    out.add(suggest ? obj("id", m.id, "title", m.name) : product(m, me, null));
                return ok(out, found.size());
            }
            case "Discount/GetDiscountDetailByMerchantIdmobile": {
                Merchant m = merchant(Long.parseLong(q.get("merchantId")));
                return ok(product(m, me != null ? me : byLogin(q.get("Mobile")), null), 1);
            }
            case "Discount/VersionUpdate": {
                boolean current = compareVersions(q.getOrDefault("versionNo", ""), data.currentVersion) >= 0;
                return obj("status", String.valueOf(current), "data", current ? "You are using the latest version."
                        : "A new version (" + data.currentVersion + ") is available. Please update the app.");
            }
            case "Category/GetParentCategoriesMobile": {
                List<Object> out = new ArrayList<>();
                for (Cat c : data.categories) out.add(category(c));
                return ok(obj("categories", out, "banners", data.banners), out.size());
            }
            case "Category/GetCategoryDetailById": {
                Cat c = cats.get(Long.parseLong(q.get("categoryId")));
                if (c == null) throw new Refusal(404, "Category not found");
                List<Object> subs = new ArrayList<>(), finals = new ArrayList<>();
                for (Cat s : list(c.subCategories)) {
                    subs.add(category(s));
                    for (Cat f : list(s.finalCategories)) finals.add(category(f));
                }
                for (Cat f : list(c.finalCategories)) finals.add(category(f));
                return ok(obj("id", c.id, "title", c.title, "searchTitle", c.title, "filters", list(rootOf.get(c.id).filters),
                        "subCategories", subs, "finalCategories", finals), 0);
            }
            case "Customer/VerifyMerchant": {
                Branch br = branch(str(b, "branchPinCode"));
                if (br == null) return no("Invalid merchant pin");
                Merchant m = br.merchant;
                return ok(Collections.singletonList(obj("id", 1000 + m.id, "name", br.name, "merchantName", m.name, "merchantId", m.id,
                        "branchId", br.id, "customerDiscount", m.discount, "discountType", m.discountType, "config", m.config == null ? "" : m.config,
                        "rating", m.rating, "availedCount", m.availed, "featured", m.featured ? 1 : 0, "popular", m.availed, "highest", m.discount,
                        "isFlash", flash(m) != null)), 1);
            }
            case "Transaction/AddTransaction": {
                Account a = signedIn(me);
                if (expired(a)) throw new Refusal(403, "Your card has expired. Please recharge it to avail discounts.");
                Branch br = branch(str(b, "branchPinCode"));
                if (br == null) return no("Invalid merchant pin");
                Merchant m = br.merchant;
                if (num(b, "discountId") != 1000 + m.id) return no("This discount is not offered at this branch");
                double amount = dbl(b, "amount"), max = amount * m.discount / 100;
                if (amount <= 0) return no("Enter the total bill amount");
                double discount = m.discountType == 0 ? max : dbl(b, "discountAmount");
                if (discount < 0 || discount > max + 0.005) return no("The discount cannot be more than " + m.discount + "% of the bill");
                m.availed++;
                String date = str(b, "availDate");
                transactionsOf(a).add(0, obj("id", ++txnCount, "merchantName", m.name, "branchName", br.name, "totalAmount", round2(amount),
                        "discountAmount", round2(discount), "netAmount", round2(amount - discount), "discountPercentage", m.discount,
                        "discountType", m.discountType, "availDate", date.isEmpty() ? fmt(now()) : date));
                return ok(true, 0);
            }
            case "Customer/GetAllTransactions": {
                Account a = signedIn(me);
                if (q.containsKey("userId") && !q.get("userId").equals(String.valueOf(a.userId)))
                    throw new Refusal(403, "These transactions belong to another customer");
                return ok(transactionsOf(a), transactionsOf(a).size());
            }
            case "customer/AvailPromoCode": {
                if (me == null || expired(me)) return no(me == null ? "Please sign in again" : "Your card has expired");
                Merchant m = merchant(Long.parseLong(str(b, "merchantId")));
                if (!m.promo) return no("This merchant has no promo codes");
                String key = me.id + ":" + m.id;
                if (!promoCodes.containsKey(key)) promoCodes.put(key, "VX" + Long.toString(1_000_000_000L + random.nextInt(1_000_000_000), 36).toUpperCase(Locale.ROOT));
                return ok(promoCodes.get(key), 0);
            }
            case "Customer/UpdateCustomer": {
                Account a = signedIn(me), byEmail = byLogin(str(b, "Email")), byPhone = byLogin(str(b, "Phone"));
                if (byEmail != null && byEmail != a) return no("This email address is already registered");
                if (byPhone != null && byPhone != a) return no("This phone number is already registered");
                if (!str(b, "Name").trim().isEmpty()) a.fullName = str(b, "Name").trim();
                if (!str(b, "Email").trim().isEmpty()) a.email = str(b, "Email").trim();
                if (!str(b, "Phone").trim().isEmpty()) a.phone = str(b, "Phone").trim();
                if (!str(b, "ResetPassword").isEmpty()) a.password = str(b, "ResetPassword");
                if (b.has("Address")) a.address = str(b, "Address").trim();
                return ok(true, 0);
            }
            case "customer/GetCustomerExipryDate":
                if (me == null)
                    return obj("success", false, "message", "Please sign in again", "result", obj("expiryDate", "", "isExpiry", true), "totalCount", 0);
                return ok(obj("expiryDate", me.expiryDate, "isExpiry", expired(me)), 0);
            case "customer/rechargeCard": {
                String number = q.getOrDefault("cardNo", "").replaceAll("[\\s-]", ""), message;
                Card card = null;
                for (Card c : data.rechargeCards) if (c.number.equals(number)) card = c;
                if (me == null) message = "Please sign in to recharge your card.";
                else if (card == null) message = "Invalid card number.";
                else if (card.used) message = "This card has already been used.";
                else {
                    card.used = true;
                    LocalDateTime from = expired(me) ? now() : LocalDateTime.parse(me.expiryDate);
                    me.expiryDate = fmt(from.plusDays(card.days));
                    message = "Your card has been recharged. It is valid until " + me.expiryDate.substring(0, 10) + ".";
                }
                return obj("data", message);
            }
            case "Notification/Subscribe": {
                if (me == null || me.id != num(b, "customerId")) return no("Unknown customer");
                Map<String, Object> s = obj("customerId", me.id, "deviceToken", str(b, "deviceToken"), "deviceId", str(b, "deviceId"), "source", str(b, "source"));
                pushSubscriptions.put(me.id, s);
                return ok(s, 0);
            }
            default:
                return null;
        }
    }

    private Object list(String kind, String by, Map<String, String> q, Account me) {
        double[] at = q.containsKey("latitude") && q.containsKey("longitude")
                ? new double[]{Double.parseDouble(q.get("latitude")), Double.parseDouble(q.get("longitude"))} : null;
        String city = kind.equals("NearBy") ? "" : q.getOrDefault("city", "").trim();
        long categoryId = by.equals("ByCategoryId") ? Long.parseLong(q.get("categoryId")) : 0;
        long filterId = by.equals("ByFilter") ? Long.parseLong(q.get("filterId")) : 0;
        List<Merchant> found = new ArrayList<>();
        for (Merchant m : merchants) {
            boolean inCity = city.isEmpty();
            for (Branch b : list(m.branches)) inCity |= b.city.equalsIgnoreCase(city);
            if (inCity && (categoryId == 0 || m.cat == categoryId || m.sub == categoryId || m.fin == categoryId)
                    && (filterId == 0 || list(m.filters).contains(filterId)) && (!kind.equals("Featured") || m.featured))
                found.add(m);
        }
        Comparator<Merchant> order = kind.equals("NearBy") ? Comparator.comparingDouble((Merchant m) -> at == null ? 0 : distance(m, at))
                : kind.equals("Popular") ? Comparator.comparingInt((Merchant m) -> -m.availed)
                : kind.equals("Highest") ? Comparator.comparingInt((Merchant m) -> -m.discount)
                : Comparator.comparingInt((Merchant m) -> 0);
        found.sort(order.thenComparingLong(m -> m.id));
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1"))), count = Math.max(1, Integer.parseInt(q.getOrDefault("count", "30")));
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * count; i < Math.min(found.size(), page * count); i++) out.add(product(found.get(i), me, at));
        return ok(out, found.size());
    }

    private Map<String, Object> product(Merchant m, Account me, double[] at) {
        boolean valid = me == null || !expired(me);
        Flash f = flash(m);
        List<Object> branches = new ArrayList<>();
        for (Branch b : list(m.branches))
            branches.add(obj("id", b.id, "name", b.name, "city", b.city, "latitude", b.latitude, "longitude", b.longitude, "openingTime", b.openingTime,
                    "closingTime", b.closingTime, "phoneNumber", b.phoneNumber, "disableTiming", b.disableTiming));
        Cat c = cats.get(m.cat), sub = cats.get(m.sub), fin = cats.get(m.fin);
        Map<String, Object> card = obj("id", 1000 + m.id, "merchantId", m.id, "name", m.name, "businessName", m.name,
                "businessPhone", m.businessPhone != null ? m.businessPhone : branches.isEmpty() ? "" : m.branches.get(0).phoneNumber,
                "coverImageUrl", data.imageBase + "covers/" + m.id + ".jpg", "logoImageUrl", data.imageBase + "logos/" + m.id + ".png",
                "menuImageUrls", m.menuImageUrls == null ? "" : m.menuImageUrls, "websiteLink", m.websiteLink,
                "categoryId", m.cat, "firstCategoryId", m.cat, "firstCategory", c.title, "categoryIcon", c.icon,
                "secondCategoryId", m.sub, "secondCategory", sub == null ? null : sub.title, "thirdCategoryId", m.fin, "thirdCategory", fin == null ? null : fin.title,
                "customerDiscount", m.discount, "discountType", m.discountType, "config", m.config == null ? "" : m.config, "merchantType", m.merchantType,
                "isPromoEnable", m.promo, "isHomeDelivery", m.homeDelivery, "isHomeDeliveryEnable", m.homeDelivery, "isVerified", true,
                "rating", m.rating, "popular", m.availed, "featured", m.featured ? 1 : 0, "highest", m.discount,
                "isFlash", f != null, "isFlashActive", f != null, "flashStartTime", f == null ? null : f.start, "flashEndTime", f == null ? null : f.end,
                "branches", branches, "branchCount", branches.size());
        if (at != null) {
            card.put("minDistance", Math.round(distance(m, at) * 10) / 10.0);
            card.put("distanceKey", "km");
        }
        return obj("discountCard", card, "flashDiscount", f == null ? null : obj("bannerUrl", f.bannerUrl, "description", f.description, "text", f.text),
                "isBolwalaValid", valid, "expiryDate", me == null ? null : me.expiryDate,
                "message", valid ? "" : "Your card has expired");
    }

    private Map<String, Object> category(Cat c) {
        return obj("id", c.id, "title", c.title, "parentId", parentOf.get(c.id), "icon", rootOf.get(c.id).icon, "isActive", true, "searchTitle", c.title);
    }

    /**
     * Only status, countryCode and query are answered, and query parameters such as fields are
     * ignored; ip-api.com's json answer also carries country, region, city, coordinates, timezone
     * and provider fields.
     */
    private Object ipLookup(HttpExchange ex) {
        String forwarded = ex.getRequestHeaders().getFirst("X-Forwarded-For");
        String ip = forwarded != null ? forwarded.split(",")[0].trim() : ex.getRemoteAddress().getAddress().getHostAddress();
        // A loopback caller gets success with defaultCountry here, whereas ip-api.com answers a
        // loopback address with status fail.
        String code = ip.startsWith("127.") || ip.equals("::1") || ip.equals("0:0:0:0:0:0:0:1") ? data.defaultCountry : null;
        for (Map.Entry<String, String> e : data.ipCountries.entrySet()) if (code == null && ip.startsWith(e.getKey())) code = e.getValue();
        // Any address that matches no prefix in data.ipCountries gets fail with "reserved range",
        // even a public one; ip-api.com gives that answer only for reserved addresses and locates
        // public ones.
        return code == null ? obj("status", "fail", "message", "reserved range", "query", ip) : obj("status", "success", "countryCode", code, "query", ip);
    }

    // Data set-up

    private void index(Cat c, Cat root, long parentId) {
        cats.put(c.id, c);
        rootOf.put(c.id, root);
        parentOf.put(c.id, parentId);
        for (Cat s : list(c.subCategories)) index(s, root, c.id);
        for (Cat s : list(c.finalCategories)) index(s, root, c.id);
    }

    /** A merchant made from a name of data.generated: category, discount, ranks and branches follow from its number g. */
    private Merchant generate(long id, int g, String name, Cat c) {
        Merchant m = new Merchant();
        m.id = id;
        m.name = name;
        m.cat = c.id;
        Cat sub = c.subCategories.get(g % c.subCategories.size());
        m.sub = sub.id;
        m.fin = list(sub.finalCategories).isEmpty() ? 0 : sub.finalCategories.get(g % sub.finalCategories.size()).id;
        m.filters = Collections.singletonList(c.filters.get(g % c.filters.size()).id);
        m.discountType = g % 7 == 6 ? 2 : g % 3 == 2 ? 1 : 0;
        m.discount = m.discountType == 2 ? 50 : 10 + g * 7 % 41;
        m.config = m.discountType == 2 ? "{\"buy\":1,\"get\":1}" : "";
        m.featured = g % 4 == 0;
        m.availed = g * 13 % 60;
        m.rating = 3 + g % 3;
        m.merchantType = g % 13 == 12 ? 2 : 0;
        m.promo = g % 5 == 0;
        m.homeDelivery = g % 2 == 0;
        m.menuImageUrls = c.id == 1 ? data.imageBase + "menus/" + id + "-1.jpg" : "";
        if (m.merchantType == 2) m.websiteLink = "https://" + name.toLowerCase(Locale.ROOT).replaceAll("[^a-z]", "") + ".example";
        List<String> cityNames = new ArrayList<>(data.cities.keySet());
        m.branches = new ArrayList<>();
        for (int n = 0; n < (g % 5 == 4 ? 2 : 1); n++) {
            String cityName = cityNames.get((g + n) % cityNames.size());
            City city = data.cities.get(cityName);
            Branch b = new Branch();
            b.id = id * 10 + n;
            b.city = cityName;
            b.name = city.areas.get(g % city.areas.size());
            b.latitude = Math.round((city.latitude + (g * 37 % 101 - 50) / 1000.0) * 1e4) / 1e4;
            b.longitude = Math.round((city.longitude + (g * 53 % 101 - 50) / 1000.0) * 1e4) / 1e4;
            b.openingTime = "11:00 AM";
            b.closingTime = "11:00 PM";
            b.phoneNumber = city.phonePrefix + (5550000 + b.id);
            b.pinCode = String.valueOf(700000 + b.id);
            m.branches.add(b);
        }
        return m;
    }

    private Account addAccount(Account a) {
        a.id = accounts.size() + 1;
        a.userId = 1000 + a.id;
        if (a.expiryDate == null) a.expiryDate = fmt(now().plusDays(data.cardValidityDays));
        if (a.address == null) a.address = "";
        accounts.add(a);
        return a;
    }

    // Look-ups

    private Account byLogin(String login) {
        String l = login == null ? "" : login.trim();
        for (Account a : accounts)
            if (l.contains("@") ? l.equalsIgnoreCase(a.email) : !phoneKey(l).isEmpty() && phoneKey(l).equals(phoneKey(a.phone))) return a;
        return null;
    }

    private Account byId(int id) {
        for (Account a : accounts) if (a.id == id) return a;
        return null;
    }

    private Merchant merchant(long id) {
        for (Merchant m : merchants) if (m.id == id) return m;
        throw new Refusal(404, "Merchant not found");
    }

    private Branch branch(String pin) {
        for (Merchant m : merchants) for (Branch b : list(m.branches)) if (b.pinCode.equals(pin.trim())) return b;
        return null;
    }

    private Flash flash(Merchant m) {
        String now = fmt(now());
        for (Flash f : list(data.flashDeals)) if (f.merchantId == m.id && f.start.compareTo(now) <= 0 && f.end.compareTo(now) > 0) return f;
        return null;
    }

    private List<Map<String, Object>> transactionsOf(Account a) {
        if (!transactions.containsKey(a.id)) transactions.put(a.id, new ArrayList<Map<String, Object>>());
        return transactions.get(a.id);
    }

    // Sessions and OTPs

    private Map<String, Object> session(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, a);
        return ok(obj("user", user(a), "customer", obj("id", a.id, "userId", a.userId, "fullName", a.fullName, "email", a.email,
                "phone", a.phone, "address", a.address, "expiryDate", a.expiryDate), "accesstoken", token), 0);
    }

    private static Map<String, Object> user(Account a) {
        return obj("id", a.userId, "name", a.fullName, "email", a.email, "phone", a.phone);
    }

    private static Account signedIn(Account me) {
        if (me == null) throw new Refusal(401, "Please sign in again.");
        return me;
    }

    private Otp sendOtp(Account a, String purpose) {
        Otp o = new Otp();
        o.id = otps.size() + 1;
        o.account = a;
        o.purpose = purpose;
        o.code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        o.expires = now().plusMinutes(10);
        otps.put(o.id, o);
        lastOtps.put(phoneKey(a.phone), o.code);
        System.out.println("[sms] to " + a.phone + ": your verification code is " + o.code);
        return o;
    }

    private Otp pendingOtp(Account a) {
        Otp last = null;
        for (Otp o : otps.values())
            if (o.account == a && o.purpose.equals("signup") && !o.used && o.expires.isAfter(now()) && (last == null || o.id > last.id)) last = o;
        return last;
    }

    // Helpers

    private static boolean expired(Account a) { return LocalDateTime.parse(a.expiryDate).isBefore(now()); }

    private static LocalDateTime now() { return LocalDateTime.now().withNano(0); }

    private static String fmt(LocalDateTime t) { return t.format(DATE); }

    private static double round2(double d) { return Math.round(d * 100) / 100.0; }

    /** The national part of a number (its last 10 digits), so "923001234567" and "03001234567" match. */
    private static String phoneKey(String phone) {
        String d = phone == null ? "" : phone.replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    private static double distance(Merchant m, double[] at) {
        double best = Double.MAX_VALUE;
        for (Branch b : list(m.branches)) {
            double dLat = Math.toRadians(b.latitude - at[0]), dLng = Math.toRadians(b.longitude - at[1]);
            double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(at[0])) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
            best = Math.min(best, 6371 * 2 * Math.asin(Math.sqrt(h)));
        }
        return best;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static <T> List<T> list(List<T> l) { return l == null ? Collections.<T>emptyList() : l; }

    private static Map<String, Object> ok(Object result, int total) {
        return obj("success", true, "message", "", "result", result, "totalCount", total);
    }

    private static Map<String, Object> no(String message) {
        return obj("success", false, "message", message, "totalCount", 0);
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long num(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? -1 : e.getAsLong();
    }

    private static double dbl(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        if (raw != null)
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        return q;
    }
}
