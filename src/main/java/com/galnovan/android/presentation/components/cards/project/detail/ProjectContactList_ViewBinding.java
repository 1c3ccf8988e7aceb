/*
 * Looks up the required contact list container and assigns it to the card's field. unbind clears
 * that field and throws if it is called a second time.
 */
package com.galnovan.android.presentation.components.cards.project.detail;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnovan.android.R;

public class ProjectContactList_ViewBinding<T extends ProjectContactList> implements Unbinder {
  protected T target;

  public ProjectContactList_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws if the inflated layout has no view with this id.
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ly_contact_list, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLinearLayout = null;

    this.target = null;
  }
}
