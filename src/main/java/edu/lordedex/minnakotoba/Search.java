/*
 * Shows a searchable list of every vocabulary word from the JSON that MainActivity.loadJsonAsset
 * returns for the chosen font type, with a banner ad above it. loadFontSettings sets the font type
 * and the zawgyiEmbed flag, which both the typeface setup and VocalAdapter read. Each change to
 * the search box calls filterVocal, which reparses the whole JSON and replaces the list adapter.
 * The typed keyword is saved on pause or back and, when a default preference allows it, restored
 * in onPostResume.
 */
package edu.lordedex.minnakotoba;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Search extends AppCompatActivity implements View.OnClickListener{

    Toolbar toolbar;
    ListView vocalList;
    Boolean zawgyiEmbed;
    /**
     * keywordPrefs is the private file named MainActivity.prefsName and holds the last typed
     * keyword; defaultPrefs holds the settings screen values. Both use the key "search_keyword",
     * as a string in the first and as a boolean in the second.
     */
    SharedPreferences keywordPrefs, defaultPrefs;
    EditText searchInput;
    /**
     * fontType is the font type key passed to loadJsonAsset and VocalAdapter; fontSetting is the
     * JSON text loaded for it.
     */
    String fontType;
    String fontSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.search);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        final AdView mAdView = findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        keywordPrefs = getSharedPreferences(MainActivity.prefsName,MODE_PRIVATE);

        // Must run before the zawgyiEmbed check below, because this call is what assigns
        // zawgyiEmbed; the Boolean is unboxed there and would still be null without it.
        fontSetting = loadFontSettings();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Minna Kotoba Search");

        toolbar.setOnClickListener(this);

        searchInput = findViewById(R.id.et_search);

        if(zawgyiEmbed){
            // Loading Font Face
            Typeface tf = Typeface.createFromAsset(getAssets(), "zawgyi.ttf");
            searchInput.setTypeface(tf);
        }

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke rebuilds the list from the full JSON, so deleting characters
                // widens the results again.
                filterVocal(fontSetting, String.valueOf(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A null keyword lists every word.
        filterVocal(fontSetting, null);
    }

    @Override
    protected void onPostResume() {
        String keywordPreference;

        // Reloaded on every resume so font changes made on the settings screen take effect here.
        fontSetting = loadFontSettings();

        String keyword = keywordPrefs.getString("search_keyword","");

        // When this setting is off the keyword becomes "", so the box starts empty and the list
        // shows every word.
        Boolean prefLoadKeyword = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getBoolean("search_keyword",true);

        if (prefLoadKeyword){
            keywordPreference = keyword;
        }else keywordPreference ="";

        filterVocal(fontSetting,keywordPreference);
        // setText fires onTextChanged, which filters again with the same keyword; setSelection
        // then puts the cursor after the last character.
        searchInput.setText(keywordPreference);
        searchInput.setSelection(keywordPreference.length());

        super.onPostResume();
    }

    /**
     * Sets fontType and zawgyiEmbed from the default preferences and returns the JSON text for
     * that type. Defaults are "1" and false; when embedding is on the type becomes "2" whatever is
     * stored, e.g. stored "1" plus embedding gives "2".
     */
    public String loadFontSettings() {


        // Loading Font Settings
        fontType = defaultPrefs.getString("fontType", "1");
        zawgyiEmbed = defaultPrefs.getBoolean("zawgyiEmbed", false);
        if(zawgyiEmbed){
            fontType = "2";
        }

        return new MainActivity().loadJsonAsset(fontType, getApplicationContext());
    }

    public void saveKeyword(String keyword){
        SharedPreferences.Editor keywordEditor = keywordPrefs.edit();
        keywordEditor.putString("search_keyword",keyword);
        // commit writes synchronously, so the keyword is stored before the activity pauses or
        // closes.
        keywordEditor.commit();
    }

    @Override
    public void onBackPressed() {
        // Saved here and in onPause so the next onPostResume can restore it.
        saveKeyword(String.valueOf(searchInput.getText()));
        super.onBackPressed();

    }

    @Override
    protected void onPause() {
        saveKeyword(String.valueOf(searchInput.getText()));
        super.onPause();
    }

    /**
     * Expects JSON shaped as {"vocal":[{"words":[{hiragana, romaji, kanji, english, myanmar},
     * ...]}, ...]}. A word is kept when keyword is null or empty, or when any of its five fields
     * contains keyword as a case-sensitive substring.
     */
    public void filterVocal(String json, String keyword) {

        ArrayList<String[]> filteredWords = new ArrayList<>();
        // Looked up on each call; onClick relies on this having run at least once, which onCreate
        // ensures.
        vocalList = findViewById(R.id.lv_vocal);

        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray vocalArray = jsonObject.getJSONArray("vocal");
            final int qty = vocalArray.length();

            ArrayList<String> myanmarList = new ArrayList<>();
            ArrayList<String> enList = new ArrayList<>();
            ArrayList<String> romajiList = new ArrayList<>();
            ArrayList<String> kanjiList = new ArrayList<>();
            ArrayList<String> japanList = new ArrayList<>();
            ArrayList<String> nums = new ArrayList<>();

            for (int i = 0; i < qty; i++) {
                JSONObject lessonObject = vocalArray.getJSONObject(i);
                JSONArray wordArray = lessonObject.getJSONArray("words");
                final int itemQty = wordArray.length();

                for (int j = 0; j < itemQty; j++) {
                    JSONObject vocalItem = wordArray.getJSONObject(j);
                    String hiragana = vocalItem.getString("hiragana");
                    String romaji = vocalItem.getString("romaji");
                    String kanji = vocalItem.getString("kanji");
                    String english = vocalItem.getString("english");
                    String myanmar = vocalItem.getString("myanmar");

                    if (keyword == null || keyword.equals("")){
                        japanList.add(hiragana);
                        romajiList.add(romaji);
                        kanjiList.add(kanji);
                        enList.add(english);
                        myanmarList.add(myanmar);
                        // The position label is lesson/word, both 1-based: the third word of the
                        // first lesson (i=0, j=2) gets "1/3". VocalAdapter splits it to build
                        // favorite keys.
                        nums.add(String.valueOf(i+1) + "/" + String.valueOf(j+1));

                    }else if(hiragana.contains(keyword) || romaji.contains(keyword)
                            || kanji.contains(keyword) || english.contains(keyword)
                            || myanmar.contains(keyword)){

                        japanList.add(hiragana);
                        romajiList.add(romaji);
                        kanjiList.add(kanji);
                        enList.add(english);
                        myanmarList.add(myanmar);
                        nums.add(String.valueOf(i+1) + "/" + String.valueOf(j+1));
                    }
                }
            }
            String[] hiragana = japanList.toArray(new String[japanList.size()]);
            String[] romaji = romajiList.toArray(new String[romajiList.size()]);
            String[] kanji = kanjiList.toArray(new String[kanjiList.size()]);
            String[] english = enList.toArray(new String[enList.size()]);
            String[] myanmar = myanmarList.toArray(new String[myanmarList.size()]);
            String[] number = nums.toArray(new String[nums.size()]);

            // Order matters: VocalAdapter reads index 0 as hiragana, 1 romaji, 2 kanji, 3 English,
            // 4 Myanmar and 5 the position label.
            filteredWords.add(hiragana);
            filteredWords.add(romaji);
            filteredWords.add(kanji);
            filteredWords.add(english);
            filteredWords.add(myanmar);
            filteredWords.add(number);

            // Four flags in VocalAdapter's order: word, kanji, English meaning, Myanmar meaning;
            // this screen shows all of them.
            ArrayList<Boolean> defaultColumns = new ArrayList<>();
            defaultColumns.add(true);
            defaultColumns.add(true);
            defaultColumns.add(true);
            defaultColumns.add(true);

            VocalAdapter mAdapter = new VocalAdapter(this, filteredWords, fontType, zawgyiEmbed, defaultColumns);
            vocalList.setAdapter(mAdapter);

        } catch (JSONException e) {
            // Malformed JSON or a missing key skips setAdapter, so the list keeps whatever adapter
            // it had before.
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        // Tapping the toolbar scrolls the results back to the top.
        vocalList.smoothScrollToPosition(0);
    }
}
