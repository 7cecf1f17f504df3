// Stand-in for Google's ad server, which the Google Mobile Ads SDK asks for ads; it is not
// rebuilt here. It answers every load later on the main looper, as the real SDK does.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public final class AdServer {
	/** The last request received for each ad unit id. */
	public static final Map<String, AdRequest> requests = new HashMap<String, AdRequest>();

	private AdServer() {
	}

	/**
	 * Answers a load later on the main looper: an empty ad unit id fails with
	 * ERROR_CODE_INVALID_REQUEST, any other id is served (the answer gets null).
	 */
	public static void answer(String adUnitId, AdRequest request, Consumer<LoadAdError> answer) {
		requests.put(adUnitId, request);
		// Only a null or empty id fails; real serving can also fail with no fill or network
		// errors.
		final LoadAdError error = adUnitId == null || adUnitId.isEmpty()
				? new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id")
				: null;
		new Handler(Looper.getMainLooper()).post(() -> answer.accept(error));
	}
}
