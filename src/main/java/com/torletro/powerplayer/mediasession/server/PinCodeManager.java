package com.torletro.powerplayer.mediasession.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The PINs entered for the PIN-locked collections of the media sources, while the app runs: a
 * collection whose PIN is held here is open, and its browses carry the PIN to the source. A PIN is
 * held per source, so a collection of one server does not open the same path on another.
 */
public class PinCodeManager {
    /** What {@link MediaService#verifyPincode} tells its caller, on the main thread. */
    public interface IVerifyCallback {
        /** result: Constants.ErrorCode.SUCCESS, ERROR_CODE_PINCODE_IS_NOT_CORRECT, ERROR_CODE_PINCODE_IS_NOT_EXIST or FAIL. */
        void onVerified(int result);
    }

    private static final PinCodeManager sInstance = new PinCodeManager();
    private final Map<String, String> mPinCodes = new ConcurrentHashMap<>();

    public static PinCodeManager getInstance() {
        return sInstance;
    }

    /** Whether the PIN of the collection at path on the current source has been entered. */
    public boolean containsKey(String path) {
        return mPinCodes.containsKey(key(path));
    }

    /** The PIN entered for the collection at path on the current source, or null. */
    public String get(String path) {
        return mPinCodes.get(key(path));
    }

    /** Remembers a PIN the source has accepted. */
    void put(String path, String pincode) {
        mPinCodes.put(key(path), pincode);
    }

    private static String key(String path) {
        MediaService service = MediaServiceProxy.getInstance().getMediaService();
        MediaSourceManager sources = service == null ? null : service.getMediaSourceManager();
        return sources == null ? path : sources.getMediaSource() + ":" + sources.getMediaSourceId() + ":" + path;
    }
}
