/*
 * Carries a notice's title to the PDF page in its intent extras and on to the favourite callback.
 */
package gui;

import java.io.Serializable;

/**
 * A notice whose PDF is shown: passed to the PDF page in its intent and to the favourite
 * callback.
 */
public class NoticeDetailBean implements Serializable {

    /**
     * Serializable, so the title travels with the bean when it is put into an intent.
     */
    private String Title;

    public NoticeDetailBean() {
    }

    public NoticeDetailBean(String title) {
        Title = title;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
