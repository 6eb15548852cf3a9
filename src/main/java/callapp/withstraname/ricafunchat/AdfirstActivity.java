/*
 * Runs the launch screen. On creation it sets up OneSignal, starts a background fetch that refills
 * the shared AppDetail name, icon and link lists, and shows them in a four-column grid whose
 * adapter is refreshed when the fetch ends. Buttons open the login, more-apps, store rating and
 * policy screens. On the first launch recorded by checkNewInstall it also sends a count request
 * and loads a Facebook interstitial that is shown 1.2 seconds after it loads, and when
 * ConstVal.isShow is set it fills a container with a native ad. A static helper turns hex text
 * into bytes and writes a derived string into StaticVar.encriptedkey.
 */
package callapp.withstraname.ricafunchat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdfirstActivity extends AppCompatActivity {
    /**
     * Boolean key kept in the SharedPreferences file named after the package, not in the "pref"
     * file used for the colour setting.
     */
    private static String INSTALL_PREF = "new_install";
    ListView lv_data;
    /**
     * Reused as a cursor: it first holds the whole response and is then reassigned to each element
     * of the "data" array while parsing.
     */
    JSONObject jsonObject;
    JSONArray json_results;
    /**
     * Written by DownloadJSON1 on its background thread; AppDownloadCounter keeps its own field of
     * the same name instead.
     */
    String responsestr;
    RecyclerView recyclerView;
    /**
     * Created in onCreate after DownloadJSON1 has started; that task notifies it once the shared
     * lists are refilled.
     */
    private DataAdapterBean adapterStart;
    private TextView privacyPolicy;
    private InterstitialAd interstitialAd1;
    private ImageView startAct,moreact,Ratebtn;
    private LinearLayout nativeAdContainer;
    private LinearLayout adView;
    /**
     * Always the most recently requested native ad; onAdLoaded compares against it to drop
     * callbacks from older requests.
     */
    private NativeAd nativeAd;

    /**
     * Replaces nativeAd with a fresh request and starts loading it. All view building happens
     * later in onAdLoaded, so nothing in the layout changes if loading fails, because onError does
     * nothing.
     */
    private void showFBNativeAd() {
        nativeAd = new NativeAd(this, AppDetail.fb_native);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A callback whose ad is no longer the current field, for example after
                // showFBNativeAd ran again, is ignored so an older ad cannot be bound to the
                // views.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }

                // Unregister last ad
                nativeAd.unregisterView();

                // Add the Ad view into the ad container.
                nativeAdContainer = findViewById(R.id.ll_native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(AdfirstActivity.this);
                // Inflate the Ad view.
                adView = (LinearLayout) inflater.inflate(R.layout.native_ad_unit, nativeAdContainer, false);
                // The inflated unit is appended without clearing the container, so each successful
                // load adds one more unit.
                nativeAdContainer.addView(adView);
                // Add the AdChoicesView

                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                AdChoicesView adOptionsView = new AdChoicesView(AdfirstActivity.this, nativeAd, true);
                // Index 0 places the AdChoices view before any views already in its container.
                adChoicesContainer.addView(adOptionsView, 0);

                // Create native UI using the ad metadata.
                AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Setting the Text.
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift when an ad has no call to action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adfirst);

        OneSignal.startInit(this).init();

        // The fetch starts before the adapter exists; onPostExecute runs on the main thread after
        // onCreate has returned, by which time adapterStart is set.
        new DownloadJSON1().execute();

        interstitialAd1 = new InterstitialAd(getApplicationContext(), AppDetail.fb_inter);

        recyclerView = findViewById(R.id.recycle_view_exit);

        // checkNewInstall returns false on the very first call and stores true, so the else branch
        // (counter and interstitial) runs only on the first launch after install or after app data
        // is cleared.
        if (checkNewInstall(this)) {

        } else {
            new AppDownloadCounter().execute();
            try {
                interstitialAd1.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Shows the ad only if the field is set and the SDK reports it as loaded;
                        // otherwise the callback does nothing.
                        if (interstitialAd1 == null || !interstitialAd1.isAdLoaded()) {
                        } else {
                            Toast t1 = Toast.makeText(getApplicationContext(), "Please Wait Ads is Loading", Toast.LENGTH_SHORT);
                            t1.setGravity(Gravity.CENTER, 0, 0);
                            t1.show();
                            // The Handler binds to the looper of the thread running this callback;
                            // after 1200 ms, about the length of the short toast, it calls show().
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    interstitialAd1.show();
                                }
                            }, 1200);
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                // Any exception from setting the listener or starting the load is swallowed, so
                // the screen continues without the interstitial.
                interstitialAd1.loadAd();
            } catch (Exception e) {

            }
        }
        privacyPolicy = findViewById(R.id.txt_start_privacy);
        startAct = findViewById(R.id.getStrtedButton);
        moreact = findViewById(R.id.getMoreButton);
        Ratebtn = findViewById(R.id.getRateButton);


        adapterStart = new DataAdapterBean(AdfirstActivity.this);
        // Four columns per row; the adapter reads its items from the AppDetail lists that
        // DownloadJSON1 fills.
        recyclerView.setLayoutManager(new GridLayoutManager(AdfirstActivity.this, 4));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterStart);

        if (ConstVal.isShow){
            showFBNativeAd();
        }


        startAct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AdfirstActivity.this, MainLogInActivity.class);
                // CLEAR_TOP removes activities above an existing MainLogInActivity in the task
                // instead of stacking another copy on top.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
        moreact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(ConstVal.MoreApp)));
            }
        });
        Ratebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The store page URL is built from this app's own package name, so it opens this
                // app's listing.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), PolicyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        // getpreferences returns "0" when the key is absent, so the first run seeds the default
        // colour; a stored value of exactly "0" would also be replaced.
        if (getpreferences("color").equalsIgnoreCase("0")){
            SavePreferences("color","#e92210");
        }

    }

    /**
     * Reads from the private "pref" file and returns "0" for a missing key, which callers use as
     * the "not set" marker.
     */
    private String getpreferences(String key) {
        SharedPreferences preferences = getSharedPreferences("pref", Context.MODE_PRIVATE);
        return preferences.getString(key, "0");
    }

    /**
     * commit() writes synchronously on the calling thread; its boolean success result is ignored.
     */
    private void SavePreferences(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }


    /**
     * Returns whether an earlier call already ran, not whether this is a new install: the first
     * call reads the default false, stores true and returns false, and every later call returns
     * true.
     */
    public static boolean checkNewInstall(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        boolean installed = preferences.getBoolean(INSTALL_PREF, false);
        if(!installed) {
            preferences.edit().putBoolean(INSTALL_PREF, true).commit();
        }
        return installed;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity, then ExitAppActivity is started on top.
        super.onBackPressed();
        startActivity(new Intent(AdfirstActivity.this,ExitAppActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
    // Decodes the hex text into bytes and appends a marker picked by the sixth key character.
    public static byte[] encrypt(String cryptkey,String text) {
        // Two hex characters make one byte; for example "4F" gives (4 << 4) + 15 = 79. An odd
        // length throws at the last pair, and a non-hex character yields -1 from Character.digit,
        // which corrupts that byte.
        int len = text.length();
        byte[] buf = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            buf[i / 2] = (byte) ((Character.digit(text.charAt(i), 16) << 4)
                    + Character.digit(text.charAt(i + 1), 16));
        }

        // String concatenation with a byte array uses the array's default toString (type tag and
        // hash), so the stored string holds the key followed by that text, not the decoded bytes.
        StaticVar.encriptedkey=cryptkey+buf;

        try {
            // Lowercasing makes upper- and lowercase letters choose the same marker. If cryptkey
            // has fewer than six characters, the chosen character comes from the array's string
            // form instead.
            char cryptedchar=Character.toLowerCase(StaticVar.encriptedkey.charAt(5));
            // Letters append punctuation, digits append letters, and a few punctuation marks
            // append digits. For example, a sixth character of 'F' becomes 'f' and appends "-".
            // Anything unlisted falls to the default.
            switch(cryptedchar)
            {
                case 'a':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"{";
                    break;
                }
                case 'b':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"}";
                    break;
                }
                case 'c':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"#";
                    break;
                }
                case 'd':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"~";
                    break;
                }
                case 'e':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"+";
                    break;
                }
                case 'f':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"-";
                    break;
                }
                case 'g':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"*";
                    break;
                }
                case 'h':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"@";
                    break;
                }
                case 'i':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"/";
                    break;
                }
                case 'j':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"\\";
                    break;
                }
                case 'k':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"?";
                    break;
                }
                case 'l':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"$";
                    break;
                }
                case 'm':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"!";
                    break;
                }
                case 'n':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"^";
                    break;
                }
                case 'o':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"(";
                    break;
                }
                case 'p':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+")";
                    break;
                }
                case 'q':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"<";
                    break;
                }
                case 'r':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+">";
                    break;
                }
                case 's':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"=";
                    break;
                }
                case 't':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+";";
                    break;
                }
                case 'u':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+",";
                    break;
                }
                case 'v':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"_";
                    break;
                }
                case 'w':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"[";
                    break;
                }
                case 'x':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"]";
                    break;
                }
                case 'y':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+":";
                    break;
                }
                case 'z':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"\"";
                    break;
                }
                case '0':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"z";
                    break;
                }
                case '1':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"r";
                    break;
                }
                case '2':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"k";
                    break;
                }
                case '3':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"b";
                    break;
                }
                case '4':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"a";
                    break;
                }
                case '5':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"q";
                    break;
                }
                case '6':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"h";
                    break;
                }
                case '7':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"u";
                    break;
                }
                case '8':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"y";
                    break;
                }
                case '9':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"w";
                    break;
                }
                // A space maps to itself.
                case ' ':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+" ";
                    break;
                }
                case ',':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"1";
                    break;
                }
                // The only case that appends more than one character: three characters instead of
                // one.
                case '-':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"1.0";
                    break;
                }
                case '.':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"3";
                    break;
                }

                case  '"':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"5";
                    break;
                }
                case  '!':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"8";
                    break;
                }
                case  ')':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"7";
                    break;
                }
                case  '(':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"4";
                    break;
                }
                case  '?':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"2";
                    break;
                }
                case  '%':
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"9";
                    break;
                }
                // Any character not listed, including uppercase non-letters and other symbols,
                // appends "0".
                default:
                {
                    StaticVar.encriptedkey=StaticVar.encriptedkey+"0";
                    break;
                }
            }
        } catch (Exception e) {
        }
        // The returned bytes do not depend on the key or the switch; only the static string is
        // affected by them.
        return buf;
    }
    /**
     * Fetches the app grid for this package on a background thread, rebuilds the three shared
     * AppDetail lists from the "data" array, then refreshes the grid adapter on the main thread.
     */
    private class DownloadJSON1 extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... voids) {

            String url_app_grid = "https://appgrid.example/app/GetAppGrid.php";
            String package_name = getApplicationContext().getPackageName();

            // Blocking call, allowed here because doInBackground runs off the main thread; a null
            // result skips parsing and leaves the shared lists as they were.
            responsestr = CallAPI.startSynchronousGetRequest(AdfirstActivity.this, url_app_grid, package_name);

            Log.i("response_login", "response_login:" + responsestr);
            if (responsestr == null) {
                return "error";
            } else {
                try {
                    jsonObject = new JSONObject(responsestr);

                    // The lists are cleared only after the response parses as a JSON object, so a
                    // malformed response keeps the previous entries.
                    AppDetail.Appname.clear();
                    AppDetail.Applink.clear();
                    AppDetail.Appicon.clear();

                    // getJSONArray throws JSONException when "data" is missing, so that case
                    // reaches the catch block rather than skipping this block.
                    if (jsonObject.getJSONArray("data") != null) {
                        json_results = jsonObject.getJSONArray("data");

                        for (int i = 0; i < json_results.length(); i++) {
                            jsonObject = (JSONObject) json_results.get(i);

                            // A missing field in any element throws here, leaving the lists
                            // holding only the elements before it and returning "error".
                            String Appname = jsonObject.getString("appName");
                            String Appimg = jsonObject.getString("appIcon");
                            String Applink = jsonObject.getString("appPackageName");

                            // The three lists grow together, so index i refers to the same app in
                            // each list, which the adapter relies on.
                            AppDetail.Appname.add(Appname);
                            AppDetail.Appicon.add(Appimg);
                            AppDetail.Applink.add(Applink);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return "error";
                }
            }
            return "done";
        }


        /**
         * The result string is not checked, so the adapter is notified after both "done" and
         * "error".
         */
        @Override
        protected void onPostExecute(String s) {
            if (adapterStart != null) {
                adapterStart.notifyDataSetChanged();
            }
        }
    }
    /**
     * Sends one request with the package name to the count endpoint; the response is only logged,
     * and nothing else in this screen depends on it.
     */
    private class AppDownloadCounter extends AsyncTask<String, String, String> {
        String responsestr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... arg0) {
            String url_app_count = "https://appgrid.example/app/SaveAppCount.php";
            String package_name = getApplicationContext().getPackageName();

            responsestr = CallAPI.startSynchronousGetRequest(AdfirstActivity.this, url_app_count, package_name);
            Log.i("response_login", "response_login:" + responsestr);

            // Returns null; onPostExecute logs the field set above rather than its argument.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            Log.i("res_que", "res_que : " + responsestr);
        }
    }

}
