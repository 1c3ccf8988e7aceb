/*
 * Connects a ProjectContactItem to its layout. It looks up the icon view, the text view and the
 * root container, and assigns the first two to the item's fields. Taps and long presses on the
 * root are routed to the item's handlers. unbind undoes all of this and may run only once.
 */
package com.galnovan.android.presentation.components.cards.project.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnovan.android.R;

public class ProjectContactItem_ViewBinding<T extends ProjectContactItem> implements Unbinder {
  protected T target;

  private View rootContactView;

  public ProjectContactItem_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_contact_icon, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_contact_value, "field 'mTextView'", TextView.class);
    // The root view is kept in a field so unbind can later detach both listeners from it.
    view = Utils.findRequiredView(source, R.id.ly_root_contact_project, "method 'onRootClick' and method 'onRootLongClick'");
    rootContactView = view;
    // The debouncing listener ignores further taps until the main thread has re-enabled clicks
    // after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRootClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onRootLongClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;
    target.mTextView = null;

    rootContactView.setOnClickListener(null);
    rootContactView.setOnLongClickListener(null);
    rootContactView = null;

    this.target = null;
  }
}
