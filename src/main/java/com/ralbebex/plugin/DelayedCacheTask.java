/*
 * Runnable for one deferred load: each run drops the name from owner.pendingCaches and then calls
 * owner.cacheAd for it.
 */
package com.ralbebex.plugin;

/**
 * Delayed cache task. The name leaves pendingCaches before caching, and a later load failure adds
 * it back.
 */
class DelayedCacheTask implements Runnable {

	/** Plugin instance that owns this task. */
	public final PluginAdMob owner;

	/** Name of the ad to cache. */
	public final String adKey;

	public DelayedCacheTask(PluginAdMob owner, String adKey) {
		this.owner = owner;
		this.adKey = adKey;
    }

	@Override
	public void run() {
		// The name is removed before cacheAd, so a failure reported while cacheAd runs finds it
		// absent.
		owner.pendingCaches.remove(adKey);
		owner.cacheAd(adKey);
	}
}
