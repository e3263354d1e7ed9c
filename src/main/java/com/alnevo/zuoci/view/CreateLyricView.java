/*
 * Callbacks after publishing or saving a lyric, including the saved row's ID.
 */
package com.alnevo.zuoci.view;

import com.alnevo.zuoci.model.Lyric;

public interface CreateLyricView {
    void showMessage(String message);

    void afterPublish(Lyric lyric);

    void afterSaved();

    void saveRowID(long rowID);
}
