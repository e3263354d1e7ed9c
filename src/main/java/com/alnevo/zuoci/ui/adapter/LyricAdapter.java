/*
 * Binds lyrics into item_lyric rows with title, author, styled content from TextsUtils and a
 * relative creation time. The title is drawn in a typeface loaded from a bundled asset font. Entry
 * animators combine the ItemAnimators scale-in and alpha-in animations for each item view.
 */
package com.alnevo.zuoci.ui.adapter;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.alnevo.zuoci.R;
import com.alnevo.zuoci.model.Lyric;
import com.alnevo.zuoci.utils.ItemAnimators;
import com.alnevo.zuoci.utils.TextsUtils;

import java.util.ArrayList;
import java.util.List;

public class LyricAdapter extends BaseRecyclerAdapter<Lyric> {

  private int mDuration = 300;
  private Interpolator mInterpolator = new LinearInterpolator();
  private Typeface customFont;

  public LyricAdapter(Context context, List<Lyric> dataList) {
    super(context, dataList);
    // The font is loaded from assets once per adapter instead of on every bind.
    customFont = Typeface.createFromAsset(context.getAssets(), "FZQKBYSJW.TTF");
  }

  @Override public int getItemLayoutId(int viewType) {
    return R.layout.item_lyric;
  }

  @Override public void bindData(RecyclerViewHolder holder, int position, Lyric item) {
    holder.setText(R.id.lyric_title, item.getTitle())
        .setText(R.id.lyric_author, item.getAuthor())
        .setText(R.id.lyric_content, getSpannableText(item))
        .setText(R.id.lyric_time, getTimestamp(item));
    ((TextView) holder.itemView.findViewById(R.id.lyric_title)).setTypeface(customFont);
  }

  protected List<Animator> getAnimators(View view) {
    List<Animator> animators = new ArrayList<>();
    // Passes 0.9f to the scale-in helper and 0.7f to the alpha-in helper, and merges their
    // animators into one list.
    animators.addAll(ItemAnimators.getScaleInAnimation(view, 0.9f));
    animators.addAll(ItemAnimators.getAlphaInAnimation(view, 0.7f));
    return animators;
  }

  private String getTimestamp(Lyric item) {
    // A lyric without a creation date shows an empty time instead of calling TextsUtils with null.
    return item.getCreateDate() != null ? TextsUtils.getTimeIntervalString(item.getCreateDate())
        : "";
  }

  private SpannableString getSpannableText(Lyric item) {
    return TextsUtils.getLyricSpannableText(item.getContent());
  }
}
