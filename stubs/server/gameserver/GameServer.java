/*
 * A plain stand-in for the football quiz game server, written from the app's callers (its
 * server.RestHelper and the dto/domain classes). It is NOT the real game server: it serves games
 * drawn from a small question file, placeholder images, takes score updates and answers rankings
 * computed from the scores it was sent. JDK only.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.*;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Game server stand-in on 127.0.0.1. Paths: GET /game?category=&maxQuestionNumber=,
 * GET /images/NAME.png, POST /score (form: gamerId, nickName, countryCode, clubId, totalScore,
 * gamesPlayed, shared), GET /rankings?gamerId=&type= (2 this week, 3 this month, else all time).
 * Run with: java stubs/server/gameserver/GameServer.java [port] [questionFile] from the project.
 */
public class GameServer {
    /** What the server holds for one gamer id: the last posted values, games played summed. */
    public static class Record {
        public String gamerId, nickName, countryCode;
        public int clubId, totalScore, gamesPlayed;
        public boolean shared;
        public LocalDateTime updated;
    }

    private static final String DEFAULT_QUESTIONS = "stubs/server/questions.txt";

    private HttpServer _server;
    private final Map<Integer, List<String[]>> _facts = new HashMap<>();
    private final Map<String, Record> _records = new LinkedHashMap<>();
    private final Map<Integer, String[]> _clubs = new HashMap<>();
    private final Map<String, String> _countryNames = new HashMap<>();
    private final List<String> _requests = new ArrayList<>();
    private final Random _random = new Random();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port, Paths.get(args.length > 1 ? args[1] : DEFAULT_QUESTIONS));
        System.out.println("Game server stand-in listening on 127.0.0.1:" + port);
    }

    /** Starts with the question file and app assets resolved against the working directory. */
    public static GameServer start(int port) throws IOException {
        return start(port, Paths.get(DEFAULT_QUESTIONS));
    }

    /** Starts with another question file (lines category|entity|year|answer, # comments). */
    public static GameServer start(int port, Path questionFile) throws IOException {
        GameServer server = new GameServer();
        for (String line : Files.readAllLines(questionFile, UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                String[] fact = line.split("\\|", -1);
                server._facts.computeIfAbsent(Integer.parseInt(fact[0].trim()), k -> new ArrayList<>()).add(fact);
            }
        }
        for (String[] country : readCsv("src/main/assets/countries.csv")) {
            server._countryNames.put(country[0], country[1]);
        }
        for (String[] club : readCsv("src/main/assets/clubs.csv")) {
            server._clubs.put(Integer.parseInt(club[0]), club); // id,name,country_code
        }
        server._server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server._server.createContext("/", server::handle);
        server._server.start();
        return server;
    }

    public void stop() {
        _server.stop(0);
    }

    /** The live record for a gamer id, or null when nothing was posted for it. */
    public synchronized Record record(String gamerId) {
        return _records.get(gamerId);
    }

    /** Path and raw query of every request received so far, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(_requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        synchronized (this) {
            _requests.add(exchange.getRequestURI().toString());
        }
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        try {
            if (path.equals("/game")) {
                String host = exchange.getRequestHeaders().getFirst("Host");
                send(exchange, 200, "application/json; charset=utf-8", game(query, host).getBytes(UTF_8));
            } else if (path.startsWith("/images/") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", image(path.substring("/images/".length())));
            } else if (path.equals("/score") && exchange.getRequestMethod().equals("POST")) {
                score(parse(new String(exchange.getRequestBody().readAllBytes(), UTF_8)));
                send(exchange, 200, "text/plain", "OK".getBytes(UTF_8));
            } else if (path.equals("/rankings")) {
                send(exchange, 200, "application/json; charset=utf-8", rankings(query).getBytes(UTF_8));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(UTF_8));
            }
        } catch (RuntimeException ex) {
            send(exchange, 400, "text/plain", ("Bad request: " + ex).getBytes(UTF_8));
        }
    }

    /** Ten questions of one category; each has its answer and three other answers, shuffled. */
    private synchronized String game(Map<String, String> query, String host) {
        int category = Integer.parseInt(query.get("category"));
        boolean usesYear = category == 5 || category == 6 || category == 7 || category == 9;
        List<String[]> facts = new ArrayList<>(_facts.get(category));
        Collections.shuffle(facts, _random);
        StringJoiner questions = new StringJoiner(",", "[", "]");
        for (int i = 0; i < 10; i++) {
            String[] fact = facts.get(i % facts.size()); // repeats facts when there are fewer than 10
            String answer = fact[3];
            List<String> options = facts.stream().map(other -> other[3]).filter(other -> !other.equals(answer))
                    .distinct().collect(Collectors.toList());
            Collections.shuffle(options, _random);
            options = new ArrayList<>(options.subList(0, 3));
            int correct = _random.nextInt(4);
            options.add(correct, answer);
            StringJoiner optionsJson = new StringJoiner(",", "[", "]");
            for (int o = 0; o < options.size(); o++) {
                optionsJson.add(object("Text", options.get(o), "Correct", o == correct).toString());
            }
            String imageUrl = category == 1 ? "http://" + host + "/images/" + slug(answer) + ".png" : null;
            questions.add(object("Entity", fact[1], "Year", usesYear ? fact[2] : null, "ImageUrl", imageUrl,
                    "Options", optionsJson).toString());
        }
        return object("Game", object("Questions", questions)).toString();
    }

    /** A filled circle on white, its colour derived from the name. */
    private static byte[] image(String name) throws IOException {
        int colour = name.hashCode() & 0xFFFFFF;
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                int dx = x - 100, dy = y - 100;
                image.setRGB(x, y, dx * dx + dy * dy <= 90 * 90 ? colour : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private synchronized void score(Map<String, String> form) {
        String gamerId = form.getOrDefault("gamerId", "");
        if (gamerId.isEmpty()) {
            throw new IllegalArgumentException("gamerId is missing");
        }
        int clubId = Integer.parseInt(form.getOrDefault("clubId", "0"));
        int totalScore = Integer.parseInt(form.getOrDefault("totalScore", "0"));
        int gamesPlayed = Integer.parseInt(form.getOrDefault("gamesPlayed", "0"));
        Record record = _records.computeIfAbsent(gamerId, id -> new Record());
        record.gamerId = gamerId;
        record.nickName = form.getOrDefault("nickName", "");
        record.countryCode = form.getOrDefault("countryCode", "");
        record.clubId = clubId;
        record.totalScore = totalScore;
        record.gamesPlayed += gamesPlayed;
        record.shared = Boolean.parseBoolean(form.get("shared"));
        record.updated = LocalDateTime.now();
    }

    /** Players by total score, clubs and countries by the summed scores of their players. */
    private synchronized String rankings(Map<String, String> query) {
        int type = Integer.parseInt(query.get("type"));
        Record gamer = _records.get(query.getOrDefault("gamerId", ""));
        LocalDate today = LocalDate.now();
        List<Record> players = new ArrayList<>();
        for (Record record : _records.values()) {
            LocalDate day = record.updated.toLocalDate();
            if (type == 2 ? day.with(DayOfWeek.MONDAY).equals(today.with(DayOfWeek.MONDAY))
                    : type != 3 || YearMonth.from(day).equals(YearMonth.from(today))) {
                players.add(record);
            }
        }
        players.sort((a, b) -> Integer.compare(b.totalScore, a.totalScore));
        Map<Integer, Integer> clubScores = new HashMap<>();
        Map<String, Integer> countryScores = new HashMap<>();
        int gamerRanking = 0, gamerCountryRanking = 0, countryPlace = 0;
        StringJoiner playersJson = new StringJoiner(",", "[", "]");
        for (int i = 0; i < players.size(); i++) {
            Record player = players.get(i);
            if (i < 100) {
                playersJson.add(object("NickName", player.nickName, "CountryCode", player.countryCode,
                        "ClubId", player.clubId, "Score", player.totalScore, "Ranking", i + 1).toString());
            }
            if (_clubs.containsKey(player.clubId)) {
                clubScores.merge(player.clubId, player.totalScore, Integer::sum);
            }
            if (_countryNames.containsKey(player.countryCode)) {
                countryScores.merge(player.countryCode, player.totalScore, Integer::sum);
            }
            if (gamer != null && player.countryCode.equals(gamer.countryCode)) {
                countryPlace++;
            }
            if (player == gamer) {
                gamerRanking = i + 1;
                gamerCountryRanking = countryPlace;
            }
        }
        StringJoiner clubsJson = new StringJoiner(",", "[", "]");
        List<Map.Entry<Integer, Integer>> clubs = byScore(clubScores);
        for (int i = 0; i < clubs.size(); i++) {
            String[] club = _clubs.get(clubs.get(i).getKey());
            clubsJson.add(object("Id", clubs.get(i).getKey(), "Name", club[1], "CountryCode", club[2],
                    "Score", clubs.get(i).getValue(), "Ranking", i + 1).toString());
        }
        StringJoiner countriesJson = new StringJoiner(",", "[", "]");
        List<Map.Entry<String, Integer>> countries = byScore(countryScores);
        for (int i = 0; i < countries.size(); i++) {
            String code = countries.get(i).getKey();
            countriesJson.add(object("Code", code, "Name", _countryNames.get(code),
                    "Score", countries.get(i).getValue(), "Ranking", i + 1).toString());
        }
        return object("rankings", object("Players", playersJson, "Clubs", clubsJson, "Countries", countriesJson,
                "GamerRanking", gamerRanking, "GamerCountryRanking", gamerCountryRanking)).toString();
    }

    private static <K> List<Map.Entry<K, Integer>> byScore(Map<K, Integer> scores) {
        List<Map.Entry<K, Integer>> entries = new ArrayList<>(scores.entrySet());
        entries.sort((a, b) -> Integer.compare(b.getValue(), a.getValue()));
        return entries;
    }

    /**
     * A JSON object from name/value pairs: strings are quoted, nulls left out, other values (numbers,
     * booleans, nested objects and arrays as StringJoiner) written as they are.
     */
    private static StringJoiner object(Object... namesAndValues) {
        StringJoiner json = new StringJoiner(",", "{", "}");
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            if (value != null) {
                json.add(quote((String) namesAndValues[i]) + ":" + (value instanceof String ? quote((String) value) : value));
            }
        }
        return json;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** Query string or form body to a map, names and values URL-decoded as UTF-8. */
    private static Map<String, String> parse(String encoded) {
        Map<String, String> values = new HashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            String[] nameValue = pair.split("=", 2);
            values.put(URLDecoder.decode(nameValue[0], UTF_8), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], UTF_8) : "");
        }
        return values;
    }

    private static List<String[]> readCsv(String file) throws IOException {
        return Files.readAllLines(Paths.get(file), UTF_8).stream().filter(line -> !line.isBlank())
                .map(line -> line.trim().split("\\s*,\\s*")).collect(Collectors.toList());
    }

    private static String quote(String text) {
        StringBuilder json = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                json.append('\\').append(c);
            } else if (c < 0x20) {
                json.append(String.format("\\u%04x", (int) c));
            } else {
                json.append(c);
            }
        }
        return json.append('"').toString();
    }

    /** "Kylian Mbappé" gives "kylian-mbappe". */
    private static String slug(String name) {
        String plain = Normalizer.normalize(name, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return plain.toLowerCase().replaceAll("[^a-z0-9]+", "-");
    }
}
