/*
 * Holds one immutable localLike row: five nullable values set once in the constructor and returned
 * by accessors. equals and hashCode cover all five values and treat two nulls as equal, so
 * instances work as keys in hash-based collections. toString prints every value.
 */
package com.alnevo.zuoci.model;

import android.support.annotation.Nullable;

final class AutoValue_LocalLike extends LocalLike {
  private final Long _id;

  private final String lyricId;

  private final Boolean pointLiked;

  private final Boolean rhythmLiked;

  private final Boolean sightLiked;

  /**
   * Stores each argument as given, with no null checks; LocalLike.MAPPER calls this with values
   * read from a cursor row, where null stands for SQL NULL.
   */
  AutoValue_LocalLike(
      @Nullable Long _id,
      @Nullable String lyricId,
      @Nullable Boolean pointLiked,
      @Nullable Boolean rhythmLiked,
      @Nullable Boolean sightLiked) {
    this._id = _id;
    this.lyricId = lyricId;
    this.pointLiked = pointLiked;
    this.rhythmLiked = rhythmLiked;
    this.sightLiked = sightLiked;
  }

  @Override
  @Nullable
  public Long _id() {
    return _id;
  }

  @Override
  @Nullable
  public String lyricId() {
    return lyricId;
  }

  @Override
  @Nullable
  public Boolean pointLiked() {
    return pointLiked;
  }

  @Override
  @Nullable
  public Boolean rhythmLiked() {
    return rhythmLiked;
  }

  @Override
  @Nullable
  public Boolean sightLiked() {
    return sightLiked;
  }

  @Override
  public String toString() {
    return "LocalLike{"
        + "_id=" + _id + ", "
        + "lyricId=" + lyricId + ", "
        + "pointLiked=" + pointLiked + ", "
        + "rhythmLiked=" + rhythmLiked + ", "
        + "sightLiked=" + sightLiked
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any LocalLike, not just this class, and reads the other side through its accessors,
    // so a different LocalLike subclass holding the same five values compares equal.
    if (o instanceof LocalLike) {
      LocalLike that = (LocalLike) o;
      return ((this._id == null) ? (that._id() == null) : this._id.equals(that._id()))
           && ((this.lyricId == null) ? (that.lyricId() == null) : this.lyricId.equals(that.lyricId()))
           && ((this.pointLiked == null) ? (that.pointLiked() == null) : this.pointLiked.equals(that.pointLiked()))
           && ((this.rhythmLiked == null) ? (that.rhythmLiked() == null) : this.rhythmLiked.equals(that.rhythmLiked()))
           && ((this.sightLiked == null) ? (that.sightLiked() == null) : this.sightLiked.equals(that.sightLiked()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds each field in turn: multiply by 1000003, then XOR in the field's hash, with null
    // adding 0, and int overflow wraps silently. With all five fields null the result is 1000003
    // to the fifth power, wrapped to int.
    int h = 1;
    h *= 1000003;
    h ^= (_id == null) ? 0 : this._id.hashCode();
    h *= 1000003;
    h ^= (lyricId == null) ? 0 : this.lyricId.hashCode();
    h *= 1000003;
    h ^= (pointLiked == null) ? 0 : this.pointLiked.hashCode();
    h *= 1000003;
    h ^= (rhythmLiked == null) ? 0 : this.rhythmLiked.hashCode();
    h *= 1000003;
    h ^= (sightLiked == null) ? 0 : this.sightLiked.hashCode();
    return h;
  }
}
