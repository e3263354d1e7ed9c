/*
 * Callbacks for an author page, added to the loading states from LoadDataView: lyrics, lyric
 * count, introduction and follow state.
 */
package com.alnevo.zuoci.view;

import com.alnevo.zuoci.model.Lyric;

import java.util.List;

public interface AuthorDetailView extends LoadDataView {
    void renderLyricList(List<Lyric> lyricList);

    void renderLyricCount(int count);

    void renderSelfIntroduction(String introduction);

    void renderFollowButton(String text, boolean isFollowing);

    void renderNewRelationship(boolean record);
}
