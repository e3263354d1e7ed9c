/*
 * Binds the localLike row model to AutoValue_LocalLike: MAPPER turns cursor rows into instances,
 * and Marshal builds ContentValues for writes.
 */
package com.alnevo.zuoci.model;

public abstract class LocalLike implements LocalLikeModel {

    public static final LocalLikeModel.Mapper<LocalLike> MAPPER =
            new LocalLikeModel.Mapper<>((_id, lyricId, pointLiked, rhythmLiked, sightLiked) -> new AutoValue_LocalLike(_id, lyricId, pointLiked, rhythmLiked, sightLiked));

    public static final class Marshal extends LocalLikeModel.LocalLikeMarshal<Marshal> {

    }
}
