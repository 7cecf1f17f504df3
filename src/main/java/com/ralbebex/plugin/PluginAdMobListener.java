/*
 * Forwards AdMob ad lifecycle callbacks to the Cocos2d-x game's JavaScript. Each instance method
 * picks an event type and calls sendEvent, which posts a runnable onto the GL thread of the
 * Cocos2dxActivity that SDKWrapper returns as its context; onReward posts a separate reward
 * runnable carrying the reward type and amount. sendToGame turns an event into JSON and evaluates
 * onAdMobEvent(...) in the script engine. Every path casts SDKWrapper's context to
 * Cocos2dxActivity, so that context must be one.
 */
package com.ralbebex.plugin;

import com.google.android.gms.ads.AdError;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.simple.JSONObject;

//监听器
public class PluginAdMobListener {

    //发送监听消息
    public static void sendEvent(PluginAdMobEvent.EventType type, String name, String msg) {
        PluginAdMobEvent event = new PluginAdMobEvent(type, name, msg);
        Cocos2dxActivity cocos2dxActivity =  (Cocos2dxActivity)SDKWrapper.getInstance().getContext();
        // Queued with runOnGLThread so the script sees the event on the engine's thread rather
        // than on whichever thread called the listener.
        cocos2dxActivity.runOnGLThread(new AdEventRunnable(type, name, msg));
    }

    // Hands an event to the game's script as onAdMobEvent(event), strings escaped by JSONObject.
    @SuppressWarnings("unchecked")
    public static void sendToGame(PluginAdMobEvent event) {
        JSONObject json = new JSONObject();
        // The script gets the enum ordinal plus one, for example adClosed is 1, adFailedToLoad is
        // 2 and adClicked is 8, so reordering the enum changes the numbers the game receives.
        json.put("type", event.getType());
        json.put("name", event.getName());
        json.put("message", event.getMessage());
        json.put("currency", event.getCurrency());
        json.put("amount", event.getAmount());
        Cocos2dxJavascriptJavaBridge.evalString("onAdMobEvent(" + json.toJSONString() + ");");
    }

    //广告加载完毕
    public void onAdLoaded(String name) {
        PluginAdMobListener.sendEvent(PluginAdMobEvent.EventType.adLoaded, name, "");
    }

    //监听广告关闭
    public void onAdClosed(String name) {
        PluginAdMobListener.sendEvent(PluginAdMobEvent.EventType.adClosed, name, "");
    }

    //监听广告加载失败
    public void onAdFailedToLoad(String name, String error) {
        PluginAdMobListener.sendEvent(PluginAdMobEvent.EventType.adFailedToLoad, name, error);
    }

    //监听广告离开应用
    public void onAdLeftApplication(String name) {
        PluginAdMobListener.sendEvent(PluginAdMobEvent.EventType.adLeftApplication, name, "");
    }

    //监听广告打开
    public void onAdOpened(String name) {
        PluginAdMobListener.sendEvent(PluginAdMobEvent.EventType.adOpened, name, "");
    }

    //展示失败监听
    public void onAdFailedToShow(String name, AdError adError) {
        // A null adError still sends an adFailedToShow event, just with an empty message.
        String errorMessage = "";
        if(adError != null)
            errorMessage = adError.getMessage();

        PluginAdMobListener.sendEvent(PluginAdMobEvent.EventType.adFailedToShow, name, errorMessage);
    }

    //点击广告
    public void onAdClicked(String name) {
        PluginAdMobListener.sendEvent(PluginAdMobEvent.EventType.adClicked, name, "");
    }

    //奖励视频广告奖励回调
    public void onReward(String name, String type, double amount) {
        Cocos2dxActivity cocos2dxActivity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        cocos2dxActivity.runOnGLThread(new RewardEventRunnable(name, type, amount));
    }

}
