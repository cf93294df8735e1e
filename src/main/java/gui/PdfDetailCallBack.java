package gui;

import android.content.Context;

/**
 * The favourite box of the PDF page: whether a notice is a favourite, and saving a change.
 */
public interface PdfDetailCallBack {

    /** @return whether the notice is among the favourites */
    boolean checkIsInFavourite(Context context, NoticeDetailBean noticeDetail);

    /**
     * Saves the new favourite state of the notice.
     *
     * @return true when saved; false and the page puts the box back
     */
    boolean afterFavouriteStateChange(Context context, NoticeDetailBean noticeDetail, boolean isFavourite);
}
