/*
 * Lazily creates one shared registry whose registerAll wires four event classes to controller
 * classes in the framework's ControllerDispatcher. It initialises the dispatcher first, then
 * registers each pair by class.
 */
package com.galnovan.android.mvc;

import com.privetix.framework.mvc.core.Controller;
import com.privetix.framework.mvc.core.ControllerDispatcher;
import com.privetix.framework.mvc.core.Event;
import com.galnovan.android.mvc.account.AccountPresenter;
import com.galnovan.android.mvc.account.MessageController;
import com.galnovan.android.mvc.account.RequestController;
import com.galnovan.android.mvc.account.VersionCheckController;
import com.galnovan.android.mvc.message.CommentBundles;
import com.galnovan.android.mvc.message.EventRequest;
import com.galnovan.android.mvc.message.ProjectDataRequest;
import com.galnovan.android.mvc.message.ProjectRequest;

public class ControllerRegistry {
  /**
   * volatile makes sure a thread that reads a non-null instance also sees it fully constructed,
   * which the double-checked locking below depends on.
   */
  private static volatile ControllerRegistry instance;
  public static ControllerRegistry getInstance() {
    if (instance == null) {
      synchronized (ControllerRegistry.class) {
        // The second check stops two threads that both passed the outer check from each creating
        // an instance.
        if (instance == null) {
          instance = new ControllerRegistry();
        }
      }
    }
    return instance;
  }

  public void registerAll() {
    // Initialisation runs before any of the four register calls.
    ControllerDispatcher.getInstance().init();
    register(ProjectRequest.class, AccountPresenter.class);
    register(CommentBundles.class, MessageController.class);
    register(EventRequest.class, VersionCheckController.class);
    register(ProjectDataRequest.class, RequestController.class);
  }

  private void register(Class<? extends Event> eventClass, Class<? extends Controller> controllerClass) {
    ControllerDispatcher.getInstance().register(eventClass, controllerClass);
  }
}
