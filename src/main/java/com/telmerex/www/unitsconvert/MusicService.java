/*
 * Plays stations from a local tbl_radio table through one MediaPlayer inside a foreground service,
 * which clients reach through LocalBinder. loadStation turns a station id into an address and a
 * title. play then takes the Wi-Fi lock and audio focus, and startUrl sets the data source and
 * calls prepareAsync. onPrepared then starts the sound, marks the Ready state and saves the
 * current title and address. playNext, playPrev and onCompletion walk the list given to
 * setPlaylist. playerState and the nullable mediaPlayer are shared by every path: several paths
 * release the player, and play rebuilds it. onStartCommand must run before showStatus can post
 * notifications.
 */
package com.telmerex.www.unitsconvert;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.widget.MediaController;

import androidx.core.app.NotificationCompat;

import com.telmerex.www.unitsconvertfree.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import unnamed.UnitsDatabase;

public class MusicService extends Service implements
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener, MediaController.MediaPlayerControl, MediaPlayer.OnInfoListener {
    //media player
    private MediaPlayer mediaPlayer;
    /**
     * Handed to every bound client; its getService returns this same instance, so all clients
     * share one player.
     */
    private final IBinder binder = new LocalBinder();
    //song list
    private ArrayList<String> playlist;
    /**
     * Created in onCreate; it serves the tbl_radio lookups in loadStation and the tbl_settings
     * reads and writes in loadSettings and onPrepared.
     */
    UnitsDatabase dbHelper;
    /**
     * Where clause and argument reused by onPrepared for each tbl_settings update; settingArgs
     * holds exactly one value, the setting name.
     */
    String settingQuery = "";
    String[] settingArgs = new String[1];
    private int playlistIndex;
    /**
     * Lower-cased copy of the address that startUrl is handling, kept only for the prefix and
     * suffix checks.
     */
    String lowerCaseUrl = "";
    /**
     * Shared with PlaylistFetchTask: startUrl puts the .m3u address here before execute, and then
     * overwrites it with the task's result.
     */
    String m3uUrl = "";
    /**
     * Bound on the retries in startUrl, playPrev and playNext; each counter is compared with <=,
     * so up to maxRetries + 1 attempts are made.
     */
    int maxRetries = 5;
    /**
     * These three counters go back to zero only in onPrepared, so they count attempts made since
     * the last stream that prepared successfully.
     */
    int switchCount = 0;
    int prevCount = 0;
    int nextCount = 0;
    //shuffle
    private boolean shuffle = false;
    /**
     * Created in onCreate and used only by the shuffle branch of playNext.
     */
    private Random random;


    /**
     * Fetched in initMusicPlayer. The pre-O focus calls and the O and later focus request all go
     * through this manager.
     */
    private AudioManager audioManager;
    private Integer maxVolume;
    private Integer currentVolume;

    /**
     * True once a stream has prepared and false after a stop; see setPlayerState for the states
     * that leave it alone.
     */
    Boolean playingFlag = false;
    /**
     * When true, onCompletion moves on to the next entry. It is set by setPlaylist and reloaded
     * from the contplay setting on each startUrl.
     */
    Boolean continuePlay = false;
    /**
     * Address of the current station. Regaining focus and the retry in startUrl both restart from
     * this value.
     */
    private String stationUrl = "";

    /**
     * The six player states are plain ints stored in playerState; getPlayerState exposes them to
     * clients as numbers.
     */
    private static final int playerStateStop = 0;
    private static final int playerStateReady = 1;
    private static final int playerStatePaused = 2;
    private static final int playerStateResume = 3;
    private static final int playerStatePlay = 4;
    private static final int playerStateError = 5;
    /**
     * Created lazily by play for network addresses; it is held while a stream plays and released
     * on stop, on destroy, or when a local file is played.
     */
    WifiManager.WifiLock wifiLock;
    /**
     * Tracked by hand rather than read from MediaPlayer. getDuration, seekTo, seekToPosition,
     * stopPlayback and isPlayingState all branch on it.
     */
    int playerState = playerStateStop;

    /**
     * Reset to -1 by each play call and filled with the player's duration in onPrepared.
     */
    int durationMs = -1;

    /**
     * -99 means onStartCommand has not run yet. pausePlayback, stopPlayback and startUrl skip
     * their notification updates while it keeps this value.
     */
    int notificationId = -99;
    /**
     * Last message passed to showStatus. Clients can read it through getStatusText even when no
     * notification could be built.
     */
    String statusText = "Waiting ... ";

    /**
     * Listener for the pre-O focus calls. It is built in onCreate and cleared by
     * abandonAudioFocus, so after an abandon the pre-O path requests focus with a null listener.
     */
    AudioManager.OnAudioFocusChangeListener focusListener;

    /**
     * Used only on the pre-O path of play. It asks the system for focus only when focusHeld is
     * false; once granted, later calls return true without asking again. Any exception counts as
     * not granted.
     */
    private boolean requestAudioFocus() {
        try {
            if ((!focusHeld) && (audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)) {
                focusHeld = true;
            }
            return focusHeld;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * focusListener is cleared even when the abandon request is not granted. On API O and later
     * the request that play() made is abandoned. Once focus is given up, the next play() asks for
     * it again.
     */
    private void abandonAudioFocus() {
        try {
            // The O and later API needs the same AudioFocusRequest object that was used to request
            // focus; without one, the call falls back to the listener-based API.
            int result = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && focusRequest != null)
                    ? audioManager.abandonAudioFocusRequest(focusRequest)
                    : audioManager.abandonAudioFocus(focusListener);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                focusHeld = false;
                focusGranted = false;
            }
            focusListener = null;
        } catch (Exception e) {
        }
    }

    /**
     * The existing player is reused when present. Looping is off, so the end of a stream reaches
     * onCompletion, which plays the next entry or stops.
     */
    public void initMusicPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // A partial wake lock keeps the CPU running while audio plays with the screen off.
        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        mediaPlayer.setAudioAttributes(attributes);
        // The volume values are read once here; nothing else in this class changes the stream
        // volume.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        //set up MediaPlayer event listeners
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setLooping(false);
    }

    /**
     * Reports Ready only: a paused, connecting or errored player gives false, even if the
     * MediaPlayer object exists.
     */
    public Boolean isPlayingState() {
        try {
            if (mediaPlayer != null) {
                return getPlayerState() == playerStateReady;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Entries in the list are station ids, which loadStation looks up. streamId is used as a
     * position in the list, not as an id. The list reference is stored as passed.
     */
    public void setPlaylist(ArrayList<String> stationPlaylist, int streamId, Boolean contPlay, Boolean shufflePlay) {
        playlist = stationPlaylist;
        playlistIndex = streamId;
        shuffle = shufflePlay;
        continuePlay = contPlay;
    }

    public int getPlayerPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    /**
     * Steps back one entry and wraps from the first entry to the last. On failure it calls itself
     * again until prevCount exceeds maxRetries. For example, starting from 0 with every station
     * failing, it tries 6 stations and then shows the status message. An empty list makes get
     * throw, which ends in the Error state.
     */
    public boolean playPrev() {
        try {
            playlistIndex--;
            if (playlistIndex < 0) playlistIndex = playlist.size() - 1;
            prevCount++;
            setPlayerState(playerStatePlay);
            if (loadStation(playlist.get(playlistIndex))) {
                return true;
            } else {
                // The player is released here, unless a failed start has already released it.
                // play() rebuilds it through initMusicPlayer when it finds it null.
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                    mediaPlayer.release();
                }
                mediaPlayer = null;
                setPlayerState(playerStateStop);
                // Each recursive call moves one more entry back, so a retry tries a different
                // station rather than the same one again.
                if (prevCount <= maxRetries) {
                    playPrev();
                } else {
                    showStatus("press stop/play/next! play prev");
                }
                return false;
            }
        } catch (Exception e) {
            setPlayerState(playerStateError);
            return false;
        }
    }

    /**
     * Moves forward with wrap-around, or jumps to a random entry when shuffle is on. On failure it
     * retries through recursion, bounded by nextCount, the same way playPrev does. An empty list
     * returns true without touching the player.
     */
    public boolean playNext() {
        try {
            if (!playlist.isEmpty()) {
                if (shuffle) {
                    // pick a different random station when there is more than one
                    int newSong = playlistIndex;
                    // The size check stops an endless loop when the list has one entry, because
                    // then the only index equals playlistIndex.
                    while (newSong == playlistIndex && playlist.size() > 1) {
                        newSong = random.nextInt(playlist.size());
                    }
                    playlistIndex = newSong;
                } else {
                    playlistIndex++;
                    if (playlistIndex >= playlist.size()) playlistIndex = 0;
                }
                setPlayerState(playerStatePlay);
                nextCount++;
                // loadStation returns true for an id with no table row, so a missing station does
                // not trigger the retry here.
                if (!loadStation(playlist.get(playlistIndex))) {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                    mediaPlayer = null;
                    setPlayerState(playerStateStop);
                    if (nextCount <= maxRetries) {
                        playNext();
                    } else {
                        showStatus("press stop/play/next! play next");
                    }
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            showStatus("press stop/play/next! play next");
            setPlayerState(playerStateError);
            return false;
        }
    }

    int lastIndex = 0;

    /**
     * Unknown values are ignored. playingFlag becomes true only in Ready and false only in Stop;
     * the other states leave it unchanged.
     */
    public void setPlayerState(int playerState) {
        try {
            switch (playerState) {
                case playerStateStop:
                    this.playerState = playerStateStop;
                    playingFlag = false;
                    break;
                case playerStateReady:
                    this.playerState = playerStateReady;
                    playingFlag = true;
                    break;
                case playerStatePaused:
                    this.playerState = playerStatePaused;
                    break;
                case playerStateResume:
                    this.playerState = playerStateResume;
                    break;
                case playerStatePlay:
                    this.playerState = playerStatePlay;
                    break;
                case playerStateError:
                    this.playerState = playerStateError;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The constructor call makes a fresh player, and initMusicPlayer then only configures it
        // because it is not null.
        lastIndex = 0;
        random = new Random();
        mediaPlayer = new MediaPlayer();
        initMusicPlayer();
        dbHelper = new UnitsDatabase(this);

        // Handles focus changes for focus requested before O. Regaining focus restarts the stored
        // station if the player exists but is silent. A transient loss ends in Resume, because the
        // state set after pausePlayback overrides Paused. A duckable loss pauses and, if the
        // player was playing, leaves the state at Paused.
        focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(final int focusChange) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN: // regained audio focus: resume or start the player again
                        try {
                            if (mediaPlayer == null) {
                                // A rebuilt player is only configured here and not started; the
                                // volume call below still applies to it.
                                initMusicPlayer();
                            } else if (!mediaPlayer.isPlaying()) {
                                startUrl(stationUrl);
                            }
                            setPlayerState(playerStatePlay);
                            mediaPlayer.setVolume(1.0f, 1.0f);
                        } catch (Exception e) {
                            Log.e("MUSIC SERVICE", "Error setting data source", e);
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS: // lost audio focus: stop the playback
                        try {
                            if (mediaPlayer == null) return;
                            if (mediaPlayer.isPlaying()) stopPlayback();
                            showStatus("Audio focus loss.Player Stopped");
                            setPlayerState(playerStateStop);
                        } catch (Exception e) {
                            Log.e("MUSIC SERVICE", "Error setting data source", e);
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: // lost audio focus for a short time: pause to resume later
                        try {
                            if (mediaPlayer == null) return;
                            if (mediaPlayer.isPlaying()) pausePlayback();
                            showStatus("Audio focus loss.Player paused to resume..");
                            setPlayerState(playerStateResume);
                        } catch (Exception e) {
                            Log.e("MUSIC SERVICE", "Error setting data source", e);
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: // temporary loss of audio focus: pause
                        try {
                            if (mediaPlayer == null) return;
                            if (mediaPlayer.isPlaying()) pausePlayback();
                            showStatus("Audio focus loss.Player paused to resume..");
                        } catch (Exception e) {
                            Log.e("MUSIC SERVICE", "Error setting data source", e);
                        }
                        break;
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        try {
            stopForeground(true);
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (wifiLock != null) {
                wifiLock.release();
            }
            stopSelf();
        } catch (Exception ex) {
        }
    }

    /**
     * The query orders by settingname, which puts contplay before randomplay. The code therefore
     * reads index 1 as the shuffle flag and index 0 as the continue flag. If fewer than two
     * entries come back, get(1) throws and both flags keep their old values.
     */
    public void loadSettings() {
        try {
            String sqlQuery = "select valuetxt,settingname from tbl_settings where settingname in (" + "'" + "randomplay" + "'," + "'" + "contplay" + "'" + ") order by settingname ";
            ArrayList<String> settingsList = dbHelper.queryRows(31, "", sqlQuery, 0);
            if (!settingsList.isEmpty()) {
                if ((settingsList.get(1).equals("1"))) {
                    shuffle = true;
                } else {
                    shuffle = false;
                }
                continuePlay = (settingsList.get(0).equals("1") ? true : false);
            }

        } catch (Exception ex) {

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Releases the player when the last client unbinds, while playerState keeps its old value.
     * Returning true asks Android to call onRebind for later binds. The next play rebuilds the
     * player.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    /**
     * Returning true tells MediaPlayer that the error was handled, so onCompletion is not called
     * afterwards. Every code ends in the Stop state; the progressive-playback case only shows a
     * message without resetting the player.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        try {
            if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                showStatus("Server Failed .. Resetting");
                mp.reset();
            } else if (what == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
                showStatus("Invalid Media progressive playback .. Resetting");
            } else if (what == MediaPlayer.MEDIA_ERROR_IO) {
                showStatus("Media file error  .. Resetting");
                mp.reset();
            } else if (what == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
                showStatus("Meia Unsupported. Get some CODECS .. Resetting");
                mp.reset();
            } else if (what == MediaPlayer.MEDIA_ERROR_MALFORMED) {
                showStatus("Media Malformed .. Resetting");
                mp.reset();
            } else if (what == -110) {
                showStatus("Media/Connection time out .. check url/internet .. Resetting");
                mp.reset();
            }
            setPlayerState(playerStateStop);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Returning false leaves info events to MediaPlayer's default handling.
        return false;
    }

    /**
     * Returns the requested type itself when some track has it, otherwise -1. For example, asking
     * for the audio type on a stream with an audio track returns the audio type constant. An empty
     * array gives -1.
     */
    public int hasTrackOfType(int type, MediaPlayer.TrackInfo[] info) {
        // default value which indicates that a track has not been found
        int hasType = -1;
        for (int i = 0; i < info.length; i++) {
            if (info[i].getTrackType() == type) {
                hasType = type;
                break;
            }
        }
        return hasType;
    }

    Boolean prepared = false;

    public Boolean isPrepared() {
        return prepared;
    }

    /**
     * Runs after prepareAsync from startUrl completes. It starts playback before it inspects
     * tracks or writes settings, so a failure in those later steps sets Error while the sound may
     * already be playing.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            switchCount = 0;
            prevCount = 0;
            nextCount = 0;
            mp.start();
            int hasAudio = hasTrackOfType(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO, mp.getTrackInfo());

            // prepared is true only when an audio track was found. A stream with only other track
            // types stays unprepared even though start was called.
            prepared = (hasAudio != -1) && (hasAudio == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) ? true : false;
            setPlayerState(playerStateReady);
            // notificationIntent is set only by onStartCommand, so the title shows only after the
            // foreground notification exists.
            if (!(notificationIntent == null)) {
                showStatus(stationTitle);
            }
            settingQuery = "settingname = ? ";
            settingArgs[0] = "rcur_title";
            contentValues.put("valuetxt", stationTitle);
            //store the title and url of the playing station
            if (dbHelper.updateRow("tbl_settings", contentValues, settingQuery, settingArgs)) {
                contentValues.clear();
                contentValues.put("valuetxt", stationUrl);
                settingArgs[0] = "rdcur_track";
                dbHelper.updateRow("tbl_settings", contentValues, settingQuery, settingArgs);
            }
            durationMs = mp.getDuration();
        } catch (Exception ex) {
            setPlayerState(playerStateError);
        }
    }

    public void seekToPosition(int position) {
        try {
            if (mediaPlayer != null) {
                int state = getPlayerState();
                if (state == playerStateReady || state == playerStatePaused) {
                    mediaPlayer.seekTo(position);
                }
            }

        } catch (Exception ex) {
        }

    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        try {
            String notifyMsg = "End of Play..";
            // When continuing, the finished player is reset before playNext loads the next station
            // into it. Otherwise the service stays in Stop until a client acts.
            if ((continuePlay) && (mp.getCurrentPosition() > -1)) {
                mp.reset();
                playNext();
                setPlayerState(playerStatePlay);
                notifyMsg = "Next Track/Station..connecting ...";
            } else {
                setPlayerState(playerStateStop);
            }
            showStatus(notifyMsg);
        } catch (Exception ex) {
        }
    }

    @Override
    public void start() {
        if ((mediaPlayer != null) && (!mediaPlayer.isPlaying())) mediaPlayer.start();
    }

    @Override
    public void seekTo(final int pos) {
        try {
            if (mediaPlayer != null) {
                getCurrentPosition();
                int duration = getDuration();
                if (duration > 0) {
                    int state = getPlayerState();
                    if (state == playerStateReady || state == playerStatePaused) {
                        mediaPlayer.seekTo(pos);
                    }
                }
            }

        } catch (Exception ex) {
        }
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Returns true whenever a player exists, even if it was not playing and nothing changed. It
     * returns false and sets Error only when the player is null.
     */
    public Boolean pausePlayback() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    if (!(notificationId == -99)) {
                        showStatus("Player Paused .... ");
                    }
                    setPlayerState(playerStatePaused);
                }
                return true;
            } else {
                setPlayerState(playerStateError);
                return false;
            }
        } catch (Exception e) {
            setPlayerState(playerStateError);
            return false;
        }
    }

    /**
     * Both branches release and null the player, give up audio focus and drop the Wi-Fi lock. Only
     * the Ready branch calls stop before reset. With no player, it returns true and leaves the
     * state unchanged.
     */
    public Boolean stopPlayback() {
        try {
            if (mediaPlayer != null) {
                if (getPlayerState() == playerStateReady) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    abandonAudioFocus();
                    if (!(notificationId == -99)) showStatus("Stop Mode");
                    if ((wifiLock != null) && wifiLock.isHeld()) wifiLock.release();
                } else {
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    abandonAudioFocus();
                    if (!(notificationId == -99)) showStatus("Stop Mode");
                    if ((wifiLock != null) && wifiLock.isHeld()) wifiLock.release();
                }
                setPlayerState(playerStateStop);

            }
            return true;
        } catch (Exception e) {
            setPlayerState(playerStateError);
            return false;
        }
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        if (mediaPlayer != null) {
            return mediaPlayer.getAudioSessionId();
        }
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        // Buffering progress is not tracked, so controllers always see 0.
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Returns 0 unless the state is Ready or Paused, so MediaPlayer.getDuration is only called
     * once the source has been prepared.
     */
    @Override
    public int getDuration() {
        int duration = 0;
        try {
            if (mediaPlayer != null) {
                int state = getPlayerState();
                if (state != playerStateReady && state != playerStatePaused) {
                    return 0;
                }
                duration = mediaPlayer.getDuration();
            }
        } catch (Exception ex) {
        }
        return duration;
    }

    public int getPlayerState() {
        return playerState;
    }

    public MediaPlayer getPlayer() {
        return mediaPlayer;
    }

    public int getDurationMs() {
        return durationMs;
    }

    public String getStatusText() {
        return statusText;
    }

    /**
     * Joins nine fields with '|' in a fixed order that clients must split by position. For
     * example, id 7 with empty columns gives 7|url|no Data|no Data|no Data|no Data|no Data|no
     * Data|title.
     */
    public String getStationInfo() {
        return stationId + "|" + stationUrl + "|" + favorite + "|" + device + "|" + year + "|" + duration + "|" + album + "|" + artist + "|" + stationTitle;
    }

    @Override
    public void pause() {
        pausePlayback();
    }

    /**
     * Set only by requestAudioFocus on the pre-O path, and cleared only when an abandon is
     * granted.
     */
    boolean focusHeld = false;

    /**
     * Reused by onPrepared for both tbl_settings updates.
     */
    private ContentValues contentValues = new ContentValues();

    /**
     * Station details filled by loadStation for getStationInfo; an empty column is stored as "no
     * Data".
     */
    String stationTitle = "";
    int stationId = 0;
    String favorite = "";
    String device = "";
    String year = "";
    String duration = "";
    String album = "";
    String artist = "";

    public class LocalBinder extends Binder {
        MusicService getService() {
            return MusicService.this;
        }
    }

    /**
     * Controls whether play asks for focus. On O and later a delayed grant also counts as granted,
     * since only FAILED is treated as a refusal.
     */
    Boolean focusGranted = false;
    AudioFocusRequest focusRequest;

    /**
     * Returns the first line of the playlist that is neither blank nor a comment, so the header
     * and #EXTINF lines of an extended playlist are passed over. It returns "error" on any
     * exception, and null when no such line comes, because readLine returns null at end of
     * stream. The caller treats any text containing "error" as a failure.
     */
    private class PlaylistFetchTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... urls) {
            String playlistContents = "error";
            try {
                // The address comes from the m3uUrl field, which startUrl sets before execute.
                URL playlistUrl = new URL(m3uUrl);
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(playlistUrl.openStream()))) {
                    playlistContents = reader.readLine();
                    // Skips lines that start with '#' and blank lines. For example, a file with
                    // "#EXTM3U", "#EXTINF:-1,Name" and then an address returns that address.
                    while (playlistContents != null && (playlistContents.startsWith("#") || playlistContents.trim().isEmpty())) {
                        playlistContents = reader.readLine();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return playlistContents;
        }
    }


    /**
     * Looks up one tbl_radio row by id and plays the value in the station column under the
     * location column as its title. The row is split on '|' in select-list order, so index 3 is
     * location, 5 is station, and 4 and 6 to 10 are the detail columns. It returns false when play
     * reports an error or when anything throws. A missing row, or a row without '|', still returns
     * true.
     */
    public boolean loadStation(String iSelection) {
        try {
            String sqlQuery = "Select iautoid,country,category,location,favorite,station,device,year,duration,album,artist from tbl_radio ";
            String limitSQL = " LIMIT 1";
            // escape quotes so the id cannot break out of the literal
            String whereClause = " where iautoid = " + "'" + String.valueOf(iSelection).replace("'", "''") + "'" + limitSQL;

            String[] fields;

            ArrayList<String> payload = dbHelper.queryRows(30, whereClause, sqlQuery, 0);

            if (payload.isEmpty()) {
                payload.add("No Data");
            } else {
                String row = payload.get(0);
                if (row.contains("|")) {
                    fields = row.split("\\|");
                    setPlayerState(playerStatePlay);
                    String responseResult = play(fields[5], fields[3]);
                    // play signals failure only through the word "error" in its text, checked here
                    // in any letter case.
                    if (responseResult.toLowerCase(Locale.US).contains("error")) {
                        stationId = -99;
                        stationUrl = "";
                        favorite = "";
                        device = "";
                        year = "";
                        duration = "";
                        album = "";
                        artist = "";
                        setPlayerState(playerStateError);
                        return false;
                    } else {
                        // parseInt needs a numeric id. A non-numeric one throws after play has
                        // already begun, and the method then returns false.
                        stationId = Integer.parseInt(iSelection);
                        stationUrl = fields[5];
                        stationTitle = fields[3];

                        if (fields[4].equals("")) {
                            favorite = "no Data";
                        } else {
                            favorite = fields[4];
                        }
                        if (fields[6].equals("")) {
                            device = "no Data";
                        } else {
                            device = fields[6];
                        }
                        if (fields[7].equals("")) {
                            year = "no Data";
                        } else {
                            year = fields[7];
                        }
                        if (fields[8].equals("")) {
                            duration = "no Data";
                        } else {
                            duration = fields[8];
                        }
                        if (fields[9].equals("")) {
                            album = "no Data";
                        } else {
                            album = fields[9];
                        }
                        if (fields[10].equals("")) {
                            artist = "no Data";
                        } else {
                            artist = fields[10];
                        }
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    Intent notificationIntent;

    Notification.Builder notificationBuilderBeforeO;
    NotificationCompat.Builder notificationBuilder;

    /**
     * Stores the message first, so getStatusText stays current even when building fails. Before
     * onStartCommand both builders are null, so only statusText changes. Posting with the same id
     * 1 replaces the foreground notification instead of adding another.
     */
    public void showStatus(String message) {
        try {
            statusText = message;
            Notification notification;
            if (!(notificationBuilderBeforeO == null)) {
                notificationBuilderBeforeO.setContentText(message);
                notification = notificationBuilderBeforeO.build();
            } else {
                notificationBuilder.setContentText(message);
                notification = notificationBuilder.build();
            }
            startForeground(1, notification);
        } catch (Exception ex) {

        }

    }

    @Override
    @TargetApi(Build.VERSION_CODES.N_MR1)
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            String title = getString(R.string.app_name);
            // Also serves as the sign that this method ran, since other methods compare
            // notificationId with -99. The cast to int keeps only the low bits of the time.
            notificationId = (int) System.currentTimeMillis();
            notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request code,
            // so a tap always carries the newest intent.
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(this, notificationId,
                            notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            String channelId = "MusicService";
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                String channelName = getString(R.string.app_name);
                NotificationManager notificationManager = (NotificationManager)
                        getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel mChannel = new NotificationChannel(
                        channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                // Creating a channel that already exists with the same id does not add a second
                // one, so repeated start commands are harmless here.
                notificationManager.createNotificationChannel(mChannel);
                // Of the two setOngoing calls, the later one, false, is the one that takes effect.
                notificationBuilder = new NotificationCompat.Builder(this, channelId)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.ic_not_play)
                        .setOngoing(true)
                        .setOngoing(false)
                        .setContentTitle(title)
                        .setOnlyAlertOnce(true)
                        .setContentText(statusText);
                startForeground(1, notificationBuilder.build());
            } else {
                notificationBuilderBeforeO = new Notification.Builder(this);
                notificationBuilderBeforeO
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.ic_not_play)
                        .setOngoing(true)
                        .setOngoing(false)
                        .setContentTitle(title)
                        .setOnlyAlertOnce(true)
                        .setContentText(statusText);
                startForeground(1, notificationBuilderBeforeO.build());
            }
            // The notification above was built with the previous statusText; the stored title is
            // what the next status read returns.
            statusText = stationTitle;
        } catch (Exception ex) {
        }
        // START_STICKY asks Android to recreate the service after the system kills it.
        return START_STICKY;
    }

    /**
     * Returns "All OK" or text containing "Error", and loadStation inspects that text. It records
     * the address and title before trying, so the focus listeners and retries reuse them. When
     * focus is refused it shows a status and sets Error, yet still returns "All OK".
     */
    public String play(String urlStation, String title) {
        try {
            if (mediaPlayer == null) {
                initMusicPlayer();
            }
            durationMs = -1;
            setPlayerState(playerStatePlay);
            stationUrl = urlStation;
            stationTitle = title;
            // This check accepts "http" anywhere in the address, while startUrl requires it as a
            // prefix.
            boolean streamFlag = urlStation.toLowerCase(Locale.US).contains("http");
            if (streamFlag) {
                // lock the wifi network
                if (wifiLock == null) {
                    // A full Wi-Fi lock keeps the radio awake so a network stream is not cut when
                    // the device idles.
                    wifiLock = ((WifiManager) getSystemService(Context.WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL, "radiolotto");
                }
                if (!wifiLock.isHeld()) {
                    wifiLock.acquire();
                }
            } else {
                if ((!(wifiLock == null))) {
                    if (wifiLock.isHeld()) {
                        wifiLock.release();
                    }
                }
            }

            // Once focusGranted is true, focus is not requested again for later stations until
            // abandonAudioFocus gives it up.
            if (!focusGranted) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AudioAttributes playbackAttributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build();
                    // Built on O and later with delayed gain allowed. Unlike the onCreate
                    // listener, its gain case does not set the volume, and its duckable-loss case
                    // pauses without showing a status.
                    focusRequest =
                            new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                                    .setAudioAttributes(playbackAttributes)
                                    .setAcceptsDelayedFocusGain(true)
                                    .setOnAudioFocusChangeListener(
                                            new AudioManager.OnAudioFocusChangeListener() {
                                                @Override
                                                public void onAudioFocusChange(int focusChange) {
                                                    switch (focusChange) {
                                                        case AudioManager.AUDIOFOCUS_GAIN: // regained audio focus: resume or start the player again
                                                            if (mediaPlayer == null) {
                                                                initMusicPlayer();
                                                            } else if (!mediaPlayer.isPlaying()) {
                                                                startUrl(stationUrl);
                                                            }
                                                            setPlayerState(playerStatePlay);
                                                            break;
                                                        case AudioManager.AUDIOFOCUS_LOSS: // lost audio focus: stop the playback
                                                            if (mediaPlayer == null) return;
                                                            if (mediaPlayer.isPlaying()) stopPlayback();
                                                            showStatus("Reconnecting...Audio focus loss.");
                                                            setPlayerState(playerStateStop);
                                                            break;
                                                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: // lost audio focus for a short time: pause to resume later
                                                            if (mediaPlayer == null) return;
                                                            if (mediaPlayer.isPlaying()) pausePlayback();
                                                            showStatus("Audio focus loss.Player paused to resume..");
                                                            setPlayerState(playerStateResume);
                                                            break;
                                                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: // temporary loss of audio focus: pause
                                                            if (mediaPlayer != null && mediaPlayer.isPlaying()) pausePlayback();
                                                            break;
                                                    }
                                                }
                                            })
                                    .build();
                    int result = audioManager.requestAudioFocus(focusRequest);
                    focusGranted = result != AudioManager.AUDIOFOCUS_REQUEST_FAILED;
                } else {
                    focusGranted = requestAudioFocus();
                }
            }

            if (focusGranted) {
                // A false result from startUrl means both the first attempt and any retries failed
                // before prepareAsync.
                if (!startUrl(urlStation)) {
                    return "Error! Check Data source. Play Track issue";
                }
            } else {
                showStatus("No access to audio.Try again later");
                setPlayerState(playerStateError);
            }
            return "All OK";
        } catch (Exception ex) {
            setPlayerState(playerStateError);
            return "Error! Check Data source." + ex.getMessage();
        }
    }

    /**
     * Each call resets the player, reloads the shuffle and continue settings, and counts one
     * switch. On an exception it releases the player and calls play() again, which calls back
     * here, and answers as that retry does. switchCount is cleared only in onPrepared, so with
     * maxRetries = 5 one failing station gets at most 6 attempts.
     */
    Boolean startUrl(String url) {
        try {
            prepared = false;
            loadSettings();
            mediaPlayer.reset();
            // reset above puts the player back in the Idle state, which setDataSource requires.
            lowerCaseUrl = url.toLowerCase(Locale.US);
            switchCount++;
            // Only http and rtsp addresses are treated as network sources; anything else is a raw
            // resource name or a local path.
            boolean streamFlag = lowerCaseUrl.startsWith("http") || lowerCaseUrl.startsWith("rtsp");

            if (streamFlag) {
                // Stored addresses may carry line breaks, which would corrupt the address handed
                // to the player.
                url = url.replace("\n", "");
                if (lowerCaseUrl.endsWith(".m3u")) {
                    // read the stream url from the playlist's first address line
                    PlaylistFetchTask playList = new PlaylistFetchTask();
                    m3uUrl = url;
                    // get blocks the calling thread until the background fetch finishes, so the
                    // playlist is read before setDataSource runs.
                    m3uUrl = playList.execute().get();
                    if (m3uUrl.contains("error")) {
                        showStatus("Error reading .... " + url);
                        return false;
                    }
                    url = m3uUrl;
                }
                // The address is played as given: lowerCaseUrl serves only the checks above.
                mediaPlayer.setDataSource(url);
            } else {
                // Addresses starting with "footy" name a raw resource in this package;
                // getIdentifier looks up its id by that name.
                if (url.toLowerCase(Locale.US).startsWith("footy")) {
                    // bundled raw resource
                    int resId = getResources()
                            .getIdentifier(url,
                                    "raw", getPackageName());
                    url = "android.resource://" + getPackageName() + "/"
                            + resId;
                    mediaPlayer.setDataSource(getApplicationContext(),
                            Uri.parse(url));
                } else {
                    mediaPlayer.setDataSource(url);
                }
            }
            // Preparation finishes later in onPrepared on success or in onError on failure; until
            // then the state stays Play.
            mediaPlayer.prepareAsync();

            if (!(notificationId == -99)) {
                showStatus("Connecting.." + url);
            }
            setPlayerState(playerStatePlay);
            return true;
        } catch (Exception ex) {
            showStatus("check Station Url.Click Station to restart.");
            setPlayerState(playerStateError);
            // Releasing before play lets initMusicPlayer build a fresh player. The retry answers
            // false when the word "error" appears in play's result.
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                setPlayerState(playerStateStop);
                if (switchCount <= maxRetries) {
                    return !play(stationUrl, stationTitle).toLowerCase(Locale.US).contains("error");
                }
            }
            return false;
        }
    }


}
