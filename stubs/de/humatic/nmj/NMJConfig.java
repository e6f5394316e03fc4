/*
 * Stand-in for humatic's nmj library (no registry serves it): written from launchButtons' calls.
 * Channel settings live in the SharedPreferences "nmj" of the Context given to edit or
 * NetworkMidiSystem.get. A channel listens for UDP on its base port and sends to host:base port + 1.
 */
package de.humatic.nmj;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NMJConfig {

    static final String DEFAULT_HOST = "127.0.0.1";
    static final int DEFAULT_BASE_PORT = 5004;
    static final int ERROR_PORT = 1;
    static final int ERROR_SEND = 2;

    private static SharedPreferences prefs;
    private static final List<NMJSystemListener> listeners = new CopyOnWriteArrayList<NMJSystemListener>();

    public static void edit(Context ctx, boolean edit) {
        prefs = ctx.getSharedPreferences("nmj", Context.MODE_PRIVATE);
    }

    public static int getNumChannels() {
        return prefs.getInt("channels", 2);
    }

    public static void setNumChannels(int num) {
        SharedPreferences.Editor editor = prefs.edit();
        for (int ch = num; ch < getNumChannels(); ch++) {
            editor.remove("mode" + ch).remove("host" + ch).remove("port" + ch);
        }
        editor.putInt("channels", num).commit();
    }

    public static int addChannel() {
        int ch = getNumChannels();
        setNumChannels(ch + 1);
        return ch;
    }

    public static void setMode(int ch, int mode) {
        prefs.edit().putInt("mode" + ch, mode).commit();
    }

    public static String getHost(int ch) {
        return prefs.getString("host" + ch, DEFAULT_HOST);
    }

    public static void setHost(int ch, String host) {
        prefs.edit().putString("host" + ch, host).commit();
    }

    public static int getBasePort(int ch) {
        return prefs.getInt("port" + ch, DEFAULT_BASE_PORT + 2 * ch);
    }

    public static void setBasePort(int ch, int port) {
        prefs.edit().putInt("port" + ch, port).commit();
    }

    public static String getName(int ch) {
        int port = getBasePort(ch);
        return "Ch " + ch + ": " + getHost(ch) + " in " + port + " out " + (port + 1);
    }

    public static void addSystemListener(NMJSystemListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    static void changed(int ch) {
        for (NMJSystemListener listener : listeners) {
            listener.systemChanged(ch, -1, 0);
        }
    }

    static void error(int ch, int code, String text) {
        for (NMJSystemListener listener : listeners) {
            listener.systemError(ch, code, text);
        }
    }

    /** The active network's type (ConnectivityManager.TYPE_*), -1 when there is none. */
    public static int getConnectivity(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }

    public static void cleanup(int flags, Object arg) {
        NetworkMidiSystem.closeAll();
        listeners.clear();
    }
}
