/*
 * Runs the radio service directly. Start's helpers serve the station data over a local HTTP server
 * and start the service, and each test edits tbl_radio or tbl_settings through the same database
 * before asking the service to play. Results are read from the service's status text, its
 * pipe-separated station info and the Robolectric shadow of its MediaPlayer. The main looper is
 * idled after play calls, so callbacks posted by the player have run before the asserts.
 */
package com.telmerex.www.unitsconvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import unnamed.UnitsDatabase;

/** The radio service as its host, the start, runs it: stations 1 and 3 stream, station 2 is an .m3u playlist. */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    private UnitsDatabase db;
    private HttpServer network;
    private MusicService radio;

    @Before
    public void startRadio() throws IOException {
        db = new UnitsDatabase(RuntimeEnvironment.getApplication());
        network = Start.serveStations(RuntimeEnvironment.getApplication());
        radio = Start.startRadio();
    }

    /**
     * HttpServer.stop(0) closes the server at once, without waiting for open exchanges, so the
     * next test can start its own.
     */
    @After
    public void stopNetwork() {
        network.stop(0);
        db.close();
    }

    /**
     * The column name is built into the where text, while the key is passed as a bound argument.
     */
    private void update(String table, String column, String value, String where, String key) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        db.updateRow(table, values, where + " = ?", new String[]{key});
    }

    private void play(String station) {
        radio.loadStation(station);
        ShadowLooper.idleMainLooper();
    }

    /** The id of the station the service holds. */
    private String station() {
        // The station info starts with the station id, followed by fields split by "|".
        return radio.getStationInfo().split("\\|")[0];
    }

    private static ArrayList<String> playlist(String... stations) {
        return new ArrayList<>(Arrays.asList(stations));
    }

    @Test
    public void playsStationById() {
        play("1");
        assertTrue(radio.isPlaying());
        assertEquals("City News Radio", radio.getStatusText());
        assertEquals("1|http://radio.example/news.mp3|0|stream|2020|live|News|City News|City News Radio", radio.getStationInfo());
        assertTrue(radio.wifiLock.isHeld());
        // Code 13 returns each setting as "name^value", which shows the service stored the current
        // title and track.
        ArrayList<String> settings = db.queryRows(13, "", "", 0);
        assertTrue(settings.contains("rcur_title^City News Radio"));
        assertTrue(settings.contains("rdcur_track^http://radio.example/news.mp3"));
    }

    @Test
    public void nextAndPreviousWrapRound() {
        // Starting at index 2, station "3", next wraps to "1" and previous wraps back to "3".
        radio.setPlaylist(playlist("1", "2", "3"), 2, false, false);
        radio.playNext();
        ShadowLooper.idleMainLooper();
        assertEquals("1", station());
        radio.playPrev();
        ShadowLooper.idleMainLooper();
        assertEquals("3", station());
        assertEquals("Talk Radio One", radio.getStatusText());
    }

    @Test
    public void shuffleFollowsRandomplayAndCompletionFollowsContplay() {
        radio.setPlaylist(playlist("1", "2", "3"), 0, false, false);
        play("1");
        // The setting is read again only when loadSettings is called, so each change is followed
        // by that call.
        update("tbl_settings", "valuetxt", "1", "settingname", "contplay");
        radio.loadSettings();
        // the hour-long stream reaches its end
        ShadowLooper.idleMainLooper(1, TimeUnit.HOURS);
        assertEquals("2", station());
        assertEquals("Coast Music FM", radio.getStatusText());

        update("tbl_settings", "valuetxt", "0", "settingname", "contplay");
        radio.loadSettings();
        shadowOf(radio.getPlayer()).invokeCompletionListener();
        assertEquals("End of Play..", radio.getStatusText());
        assertFalse(radio.isPlayingState());

        // In list order each next is the one after; shuffled, a different station, not always that one.
        update("tbl_settings", "valuetxt", "1", "settingname", "randomplay");
        radio.loadSettings();
        boolean outOfOrder = false;
        for (int i = 0; i < 30; i++) {
            int before = Integer.parseInt(station());
            radio.playNext();
            ShadowLooper.idleMainLooper();
            int after = Integer.parseInt(station());
            assertNotEquals(before, after);
            outOfOrder |= after != before % 3 + 1;
        }
        assertTrue(outOfOrder);
    }

    @Test
    public void pauseAndStop() {
        play("1");
        radio.pausePlayback();
        assertFalse(radio.isPlaying());
        assertEquals("Player Paused .... ", radio.getStatusText());
        radio.stopPlayback();
        assertNull(radio.getPlayer());
        assertEquals("Stop Mode", radio.getStatusText());
        assertFalse(radio.wifiLock.isHeld());

        play("3");
        assertTrue(radio.isPlaying());
        assertTrue(radio.wifiLock.isHeld());

        // focus given up at stop is asked for again: refused, nothing plays
        radio.stopPlayback();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        play("1");
        assertFalse(radio.isPlaying());
        assertEquals("No access to audio.Try again later", radio.getStatusText());
    }

    @Test
    public void addressIsPlayedAsGiven() {
        String stream = "http://radio.example/News/Live.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        update("tbl_radio", "station", stream, "iautoid", "1");
        play("1");
        assertTrue(radio.isPlaying());
        assertEquals(DataSource.toDataSource(stream), shadowOf(radio.getPlayer()).getDataSource());
    }

    @Test
    public void m3uStationIsReadOverHttpBeforePlaying() {
        play("2");
        assertTrue(radio.isPlaying());
        assertEquals("Coast Music FM", radio.getStatusText());
        assertEquals(DataSource.toDataSource("http://radio.example/coast.mp3"), shadowOf(radio.getPlayer()).getDataSource());
    }

    @Test
    public void failingStationIsRetriedThenReported() {
        // Station 3 gets an address with no media info, so it fails to start.
        update("tbl_radio", "station", "http://radio.example/gone.mp3", "iautoid", "3");
        // next and previous go on past a failing station
        radio.setPlaylist(playlist("1", "3", "2"), 0, false, false);
        play("1");
        radio.playNext();
        ShadowLooper.idleMainLooper();
        assertEquals("2", station());
        radio.playPrev();
        ShadowLooper.idleMainLooper();
        assertEquals("1", station());

        // A one-element array, so the lambda can count while holding an effectively final
        // reference.
        int[] players = {0};
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players[0]++);
        assertFalse(radio.loadStation("3"));
        // five retries, each on a new player
        assertEquals(5, players[0]);
        assertEquals("check Station Url.Click Station to restart.", radio.getStatusText());
        // A failed load leaves station info marked with the id -99.
        assertTrue(radio.getStationInfo().startsWith("-99|"));

        // a station that fails once and starts on its retry plays on
        play("1");
        // Each player made from now on gets media info for the failing address as it is created,
        // so a retry's player can start it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("http://radio.example/gone.mp3"), new ShadowMediaPlayer.MediaInfo(3600000, 0)));
        assertTrue(radio.loadStation("3"));
        ShadowLooper.idleMainLooper();
        assertEquals("3", station());
        assertTrue(radio.isPlaying());
    }

    @Test
    public void errorsAreReported() {
        // The port comes from the running server, and the path is one it does not serve, so
        // reading the playlist fails and the address appears in the status.
        String missing = "http://127.0.0.1:" + network.getAddress().getPort() + "/missing.m3u";
        update("tbl_radio", "station", missing, "iautoid", "2");
        assertFalse(radio.loadStation("2"));
        assertEquals("Error reading .... " + missing, radio.getStatusText());

        play("1");
        // A server-died error from the player leaves the service out of its playing state and
        // shows the resetting status.
        shadowOf(radio.getPlayer()).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        assertEquals("Server Failed .. Resetting", radio.getStatusText());
        assertFalse(radio.isPlayingState());
    }
}
