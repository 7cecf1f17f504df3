package com.ralbebex.plugin;

public class PluginAdMobEvent {
    public enum EventType {
        /**
         * The ad has closed.
         */
        adClosed,

        /**
         * The ad has failed to load.
         */
        adFailedToLoad,

        /**
         * The ad has left the application.
         */
        adLeftApplication,

        /**
         * The ad has been loaded.
         */
        adLoaded,

        /**
         * The ad has opened.
         */
        adOpened,

        /**
         * The ad rewarded
         */
        adReward,

        /**
         * The ad has failed to show.
         */
        adFailedToShow,
        adClicked,
    }

    public final EventType type;
    public final String message;
    public final String name;
    public final String currency;
    public final float amount;


    /**
     * The amount is narrowed from double to float, so large or finely fractional values lose
     * precision.
     */
    public PluginAdMobEvent(EventType type,String name, String currency, double amount) {
        this.type = type;
        this.name = name;
        this.message = null;
        this.currency = currency;
        this.amount = (float) amount;
    }

    /**
     * Message events carry a null currency and a zero amount.
     */
    public PluginAdMobEvent(EventType type, String name, String message) {
        this.type = type;
        this.name = name;
        this.message = message;
        this.currency = null;
        this.amount = 0;
    }

    /**
     * Carries no message, no currency and a zero amount.
     */
    public PluginAdMobEvent(EventType type, String name) {
        this.type = type;
        this.name = name;
        this.message = null;
        this.currency = null;
        this.amount = 0;
    }

    /**
     * Codes start at 1 in declaration order: adClosed=1, adFailedToLoad=2 and so on up to
     * adClicked=8. Inserting or reordering constants changes every code after that point.
     */
    public int getType() {
        return type.ordinal() + 1;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {return name;}
    public String getCurrency() {return currency;}
    public float getAmount() {return amount;}

}
