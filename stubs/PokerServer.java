/*
 * Stand-in for the tournament's game server and its mail service; not the real server. JDK only, all
 * state in memory. Start: java -Dfile.encoding=UTF-8 stubs/PokerServer.java [port] [name:code ...]
 * (default port 8080 and three tables). "Mails" a login code by printing "code for EMAIL: NNNNNN".
 * Requests are form-encoded POSTs (/code, /register, /login, /tables, /join, /state, /action), replies
 * are JSON; an error is HTTP 400 with {"error": "..."}.
 * Rules: six seats, 1000 chips on joining, blinds 10/20; a hand starts once two seated players have
 * chips, and the next one right after a result. A raise puts in `amount` chips, at least the call plus
 * the last raise (never less than the big blind). The last player not folded takes the pot; else the whole
 * pot (there are no side pots) goes to the best five of seven cards under the usual poker ranking,
 * split evenly, the odd chips to the first winner. A player left with no chips is eliminated.
 */
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public class PokerServer {
    static final int SEATS = 6, START_CHIPS = 1000, SMALL = 10, BIG = 20;
    static final String[] SUITS = {"spades", "hearts", "diamonds", "clubs"};
    static final String[] RANKS = {"2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A"};
    static final Random random = new Random();
    // e-mail -> nickname, e-mail -> code waiting to be used, token -> e-mail
    static final Map<String, String> users = new HashMap<>(), codes = new HashMap<>(), sessions = new HashMap<>();
    static final Map<String, Table> tables = new LinkedHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        List<String> list = args.length > 1 ? Arrays.asList(args).subList(1, args.length)
            : List.of("新手桌:1001", "进阶桌:2002", "高手桌:3003");
        for (String t : list) tables.put(t.split(":")[1], new Table(t.split(":")[0], t.split(":")[1]));
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", exchange -> {
            String reply;
            int status = 200;
            try {
                Map<String, String> p = new HashMap<>();
                for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0) p.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), UTF_8));
                }
                synchronized (PokerServer.class) {
                    reply = handle(exchange.getRequestURI().getPath().substring(1), p).toString();
                }
            } catch (RuntimeException e) {
                status = 400;
                reply = json("error", e instanceof IllegalStateException ? e.getMessage() : "请求有误").toString();
            }
            byte[] body = reply.getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("PokerServer listening on port " + port);
    }

    static Object handle(String path, Map<String, String> p) {
        switch (path) {
            case "code": {
                String email = need(p, "email"), code = String.format("%06d", random.nextInt(1_000_000));
                codes.put(email, code);
                System.out.println("code for " + email + ": " + code);
                return json();
            }
            case "register": {
                String email = need(p, "email"), nickname = need(p, "nickname");
                if (users.containsKey(email)) throw fail("该邮箱已注册");
                useCode(email, p);
                users.put(email, nickname);
                return session(email);
            }
            case "login": {
                String email = need(p, "email");
                if (!users.containsKey(email)) throw fail("该邮箱尚未注册");
                useCode(email, p);
                return session(email);
            }
            case "tables": {
                account(p);
                StringJoiner list = new StringJoiner(",", "[", "]");
                for (Table t : tables.values()) list.add(json("name", t.name, "code", t.code, "players", t.players().size()));
                return json("tables", list);
            }
            case "join": {
                Table t = table(p);
                String account = account(p);
                Player me = t.find(account);
                if (me == null) {
                    int free = Arrays.asList(t.seats).indexOf(null);
                    if (free < 0) throw fail("牌桌已满");
                    me = t.seats[free] = new Player(account, users.get(account));
                    t.startIfReady();
                }
                return t.state(me);
            }
            case "state":
                return table(p).state(seated(p));
            case "action": {
                Player me = seated(p);
                table(p).act(me, need(p, "action"), Integer.parseInt(p.getOrDefault("amount", "0")));
                return table(p).state(me);
            }
            default:
                throw fail("未知请求");
        }
    }

    static RuntimeException fail(String message) {
        return new IllegalStateException(message);
    }

    static String need(Map<String, String> p, String key) {
        String value = p.getOrDefault(key, "").trim();
        if (value.isEmpty()) throw fail("缺少 " + key);
        return value;
    }

    static void useCode(String email, Map<String, String> p) {
        if (!need(p, "code").equals(codes.get(email))) throw fail("验证码错误");
        codes.remove(email);
    }

    static Object session(String email) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, email);
        return json("token", token, "nickname", users.get(email));
    }

    static String account(Map<String, String> p) {
        String email = sessions.get(p.getOrDefault("token", ""));
        if (email == null) throw fail("请先登录");
        return email;
    }

    static Table table(Map<String, String> p) {
        Table t = tables.get(need(p, "code"));
        if (t == null) throw fail("牌桌不存在：" + p.get("code"));
        return t;
    }

    static Player seated(Map<String, String> p) {
        Player me = table(p).find(account(p));
        if (me == null) throw fail("你不在这张牌桌");
        return me;
    }

    static String q(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** A JSON object of key, value pairs; a String value is quoted, any other is written as it is, null left out. */
    static StringBuilder json(Object... pairs) {
        StringBuilder object = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v != null) object.append(object.length() > 1 ? "," : "").append(q((String) pairs[i])).append(':')
                .append(v instanceof String ? q((String) v) : v);
        }
        return object.append('}');
    }

    static StringJoiner cards(List<Integer> cards) {
        StringJoiner list = new StringJoiner(",", "[", "]");
        for (int c : cards) list.add(json("suit", SUITS[c / 13], "rank", RANKS[c % 13]));
        return list;
    }

    /** The best five of these seven cards as one number: category, then the ranks that break ties. */
    static int score(List<Integer> seven) {
        int best = 0;
        for (int a = 0; a < 7; a++) {
            for (int b = a + 1; b < 7; b++) {
                List<Integer> five = new ArrayList<>(seven);
                five.remove(b);
                five.remove(a);
                best = Math.max(best, score5(five));
            }
        }
        return best;
    }

    static int score5(List<Integer> five) {
        int[] count = new int[13];
        boolean flush = true;
        for (int c : five) {
            count[c % 13]++;
            flush &= c / 13 == five.get(0) / 13;
        }
        List<Integer> ranks = new ArrayList<>();
        for (int r = 12; r >= 0; r--) if (count[r] > 0) ranks.add(r);
        ranks.sort((x, y) -> count[y] - count[x]);
        int top = count[ranks.get(0)];
        boolean straight = ranks.size() == 5 && (ranks.get(0) - ranks.get(4) == 4 || ranks.get(0) == 12 && ranks.get(1) == 3);
        if (straight && ranks.get(0) == 12 && ranks.get(1) == 3) ranks = List.of(3);
        int category = straight && flush ? 8 : top == 4 ? 7 : top == 3 && ranks.size() == 2 ? 6 : flush ? 5
            : straight ? 4 : top == 3 ? 3 : top == 2 && ranks.size() == 3 ? 2 : top == 2 ? 1 : 0;
        int value = category;
        for (int i = 0; i < 5; i++) value = value * 13 + (i < ranks.size() ? ranks.get(i) : 0);
        return value;
    }

    static class Player {
        final String account, nickname;
        String status = "waiting", lastAction = "";
        int chips = START_CHIPS, bet, total;
        boolean acted;
        List<Integer> cards = List.of();

        Player(String account, String nickname) {
            this.account = account;
            this.nickname = nickname;
        }

        void pay(int amount) {
            int paid = Math.min(amount, chips);
            chips -= paid;
            bet += paid;
            total += paid;
            if (chips == 0) status = "allin";
        }
    }

    static class Table {
        final String name, code;
        final Player[] seats = new Player[SEATS];
        final List<Integer> deck = new ArrayList<>(), board = new ArrayList<>();
        int dealer = -1, actor = -1, currentBet, minRaiseBy = BIG, hand;
        boolean running;
        StringBuilder result;

        Table(String name, String code) {
            this.name = name;
            this.code = code;
        }

        List<Player> players() {
            List<Player> list = new ArrayList<>();
            for (Player pl : seats) if (pl != null) list.add(pl);
            return list;
        }

        Player find(String account) {
            for (Player pl : players()) if (pl.account.equals(account)) return pl;
            return null;
        }

        int next(int from) {
            for (int i = 1; i <= SEATS; i++) {
                int s = (from + i + SEATS) % SEATS;
                if (seats[s] != null && seats[s].status.equals("active")) return s;
            }
            return -1;
        }

        void startIfReady() {
            int ready = 0;
            for (Player pl : players()) if (pl.chips > 0) ready++;
            if (running || ready < 2) return;
            running = true;
            hand++;
            deck.clear();
            board.clear();
            for (int c = 0; c < 52; c++) deck.add(c);
            Collections.shuffle(deck, random);
            for (Player pl : players()) {
                pl.bet = pl.total = 0;
                pl.acted = false;
                pl.lastAction = "";
                pl.status = pl.chips > 0 ? "active" : "eliminated";
                pl.cards = pl.chips > 0 ? List.of(deck.remove(0), deck.remove(0)) : List.of();
            }
            dealer = next(dealer);
            int small = ready == 2 ? dealer : next(dealer), big = next(small);
            seats[small].pay(SMALL);
            seats[small].lastAction = "小盲";
            seats[big].pay(BIG);
            seats[big].lastAction = "大盲";
            currentBet = BIG;
            minRaiseBy = BIG;
            actor = big;
            advance();
        }

        void act(Player me, String action, int amount) {
            if (!running || seats[actor] != me) throw fail("还没轮到你");
            int toCall = currentBet - me.bet;
            switch (action) {
                case "fold": me.status = "folded"; me.lastAction = "弃牌"; break;
                case "check":
                    if (toCall > 0) throw fail("需要跟注 " + toCall);
                    me.lastAction = "过牌";
                    break;
                case "call": me.pay(toCall); me.lastAction = "跟注"; break;
                case "raise":
                    if (amount < toCall + minRaiseBy || amount > me.chips) throw fail("加注额无效");
                    raise(me, amount);
                    me.lastAction = "加注 " + amount;
                    break;
                case "allin": me.lastAction = "全下"; raise(me, me.chips); break;
                default: throw fail("未知操作");
            }
            me.acted = true;
            advance();
        }

        void raise(Player me, int amount) {
            me.pay(amount);
            if (me.bet <= currentBet) return;
            minRaiseBy = Math.max(minRaiseBy, me.bet - currentBet);
            currentBet = me.bet;
            for (Player pl : players()) if (pl != me) pl.acted = false;
        }

        /** Moves the turn on: to the next player who owes an action, else to the next street or the result. */
        void advance() {
            List<Player> live = new ArrayList<>();
            int active = 0;
            for (Player pl : players()) {
                if (pl.status.equals("active") || pl.status.equals("allin")) live.add(pl);
                if (pl.status.equals("active")) active++;
            }
            if (live.size() == 1) {
                finish(live);
                return;
            }
            for (int i = 1; i <= SEATS; i++) {
                Player pl = seats[(actor + i) % SEATS];
                if (pl != null && pl.status.equals("active") && (pl.bet < currentBet || !pl.acted && active > 1)) {
                    actor = (actor + i) % SEATS;
                    return;
                }
            }
            for (Player pl : players()) {
                pl.bet = 0;
                pl.acted = false;
            }
            currentBet = 0;
            minRaiseBy = BIG;
            if (board.size() == 5) {
                int best = live.stream().mapToInt(this::score).max().getAsInt();
                live.removeIf(pl -> score(pl) != best);
                finish(live);
                return;
            }
            for (int n = board.isEmpty() ? 3 : 1; n > 0; n--) board.add(deck.remove(0));
            actor = dealer;
            advance();
        }

        int score(Player pl) {
            List<Integer> seven = new ArrayList<>(board);
            seven.addAll(pl.cards);
            return PokerServer.score(seven);
        }

        /** The pot goes to the winners in even shares, the odd chips to the first. */
        void finish(List<Player> winners) {
            int pot = 0;
            for (Player pl : players()) pot += pl.total;
            StringJoiner list = new StringJoiner(",", "[", "]");
            for (Player pl : winners) {
                int amount = pot / winners.size() + (pl == winners.get(0) ? pot % winners.size() : 0);
                pl.chips += amount;
                list.add(json("nickname", pl.nickname, "amount", amount));
            }
            result = json("hand", hand, "winners", list);
            running = false;
            actor = -1;
            for (Player pl : players()) if (pl.chips == 0) pl.status = "eliminated";
            startIfReady();
        }

        Object state(Player me) {
            StringJoiner list = new StringJoiner(",", "[", "]");
            int pot = 0;
            for (int s = 0; s < SEATS; s++) {
                Player pl = seats[s];
                if (pl == null) {
                    list.add(json("status", "empty"));
                    continue;
                }
                pot += pl.total;
                list.add(json("nickname", pl.nickname, "chips", pl.chips, "status", pl.status, "bet", pl.bet,
                    "acting", running && s == actor, "dealer", s == dealer, "lastAction", pl.lastAction));
            }
            return json("name", name, "code", code, "pot", pot, "currentBet", currentBet, "minRaiseBy", minRaiseBy,
                "me", Arrays.asList(seats).indexOf(me), "seats", list, "board", cards(board), "myCards", cards(me.cards),
                "result", result);
        }
    }
}
