/*
 * Adds rendering of a lyric list to the LoadDataView states.
 */
package com.alnevo.zuoci.view;

import com.alnevo.zuoci.model.Lyric;

import java.util.List;

public interface LyricListView extends LoadDataView {
    void renderLyricList(List<Lyric> lyricList);
}
