/*
 * Adds an IMediationConfig to the point, so equality and hashing cover both the config and the
 * coordinates. Two instances with the same position but different configs are distinct keys. The
 * config is required non-null, because hashCode and toString dereference it.
 */
package ad.model.wrapper;

import androidx.annotation.NonNull;

import cm.tt.cmmediationchina.core.in.IAdPoint;
import cm.tt.cmmediationchina.core.in.IMediationConfig;

import ad.contract.AdPointConfigProvider;

public class ImmutableConfigPoint extends ImmutableAdPoint implements AdPointConfigProvider {

	public IMediationConfig config;

	public ImmutableConfigPoint(@NonNull IMediationConfig config, int x, int y) {
		super(x, y);
		this.config = config;
	}

	public ImmutableConfigPoint(@NonNull IMediationConfig config, @NonNull IAdPoint adPointKey) {
		super(adPointKey);
		this.config = config;
	}

	@Override
	public IMediationConfig getConfig() {
		return config;
	}

	/**
	 * Equal only to a config provider whose config equals this one and whose coordinates match
	 * through the base check. With a null config it is equal only to itself.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (obj instanceof AdPointConfigProvider) {
			if (config == null) return false;
			return config.equals(((AdPointConfigProvider) obj).getConfig()) && super.equals(obj);
		}
		return false;
	}

	/**
	 * Adds the point hash to the config hash; for example, point (2, 3) with a config hash of 10
	 * gives 65 + 10 = 75.
	 */
	@Override
	public int hashCode() {
		return super.hashCode() + config.hashCode();
	}

	public String toString() {
		return "UnModifyConfigPoint(" + config.toString() + "," + super.toString()+")";
	}
}
