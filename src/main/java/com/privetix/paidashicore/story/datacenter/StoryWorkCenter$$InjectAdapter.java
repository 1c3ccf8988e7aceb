/*
 * Builds and fills a StoryWorkCenter through Dagger. attach resolves a Context and ten ORMLite Dao
 * bindings by key, get creates an instance with the no-argument constructor and injects it, and
 * injectMembers assigns each resolved value to its matching field. The linker must call attach
 * before get or injectMembers, because until then every binding field is null.
 */
package com.privetix.paidashicore.story.datacenter;

import android.content.Context;

import com.privetix.paidashicore.domain.table.PhotoWork;
import com.privetix.paidashicore.domain.table.VideoWork;
import com.privetix.paidashicore.domain.table.WorkPhotoTable;
import com.privetix.paidashicore.story.datacenter.table.AddOnVOTable;
import com.privetix.paidashicore.story.datacenter.table.TableVO;
import com.privetix.paidashicore.story.domain.base.BaseItem;
import com.privetix.paidashicore.story.domain.media.MediaItemVO;
import com.privetix.paidashicore.story.domain.mediaclip.PhotoClipVO;
import com.privetix.paidashicore.story.domain.mediaclip.VideoClipVO;
import com.privetix.paidashicore.story.domain.timeline.TimelineVO;
import com.j256.ormlite.dao.Dao;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

/**
 * A {@code Binding<StoryWorkCenter>} implementation which satisfies
 * injections of {@code com.privetix.paidashicore.story.datacenter.StoryWorkCenter}.
 */
public final class StoryWorkCenter$$InjectAdapter extends Binding<StoryWorkCenter> implements MembersInjector<StoryWorkCenter>, Provider<StoryWorkCenter> {
  /**
   * One binding per injected field of StoryWorkCenter, each null until attach runs.
   */
  private Binding<Context> context;
  private Binding<Dao<MediaItemVO, Integer>> mediaItemDao;
  private Binding<Dao<TableVO, Integer>> tableDao;
  private Binding<Dao<TimelineVO, Integer>> timelineDao;
  private Binding<Dao<BaseItem, Integer>> baseItemDao;
  private Binding<Dao<VideoClipVO, Integer>> videoClipDao;
  private Binding<Dao<PhotoClipVO, Integer>> photoClipDao;
  private Binding<Dao<AddOnVOTable, Integer>> addOnDao;
  private Binding<Dao<VideoWork, Integer>> videoWorkDao;
  private Binding<Dao<PhotoWork, Integer>> photoWorkDao;
  private Binding<Dao<WorkPhotoTable, Integer>> workPhotoDao;

  public StoryWorkCenter$$InjectAdapter() {
    // Unlike the StoryAssetCenter adapter, a provide key is given, so StoryWorkCenter itself can
    // be requested and not only its members; false does not mark the binding as a singleton.
    super("com.privetix.paidashicore.story.datacenter.StoryWorkCenter", "members/com.privetix.paidashicore.story.datacenter.StoryWorkCenter", false, StoryWorkCenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request names StoryWorkCenter as the class that requires the key.
    context = (Binding<Context>) linker.requestBinding("android.content.Context", StoryWorkCenter.class, getClass().getClassLoader());
    // Each key spells out the full generic type, so changing a Dao's entity or id type means
    // changing both the field type and this string to match the provider.
    mediaItemDao = (Binding<Dao<MediaItemVO, Integer>>) linker.requestBinding("com.j256.ormlite.dao.Dao<com.privetix.paidashicore.story.domain.media.MediaItemVO, java.lang.Integer>", StoryWorkCenter.class, getClass().getClassLoader());
    tableDao = (Binding<Dao<TableVO, Integer>>) linker.requestBinding("com.j256.ormlite.dao.Dao<com.privetix.paidashicore.story.datacenter.table.TableVO, java.lang.Integer>", StoryWorkCenter.class, getClass().getClassLoader());
    timelineDao = (Binding<Dao<TimelineVO, Integer>>) linker.requestBinding("com.j256.ormlite.dao.Dao<com.privetix.paidashicore.story.domain.timeline.TimelineVO, java.lang.Integer>", StoryWorkCenter.class, getClass().getClassLoader());
    baseItemDao = (Binding<Dao<BaseItem, Integer>>) linker.requestBinding("com.j256.ormlite.dao.Dao<com.privetix.paidashicore.story.domain.base.BaseItem, java.lang.Integer>", StoryWorkCenter.class, getClass().getClassLoader());
    videoClipDao = (Binding<Dao<VideoClipVO, Integer>>) linker.requestBinding("com.j256.ormlite.dao.Dao<com.privetix.paidashicore.story.domain.mediaclip.VideoClipVO, java.lang.Integer>", StoryWorkCenter.class, getClass().getClassLoader());
    photoClipDao = (Binding<Dao<PhotoClipVO, Integer>>) linker.requestBinding("com.j256.ormlite.dao.Dao<com.privetix.paidashicore.story.domain.mediaclip.PhotoClipVO, java.lang.Integer>", StoryWorkCenter.class, getClass().getClassLoader());
    addOnDao = (Binding<Dao<AddOnVOTable, Integer>>) linker.requestBinding("com.j256.ormlite.dao.Dao<com.privetix.paidashicore.story.datacenter.table.AddOnVOTable, java.lang.Integer>", StoryWorkCenter.class, getClass().getClassLoader());
    videoWorkDao = (Binding<Dao<VideoWork, Integer>>) linker.requestBinding("com.j256.ormlite.dao.Dao<com.privetix.paidashicore.domain.table.VideoWork, java.lang.Integer>", StoryWorkCenter.class, getClass().getClassLoader());
    photoWorkDao = (Binding<Dao<PhotoWork, Integer>>) linker.requestBinding("com.j256.ormlite.dao.Dao<com.privetix.paidashicore.domain.table.PhotoWork, java.lang.Integer>", StoryWorkCenter.class, getClass().getClassLoader());
    workPhotoDao = (Binding<Dao<WorkPhotoTable, Integer>>) linker.requestBinding("com.j256.ormlite.dao.Dao<com.privetix.paidashicore.domain.table.WorkPhotoTable, java.lang.Integer>", StoryWorkCenter.class, getClass().getClassLoader());
  }

  @Override
  public StoryWorkCenter get() {
    // Each call makes a new StoryWorkCenter and fully injects it, so two calls return two distinct
    // objects.
    StoryWorkCenter result = new StoryWorkCenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(StoryWorkCenter object) {
    // Every field is overwritten on each call, so injecting an object that is already filled
    // replaces its Context and Daos. A field added to StoryWorkCenter needs a binding field, a
    // request in attach and an assignment here, or it keeps its default value.
    object.context = context.get();
    object.mediaItemDao = mediaItemDao.get();
    object.tableDao = tableDao.get();
    object.timelineDao = timelineDao.get();
    object.baseItemDao = baseItemDao.get();
    object.videoClipDao = videoClipDao.get();
    object.photoClipDao = photoClipDao.get();
    object.addOnDao = addOnDao.get();
    object.videoWorkDao = videoWorkDao.get();
    object.photoWorkDao = photoWorkDao.get();
    object.workPhotoDao = workPhotoDao.get();
  }

}
