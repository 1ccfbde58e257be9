package melvotor.com.footballquiz.server;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import melvotor.com.footballquiz.R;
import melvotor.com.footballquiz.SharedPrefStore;
import melvotor.com.footballquiz.domain.Gamer;
import melvotor.com.footballquiz.dto.GameWrapper;
import melvotor.com.footballquiz.dto.RankingsWrapper;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Talks HTTP to the game server at the string resource game_server_url: posts score updates and
 * fetches new games and rankings as JSON. Calls block, and an I/O failure is logged and gives null
 * (or nothing) instead of throwing.
 */
public class RestHelper {
    private static final String TAG = "RestHelper";
    private static final int TIMEOUT_MS = 10000;

    private Context _context;
    private String _serverUrl;
    private Gson _gson;

    public RestHelper(Context context) {
        _context = context;
        _serverUrl = context.getString(R.string.game_server_url);
        // Question holds a Bitmap and a Context that the JSON never carries; skipping fields of
        // those types keeps Gson from reflecting into Android classes.
        _gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes field) {
                return field.getDeclaredClass() == Bitmap.class || field.getDeclaredClass() == Context.class;
            }

            @Override
            public boolean shouldSkipClass(Class<?> type) {
                return false;
            }
        }).create();
    }

    /**
     * Posts the stored gamer id, nick name, country code and club id with these values. The server
     * adds gamesPlayed (0 or 1) to its count and keeps totalScore as the gamer's total.
     */
    public void UpdatePlayerScore(int totalScore, int gamesPlayed, boolean shared) {
        SharedPrefStore store = new SharedPrefStore(_context);
        String body = "gamerId=" + Encode(store.GetGamerId())
                + "&nickName=" + Encode(store.GetNickName())
                + "&countryCode=" + Encode(store.GetCountryCode())
                + "&clubId=" + store.GetClubId()
                + "&totalScore=" + totalScore
                + "&gamesPlayed=" + gamesPlayed
                + "&shared=" + shared;
        try {
            HttpURLConnection connection = Open("/score");
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "Score update answered with HTTP " + status);
            }
            connection.disconnect();
        } catch (IOException ex) {
            Log.e(TAG, "Score update failed", ex);
        }
    }

    /**
     * A new game of the category, sized by the gamer's level through GetMaxQuestionNumber; null
     * when the server cannot be reached.
     */
    public GameWrapper GetNewGame(int categoryId) {
        int maxQuestionNumber = new Gamer(_context).GetMaxQuestionNumber();
        return GetJson("/game?category=" + categoryId + "&maxQuestionNumber=" + maxQuestionNumber, GameWrapper.class);
    }

    /**
     * Rankings for the stored gamer id and a RankingTypes value; null when the server cannot be
     * reached.
     */
    public RankingsWrapper GetRankings(int rankingType) {
        String gamerId = new SharedPrefStore(_context).GetGamerId();
        return GetJson("/rankings?gamerId=" + Encode(gamerId) + "&type=" + rankingType, RankingsWrapper.class);
    }

    private <T> T GetJson(String pathAndQuery, Class<T> type) {
        try {
            HttpURLConnection connection = Open(pathAndQuery);
            Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8);
            T result = _gson.fromJson(reader, type);
            reader.close();
            connection.disconnect();
            return result;
        } catch (IOException ex) {
            Log.e(TAG, "Request " + pathAndQuery + " failed", ex);
            return null;
        }
    }

    private HttpURLConnection Open(String pathAndQuery) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(_serverUrl + pathAndQuery).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }

    /**
     * Form and query encoding; a value never stored (null) is sent empty. The String charset form
     * is kept because the Charset overload needs API 33.
     */
    private static String Encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw new AssertionError(ex); // UTF-8 is always supported
        }
    }
}
