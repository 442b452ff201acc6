package com.dalsarix.demo;

import com.handmark.pulltorefresh.library.C;

/**
 * Pulling from the end of the grid loads the next page.
 */
class StickerRefreshListener implements C.OnRefreshListener {

    final StickerGridFragment fragment;

    StickerRefreshListener(StickerGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadMoreStickers();
    }

}
