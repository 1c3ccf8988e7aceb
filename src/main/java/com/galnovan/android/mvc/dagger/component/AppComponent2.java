/*
 * Declares the members-injection entry points for the app's fragments on top of AppComponent. Each
 * void inject overload takes one fragment type, and the implementing component fills that
 * fragment's injected members from its bindings. A fragment must call the overload for its type
 * before it reads any injected field. The interface holds no state; it only fixes which fragment
 * types this component can inject.
 */
package com.galnovan.android.mvc.dagger.component;

import com.galnovan.android.presentation.fragment.SecondCategory.BaseThirdLevelFragment;
import com.galnovan.android.presentation.fragment.SecondCategory.SecondCategoryFragment;
import com.galnovan.android.presentation.fragment.account.BindNewEditTextFragment;
import com.galnovan.android.presentation.fragment.account.BindOwnedEditTextFragment;
import com.galnovan.android.presentation.fragment.account.LoginFragment;
import com.galnovan.android.presentation.fragment.account.RegisterFragment;
import com.galnovan.android.presentation.fragment.collection.BasePublishFragment;
import com.galnovan.android.presentation.fragment.detail.ProjectDetailStageFragment;
import com.galnovan.android.presentation.fragment.friends.FansListFragment;
import com.galnovan.android.presentation.fragment.friends.IdolsListFragment;
import com.galnovan.android.presentation.fragment.main.ActivitiesFragment;
import com.galnovan.android.presentation.fragment.main.DiscoveryFragment;
import com.galnovan.android.presentation.fragment.main.HomeFragment;
import com.galnovan.android.presentation.fragment.main.project.BaseProjectStageFragment;
import com.galnovan.android.presentation.fragment.msg.ChatListFragment;
import com.galnovan.android.presentation.fragment.msg.NotificationFragment;
import com.galnovan.android.presentation.fragment.msg.NotifyCommentFragment;
import com.galnovan.android.presentation.fragment.project.TaProjectFragment;
import com.galnovan.android.presentation.fragment.rank.MVPUserRankFragment;
import com.galnovan.android.presentation.fragment.rank.NewGuyRankFragment;
import com.galnovan.android.presentation.fragment.rank.TopWorksFragment;
import com.galnovan.android.presentation.fragment.search.ProjectSearchFragment;
import com.galnovan.android.presentation.fragment.search.UPSearchFragment;
import com.galnovan.android.presentation.fragment.search.VideoSearchFragment;
import com.galnovan.android.presentation.fragment.setting.CachePageFragment;
import com.galnovan.android.presentation.fragment.setting.ChangePWFragment;
import com.galnovan.android.presentation.fragment.setting.SettingMainFragment;
import com.galnovan.android.presentation.fragment.videoPage.VideoCommentFragment;
import com.galnovan.android.presentation.fragment.videoPage.VideoDetailFragment;

/**
 * Java picks an overload by the argument's static type at compile time. A fragment calling
 * inject(this) from its own class therefore resolves to the most specific overload listed here, or
 * to a base-type overload if its own class has none.
 */
public interface AppComponent2 extends AppComponent {

    /**
     * Base types such as BaseThirdLevelFragment accept every subclass. Under Dagger's
     * members-injection rules, only members declared on the base type and its supertypes are
     * filled, so a subclass's own injected fields need an overload of their own.
     */
    void inject(BaseThirdLevelFragment baseThirdLevelFragment);

    void inject(SecondCategoryFragment secondCategoryFragment);

    void inject(BindNewEditTextFragment bindNewEditTextFragment);

    void inject(BindOwnedEditTextFragment bindOwnedEditTextFragment);

    void inject(LoginFragment loginFragment);

    void inject(RegisterFragment registerFragment);

    void inject(BasePublishFragment publishFragment);

    void inject(ProjectDetailStageFragment projectDetailArchFragment);

    void inject(FansListFragment fragment);

    void inject(IdolsListFragment fragment);

    void inject(ActivitiesFragment fragment);

    void inject(DiscoveryFragment fragment);

    void inject(HomeFragment fragment);

    /**
     * BaseProjectStageFragment, like the other Base-prefixed types here, takes any subclass passed
     * in, unless a more specific overload exists for that subclass.
     */
    void inject(BaseProjectStageFragment baseProjectStageFragment);
    void inject(ChatListFragment chatListFragment);
    void inject(NotificationFragment notificationFragment);

    void inject(NotifyCommentFragment fragment);

    void inject(TaProjectFragment fragment);

    void inject(MVPUserRankFragment fragment);

    void inject(NewGuyRankFragment fragment);

    void inject(TopWorksFragment fragment);

    void inject(ProjectSearchFragment fragment);

    void inject(UPSearchFragment fragment);

    void inject(VideoSearchFragment fragment);

    void inject(CachePageFragment fragment);

    void inject(ChangePWFragment fragment);

    void inject(SettingMainFragment fragment);

    /**
     * The parameter names differ in style from the other overloads, but only the parameter type
     * affects overload choice and what gets injected.
     */
    void inject(VideoCommentFragment videoCommentFragment);

    void inject(VideoDetailFragment videoDetailFragment);

}
