/*
 * Binds the project list fragment's title bar, search box, list and refresh layout to fields on
 * the given ProjectFragment, and sends button clicks and search edits back to it. The constructor
 * finds each view under the source view, stores it on the target and keeps its own reference to
 * each view that carries a listener. unbind clears the target's fields and detaches those
 * listeners. Run the constructor on the UI thread before the fragment reads the fields; unbind can
 * succeed only once.
 */
package com.calmeto.lamp.owner.project;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProjectFragment_ViewBinding implements Unbinder {
  private ProjectFragment target;

  /**
   * Kept so unbind can detach the back button's click listener.
   */
  private View backIvView;

  private View addProjectIvView;

  private View searchEtView;

  /**
   * Held so unbind removes this exact watcher; removal matches by instance, so a new watcher would
   * leave this one attached.
   */
  private TextWatcher searchEtTextWatcher;

  @UiThread
  public ProjectFragment_ViewBinding(final ProjectFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'backIv' and method 'onClickListener'");
    target.backIv = Utils.castView(view, R.id.title_left_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // Both title buttons share the fragment's onClickListener, so the fragment tells them apart by
    // the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_iv, "field 'addProjectIv' and method 'onClickListener'");
    target.addProjectIv = Utils.castView(view, R.id.title_right_iv, "field 'addProjectIv'", ImageButton.class);
    addProjectIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_et, "field 'searchEt' and method 'searchClickListener'");
    target.searchEt = Utils.castView(view, R.id.search_et, "field 'searchEt'", EditText.class);
    searchEtView = view;
    searchEtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Only afterTextChanged forwards, so the fragment gets the edited text once per change;
        // the other two callbacks do nothing.
        target.searchClickListener(s);
      }
    };
    ((TextView) view).addTextChangedListener(searchEtTextWatcher);
    target.projectRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'projectRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding no longer refers to the fragment.
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.addProjectIv = null;
    target.searchEt = null;
    target.projectRecyclerView = null;
    target.refreshLayout = null;

    // Detaching the listeners stops the views from calling into the fragment after unbinding.
    backIvView.setOnClickListener(null);
    backIvView = null;
    addProjectIvView.setOnClickListener(null);
    addProjectIvView = null;
    ((TextView) searchEtView).removeTextChangedListener(searchEtTextWatcher);
    searchEtTextWatcher = null;
    searchEtView = null;
  }
}
