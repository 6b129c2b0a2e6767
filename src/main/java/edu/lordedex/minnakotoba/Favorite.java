/*
 * Shows, in a list, only the vocabulary entries whose favorite flag is set. onCreate builds the
 * screen and opens two preference stores. resolveFontType then reads the font settings into the
 * fontType and zawgyiEmbed fields and fetches JSON text through MainActivity.loadJsonAsset.
 * loadFavorites parses that text, keeps the flagged words and hands them as column arrays to
 * VocalAdapter, reusing those two fields, so resolveFontType must run first. Clicking the toolbar
 * scrolls the list back to the top.
 */
package edu.lordedex.minnakotoba;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Favorite extends AppCompatActivity implements View.OnClickListener {
    String fontType;
    Boolean zawgyiEmbed;
    String jsonData;
    ListView vocalList;
    SharedPreferences favoritesPrefs;
    SharedPreferences defaultPrefs;

    /**
     * Walks every lesson in the "vocal" array and every entry in its "words" array, and keeps a
     * word only when favoritesPrefs holds true for its key. Each kept word adds one element to all
     * six lists in the same step, so index k refers to the same word in every column.
     */
    private void loadFavorites(String jsonData) {

        ArrayList columns=new ArrayList();
        JSONObject jsonObject;
        vocalList = findViewById(R.id.lv_vocal);

        try {
            jsonObject = new JSONObject(jsonData);
            JSONArray jsonArray = jsonObject.getJSONArray("vocal");
            int arrayCount = jsonArray.length();

            ArrayList text_hiragana = new ArrayList();
            ArrayList text_english = new ArrayList();
            ArrayList text_kanji = new ArrayList();
            ArrayList text_romaji = new ArrayList();
            ArrayList text_myanmar = new ArrayList();

            ArrayList text_position = new ArrayList();

            // i and j are zero-based positions in the JSON, and the flag keys are built from them,
            // so reordering lessons or words in the asset changes which entries count as
            // favorites.
            for (int i = 0; i < arrayCount; i++) {
                JSONArray wordsArray = jsonArray.getJSONObject(i).getJSONArray("words");
                int wordsCount = wordsArray.length();
                for (int j = 0; j < wordsCount; j++) {
                    JSONObject wordObject = wordsArray.getJSONObject(j);

                    String hiragana = wordObject.getString("hiragana");
                    String romaji = wordObject.getString("romaji");
                    String kanji = wordObject.getString("kanji");
                    String english = wordObject.getString("english");
                    String myanmar = wordObject.getString("myanmar");

                    // For example, i = 2 and j = 4 give the key "fav_array_2_4", and the position
                    // label added below becomes "3/5".
                    String pref_key_array = "fav_array_" + i + "_" + j;
                    Log.d("favPref",pref_key_array);

                    if (favoritesPrefs.getBoolean(pref_key_array,false)){

                        text_hiragana.add(hiragana);
                        text_romaji.add(romaji);
                        text_kanji.add(kanji);
                        text_english.add(english);
                        text_myanmar.add(myanmar);
                        text_position.add((i + 1) + "/" + (j + 1));
                    }

                }
            }

            // The lists are raw, so toArray returns Object[] typed at runtime as String[], which
            // makes the cast succeed; with no favorites, each array has length zero.
            String[] hiragana = (String[]) text_hiragana.toArray(new String[text_hiragana.size()]);
            String[] romaji = (String[]) text_romaji.toArray(new String[text_romaji.size()]);
            String[] kanji = (String[]) text_kanji.toArray(new String[text_kanji.size()]);
            String[] english = (String[]) text_english.toArray(new String[text_english.size()]);
            String[] myanmar = (String[]) text_myanmar.toArray(new String[text_myanmar.size()]);
            String[] position = (String[]) text_position.toArray(new String[text_position.size()]);
            
            // The adapter gets the columns in this order: hiragana, romaji, kanji, english,
            // myanmar, position.
            columns.add(hiragana);
            columns.add(romaji);
            columns.add(kanji);
            columns.add(english);
            columns.add(myanmar);
            columns.add(position);

            // Four flags, all true, are passed unchanged to the adapter.
            ArrayList<Boolean> visibility = new ArrayList<>();
            visibility.add(true);
            visibility.add(true);
            visibility.add(true);
            visibility.add(true);

            VocalAdapter vocalAdapter = new VocalAdapter(this, columns, fontType, zawgyiEmbed,visibility);
            vocalList.setAdapter(vocalAdapter);

        } catch (JSONException e) {
            // On a parse failure, only the stack trace is printed, and no adapter is set on the
            // list.
            e.printStackTrace();
        }
    }

    /**
     * Stores the settings in the fields for loadFavorites; when zawgyiEmbed is true, fontType
     * becomes "2" whatever the stored value, and the returned string is the JSON loaded for that
     * fontType.
     */
    private String resolveFontType () {
        fontType = defaultPrefs.getString("fontType", "1");
        zawgyiEmbed = defaultPrefs.getBoolean("zawgyiEmbed", false);

        if (zawgyiEmbed) {
            fontType = "2";
        }

        // Created with new only to reach loadJsonAsset. It is never started as an activity, so
        // loadJsonAsset must not depend on that instance's own state.
        return new MainActivity().loadJsonAsset(fontType, getApplicationContext());
    }

    /**
     * Only the toolbar registers this listener, so every click here comes from the title bar.
     */
    @Override
    public void onClick(View view) {
       // go to top of the favorite list if title is clicked
        vocalList.smoothScrollToPosition(0);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite);

        //AdView
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        //AdView
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Minna Favorite Kotoba");
        toolbar.setOnClickListener(this);

        // The font settings come from the default preferences, while the favorite flags come from
        // the separate file named MainActivity.prefsName.
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences (getBaseContext ());
        // The favorite flags are read from the preference file named by MainActivity.prefsName,
        // under the same "fav_array_i_j" keys that loadFavorites builds.
        favoritesPrefs = getSharedPreferences(MainActivity.prefsName, MODE_PRIVATE);
        
        // Both preference fields are assigned just above; moving these two calls earlier would
        // leave them null.
        jsonData = resolveFontType();
        loadFavorites(jsonData);
    }
}
