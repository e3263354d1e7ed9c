/*
 * Holds one immutable localLyric row: seven nullable values, all strings except the Long _id,
 * fixed at construction. Value equality covers every field, with nulls equal to nulls, and
 * hashCode mixes the same fields in the same order, so equal instances hash alike.
 */
package com.alnevo.zuoci.model;

import android.support.annotation.Nullable;

final class AutoValue_LocalLyric extends LocalLyric {
  private final Long _id;

  private final String lyricId;

  private final String title;

  private final String content;

  private final String background;

  private final String time;

  private final String location;

  /**
   * Keeps the arguments exactly as passed, nulls included; LocalLyric.MAPPER builds instances here
   * from cursor rows, so time and location arrive as whatever text the row held.
   */
  AutoValue_LocalLyric(
      @Nullable Long _id,
      @Nullable String lyricId,
      @Nullable String title,
      @Nullable String content,
      @Nullable String background,
      @Nullable String time,
      @Nullable String location) {
    this._id = _id;
    this.lyricId = lyricId;
    this.title = title;
    this.content = content;
    this.background = background;
    this.time = time;
    this.location = location;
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
  public String title() {
    return title;
  }

  @Override
  @Nullable
  public String content() {
    return content;
  }

  @Override
  @Nullable
  public String background() {
    return background;
  }

  @Override
  @Nullable
  public String time() {
    return time;
  }

  @Override
  @Nullable
  public String location() {
    return location;
  }

  @Override
  public String toString() {
    // Prints every field in full, content and background included, so long lyric text gives long
    // output.
    return "LocalLyric{"
        + "_id=" + _id + ", "
        + "lyricId=" + lyricId + ", "
        + "title=" + title + ", "
        + "content=" + content + ", "
        + "background=" + background + ", "
        + "time=" + time + ", "
        + "location=" + location
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any LocalLyric through its accessors; an argument that is null or not a LocalLyric
    // falls through to false.
    if (o instanceof LocalLyric) {
      LocalLyric that = (LocalLyric) o;
      return ((this._id == null) ? (that._id() == null) : this._id.equals(that._id()))
           && ((this.lyricId == null) ? (that.lyricId() == null) : this.lyricId.equals(that.lyricId()))
           && ((this.title == null) ? (that.title() == null) : this.title.equals(that.title()))
           && ((this.content == null) ? (that.content() == null) : this.content.equals(that.content()))
           && ((this.background == null) ? (that.background() == null) : this.background.equals(that.background()))
           && ((this.time == null) ? (that.time() == null) : this.time.equals(that.time()))
           && ((this.location == null) ? (that.location() == null) : this.location.equals(that.location()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Seven rounds of multiplying by 1000003 and then XOR-ing in one field's hash, with null
    // giving 0. Because the order of rounds matters, the same two strings swapped between title
    // and content generally hash differently.
    int h = 1;
    h *= 1000003;
    h ^= (_id == null) ? 0 : this._id.hashCode();
    h *= 1000003;
    h ^= (lyricId == null) ? 0 : this.lyricId.hashCode();
    h *= 1000003;
    h ^= (title == null) ? 0 : this.title.hashCode();
    h *= 1000003;
    h ^= (content == null) ? 0 : this.content.hashCode();
    h *= 1000003;
    h ^= (background == null) ? 0 : this.background.hashCode();
    h *= 1000003;
    h ^= (time == null) ? 0 : this.time.hashCode();
    h *= 1000003;
    h ^= (location == null) ? 0 : this.location.hashCode();
    return h;
  }
}
