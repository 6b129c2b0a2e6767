/*
 * Shows one lesson's vocabulary, read from a bundled JSON asset, as a list, with a navigation
 * drawer to choose the lesson, a search toolbar that filters the list, and a speed-dial button
 * that toggles columns and random order. onCreate and onPostResume both call restoreSelection,
 * which reads the last lesson index from the private preferences and passes the matching drawer
 * item to onNavigationItemSelected. That method parses the JSON, builds parallel arrays per
 * column, can reorder them by a shuffled order kept in preferences, and installs a new
 * VocalAdapter. listView is assigned only inside onNavigationItemSelected, so a lesson must be
 * loaded before the scroll position is saved or restored.
 */
package edu.lordedex.minnakotoba;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.talnonia.android_fab.FloatingActionButton;
import uk.co.talnonia.android_fab.SpeedDialMenuAdapter;

public class MainActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    /**
     * Name of the private preferences file that holds the first_time flag, the selected lesson,
     * the random flag, the saved shuffled order and the scroll position.
     */
    public static String prefsName = "MySharedString";
    /**
     * Static and reassigned by both onCreate and restoreSelection; every read and write of the
     * keys above goes through it.
     */
    public static SharedPreferences appPrefs;
    /**
     * Default preferences holding the font and column-visibility settings. They are assigned in
     * onNavigationItemSelected and read by FabMenuAdapter, so the adapter works only after a
     * lesson has been shown.
     */
    public static SharedPreferences defaultPrefs;
    /**
     * Index of a drawer item, 0 to 49. Inside onNavigationItemSelected it briefly holds the
     * previous lesson's index so a saved shuffle can be reused.
     */
    public Integer selectedItem = 0;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Static, so it can be reached without an instance of this activity; it is created in onCreate
     * and shut down in onDestroy.
     */
    static TextToSpeech tts;
    Toolbar toolbar;
    Toolbar searchToolbar;
    FloatingActionButton fab;
    private ListView listView;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private SystemBarTintManager systemBarTint;
    private VocalAdapter vocabAdapter;
    /**
     * True while the search toolbar is shown; it decides which menu onCreateOptionsMenu inflates
     * and what the home and back buttons do.
     */
    private boolean searching = false;
    private AdView adView;
    /**
     * Time in milliseconds of the back press that showed the exit toast; starting at 0 makes the
     * first press always show the toast.
     */
    private long lastBackPress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        /*____________Text to speech______*/
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // onInit is called back after the constructor returns, so tts is already assigned
                // here; the Japanese locale is set only if the engine did not report ERROR.
                if (status != TextToSpeech.ERROR) {
                    tts.setLanguage(Locale.JAPANESE);
                }
            }
        });

        /*///////////ADS integration///////////////*/
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        adView = this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        systemBarTint = new SystemBarTintManager(this);
        systemBarTint.setStatusBarTintEnabled(true);
        systemBarTint.setNavigationBarTintEnabled(true);


        /*//////////////////first time //////////*/
        appPrefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Defaults to true when the key is absent, so a fresh install is sent to firstActivity.
        Boolean firstTime = appPrefs.getBoolean("first_time", true);
        if (firstTime) {
            Intent i = new Intent(this, firstActivity.class);
            startActivity(i);
            // finish() only marks the activity to close; the rest of onCreate still runs, so the
            // views below are still set up.
            finish();
        }
        /*///////////////toolbar setup/////////////////*/

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Tapping the toolbar scrolls the list back to the top through onClick.
        toolbar.setOnClickListener(this);

        searchToolbar = findViewById(R.id.searchToolbar);

        /*//////////////FAB setup//////////////////////*/
        fab = findViewById(R.id.fab);

        /*/////////////NavDrawer Setup/////////////////////*/
        drawerLayout = findViewById(R.id.drawer_layout);

        drawerToggle = new ActionBarDrawerToggle(this,
                drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);

        // Makes the drawer icon match the drawer's current closed state.
        drawerToggle.syncState();


        /* setup nav_drawer item click */
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        /*Restoring the past selection
         * */
        restoreSelection();

        restoreScrollPosition();

        fab.setBackgroundColour(Color.BLACK);
        fab.setIcon(R.mipmap.ic_add);
        // The adapter colours its items from defaultPrefs, which restoreSelection has just
        // assigned.
        fab.setMenuAdapter(new FabMenuAdapter());
        fab.setContentCoverColour(Color.TRANSPARENT);

    }

    /**
     * Overwrites the array in place with a random order of the strings "0" to "n-1" and ignores
     * its old contents apart from the length. It saves the order under number_array (the length)
     * and number_array_i (each entry), then returns the same array.
     */
    private String[] shuffleOrder(String[] numberArray) {
        /*Shuffling the order*/
        List<Integer> intList = new ArrayList<>();
        Random rgen = new Random();  // Random number generator
        // Holds the values 1 to n; 1 is subtracted when they are stored, giving 0-based word
        // indices.
        for (int i = 1; i <= numberArray.length; i++) {
            intList.add(i);
        }
        int randomInt;

        while (!intList.isEmpty()) {
            // nextInt(size) yields 0..size-1, each alike. With one element left, the index is
            // always 0.
            randomInt = intList.size() > 1 ? rgen.nextInt(intList.size()) : 0;
            // randomInt is a primitive int, so this calls List.remove(int), which removes by
            // position and returns the Integer value stored there.
            int vocabIndex = intList.remove(randomInt);
            // fills the array from the end towards the start
            numberArray[intList.size()] = String.valueOf(vocabIndex - 1);
        }
        SharedPreferences.Editor editor = appPrefs.edit();
        editor.putInt("number_array", numberArray.length); /*Save the order length. */
        for (int i = 0; i < numberArray.length; i++) {
            editor.putString("number_array_" + i, numberArray[i]);
        }
        // commit writes synchronously, so the next call of onNavigationItemSelected can read the
        // order back.
        editor.commit();
        return numberArray;
    }

    /**
     * Makes the given toolbar the action bar and shows its home button; it is used to swap between
     * the main and the search toolbar.
     */
    private void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // In search mode the search menu replaces the main one; supportInvalidateOptionsMenu
        // re-runs this method after the mode changes.
        int menuResId = !searching ? R.menu.main : R.menu.menu_search_toolbar;
        getMenuInflater().inflate(menuResId, menu);

        if (searching) {

            // Get the SearchView
            SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
            // Not iconified means the query field is open at once, with no extra tap on the search
            // icon.
            searchView.setIconified(false);
            searchView.setQueryHint("Japanese, English or Myanmar");
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit to the SearchView's default handling; the list
                    // is already filtered on every keystroke.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    Log.d("searching,,,", newText);
                    vocabAdapter.getFilter().filter(newText);
                    return true;
                }
            });
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    closeSearch();
                    // Returning true replaces the SearchView's own close handling, so closeSearch
                    // alone restores the normal toolbar.
                    return true;
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle toolbar item clicks here.
        int id = item.getItemId();
        Log.d("toolbar item selected", String.valueOf(id));

        // In search mode the home button leaves search. Otherwise it opens the drawer and falls
        // through to the checks below, which do not match this id.
        if (id == android.R.id.home) {
            if (searching) {
                closeSearch();
                return true;
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        }

        if (id == R.id.action_settings) {
            // Each screen launched here is preceded by saving the scroll position, so onPostResume
            // can put the list back where it was on return.
            saveScrollPosition();
            startActivity(new Intent(this, Prefs.class));
        }
        if (id == R.id.action_kokoro) {
            saveScrollPosition();
            startActivity(new Intent(this, Kokoro.class));
        }
        if (id == R.id.action_search) {
            saveScrollPosition();
            startActivity(new Intent(this, Search.class));
        }
        if (id == R.id.action_fav) {
            saveScrollPosition();
            startActivity(new Intent(this, Favorite.class));
        }

        if (id == R.id.search) {
            // Entering search sets the flag, shows the search toolbar and makes it the action bar,
            // then invalidates the menu so onCreateOptionsMenu inflates the search menu.
            searching = true;
            Log.d("Is search is ", String.valueOf(searching));

            // show the search toolbar
            searchToolbar.setVisibility(View.VISIBLE);
            setupToolbar(searchToolbar);
            // refresh the menu
            supportInvalidateOptionsMenu();
            return true;
        } else {
            // handle the rest of the menu items
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Does nothing unless search is active. The empty filter shows every word again before the
     * main toolbar and menu come back.
     */
    private void closeSearch() {
        Log.d("Is search is closing", "closing");
        if (searching) {
            searching = false;
            vocabAdapter.getFilter().filter("");

            setupToolbar(toolbar);

            // hide the search toolbar and show the regular one
            searchToolbar.setVisibility(View.GONE);

            // refresh the menu
            supportInvalidateOptionsMenu();
        }
    }


    /**
     * Handles drawer taps and is also called directly by restoreSelection. Each call re-reads the
     * settings, parses the full JSON asset, maps the item id to a lesson index, stores that index
     * and replaces the list adapter.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Handle navigation view item clicks here.
        int lessonId = menuItem.getItemId();
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());


        String FONT = defaultPrefs.getString("fontType", "1");
        Boolean zawgyiEmbed = defaultPrefs.getBoolean("zawgyiEmbed", false);
        if (zawgyiEmbed) {
            // Embedding Zawgyi forces font "2", which makes loadJsonAsset read the Zawgyi data
            // file.
            FONT = "2";
        }
        Boolean showWord = defaultPrefs.getBoolean("word", true);
        Boolean showKanji = defaultPrefs.getBoolean("kanji", true);
        Boolean showEnMeaning = defaultPrefs.getBoolean("enMeaning", false);
        Boolean showMMMeaning = defaultPrefs.getBoolean("mmMeaning", true);
        // Order of entries: word, kanji, English, Myanmar, the same order as FAB items 0 to 3 and
        // the preference keys they toggle.
        ArrayList<Boolean> shownColumns = new ArrayList<>();
        shownColumns.add(showWord);
        shownColumns.add(showKanji);
        shownColumns.add(showEnMeaning);
        shownColumns.add(showMMMeaning);

        JSONArray arr = null;

        try {
            arr = new JSONObject(loadJsonAsset(FONT, getApplicationContext())).getJSONArray("vocal");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Maps the fifty drawer ids to 0 to 49; any other id falls to default and keeps lesson 0.
        int lessonIndex = 0;
        switch (lessonId) {
            case R.id.one:
                lessonIndex = 0;
                break;
            case R.id.two:
                lessonIndex = 1;
                break;
            case R.id.three:
                lessonIndex = 2;
                break;
            case R.id.four:
                lessonIndex = 3;
                break;
            case R.id.five:
                lessonIndex = 4;
                break;
            case R.id.six:
                lessonIndex = 5;
                break;
            case R.id.seven:
                lessonIndex = 6;
                break;
            case R.id.eight:
                lessonIndex = 7;
                break;
            case R.id.nine:
                lessonIndex = 8;
                break;
            case R.id.ten:
                lessonIndex = 9;
                break;
            case R.id.eleven:
                lessonIndex = 10;
                break;
            case R.id.twelve:
                lessonIndex = 11;
                break;
            case R.id.thirteen:
                lessonIndex = 12;
                break;
            case R.id.fourteen:
                lessonIndex = 13;
                break;
            case R.id.fifteen:
                lessonIndex = 14;
                break;
            case R.id.sixteen:
                lessonIndex = 15;
                break;
            case R.id.seventeen:
                lessonIndex = 16;
                break;
            case R.id.eighteen:
                lessonIndex = 17;
                break;
            case R.id.nineteen:
                lessonIndex = 18;
                break;
            case R.id.twenty:
                lessonIndex = 19;
                break;
            case R.id.twenty_one:
                lessonIndex = 20;
                break;
            case R.id.twenty_two:
                lessonIndex = 21;
                break;
            case R.id.twenty_three:
                lessonIndex = 22;
                break;
            case R.id.twenty_four:
                lessonIndex = 23;
                break;
            case R.id.twenty_five:
                lessonIndex = 24;
                break;
            case R.id.twenty_six:
                lessonIndex = 25;
                break;
            case R.id.twenty_seven:
                lessonIndex = 26;
                break;
            case R.id.twenty_eight:
                lessonIndex = 27;
                break;
            case R.id.twenty_nine:
                lessonIndex = 28;
                break;
            case R.id.thirty:
                lessonIndex = 29;
                break;
            case R.id.thirty_one:
                lessonIndex = 30;
                break;
            case R.id.thirty_two:
                lessonIndex = 31;
                break;
            case R.id.thirty_three:
                lessonIndex = 32;
                break;
            case R.id.thirty_four:
                lessonIndex = 33;
                break;
            case R.id.thirty_five:
                lessonIndex = 34;
                break;
            case R.id.thirty_six:
                lessonIndex = 35;
                break;
            case R.id.thirty_seven:
                lessonIndex = 36;
                break;
            case R.id.thirty_eight:
                lessonIndex = 37;
                break;
            case R.id.thirty_nine:
                lessonIndex = 38;
                break;
            case R.id.fourty:
                lessonIndex = 39;
                break;
            case R.id.forty_one:
                lessonIndex = 40;
                break;
            case R.id.forty_two:
                lessonIndex = 41;
                break;
            case R.id.forty_three:
                lessonIndex = 42;
                break;
            case R.id.forty_four:
                lessonIndex = 43;
                break;
            case R.id.forty_five:
                lessonIndex = 44;
                break;
            case R.id.forty_six:
                lessonIndex = 45;
                break;
            case R.id.forty_seven:
                lessonIndex = 46;
                break;
            case R.id.forty_eight:
                lessonIndex = 47;
                break;
            case R.id.forty_nine:
                lessonIndex = 48;
                break;
            case R.id.fifty:
                lessonIndex = 49;
                break;

            default:
                break;

        }


        // The lesson shown before this one, for reusing a saved random order below.
        selectedItem = appPrefs.getInt("selectedItem", 0);
        // The new index is committed now, so the next restoreSelection reopens this lesson.
        SharedPreferences.Editor editor = appPrefs.edit();
        editor.putInt("selectedItem", lessonIndex);
        editor.commit();

        JSONObject lesson = null;
        try {
            if (arr != null) {
                lesson = arr.getJSONObject(lessonIndex);
            }

            String title = lesson != null ? lesson.getString("title") : null;

            setSupportActionBar(toolbar);
            ActionBar ab = getSupportActionBar();
            ab.setTitle(title);

            JSONArray words = lesson.getJSONArray("words");
            // Parallel arrays indexed by list row; each column array below holds one field for
            // every word.
            String order[] = new String[words.length()];
            String hiraganaList[] = new String[words.length()];
            String romajiList[] = new String[words.length()];
            String kanjiList[] = new String[words.length()];
            String englishList[] = new String[words.length()];
            String myanmarList[] = new String[words.length()];
            String wordLocation[] = new String[words.length()];

            // looping through all words of the lesson
            for (int i = 0; i < words.length(); i++) {
                JSONObject w = words.getJSONObject(i);
                String japanese = w.getString("hiragana");
                String romaji = w.getString("romaji");
                String kanji = w.getString("kanji");
                String english = w.getString("english");
                String myanmar = w.getString("myanmar");
                // Lesson and word positions, both 1-based: lesson index 2, word index 4 gives
                // "3/5".
                wordLocation[i] = String.valueOf(lessonIndex + 1) + "/" + String.valueOf(i + 1);
                // Starts as the identity order "0", "1", and so on, which random mode replaces.
                order[i] = String.valueOf(i);
                hiraganaList[i] = japanese;
                romajiList[i] = romaji;
                kanjiList[i] = kanji;
                englishList[i] = english;
                myanmarList[i] = myanmar;

            }
            Boolean random = appPrefs.getBoolean("random", false);
            if (random) {

                // -1 means no order has been saved yet.
                int savedOrderLegth = appPrefs.getInt("number_array", -1);
                if (savedOrderLegth != -1 && wordLocation.length == savedOrderLegth) {/*Reuse the saved order only if
                its length matches the current word count.*/
                    //check if the saved selection is the current lesson
                    if (selectedItem == lessonIndex) {
                        for (int i = 0; i < savedOrderLegth; i++) {
                            order[i] = appPrefs.getString("number_array_" + i, null);
                        }
                    } else {
                        order = shuffleOrder(order);
                    }
                } else {
                    order = shuffleOrder(order);
                }


                // Row j is rewritten with the word at order[j], and its location keeps the word's
                // own position. In lesson 1 with order ["2","0","1"], row 0 shows word 3 and is
                // labelled "1/3".
                int j = 0;
                for (String aNumberArray : order) {
                    Integer vocabIndex = Integer.parseInt(aNumberArray);
                    wordLocation[j] = String.valueOf(lessonIndex + 1) + "/" + String.valueOf(vocabIndex + 1);
                    JSONObject w = words.getJSONObject(vocabIndex);
                    String japanese = w.getString("hiragana");
                    String romaji = w.getString("romaji");
                    String kanji = w.getString("kanji");
                    String english = w.getString("english");
                    String myanmar = w.getString("myanmar");
                    hiraganaList[j] = japanese;
                    romajiList[j] = romaji;
                    kanjiList[j] = kanji;
                    englishList[j] = english;
                    myanmarList[j] = myanmar;
                    j += 1;
                }
            }
            ArrayList<String[]> columns = new ArrayList<>();
            columns.add(hiraganaList);
            columns.add(romajiList);
            columns.add(kanjiList);
            columns.add(englishList);
            columns.add(myanmarList);
            columns.add(wordLocation);
            // The order column is added only in random mode, so the adapter gets six or seven
            // columns.
            if (random) {
                columns.add(order);
            }

            // Reference ListView
            listView = findViewById(R.id.lv_vocal);

            vocabAdapter = new VocalAdapter(
                    MainActivity.this,
                    columns,
                    FONT,
                    zawgyiEmbed,
                    shownColumns
            );

            // A new adapter replaces the old one, which also drops any filter applied to the old
            // adapter.
            listView.setAdapter(vocabAdapter);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer is closed whether a tap or restoreSelection triggered the call.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);

        } else if (searching) {
            closeSearch();
        } else {
            saveScrollPosition();
            confirmExit();
        }
    }

    public void confirmExit() {
        // A press more than 2000 ms after the last toast shows a new toast and resets the time; a
        // press within that window finishes. Example: a toast at t = 10000, then a press at 11500
        // is 1500 ms later and exits, while a press at 12500 shows the toast again.
        if (System.currentTimeMillis() - this.lastBackPress > 2000) {
            Toast.makeText(this,
                    R.string.press_again_exit_app,
                    Toast.LENGTH_SHORT).show();
            this.lastBackPress = System.currentTimeMillis();
        } else {
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Registered only on the main toolbar in onCreate.
        listView.smoothScrollToPosition(0);
    }

    @Override
    protected void onPause() {
        saveScrollPosition();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine created in onCreate.
        tts.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onPostResume() {
        // Rebuilds the current lesson from preferences, which picks up font and column changes
        // made in Prefs, then restores the scroll position.
        restoreSelection();
        restoreScrollPosition();
        super.onPostResume();
    }

    ///////////////Save scroll position///////////
    private void saveScrollPosition() {
        // Stores the first visible row and its pixel offset from the list's padded top. If row 12
        // is scrolled 40 px out of view, top is -40, and setSelectionFromTop(12, -40) puts it
        // back.
        int index = listView.getFirstVisiblePosition();
        View v = listView.getChildAt(0);
        // With an empty list there is no child, so the offset is 0.
        int top = (v == null) ? 0 : (v.getTop() - listView.getPaddingTop());
        SharedPreferences.Editor editor = appPrefs.edit();
        editor.putInt("index", index);
        editor.putInt("top", top);
        editor.commit();
    }

    private void restoreScrollPosition() {
        int index = appPrefs.getInt("index", 0);
        int top = appPrefs.getInt("top", 0);
        listView.setSelectionFromTop(index, top);
    }

    private void restoreSelection() {
        /*Restoring the past selection
         * */
        appPrefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        selectedItem = appPrefs.getInt("selectedItem", 0);
        Menu menu = navigationView.getMenu();
        menu.getItem(selectedItem).setChecked(true);
        onNavigationItemSelected(menu.getItem(selectedItem));
    }

    public String loadJsonAsset(String FONT, Context context) {
        String json = null;
        String filename;
        // Font "2" reads the Zawgyi data file; any other value reads the default file.
        if (FONT.equals("2")) {
            filename = "data_zawgyi.json";
        } else {
            filename = "data.json";
        }
        try {
            InputStream is = context.getAssets().open(filename);
            // Reads the asset in a single call into a buffer sized by available(), decodes it as
            // UTF-8, and returns null if opening or reading throws IOException.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Five speed-dial items. Items 0 to 3 toggle the word, kanji, enMeaning and mmMeaning keys in
     * the default preferences, and item 4 toggles random in the private preferences.
     */
    private class FabMenuAdapter extends SpeedDialMenuAdapter {

        @Override
        protected int getCount() {
            return 5;
        }

        @Override
        protected int getBackgroundColour(int index) {
            // Same keys and defaults as onNavigationItemSelected, so each button's colour matches
            // what the list shows.
            Boolean[] boolArray = {
                    defaultPrefs.getBoolean("word", true),
                    defaultPrefs.getBoolean("kanji", true),
                    defaultPrefs.getBoolean("enMeaning", false),
                    defaultPrefs.getBoolean("mmMeaning", true),
                    appPrefs.getBoolean("random", false)
            };
            int[] colourArray = new int[]{
                    0xFFFF9900,
                    0xFF0099FF,
                    0xFFFF0099,
                    0xFF9900FF,
                    0xFFFF0050
            };

            // An enabled item gets its own colour; a disabled one gets the library's default
            // background.
            return boolArray[index] ? colourArray[index] : super.getBackgroundColour(index);
        }

        @Override
        protected boolean isRotationEnabled() {
            return true;
        }

        @Override
        protected SpeedDialMenuAdapter.MenuItem getViews(Context context, int index) {

            SpeedDialMenuAdapter.MenuItem item = new SpeedDialMenuAdapter.MenuItem();

            switch (index) {
                case 0: {
                    ImageView icon = new ImageView(context);
                    icon.setImageResource(R.mipmap.ic_jp);

                    TextView labelView = new TextView(context);
                    labelView.setText(R.string.jp);

                    item.iconView = icon;
                    item.labelView = labelView;
                }
                break;

                case 1: {
                    ImageView icon = new ImageView(context);
                    icon.setImageResource(R.mipmap.ic_kj);

                    TextView labelView = new TextView(context);
                    labelView.setText(R.string.kj);

                    item.iconView = icon;
                    item.labelView = labelView;
                }
                break;

                case 2: {
                    ImageView icon = new ImageView(context);
                    icon.setImageResource(R.mipmap.ic_en);

                    TextView labelView = new TextView(context);
                    labelView.setText(R.string.en);
                    item.iconView = icon;
                    item.labelView = labelView;
                }
                break;

                case 3: {
                    ImageView icon = new ImageView(context);
                    icon.setImageResource(R.mipmap.ic_mm);

                    TextView labelView = new TextView(context);
                    labelView.setText(R.string.mm);

                    item.iconView = icon;
                    item.labelView = labelView;
                }
                break;

                case 4: {
                    ImageView icon = new ImageView(context);
                    // The icon depends on the current random flag: list when random is on, shuffle
                    // when it is off.
                    Boolean random = appPrefs.getBoolean("random", false);
                    if (random) {
                        icon.setImageResource(R.drawable.ic_list_white_24dp);
                    } else {
                        icon.setImageResource(R.drawable.ic_shuffle_white_24dp);

                    }

                    TextView labelView = new TextView(context);
                    labelView.setText(R.string.sf);
                    item.iconView = icon;
                    item.labelView = labelView;
                }
                break;
            }

            return item;
        }

        @Override
        protected boolean onMenuItemClick(int index) {
            // Flipping random and calling restoreSelection rebuilds the current lesson in the new
            // order.
            if (index == 4) {
                Boolean random = !appPrefs.getBoolean("random", false);
                SharedPreferences.Editor editor = appPrefs.edit();
                editor.putBoolean("random", random);
                editor.commit();
                if (random) {
                    Toast.makeText(MainActivity.this, "Randomly listing", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MainActivity.this, "Back to normal listing...", Toast.LENGTH_SHORT).show();
                }
                restoreSelection();
            } else {
                String showWord = "enMeaning";
                String toggleName = "English";
                switch (index) {
                    case 0:
                        showWord = "word";
                        toggleName = "Japanese";
                        break;
                    case 1:
                        showWord = "kanji";
                        toggleName = "Kanji";
                        break;
                    case 2:
                        showWord = "enMeaning";
                        toggleName = "English";
                        break;
                    case 3:
                        showWord = "mmMeaning";
                        toggleName = "Myanmar";
                        break;
                }
                // Every key defaults to true except enMeaning, matching the defaults in
                // onNavigationItemSelected.
                Boolean tempState = defaultPrefs.getBoolean(showWord, !showWord.equals("enMeaning"));
                SharedPreferences.Editor editor = defaultPrefs.edit();
                editor.putBoolean(showWord, !tempState);
                editor.commit();
                // Updates the existing adapter's column and re-filters with an empty query instead
                // of rebuilding the lesson, so the current order is kept.
                vocabAdapter.setColumnVisible(showWord, !tempState).filter("");
                Toast.makeText(MainActivity.this, toggleName + (!tempState ? " is showing" : " is hiding"), Toast.LENGTH_SHORT).show();
            }
            // The menu closes after any item is handled.
            fab.closeMenu();
            return true;
        }
    }


}
