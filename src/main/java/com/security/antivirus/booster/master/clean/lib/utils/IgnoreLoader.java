/*
 * Delivers the list of packages a scan should skip, built on an I/O thread and handed to the
 * callback on the main thread. The list holds only this app's own package name.
 */
package com.security.antivirus.booster.master.clean.lib.utils;

import android.content.Context;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class IgnoreLoader {

  public interface IgnoreCallback {
    void onIgnoreGot(List<String> ignored);
  }

  public static void loadIgnoredPackages(Context context, IgnoreCallback callback) {
    List<String> names = new ArrayList<>();
    // The first hop moves the work onto an RxJava I/O thread; the nested Flowable moves the
    // callback back to the Android main thread.
    Flowable.just("")
        .observeOn(io.reactivex.schedulers.Schedulers.io())
        .subscribe(s -> {
          names.add(context.getPackageName());
          Flowable.just("")
              .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
              .subscribe(s1 -> callback.onIgnoreGot(names));
        });
  }
}
