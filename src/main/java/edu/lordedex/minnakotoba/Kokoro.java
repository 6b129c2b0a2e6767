/*
 * Shows a three-tab page with a fixed title. The font from the zawgyi.ttf asset is applied to
 * eight text views, and the three tabs point at the layout's tab1, tab2 and tab3 views. The first
 * tab's label is chosen from the fontType and zawgyiEmbed preferences, and finally every tab title
 * is recolored.
 */
package edu.lordedex.minnakotoba;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TabHost;
import android.widget.TextView;

public class Kokoro extends AppCompatActivity {
    TabHost tabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kokoro);

        tabHost = findViewById(R.id.tabHost);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("心の持ち方");

        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences (getBaseContext ());
        // These are the same preference keys and defaults that Favorite reads.
        String fontType = defaultPrefs.getString("fontType","1");
        Boolean zawgyiEmbed = defaultPrefs.getBoolean("zawgyiEmbed", false);

        Context context = getApplicationContext();
        // The typeface is created from assets on each onCreate and shared by all eight text views.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),"zawgyi.ttf");

        TextView textView1 = findViewById(R.id.textView1);
        textView1.setTypeface(typeface);
        TextView textView2 = findViewById(R.id.textView2);
        textView2.setTypeface(typeface);
        TextView textView3 = findViewById(R.id.textView3);
        textView3.setTypeface(typeface);
        TextView textView4 = findViewById(R.id.textView4);
        textView4.setTypeface(typeface);
        TextView textView5 = findViewById(R.id.textView5);
        textView5.setTypeface(typeface);
        TextView textView6 = findViewById(R.id.textView6);
        textView6.setTypeface(typeface);
        TextView textView7 = findViewById(R.id.textView7);
        textView7.setTypeface(typeface);
        TextView textView8 = findViewById(R.id.textView8);
        textView8.setTypeface(typeface);

        /** Setup tab host*/
        tabHost.setup();

        // Tab1
        TabHost.TabSpec spec1=tabHost.newTabSpec("t1");
        spec1.setContent(R.id.tab1);

        // fontType "1" picks the first label and any other value the second; zawgyiEmbed true then
        // replaces either with a Latin label, because the later setIndicator call overrides the
        // earlier one.
        if (fontType.equals("1")) {
            spec1.setIndicator("\u1005\u102d\u1010\u103a\u1014\u103e\u101c\u102f\u1036\u1038\u1011\u102c\u1038\u1015\u102f\u1036\u1011\u102c\u1038\u1014\u100a\u103a\u1038");
        } else {
            spec1.setIndicator("\u1005\u102d\u1010\u1039\u108f\u103d\u101c\u102f\u1036\u1038\u1011\u102c\u1038\u1015\u102f\u1036\u1011\u102c\u1038\u1014\u100a\u1039\u1038");
        }

        if (zawgyiEmbed) {
            spec1.setIndicator("Sate Htar Nee");
        }

        tabHost.addTab(spec1);

        //Tab 2
        TabHost.TabSpec spec2=tabHost.newTabSpec("t2");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("心の持ち方");

        tabHost.addTab(spec2);

        //Tab 3
        TabHost.TabSpec spec3=tabHost.newTabSpec("t3");
        spec3.setContent(R.id.tab3);
        spec3.setIndicator("Kokoro no mochikata");

        tabHost.addTab(spec3);

        /*Set tab indicator text color*/
        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            TextView tv = tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorBackground));
        }

    }
}
