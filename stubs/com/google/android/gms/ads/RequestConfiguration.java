// Stand-in for the Google Mobile Ads SDK's RequestConfiguration (the SDK is not served here).
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries test device ids and a child-directed tag from Builder, which copies the id list and
 * defaults the tag to -1.
 */
public final class RequestConfiguration {
	public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;

	private final List<String> testDeviceIds;
	private final int tagForChildDirectedTreatment;

	private RequestConfiguration(List<String> testDeviceIds, int tagForChildDirectedTreatment) {
		this.testDeviceIds = testDeviceIds;
		this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
	}

	public List<String> getTestDeviceIds() {
		return testDeviceIds;
	}

	public int getTagForChildDirectedTreatment() {
		return tagForChildDirectedTreatment;
	}

	public static final class Builder {
		private List<String> testDeviceIds = new ArrayList<String>();
		private int tagForChildDirectedTreatment = -1;

		public Builder setTestDeviceIds(List<String> testDeviceIds) {
			this.testDeviceIds = new ArrayList<String>(testDeviceIds);
			return this;
		}

		public Builder setTagForChildDirectedTreatment(int tagForChildDirectedTreatment) {
			this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
			return this;
		}

		public RequestConfiguration build() {
			return new RequestConfiguration(testDeviceIds, tagForChildDirectedTreatment);
		}
	}
}
