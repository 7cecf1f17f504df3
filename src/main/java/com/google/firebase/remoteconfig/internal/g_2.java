package com.google.firebase.remoteconfig.internal;

import com.ralbebex.plugin.PluginAdMobEvent;
import com.ralbebex.plugin.PluginAdMobListener;

/**
 * Hands one ad event with a message to the game on the thread that runs it.
 */
public class g_2 implements Runnable {
    private final PluginAdMobEvent event;

    public g_2(PluginAdMobEvent.EventType type, String name, String message) {
        this.event = new PluginAdMobEvent(type, name, message);
    }

    @Override
    public void run() {
        PluginAdMobListener.sendToGame(event);
    }
}
