// Stand-in for RxPermissions 0.7-0.8 (com.tbruyelle.rxpermissions, RxJava 1; served by no registry
// reached here). Asks the activity for runtime permissions through Activity.requestPermissions and
// reports, once the activity is back in front, whether all of them are granted.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import rx.Observable;
import rx.Subscriber;

public class RxPermissions {

    private static final int REQUEST_CODE = 42;

    private static RxPermissions instance;

    private Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    /**
     * The one instance, now bound to the given context (the activity that asks).
     */
    public static RxPermissions getInstance(Context context) {
        if (instance == null) {
            instance = new RxPermissions(context);
        } else {
            instance.context = context;
        }
        return instance;
    }

    /**
     * Emits true once if every permission is granted, false if any is not. Permissions held
     * already give the answer at once; otherwise the activity asks the user, and the answer is
     * read when the activity resumes after the request.
     */
    public Observable<Boolean> request(final String... permissions) {
        final Context asker = context;
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                if (allGranted(asker, permissions)) {
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                    return;
                }
                if (!(asker instanceof Activity)) {
                    // Nothing can show the request without an activity.
                    subscriber.onNext(false);
                    subscriber.onCompleted();
                    return;
                }
                final Activity activity = (Activity) asker;
                final Application application = activity.getApplication();
                application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    // the request's dialog pauses the activity; the resume after it brings the answer
                    private boolean paused;

                    @Override
                    public void onActivityResumed(Activity resumed) {
                        if (resumed == activity && paused) {
                            application.unregisterActivityLifecycleCallbacks(this);
                            subscriber.onNext(allGranted(activity, permissions));
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onActivityDestroyed(Activity destroyed) {
                        if (destroyed == activity) {
                            application.unregisterActivityLifecycleCallbacks(this);
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity a) {
                    }

                    @Override
                    public void onActivityPaused(Activity a) {
                        paused |= a == activity;
                    }

                    @Override
                    public void onActivityStopped(Activity a) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                    }
                });
                activity.requestPermissions(permissions, REQUEST_CODE);
            }
        });
    }

    private static boolean allGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
