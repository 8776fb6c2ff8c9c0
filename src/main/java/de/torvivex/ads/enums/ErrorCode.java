package de.torvivex.ads.enums;

/**
 * Error reasons reported through AdListener.onError.
 */
public enum ErrorCode {
	/**
	 * on Error because the ad is not allowed
	 */
	NOT_ALLOWED, 
	/**
	 * on Error because response data was not valid
	 */
	INVALID_DATA, 
	/**
	 * on Operation failed because of network issues
	 */
	NETWORK, 
	/**
	 * on Error because ad media is unknown
	 */
	VENDOR_UNKNOWN,
	/**
	 * on Error because ad is already loaded
	 */
	ALREADY_LOADED
}
