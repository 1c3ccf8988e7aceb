/*
 * Declares an inject method for every listed activity, so that activity can have its dependencies
 * filled in by a component that also carries every accessor and injection target of AppComponent.
 * The caller passes itself, and the overload used is the one that matches the argument's declared
 * type. AppComponent in turn extends AppComponent3, so anything declared there is reachable
 * through this interface as well.
 */
package com.galnovan.android.mvc.dagger.component;

import com.galnovan.android.presentation.activity.AccountActivity;
import com.galnovan.android.presentation.activity.ChatPageActivity;
import com.galnovan.android.presentation.activity.CollectionActivity;
import com.galnovan.android.presentation.activity.CutPhotoActivity;
import com.galnovan.android.presentation.activity.DataTestActivity;
import com.galnovan.android.presentation.activity.DynamicTopicActivity;
import com.galnovan.android.presentation.activity.EditActivity;
import com.galnovan.android.presentation.activity.FeedBackActivity;
import com.galnovan.android.presentation.activity.FriendsActivity;
import com.galnovan.android.presentation.activity.MSGPageActivity;
import com.galnovan.android.presentation.activity.MainActivity;
import com.galnovan.android.presentation.activity.PhotoViewActivity;
import com.galnovan.android.presentation.activity.ProfileActivity;
import com.galnovan.android.presentation.activity.ProjectCommentDialogActivity;
import com.galnovan.android.presentation.activity.ProjectCommentPageActivity;
import com.galnovan.android.presentation.activity.ProjectDetailActivity;
import com.galnovan.android.presentation.activity.ProjectRecruitDetailActivity;
import com.galnovan.android.presentation.activity.ProjectStaffRecruitActivity;
import com.galnovan.android.presentation.activity.RankActivity;
import com.galnovan.android.presentation.activity.SearchActivity;
import com.galnovan.android.presentation.activity.SecondCategoryActivity;
import com.galnovan.android.presentation.activity.SettingActivity;
import com.galnovan.android.presentation.activity.SplashActivity;
import com.galnovan.android.presentation.activity.UserProjectActivity;
import com.galnovan.android.presentation.activity.UserProtocolActivity;
import com.galnovan.android.presentation.activity.UserSpaceActivity;
import com.galnovan.android.presentation.activity.UserSpaceNewActivity;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivity;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivityOri;

/**
 * Extends AppComponent rather than standing alone, so an activity holding this component can both
 * inject itself and call getters such as getUserDomain or getApiUrls without a second component.
 */
public interface ActivityComponent extends AppComponent {
    /**
     * Overloads are chosen at compile time from the argument's declared type, not its runtime
     * class, so an activity must be passed as its concrete type for its own overload to be picked.
     */
    void inject(EditActivity activity);
    void inject(RankActivity activity);
    void inject(MainActivity activity);

    /**
     * VideoPageActivityOri and VideoPageActivity each have their own overload, so each class is
     * injected through its own method even though both sit in the videoPage package.
     */
    void inject(VideoPageActivityOri activity);

    void inject(VideoPageActivity activity);

    void inject(ProjectDetailActivity activity);

    void inject(AccountActivity activity);

    void inject(CutPhotoActivity activity);

    void inject(PhotoViewActivity activity);

    void inject(UserSpaceActivity activity);

    void inject(UserSpaceNewActivity activity);

    void inject(ProjectStaffRecruitActivity activity);

    void inject(SplashActivity activity);

    void inject(ProjectCommentPageActivity activity);

    void inject(ProfileActivity activity);

    void inject(CollectionActivity activity);

    void inject(SearchActivity activity);

    void inject(ProjectCommentDialogActivity activity);

    void inject(UserProjectActivity activity);

    void inject(FeedBackActivity activity);

    void inject(DataTestActivity activity);

    void inject(SettingActivity activity);

    void inject(MSGPageActivity activity);

    void inject(ChatPageActivity activity);

    void inject(UserProtocolActivity activity);

    void inject(FriendsActivity activity);

    void inject(ProjectRecruitDetailActivity activity);

    void inject(DynamicTopicActivity activity);

    /**
     * An activity that is not listed here has no overload of its own, so a method must be added
     * before that activity can be injected through this component.
     */
    void inject(SecondCategoryActivity activity);
}
