/*
 * Decides whether an offer may be shown by comparing a timestamp stored in the app's preferences
 * with a configured interval and a random draw. It also carries several separate helpers: an HTTP
 * fetch with optional gzip and its own redirect handling, a formula solver keyed by equation
 * number, an installation id source, and profile-install result logging. buildConfig reads the
 * interval and probability into a ConfigPrefs, which canShowOffer checks against last_offer_time.
 * tryOffer wraps that check and, on success, writes new timestamps so the next call sees a fresh
 * window. The preferences store named by AppContext2.instance.prefsName is shared by the offer
 * methods and the type-12 id lookup, and the type field, fixed at construction, picks how
 * getInstallationId builds its id.
 */
package unnamed;

import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Instances differ only by type: ONE is 1, TWO is 2, getInstance() is 0 and the View constructor
 * gives 9. Most interface callbacks below are empty or only log, so the behavior that varies by
 * instance is getInstallationId.
 */
public final class OfferManager implements minMillis, AdLoader, Lifecycle, AdLifecycle
{
    /**
     * Set lazily by getInstance() and separate from ONE and TWO, so there can be three distinct
     * shared instances, each with its own lock for tryOffer.
     */
    public static OfferManager instance;
    public static final OfferManager ONE;
    public static final OfferManager TWO;
    
    /**
     * Fixed once in a constructor. getInstallationId treats 12 specially, and every other value,
     * including 0, 1, 2 and 9, takes the android_id hashing branch.
     */
    public final int type;
    
    static {
        // Created at class load, so ONE and TWO exist before any caller touches them and need no
        // null check.
        ONE = new OfferManager(1);
        TWO = new OfferManager(2);
    }
    
    public OfferManager(final int type) {
        this.type = type;
    }
    
    /**
     * The handler is chosen by platform level: API 30 and above gets ViewBasedHandler, older
     * devices get BannerAdProvider. The created object is not stored, so whatever it does happens
     * from its own constructor.
     */
    public OfferManager(final View view) {
        this.type = 9;
        if (Build.VERSION.SDK_INT >= 30) {
            new ViewBasedHandler(view);
        } else {
            new BannerAdProvider(view);
        }
    }
    
    /**
     * synchronized keeps two threads from both seeing null and creating two different instances.
     */
    public static synchronized OfferManager getInstance() {
        if (OfferManager.instance == null) {
            OfferManager.instance = new OfferManager(0);
        }
        return OfferManager.instance;
    }
    
    /**
     * Builds the rate limit used by canShowOffer and tryOffer. The value read under key is scaled
     * by 1000 into milliseconds, so 3600 becomes 3,600,000 (one hour). The value under
     * probabilityKey is the chance that an otherwise allowed offer passes.
     */
    public static ConfigPrefs buildConfig(final int n, final String key, final String probabilityKey) {
        // n is passed straight to ConfigReader along with key, and the multiply is done in long
        // arithmetic, so a large value in seconds does not overflow int.
        final long intervalMillis = ConfigReader.readLong(n, key) * 1000L;
        // 1.0 is handed over as the fallback value. Since Math.random() is always below 1.0, a
        // probability of 1.0 lets every otherwise allowed offer through.
        final double probability = ConfigReader.readDouble(probabilityKey, 1.0);
        final AbstractMessageBuilder builder = (ConfigPrefsBuilder) ConfigPrefs.DEFAULT_INSTANCE.toBuilder();
        // Each field write is preceded by copyOnWrite and sets a presence bit in bitField0: 0x1
        // marks intervalMillis and 0x2 marks probability, so both fields count as set in the built
        // message.
        builder.copyOnWrite();
        final ConfigPrefs configPrefs = (ConfigPrefs)builder.instance;
        configPrefs.bitField0 |= 0x1;
        configPrefs.intervalMillis = intervalMillis;
        builder.copyOnWrite();
        final ConfigPrefs configPrefs2 = (ConfigPrefs)builder.instance;
        configPrefs2.bitField0 |= 0x2;
        configPrefs2.probability = probability;
        // The result carries only the two values set above; it is read later by canShowOffer
        // through intervalMillis and probability.
        return (ConfigPrefs)builder.build();
    }
    
    /**
     * Returns false when FeatureFlags.offersFlag is off or ConfigList is not ready. A null
     * configPrefs means no limit, so it returns true without touching preferences. It only reads
     * the stored time; writing a new one is left to the caller, as tryOffer does.
     */
    public static boolean canShowOffer(final String key, final ConfigPrefs configPrefs) {
        if (FeatureFlags.offersFlag.isEnabled()) {
            if (ConfigList.isReady()) {
                if (configPrefs != null) {
                    final PrefsStore prefsStore = PrefsProvider.get(AppContext2.instance.prefsName);
                    // A missing key reads as 0, which is far enough in the past to pass the
                    // interval check for any realistic clock and interval.
                    final long lastTime = prefsStore.getLong(key, 0L);
                    final long currentTimeMillis = System.currentTimeMillis();
                    // Example with an interval of 3,600,000: if lastTime is now minus 1,000,000,
                    // it is inside the window and the call returns false. If it is now minus
                    // 4,000,000, the call goes on to the random draw.
                    if (lastTime > currentTimeMillis) {
                        // stored time lies in the future: reset it
                        final PrefsEditor edit = new PrefsEditor(prefsStore);
                        edit.putLong(key, 0L);
                        AppContext2.apply(edit);
                    }
                    else if (lastTime > currentTimeMillis - configPrefs.intervalMillis) {
                        return false;
                    }
                    // Math.random() lies in [0, 1). A probability of 0.25 passes about one call in
                    // four, 1.0 or more passes every time, and 0 or less never passes.
                    if (!(Math.random() < configPrefs.probability)) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }
    
    /**
     * Sends a GET when body is null and a POST otherwise. The gzip flag both compresses the
     * request body and unwraps the response with GZIPInputStream. data stays null unless the final
     * response is 200, and the result also carries the constant 5.
     */
    public static newhttpResult fetchUrl(String url, final byte[] body, final boolean gzip) throws IOException {
        if (url != null && url.startsWith("//")) {
            final StringBuilder sb = new StringBuilder();
            sb.append("https:");
            sb.append(url);
            url = sb.toString();
        }
        // redirects counts the 301 and 302 responses handled below. Once it reaches 5, the next
        // pass skips the request and returns the last responseCode with null data.
        int redirects = 0;
        int responseCode = 0;
        while (true) {
            // Reset on every pass, so a redirect hop never carries data into the returned result.
            Object data = null;
            if (redirects < 5) {
                final HttpURLConnection httpURLConnection = (HttpURLConnection)new URL(url).openConnection();
                InputStream inputStream = null;
                String location = null;
                try {
                    try {
                        // Both connect and read are limited to 30 seconds, so one hop can take
                        // about a minute before it times out.
                        httpURLConnection.setConnectTimeout(30000);
                        httpURLConnection.setReadTimeout(30000);
                        // With this flag, HttpURLConnection follows same-protocol redirects
                        // itself. The 301 and 302 branch below therefore only sees redirects it
                        // does not follow, such as ones that switch between http and https.
                        httpURLConnection.setInstanceFollowRedirects(true);
                        httpURLConnection.setRequestProperty("User-Agent", (String)UserAgentProvider.userAgent.get());
                        if (body != null) {
                            byte[] requestBytes;
                            if (gzip) {
                                // Asks for no transport encoding on the response, because the body
                                // is unwrapped here with GZIPInputStream when gzip is set.
                                httpURLConnection.setRequestProperty("Accept-Encoding", "identity");
                                final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                final OutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream, 8192);
                                gzipOutputStream.write(body);
                                // Closing the GZIPOutputStream writes the gzip trailer; reading
                                // the bytes before close would give a truncated stream.
                                gzipOutputStream.close();
                                requestBytes = byteArrayOutputStream.toByteArray();
                            }
                            else {
                                requestBytes = body;
                            }
                            httpURLConnection.setRequestMethod("POST");
                            httpURLConnection.setUseCaches(false);
                            httpURLConnection.setDoOutput(true);
                            // Fixed-length streaming sends the body without buffering it all
                            // inside the connection. The byte count written afterwards must equal
                            // requestBytes.length exactly, and the Content-Length header repeats
                            // the same number.
                            httpURLConnection.setFixedLengthStreamingMode(requestBytes.length);
                            httpURLConnection.setRequestProperty("Content-Length", Integer.toString(requestBytes.length));
                            httpURLConnection.setRequestProperty("Content-Type", "application/octet-stream");
                            final OutputStream outputStream = httpURLConnection.getOutputStream();
                            outputStream.write(requestBytes);
                            outputStream.close();
                        }
                        else {
                            httpURLConnection.setRequestMethod("GET");
                        }
                        // This call sends the request if it has not gone out yet and blocks until
                        // the status line arrives or the read timeout fires.
                        responseCode = httpURLConnection.getResponseCode();
                        if (responseCode == 200) {
                            inputStream = httpURLConnection.getInputStream();
                            // The response is unwrapped with gzip only when the request asked for
                            // it. Otherwise an 8 KB buffer is put in front of the raw stream
                            // before StreamUtils.readFully drains it.
                            inputStream = gzip ? new GZIPInputStream(inputStream, 8192)
                                    : new BufferedInputStream(inputStream, 8192);
                            data = StreamUtils.readFully(inputStream);
                        }
                        else if (responseCode == 302 || responseCode == 301) {
                            // The Location value is used as the next url unchanged at the next
                            // pass.
                            location = httpURLConnection.getHeaderField("Location");
                        }
                    }
                    catch (IllegalStateException ex) {
                        // This one IllegalStateException message is turned into an IOException, so
                        // callers receive it through the declared exception type. Any other
                        // IllegalStateException is rethrown as it is.
                        if (ex.getMessage() != null && ex.getMessage().contains("cache is closed")) {
                            throw new IOException("Temporary Android 'cache is closed' problem");
                        }
                        throw ex;
                    }
                    catch (SecurityException ex2) {
                        // A SecurityException from opening or using the connection is likewise
                        // wrapped, so callers only have to catch IOException.
                        throw new IOException(ex2);
                    }
                }
                catch (Throwable t) {
                    // Any failure closes the response stream and drops the connection before the
                    // exception goes on, so no socket stays open on error paths.
                    StreamUtils.closeQuietly(inputStream);
                    httpURLConnection.disconnect();
                    throw t;
                }
                // The connection for this hop is dropped before looping, and only the new url is
                // carried forward.
                if (responseCode == 302 || responseCode == 301) {
                    ++redirects;
                    httpURLConnection.disconnect();
                    url = location;
                    continue;
                }
                // A 200 has an open stream to close. Other codes, such as 404 or 500, only
                // disconnect and return with null data.
                if (responseCode == 200) {
                    StreamUtils.closeQuietly(inputStream);
                }
                httpURLConnection.disconnect();
            }
            return new newhttpResult(responseCode, data, 5);
        }
    }
    
    /**
     * Picks a formula by equation and solves for the variable chosen by unknownIndex; v0 is the
     * left-hand side in most cases. Results are String.valueOf of a double, so a zero divisor
     * gives "Infinity" or "NaN" instead of an exception. An index that is not handled returns ""
     * or a message, which callers can only tell apart from a number by its text.
     */
    public static String solveEquation(final int equation, final double v0, final double v1, final double v2, final double v3, final double v4, final double v5, final double v6, final int unknownIndex) {
        // Codes 1000 and 10001 are handled before the switch and solve only for index 0.
        if (equation == 1000) {
            if (unknownIndex == 0) {
                return String.valueOf(v1 * v2);
            }
            return "Only A (Area) is only calculated for in this equation";
        }
        if (equation == 10001) {
            if (unknownIndex == 0) {
                // Example: v1 = 10, v2 = 4, v3 = 2, v4 = 5 gives 6 / 3 = "2.0".
                return String.valueOf((v1 - v2) / (v4 - v3));
            }
            return "Only S is solved for in this equation";
        }
        switch (equation) {
            // v0 = v1 / v2. For example, v1 = 10 and v2 = 4 give "2.5" at index 0, and index 1
            // reverses this to v0 * v2.
            case 175: {
                if (unknownIndex == 0) {
                    return String.valueOf(v1 / v2);
                }
                if (unknownIndex == 1) {
                    return String.valueOf(v0 * v2);
                }
                if (unknownIndex == 2) {
                    return String.valueOf(v1 / v0);
                }
                return "";
            }
            // v0 = v1 * v2 / v3. Each other index is rearranged from this one relation, for
            // example v3 = v1 * v2 / v0.
            case 176: {
                if (unknownIndex == 0) {
                    return String.valueOf(v1 * v2 / v3);
                }
                if (unknownIndex == 1) {
                    return String.valueOf(v0 * v3 / v2);
                }
                if (unknownIndex == 2) {
                    return String.valueOf(v0 * v3 / v1);
                }
                if (unknownIndex == 3) {
                    return String.valueOf(v1 * v2 / v0);
                }
                return "";
            }
            // Both codes use the same formulas: v0 is the average of v2 and v4 weighted by v1 and
            // v3. With v1 = 1, v2 = 10, v3 = 3 and v4 = 20, total is 4 and the result is 15 + 2.5
            // = "17.5". The weights at indexes 1 and 3 are not solved.
            case 177:
            case 178: {
                if (unknownIndex == 0) {
                    final double total = v1 + v3;
                    return String.valueOf(v3 * v4 / total + v2 * v1 / total);
                }
                if (unknownIndex == 1) {
                    return "Only yn+1, xn and xd can be solved for in this equation";
                }
                if (unknownIndex == 2) {
                    final double total = v3 + v1;
                    // Reverses index 0. With v0 = 17.5 and the same inputs, (17.5 - 15) * 4 / 1
                    // gives "10.0", which is back to v2.
                    return String.valueOf((v0 - v3 * v4 / total) * total / v1);
                }
                if (unknownIndex == 3) {
                    return "Only yn+1, xn and xd can be solved for in this equation";
                }
                if (unknownIndex == 4) {
                    final double total = v1 + v3;
                    return String.valueOf((v0 - v2 * v1 / total) * total / v3);
                }
                return "";
            }
            // v0 * v1 = v2 * v3 + v4 * v5 + v6. Each paired index is solved by dividing by its
            // partner, and v6 is isolated directly at index 6.
            case 179: {
                if (unknownIndex == 0) {
                    return String.valueOf((v4 * v5 + v2 * v3 + v6) / v1);
                }
                if (unknownIndex == 1) {
                    return String.valueOf((v4 * v5 + v2 * v3 + v6) / v0);
                }
                if (unknownIndex == 2) {
                    return String.valueOf((v0 * v1 - v4 * v5 - v6) / v3);
                }
                if (unknownIndex == 3) {
                    return String.valueOf((v0 * v1 - v4 * v5 - v6) / v2);
                }
                if (unknownIndex == 4) {
                    return String.valueOf((v0 * v1 - v2 * v3 - v6) / v5);
                }
                if (unknownIndex == 5) {
                    return String.valueOf((v0 * v1 - v2 * v3 - v6) / v4);
                }
                if (unknownIndex == 6) {
                    return String.valueOf(v0 * v1 - v2 * v3 - v4 * v5);
                }
                return "";
            }
            // v0 = v1 + v2, with subtraction for the other two indexes.
            case 180: {
                if (unknownIndex == 0) {
                    return String.valueOf(v1 + v2);
                }
                if (unknownIndex == 1) {
                    return String.valueOf(v0 - v2);
                }
                if (unknownIndex == 2) {
                    return String.valueOf(v0 - v1);
                }
                return "";
            }
            // Same relation as 179 but without the v6 term, so there are only six indexes.
            case 181: {
                if (unknownIndex == 0) {
                    return String.valueOf((v4 * v5 + v2 * v3) / v1);
                }
                if (unknownIndex == 1) {
                    return String.valueOf((v4 * v5 + v2 * v3) / v0);
                }
                if (unknownIndex == 2) {
                    return String.valueOf((v0 * v1 - v4 * v5) / v3);
                }
                if (unknownIndex == 3) {
                    return String.valueOf((v0 * v1 - v4 * v5) / v2);
                }
                if (unknownIndex == 4) {
                    return String.valueOf((v0 * v1 - v2 * v3) / v5);
                }
                if (unknownIndex == 5) {
                    return String.valueOf((v0 * v1 - v2 * v3) / v4);
                }
                return "";
            }
            // v0 = v1 + v2 * v3 * v4. With v1 = 5, v2 = 2, v3 = 3 and v4 = 4 the result is "29.0",
            // and index 2 gives (29 - 5) / 12 = "2.0".
            case 288: {
                if (unknownIndex == 0) {
                    return String.valueOf(v2 * v3 * v4 + v1);
                }
                if (unknownIndex == 1) {
                    return String.valueOf(v0 - v2 * v3 * v4);
                }
                if (unknownIndex == 2) {
                    return String.valueOf((v0 - v1) / (v3 * v4));
                }
                if (unknownIndex == 3) {
                    return String.valueOf((v0 - v1) / (v2 * v4));
                }
                if (unknownIndex == 4) {
                    return String.valueOf((v0 - v1) / (v2 * v3));
                }
                return "";
            }
            // v0 = v1 + (v4 - v5) * v2 * v3. Index 5 gives v5 = v4 - (v0 - v1) / (v2 * v3), which
            // is why the sign is flipped there.
            case 289: {
                if (unknownIndex == 0) {
                    return String.valueOf((v4 - v5) * (v2 * v3) + v1);
                }
                if (unknownIndex == 1) {
                    return String.valueOf(v0 - (v4 - v5) * (v2 * v3));
                }
                if (unknownIndex == 2) {
                    return String.valueOf((v0 - v1) / ((v4 - v5) * v3));
                }
                if (unknownIndex == 3) {
                    return String.valueOf((v0 - v1) / ((v4 - v5) * v2));
                }
                if (unknownIndex == 4) {
                    return String.valueOf((v0 - v1) / (v2 * v3) + v5);
                }
                if (unknownIndex == 5) {
                    return String.valueOf(-(v0 - v1) / (v2 * v3) + v4);
                }
                return "";
            }
            // v0 = v1 * (v4 * v5 + v2 * v3). Each other index is isolated from this one relation.
            case 290: {
                if (unknownIndex == 0) {
                    return String.valueOf(v1 * v4 * v5 + v2 * v1 * v3);
                }
                if (unknownIndex == 1) {
                    return String.valueOf(v0 / (v4 * v5 + v2 * v3));
                }
                if (unknownIndex == 2) {
                    return String.valueOf((v0 - v1 * v4 * v5) / (v1 * v3));
                }
                if (unknownIndex == 3) {
                    return String.valueOf((v0 - v1 * v4 * v5) / (v1 * v2));
                }
                if (unknownIndex == 4) {
                    return String.valueOf((v0 - v2 * v1 * v3) / (v1 * v5));
                }
                if (unknownIndex == 5) {
                    return String.valueOf((v0 - v2 * v1 * v3) / (v1 * v4));
                }
                return "";
            }
            // v0 = v1 / (1 - v2 / (v3 * v4)). Only the two sides, at indexes 0 and 1, are solved;
            // every other index returns a message.
            case 291: {
                if (unknownIndex == 0) {
                    return String.valueOf(1.0 / (1.0 - v2 / (v3 * v4)) * v1);
                }
                if (unknownIndex == 1) {
                    return String.valueOf((1.0 - v2 / (v3 * v4)) * v0);
                }
                return "This variable is not solved for in this equation";
            }
            // v0 = v1 / ((v2 - v3) / (v4 * v5) + 1). As in 291, only indexes 0 and 1 are solved.
            case 292: {
                if (unknownIndex == 0) {
                    return String.valueOf(1.0 / ((v2 - v3) / (v4 * v5) + 1.0) * v1);
                }
                if (unknownIndex == 1) {
                    return String.valueOf(((v2 - v3) / (v4 * v5) + 1.0) * v0);
                }
                return "This variable is not solved for in this equation";
            }
            case 293: {
                if (unknownIndex == 0) {
                    return String.valueOf(v1 * v2 * v3);
                }
                return "Only Fa is solved for in this equation";
            }
            case 350: {
                if (unknownIndex == 0) {
                    // 0.5 * v1 * v2 * v3 squared. For example, v1 = 2, v2 = 1 and v3 = 3 give
                    // "9.0".
                    return String.valueOf(Math.pow(v3, 2.0) * (v1 * 0.5 * v2));
                }
                return "Only Pw is solved for in this equation";
            }
            case 351: {
                if (unknownIndex == 0) {
                    return String.valueOf((v2 * 0.8 + v3) * (v1 * 240.0 * v2) * v4);
                }
                return "Only Wv is solved for in this equation";
            }
            case 352: {
                if (unknownIndex == 0) {
                    return String.valueOf(Math.pow(10.0, -3.0)
                            * ((v2 * 0.8 + v5) * (v1 * Math.PI * v2 * v3 * v4) * v6));
                }
                return "Only Wv is solved for in this equation";
            }
            // Index 0 halves v1. Every other index, not only 1, returns v0 / 0.5, so v1 = 8 gives
            // "4.0" and v0 = 4 gives "8.0".
            case 353: {
                if (unknownIndex == 0) {
                    return String.valueOf(v1 * 0.5);
                }
                return String.valueOf(v0 / 0.5);
            }
            // The term (v1 - v2) squared + 4 * v4 squared, times v3, is subtracted here and added
            // in case 355, each time with v1 + v2 and halved. With v1 = 6, v2 = 2, v3 = 0.5 and v4
            // = 1 the term is 10, giving "-1.0" here and "9.0" in 355.
            case 354: {
                if (unknownIndex == 0) {
                    final double squared = Math.pow(v1 - v2, 2.0);
                    return String.valueOf((v1 + v2 - (Math.pow(v4, 2.0) * 4.0 + squared) * v3) * 0.5);
                }
                return "Only S2 is solved for in this equation";
            }
            case 355: {
                if (unknownIndex == 0) {
                    final double squared = Math.pow(v1 - v2, 2.0);
                    return String.valueOf(((Math.pow(v4, 2.0) * 4.0 + squared) * v3 + (v1 + v2)) * 0.5);
                }
                return "Only S1 is solved for in this equation";
            }
            case 356: {
                if (unknownIndex == 0) {
                    return String.valueOf(v1 / ((v3 / 2.0 + v4) * v2));
                }
                return "Only Sb (or ts) is solved for in this equation";
            }
            case 357: {
                if (unknownIndex == 0) {
                    // pi * (v1^4 - v2^4) / 64. With v1 = 2 and v2 = 0 this is pi / 4, about 0.785.
                    return String.valueOf(Math.PI * (Math.pow(v1, 4.0) - Math.pow(v2, 4.0)) / 64.0);
                }
                return "Only Iv is solved for in this equation";
            }
            case 358: {
                if (unknownIndex == 0) {
                    return String.valueOf(v1 / ((v2 + v3) * Math.PI * v3));
                }
                return "Only e is solved for in this equation";
            }
            case 361: {
                if (unknownIndex == 0) {
                    final double numerator = Math.pow(v2, 2.0) * (v1 * 2.0);
                    final double squared = Math.pow(v3, 2.0);
                    return String.valueOf(numerator / (Math.sqrt((1.0 - Math.pow(v4, 2.0)) * 3.0) * squared));
                }
                return "Only e is solved for in this equation";
            }
            // v0 = 24 * v1 * v2 / v3 cubed. With v1 = v2 = 1 and v3 = 2 the result is "3.0".
            case 362: {
                if (unknownIndex == 0) {
                    return String.valueOf(v1 * 24.0 * v2 / Math.pow(v3, 3.0));
                }
                if (unknownIndex == 1) {
                    return String.valueOf(Math.pow(v3, 3.0) * v0 / (v2 * 24.0));
                }
                if (unknownIndex == 2) {
                    return String.valueOf(Math.pow(v3, 3.0) * v0 / (v1 * 24.0));
                }
                if (unknownIndex == 3) {
                    // The cube root is taken through Math.pow with one third, so a negative ratio
                    // gives "NaN". With v0 = 3 and v1 = v2 = 1 the result is (24 / 3)^(1/3) =
                    // "2.0".
                    return String.valueOf(Math.pow(v1 * 24.0 * v2 / v0, 0.3333333333333333));
                }
                return "";
            }
            case 363: {
                if (unknownIndex == 0) {
                    // v2 * v1 * v3 divided by (v3 - 0.2) * v1 + 2 * v4 * v5; only index 0 is
                    // computed.
                    return String.valueOf(v2 * v1 * v3 / ((v3 - 0.2) * v1 + v4 * 2.0 * v5));
                }
                return "Only e is only solved for in this equation";
            }
            case 364: {
                if (unknownIndex == 0) {
                    return String.valueOf(v2 * v1 * v3 / ((v3 - 0.2) * v1 + v4 * 2.0 * v5));
                }
                return "Only e is solved for in this equation";
            }
            // v0 = v2 * v1 / (2 * v3 * v4 - 0.2 * v1). Index 2 is solved, and indexes 1, 3 and 4
            // return fixed messages.
            case 365: {
                if (unknownIndex == 0) {
                    return String.valueOf(v2 * v1 / (v3 * 2.0 * v4 - v1 * 0.2));
                }
                if (unknownIndex == 1) {
                    return "Pi is not solved for in this equation";
                }
                if (unknownIndex == 2) {
                    return String.valueOf((v3 * 2.0 * v4 - v1 * 0.2) * v0 / v1);
                }
                if (unknownIndex == 3) {
                    return "J is not solved for in this equation";
                }
                if (unknownIndex == 4) {
                    return "f is not solved for in this equation";
                }
                return "";
            }
            // Same shape as 365 with the denominator 4 * v3 - v1. 367 uses 2 * v3 - v1 instead.
            case 366: {
                if (unknownIndex == 0) {
                    return String.valueOf(v2 * v1 / (v3 * 4.0 - v1));
                }
                if (unknownIndex == 1) {
                    return "Pi is not solved for in this equation";
                }
                if (unknownIndex == 2) {
                    return String.valueOf((v3 * 4.0 - v1) * v0 / v1);
                }
                if (unknownIndex == 3) {
                    return "f is not solved for in this equation";
                }
                return "";
            }
            case 367: {
                if (unknownIndex == 0) {
                    return String.valueOf(v2 * v1 / (v3 * 2.0 - v1));
                }
                if (unknownIndex == 1) {
                    return "Pi is not solved for in this equation";
                }
                if (unknownIndex == 2) {
                    return String.valueOf((v3 * 2.0 - v1) * v0 / v1);
                }
                if (unknownIndex == 3) {
                    return "f is not solved for in this equation";
                }
                return "";
            }
            // v0 = v1 * v2 / (2 * v3). Cases 369 to 372 scale this same base expression by extra
            // factors.
            case 368: {
                if (unknownIndex == 0) {
                    return String.valueOf(v1 * v2 / (v3 * 2.0));
                }
                if (unknownIndex == 1) {
                    return String.valueOf(v0 * 2.0 * v3 / v2);
                }
                if (unknownIndex == 2) {
                    return String.valueOf(v0 * 2.0 * v3 / v1);
                }
                if (unknownIndex == 3) {
                    return String.valueOf(v1 * v2 / (v0 * 2.0));
                }
                return "";
            }
            case 369: {
                if (unknownIndex == 0) {
                    // The factor (2 * v4 - v5) / (v4 - v5) multiplies the 368 expression; 370 uses
                    // the plus signs instead.
                    return String.valueOf((v4 * 2.0 - v5) / (v4 - v5) * (v1 * v2 / (v3 * 2.0)));
                }
                return "Only S2 is solved for in this equation";
            }
            case 370: {
                if (unknownIndex == 0) {
                    return String.valueOf((v4 * 2.0 + v5) / (v4 + v5) * (v1 * v2 / (v3 * 2.0)));
                }
                return "Only S2 is solved for in this equation";
            }
            case 371: {
                if (unknownIndex == 0) {
                    final double product = v2 * v4;
                    // product is v2 * v4, reused in both the numerator and the denominator of the
                    // correction factor.
                    return String.valueOf((1.0 - product / ((v5 + product) * 2.0)) * (v1 * v2 / v3));
                }
                return "Only S2 is solved for in this equation";
            }
            case 372: {
                if (unknownIndex == 0) {
                    return String.valueOf((1.0 - v2 / v4 * 0.5) * (v1 * v2 / v3));
                }
                return "Only S2 is solved for in this equation";
            }
            case 373: {
                if (unknownIndex == 0) {
                    return String.valueOf(Math.pow(v2, 2.0) * v1 / (v3 * 2.0 * v4));
                }
                if (unknownIndex == 1) {
                    return String.valueOf(v0 * 2.0 * v3 * v4 / Math.pow(v2, 2.0));
                }
                if (unknownIndex == 2) {
                    // Math.sqrt of a negative value gives "NaN", so v0, v3, v4 and v1 need signs
                    // that keep the quotient at zero or above.
                    return String.valueOf(Math.sqrt(v0 * 2.0 * v3 * v4 / v1));
                }
                if (unknownIndex == 3) {
                    return String.valueOf(Math.pow(v2, 2.0) * v1 / (v0 * 2.0 * v4));
                }
                if (unknownIndex == 4) {
                    return String.valueOf(Math.pow(v2, 2.0) * v1 / (v0 * 2.0 * v3));
                }
                return "";
            }
            // v4 goes through Math.cos and is taken in radians; v4 = 0 makes the factor 1, giving
            // v1 * v2 / v3.
            case 374: {
                if (unknownIndex == 0) {
                    return String.valueOf(v1 * v2 / (Math.cos(v4) * v3));
                }
                if (unknownIndex == 1) {
                    return String.valueOf(Math.cos(v4) * (v0 * v3) / v2);
                }
                if (unknownIndex == 2) {
                    return String.valueOf(Math.cos(v4) * (v0 * v3) / v1);
                }
                if (unknownIndex == 3) {
                    return String.valueOf(v1 * v2 / (Math.cos(v4) * v0));
                }
                if (unknownIndex == 4) {
                    return String.valueOf(v1 * v2 / (v0 * v3));
                }
                return "";
            }
            // Same as 374 with an extra factor of 2 in the denominator of the index-0 form.
            case 375: {
                if (unknownIndex == 0) {
                    return String.valueOf(v1 * v2 / (Math.cos(v4) * (v3 * 2.0)));
                }
                if (unknownIndex == 1) {
                    return String.valueOf(Math.cos(v4) * (v0 * 2.0 * v3) / v2);
                }
                if (unknownIndex == 2) {
                    return String.valueOf(Math.cos(v4) * (v0 * 2.0 * v3) / v1);
                }
                if (unknownIndex == 3) {
                    return String.valueOf(v1 * v2 / (Math.cos(v4) * (v0 * 2.0)));
                }
                if (unknownIndex == 4) {
                    return String.valueOf(v1 * v2 / (v0 * 2.0 * v3));
                }
                return "";
            }
            // v0 = v1 * v2 / (4 * v3), with each index rearranged from it.
            case 377: {
                if (unknownIndex == 0) {
                    return String.valueOf(v1 * v2 / (v3 * 4.0));
                }
                if (unknownIndex == 1) {
                    return String.valueOf(v0 * 4.0 * v3 / v2);
                }
                if (unknownIndex == 2) {
                    return String.valueOf(v0 * 4.0 * v3 / v1);
                }
                if (unknownIndex == 3) {
                    return String.valueOf(v1 * v2 / (v0 * 4.0));
                }
                return "";
            }
            case 378: {
                if (unknownIndex == 0) {
                    // v0 = (v1 - v2) / 2. With v1 = 10 and v2 = 4 this gives "3.0", and index 1
                    // then gives 2 * 3 + 4 = "10.0".
                    return String.valueOf((v1 - v2) / 2.0);
                }
                if (unknownIndex == 1) {
                    return String.valueOf(v0 * 2.0 + v2);
                }
                if (unknownIndex == 2) {
                    return String.valueOf(-2.0 * v0 + v1);
                }
                return "";
            }
            case 379: {
                if (unknownIndex == 0) {
                    return String.valueOf(v1 * 1000.0 / v2);
                }
                return "Only Sno is solved for in this equation";
            }
            case 380: {
                if (unknownIndex == 0) {
                    return String.valueOf(v1 / (v2 * 20.0 + v3));
                }
                return "Only t is solved for in this equation";
            }
            case 381: {
                if (unknownIndex == 0) {
                    // Twice the square root of 2 * v1 * v2 - v2 squared. With v1 = 5 and v2 = 2
                    // this is 2 * 4 = "8.0", and it becomes "NaN" once v2 exceeds 2 * v1.
                    return String.valueOf(Math.pow(v1 * 2.0 * v2 - Math.pow(v2, 2.0), 0.5) * 2.0);
                }
                return "Only w is solved for in this equation";
            }
            case 382: {
                if (unknownIndex == 0) {
                    // (v3 - v4) * v1 squared * v2 / (18 * v5).
                    return String.valueOf((v3 - v4) * (Math.pow(v1, 2.0) * v2) / (18.0 * v5));
                }
                return "Only Ud is solved for in this equation";
            }
            case 383: {
                if (unknownIndex == 0) {
                    return String.valueOf((v1 - v2) * v3 / v4 + v2);
                }
                return "Only z2 is solved for in this equation";
            }
            case 384: {
                if (unknownIndex == 0) {
                    return String.valueOf(v2 / (v3 * v4) + 1.0 / v1);
                }
                return "Only hcg is solved for in this equation";
            }
            case 385: {
                if (unknownIndex == 0) {
                    // With v1 = 50, v2 = 80 and v3 = 100 this is -30 / ln(0.4), about "32.74". v3
                    // equal to v1 gives a zero divisor inside the logarithm.
                    return String.valueOf((v1 - v2) / Math.log((v3 - v2) / (v3 - v1)));
                }
                return "Only dTlm is solved for in this equation";
            }
            case 386: {
                if (unknownIndex == 0) {
                    // Cases 386, 387 and 390 share the term v1 * ((v2 - v3) * v2 * v4 * v6 /
                    // v5)^(1/3). Only the coefficient differs: 0.76, 0.95 or 0.0926.
                    return String.valueOf(Math.pow((v2 - v3) * v2 * v4 / (v5 / v6), 0.3333333333333333) * (v1 * 0.76));
                }
                return "Only (hc)s is solved for in this equation";
            }
            case 387: {
                if (unknownIndex == 0) {
                    return String.valueOf(Math.pow((v2 - v3) * v2 * v4 / (v5 / v6), 0.3333333333333333) * (v1 * 0.95));
                }
                return "Only (hc)l is solved for in this equation";
            }
            case 388: {
                if (unknownIndex == 0) {
                    return String.valueOf(v1 * 4.0 / v2);
                }
                return "Only Rec is solved for in this equation";
            }
            case 389: {
                if (unknownIndex == 0) {
                    return String.valueOf(v1 / (v2 * Math.PI * v3));
                }
                return "Only Zv is solved for in this equation";
            }
            case 390: {
                if (unknownIndex == 0) {
                    return String.valueOf(Math.pow((v2 - v3) * v2 * v4 / (v5 / v6), 0.3333333333333333) * (v1 * 0.0926));
                }
                return "Only (hc)s is solved for in this equation";
            }
            case 391: {
                if (unknownIndex == 0) {
                    // v1 * v2^0.67 * (v3 / v4)^-0.14, built in two steps.
                    final double term = Math.pow(v2, 0.67) * v1;
                    return String.valueOf(Math.pow(v3 / v4, -0.14) * term);
                }
                return "Only jh is solved for in this equation";
            }
            case 392: {
                if (unknownIndex == 0) {
                    // 1.86 * (v1 * v2)^0.33 * (v3 / v4)^0.33 * (v5 / v6)^0.14, multiplied up step
                    // by step.
                    final double term = Math.pow(v1 * v2, 0.33) * 1.86;
                    final double term2 = Math.pow(v3 / v4, 0.33) * term;
                    return String.valueOf(Math.pow(v5 / v6, 0.14) * term2);
                }
                return "Only Nu is solved for in this equation";
            }
            case 393: {
                if (unknownIndex == 0) {
                    // v1 * v2^-0.205 * v3^-0.505; a zero v2 or v3 gives "Infinity".
                    final double term = Math.pow(v2, -0.205) * v1;
                    return String.valueOf(Math.pow(v3, -0.505) * term);
                }
                return "Only St is solved for in this equation";
            }
            case 394: {
                if (unknownIndex == 0) {
                    // v1 * v2^0.8 * v3^0.33 * (v4 / v5)^0.14.
                    final double term = Math.pow(v2, 0.8) * v1;
                    final double term2 = Math.pow(v3, 0.33) * term;
                    return String.valueOf(Math.pow(v4 / v5, 0.14) * term2);
                }
                return "Only Nu is solved for in this equation";
            }
            case 395: {
                if (unknownIndex == 0) {
                    final double squarePlusOne = Math.pow(v1, 2.0) + 1.0;
                    // Every Math.log here gives "NaN" for a negative argument, so v1 and v2 must
                    // keep all three log arguments positive for a finite result.
                    final double numerator = Math.log((1.0 - v2) / (1.0 - v1 * v2)) * squarePlusOne;
                    final double minusOne = v1 - 1.0;
                    final double plusOne = v1 + 1.0;
                    return String.valueOf(numerator / (Math.log(2.0
                            - (plusOne - Math.sqrt(Math.pow(v1, 2.0) + 1.0)) * v2)
                            * minusOne / (Math.log(2.0
                            - (Math.sqrt(Math.pow(v1, 2.0) + 1.0) + plusOne) * v2)
                            * minusOne)));
                }
                return "Only Ft is solved for in this equation";
            }
            case 396: {
                if (unknownIndex == 0) {
                    return String.valueOf((v1 - v2) / (v3 - v4));
                }
                return "Only R is solved for in this equation";
            }
            case 397: {
                if (unknownIndex == 0) {
                    // difference is (v1 - v2) - (v3 - v4), divided by its own natural log. A
                    // difference of 1 makes the log 0 and the result "Infinity".
                    final double difference = v1 - v2 - (v3 - v4);
                    return String.valueOf(difference / Math.log(difference));
                }
                return "Only dTlm is solved for in this equation";
            }
            case 398: {
                if (unknownIndex == 0) {
                    // v1 * (v2 / v3)^(1 / v4). Case 399 uses v4 itself as the exponent.
                    return String.valueOf(Math.pow(v2 / v3, 1.0 / v4) * v1);
                }
                return "Only Db is solved for in this equation";
            }
            case 399: {
                if (unknownIndex == 0) {
                    return String.valueOf(Math.pow(v2 / v3, v4) * v1);
                }
                return "Only Nt is solved for in this equation";
            }
            case 400: {
                if (unknownIndex == 0) {
                    // 0.0225 * exp(-0.0225 * (ln v1) squared). v1 = 1 gives "0.0225", and v1 at or
                    // below 0 gives "NaN".
                    return String.valueOf(Math.exp(Math.pow(Math.log(v1), 2.0) * -0.0225) * 0.0225);
                }
                return "Only E is solved for in this equation";
            }
            case 450: {
                if (unknownIndex == 0) {
                    // v0 = v1 * v2 / v3, with the other three indexes rearranged from it.
                    return String.valueOf(v2 / v3 * v1);
                }
                if (unknownIndex == 1) {
                    return String.valueOf(v3 * v0 / v2);
                }
                if (unknownIndex == 2) {
                    return String.valueOf(v3 * v0 / v1);
                }
                if (unknownIndex == 3) {
                    return String.valueOf(v2 * v1 / v0);
                }
                return "";
            }
            case 451:
            case 452: {
                // Codes 451 and 452 share v0 = v1 * v2; indexes 1 and 2 divide v0 by the other
                // factor.
                if (unknownIndex == 0) {
                    return String.valueOf(v2 * v1);
                }
                if (unknownIndex == 1) {
                    return String.valueOf(v0 / v2);
                }
                if (unknownIndex == 2) {
                    return String.valueOf(v0 / v1);
                }
                return "";
            }
            default: {
                // Any equation code not listed returns an empty string, the same result as an
                // unhandled index.
                return "";
            }
        }
    }
    
    @Override
    public Object getInstallationId() {
        // The default branch comes first but matches every type except 12.
        switch (this.type) {
            default: {
                // Settings.Secure.getString may return null. In that case a fixed literal is
                // hashed instead, so the result is still a hex string.
                final String androidId = Settings.Secure.getString(ObjectsUtils.getContext().getContentResolver(), "android_id");
                // Long.toHexString writes a negative hash as 16 hex digits and drops leading zeros
                // for small ones, so the length varies.
                return Long.toHexString(HashUtils.hash(androidId == null ? "testtest" : androidId));
            }
            case 12: {
                // Reads the id kept under prefixed_instance_id_key in the shared preferences
                // store; a stored value is returned as it is.
                String id = PrefsProvider.get(AppContext2.instance.prefsName).getString("prefixed_instance_id_key", null);
                if (id == null) {
                    // 9 random bytes are exactly 72 bits, which encode to 12 Base64 characters
                    // with no padding, so a new id is 14 characters with its "2:" prefix.
                    final byte[] randomBytes = new byte[9];
                    new SecureRandom().nextBytes(randomBytes);
                    // 11 = URL_SAFE | NO_WRAP | NO_PADDING
                    id = "2:" + Base64.encodeToString(randomBytes, 11);
                    // The new id is not written to the store here; it is only posted on EventBus
                    // as Event(id, 0).
                    EventBus.post(new Event(id, 0));
                }
                return id;
            }
        }
    }

    /**
     * Empty body: pause is accepted and ignored, like onStart, onStop and onVisibilityChanged
     * below.
     */
    @Override
    public void onPause() {
    }

    /**
     * Empty body: status changes have no effect on this class.
     */
    @Override
    public void onStatusChanged(int status) {
    }

    @Override
    public void onProfileCompressed() {
        // Only logs at debug level under the ProfileInstaller tag.
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void onResultCode(int resultCode, Object obj) {
        // Codes 1 to 8, 10 and 11 get a name. Code 9 and anything else log an empty message.
        String resultName;
        switch (resultCode) {
            case 1:
                resultName = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                resultName = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                resultName = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                resultName = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                resultName = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                resultName = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                resultName = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                resultName = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                resultName = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                resultName = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                resultName = "";
                break;
        }
        // For codes 6, 7 and 8, obj is cast to Throwable, so it must be a Throwable or null there.
        // Any other object type fails with ClassCastException before logging.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", resultName, (Throwable) obj);
        } else {
            Log.d("ProfileInstaller", resultName);
        }
    }

    /**
     * Empty body: start is accepted and ignored.
     */
    @Override
    public void onStart() {
    }

    /**
     * Empty body: stop is accepted and ignored.
     */
    @Override
    public void onStop() {
    }

    /**
     * Empty body: visibility changes have no effect on this class.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    /**
     * Checks and, when allowed, records the offer in one step. last_offer_time gets the current
     * time, which starts the next interval, and last_intload_time stores intloadTime as given. The
     * lock is on this object only, so calls through ONE, TWO and getInstance() are not serialized
     * against each other.
     */
    public synchronized boolean tryOffer(ConfigPrefs configPrefs, long intloadTime) {
        // Uses the same last_offer_time key that it writes below, so the interval counts from the
        // last offer this method allowed.
        boolean canShowOffer = canShowOffer("last_offer_time", configPrefs);
        if (canShowOffer) {
            PrefsStore prefsStore = PrefsProvider.get(AppContext2.instance.prefsName);
            // Both values go through one editor and one apply, so they are stored together rather
            // than as two separate writes.
            PrefsEditor editor = new PrefsEditor(prefsStore);
            editor.putLong("last_intload_time", intloadTime);
            // The stored time is taken here, not from intloadTime. With an interval of 3,600,000,
            // the next call passes only after one more hour.
            editor.putLong("last_offer_time", System.currentTimeMillis());
            AppContext2.apply(editor);
        }
        // On false, nothing is written, so a refused call leaves the previous window in place.
        return canShowOffer;
    }
    
}
