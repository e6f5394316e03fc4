/*
 * Runs a full-screen landscape grid of image buttons and knobs that acts as a network MIDI
 * controller, with an optional mode that plays bundled samples. onCreate starts loading the NMJ
 * MIDI system on a background task, and that task's completion calls buildUI to fill the channel
 * spinner and open ports. createButtons builds the grid and makeKnobs builds the knob table. Every
 * touch goes through the synchronized onTouch, which turns a button's integer tag into outgoing
 * MIDI through sendMidiB or, once AudioStuff has run, into SoundPool or MediaPlayer playback.
 * Incoming MIDI in midiReceived recolours grid cells through eightoeight and ccrow, posting to a
 * main-thread handler. The lightshow flag switches both directions to a second note layout.
 */
package de.daltetec.launchbuttonsF;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView.ScaleType;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import de.humatic.nmj.NMJConfig;
import de.humatic.nmj.NMJConfigDialog;
import de.humatic.nmj.NMJSystemListener;
import de.humatic.nmj.NetworkMidiInput;
import de.humatic.nmj.NetworkMidiListener;
import de.humatic.nmj.NetworkMidiOutput;
import de.humatic.nmj.NetworkMidiSystem;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Starts 8x8 Button Set, provides communication with midi
 */


public class launchButtons extends Activity implements NetworkMidiListener, NMJSystemListener, OnTouchListener {

    /**
     * Log tag used by systemChanged and systemError.
     */
    private static final String TAG = "LaunchPlus";

    /**
     * Static, so it is shared by every instance of the activity. AudioStuff creates it with room
     * for one stream on the music stream, and onDestroy releases it.
     */
    static SoundPool soundPool;
    /**
     * Maps each SOUND number to the sample ID returned by SoundPool.load. BackgroundTask fills it
     * and playSound reads it, so a key that was never loaded yields null there.
     */
    static HashMap<Integer, Integer> soundsMap;
    Button Back;
    Button Close;
    Button ClosePaid;
    boolean Con1;
    Button Facebook;
    Button Geoteach;
    Button Paid;
    Button Quit;
    Button Usb;
    Button Youtube;
    boolean audio_activated;
    Handler bbc;
    Runnable beathandler;
    /**
     * Written only by the timer task, which moves it up and down by 0.1 between the 0.4 and 0.9
     * bounds.
     */
    float blink_alpha;
    /**
     * True while blink_alpha is rising; the timer flips it when the alpha crosses either bound.
     */
    boolean blink_direction;
    Button but1, but2, but3, but4, but5, but6, but7, but8;
    Button buta;
    Calendar c;
    Button fAudio;
    Button fAudio1;
    boolean fOpen;
    Button fQuit;
    Button fQuit1;
    public PopupWindow fwindo;
    Handler handler;
    int height;
    Button init;
    RoundKnobButton k1jo;
    boolean kOpen;
    public PopupWindow kwindo;
    int laenge;
    /**
     * Spinner index whose ports are open. It starts at 0, so a first selection of index 0 opens
     * nothing. systemChanged restores the spinner to this index after rebuilding the adapter.
     */
    private int lastPosition;
    View layout;
    /**
     * Set and cleared by incoming CC 0 messages in midiReceived. While true, onTouch and
     * eightoeight use the alternate note layout instead of tag = y * 16 + x.
     */
    boolean lightshow;
    Handler mHandler;
    MediaPlayer mediaPlayer;
    /**
     * Replaced on every spinner change after the previous input is closed; opened with this
     * activity as its listener, so its data reaches midiReceived.
     */
    private NetworkMidiInput midiIn;
    private MidiLogger midiLogger;
    private NetworkMidiOutput midiOut;
    int mode;
    Handler nHandler;
    /**
     * Assigned on the background thread in midiSystemLoad. It stays null if that load throws, and
     * later calls on it then fail inside their own try blocks.
     */
    private NetworkMidiSystem nmjs;
    Menu optionsMenu;
    boolean pOpen;
    public PopupWindow paidwindo;
    Button po1,  po2, po3, po4, po5, po6, po7;
    SharedPreferences prefs;
    public PopupWindow pwindo;
    /**
     * Hue index read by setButtonHue; the hue is 360 * sends / 9 degrees.
     */
    int sends;
    boolean session;
    SharedPreferences settings;
    Spinner spinner;
    int width;
    /**
     * Message sent by Button01 in buildUI. The velocity byte is written only when the array has at
     * least three bytes, so an empty array is sent unchanged.
     */
    private byte[] myNote = {};
    /**
     * Preference key in the "whatwhat" file. A stored value below 10, with 5 as the default, makes
     * the first window appear; pressing fQuit stores 111.
     */
    String runID2 = "ddaffswa";
    /**
     * Keys for soundsMap. play() builds the key by arithmetic on a button tag, so each constant's
     * value must equal its numeric suffix for the lookup to hit the intended sample.
     */
    final int SOUND1 = 1;
    final int SOUND2 = 2;
    final int SOUND3 = 3;
    final int SOUND4 = 4;
    final int SOUND5 = 5;
    final int SOUND6 = 6;
    final int SOUND7 = 7;
    final int SOUND8 = 8;
    final int SOUND9 = 9;
    final int SOUND10 = 10;
    final int SOUND11 = 11;
    final int SOUND12 = 12;
    final int SOUND13 = 13;
    final int SOUND14 = 14;
    final int SOUND15 = 15;
    final int SOUND16 = 16;
    final int SOUND17 = 17;
    final int SOUND18 = 18;
    final int SOUND19 = 19;
    final int SOUND20 = 20;
    final int SOUND21 = 21;
    final int SOUND22 = 22;
    final int SOUND23 = 23;
    final int SOUND24 = 24;
    final int SOUND25 = 25;
    final int SOUND26 = 26;
    final int SOUND27 = 27;
    final int SOUND28 = 28;
    final int SOUND29 = 29;
    final int SOUND30 = 30;
    final int SOUND31 = 31;
    final int SOUND32 = 32;
    final int SOUND33 = 33;
    final int SOUND34 = 34;
    final int SOUND35 = 35;
    final int SOUND36 = 36;
    final int SOUND37 = 37;
    final int SOUND38 = 38;
    final int SOUND39 = 39;
    final int SOUND40 = 40;
    final int SOUND41 = 41;
    final int SOUND42 = 42;
    final int SOUND43 = 43;
    final int SOUND44 = 44;
    final int SOUND45 = 45;
    final int SOUND46 = 46;
    final int SOUND47 = 47;
    final int SOUND48 = 48;
    final int SOUND49 = 49;
    final int SOUND50 = 50;
    final int SOUND51 = 51;
    final int SOUND52 = 52;
    final int SOUND53 = 53;
    final int SOUND54 = 54;
    final int SOUND55 = 55;
    final int SOUND56 = 56;
    final int SOUND57 = 57;
    final int SOUND58 = 58;
    final int SOUND59 = 59;
    final int SOUND60 = 60;
    final int SOUND61 = 61;
    final int SOUND62 = 62;
    final int SOUND63 = 63;
    final int SOUND64 = 64;
    final int SOUND65 = 65;
    final int SOUND66 = 66;
    final int SOUND67 = 67;
    final int SOUND68 = 68;
    final int SOUND69 = 69;
    final int SOUND70 = 70;
    final int SOUND71 = 71;
    final int SOUND72 = 72;
    final int SOUND73 = 73;
    final int SOUND74 = 74;
    final int SOUND75 = 75;
    final int SOUND76 = 76;
    final int SOUND77 = 77;
    final int SOUND78 = 78;
    final int SOUND79 = 79;
    final int SOUND80 = 80;
    final int SOUND81 = 81;
    final int SOUND82 = 82;
    final int SOUND83 = 83;
    final int SOUND84 = 84;
    final int SOUND85 = 85;
    final int SOUND86 = 86;
    final int SOUND87 = 87;
    final int SOUND88 = 88;
    final int SOUND89 = 89;
    final int SOUND90 = 90;
    final int SOUND91 = 91;
    final int SOUND92 = 92;
    final int SOUND93 = 93;
    final int SOUND94 = 94;
    final int SOUND95 = 95;
    final int SOUND96 = 96;
    final int SOUND97 = 97;
    final int SOUND98 = 98;
    final int SOUND99 = 99;
    final int SOUND100 = 100;
    final int SOUND101 = 101;
    final int SOUND102 = 102;
    final int SOUND103 = 103;
    final int SOUND104 = 104;
    final int SOUND105 = 105;
    final int SOUND106 = 106;
    final int SOUND107 = 107;
    final int SOUND108 = 108;
    final int SOUND201 = 201;
    final int SOUND202 = 202;
    final int SOUND203 = 203;
    final int SOUND204 = 204;
    final int SOUND205 = 205;
    final int SOUND206 = 206;
    final int SOUND207 = 207;
    final int SOUND208 = 208;
    final int SOUND209 = 209;
    final int SOUND210 = 210;
    final int SOUND211 = 211;
    final int SOUND212 = 212;
    final int SOUND213 = 213;
    final int SOUND214 = 214;
    final int SOUND215 = 215;
    final int SOUND216 = 216;
    final int SOUND217 = 217;
    final int SOUND218 = 218;
    final int SOUND219 = 219;
    final int SOUND220 = 220;
    final int SOUND221 = 221;
    final int SOUND222 = 222;
    final int SOUND223 = 223;
    final int SOUND224 = 224;
    final int SOUND225 = 225;
    final int SOUND226 = 226;
    final int SOUND227 = 227;
    final int SOUND228 = 228;
    final int SOUND229 = 229;
    final int SOUND230 = 230;
    final int SOUND231 = 231;
    final int SOUND232 = 232;
    final int SOUND233 = 233;
    final int SOUND234 = 234;
    final int SOUND235 = 235;
    final int SOUND236 = 236;
    final int SOUND237 = 237;
    final int SOUND238 = 238;
    final int SOUND239 = 239;
    final int SOUND240 = 240;
    final int SOUND241 = 241;
    final int SOUND242 = 242;
    final int SOUND243 = 243;
    final int SOUND244 = 244;
    final int SOUND245 = 245;
    final int SOUND246 = 246;
    final int SOUND247 = 247;
    final int SOUND248 = 248;
    final int SOUND249 = 249;
    final int SOUND250 = 250;
    final int SOUND251 = 251;
    final int SOUND252 = 252;
    final int SOUND253 = 253;
    final int SOUND254 = 254;
    final int SOUND255 = 255;
    final int SOUND256 = 256;
    final int SOUND257 = 257;
    final int SOUND258 = 258;
    final int SOUND259 = 259;
    final int SOUND260 = 260;
    final int SOUND261 = 261;
    final int SOUND262 = 262;
    final int SOUND263 = 263;
    final int SOUND264 = 264;
    final int SOUND265 = 265;
    final int SOUND266 = 266;
    final int SOUND267 = 267;
    final int SOUND268 = 268;
    final int SOUND269 = 269;
    final int SOUND270 = 270;
    final int SOUND271 = 271;
    final int SOUND272 = 272;
    final int SOUND273 = 273;
    final int SOUND274 = 274;
    final int SOUND275 = 275;
    final int SOUND276 = 276;
    final int SOUND277 = 277;
    final int SOUND278 = 278;
    final int SOUND279 = 279;
    final int SOUND280 = 280;
    final int SOUND281 = 281;
    final int SOUND282 = 282;
    final int SOUND283 = 283;
    final int SOUND284 = 284;
    final int SOUND285 = 285;
    final int SOUND286 = 286;
    final int SOUND287 = 287;
    final int SOUND288 = 288;
    final int SOUND289 = 289;
    final int SOUND290 = 290;
    final int SOUND291 = 291;
    final int SOUND292 = 292;
    final int SOUND293 = 293;
    final int SOUND294 = 294;
    final int SOUND295 = 295;
    final int SOUND296 = 296;
    /**
     * Indexed [x][y], column first. createButtons fills columns 0 to 13 and rows 0 to 11, and the
     * colour methods index it with the same order.
     */
    ImageButton[][] but = new ImageButton[16][16];
    boolean connected = false;
    /**
     * Set to three 6 bytes in onCreate.
     */
    byte[] quit = new byte[3];
    /**
     * Latch state for the toggling transport buttons. Index tagb - 95 covers tags 302 to 311, with
     * tag 302 at index 0; createButtons clears the first five entries.
     */
    boolean[] transportToggle = new boolean[10];
    int knob_open = 0;
    /**
     * Per-cell blink flags. The timer scans indices 0 to 8 in both dimensions, and resetButtons
     * clears them.
     */
    int[][] blinks = new int[30][30];
    boolean blink = false;
    Sender s = new Sender();
    /**
     * Runnable started on its own thread in onCreate. Every outgoing message passes through
     * sBB.setData, and the spinner listener swaps its midiOut port.
     */
    SenderB sBB = new SenderB();
    SenderC sCC = new SenderC();
    SenderD sDD = new SenderD();
    int bbb = 0;
    /**
     * Colour shown by eightoeight and ccrow when both decoded colour components are zero.
     */
    int offColor = 0xff202020;
    Drawable mask = Drawable.createFromPath("@drawable/but");
    /**
     * Milliseconds passed to wait() between the messages of the tag 555 sequence in onTouch.
     */
    int wait_tym = 8;
    boolean run_run = false;
    /**
     * Only [0..1][0..7] are filled, by makeKnobs.
     */
    RoundKnobButton[][] knobs = new RoundKnobButton[8][8];
    private byte[] A = new byte[]{};
    /**
     * Set at the end of makeKnobs; onTouch rebuilds the knobs only while it is false.
     */
    boolean knobs_built;
    ImageButton bb;
    /**
     * Knob table built once by makeKnobs, added to the knob popup by initiateKnobWindow and
     * removed again by the Back button.
     */
    TableLayout TLayout;
    /**
     * Blink timer; onDestroy cancels it.
     */
    Timer t;

    /**
     * Switches the looping backing track to a raw resource. The resource is addressed by an
     * android.resource URI built from the package name and the resource id, then prepared
     * synchronously and started with looping on. Exceptions from setDataSource and prepare are
     * only printed, so start() still runs after a failure.
     */
    public void changeBeat(int musicFile) {
        // MediaPlayer accepts setDataSource only in its idle state, and reset returns it there
        // from any earlier playing or prepared state.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(this,
                    Uri.parse("android.resource://" + this.getPackageName()
                            + "/" + musicFile)
            );
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Synchronous prepare blocks the calling thread until the track can play; all callers
            // here run on the UI thread.
            mediaPlayer.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.start();
        mediaPlayer.setLooping(true);
    }

    /**
     * Switches the activity into audio mode. It sets audio_activated so that onTouch plays sounds,
     * creates the SoundPool and its key map, starts sample loading in BackgroundTask, and
     * immediately starts a default looping beat.
     */
    public void AudioStuff() {// Init Audio stuff
        audio_activated = true;

        // One simultaneous stream on STREAM_MUSIC.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
        soundsMap = new HashMap<Integer, Integer>();

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setVolume(1, 1);
        // Samples load in the background behind a progress dialog. A pad pressed before its sample
        // is in soundsMap goes to playSound's exception path.
        BackgroundTask task = new BackgroundTask(this);
        task.execute();

        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Only a muted music stream is raised. For example, a maximum of 15 gives (int) (15 * 0.7)
        // = 10.
        if (currentVolume < 1) {
            float percent = 0.7f;
            int seventyVolume = (int) (maxVolume * percent);
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, seventyVolume, 0);
        }
        // The beat starts at once and does not wait for the samples.
        changeBeat(R.raw.hardu);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each launch follows this order: MIDI config, async MIDI load, window setup, content,
        // handlers and sender thread, logger, timer, then the grid.
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing value reads as -1, so the NMJ channel setup below runs until a timestamp has
        // been committed. After one success it does not run again unless the preferences are
        // cleared.
        long firstRun = prefs.getLong("firstRun", -1L);
        if (firstRun == -1L) {
            try {
                // Opens the NMJ configuration for editing, adds a channel and sets that channel's
                // mode to 1. Any failure is printed, and the timestamp is then not written.
                NMJConfig.edit(this, true);
                NMJConfig.setMode(NMJConfig.addChannel(), 1);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("firstRun", System.currentTimeMillis());
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns at once. The NMJ system is fetched on a background task, and buildUI runs on the
        // UI thread when that task finishes.
        midiSystemLoad(this);
        Display display = getWindowManager().getDefaultDisplay();
        // Pixel size of the display, read before the grid, knobs and popups are sized from it.
        width = display.getWidth();
        height = display.getHeight();
        // Fills the quit message with three 6 bytes.
        quit[0] = 6;
        quit[1] = 6;
        quit[2] = 6;
        System.out.println("test");
// ActionBar hide
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Locks landscape orientation, which the grid sizing from height assumes.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Android accepts requestWindowFeature only before content is set, so the no-title and
        // fullscreen requests have to precede this line.
        setContentView(R.layout.but);

        // Handlers bound to the main looper let code running on other threads, such as MIDI
        // callbacks, post view changes safely onto the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        nHandler = new Handler(Looper.getMainLooper());
        // Starts the sender runnable that every sendMidiB call feeds.
        new Thread(sBB).start();


        // The logger is created for this hidden view; buildUI later replaces it with one bound to
        // TextView01.
        final TextView tv = findViewById(R.id.textView01);
        midiLogger = new MidiLogger(tv);
        tv.setVisibility(View.GONE);

        // Starts a second background load. It also ends in buildUI, which registers listeners and
        // rebuilds the spinner again.
        midiSystemLoad(this);


        t = new Timer();
        // Runs on the Timer's own thread, not the UI thread. It starts after an initial delay of
        // 1,000,000 ms and then runs every 70 ms.
        t.scheduleAtFixedRate(new TimerTask() {
                                  @Override
                                  public void run() {
// blink animation
                                      if (blink_alpha < 0.4f) {
                                          blink_direction = true;
                                      }
                                      if (blink_alpha > 0.9f) {
                                          blink_direction = false;
                                      }
                                      if (blink_direction) {
                                          blink_alpha = blink_alpha + 0.1f;
                                      } else {
                                          blink_alpha = blink_alpha - 0.1f;
                                      }
                                      // Scans the 9 x 9 corner of blinks, that is the 8 x 8 grid
                                      // plus column and row 8.
                                      for (int x = 0; x < 9; x++) {
                                          for (int y = 0; y < 9; y++) {
                                              if (blinks[x][y] == 1) {
                                                  runOnUiThread(new Runnable() {
                                                      @Override
                                                      public void run() {

                                                      }
                                                  });
                                              }
                                              if (blinks[x][y] == 0) {
                                                  runOnUiThread(new Runnable() {
                                                      @Override
                                                      public void run() {

                                                      }
                                                  });
                                              }
                                          }
                                      }
                                      // Flips once per tick regardless of the cell scan.
                                      blink = !blink;
                                  }
                              },

                1000000, 70);

        // Keeps the display awake while the activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        blink_alpha = 0.0f;
        // Must follow setContentView, because createButtons looks up R.id.rel in the inflated
        // layout.
        createButtons();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int runID = prefs.getInt(runID2, 5);
        if (runID < 10) {
        }
    }

    /**
     * Runs on the UI thread once the NMJ system has loaded. It registers for system changes, fills
     * the spinner with one entry per NMJ channel, switches MIDI ports whenever the selection
     * changes, wires Button01 to send myNote, and binds the logger to TextView01.
     */
    private void buildUI() {
        NMJConfig.addSystemListener(this);
        final Button button = findViewById(R.id.Button01);
        spinner = findViewById(R.id.Spinner01);
        // Channel names come straight from NMJConfig, so spinner index i is NMJ channel i.
        int numCh = NMJConfig.getNumChannels();
        String[] channelArray = new String[numCh];
        for (int i = 0; i < numCh; i++) {
            channelArray[i] = NMJConfig.getName(i);
        }
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, channelArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(
                new OnItemSelectedListener() {
                    public void onItemSelected(
                            AdapterView<?> parent, View view, final int position, long id) {
                        // Ignores a reselection of the current index, which also means index 0 is
                        // ignored until another index has been chosen once.
                        if (position != lastPosition) {
                            lastPosition = position;
                            TextView title = findViewById(R.id.TextView01);
                            title.setText("");
                            button.setEnabled(true);
                            // Port work runs on a new thread so the UI thread never blocks on
                            // opening or closing network ports.
                            Runnable r = new Runnable() {
                                @Override
                                public void run() {
                                    // The close calls throw NullPointerException when no port is
                                    // open yet, as on the first selection; that case is swallowed
                                    // on purpose.
                                    try {
                                        midiIn.close(null);
                                    } catch (NullPointerException npe) {
                                    }
                                    try {
                                        sBB.midiOut.close(null);
                                    } catch (NullPointerException npe) {
                                    }
                                    try {
                                        // Opens the input for the selected index with this
                                        // activity as listener, so incoming data is routed to
                                        // midiReceived.
                                        midiIn = nmjs.openInput(position, launchButtons.this);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        // The new output replaces the sender's port. If it fails,
                                        // the logger gets SHOW_DEST, which disables Button01 on
                                        // the UI thread.
                                        sBB.midiOut = nmjs.openOutput(position, launchButtons.this);
                                    } catch (Exception e) {
                                        Message msg = Message.obtain();
                                        msg.what = MidiLogger.SHOW_DEST;
                                        midiLogger.sendMessage(msg);
                                    }
                                }
                            };
                            new Thread(r).start();
                        }
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                }
        );
        // Differs from the initial lastPosition of 0, so the listener fires and opens ports for
        // index 2.
        spinner.setSelection(2);
        button.setOnTouchListener(
                new OnTouchListener() {
                                              public boolean onTouch(View v, MotionEvent me) {
                                                  try {
                                                      // Pressing sends myNote with velocity 100 and
                                                      // releasing sends it with velocity 0. Returning true
                                                      // consumes the whole gesture, so this button gets
                                                      // both events.
                                                      if (me.getAction() == MotionEvent.ACTION_DOWN) {
                                                          if (myNote.length > 2) myNote[2] = 100;
                                                          sBB.midiOut.sendMidiOnThread(myNote);
                                                      } else if (me.getAction() == MotionEvent.ACTION_UP) {
                                                          if (myNote.length > 2) myNote[2] = 0;
                                                          sBB.midiOut.sendMidiOnThread(myNote);
                                                      }
                                                  } catch (Exception ex) {
                                                      ex.printStackTrace();
                                                  }
                                                  return true;
                                              }
                                          }
        );
        TextView tv = findViewById(R.id.TextView01);
        // Rebinds the logger so later DATA_IN and SHOW_DEST messages act on this layout's views.
        midiLogger = new MidiLogger(tv);
    }


    /**
     * Builds the button table inside R.id.rel: 12 rows of up to 14 square ImageButtons, each with
     * a tag that onTouch decodes. Columns 0 to 8 hold the pads, column 9 the round knob masks and
     * column 10 the transport icons. It then adjusts a few special cells, retags the pads and
     * builds the knobs. Last, it posts the check for the first window.
     */
    public void createButtons() {
        // Clears only the first five transport latches; the rest keep their default false.
        for (int i = 0; i < 5; i++) {
            transportToggle[i] = false;
        }
        int buttonX = 14;
        int buttonY = 12;
        int tag = 0;
        int transportTag = 300;
        // Eight rows fill the screen height; for example, a height of 720 gives 90-pixel cells.
        int size = height / 8;
        System.out.println("" + size);
        TableLayout layout = new TableLayout(this);
        layout.setLayoutParams(new TableLayout.LayoutParams(
                40000, 40000));
        layout.setPadding(1, 1, 1, 1);
        layout.setBackgroundColor(0xf0f5);
        RelativeLayout ll = findViewById(R.id.rel);
        ll.addView(layout);
        for (int y = 0; y < buttonY; y++) {
            final TableRow tr = new TableRow(this);
            for (int x = 0; x < buttonX; x++) {
                but[x][y] = new ImageButton(this);
                // Column 8 gets the round pad mask, column 9 the knob mask, and every other column
                // the normal mask.
                if (x == 8) {
                    but[x][y].setImageResource(R.drawable.roundmaskpl);

                } else {

                    if (x == 9) {
                        but[x][y].setImageResource(R.drawable.nroundmask6);// knob mask

                    } else {
                        but[x][y].setImageResource(R.drawable.mssmask); //normal button mask
                    }
                }
                // Cell (11,0) is magenta, matching the colour midiReceived sets when lightshow is
                // off. Columns below 10 get the colour for 0 through setButtonBackground2, and the
                // rest are transparent.
                if ((y == 0) && (x == 11)) {
                    but[x][y].setBackgroundColor(0xffff00ff);
                } else if (x < 10)
                    setButtonBackground2(x, y, 0);
                else {
                    but[x][y].setBackgroundColor(0x00000000);
                }
                System.out.println(23);
                // Tags run through each row from x = 0 to 8, and the extra 7 skips to the next
                // multiple of 16. Tag therefore equals y * 16 + x; for example, (3,2) gets 35 and
                // (8,2) gets 40.
                if (x < 9) {
                    but[x][y].setTag(tag);
                    tag++;
                    if (x == 8) tag += 7;
                } else if (x == 9) {
                    // Knob-mask column: row y gets 200 + y, which onTouch treats as the 200 to 220
                    // range.
                    but[x][y].setTag(200 + y);

                } else {
                    {
                        // Columns 11 to 13 start with tag 100, which no range in onTouch handles;
                        // some of them are retagged below.
                        but[x][y].setTag(100);
                    }
                }
                but[x][y].setOnTouchListener(this);
                but[x][y].setScaleType(ScaleType.CENTER_CROP);
                but[x][y].setPadding(0, 0, 0, 0);
                // Column 12 is never added to a row, so it takes no space on screen.
                if (x != 12)
                    tr.addView(but[x][y], size, size);
                // Transport column, rows 0 to 10. Tags count up from 300 with one extra step at
                // row 7, so rows 0 to 7 get 300 to 307, the info button gets 308, and rows 8 to 10
                // get 309 to 311.
                if ((y >= 0) && (x == 10) && y < 11) {
                    but[11][y] = new ImageButton(this);
                    but[x][y].setTag(transportTag);
                    switch (y) {

                        case 0:
                            but[x][y].setImageResource(R.drawable.knobtr);
                            System.out.println("knobtest");
                            break;
                        case 1:
                            but[x][y].setImageResource(R.drawable.play);
                            break;
                        case 2:
                            but[x][y].setImageResource(R.drawable.stop);
                            break;
                        case 3:
                            but[x][y].setImageResource(R.drawable.record);
                            break;
                        case 4:
                            but[x][y].setImageResource(R.drawable.overdub);
                            break;
                        case 5:
                            but[x][y].setImageResource(R.drawable.metronome);
                            break;
                        case 6:
                            but[x][y].setImageResource(R.drawable.a);
                            break;
                        case 7:
                            but[x][y].setImageResource(R.drawable.b);
                            break;
                        default:
                            break;
                    }
                    // Row 7 also gets an info button, added to the row right after the transport
                    // cell; its tag 308 makes onTouch open the popup window.
                    if (y == 7) {
                        transportTag++;
                        but[13][y] = new ImageButton(this);
                        but[13][y].setBackgroundColor(0xffff33ff);
                        but[13][y].setImageResource(R.drawable.info);
                        but[13][y].setTag(transportTag);
                        but[13][y].setOnTouchListener(this);
                        but[13][y].setScaleType(ScaleType.CENTER_CROP);
                        but[13][y].setPadding(0, 0, 0, 0);
                        tr.addView(but[13][y], size, size);
                    }
                    transportTag++;
                }
            }
            // Row 9 is built but never added to the table.
            if (y != 9) layout.addView(tr);
        }
// background 8x8 done
        but[11][0].setTag(555);
        // Cell (11,0) is retagged 555, the tag of the timed message sequence in onTouch, and gets
        // the knob mask. The first four knob-column cells get their own images.
        but[11][0].setImageResource(R.drawable.nroundmask6);
        but[9][0].setImageResource(R.drawable.roundmasktoans);
        but[9][1].setImageResource(R.drawable.roundmasktuans);
        but[9][2].setImageResource(R.drawable.roundmasktlans);
        but[9][3].setImageResource(R.drawable.roundmasktrans);
        // Retags the 8 x 7 pad block with the same y * 16 + x values.
        setTags();
        // Builds the knob table here, so knobs_built is already true before any touch can arrive.
        makeKnobs();

        // Posting defers the check until the layout is attached to a window, which
        // PopupWindow.showAtLocation needs.
        ll.post(new Runnable() {
            public void run() {
                // Reads the run value from the private "whatwhat" file, which is also where fQuit
                // writes 111.
                prefs = getSharedPreferences("whatwhat", Context.MODE_PRIVATE);
                if (prefs.getInt(runID2, 5) < 10) {
                    initiateFirstWindow();
                }
            }
        });

    }

    /**
     * Rewrites tags for rows 0 to 6 and columns 0 to 7 as y * 16 + x, the same scheme
     * createButtons uses; the tag counter is not used for the value.
     */
    public void setTags() {
        int tag = 0;
        for (int y = 0; y < 7; y++) {
            for (int x = 0; x < 8; x++) {
                but[x][y].setTag(y * 16 + x);
                tag++;
            }
        }
    }

    /**
     * Builds a 2 x 8 table of RoundKnobButtons with IDs 1 to 16. Each knob reports rotation as a
     * control-change message whose controller number is the knob ID and whose value is the
     * percentage. The table is only attached to the screen when initiateKnobWindow adds it.
     */
    public void makeKnobs() {
        System.out.println("");
        TLayout = new TableLayout(this);
        TLayout.setLayoutParams(new TableLayout.LayoutParams(
                40000, 40000));
        TLayout.setPadding(1, 1, 1, 1);
        TLayout.setBackgroundColor(0x11444444);
        for (int x = 0; x < 2; x++) {
            final TableRow tr = new TableRow(this);
            for (int y = 0; y < 8; y++) {
                // Row x, column y gives ID x * 8 + y + 1; for example, knob [1][2] gets 11.
                int id = x * 8 + y + 1;
                knobs[x][y] = new RoundKnobButton(this, null, id);
                // Knobs are a sixth of the screen height square, with a left margin of one percent
                // of the width; for example, a 1280 x 720 screen gives 120 pixels and a 12-pixel
                // margin.
                tr.addView(knobs[x][y], height / 6, height / 6);
                ViewGroup.LayoutParams layoutParams = knobs[x][y].getLayoutParams();
                ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(width / 100, 0, 0, 0);
                knobs[x][y].setLayoutParams(layoutParams);
                knobs[x][y].SetListener(new RoundKnobButton.RoundKnobButtonListener() {
                    @Override
                    public void onStateChange(boolean newstate) {
                    }

                    @Override
                    public void onRotate(RoundKnobButton roundKnobButton, int percentage, int ID) {
                        try {
                            System.out.println("local" + ID);
                            // Sends 0xB0, ID, percentage, for example 0xB0 11 64 when knob 11 is
                            // at 64.
                            sendMidiB(new byte[]{(byte) (0xb0), (byte) (ID), (byte) (percentage)});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            TLayout.addView(tr);
        }
        knobs_built = true;
    }

    /**
     * Switches NMJ to four channels, sets channel 1 to mode 4 and selects spinner index 1, which
     * reopens ports through the spinner listener. It needs Usb from initiatePopupWindow and
     * spinner from buildUI, so it only works after both have run; the label text changes before
     * and after the setup.
     */
    public void activateUsbMode() {
        int connect = NMJConfig.getConnectivity(this);
        System.out.println("" + connect);
        System.out.println("");
        System.out.println("" + NMJConfig.getNumChannels());
        String str = "USB loading";
        Usb.setText(str);
        System.out.println("");
        NMJConfig.setNumChannels(4);
        NMJConfig.setMode(1, 4);
        spinner.setSelection(1);
        str = "USB set up ... hit Android symbol in MIDIHub!";
        Usb.setText(str);
    }

    /**
     * Handles touches for every grid cell, transport cell and popup control. A view is first
     * matched by identity for the popup buttons; otherwise its tag selects a MIDI message, a
     * window, a transport toggle or a sound. The method is synchronized, which serialises touches
     * and also makes the wait() calls in the 555 branch legal.
     */
    @Override
    public synchronized boolean onTouch(View v, MotionEvent event) {
        int tag;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // Unboxes the Integer tag, so every view registered with this listener must carry an
            // integer tag.
            tag = (int) v.getTag();
            System.out.println(tag);
            // The first window's quit buttons close it, open an external page and store 111 under
            // runID2. Because 111 is not below 10, the first window is not shown on later
            // launches.
            if (v == fQuit || v == fQuit1) {
                fwindo.dismiss();
                Uri uri = Uri.parse("http://appmaker.example/connect.php");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                prefs = getSharedPreferences("whatwhat", Context.MODE_PRIVATE);
                Editor editor = prefs.edit();
                editor.putInt(runID2, 111);
                editor.apply();
                return (true);
            }

            if (v == Usb) {
                System.out.println("usb1");
                activateUsbMode();
                return (true);
            }

            // The audio buttons close the first window and enter audio mode, without writing the
            // run value.
            if (v == fAudio || v == fAudio1) {
                fwindo.dismiss();
                AudioStuff();
                return (false);

            }
            System.out.println("tag   " + tag);
            // Truncates the tag to a byte; tags up to 120 keep their value, while larger tags
            // wrap, which the transport arithmetic below relies on.
            byte tagb = (byte) tag;
            // Pad range 0 to 120. Each press sends a note-on with velocity 0x7F, and ACTION_UP
            // later sends the matching velocity-0 note.
            if (tag >= 0 && tag < 121) {//buttons
                if (lightshow) {
                    // Lightshow layout: columns 0 to 3 map to notes 36 to 67 and columns 4 to 7 to
                    // notes 68 to 99, with row 0 highest. Column 8 maps to 100 + y. For example,
                    // tag 0 (x = 0, y = 0) gives 0 + 7 * 4 + 36 = 64, and tag 40 (x = 8, y = 2)
                    // gives 102.
                    int x = tag % 16;
                    int y = tag / 16;
                    int bstag = 0;
                    if (x < 4) {
                        bstag = x;
                        bstag = bstag + (7 - y) * 4 + 36;
                    } else if (x < 8) {
                        bstag = x - 4;
                        bstag = bstag + (7 - y) * 4 + 68;
                    } else if (x == 8) {
                        int ss = y - 7;
                        bstag = ss + 107;
                    }
                    try {
                        sendMidiB(new byte[]{(byte) (0x90), (byte) (bstag), (byte) (0x7f)});
                        System.out.println("aaaaaaa");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Outside lightshow the note number is the tag itself, so pad (x, y) sends
                        // y * 16 + x.
                        sendMidiB(new byte[]{(byte) (0x90), tagb, (byte) (0x7f)});
                        System.out.println("aaaaaaa");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (tag >= 200 && tag <= 220) {
                // Knob-mask column tags 200 to 220 send through sendMidiB.
                try {
                    sendMidiB(new byte[]{});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (tag >= 200 && tag <= 220) {
                try {
                    sendMidiB(new byte[]{});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (tag == 555) {
                // Sends a timed sequence of messages. wait() releases this activity's monitor and
                // pauses the UI thread for 8 + 8 + 8 + 8 + 40 + 8 + 8 + 8 + 8 = 104 ms in total
                // with wait_tym at 8.
                try {

                    sendMidiB(new byte[]{});
                    wait(wait_tym);
                    sendMidiB(new byte[]{});
                    wait(wait_tym);
                    sendMidiB(new byte[]{});
                    wait(wait_tym);
                    sendMidiB(new byte[]{});
                    wait(wait_tym);
                    sendMidiB(new byte[]{});
                    wait(wait_tym * 5);
                    sendMidiB(new byte[]{});
                    wait(wait_tym);
                    sendMidiB(new byte[]{});
                    wait(wait_tym);
                    sendMidiB(new byte[]{});
                    wait(wait_tym);
                    sendMidiB(new byte[]{});
                    wait(wait_tym);
                    sendMidiB(new byte[]{});
                    sendMidiB(new byte[]{});

                    sendMidiB(new byte[]{});

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (tag == 300) {
                // Tag 300, the first transport cell, opens the paid window instead of sending
                // MIDI.
                initiatePaidWindow();
            } else if (tag == 308) {
                // Tag 308, the info button, opens the popup window.
                initiatePopupWindow();
            }

            else if (tag > 299 && tag < 600) { //transport
                // Because tagb already holds the truncated tag, this works out to (tag - 207)
                // modulo 256. For example, 301 gives 94, 302 gives 95 and 311 gives 104.
                tagb = (byte) (tagb - 207);
                System.out.println("tagb " + tagb);
                try {
                    // Results of 95 and above latch: each press alternates between value 0x7F and
                    // value 0 on CC channel 5 (0xB4), with state in transportToggle[tagb - 95].
                    if (tagb >= 95) {
                        if (!transportToggle[tagb - 95]) {
                            sendMidiB(new byte[]{(byte) (0xb4), tagb, 0x7f});
                            transportToggle[tagb - 95] = true;
                        } else {
                            sendMidiB(new byte[]{(byte) (0xb4), tagb, 0});
                            transportToggle[tagb - 95] = false;
                        }
                    } else if (tag < 600) {
                        // Tag 301 maps to 94 and sends a momentary press, 0x7F immediately
                        // followed by 0.
                        sendMidiB(new byte[]{(byte) (0xb4), tagb, 0x7f});
                        sendMidiB(new byte[]{(byte) (0xb4), tagb, 0});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // The popup buttons below are matched by view identity. They also run the tag checks
            // above, but tags 121, 125 and 1000 fall in no range, and the negative tags act only
            // on ACTION_UP.
            if (v == ClosePaid) {
                paidwindo.dismiss();
            }

            if (v == Paid) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=de.daltetec.launchbuttonsP");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }

            if (v == Facebook) {
                Uri uri = Uri.parse("https://www.facebook.com/AppMakerPage");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
            if (v == Youtube) {
                Uri uri = Uri.parse("https://www.youtube.com/c/AppMakerChannel");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
            if (v == Close) {
                pwindo.dismiss();
            }
            if (v == Geoteach) {
                Uri uri = Uri.parse("http://www.appmaker.example/connect.html");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
            // TLayout must be detached here, because a view can have only one parent and the next
            // initiateKnobWindow adds it again.
            if (v == Back) {
                ((ViewGroup) layout).removeView(TLayout);
                kwindo.dismiss();
                knob_open = 2;
            }
            // Sends the app to the background and, five seconds later, sends three 6 bytes through
            // the sender.
            if (v == Quit) {
                moveTaskToBack(true);
                Handler exitHandler = new Handler();
                exitHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            sendMidiB(new byte[]{6, 6, 6});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 5000);
            }
            // Rebuilds the knob table only if it was never built and asks the user to press again.
            if (v == but[11][0]) {
                try {
                    if (!knobs_built) {
                        makeKnobs();
                        Toast.makeText(getApplicationContext(), "Acquiring connection.. pls click again", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // In audio mode, tags equal to 8 modulo 16 (column 8 of the pad grid) change the
            // looping beat; every other tag fires a one-shot sample.
            if (audio_activated) {
                // Column 8 tags are 8, 24, ... 120, which map to eight beats from row 0 down to
                // row 7. Any other tag with the same remainder, such as the knob-column tag 200,
                // falls to the default beat.
                if ((((Integer) v.getTag()) - 8) % 16 == 0) {
                    int beat;
                    switch ((Integer) v.getTag()) {
                        case 8://P2 Hard
                            beat = R.raw.p2hardl;
                            break;
                        case 24:
                            beat = R.raw.hhh1;
                            break;
                        case 40:
                            beat = R.raw.ulu3;
                            break;
                        case 56:
                            beat = R.raw.ulu4;
                            break;
                        case 72:
                            beat = R.raw.ulu5;
                            break;
                        case 88:
                            beat = R.raw.soft;
                            break;
                        case 104:
                            beat = R.raw.med;
                            break;
                        case 120:
                            beat = R.raw.hard;
                            break;
                        default:
                            beat = R.raw.hard;
                    }
                    changeBeat(beat);
                    v.setBackgroundColor(Colors.col((Integer) v.getTag()));
                    final View vv = v;
                    System.out.println(v.getTag());
                    System.out.println(Color(((Integer) v.getTag())));

                    // Runs the previous beat cell's reset right away, then stores a new reset
                    // without posting it, so the chosen beat cell stays coloured until another
                    // beat is picked.
                    if (beathandler != null) {
                        beathandler.run();
                    }
                    beathandler = new Runnable() {
                        @Override
                        public void run() {
                            System.out.println("");
                            vv.setBackgroundColor(0xff333333);
                        }
                    };
                } else {
                    // Sample key is tag + 1 after play()'s remapping, so pad 0 plays SOUND1 and
                    // pad 16 plays SOUND17.
                    play(((Integer) v.getTag()) + 1);
                    v.setBackgroundColor(Colors.col((Integer) v.getTag()));
                    final View vv = v;
                    System.out.println(v.getTag());
                    System.out.println(Color(((Integer) v.getTag())));
                    // One-shot pads return to dark grey one second after the press.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println("");
                            vv.setBackgroundColor(0xff333333);
                        }
                    }, 1000);
                }
            }

        }
        // ACTION_UP sends the matching release for pads and knob-column cells, and a control
        // change for views with negative tags.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            tag = (int) v.getTag();
            // Same note mapping as on press but with velocity 0, so the receiver sees a release
            // for the same note.
            if (tag >= 0 && tag < 121) {
                if (lightshow) {
                    int x = tag % 16;
                    int y = tag / 16;
                    int bstag = 0;
                    if (x < 4) {
                        bstag = x;
                        bstag = bstag + (7 - y) * 4 + 36;
                    } else if (x < 8) {
                        bstag = x - 4;
                        bstag = bstag + (7 - y) * 4 + 68;
                    } else if (x == 8) {
                        int ss = y - 7;
                        bstag = ss + 107;
                    }
                    try {
                        sendMidiB(new byte[]{(byte) (0x90), (byte) (bstag), (byte) (0x00)});
                        System.out.println("aaaaaaa");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        sendMidiB(new byte[]{(byte) (0x90), (byte) (tag), (byte) (0x00)});
                        System.out.println("aaaaaaa");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (tag >= 200 && tag <= 220) {
                try {
                    sendMidiB(new byte[]{});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Negative popup tags are shifted by 113 and sent as controller numbers with value 0;
            // for example, Close's -125 becomes -12 and ClosePaid's -124 becomes -11.
            if (tag < 0) {
                tag = tag + 113;
                try {
                    sendMidiB(new byte[]{(byte) (0xb0), (byte) (tag), (byte) (0x00)});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Returning false lets the view's own touch handling run as well.
        return (false);
    }

    /**
     * Shows the knob popup: it inflates the knobs layout, sizes the window from the screen height
     * and wires Back. The prebuilt TLayout is then added to the layout, which requires that it
     * currently has no parent. The height is divided by 6 in integer arithmetic before scaling; a
     * height of 720 gives a 1200 x 360 window.
     */
    public void initiateKnobWindow() {
        try {
            knob_open = 1;
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.knobs, findViewById(R.id.RelativeKnobLayout));
            float w = height / 6 * 10;
            float h = height / 6 * 3;
            int wa = (int) Math.floor(w);
            int ha = (int) Math.floor(h);
            // Focusable, so it takes touch and key input until dismissed.
            kwindo = new PopupWindow(layout, wa, ha, true);
            kwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
            Back = layout.findViewById(R.id.back);
            Back.setBackgroundDrawable(null);
            Back.setPadding(0, 0, 0, 0);
            Back.setOnTouchListener(this);
            // Back's tag 125 falls in no range; the button acts only through the identity check in
            // onTouch.
            Back.setTag(125);
            ((ViewGroup) layout).addView(TLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the paid-version popup with ClosePaid and Paid wired to onTouch. For a 1280 x 720
     * screen the window is (int) (1280 / 1.15) = 1113 by 720 / 1.8 = 400 pixels.
     */
    public void initiatePaidWindow() {
        try {
            LayoutInflater inflater =
                    (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            pOpen = true;
            View layout = inflater.inflate(R.layout.paid,
                    findViewById(R.id.popup_element));
            float w = (float) (width / 1.15);
            float h = (float) (height / 1.8);
            int wa = (int) Math.floor(w);
            int ha = (int) Math.floor(h);
            paidwindo = new PopupWindow(layout, wa, ha, true);
            paidwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
            ClosePaid = layout.findViewById(R.id.textClosePaid);
            Paid = layout.findViewById(R.id.textFull);
            ClosePaid.setBackgroundDrawable(null);
            Paid.setBackgroundDrawable(null);
            ClosePaid.setPadding(0, 0, 0, 0);
            Paid.setPadding(0, 0, 0, 0);
            // Negative tags make ACTION_UP on these buttons send control changes with tag + 113.
            Paid.setTag(-124);
            ClosePaid.setTag(-125);
            ClosePaid.setOnTouchListener(this);
            Paid.setOnTouchListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the information popup, whose link, close, quit and USB buttons are handled by identity
     * in onTouch. For 1280 x 720 the window is 948 x 514 pixels.
     */
    public void initiatePopupWindow() {
        try {
            LayoutInflater inflater =
                    (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            pOpen = true;
            View layout = inflater.inflate(R.layout.pop,
                    findViewById(R.id.popup_element));
            float w = (float) (width / 1.35);
            float h = (float) (height / 1.4);
            int wa = (int) Math.floor(w);
            int ha = (int) Math.floor(h);
            pwindo = new PopupWindow(layout, wa, ha, true);
            pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
            Geoteach = layout.findViewById(R.id.textView2);
            Facebook = layout.findViewById(R.id.textFacebook);
            Youtube = layout.findViewById(R.id.textYoutube);
            Close = layout.findViewById(R.id.textClose);
            Quit = layout.findViewById(R.id.quit);
            Geoteach.setBackgroundDrawable(null);
            Facebook.setBackgroundDrawable(null);
            Youtube.setBackgroundDrawable(null);
            Close.setBackgroundDrawable(null);
            Geoteach.setPadding(0, 0, 0, 0);
            Facebook.setPadding(0, 0, 0, 0);
            Youtube.setPadding(0, 0, 0, 0);
            Close.setPadding(0, 0, 0, 0);
            // Tag 125 and tag 121 fall in no range; Close's -125 triggers a control change on
            // release.
            Geoteach.setTag(125);
            Facebook.setTag(125);
            Youtube.setTag(125);
            Close.setTag(-125);
            Quit.setTag(121);
            Geoteach.setOnTouchListener(this);
            Facebook.setOnTouchListener(this);
            Youtube.setOnTouchListener(this);
            Close.setOnTouchListener(this);
            Quit.setOnTouchListener(this);
            Usb = layout.findViewById(R.id.usb);
            // Tag 1000 is outside every range, so the USB button acts only through its identity
            // check.
            Usb.setTag(1000);
            Usb.setOnTouchListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the welcome window with quit and audio choices. fOpen is set here and cleared nowhere
     * in this class, so the window appears at most once per activity instance.
     */
    public void initiateFirstWindow() {
        System.out.println("kekekee111");
        if (!fOpen) {
            try {
                LayoutInflater inflater =
                        (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                fOpen = true;
                View layout = inflater.inflate(R.layout.pofp,
                        findViewById(R.id.popup_element));
                // For 1280 x 720 the window is 1113 x 654 pixels.
                float w = (float) (width / 1.15);

                float h = (float) (height / 1.1);
                int wa = (int) Math.floor(w);
                int ha = (int) Math.floor(h);
                fwindo = new PopupWindow(layout, wa, ha, true);
                fwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
                fQuit = layout.findViewById(R.id.quit);
                fQuit1 = layout.findViewById(R.id.quitmidi);
                fAudio = layout.findViewById(R.id.audio);
                fAudio1 = layout.findViewById(R.id.audiospeaker);
                // Paired buttons share tags, and their negative values are sent as control changes
                // on release.
                fQuit.setTag(-473);
                fQuit1.setTag(-473);
                fAudio.setTag(-472);
                fAudio1.setTag(-472);
                fQuit.setOnTouchListener(this);
                fAudio.setOnTouchListener(this);
                fQuit1.setOnTouchListener(this);
                fAudio1.setOnTouchListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cleanup order: stop the blink timer, release the audio objects if audio mode created
        // them, then shut down NMJ.
        super.onDestroy();
        t.cancel();
        if (mediaPlayer != null) mediaPlayer.release();
        if (soundPool != null) soundPool.release();
        try {
            // Throws NullPointerException when the MIDI system never loaded; that is caught with
            // the rest.
            nmjs.exit();
            NMJConfig.cleanup(3, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * item01 opens the NMJ configuration activity and item02 finishes this activity; other items
     * go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;
        switch (item.getItemId()) {
            case R.id.item01:
                Intent si = new Intent(this, NMJConfigDialog.class);
                startActivity(si);
                break;
            case R.id.item02:
                finish();
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }

    /**
     * Fetches the NetworkMidiSystem and sets a base port for channel 1 on a background thread,
     * then calls buildUI on the UI thread. buildUI runs even when the background step failed, and
     * in that case nmjs stays null.
     */
    private void midiSystemLoad(final Context ctx) {
        AsyncTask at = new AsyncTask() {
            @Override
            protected Object doInBackground(Object... params) {
                try {
                    nmjs = NetworkMidiSystem.get(ctx);
                    NMJConfig.setBasePort(1, 6700);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                return nmjs;
            }

            @Override
            protected void onPostExecute(Object result) {
                buildUI();
            }

            protected void onProgressUpdate(Integer... prg) {
            }
        };
        at.execute(new Object[]{null});
    }

    /**
     * Forwards raw data to the logger as a DATA_IN message, with the bytes under "MIDI" and the
     * channel in the bundle.
     */
    public void midiReceived2(int channel, int ssrc, byte[] data, long timestamp) {
        Message msg = Message.obtain();
        msg.what = MidiLogger.DATA_IN;
        Bundle b = new Bundle();
        b.putByteArray("MIDI", data);
        b.putInt("", channel);
        msg.setData(b);
        midiLogger.sendMessage(msg);
    }

    /**
     * Dispatches on the status byte of each incoming message and always forwards the bytes to the
     * logger. Note-on and note-off recolour pads, CC 104 to 111 recolour the knob column, and CC 0
     * switches lightshow on or off.
     */
    @Override
    public void midiReceived(int channel, int ssrc, byte[] received, long timestamp) {
        Message msg = Message.obtain();
        Bundle b = new Bundle();
        b.putByteArray("MIDI", received);
        // Messages shorter than three bytes skip every branch and are only logged.
        boolean complete = received.length >= 3;
        // Byte comparison keeps note numbers 0 to 120 and excludes any value of 128 or more, which
        // reads as negative.
        if (complete && received[0] == (byte) 0x90 && received[1] >= 0 && (received[1]) < 121) {
            eightoeight(received[1], received[2]);
        }
        // Controllers 104 to 111 colour rows 0 to 7 of column 9.
        if (complete && received[0] == (byte) 0xb0 && (received[1]) >= 104 && (received[1]) <= 111) {
            ccrow(received[1], received[2]);
        }
        // Note-off is shown as velocity 4, which decodes to g = 0 and r = 0 and therefore shows
        // offColor.
        if (complete && received[0] == (byte) 0x80 && received[1] >= 0 && received[1] < 121) { //Button
            eightoeight(received[1], 4);
        }
        // CC 0 with value 0x40 or 0x01 clears lightshow and turns cell (11,0) magenta; value 0x32
        // or 0x02 sets it and turns the cell white.
        if (complete && received[0] == (byte) 0xb0 && received[1] == 0) {
            if (received[2] == 0x40 || received[2] == 0x01) {//off
                lightshow = false;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        but[11][0].setBackgroundColor(0xffff00ff);
                    }
                });
            }
            if (received[2] == 0x32 || received[2] == 0x02) {//on
                lightshow = true;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        but[11][0].setBackgroundColor(0xffffffff);
                    }
                });
            }
        }
        // Message.obtain leaves what at 0, which is DATA_IN, so the logger prints every received
        // message.
        msg.setData(b);
        midiLogger.sendMessage(msg);
    }

    /**
     * Returns the same colour for every input; onTouch only prints it.
     */
    int Color(int vel) {
        return (0xff8811aa);
    }

    /**
     * Sends a fixed set of messages chosen by x; cases 0 and 2 send one and case 1 sends three,
     * and failures are printed.
     */
    void handshake(int x) {
        switch (x) {
            case 0:
                try {
                    System.out.println("handshake 0");
                    sendMidiB(new byte[]{});
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    System.out.println("handshake 1");
                    sendMidiB(new byte[]{});
                    sendMidiB(new byte[]{});
                    sendMidiB(new byte[]{});
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    System.out.println("handshake 0");
                    sendMidiB(new byte[]{});
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Colours knob-column cell (9, cc - 104) from a controller value. vel / 16 gives g and vel
     * modulo 4 gives r. For example, vel 21 gives g = 1 and r = 1, so 0x750000 + 0x5500 = 0x755500
     * becomes the opaque colour 0xFF755500.
     */
    public void ccrow(int cc, int vel) {
        int g = vel / 16;
        int rest = vel % 16;
        int r = rest % 4;
        if (r >= 4) r = 0;
        System.out.println(r + " " + g);
        final int y = cc - 104;
        final int rx = (r * 0x450000) + 0x300000;
        final int gx = (g * 0x4500) + 0x1000;
        // Subtracting 0x1000000 from a sum below it wraps the top byte to 0xFF, which gives an
        // opaque colour; r = 0 and g = 0 give 0x301000, which is replaced by offColor.
        final int color = ((rx + gx == 0x301000) ? offColor : rx + gx - 0x1000000);
        mHandler.post(new Runnable() {
                          @Override
                          public void run() {
                              but[9][y].setBackgroundColor(color);
                          }
                      }
        );
    }

    /**
     * Colours a grid cell from an incoming note and velocity using the same colour formula as
     * ccrow. The cell is located either by the y * 16 + x scheme or by the lightshow layout. The
     * view change is posted to the main handler because this runs from MIDI callbacks.
     */
    public void eightoeight(final int note, final int velocity) {
        int value;
        // Velocities above 64 fold down by 64, so 127 and 63 give the same colour.
        if (velocity > 64) {
            value = velocity - 64;
        } else {
            value = velocity;
        }
        int g = value / 16;
        int rest = (value % 16);
        final int r;
        // Each branch yields rest modulo 4; for example, rest 13 gives 1 and rest 9 gives 1.
        if (rest >= 12) {
            r = (rest - 12) % 4;
        } else if (rest >= 8) {
            r = rest - 8;
        } else {
            r = rest % 4;
        }
        int x = 0;
        int z = 0;

        // Inverse of onTouch's lightshow mapping: note 64 gives (0,0), note 36 gives (0,7) and
        // note 102 gives (8,2).
        if (lightshow) {
            if (note > 35 && note < 68) {
                x = ((note - 36) % 4);
                z = (7 - ((note - 36) / 4));
            } else if (note < 100) {
                x = ((note - 68) % 4) + 4;
                z = (7 - ((note - 68) / 4));
            } else if (note < 108 & note > 99) {
                x = 8;
                z = note - 100;
            }
        } else {
            // Non-lightshow: note 37 gives x = 5 and z = 2; rows of 8 or more are pinned to 8.
            x = note % 16;
            z = note / 16;
            if (z >= 8) {
                z = 8;
            }
        }

        // Clamps the cell to column 8 and row 10 so the array index stays inside the grid that was
        // built.
        if (x > 8) {
            x = 8;
        }
        if (z > 10) {
            z = 10;
        }
        final int xx = x;
        final int y = z;

        final int rx = (r * 0x450000) + 0x300000;
        final int gx = (g * 0x4500) + 0x1000;
        // Example: velocity 127 folds to 63, giving g = 3 and r = 3, so 0xFF0000 + 0xDF00 becomes
        // 0xFFFFDF00.
        final int color = ((rx + gx == 0x301000) ? offColor : rx + gx - 0x1000000);

        mHandler.post(new Runnable() {
                          @Override
                          public void run() {
                              System.out.println(xx + "" + y);
                              but[xx][y].setBackgroundColor(color);
                          }
                      }
        );
    }

    /**
     * For MIDI debug purposes, logs received / sent MIDI data on a textview
     */
    private class MidiLogger extends Handler {
        /**
         * DATA_IN shows received bytes in the text view; SHOW_DEST disables Button01 after an
         * output port fails to open.
         */
        static final int DATA_IN = 0;
        static final int SHOW_DEST = 1;
        /**
         * One buffer, reused and cleared for every message, so the view shows only the latest
         * message.
         */
        private StringBuffer sb;
        private TextView tv;

        private MidiLogger(TextView tv) {
            sb = new StringBuffer();
            this.tv = tv;
        }

        /**
         * Runs on the looper of the thread that created the logger, the UI thread in both places
         * here, so it may touch views.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DATA_IN: {
                    Bundle b = msg.getData();
                    sb.delete(0, sb.length());
                    byte[] data = b.getByteArray("MIDI");
                    sb.append("MIDI received: ");
                    for (int i = 0; i < data.length; i++) {
                        sb.append(String.format("", data[i] & 0xff) + " ");
                    }
                    sb.append("\n");
                    tv.setText(sb.toString());
                }
                break;
                case (SHOW_DEST):
                    findViewById(R.id.Button01).setEnabled(false);
                    break;
            }
        }
    }

    /**
     * Colours cell (x, y) with Colors.col(ve) through the main handler. Only x 0 to 12 and y 0 to
     * 8 are accepted; anything else is printed instead, so createButtons' calls for rows 9 to 11
     * leave those cells uncoloured.
     */
    public void setButtonBackground2(final int x, final int y, final int ve) {
        if (x >= 0 && y >= 0 && x <= 12 && y <= 8) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    but[x][y].setBackgroundColor(Colors.col(ve));
                }
            });
        } else {
            System.out.println(x + "x x too small y" + y);
        }
    }

    /**
     * Same bounds and colour as setButtonBackground2, but it starts a thread that posts the change
     * to the button itself; View.post runs the change on the UI thread.
     */
    public void setButtonBackground(final int x, final int y, final int ve) {
        if (x >= 0 && y >= 0 && x <= 12 && y <= 8) {
            new Thread(new Runnable() {
                public void run() {
                    but[x][y].post(new Runnable() {
                        public void run() {
                            but[x][y].setBackgroundColor(Colors.col(ve));
                        }
                    });
                }
            }).start();
        } else {
            System.out.println(x + "x x too small y" + y);
        }
    }

    /**
     * Hue is 360 * sends / 9 at full saturation and brightness; for example, sends 3 gives 120
     * degrees. sends 2 (8 - sends == 6) is replaced by a fixed 59.976 degrees.
     */
    public void setButtonHue(int x, int y) {
        int color = Color.HSVToColor(new float[]{360 * ((float) sends / 9), 1, 1});
        if ((8 - sends) == 6) {
            color = Color.HSVToColor(new float[]{59.976f, 1, 1});
        }
        final int c = color;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                but[x][y].setBackgroundColor(c);
            }
        });
    }

    /**
     * Mode 0 sends one message through sendMidiNew; other modes do nothing.
     */
    public void userMode(int m) {
        switch (m) {
            case 0:
                sendMidiNew(new byte[]{});
                break;
            default:
                break;
        }
    }

    /**
     * Resets cell colours to Colors.col(0) and clears blink flags. Mode 1 covers indices 0 to 9
     * and other modes 1 to 8, and the colour goes to row y - 1. For mode 1 this means y = 0
     * targets row -1, which setButtonBackground only prints.
     */
    public void resetButtons(int mode) {
        int xMin = 1, xMax = 9, yMin = 1, yMax = 9;
        if (mode == 1) {
            xMin = 0;
            xMax = 10;
            yMin = 0;
            yMax = 10;
        }
        for (int y = yMin; y < yMax; y++) {
            for (int x = xMin; x < xMax; x++) {
                setButtonBackground(x, y - 1, 0);
                blinks[x][y] = 0;
            }
        }
    }

    /**
     * NMJ callback. When a device reports command 4 with value 8, or command -1, the spinner
     * adapter is rebuilt from the current channel names and the previous selection is restored.
     * Exceptions are swallowed.
     */
    @Override
    public void systemChanged(int deviceID, int command, int value) {
        Log.i(TAG, " System changed " + deviceID + " " + command + " " + value);
        if (deviceID >= 0 &&
                ((command == 4 && value == 8) || command == -1)) {
            try {
                spinner = findViewById(R.id.Spinner01);
                int numCh = NMJConfig.getNumChannels();
                String[] channelArray = new String[numCh];
                for (int i = 0; i < numCh; i++) {
                    channelArray[i] = NMJConfig.getName(i);
                }
                final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, channelArray);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                Runnable r = new Runnable() {
                    public void run() {
                        spinner.setAdapter(adapter);
                        spinner.setSelection(lastPosition);
                    }
                };
                // Adapter and selection change is posted to the spinner's thread, because this
                // callback may arrive off the UI thread.
                spinner.post(r);

            } catch (Exception e1) {

            }
        }
    }

    /**
     * Wraps sendMidiB for callers that cannot handle its checked exception.
     */
    public void sendMidiNew(byte[] data) {
        try {
            sendMidiB(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the bytes to the sender runnable; every outgoing message in this class ends here.
     */
    public void sendMidiB(byte[] data) throws Exception {
        sBB.setData(data);
    }

    /**
     * NMJ error callback; it only logs the channel, code and description.
     */
    @Override
    public void systemError(int deviceID, int err, String description) {
        Log.e(TAG, " Error on ch " + deviceID + ", code: " + err + ", desc: " + description);
    }

    /**
     * Maps a tag-derived number to a soundsMap key. Values above 108 gain 100, and then anything
     * above 230 is reduced modulo 100. For example, 110 becomes 210, 121 becomes 221 and 202
     * becomes 302 and then 2; negative values play nothing.
     */
    public void play(int b) {
        if (b >= 0) {
            if (b > 108) {
                b += 100;
            }
            if (b > 230) {
                b %= 100;
            }
            String sound = "SOUND" + b;
            System.out.println(sound);
            playSound(b, 1.0f);
        }
    }

    /**
     * Plays a loaded sample at a volume scaled by the current music stream volume. A key missing
     * from soundsMap unboxes null and throws, and that exception is turned into a toast.
     */
    public void playSound(int sound, float speed) {
        AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Current volume times 12 over the maximum; for example, 5 of 15 gives 4.0.
        float streamVolumeCurrent = 12 * mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        System.out.println(streamVolumeCurrent);
        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volume = streamVolumeCurrent / streamVolumeMax;
        try {
            // Same volume on both channels, priority 1, no loop, playback rate given by speed.
            soundPool.play(soundsMap.get(sound), volume, volume, 1, 0, speed);
        } catch (Exception e) {
            Toast toast = Toast.makeText(getBaseContext(), "Oops that shouldn't have happend.", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Loads all samples into soundPool on a background thread while a progress dialog shows. The
     * text is updated on the UI thread at fixed points in the load sequence, and the dialog is
     * dismissed when loading ends.
     */
    class BackgroundTask extends AsyncTask<Void, Void, Void> {
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {    }
        };
        public ProgressDialog dialog;

        /**
         * The dialog is built on the activity context, so it belongs to this activity's window.
         */
        public BackgroundTask(launchButtons activity) {
            dialog = new ProgressDialog(activity);
        }

        /**
         * Runs on the UI thread before doInBackground starts.
         */
        @Override
        protected void onPreExecute() {
            dialog.setMessage("Sounds are getting loaded, will take about 15 seconds. Maybe 16. Potentially 17. Probably 18.");
            dialog.show();
        }

        private Runnable s20 = new Runnable() {
            public void run() {
                dialog.setMessage("Sounds are getting loaded, will take about 20 seconds.");
            }

        };

        private Runnable s15 = new Runnable() {
            public void run() {
                dialog.setMessage("Sounds are getting loaded, will take about 15 seconds.");
            }

        };

        private Runnable s10 = new Runnable() {
            public void run() {
                dialog.setMessage("Sounds are getting loaded, will take about 10 seconds.");
            }

        };

        private Runnable s5 = new Runnable() {
            public void run() {
                dialog.setMessage("Sounds are getting loaded, will take about 5 seconds.");
            }

        };

        private Runnable s420 = new Runnable() {
            public void run() {
                dialog.setMessage("Sounds are getting loaded, will take about 420blazeIt#qikScopBABYIT'SATRIPLExXFedoraMemerXxGootaGoFast seconds.");
            }

        };

        /**
         * Runs on the UI thread after loading. The dismissal is guarded because the dialog may
         * already be gone, and dialog is cleared in every case.
         */
        @Override
        protected void onPostExecute(final Void unused) {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException e) {}
            catch (Exception e) {

            } finally {
                dialog = null;
            }
        }

        /**
         * Stores the ID from each load under its SOUND key. Runs off the UI thread, so dialog text
         * updates go through runOnUiThread.
         */
        @Override
        protected Void doInBackground(final Void... unused) {

            soundsMap.put(SOUND1, soundPool.load(getBaseContext(), R.raw.w1, 1));
            soundsMap.put(SOUND2, soundPool.load(getBaseContext(), R.raw.w2, 1));
            soundsMap.put(SOUND3, soundPool.load(getBaseContext(), R.raw.w3, 1));
            soundsMap.put(SOUND4, soundPool.load(getBaseContext(), R.raw.w4, 1));
            soundsMap.put(SOUND5, soundPool.load(getBaseContext(), R.raw.w5, 1));
            soundsMap.put(SOUND6, soundPool.load(getBaseContext(), R.raw.w6, 1));
            soundsMap.put(SOUND7, soundPool.load(getBaseContext(), R.raw.w7, 1));
            soundsMap.put(SOUND8, soundPool.load(getBaseContext(), R.raw.fx1, 1));
            soundsMap.put(SOUND9, soundPool.load(getBaseContext(), R.raw.r1, 1));
            soundsMap.put(SOUND10, soundPool.load(getBaseContext(), R.raw.r2, 1));
            soundsMap.put(SOUND11, soundPool.load(getBaseContext(), R.raw.r3, 1));
            soundsMap.put(SOUND12, soundPool.load(getBaseContext(), R.raw.r4, 1));
            soundsMap.put(SOUND13, soundPool.load(getBaseContext(), R.raw.oh_a, 1));
            soundsMap.put(SOUND14, soundPool.load(getBaseContext(), R.raw.oh_b, 1));
            soundsMap.put(SOUND15, soundPool.load(getBaseContext(), R.raw.oh_c, 1));
            soundsMap.put(SOUND16, soundPool.load(getBaseContext(), R.raw.sgrowla, 1));
            soundsMap.put(SOUND17, soundPool.load(getBaseContext(), R.raw.sgrowlb, 1));
            soundsMap.put(SOUND18, soundPool.load(getBaseContext(), R.raw.agggrowl, 1));
            // Views may only change on the UI thread, hence the runOnUiThread hop for each
            // progress message.
            runOnUiThread(s15);
            soundsMap.put(SOUND19, soundPool.load(getBaseContext(), R.raw.wf1, 1));
            soundsMap.put(SOUND20, soundPool.load(getBaseContext(), R.raw.wf2, 1));
            soundsMap.put(SOUND21, soundPool.load(getBaseContext(), R.raw.wf3, 1));
            soundsMap.put(SOUND22, soundPool.load(getBaseContext(), R.raw.wf4, 1));
            soundsMap.put(SOUND23, soundPool.load(getBaseContext(), R.raw.wp1, 1));
            soundsMap.put(SOUND24, soundPool.load(getBaseContext(), R.raw.wp2, 1));
            soundsMap.put(SOUND25, soundPool.load(getBaseContext(), R.raw.bl1, 1));
            soundsMap.put(SOUND26, soundPool.load(getBaseContext(), R.raw.bl2, 1));
            soundsMap.put(SOUND27, soundPool.load(getBaseContext(), R.raw.bl3, 1));
            soundsMap.put(SOUND28, soundPool.load(getBaseContext(), R.raw.bl4, 1));
            soundsMap.put(SOUND29, soundPool.load(getBaseContext(), R.raw.fo1, 1));
            soundsMap.put(SOUND30, soundPool.load(getBaseContext(), R.raw.fo2, 1));
            soundsMap.put(SOUND31, soundPool.load(getBaseContext(), R.raw.lm1, 1));
            soundsMap.put(SOUND32, soundPool.load(getBaseContext(), R.raw.lm2, 1));
            soundsMap.put(SOUND33, soundPool.load(getBaseContext(), R.raw.lm3, 1));
            soundsMap.put(SOUND34, soundPool.load(getBaseContext(), R.raw.lm4, 1));
            soundsMap.put(SOUND35, soundPool.load(getBaseContext(), R.raw.fo3, 1));
            soundsMap.put(SOUND36, soundPool.load(getBaseContext(), R.raw.fo4, 1));
            soundsMap.put(SOUND73, soundPool.load(getBaseContext(), R.raw.lgrowl1, 1));
            soundsMap.put(SOUND74, soundPool.load(getBaseContext(), R.raw.lgrowl2, 1));
            soundsMap.put(SOUND75, soundPool.load(getBaseContext(), R.raw.lgrowl3, 1));
            soundsMap.put(SOUND76, soundPool.load(getBaseContext(), R.raw.lgrowl4, 1));
            soundsMap.put(SOUND77, soundPool.load(getBaseContext(), R.raw.lgrowl5, 1));
            soundsMap.put(SOUND78, soundPool.load(getBaseContext(), R.raw.lgrowl6, 1));
            soundsMap.put(SOUND79, soundPool.load(getBaseContext(), R.raw.rad1, 1));
            soundsMap.put(SOUND80, soundPool.load(getBaseContext(), R.raw.rad2, 1));
            soundsMap.put(SOUND81, soundPool.load(getBaseContext(), R.raw.rad3, 1));
            soundsMap.put(SOUND82, soundPool.load(getBaseContext(), R.raw.rad4, 1));
            soundsMap.put(SOUND83, soundPool.load(getBaseContext(), R.raw.skream_high, 1));
            soundsMap.put(SOUND84, soundPool.load(getBaseContext(), R.raw.skream_low, 1));
            runOnUiThread(s10);
            soundsMap.put(SOUND85, soundPool.load(getBaseContext(), R.raw.rd1, 1));
            soundsMap.put(SOUND86, soundPool.load(getBaseContext(), R.raw.rd2, 1));
            soundsMap.put(SOUND87, soundPool.load(getBaseContext(), R.raw.rd3, 1));
            soundsMap.put(SOUND88, soundPool.load(getBaseContext(), R.raw.rd4, 1));
            soundsMap.put(SOUND89, soundPool.load(getBaseContext(), R.raw.rm1, 1));
            soundsMap.put(SOUND90, soundPool.load(getBaseContext(), R.raw.rm2, 1));
            soundsMap.put(SOUND91, soundPool.load(getBaseContext(), R.raw.rm3, 1));
            soundsMap.put(SOUND92, soundPool.load(getBaseContext(), R.raw.rm4, 1));
            soundsMap.put(SOUND93, soundPool.load(getBaseContext(), R.raw.rm5, 1));
            soundsMap.put(SOUND94, soundPool.load(getBaseContext(), R.raw.rm6, 1));
            soundsMap.put(SOUND95, soundPool.load(getBaseContext(), R.raw.rm7, 1));
            soundsMap.put(SOUND96, soundPool.load(getBaseContext(), R.raw.rm8, 1));
            soundsMap.put(SOUND37, soundPool.load(getBaseContext(), R.raw.a1_, 1));
            soundsMap.put(SOUND38, soundPool.load(getBaseContext(), R.raw.a2_, 1));
            soundsMap.put(SOUND39, soundPool.load(getBaseContext(), R.raw.a3_, 1));
            soundsMap.put(SOUND40, soundPool.load(getBaseContext(), R.raw.a4_, 1));
            soundsMap.put(SOUND49, soundPool.load(getBaseContext(), R.raw.b1_, 1));
            soundsMap.put(SOUND50, soundPool.load(getBaseContext(), R.raw.b2_, 1));
            soundsMap.put(SOUND51, soundPool.load(getBaseContext(), R.raw.b3_, 1));
            soundsMap.put(SOUND52, soundPool.load(getBaseContext(), R.raw.b4_, 1));
            soundsMap.put(SOUND61, soundPool.load(getBaseContext(), R.raw.c1_, 1));
            soundsMap.put(SOUND62, soundPool.load(getBaseContext(), R.raw.c2_, 1));
            soundsMap.put(SOUND63, soundPool.load(getBaseContext(), R.raw.c3_, 1));
            soundsMap.put(SOUND64, soundPool.load(getBaseContext(), R.raw.c4_, 1));
            soundsMap.put(SOUND41, soundPool.load(getBaseContext(), R.raw.sw1a, 1));
            soundsMap.put(SOUND42, soundPool.load(getBaseContext(), R.raw.sw1b, 1));
            soundsMap.put(SOUND43, soundPool.load(getBaseContext(), R.raw.sw1c, 1));
            soundsMap.put(SOUND44, soundPool.load(getBaseContext(), R.raw.sw1d, 1));
            soundsMap.put(SOUND53, soundPool.load(getBaseContext(), R.raw.sw2a, 1));
            soundsMap.put(SOUND54, soundPool.load(getBaseContext(), R.raw.sw2b, 1));
            soundsMap.put(SOUND55, soundPool.load(getBaseContext(), R.raw.sw2c, 1));
            soundsMap.put(SOUND56, soundPool.load(getBaseContext(), R.raw.sw2d, 1));
            soundsMap.put(SOUND65, soundPool.load(getBaseContext(), R.raw.sw3a, 1));
            soundsMap.put(SOUND66, soundPool.load(getBaseContext(), R.raw.sw3b, 1));
            soundsMap.put(SOUND67, soundPool.load(getBaseContext(), R.raw.sw3c, 1));
            soundsMap.put(SOUND68, soundPool.load(getBaseContext(), R.raw.sw3d, 1));
            soundsMap.put(SOUND45, soundPool.load(getBaseContext(), R.raw.r11, 1));
            soundsMap.put(SOUND46, soundPool.load(getBaseContext(), R.raw.r21, 1));
            soundsMap.put(SOUND47, soundPool.load(getBaseContext(), R.raw.r31, 1));
            soundsMap.put(SOUND48, soundPool.load(getBaseContext(), R.raw.r41, 1));
            soundsMap.put(SOUND57, soundPool.load(getBaseContext(), R.raw.r12, 1));
            soundsMap.put(SOUND58, soundPool.load(getBaseContext(), R.raw.r22, 1));
            soundsMap.put(SOUND59, soundPool.load(getBaseContext(), R.raw.r32, 1));
            soundsMap.put(SOUND60, soundPool.load(getBaseContext(), R.raw.r42, 1));
            soundsMap.put(SOUND69, soundPool.load(getBaseContext(), R.raw.r13, 1));
            soundsMap.put(SOUND70, soundPool.load(getBaseContext(), R.raw.r23, 1));
            soundsMap.put(SOUND71, soundPool.load(getBaseContext(), R.raw.r33, 1));
            soundsMap.put(SOUND72, soundPool.load(getBaseContext(), R.raw.r43, 1));
            soundsMap.put(SOUND97, soundPool.load(getBaseContext(), R.raw.d1, 1));
            soundsMap.put(SOUND98, soundPool.load(getBaseContext(), R.raw.d2, 1));
            soundsMap.put(SOUND99, soundPool.load(getBaseContext(), R.raw.d3, 1));
            soundsMap.put(SOUND100, soundPool.load(getBaseContext(), R.raw.d3, 1));
            soundsMap.put(SOUND101, soundPool.load(getBaseContext(), R.raw.d4, 1));
            soundsMap.put(SOUND102, soundPool.load(getBaseContext(), R.raw.d5, 1));
            soundsMap.put(SOUND103, soundPool.load(getBaseContext(), R.raw.d6, 1));
            soundsMap.put(SOUND104, soundPool.load(getBaseContext(), R.raw.d7, 1));
            soundsMap.put(SOUND105, soundPool.load(getBaseContext(), R.raw.d8, 1));
            soundsMap.put(SOUND106, soundPool.load(getBaseContext(), R.raw.d9, 1));
            soundsMap.put(SOUND107, soundPool.load(getBaseContext(), R.raw.d10, 1));
            soundsMap.put(SOUND108, soundPool.load(getBaseContext(), R.raw.d11, 1));
            // Keys from 201 upward are the ones play() reaches for tags above 107.
            soundsMap.put(SOUND201, soundPool.load(getBaseContext(), R.raw.a2, 1));
            soundsMap.put(SOUND202, soundPool.load(getBaseContext(), R.raw.a3, 1));
            soundsMap.put(SOUND203, soundPool.load(getBaseContext(), R.raw.a4, 1));
            soundsMap.put(SOUND204, soundPool.load(getBaseContext(), R.raw.fxjep, 1));
            runOnUiThread(s5);
            soundsMap.put(SOUND205, soundPool.load(getBaseContext(), R.raw.c2, 1));
            soundsMap.put(SOUND206, soundPool.load(getBaseContext(), R.raw.c3, 1));
            soundsMap.put(SOUND207, soundPool.load(getBaseContext(), R.raw.fxersatz2, 1));
            soundsMap.put(SOUND208, soundPool.load(getBaseContext(), R.raw.e1, 1));
            soundsMap.put(SOUND209, soundPool.load(getBaseContext(), R.raw.e2, 1));
            soundsMap.put(SOUND210, soundPool.load(getBaseContext(), R.raw.f1, 1));
            soundsMap.put(SOUND211, soundPool.load(getBaseContext(), R.raw.fall, 1));
            soundsMap.put(SOUND212, soundPool.load(getBaseContext(), R.raw.ar1, 1));
            soundsMap.put(SOUND213, soundPool.load(getBaseContext(), R.raw.l1, 1));
            soundsMap.put(SOUND214, soundPool.load(getBaseContext(), R.raw.l2, 1));
            soundsMap.put(SOUND215, soundPool.load(getBaseContext(), R.raw.l3, 1));
            soundsMap.put(SOUND216, soundPool.load(getBaseContext(), R.raw.l4, 1));
            soundsMap.put(SOUND217, soundPool.load(getBaseContext(), R.raw.l5, 1));
            soundsMap.put(SOUND218, soundPool.load(getBaseContext(), R.raw.l6, 1));
            soundsMap.put(SOUND219, soundPool.load(getBaseContext(), R.raw.l7, 1));
            soundsMap.put(SOUND220, soundPool.load(getBaseContext(), R.raw.l8, 1));
            soundsMap.put(SOUND221, soundPool.load(getBaseContext(), R.raw.fxersatz, 1));
            soundsMap.put(SOUND222, soundPool.load(getBaseContext(), R.raw.la1, 1));
            soundsMap.put(SOUND223, soundPool.load(getBaseContext(), R.raw.la2, 1));
            soundsMap.put(SOUND224, soundPool.load(getBaseContext(), R.raw.la3, 1));
            soundsMap.put(SOUND225, soundPool.load(getBaseContext(), R.raw.ar2, 1));
            soundsMap.put(SOUND226, soundPool.load(getBaseContext(), R.raw.ar3, 1));
            soundsMap.put(SOUND227, soundPool.load(getBaseContext(), R.raw.lc3, 1));
            soundsMap.put(SOUND228, soundPool.load(getBaseContext(), R.raw.lc4, 1));
            soundsMap.put(SOUND229, soundPool.load(getBaseContext(), R.raw.ll1, 1));
            soundsMap.put(SOUND230, soundPool.load(getBaseContext(), R.raw.ll2, 1));
            soundsMap.put(SOUND231, soundPool.load(getBaseContext(), R.raw.halbfx1, 1));
            soundsMap.put(SOUND232, soundPool.load(getBaseContext(), R.raw.halbfx2, 1));
            soundsMap.put(SOUND233, soundPool.load(getBaseContext(), R.raw.halbfx3, 1));
            soundsMap.put(SOUND234, soundPool.load(getBaseContext(), R.raw.halbfx4, 1));
            soundsMap.put(SOUND235, soundPool.load(getBaseContext(), R.raw.m4, 1));
            soundsMap.put(SOUND236, soundPool.load(getBaseContext(), R.raw.m5, 1));
            return null;
        }
    }

}
