/*
 * Stand-in for the member web services that the app calls (their real server can't be had here).
 * A small HTTP server on 127.0.0.1 that answers POST <base>/App/WebServices/<Name>.php as
 * ../shared/API.md sets out, keeping its state in memory, loaded from stubs/standin-data.json.
 * Run alone: see README.md. Tests and the example start it in-process on a free port.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WebServiceStandIn {

    public static final String DATA_FILE = "stubs/standin-data.json";

    static class Data {
        List<User> users;
        Map<String, Balance> balances;
        List<State> states;
    }

    static class User {
        String loginName, password;
        List<Long> codes;
    }

    static class Balance {
        long redemption, giftVoucher;
    }

    static class State {
        String name, country;
        List<District> districts;
    }

    static class District {
        String name;
        List<Franchisee> franchisees;
    }

    static class Franchisee {
        String id, name;
        List<Product> products;
    }

    static class Product {
        String id, name, desc, mrp, image;
        long price, pv, bv, stock;
        List<KitLine> kit;
    }

    static class KitLine {
        String name;
        long qty;
    }

    /** One line of a pending cart. */
    static class Line {
        final Product product;
        final long count;

        Line(Product product, long count) {
            this.product = product;
            this.count = count;
        }
    }

    /** The sums of a pending cart for one flag. */
    static class Sums {
        long total, pv, bv, deduction;
    }

    private final Gson gson = new Gson();
    private final Data data;
    private final Map<String, String> sessions = new HashMap<>();
    private final Set<String> agreed = new HashSet<>();
    /** Pending carts by login name, code number and franchisee id. */
    private final Map<String, List<Line>> carts = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextOrder = 1;
    private HttpServer server;

    private WebServiceStandIn(Data data) {
        this.data = data;
    }

    /** Loads the data file and serves it on 127.0.0.1; port 0 picks a free one. */
    public static WebServiceStandIn start(int port, Path dataFile) throws IOException {
        Data data = new Gson().fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), Data.class);
        WebServiceStandIn standIn = new WebServiceStandIn(data);
        standIn.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        standIn.server.createContext("/App/WebServices/", standIn::handle);
        standIn.server.start();
        return standIn;
    }

    /** The base that the app's api.base setting takes, such as http://127.0.0.1:8080. */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        WebServiceStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Paths.get(args.length > 1 ? args[1] : DATA_FILE));
        System.out.println("Web-service stand-in on " + standIn.base() + " (start the app with -Dapi.base=" + standIn.base() + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".php", "");
        Map<String, Object> reply;
        try (InputStreamReader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement parsed = JsonParser.parseReader(body);
            synchronized (this) {
                reply = answer(name, parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject());
            }
        } catch (RuntimeException e) {
            reply = refused("Bad request: " + e.getMessage());
        }
        byte[] bytes = (reply == null ? "{}" : gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, Object> answer(String name, JsonObject request) {
        String login = text(request, "LoginName");
        if (name.equals("Login")) {
            User user = user(login);
            if (user == null || !user.password.equals(text(request, "Password"))) {
                return refused("Invalid login name or password");
            }
            String sesId = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
            sessions.put(login, sesId);
            return done("SesId", sesId);
        }
        boolean live = !login.isEmpty() && text(request, "SesId").equals(sessions.get(login));
        if (name.equals("Agreement")) {
            // "2" means accepted here, so a dead session is refused rather than answered "2".
            if (!live) {
                return refused("Session expired, please sign in again");
            }
            if (!text(request, "Agreement").equals("Y")) {
                return refused("Please accept the agreement to continue");
            }
            agreed.add(login);
            return reply("2", "Agreement accepted");
        }
        if (!live) {
            return reply("2", "Session expired, please sign in again");
        }
        switch (name) {
            case "FranStateShow": {
                List<Map<String, Object>> states = listOf("State_Name", "Please Select a State");
                for (State state : data.states) {
                    if (state.country.equalsIgnoreCase(text(request, "Country"))) {
                        states.add(entry("State_Name", state.name));
                    }
                }
                return done("State1", states);
            }
            case "FranDistrictShow": {
                State state = state(text(request, "state"));
                if (state == null) {
                    return refused("Unknown state");
                }
                List<Map<String, Object>> districts = listOf("Dist_Name", "Please Select a District");
                for (District district : state.districts) {
                    districts.add(entry("Dist_Name", district.name));
                }
                return done("District1", districts);
            }
            case "FranNameShow": {
                District district = district(state(text(request, "State")), text(request, "District"));
                if (district == null) {
                    return refused("Unknown state or district");
                }
                List<Map<String, Object>> names = listOf("FranchiseeName", "Please Select a Franchisee");
                names.get(0).put("FranchiseeId", "");
                for (Franchisee franchisee : district.franchisees) {
                    Map<String, Object> item = entry("FranchiseeName", franchisee.name);
                    item.put("FranchiseeId", franchisee.id);
                    names.add(item);
                }
                return done("Fran_Id", names);
            }
            case "AllCode": {
                List<Map<String, Object>> codes = new ArrayList<>();
                for (Long code : user(login).codes) {
                    codes.add(entry("CodeNo", code));
                }
                return done("AllCodes", codes);
            }
            default:
                return codeCall(name, request, login);
        }
    }

    /** The calls that name one of the member's code numbers. */
    private Map<String, Object> codeCall(String name, JsonObject request, String login) {
        String code = text(request, "CodeNo");
        if (!user(login).codes.contains(parseLong(code))) {
            return refused("Unknown code number");
        }
        Balance balance = data.balances.get(code);
        if (name.equals("Prod_Purchase_RedemptionBalance")) {
            Map<String, Object> reply = done("Redemption_Amt_Bal", balance.redemption);
            reply.put("Gift_Voc_Amt_Bal", balance.giftVoucher);
            return reply;
        }
        Franchisee franchisee = franchisee(text(request, "FranId"));
        if (franchisee == null) {
            return refused("Unknown franchisee");
        }
        String cartKey = login + "|" + code + "|" + franchisee.id;
        List<Line> cart = carts.get(cartKey);
        switch (name) {
            case "ProductShow": {
                List<Map<String, Object>> products = new ArrayList<>();
                for (Product product : franchisee.products) {
                    products.add(productEntry(product, cart));
                }
                return done("ProductDetails", products);
            }
            case "ProductCheckout": {
                List<Line> lines = new ArrayList<>();
                JsonArray array = JsonParser.parseString(text(request, "jsonArray")).getAsJsonArray();
                for (JsonElement element : array) {
                    JsonObject line = element.getAsJsonObject();
                    Product product = product(franchisee, text(line, "prodId"));
                    long count = parseLong(text(line, "prodCount"));
                    if (product == null) {
                        return refused("Product " + text(line, "prodId") + " is not sold here");
                    }
                    if (count < 1 || count > product.stock) {
                        return refused("Only " + product.stock + " of " + product.name + " in stock");
                    }
                    lines.add(new Line(product, count));
                }
                if (lines.isEmpty()) {
                    return refused("The cart is empty");
                }
                carts.put(cartKey, lines);
                return reply("1", "Cart saved");
            }
            case "PaymentPurchase":
            case "PaymentPurchaseMade": {
                if (cart == null) {
                    return refused("No pending cart to pay for");
                }
                String flag = text(request, "RedemptionFlag");
                Sums sums = sums(cart, flag, balance);
                Map<String, Object> reply;
                if (name.equals("PaymentPurchase")) {
                    reply = done("Total_Amount", sums.total);
                    reply.put("Total_PV", sums.pv);
                    reply.put("Total_BV", sums.bv);
                    reply.put("Deducted_Amount", sums.deduction);
                    reply.put("Payable_Amount", sums.total - sums.deduction);
                    return reply;
                }
                for (Line line : cart) {
                    if (line.count > line.product.stock) {
                        return refused("Only " + line.product.stock + " of " + line.product.name + " in stock");
                    }
                }
                for (Line line : cart) {
                    line.product.stock -= line.count;
                }
                if (flag.equals("R")) {
                    balance.redemption -= sums.deduction;
                } else if (flag.equals("GV")) {
                    balance.giftVoucher -= sums.deduction;
                }
                carts.remove(cartKey);
                return done("Order_No", "ORD" + (nextOrder++));
            }
            default:
                return null;
        }
    }

    private static Sums sums(List<Line> cart, String flag, Balance balance) {
        Sums sums = new Sums();
        for (Line line : cart) {
            sums.total += line.product.price * line.count;
            sums.pv += line.product.pv * line.count;
            sums.bv += line.product.bv * line.count;
        }
        long available = flag.equals("R") ? balance.redemption : flag.equals("GV") ? balance.giftVoucher : 0;
        sums.deduction = Math.min(available, sums.total);
        return sums;
    }

    private static Map<String, Object> productEntry(Product product, List<Line> cart) {
        long ordered = 0;
        for (Line line : cart == null ? new ArrayList<Line>() : cart) {
            if (line.product == product) {
                ordered = line.count;
            }
        }
        List<Map<String, Object>> kit = new ArrayList<>();
        for (KitLine line : product.kit == null ? new ArrayList<KitLine>() : product.kit) {
            Map<String, Object> item = entry("Kit_Product_Name", line.name);
            item.put("Kit_Qty", line.qty);
            kit.add(item);
        }
        Map<String, Object> item = entry("Product_Id", product.id);
        item.put("Product_Name", product.name);
        item.put("Product_Desc", product.desc);
        item.put("MRP", product.mrp);
        item.put("Sales_Cost", product.price);
        item.put("Point_Value", String.valueOf(product.pv));
        item.put("Business_Value", String.valueOf(product.bv));
        item.put("Prod_Stock", product.stock);
        item.put("Product_image", product.image);
        item.put("Prod_Ordered_Qty", ordered);
        item.put("Kit_Flag", kit.isEmpty() ? "N" : "Y");
        item.put("KitDetails", kit);
        return item;
    }

    private User user(String login) {
        for (User user : data.users) {
            if (user.loginName.equals(login)) {
                return user;
            }
        }
        return null;
    }

    private State state(String name) {
        for (State state : data.states) {
            if (state.name.equals(name)) {
                return state;
            }
        }
        return null;
    }

    private static District district(State state, String name) {
        for (District district : state == null ? new ArrayList<District>() : state.districts) {
            if (district.name.equals(name)) {
                return district;
            }
        }
        return null;
    }

    private Franchisee franchisee(String id) {
        for (State state : data.states) {
            for (District district : state.districts) {
                for (Franchisee franchisee : district.franchisees) {
                    if (franchisee.id.equals(id)) {
                        return franchisee;
                    }
                }
            }
        }
        return null;
    }

    private static Product product(Franchisee franchisee, String id) {
        for (Product product : franchisee.products) {
            if (product.id.equals(id)) {
                return product;
            }
        }
        return null;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, Object> entry(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    private static List<Map<String, Object>> listOf(String key, String placeholder) {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(entry(key, placeholder));
        return list;
    }

    private static Map<String, Object> reply(String reasonCode, String reason) {
        Map<String, Object> reply = entry("ReasonCode", reasonCode);
        reply.put("Reason", reason);
        return reply;
    }

    private static Map<String, Object> refused(String reason) {
        return reply("0", reason);
    }

    private static Map<String, Object> done(String key, Object value) {
        Map<String, Object> reply = reply("1", "Success");
        reply.put(key, value);
        return reply;
    }
}
