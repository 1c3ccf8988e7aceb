/*
 * Supplies StoryAssetCenter's two Dao fields through Dagger: attach looks up both Dao bindings by
 * key, and injectMembers copies each binding's value into the target. It fills an existing object
 * and does not construct one.
 */
package com.privetix.paidashicore.story.datacenter;

import com.privetix.paidashicore.story.domain.mediaclip.PhotoClipVO;
import com.privetix.paidashicore.story.domain.mediaclip.VideoClipVO;
import com.j256.ormlite.dao.Dao;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

/**
 * A {@code Binding<StoryAssetCenter>} implementation which satisfies
 * injections of {@code com.privetix.paidashicore.story.datacenter.StoryAssetCenter}.
 */
public final class StoryAssetCenter$$InjectAdapter extends Binding<StoryAssetCenter> implements MembersInjector<StoryAssetCenter> {
  private Binding<Dao<VideoClipVO, Integer>> videoClipDao;
  private Binding<Dao<PhotoClipVO, Integer>> photoClipDao;

  public StoryAssetCenter$$InjectAdapter() {
    // A null provide key registers this binding only under the members key, and false does not
    // mark it as a singleton.
    super(null, "members/com.privetix.paidashicore.story.datacenter.StoryAssetCenter", false, StoryAssetCenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key string must match the provider's key exactly, generic arguments included, or the
    // linker cannot resolve it.
    videoClipDao = (Binding<Dao<VideoClipVO, Integer>>) linker.requestBinding("com.j256.ormlite.dao.Dao<com.privetix.paidashicore.story.domain.mediaclip.VideoClipVO, java.lang.Integer>", StoryAssetCenter.class, getClass().getClassLoader());
    photoClipDao = (Binding<Dao<PhotoClipVO, Integer>>) linker.requestBinding("com.j256.ormlite.dao.Dao<com.privetix.paidashicore.story.domain.mediaclip.PhotoClipVO, java.lang.Integer>", StoryAssetCenter.class, getClass().getClassLoader());
  }

  @Override
  public void injectMembers(StoryAssetCenter object) {
    // attach must have run first, since the binding fields stay null until it does.
    object.videoClipDao = videoClipDao.get();
    object.photoClipDao = photoClipDao.get();
  }

}
