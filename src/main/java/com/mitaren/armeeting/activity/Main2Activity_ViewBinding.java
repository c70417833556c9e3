/*
 * Wires eleven clickable views of Main2Activity to its single onClick method and later detaches
 * them. Construction looks up each id under a root view, keeps the found view in a field and gives
 * it a debouncing listener that passes the clicked view to target.onClick. That one method must
 * therefore tell the views apart by their id. unbind must run exactly once after construction; it
 * removes every listener and reference the constructor set.
 */
package com.mitaren.armeeting.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitaren.armeeting.R;

/**
 * Holds the activity until unbind; a null value here marks the bindings as already cleared.
 */
public class Main2Activity_ViewBinding implements Unbinder {
  private Main2Activity target;

  /**
   * Each view field keeps one bound view only so that unbind can later remove its listener. The
   * eleven fields pair one to one with the eleven lookups in the constructor.
   */
  private View view7f090300;

  private View view7f090304;

  private View view7f090303;

  private View view7f090302;

  private View view7f090301;

  private View view7f0902f9;

  private View view7f0902f7;

  private View view7f0902fb;

  private View view7f0902f8;

  private View view7f0902fa;

  private View view7f0902f6;

  public Main2Activity_ViewBinding(Main2Activity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole content
    // of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public Main2Activity_ViewBinding(final Main2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent under source, and the
    // message names the onClick method. A layout lacking any of these ids therefore fails at bind
    // time instead of leaving a button silent.
    view = Utils.findRequiredView(source, R.id.main_iv_setting, "method 'onClick'");
    view7f090300 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // previous one, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tv_contacts, "method 'onClick'");
    view7f090304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_layout_join, "method 'onClick'");
    view7f090303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_layout_invite, "method 'onClick'");
    view7f090302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_layout_history, "method 'onClick'");
    view7f090301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The AR menu entries and the fault list follow the same pattern and share the same handler as
    // the buttons above.
    view = Utils.findRequiredView(source, R.id.main_ar_layout_menu_manual, "method 'onClick'");
    view7f0902f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_ar_layout_menu_auto, "method 'onClick'");
    view7f0902f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_ar_layout_menu_sop, "method 'onClick'");
    view7f0902fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_ar_layout_menu_file, "method 'onClick'");
    view7f0902f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_ar_layout_menu_scan, "method 'onClick'");
    view7f0902fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_ar_layout_faultlist, "method 'onClick'");
    view7f0902f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener stops the view from holding the activity through the anonymous
    // listener. Nulling the field then drops this object's hold on the view.
    view7f090300.setOnClickListener(null);
    view7f090300 = null;
    view7f090304.setOnClickListener(null);
    view7f090304 = null;
    view7f090303.setOnClickListener(null);
    view7f090303 = null;
    view7f090302.setOnClickListener(null);
    view7f090302 = null;
    view7f090301.setOnClickListener(null);
    view7f090301 = null;
    view7f0902f9.setOnClickListener(null);
    view7f0902f9 = null;
    view7f0902f7.setOnClickListener(null);
    view7f0902f7 = null;
    view7f0902fb.setOnClickListener(null);
    view7f0902fb = null;
    view7f0902f8.setOnClickListener(null);
    view7f0902f8 = null;
    view7f0902fa.setOnClickListener(null);
    view7f0902fa = null;
    view7f0902f6.setOnClickListener(null);
    view7f0902f6 = null;
  }
}
