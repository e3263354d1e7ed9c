/*
 * Shows a single lyric received as a Parcelable intent extra. It fills both the visible detail
 * views and a separate share card with the same title, text, author and date line. Loading of
 * comments, likes, favorite state and invitable users is handed to the injected
 * LyricDetailPresenter, which answers through the LyricDetailView callbacks implemented here.
 * Those callbacks update local counters and flags that later clicks and dialogs read. Adding a
 * comment, liking, inviting and saving a favorite send a signed-out user to LoginActivity instead.
 */
package com.alnevo.zuoci.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.avos.avoscloud.AVUser;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alnevo.zuoci.LyricistApplication;
import com.alnevo.zuoci.R;
import com.alnevo.zuoci.injector.components.DaggerLyricComponent;
import com.alnevo.zuoci.injector.modules.ActivityModule;
import com.alnevo.zuoci.model.Comment;
import com.alnevo.zuoci.model.Lyric;
import com.alnevo.zuoci.model.LyricPointLike;
import com.alnevo.zuoci.model.LyricRhythmLike;
import com.alnevo.zuoci.presenter.LyricDetailPresenter;
import com.alnevo.zuoci.presenter.Presenter;
import com.alnevo.zuoci.ui.adapter.CommentAdapter;
import com.alnevo.zuoci.ui.adapter.InvitedAdapter;
import com.alnevo.zuoci.ui.widget.EndlessRecyclerOnScrollListener;
import com.alnevo.zuoci.ui.widget.TextViewWithFont;
import com.alnevo.zuoci.ui.widget.likeview.LikeButtonView;
import com.alnevo.zuoci.utils.MiscUtils;
import com.alnevo.zuoci.utils.TextsUtils;
import com.alnevo.zuoci.view.LyricDetailView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

import javax.inject.Inject;

public class LyricDetailActivity extends BaseActivity implements LyricDetailView {

  /**
   * Intent extra key for the Parcelable Lyric read in initActivity; the activity finishes at once
   * when the extra is absent.
   */
  public final static String LYRIC_KEY = "lyric";
  /**
   * File name passed to both saveBitmap and sharedImage in generateSharedLyric, so the image that
   * is shared is the one just written.
   */
  public static final String SHARED_LYRIC_NAME = "shared_lyric.png";
  /**
   * Boolean intent extra checked in onBackPressed; it reads as false when absent.
   */
  public static final String FROM_NOTIFICATION = "fromNotification";

  /**
   * Filled by initDependencyInjector; every presenter call below needs it to be set.
   */
  @Inject LyricDetailPresenter lyricDetailPresenter;

  @Bind(R.id.comment_list) RecyclerView commentList;
  @Bind(R.id.lyric_detail_title) TextView lyricDetailTitle;
  @Bind(R.id.lyric_detail_content) TextView lyricDetailContent;
  @Bind(R.id.lyric_detail_author_image) CircleImageView lyricDetailAuthorImage;
  @Bind(R.id.lyric_detail_author_name) TextView lyricDetailAuthorName;
  @Bind(R.id.lyric_detail_time) TextView lyricDetailTime;
  @Bind(R.id.lyric_detail_background_wrapper) LinearLayout backgroundWrapper;
  @Bind(R.id.lyric_detail_background) TextView background;
  @Bind(R.id.no_comment) TextView noCommentView;
  @Bind(R.id.lyric_point_like) LikeButtonView lyricPointLike;
  @Bind(R.id.lyric_rhythm_like) LikeButtonView lyricRhythmLike;
  @Bind(R.id.lyric_sight_like) LikeButtonView lyricSightLike;
  @Bind(R.id.lyric_wrapper) LinearLayout lyricWrapper;


  /**
   * Share card: a second copy of the lyric that generateSharedLyric draws into a bitmap, separate
   * from the visible views.
   */
  @Bind(R.id.share_lyric_detail) ScrollView shareLayout;
  @Bind(R.id.share_lyric_detail_title) TextViewWithFont shareLyricTitle;
  @Bind(R.id.share_lyric_detail_content) TextView shareLyricContent;
  @Bind(R.id.share_lyric_detail_author_image) CircleImageView shareLyricAuthorImage;
  @Bind(R.id.share_lyric_detail_author_name) TextView shareLyricAuthorName;
  @Bind(R.id.share_lyric_detail_info) TextView shareLyricInfo;

  /**
   * Set by the presenter through setIsFavorite and afterSaveFavorite. The bottom sheet reads it
   * for its star icon and to avoid saving a favorite twice.
   */
  private boolean isFavorite = false;

  private Lyric mLyric;

  //comment adapter
  private CommentAdapter commentAdapter;

  //invite users adapter
  private InvitedAdapter invitedAdapter;

  //bottom sheet dialog
  private Dialog inviteDialog;

  private String avatarURL;
  /**
   * Until the presenter reports that the user has liked, renderLikes stores counts without showing
   * them; afterSendLike shows them regardless.
   */
  private boolean hasLiked = false;
  /**
   * Per-kind like counts. renderLikes replaces them, afterSendLike raises them by one, and
   * showLikeCount prints them.
   */
  private int PointLikeCount = 0;
  private int RhythmLikeCount = 0;
  private int SightLikeCount = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Uses commentList and lyricDetailPresenter, so it relies on both being set by the time
    // super.onCreate returns.
    initRecyclerView();
  }

  @Override
  protected void initDependencyInjector() {
    // Builds the lyric component on top of the application-wide component and an activity module,
    // then fills the @Inject fields of this activity.
    DaggerLyricComponent.builder()
            .appComponent(((LyricistApplication) getApplication()).getAppComponent())
            .activityModule(new ActivityModule(this))
            .build()
            .inject(this);
  }

  @Override
  protected void initializePresenter() {
    // The view is attached before the early return below, so it is set even when no lyric is
    // present.
    lyricDetailPresenter.setView(this);
    // mLyric is set in initActivity; without a lyric the screen is closing and nothing is loaded.
    if(mLyric == null) return;
    lyricDetailPresenter.initialize(mLyric);
  }

  @Override
  protected void initActivity() {
    mLyric = getIntent().getParcelableExtra(LYRIC_KEY);
    if(mLyric == null){
      finish();
      return;
    }
    // Built once and written to both the visible time label and the share card, so the two always
    // match.
    String lyricInfo = getDateAndLocation();
    lyricDetailTitle.setText(mLyric.getTitle());
    lyricDetailContent.setText(mLyric.getContent());
    lyricDetailAuthorName.setText(mLyric.getAuthor());
    lyricDetailTime.setText(lyricInfo);
    shareLyricTitle.setText(mLyric.getTitle());
    shareLyricContent.setText(mLyric.getContent());
    shareLyricAuthorName.setText(mLyric.getAuthor());
    shareLyricInfo.setText(lyricInfo);

    // Plain labels for now; showLikeCount later replaces them with the label plus a second line
    // holding the count.
    lyricPointLike.setText("立意");
    lyricRhythmLike.setText("韵律");
    lyricSightLike.setText("意境");
    // Only null leaves the background section as the layout defines it; an empty string still
    // shows the wrapper.
    if(mLyric.getCreativeBackground() != null){
      backgroundWrapper.setVisibility(View.VISIBLE);
      background.setText(mLyric.getCreativeBackground());
    }
    // Built once per activity and reused for every invite. This call also creates invitedAdapter,
    // which renderInvitedUsers later fills.
    inviteDialog = getInviteDialog();

    // The deleted flag may come back as a Boolean or an Integer. True, or any nonzero integer,
    // counts as deleted, while null or any other type does not. A deleted lyric gets a dialog
    // whose confirm button closes the screen.
    Object isDeleted = mLyric.get("isDeleted");
    if((isDeleted instanceof Boolean && (boolean) isDeleted) || (isDeleted instanceof Integer && (int) isDeleted != 0)){
      MiscUtils.showBaseDialog(this, getString(R.string.tip), getString(R.string.delete_tip), (dialog, which) -> {
        dialog.dismiss();
        finish();
      }, null, null);
    }

  }

  /**
   * Joins the creation date in yyyy/MM/dd form, a space, and the text from TextsUtils.getDateInfo
   * for the same date. When the location is non-null and non-empty, it adds two spaces, 于 and the
   * location; otherwise nothing is added.
   */
  private String getDateAndLocation(){
    String time = TextsUtils.getDateInfo(mLyric.getCreateDate());
    String dateString = new SimpleDateFormat("yyyy/MM/dd").format(mLyric.getCreateDate());

    String infoString = dateString + " " + time;

    String location = mLyric.getLocation();
    if(location != null && !location.isEmpty()){
      infoString = infoString + "  于" + location;
    }
    return infoString;
  }

  @Override
  protected int getLayoutID() {
    return R.layout.activity_lyric_detail;
  }

  @Override
  protected String getToolBarTitle() {
    return "作词";
  }

  private void initRecyclerView() {
    final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    commentAdapter = new CommentAdapter(this, null);
    // Tapping a comment opens a reply dialog titled with the commentator's name, and the entered
    // text becomes a reply whose parent is the tapped comment.
    commentAdapter.setOnItemClickListener((view, pos, item) -> {
      String commentatorName = item.getCommentatorName();
      MiscUtils.showInputDialog(this, getString(R.string.reply) + " " + commentatorName, "", (input) -> {
        Comment newComment = generateComment(input, item);
        lyricDetailPresenter.pushComment(newComment);
      });
    });
    // Only the author of a comment can delete it. The long press does nothing unless a user is
    // signed in and the comment's commentator id matches that user's id.
    commentAdapter.setOnItemLongClickListener((view, pos, item) -> {
      if(AVUser.getCurrentUser() != null && item.getCommentatorId().getObjectId().equals(AVUser.getCurrentUser().getObjectId())){
        MiscUtils.showBaseDialog(LyricDetailActivity.this, null, getString(R.string.confirm_delete), (dialog, which) -> {
          dialog.dismiss();
          // The server removal is requested and the row is dropped locally at once, without
          // waiting for the presenter's result.
          lyricDetailPresenter.removeComment(item);
          commentAdapter.delete(pos);
        }, (dialog, which) -> dialog.cancel(), (dialog) -> {
          if(commentAdapter.getItemCount() == 0){
            hideCommentList();
            showNoCommentView();
          }
        });
      }
    });
    commentList.setAdapter(commentAdapter);
    commentList.setNestedScrollingEnabled(false);
    commentList.setLayoutManager(linearLayoutManager);
    // The page number from the scroll listener is not passed on. The presenter decides what to
    // fetch next and delivers it through renderCommentList.
    commentList.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
      @Override
      public void onLoadMore(int currentPage) {
        LyricDetailActivity.this.lyricDetailPresenter.onLoadMore();
      }
    });
  }

  @Override
  public void renderCommentList(List<Comment> commentList) {
    this.commentList.setVisibility(View.VISIBLE);
    // Appends the page to what the adapter already holds, so repeated calls from onLoadMore grow
    // the list.
    commentAdapter.add(commentList);
  }

  @Override
  public void renderAvatar(String url) {
    // Kept in avatarURL. The same URL is loaded into both the share card avatar and the visible
    // one, cached on disk in both original and transformed form, with a default avatar shown when
    // loading fails.
    avatarURL = url;
    Glide.with(getApplicationContext())
            .load(avatarURL)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.drawable.ic_default_avatar)
            .into(shareLyricAuthorImage);
    Glide.with(getApplicationContext())
            .load(avatarURL)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.drawable.ic_default_avatar)
            .into(lyricDetailAuthorImage);
  }

  @Override
  public void hasLiked(boolean flag) {
    hasLiked = flag;
  }

  /**
   * type is matched against the simple class names of the like models, and any value other than
   * the point or rhythm names updates the sight count. Example: renderLikes("LyricRhythmLike", 5)
   * sets RhythmLikeCount to 5 but shows it only if hasLiked is already true.
   */
  @Override
  public void renderLikes(String type, int amount) {
    if(type.equals(LyricPointLike.class.getSimpleName())) {
      PointLikeCount = amount;
    }else if(type.equals(LyricRhythmLike.class.getSimpleName())){
      RhythmLikeCount = amount;
    }else {
      SightLikeCount = amount;
    }
    if(hasLiked) showLikeCount();
  }

  @Override
  public void addNewComment(Comment comment) {
    hideNoCommentView();
    showCommentList();
    // Inserts at the head of the adapter's backing list and notifies just that position, then
    // scrolls to the top so the new comment is in view.
    commentAdapter.getItems().add(0, comment);
    commentAdapter.notifyItemInserted(0);
    commentList.smoothScrollToPosition(0);
  }

  @Override
  public void hideCommentList() {
    commentList.setVisibility(View.GONE);
  }

  @Override
  public void showCommentList() {
    commentList.setVisibility(View.VISIBLE);
  }

  @Override
  public void showNoCommentView() {
    noCommentView.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideNoCommentView() {
    noCommentView.setVisibility(View.GONE);
  }

  @Override
  public void setIsFavorite(boolean flag) {
    isFavorite = flag;
  }

  @Override
  public void afterSaveFavorite() {
    isFavorite = true;
  }

  /**
   * Counts are raised locally instead of reloaded, and the matching button animates. As in
   * renderLikes, an unknown type falls through to the sight button.
   */
  @Override
  public void afterSendLike(String type) {
    if(type.equals(LyricPointLike.class.getSimpleName())) {
      PointLikeCount += 1;
      lyricPointLike.startAnimation();
    }else if(type.equals(LyricRhythmLike.class.getSimpleName())){
      RhythmLikeCount += 1;
      lyricRhythmLike.startAnimation();
    }else {
      SightLikeCount += 1;
      lyricSightLike.startAnimation();
    }
    showLikeCount();
  }

  @Override
  public void renderInvitedUsers(List<AVUser> invitedUserList) {
    invitedAdapter.set(invitedUserList);
  }

  @Override
  protected Presenter getPresenter() {
    return lyricDetailPresenter;
  }

  @OnClick({R.id.comment_share, R.id.lyric_detail_author_wrapper, R.id.comment_invite})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.lyric_detail_author_wrapper:
        startAuthorDetail();
        break;
      case R.id.comment_share:
        // Saving the share image needs permission to write external storage, so the bitmap is
        // generated only in the granted callback.
        askForPermission(new PermissionListener() {
          @Override
          public void afterGranted() {
            generateSharedLyric();
          }

          @Override
          public void afterNotGranted() {
            showMessage(getString(R.string.ask_for_store_permission));
          }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        break;
      case R.id.comment_invite:
        // Signed-in users get the invite sheet at once while the presenter fetches candidates,
        // which appear when renderInvitedUsers sets them on the adapter.
        if(AVUser.getCurrentUser() == null){
          startActivity(new Intent(this, LoginActivity.class));
        }else {
          lyricDetailPresenter.getInviteUsers();
          inviteDialog.show();
        }
        break;
    }
  }

  @OnClick({R.id.no_comment, R.id.comment_add})
  public void onAddCommentClick(View v) {
    if(AVUser.getCurrentUser() == null){
      startActivity(new Intent(this, LoginActivity.class));
    }else {
      MiscUtils.showInputDialog(this, R.string.comment, "", (input) -> {
        Comment newComment = generateComment(input, null);
        lyricDetailPresenter.pushComment(newComment);
      });
    }
  }

  @OnClick({R.id.lyric_rhythm_like, R.id.lyric_point_like, R.id.lyric_sight_like})
  public void onLikeButtonClick(View v){
    if(AVUser.getCurrentUser() == null) startActivity(new Intent(this, LoginActivity.class));
    else {
      // The like kind comes from the clicked view's tag, so each like button's tag must hold the
      // name the presenter expects.
      String type = (String) v.getTag();
      // After sending, the button stops taking clicks so the same like is not sent again; nothing
      // in this class turns it back on.
      lyricDetailPresenter.clickNewLike(type);
      ((LikeButtonView) v).setLikeClickable(false);
    }
  }

  @Override
  public void showLikeCount() {
    // Each label becomes two lines; for example, 立意 above 3 when PointLikeCount is 3.
    lyricPointLike.setText("立意\n" + String.valueOf(PointLikeCount));
    lyricRhythmLike.setText("韵律\n" + String.valueOf(RhythmLikeCount));
    lyricSightLike.setText("意境\n" + String.valueOf(SightLikeCount));
  }

  /**
   * With a parent comment the new one is a reply: its parent id is that comment's id and the
   * replied user is its commentator. Without one, the parent id is the lyric's id and the replied
   * user is the lyric's author. Either way the lyric, title, lyric author and the signed-in user
   * as commentator are filled in, so a signed-in user is required.
   */
  private Comment generateComment(String input, Comment comment) {
    Comment newComment = new Comment();
    newComment.setContent(input);
    if(comment != null){
      // Not Null means "reply"
      newComment.setParentId(comment.getObjectId());
      newComment.setRepliedUserId(comment.getCommentatorId());
      newComment.setParentCommentId(comment);
    }else {
      // A brand new comment
      newComment.setParentId(mLyric.getObjectId());
      newComment.setRepliedUserId(mLyric.getAuthorId());
    }
    newComment.setLyricId(mLyric);
    newComment.setCommentatorId(AVUser.getCurrentUser());
    newComment.setLyricTitle(mLyric.getTitle());
    newComment.isVisible(true);
    newComment.setCommentatorName(AVUser.getCurrentUser().getString("authorName"));
    newComment.setLyricAuthorId(mLyric.getAuthorId());
    return newComment;
  }

  private void startAuthorDetail() {
    Intent i = new Intent(this, AuthorDetailActivity.class);
    // Passes the lyric's author pointer to the author screen under the key author.
    i.putExtra("author", mLyric.getAuthorId());
    startActivity(i);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_other, menu);
    MenuItem otherMenuItem = menu.findItem(R.id.action_other);
    updateMenuIcon(otherMenuItem);
    return true;
  }

  /**
   * Sets the "more" icon on the menu item.
   *
   * @param otherMenuItem the menu item for other actions
   */
  private void updateMenuIcon(MenuItem otherMenuItem) {
    otherMenuItem.setIcon(R.drawable.ic_more);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only action_other opens the bottom sheet, yet every item, handled or not, is reported as
    // consumed.
    switch (item.getItemId()) {
      case R.id.action_other:
        getOtherActionDialog();
    }
    return true;
  }

  /**
   * A new sheet is inflated on every menu selection, so the star icon and the edit entry reflect
   * isFavorite and the signed-in user at that moment.
   */
  private Dialog getOtherActionDialog(){
    View bottomView = this.getLayoutInflater().inflate(R.layout.bottom_sheet, null);
    RelativeLayout favorite = (RelativeLayout) bottomView.findViewById(R.id.favorite_wrapper);
    RelativeLayout edit = (RelativeLayout) bottomView.findViewById(R.id.edit_wrapper);
    RelativeLayout report = (RelativeLayout) bottomView.findViewById(R.id.report_wrapper);
    Button cancel = (Button) bottomView.findViewById(R.id.bottom_sheet_send);
    final ImageView star_icon = (ImageView) bottomView.findViewById(R.id.favorite_icon);
    final TextView star_text = (TextView)bottomView.findViewById(R.id.favorite_text);

    if(isFavorite){
      star_icon.setImageResource(R.drawable.ic_star);
      star_text.setText(getString(R.string.favorited));
    }


    // Edit is offered only when the signed-in user's id equals the id of the lyric's authorId
    // pointer.
    if(AVUser.getCurrentUser() != null && AVUser.getCurrentUser().getObjectId().equals(mLyric.getAVUser("authorId").getObjectId())){
      edit.setVisibility(View.VISIBLE);
    }

    Dialog mBottomSheetDialog = MiscUtils.getDialog(this, bottomView, true);

    favorite.setOnClickListener(v -> {
      if(AVUser.getCurrentUser() != null) {
        // saveFavorite is skipped when the lyric is already a favorite, and isFavorite turns true
        // only once the presenter calls afterSaveFavorite. The sheet closes in every case.
        if (!isFavorite) lyricDetailPresenter.saveFavorite();
      }else {
        startActivity(new Intent(this, LoginActivity.class));
      }
      mBottomSheetDialog.dismiss();

    });

    edit.setOnClickListener((v) -> {
      Intent i = new Intent(this, CreateActivity.class);
      // The editor receives a local copy made by TextsUtils.toLocalLyric rather than the Lyric
      // itself.
      i.putExtra("preview_lyric", TextsUtils.toLocalLyric(mLyric));
      startActivity(i);
      mBottomSheetDialog.dismiss();
    });

    report.setOnClickListener((v) -> {
      Intent i = new Intent(this, ReportActivity.class);
      // ReportActivity receives the kind of item under Type and the lyric under Lyric.
      i.putExtra("Type", "Lyric");
      i.putExtra("Lyric", mLyric);
      startActivity(i);
      mBottomSheetDialog.dismiss();
    });


    cancel.setOnClickListener(view -> {
      mBottomSheetDialog.dismiss();
    });

    return mBottomSheetDialog;
  }

  /**
   * Builds the invite sheet once: a three-column grid of users, with send enabled only while the
   * adapter reports a selection.
   */
  private Dialog getInviteDialog(){
    View bottomView = this.getLayoutInflater().inflate(R.layout.bottom_invite, null);
    RecyclerView invitedList = (RecyclerView) bottomView.findViewById(R.id.invited_list);
    Button send = (Button) bottomView.findViewById(R.id.bottom_sheet_send);
    send.setEnabled(false);

    invitedAdapter = new InvitedAdapter(this, null);
    invitedAdapter.setOnItemClickListener((view, pos, item) -> {
      // Records the tapped position and redraws every cell, then enables or disables send to match
      // whether anything is selected.
      invitedAdapter.newPosition(pos);
      invitedAdapter.notifyDataSetChanged();

      if(invitedAdapter.hasSelected()){
        send.setEnabled(true);
      }else {
        send.setEnabled(false);
      }
    });
    invitedList.setAdapter(invitedAdapter);
    invitedList.setHasFixedSize(true);
    invitedList.setLayoutManager(new GridLayoutManager(this, 3));

    Dialog mBottomSheetDialog = MiscUtils.getDialog(this, bottomView, false);

    // Each close clears the selection and disables send, so the next opening starts empty.
    mBottomSheetDialog.setOnDismissListener(dialog -> {
      invitedAdapter.reset();
      send.setEnabled(false);
    });

    send.setOnClickListener(view -> {
      mBottomSheetDialog.dismiss();
      lyricDetailPresenter.inviteUser(invitedAdapter.getSelectedPosition());
    });

    return mBottomSheetDialog;
  }

  private void generateSharedLyric() {
    // The width comes from a fixed dimension and the height from the share card's whole content,
    // not the scroll view's visible part. The layout must already be measured, because
    // createBitmap throws when the height is zero.
    Bitmap bitmap = Bitmap.createBitmap(getResources().getDimensionPixelSize(R.dimen.width_share_info), shareLayout.getChildAt(0).getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    shareLayout.draw(canvas);
    // The canvas now holds the painted share card. It is saved under SHARED_LYRIC_NAME and then
    // shared by that same name.
    MiscUtils.saveBitmap(bitmap, SHARED_LYRIC_NAME);
    MiscUtils.sharedImage(this, SHARED_LYRIC_NAME);
  }

  @Override
  public void onBackPressed() {
    // When the screen was opened from a notification, back first starts MainActivity with
    // FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an existing MainActivity in the task,
    // so the user lands on the main screen. super then finishes this screen as usual.
    boolean isFromNotification = getIntent().getBooleanExtra(FROM_NOTIFICATION, false);
    if (isFromNotification ) {
      Intent i = new Intent(this, MainActivity.class);
      i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(i);
    }
    super.onBackPressed();
  }
}
