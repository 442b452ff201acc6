package com.dalsarix.demo;

import org.json.JSONObject;

/**
 * Hands a request's result, or null, to its callback on the main thread.
 */
class StickerLoadedRunnable implements Runnable {

    private final StickerLoader.Callback callback;
    private final JSONObject jsonObject;

    StickerLoadedRunnable( StickerLoader.Callback callback , JSONObject jsonObject ) {
        this.callback = callback;
        this.jsonObject = jsonObject;
    }

    @Override
    public void run() {
        callback.onStickersLoaded( jsonObject );
    }
}
