/*
 * Shows a user's profile page: a header with the avatar, a blurred copy of the avatar behind it,
 * the introduction, follow and fan counts, a follow/unfollow button, and a fragment listing the
 * user's published items. afterInjectView reads the user entity and origin type from the launching
 * intent. initUserInfo then either fills that entity from the local session, for the signed-in
 * user's own profile, or fetches it from the server. Both paths end in bindUserInfo, which fills
 * the views and loads the avatar. A follow tap posts a bus request, and the shown follow state and
 * fan count change only when a matching success event reaches onEventMainThread. A scroll listener
 * fades the title bar background in as the header scrolls away.
 */
package com.galnovan.android.presentation.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.JsonCallback;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.RequestHandle;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.privetix.framework.mvc.EventBus;
import com.privetix.framework.mvc.core.Callback2;
import com.privetix.framework.mvc.core.Response;
import com.galnovan.android.R;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.mvc.message.ProjectRequest;
import com.galnovan.android.presentation.fragment.collection.UserPublishFragment;
import com.galnovan.android.presentation.widget.StickyNavLayout;
import com.galnovan.android.utils.LoadingDialog;
import com.galnovan.android.utils.blur.BitmapBlurUtil;
import com.galnovan.library.widget.imageView.ImageLoadCallback;
import com.galnovan.library.widget.imageView.NetCircleImageView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSpaceActivity extends NetBaseActivity {

    @BindView(R.id.rl_user_space) RelativeLayout mRlUserSpace;
    @BindView(R.id.civ_avatar_user_space) NetCircleImageView mCivAvatarUserSpace;
    @BindView(R.id.tv_intro_user_space) TextView mTvIntroduction;
    @BindView(R.id.tv_follow_user_space) TextView mTvFollowUserSpace;
    @BindView(R.id.tv_fans_user_space) TextView mTvFansUserSpace;
    @BindView(R.id.iv_user_space) ImageView mIvUserSpace;
    @BindView(R.id.fl_fragment_user) FrameLayout mFrameLayoutUser;
    @BindView(R.id.activity_user_space) StickyNavLayout mStickyNavLayout;
    private Drawable titleBarBackground;
    /**
     * Divisor in the scroll listener: the number of pixels of scroll over which the title bar goes
     * from transparent to opaque. It starts at 1 and is recomputed in afterInjectView from
     * measured heights.
     */
    private int scrollDistance = 1;
    /**
     * Set as a side effect of every getUserInfoUrl call.
     */
    private String userInfoUrl;
    private int userId;
    /**
     * Where the profile was opened from, read from the intent extras with "" as the default. It is
     * passed to the publish fragment and chooses which follow event is reported.
     */
    String originType;
    /**
     * Videos parsed from user-info responses. Entries are appended, so each further response adds
     * to the list.
     */
    public List<VideoEntity> videoList = new ArrayList<>();

    @Inject HttpClient netManager;
    @Inject RequestParamsFactory netManagerImpl;
    @Inject KeyValueStore netRequestFactory;
    /**
     * Expands the user-info URL in getUserInfoUrl.
     */
    @Inject ApiUrlBuilder userRepository;

    /**
     * Created and shown only when viewing another user. It is dismissed when the user-info request
     * completes or fails.
     */
    LoadingDialog loadingDialog;

    /**
     * On success it blurs the loaded avatar into the header backdrop. Load failures are ignored.
     */
    private ImageLoadCallback imageLoadCallback = new ImageLoadCallback() {
        @Override public void onLoadSucceeded(String url, Drawable drawable) {
            blurAvatarBackground();
        }

        @Override public void onLoadFailed(String url) {

        }
    };

    /**
     * Profile being shown. It comes from the intent and is then filled from the session or from
     * the server response.
     */
    UserEntity userEntity;
    @BindView(R.id.btn_follow_user_space) Button followButton;
    RequestHandle requestTask;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_space);
    }

    @Override public void onReload() {

    }

    @Override protected void initPresenter(View contentView) {
        // Has the presenter fill the @Inject fields of this activity.
        presenter.inject(this);
    }

    /**
     * Runs once views are bound. It needs a "userEntity" parcelable extra, whose uid decides
     * whether this is the signed-in user's own profile.
     */
    @Override protected void afterInjectView(View contentView) {
        userEntity = getIntent().getParcelableExtra("userEntity");
        userId = userEntity.getUid();
        originType = getIntent().getExtras().getString("originType", "");
        initUserInfo();

        // UNSPECIFIED specs let the header and title bar report their natural heights before
        // layout, so the fade distance can be computed now.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mRlUserSpace.measure(width, height);
        titleBar.measure(width, height);

        // Example: a 400 px header under a 100 px title bar gives 300, so the bar is fully opaque
        // once the header has scrolled 300 px.
        scrollDistance = mRlUserSpace.getMeasuredHeight() - titleBar.getMeasuredHeight();
        // Starts fully transparent. The listener changes the alpha of this same instance, so the
        // bar fades without a new background being set.
        titleBarBackground = getResources().getDrawable(R.color.red);
        titleBarBackground.setAlpha(0);
        titleBar.setBackgroundDrawable(titleBarBackground);
        // Fade the title bar background in as the header scrolls out of view
        mStickyNavLayout.setOnScrollChangeListener(new StickyNavLayout.OnScrollChangeListener() {
            @Override public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Clamp, so alpha stops at 255 once the header has fully scrolled past.
                if (t > scrollDistance) {
                    t = scrollDistance;
                }
                // Maps a scroll of 0..scrollDistance to alpha 0..255. With scrollDistance 300, t =
                // 150 gives 150*255/300 = 127, and any t of 300 or more gives 255.
                titleBarBackground.setAlpha(t * 255 / scrollDistance + 0);
            }
        });
    }

    /**
     * Own profile: copy the session values into the entity and bind at once, with no request and
     * no follow listener. Another user: show the loading dialog, fetch from the server and attach
     * the follow listener. In both cases the publish fragment is added right away, without waiting
     * for data.
     */
    private void initUserInfo() {
        if (userId == userSession.getUserId()) {
            userEntity.setIntroduction(userSession.getIntroduction());
            userEntity.setNickname(userSession.getNickname());
            userEntity.setThumb(userSession.getPortraitImage());
            userEntity.setNumFans(userSession.getFansSum());
            userEntity.setNumFollow(userSession.getFollowSum());
            bindUserInfo();
        } else {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
            requestUserInfo(getUserInfoUrl(userId));
            followButton.setOnClickListener(followClickListener);
        }
        showPublishFragment();
    }

    /**
     * Does nothing when userEntity is null. On the own profile the follow button is made invisible
     * but keeps its space. Otherwise its label follows the follow status, where 1 shows the
     * unfollow label.
     */
    private void bindUserInfo() {
        if (userEntity != null) {
            titleBar.setLabelLeftBox(userEntity.getNickname());
            mTvIntroduction.setText(userEntity.getIntroduction());
            mTvFollowUserSpace.setText("关注：" + userEntity.getNumFollow());
            mTvFansUserSpace.setText("粉丝：" + userEntity.getNumFans());
            if (userId == userSession.getUserId()) {
                followButton.setVisibility(View.INVISIBLE);
            } else {
                if (userEntity.getFollowStatus() == 1) {
                    followButton.setText("取消关注");
                } else {
                    followButton.setText("关注");
                }
            }

            // The avatar loads last, so the backdrop is blurred from the thumbnail just bound.
            loadAvatar();
        }
    }

    /**
     * Loads the thumbnail into the round avatar. On success it blurs the decoded bitmap into the
     * header image, and on error it hides that image.
     */
    private void loadAvatar() {
        mCivAvatarUserSpace.setUrlWithCallback(userEntity.getThumb(), new com.squareup.picasso.Callback() {
            @Override public void onSuccess() {
                // Assumes the avatar's drawable is a BitmapDrawable after a successful load; any
                // other type makes this cast throw.
                Bitmap bitmap = ((BitmapDrawable) mCivAvatarUserSpace.getDrawable()).getBitmap();
                if (bitmap != null) {
                    Bitmap blurBitmap = BitmapBlurUtil.blur(UserSpaceActivity.this, bitmap);
                    BitmapDrawable bd = new BitmapDrawable(getResources(), blurBitmap);
                    // Alpha 90 out of 255 keeps the blurred backdrop faint. The colour filter then
                    // tints it using DST_ATOP.
                    bd.setAlpha(90);
                    bd.setColorFilter(Color.parseColor("#FFD1C8C8"), PorterDuff.Mode.DST_ATOP);
                    mIvUserSpace.setImageDrawable(bd);
                    mIvUserSpace.setVisibility(View.VISIBLE);
                }
            }

            @Override public void onError() {
                mIvUserSpace.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same blur-and-tint steps as the success branch in loadAvatar. Used by imageLoadCallback.
     */
    private void blurAvatarBackground() {
        Bitmap bitmap = ((BitmapDrawable) mCivAvatarUserSpace.getDrawable()).getBitmap();
        if (bitmap != null) {
            Bitmap blurBitmap = BitmapBlurUtil.blur(this, bitmap);
            BitmapDrawable bd = new BitmapDrawable(getResources(), blurBitmap);
            bd.setAlpha(90);
            bd.setColorFilter(Color.parseColor("#FFD1C8C8"), PorterDuff.Mode.DST_ATOP);
            mIvUserSpace.setImageDrawable(bd);
            mIvUserSpace.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the user's published list, passing userId and originType as arguments.
     * commitAllowingStateLoss lets the add run even after state has been saved; a transaction
     * committed then may be lost if the activity is restored.
     */
    private void showPublishFragment() {
        UserPublishFragment fragment = new UserPublishFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        bundle.putString("originType", originType);
        fragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_fragment_user, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the account screen opened by the follow button for a user who is not
        // logged in. The profile is fetched again on return whatever the resultCode.
        if (requestCode == 1) {
            requestUserInfo(getUserInfoUrl(userId));
        }
    }

    /**
     * Makes the fragment container fill its parent. It is called only after a response contains at
     * least one video.
     */
    public void hideStateViews() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mFrameLayoutUser.setLayoutParams(lp);
    }

    @Override protected void onLeftBoxClick() {
        super.onLeftBoxClick();
        finish();
    }

    /**
     * Builds the user-info URL for one user, first page with page size 10, passes it through
     * userRepository.build, and caches the result in userInfoUrl.
     */
    public String getUserInfoUrl(int userId) {
        userInfoUrl = userRepository.build("http://app.videoapp.example/api/App_v%1$s/getUserInformation?userId=" + userId + "&page=1&pageSize=10");
        return userInfoUrl;
    }

    private void requestUserInfo(String url) {
        // Both outcomes dismiss the loading dialog. onUserInfoResponse does so after parsing; the
        // failure branch does so before showing the error.
        requestTask = netManager.request(url, null, new JsonCallback() {
            @Override protected void onSuccess(JSONObject object) {
                onUserInfoResponse(object);
            }

            @Override protected void onFailure(Throwable throwable, String code, String msg) {
                loadingDialog.dismiss();
                showErrorMessage(code, msg);
            }
        });
    }

    /**
     * Only code "0" is handled. The data object is parsed into the existing userEntity and
     * rebound, then its videoData array is appended to videoList. A JSONException, such as a
     * missing key, is printed and skips the remaining steps.
     */
    public void onUserInfoResponse(JSONObject object) {
        try {
            if (object != null && object.getString("code").equals("0")) {
                JSONObject dataObject = object.getJSONObject("data");
                userEntity.parse(dataObject);
                bindUserInfo();

                JSONArray array = dataObject.getJSONArray("videoData");
                for (int i = 0; i < array.length(); i++) {
                    VideoEntity entity = new VideoEntity();
                    entity.parse(array.getJSONObject(i));
                    videoList.add(entity);
                }
                if (videoList.size() > 0) {
                    hideStateViews();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try, so the dialog closes on success, on a non-zero code and after a parse
        // error alike.
        loadingDialog.dismiss();
    }

    /**
     * Bus subscriber. A follow-toggle success event changes this page only when its peerID equals
     * the shown user's uid, so toggles for other users are ignored.
     */
    public void onEventMainThread(ProjectRequest request) {
        String operate = request.getAction();
        if(operate.equals("accountevent_toggle_follow_success")) {
            Bundle bundle = (Bundle) request.getData();
            if (bundle.getInt("peerID") == userEntity.getUid()) {
                updateFollowStatus(bundle.getInt("followState"));
            }
        }
    }

    /**
     * Logged in: disable the button against repeat taps, then post a toggle request with the
     * current follow status, the viewer's id and the target's id. Not logged in: open the account
     * screen with request code 1, which onActivityResult handles.
     */
    View.OnClickListener followClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            if (userSession.isLoggedIn()) {
                followButton.setEnabled(false);
                Bundle data = new Bundle();
                data.putInt("currentFollowStatus", userEntity.getFollowStatus());
                data.putInt("myId", userSession.getUserId());
                data.putInt("userId", userEntity.getUid());

                EventBus.post(new ProjectRequest("accountevent_toggle_follow_request", data),
                        new Callback2() {
                            @Override public void onResponse(Response response) {
                                // The wording is chosen by userEntity.isFollowed() as read at
                                // response time, because userEntity changes only in
                                // updateFollowStatus.
                                final String msg;
                                if(response.getStatus().isSuccess()) {
                                    if(userEntity.isFollowed()) {
                                        msg = "取消关注成功";
                                    } else {
                                        // A successful follow is also reported through
                                        // injectionProvider, by a different call for each of the
                                        // origins "discovery" and "dynamicTopic".
                                        if(originType.equals("discovery")) {
                                            injectionProvider.recordFollowEvent(UserSpaceActivity.this, userSession.getUserId(), userEntity.getUid(), "follow");
                                            msg = "关注成功";
                                        } else if(originType.equals("dynamicTopic")) {
                                            injectionProvider.track(UserSpaceActivity.this, "authorFollow", userEntity.getUid(), userSession.getUserId());
                                            msg = "关注成功";
                                        } else {
                                            msg = "关注成功";
                                        }
                                    }
                                } else {
                                    if(userEntity.isFollowed()) {
                                        msg = "取消关注失败";
                                    } else {
                                        msg = "关注失败";
                                    }
                                }
                                // The button is re-enabled whatever the outcome. The chosen
                                // message is then shown together with the response's data bundle.
                                followButton.setEnabled(true);
                                showErrorFromBundle((Bundle) response.getData(), msg);
                            }
                        });
            } else {
                Navigator.startActivityForResult(UserSpaceActivity.this, AccountActivity.class, 1);
            }
        }
    };

    /**
     * Applies a follow state received from the bus. A state equal to the current one is ignored,
     * so the fan count moves once per real change. With 10 fans, state 1 gives 11 and the unfollow
     * label; any other state gives 9 and the follow label.
     */
    private void updateFollowStatus(int followState) {
        if (followState != userEntity.getFollowStatus()) {
            userEntity.setFollowStatus(followState);
            int newFollowerCount;
            if (followState == 1) {
                followButton.setText("取消关注");
                newFollowerCount = userEntity.getNumFans() + 1;
            } else {
                followButton.setText("关注");
                newFollowerCount = userEntity.getNumFans() - 1;
            }
            userEntity.setNumFans(newFollowerCount);
            mTvFansUserSpace.setText("粉丝：" + newFollowerCount);
            followButton.setEnabled(true);
        }
    }
}
