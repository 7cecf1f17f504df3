/*
 * Wraps a single game event that is built once in the constructor. Each run, on whatever thread
 * executes it, passes that same object to PluginAdMobListener.sendToGame.
 */
package com.ralbebex.plugin;

/**
 * Hands one ad event with a message to the game on the thread that runs it.
 */
public class AdEventRunnable implements Runnable {
    private final PluginAdMobEvent event;

    public AdEventRunnable(PluginAdMobEvent.EventType type, String name, String message) {
        this.event = new PluginAdMobEvent(type, name, message);
    }

    @Override
    public void run() {
        PluginAdMobListener.sendToGame(event);
    }
}
