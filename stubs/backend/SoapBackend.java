// Stand-in for the app's backend: the SOAP 1.1 web service (WebService_Kik_Usernames.asmx) that
// HttpHandler calls. It keeps its data in memory and answers every method HttpHandler uses, and it
// serves the pictures it keeps to a GET for their file name (the app's "images.url" setting).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapBackend {

    private static final String NAMESPACE = "http://tempuri000.org/";
    private static final String ENVELOPE = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>";
    private static final String[] USER_KEYS = {"UserId", "EmailId", "UserName", "ProfileImg", "Date",
            "Age", "Gender", "GenderInterest", "Country", "Bio", "KikId", "SnapId", "InstaId",
            "UserTotalLike", "UserLikeToother", "report", "ImgIsApprove", "Is_king"};
    private static final String[] SIGNUP_KEYS = {"EmailId", "Pass", "UserName", "Age", "Gender",
            "GenderInterest", "Country", "KikId", "SnapId", "InstaId", "Bio"};
    private static final List<String> COLUMNS =
            Arrays.asList("UserName", "Age", "Gender", "GenderInterest", "Country", "Bio");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int PAGE = 20;

    private static class Shout {
        final Map<String, String> user;
        final LocalDateTime date = LocalDateTime.now();
        final long at = System.currentTimeMillis();

        Shout(Map<String, String> user) {
            this.user = user;
        }
    }

    private final HttpServer server;
    private final List<Map<String, String>> users = new ArrayList<>();   // oldest first
    private final Set<List<String>> likes = new HashSet<>();             // (viewer email, liked UserId)
    private final List<Shout> shouts = new ArrayList<>();                // oldest first
    private final Map<String, byte[]> images = new HashMap<>();          // file name -> picture
    private int nextUserId = 1;
    private int nextImage = 1;

    private SoapBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static SoapBackend start(int port) {
        try {
            return new SoapBackend(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        SoapBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("http://127.0.0.1:" + backend.port() + "/WebService_Kik_Usernames.asmx");
        System.out.println("http://127.0.0.1:" + backend.port() + "/kik_username_img2/");
    }

    // ---- HTTP: a GET gets the picture kept under the path's last segment, the rest is SOAP ----

    private void handle(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            String path = exchange.getRequestURI().getPath();
            byte[] picture = images.get(path.substring(path.lastIndexOf('/') + 1));
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(picture == null ? 404 : 200, picture == null ? -1 : picture.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (picture != null) out.write(picture);
            }
            return;
        }
        int status = 200;
        String body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document doc = factory.newDocumentBuilder().parse(exchange.getRequestBody());
            Element soapBody = null;
            for (Element e : children(doc.getDocumentElement())) {
                if ("Body".equals(e.getLocalName())) {
                    soapBody = e;
                }
            }
            Element call = children(soapBody).get(0);
            String method = call.getLocalName();
            Map<String, String> params = new HashMap<>();
            for (Element e : children(call)) {
                params.put(e.getLocalName(), e.getTextContent());
            }
            String result = call(method, params);
            if (result == null) {
                status = 500;
                body = fault("Unknown method: " + method);
            } else {
                body = ENVELOPE + "<" + method + "Response xmlns=\"" + NAMESPACE + "\"><" + method + "Result>"
                        + xml(result) + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
            }
        } catch (Exception e) {
            status = 500;
            body = fault("Bad request: " + e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static List<Element> children(Node node) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = node.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element) {
                list.add((Element) nodes.item(i));
            }
        }
        return list;
    }

    private static String fault(String message) {
        return ENVELOPE + "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + xml(message)
                + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- methods ----

    private synchronized String call(String method, Map<String, String> p) {
        Map<String, String> user;
        switch (method) {
            case "insert_kikUser":
                if (get(p, "EmailId").isEmpty() || get(p, "Pass").isEmpty()) return "0";
                if (byEmail(get(p, "EmailId")) != null) return "1";
                user = new HashMap<>();
                for (String key : SIGNUP_KEYS) user.put(key, get(p, key));
                user.put("UserId", String.valueOf(nextUserId++));
                user.put("Date", LocalDateTime.now().format(DATE));
                user.put("ProfileImg", "");
                user.put("ImgIsApprove", "0");
                user.put("Is_king", "0");
                user.put("report", "0");
                users.add(user);
                return "2";
            case "getkikUserLogin":
                user = byEmail(get(p, "EmailId"));
                return user != null && user.get("Pass").equals(get(p, "Pass")) ? "1" : "0";
            case "sendkikUserMail":
                user = byEmail(get(p, "EmailId"));
                if (user == null) return "0";
                System.out.println("---- mail ----\nTo: " + user.get("EmailId") + "\nSubject: Your password\n\n"
                        + "Hello " + user.get("UserName") + ",\nyour password is: " + user.get("Pass")
                        + "\n--------------");
                return "1";
            case "getKikGirls_test":
                return browse(p);
            case "getKikUserProfile":
                user = byEmail(get(p, "Id"));
                return user == null ? "[]" : "[" + userJson(user, null) + "]";
            case "getKikUserLikeUser":
            case "getKikUserMyLikeUser":
                return likeList(get(p, "Id"), method.equals("getKikUserLikeUser"), num(get(p, "LastCount")));
            case "setKikGirlsLikes":
            case "setKikGirlsUnLikes":
                if (byEmail(get(p, "Id")) == null || byId(get(p, "GetLikeUserId")) == null) return "0";
                List<String> like = Arrays.asList(get(p, "Id"), get(p, "GetLikeUserId"));
                if (method.equals("setKikGirlsLikes")) likes.add(like); else likes.remove(like);
                return "1";
            case "setKikGirls_Report":
                user = byId(get(p, "Id"));
                if (user == null) return "0";
                user.put("report", String.valueOf(num(user.get("report")) + 1));
                return "1";
            case "getKikUser_Shout_All":
                return shoutList(get(p, "Id"));
            case "insertKikUser_Shout":
                user = byEmail(get(p, "UserEmailId"));
                if (user == null) return "0";
                shouts.add(new Shout(user));
                return "1";
            case "UpdateKikGirls_Profile_by_collm":
                user = byEmail(get(p, "Id"));
                if (user == null || !COLUMNS.contains(get(p, "Col_name"))) return "0";
                user.put(get(p, "Col_name"), get(p, "Col_val"));
                return "1";
            case "UpdateKikGirls_Profile_by_collm_social":
                user = byEmail(get(p, "EmailId"));
                if (user == null) return "0";
                for (String key : new String[]{"KikId", "SnapId", "InstaId"}) user.put(key, get(p, key));
                return "1";
            case "upload":
                user = byId(get(p, "UserId"));
                if (get(p, "UserNewImgName").isEmpty()) return "false";
                return savePicture(user, get(p, "image"), get(p, "UserNewImgName") + ".jpg");
            case "upload_signup":
                user = byEmail(get(p, "EmailId"));
                if (user == null) return "false";
                return savePicture(user, get(p, "image"), user.get("UserId") + "_" + nextImage++ + ".jpg");
            case "DeleteKikUserProfile":
                final Map<String, String> gone = byEmail(get(p, "EmailId"));
                if (gone == null) return "0";
                users.remove(gone);
                likes.removeIf(l -> l.get(0).equals(gone.get("EmailId")) || l.get(1).equals(gone.get("UserId")));
                shouts.removeIf(s -> s.user == gone);
                images.remove(gone.get("ProfileImg"));
                return "1";
            default:
                return null;
        }
    }

    private String browse(Map<String, String> p) {
        int minAge = num(get(p, "MinAge"));
        int maxAge = num(get(p, "MaxAge"));
        String social = get(p, "Social");
        String country = get(p, "CountrySelect");
        String gender = null;
        String interest = null;
        switch (get(p, "Gender")) {
            case "Girls": gender = "Female"; break;
            case "Guys": gender = "Male"; break;
            case "Girls who like girls": gender = "Female"; interest = "Female"; break;
            case "Girls who like guys": gender = "Female"; interest = "Male"; break;
            case "Guys who like girls": gender = "Male"; interest = "Female"; break;
            case "Guys who like guys": gender = "Male"; interest = "Male"; break;
            case "Everyone who like girls": interest = "Female"; break;
            case "Everyone who like guys": interest = "Male"; break;
            default: break;
        }
        List<Map<String, String>> found = new ArrayList<>();
        for (int i = users.size() - 1; i >= 0; i--) {
            Map<String, String> u = users.get(i);
            if (gender != null && !gender.equals(u.get("Gender"))) continue;
            if (interest != null && !interest.equals(u.get("GenderInterest"))) continue;
            if (social.equals("Kik") && u.get("KikId").isEmpty()) continue;
            if (social.equals("Snapchat") && u.get("SnapId").isEmpty()) continue;
            if (social.equals("Instagram") && u.get("InstaId").isEmpty()) continue;
            if (!country.equals("Global") && !country.equals("0") && !country.equals(u.get("Country"))) continue;
            if (minAge > 0 || maxAge > 0) {
                Integer age = toInt(u.get("Age"));
                if (age == null || (minAge > 0 && age < minAge) || (maxAge > 0 && age > maxAge)) continue;
            }
            found.add(u);
        }
        return page(found, get(p, "Id"), num(get(p, "LastCount")));
    }

    /** Users who liked email (likedMe) or whom email liked, newest user first. */
    private String likeList(String email, boolean likedMe, int lastCount) {
        Map<String, String> me = byEmail(email);
        List<Map<String, String>> found = new ArrayList<>();
        for (int i = users.size() - 1; i >= 0 && me != null; i--) {
            Map<String, String> u = users.get(i);
            List<String> like = likedMe ? Arrays.asList(u.get("EmailId"), me.get("UserId"))
                    : Arrays.asList(email, u.get("UserId"));
            if (likes.contains(like)) found.add(u);
        }
        return page(found, email, lastCount);
    }

    private String shoutList(String gender) {
        StringBuilder json = new StringBuilder("[");
        for (int i = shouts.size() - 1; i >= 0; i--) {
            Shout s = shouts.get(i);
            if ((gender.equals("Female") || gender.equals("Male")) && !gender.equals(s.user.get("Gender"))) continue;
            Map<String, String> item = new HashMap<>(s.user);
            item.put("DateEnter", s.date.format(DATE));
            item.put("min", String.valueOf((System.currentTimeMillis() - s.at) / 60000));
            if (json.length() > 1) json.append(',');
            json.append(object(item, "UserName", "KikId", "ProfileImg", "Age", "DateEnter", "ImgIsApprove", "min", "Gender"));
        }
        return json.append(']').toString();
    }

    private String savePicture(Map<String, String> user, String base64, String file) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return "false";
        }
        if (user == null || bytes.length == 0) return "false";
        images.remove(user.get("ProfileImg"));
        images.put(file, bytes);
        user.put("ProfileImg", file);
        user.put("ImgIsApprove", "0");
        return "true";
    }

    // ---- helpers ----

    private Map<String, String> byEmail(String email) {
        for (Map<String, String> u : users) {
            if (u.get("EmailId").equals(email)) return u;
        }
        return null;
    }

    private Map<String, String> byId(String id) {
        for (Map<String, String> u : users) {
            if (u.get("UserId").equals(id)) return u;
        }
        return null;
    }

    private String page(List<Map<String, String>> list, String viewer, int lastCount) {
        StringBuilder json = new StringBuilder("[");
        for (int i = Math.max(lastCount, 0); i < list.size() && i < lastCount + PAGE; i++) {
            if (json.length() > 1) json.append(',');
            json.append(userJson(list.get(i), viewer));
        }
        return json.append(']').toString();
    }

    /** viewer null: the profile (UserLikeToother = likes given); else a list item for that viewer. */
    private String userJson(Map<String, String> u, String viewer) {
        int received = 0;
        int given = 0;
        for (List<String> like : likes) {
            if (like.get(1).equals(u.get("UserId"))) received++;
            if (like.get(0).equals(u.get("EmailId"))) given++;
        }
        Map<String, String> item = new HashMap<>(u);
        item.put("UserTotalLike", String.valueOf(received));
        item.put("UserLikeToother", viewer == null ? String.valueOf(given)
                : likes.contains(Arrays.asList(viewer, u.get("UserId"))) ? "1" : "0");
        return object(item, USER_KEYS);
    }

    private static String object(Map<String, String> item, String... keys) {
        StringBuilder json = new StringBuilder("{");
        for (String key : keys) {
            if (json.length() > 1) json.append(',');
            json.append('"').append(key).append("\":\"").append(escape(item.get(key))).append('"');
        }
        return json.append('}').toString();
    }

    private static String escape(String s) {
        StringBuilder out = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') out.append('\\').append(c);
            else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
            else out.append(c);
        }
        return out.toString();
    }

    private static String get(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value;
    }

    private static Integer toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int num(String s) {
        Integer n = toInt(s);
        return n == null ? 0 : n;
    }
}
