// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2.RxPermissions): on subscribe, checks each
// permission with ContextCompat.checkSelfPermission; the ones not granted are asked for through a
// headless fragment added to the activity (or to the fragment's children), whose
// onRequestPermissionsResult answers. Emits once, then completes: request() whether all are granted,
// requestEachCombined() one Permission combining them.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Builds each answer list from the permissions already granted plus, for the rest, the headless
 * fragment's reply, and combines it into a single Permission before completing. The fragment is
 * looked up by TAG, so repeated requests on the same activity or fragment share one instance. Each
 * request gets its own code, so each reply reaches the callback that asked.
 */
public class RxPermissions {
    static final String TAG = "RxPermissions";

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public Observable<Boolean> request(String... permissions) {
        return requestEachCombined(permissions).map(permission -> permission.granted);
    }

    public Observable<Permission> requestEachCombined(String... permissions) {
        return Observable.create(emitter -> {
            Context context = activity != null ? activity : fragment.requireContext();
            List<Permission> answers = new ArrayList<>();
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED) {
                    answers.add(new Permission(p, true, false));
                } else {
                    missing.add(p);
                }
            }
            if (missing.isEmpty()) {
                emitter.onNext(new Permission(answers));
                emitter.onComplete();
                return;
            }
            permissionsFragment().request(missing.toArray(new String[0]), result -> {
                answers.addAll(result);
                emitter.onNext(new Permission(answers));
                emitter.onComplete();
            });
        });
    }

    private PermissionsFragment permissionsFragment() {
        FragmentManager fm = activity != null ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
        PermissionsFragment f = (PermissionsFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new PermissionsFragment();
            fm.beginTransaction().add(f, TAG).commitNow();
        }
        return f;
    }

    interface Answer {
        void onAnswer(List<Permission> permissions);
    }

    /** Headless fragment that asks Android and hands each answer to the request that asked. */
    public static class PermissionsFragment extends Fragment {
        private final SparseArray<String[]> asked = new SparseArray<>();
        private final SparseArray<Answer> answers = new SparseArray<>();
        private int nextCode = 1;

        void request(String[] permissions, Answer answer) {
            int code = nextCode++ & 0xff;
            asked.put(code, permissions);
            answers.put(code, answer);
            requestPermissions(permissions, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Answer answer = answers.get(requestCode);
            String[] requested = asked.get(requestCode);
            if (answer == null) {
                return;
            }
            answers.remove(requestCode);
            asked.remove(requestCode);
            List<Permission> result = new ArrayList<>();
            for (String p : requested) {
                boolean granted = false;
                for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                    if (p.equals(permissions[i])) {
                        granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    }
                }
                result.add(new Permission(p, granted, !granted && shouldShowRequestPermissionRationale(p)));
            }
            answer.onAnswer(result);
        }
    }
}
