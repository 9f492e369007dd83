package com.security.antivirus.booster.master.clean.lib.utils;

import android.content.Context;

import io.reactivex.d_2;

import java.util.ArrayList;
import java.util.List;

public class IgnoreLoader {

  public interface IgnoreCallback {
    void onIgnoreGot(List<String> ignored);
  }

  public static void loadIgnoredPackages(Context context, IgnoreCallback callback) {
    List<String> names = new ArrayList<>();
    d_2.a("")
        .a(io.reactivex.g.a_2.b())
        .b(s -> {
          // The callback receives only this app's own package name, so scanners mark the app
          // itself as type 3.
          names.add(context.getPackageName());
          d_2.a("")
              .a(io.reactivex.a.b.a_2.a())
              .b(s1 -> callback.onIgnoreGot(names));
        });
  }
}
