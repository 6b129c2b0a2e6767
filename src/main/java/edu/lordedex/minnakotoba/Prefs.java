/*
 * Shows the settings screen defined in R.xml.prefs over the default shared preferences, which
 * MainActivity reads again when it resumes. While zawgyiEmbed is on, the fontType choice stays
 * disabled, and a change to fontType shows a toast naming the font. Three button preferences open
 * the about screen, compose a support email through a chooser, and open the app's store page. The
 * change listener is registered in onCreate and unregistered in onDestroy.
 */
package edu.lordedex.minnakotoba;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class Prefs extends PreferenceActivity {

    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.prefs);

        prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        prefs.registerOnSharedPreferenceChangeListener(changeListener);

        // The font choice starts disabled whenever embedding is on; the listener below keeps this
        // in step with later changes.
        boolean zawgyiEmbed = prefs.getBoolean("zawgyiEmbed", true);
        Preference myPref = getPreferenceManager().findPreference("fontType");
        if (zawgyiEmbed) {
            myPref.setEnabled(false);
        }

        final Preference btnAbout = findPreference("btnAbout");

        btnAbout.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent i = new Intent(Prefs.this, AboutActivity.class);
                startActivity(i);
                return true;
            }
        });

        final Preference btnSupport = findPreference("btnSupport");

        btnSupport.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The username setting fills the signature, with a placeholder when it is unset.
                String name = prefs.getString("username", "{Your name}");
                String[] to = {"developer@mail.example"};

                String message =
                        "Hi Sam," +
                                "\n\n{I want to say something...}\n\n" +
                                "Thanks and best regards,\n" +
                                name;

                String[] cc = {"team@company.example"};

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setData(Uri.parse("mailto:"));
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_EMAIL, to);
                intent.putExtra(Intent.EXTRA_CC, cc);
                intent.putExtra(Intent.EXTRA_SUBJECT, "MinnaKotoba Support");
                intent.putExtra(Intent.EXTRA_TEXT, message);

                try {
                    // The chooser lets the user pick a mail app, and finishing the screen returns
                    // to MainActivity. Without any app that handles the intent, a toast explains
                    // why nothing opened.
                    startActivity(Intent.createChooser(intent, "Send mail to Sam..."));
                    finish();
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(Prefs.this,
                            "There is no email client installed.",
                            Toast.LENGTH_SHORT).show();
                }
                return true;
            }


        });

        final Preference btnRate = findPreference("btnRate");
        btnRate.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The market scheme is handled by an installed app store; with none, startActivity
                // throws and a toast is shown instead.
                i.setData(Uri.parse("market://details?id=" + "com.example.minnakotoba"));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(Prefs.this,
                            "There is no app store installed.",
                            Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
    }

    /**
     * Kept as a field so the same instance is passed to both register and unregister.
     */
    SharedPreferences.OnSharedPreferenceChangeListener changeListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(
                        SharedPreferences sharedPreferences, String key) {
                    // Re-reads the flag and enables the font choice only while embedding is off.
                    if (key.equals("zawgyiEmbed")) {
                        boolean zawgyiEmbed = prefs.getBoolean("zawgyiEmbed", true);
                        Preference myPref = getPreferenceManager().findPreference("fontType");
                        if (zawgyiEmbed) {
                            myPref.setEnabled(false);
                        } else {
                            myPref.setEnabled(true);
                        }

                    }
                    if (key.equals("fontType")) {
                        String FONT = prefs.getString("fontType", "1");
                        // "1" is reported as Unicode and any other value as Zawgyi.
                        if(FONT.equals("1")){
                            Toast.makeText(Prefs.this,
                                    "Successfully set the font to Unicode",
                                    Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(Prefs.this,
                                    "Successfully set the font to Zawgyi",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            };

    @Override
    protected void onDestroy() {
        // Unregisters the listener so it stops receiving changes once this screen is gone.
        prefs.unregisterOnSharedPreferenceChangeListener(changeListener);
        super.onDestroy();
    }
}
