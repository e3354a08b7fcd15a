package com.telmerex.www.unitsconvert;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;
import com.telmerex.www.unitsconvertfree.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import unnamed.UnitsDatabase;

/**
 * The start: runs MainActivity in its host, Robolectric, through create, start and resume, and
 * prints what the screen then shows. Given a station id, it also starts and binds the radio
 * service, plays that station and prints the service's status and station info.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        if (args.length > 0) {
            // Robolectric loads this class again in its sandbox, so the station goes there as a
            // property.
            System.setProperty("radio.station", args[0]);
        }
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("Title: " + toolbar.getTitle());
        ViewPager pager = activity.findViewById(R.id.container);
        int page = pager.getCurrentItem();
        Fragment shown = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + page);
        System.out.println("Page " + page + ": " + (page == 0 ? "units" : "calculator"));
        print(shown.getView());
        String station = System.getProperty("radio.station");
        if (station != null) {
            HttpServer network = serveStations(activity);
            MusicService radio = startRadio();
            radio.loadStation(station);
            ShadowLooper.idleMainLooper();
            System.out.println("Radio: " + radio.getStatusText());
            System.out.println("Station: " + radio.getStationInfo());
            network.stop(0);
        }
    }

    /** The radio service, started by its intent and bound, as the device does. */
    static MusicService startRadio() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicService.class);
        MusicService service = Robolectric.buildService(MusicService.class, intent).create().startCommand(0, 1).get();
        return ((MusicService.LocalBinder) service.onBind(intent)).getService();
    }

    /**
     * The network the device plays from, on this machine: the media player is told each station's
     * stream (an hour long, ready at once), and a station whose address ends in .m3u has its
     * extended playlist served from 127.0.0.1 as /Station<id>.m3u, the stream after its header
     * and #EXTINF lines. Other paths answer 404.
     */
    static HttpServer serveStations(Context context) throws IOException {
        Map<String, String> playlists = new HashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String stream = playlists.get(exchange.getRequestURI().getPath());
            if (stream == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = ("#EXTM3U\n#EXTINF:-1,Radio\n" + stream + "\n").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        UnitsDatabase db = new UnitsDatabase(context);
        for (String row : db.queryRows(19, "", "select iautoid, station from tbl_radio", 0)) {
            String[] station = row.split("\\|");
            String stream = station[1];
            if (stream.endsWith(".m3u")) {
                stream = stream.replace(".m3u", ".mp3");
                playlists.put("/Station" + station[0] + ".m3u", stream);
                ContentValues values = new ContentValues();
                values.put("station", "http://127.0.0.1:" + server.getAddress().getPort() + "/Station" + station[0] + ".m3u");
                db.updateRow("tbl_radio", values, "iautoid = ?", new String[]{station[0]});
            }
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        }
        db.close();
        server.start();
        return server;
    }

    /** Each visible text, field value, button label and spinner selection, in layout order. */
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
        if (view instanceof Spinner) {
            System.out.println(name + "[" + ((Spinner) view).getSelectedItem() + "]");
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                System.out.println(name + text);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
