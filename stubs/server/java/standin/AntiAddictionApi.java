/*
 * Stand-in for the anti-addiction service, which can't be had: heart/check and pay/amount/check on
 * the StandInServer. It answers from the request (verified age, amount) and from the play time it
 * counts between one player's checks, kept in memory. 200 allows; 240-249 forbid.
 */
package standin;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.LongSupplier;

public final class AntiAddictionApi {

    static final int ADULT_AGE = 18;
    /** A minor's play time a day, in minutes. */
    public static final int MINOR_MINUTES_A_DAY = 60;
    public static final int PLAY_TIME_USED_UP = 240;
    public static final int PAY_OVER_LIMIT = 241;

    /** One minor's play time today. */
    private static final class Player {
        LocalDate day;
        long playedMillis;
        long lastCheck;
        /** The play time the last check granted: the longest gap counted as play. */
        long grantedMillis;
    }

    private final LongSupplier clock;
    private final Map<String, Player> players = new HashMap<>();

    private AntiAddictionApi(LongSupplier clock) {
        this.clock = clock;
    }

    public static void install(StandInServer server) {
        install(server, System::currentTimeMillis);
    }

    /** With a clock in milliseconds, so that a test can let play time pass. */
    public static void install(StandInServer server, LongSupplier clock) {
        AntiAddictionApi api = new AntiAddictionApi(clock);
        server.route("anti/addiction/heart/check", api::heartCheck);
        server.route("anti/addiction/pay/amount/check", api::payCheck);
    }

    /** Adults play freely; a minor's play time since the last check is counted against the day's. */
    private synchronized StandInServer.Reply heartCheck(StandInServer.Call call) {
        long leftMinutes = TimeUnit.DAYS.toMinutes(1);
        if (age(call) < ADULT_AGE) {
            long now = clock.getAsLong();
            Player player = players.computeIfAbsent(call.param("channelId") + "/" + call.param("channelUserId"), k -> new Player());
            LocalDate today = Instant.ofEpochMilli(now).atZone(ZoneId.systemDefault()).toLocalDate();
            if (!today.equals(player.day)) {
                player.day = today;
                player.playedMillis = 0;
            } else {
                player.playedMillis += Math.min(now - player.lastCheck, player.grantedMillis);
            }
            player.lastCheck = now;
            player.grantedMillis = Math.max(0, TimeUnit.MINUTES.toMillis(MINOR_MINUTES_A_DAY) - player.playedMillis);
            leftMinutes = TimeUnit.MILLISECONDS.toMinutes(player.grantedMillis);
            if (leftMinutes <= 0) {
                return StandInServer.Reply.fail(PLAY_TIME_USED_UP,
                        "您今日的游戏时长已达" + MINOR_MINUTES_A_DAY + "分钟上限，请合理安排游戏时间。");
            }
        }
        Map<String, Object> data = new HashMap<>();
        data.put("nextCheckTime", leftMinutes);
        return StandInServer.Reply.ok(data);
    }

    /** A single pay's limit by age: none under 8, 50 under 16, 100 under 18. */
    private StandInServer.Reply payCheck(StandInServer.Call call) {
        int age = age(call);
        if (age >= ADULT_AGE) {
            return StandInServer.Reply.ok(null);
        }
        BigDecimal limit = BigDecimal.valueOf(age < 8 ? 0 : age < 16 ? 50 : 100);
        if (new BigDecimal(call.param("payAmount")).compareTo(limit) > 0) {
            return StandInServer.Reply.fail(PAY_OVER_LIMIT, "未满" + ADULT_AGE + "周岁的用户单次充值不能超过" + limit + "元。");
        }
        return StandInServer.Reply.ok(null);
    }

    private static int age(StandInServer.Call call) {
        return Integer.parseInt(call.param("verifiedAges"));
    }
}
