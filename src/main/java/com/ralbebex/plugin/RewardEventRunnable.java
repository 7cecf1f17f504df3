/*
 * Builds its adReward event once in the constructor; each run passes that same object to
 * PluginAdMobListener.sendToGame.
 */
package com.ralbebex.plugin;

/**
 * Hands a reward to the game on the thread that runs it: an adReward event whose currency is the
 * reward type.
 */
public class RewardEventRunnable implements Runnable {
    private final PluginAdMobEvent event;

    public RewardEventRunnable(String name, String currency, double amount) {
        // The amount is a double, so an integer reward such as 10 reaches the event as 10.0.
        this.event = new PluginAdMobEvent(PluginAdMobEvent.EventType.adReward, name, currency, amount);
    }

    @Override
    public void run() {
        PluginAdMobListener.sendToGame(event);
    }
}
