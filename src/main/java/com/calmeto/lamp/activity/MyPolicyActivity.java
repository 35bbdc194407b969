/*
 * Loads the privacy policy or the user agreement text for the current language and passes the
 * downloaded text to loadUrl. queryPolicyText builds the address with getPolicyUrl and fetches it
 * through a Retrofit service whose address is given per call via @Url. It composes the request
 * with the shared scheduler transformer, which receives the observer, and binds it to this
 * activity's lifecycle through AutoDispose. A failed download goes to resendRequest, which retries
 * up to a fixed limit.
 */
package com.calmeto.lamp.activity;

import android.annotation.SuppressLint;

import com.calmeto.lamp.base.utils.LanguageUtils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.privacypolicylib.PolicyDetailActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

public class MyPolicyActivity extends PolicyDetailActivity {

    /**
     * The retry counter lives for the whole activity, is never reset and is shared by both policy
     * kinds, so it allows three retries in total.
     */
    private int policyReqCount = 0;

    public interface PolicyApiService {

        @GET
        Observable<ResponseBody> downLoad(@Url String url);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void queryPolicyText(boolean isPrivacyPolicy) {
        PolicyApiService apiService = CalmetoNetWorkApi.getService(PolicyApiService.class, null);
        Observable<ResponseBody> responseBodyObservable = apiService.downLoad(getPolicyUrl(isPrivacyPolicy));
        Observer<ResponseBody> observer = new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // Reads the whole body as one string; an IOException while reading is only
                    // logged and nothing is shown.
                    String responseStr = responseBody.string();
                    loadUrl(responseStr);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Each error retries the same policy kind, within the limit kept by resendRequest.
                resendRequest(isPrivacyPolicy);
            }

            @Override
            public void onComplete() {

            }
        };
        responseBodyObservable.compose(CalmetoNetWorkApi.getInstance().applySchedulers(observer))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    private void resendRequest(boolean isPrivacyPolicy) {
        // The count rises after each re-query. Counts 0, 1 and 2 each send a retry, so the fourth
        // failure ends the attempts with nothing shown.
        if (policyReqCount < 3) {
            queryPolicyText(isPrivacyPolicy);
            policyReqCount++;
        }
    }

    public String getPolicyUrl(boolean isPrivacyPolicy) {
        String privacy = "https://app.monitor.example/bin/PrivacyPolicy/SmartLamp/%s%s.txt";
        // Fills two %s slots: first the file-name prefix for the privacy policy or the agreement,
        // then the language code from LanguageUtils, followed by ".txt".
        return String.format(
                privacy,
                isPrivacyPolicy ? "SmartLamp_Privacy_Policy_" : "SmartLamp_Privacy_Policy_Agreement_",
                LanguageUtils.getLanguage(this, true)
        );
    }
}
