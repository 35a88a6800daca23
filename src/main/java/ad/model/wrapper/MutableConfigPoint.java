/*
 * Adds setPoint to the config point, so one instance can move while keeping its config. The
 * config-only constructor starts at (0, 0).
 */
package ad.model.wrapper;

import androidx.annotation.NonNull;

import cm.tt.cmmediationchina.core.in.IAdPoint;
import cm.tt.cmmediationchina.core.in.IMediationConfig;

import ad.contract.AdPointConfigProvider;

public class MutableConfigPoint extends ImmutableConfigPoint implements AdPointConfigProvider {

	public MutableConfigPoint(@NonNull IMediationConfig config) {
		super(config, 0, 0);
	}

	/**
	 * Changing the coordinates changes equals and hashCode. Remove the point from any hash-based
	 * collection before calling this, and re-add it afterwards.
	 */
	public void setPoint(int x, int y) {
		this.pointX = x;
		this.pointY = y;
	}

	public String toString() {
		return "MutableConfigPoint(" + getConfig().toString() + "," + super.toString() + ")";
	}

	public MutableConfigPoint(@NonNull IMediationConfig config, @NonNull IAdPoint adPointKey) {
		super(config, adPointKey);
	}

	public MutableConfigPoint(@NonNull IMediationConfig config, int x, int y) {
		super(config, x, y);
	}
}
