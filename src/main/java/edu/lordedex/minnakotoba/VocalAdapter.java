/*
 * Binds vocabulary rows to a ListView from a list of parallel String arrays: index 0 hiragana, 1
 * romaji, 2 kanji, 3 English, 4 Myanmar, 5 a "lesson/word" position, and an optional extra array
 * at 6. Visibility flags from the constructor or setColumnVisible decide which text views each row
 * shows. Tapping a row shows a meaning toast chosen by the meaningShowType preference and, if
 * enabled, speaks the hiragana through MainActivity.tts; a long press toggles a favorite flag in
 * MainActivity.appPrefs. SearchFilter narrows the rows by replacing words, the array set that
 * getCount and getView read.
 */
package edu.lordedex.minnakotoba;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class VocalAdapter extends BaseAdapter {

    private Context context;
    /**
     * The set currently displayed; publishResults swaps in filtered results here.
     */
    private ArrayList<String[]> words;
    /**
     * Keeps the set given to the constructor; SearchFilter always searches this one, so each query
     * starts from every word rather than from the previous result.
     */
    private ArrayList<String[]> filteredWords;
    private ArrayList<Boolean> columnFlags;

    private SearchFilter searchFilter = new SearchFilter();

    /**
     * Reassigned from words at the start of every getView; the row click listeners read these
     * fields at the moment of the click.
     */
    private String[] hiraganaColumn;
    private String[] romajiColumn;
    private String[] kanjiColumn;
    private String[] englishColumn;
    private String[] myanmarColumn;
    private String[] numberColumn;
    private String[] extraColumn;
    /**
     * meaningType holds the meaningShowType preference: "1" English, "2" Myanmar, "3" hiragana,
     * "4" kanji, "5" no toast.
     */
    private String fontType, meaningType;
    private Boolean speakJapanese, zawgyiEnabled;
    private Boolean wordVisible, kanjiVisible, englishVisible, myanmarVisible;



    /**
     * showHide needs at least four entries, in the order word (hiragana and romaji), kanji,
     * English, Myanmar. Preferences are read only here, so later changes need a new adapter.
     */
    VocalAdapter(Context cxt, ArrayList<String[]> allWords, String fontSetting, Boolean zawgyiEmbed, ArrayList<Boolean> showHide) {

        SharedPreferences defaultPreference = PreferenceManager.getDefaultSharedPreferences(cxt);

        meaningType = defaultPreference.getString("meaningShowType", "1");
        speakJapanese = defaultPreference.getBoolean("jpSpeaking", true);

        // Set local values
        context = cxt;
        words = allWords;
        filteredWords = allWords;
        fontType = fontSetting;
        zawgyiEnabled = zawgyiEmbed;
        columnFlags = showHide;

        wordVisible = showHide.get(0);
        kanjiVisible = showHide.get(1);
        englishVisible = showHide.get(2);
        myanmarVisible = showHide.get(3);

    }

    /**
     * Returns the single SearchFilter instance; filter(query) on it runs performFiltering on a
     * worker thread and publishResults on the UI thread.
     */
    public android.widget.Filter getFilter() {
        return searchFilter;
    }

    /**
     * Only changes a flag; names other than the four listed are ignored. Rows show the change the
     * next time getView runs for them, for example after notifyDataSetChanged.
     */
    public Filter setColumnVisible(String columnName, Boolean visible ){
        if (columnName.equals("word"))
            wordVisible = visible;

        if (columnName.equals("kanji"))
            kanjiVisible = visible;

        if (columnName.equals("enMeaning"))
            englishVisible = visible;

        if (columnName.equals("mmMeaning"))
            myanmarVisible = visible;

        return searchFilter;
    }

    @Override
    public int getCount() {
        // All arrays share one length, so the hiragana array gives the row count.
        return words.get(0).length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // Loaded on every bind; applied to the Myanmar text and the toast only when zawgyiEnabled
        // is true.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "zawgyi.ttf");

        MainActivity.appPrefs.getInt("selectedItem",0);

        hiraganaColumn = words.get(0);
        romajiColumn = words.get(1);
        kanjiColumn = words.get(2);
        englishColumn = words.get(3);
        myanmarColumn = words.get(4);
        numberColumn = words.get(5);
        if (words.size() == 7){
            extraColumn = words.get(6);
        }else extraColumn = null;

        // New rows look up their views once and store them in the tag; recycled rows take them
        // back from it. The toast layout is also inflated once per row view.
        if (convertView == null){
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.each_list_view, parent, false);


            holder.hiraganaView = convertView.findViewById(R.id.first);
            holder.romajiView = convertView.findViewById(R.id.second);
            holder.kanjiView = convertView.findViewById(R.id.third);
            holder.englishView = convertView.findViewById(R.id.four);
            holder.myanmarView = convertView.findViewById(R.id.five);
            holder.numberView = convertView.findViewById(R.id.number);
            holder.favIcon = convertView.findViewById(R.id.fav);

            holder.toastView = inflater.inflate(R.layout.toast_layout, parent, false);
            holder.toastText = holder.toastView.findViewById(R.id.text);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.numberView.setText(String.valueOf(numberColumn[position]));

        String number = numberColumn[position];
        // Splits e.g. "3/12" into lesson "3" and word "12" for the favorite key below.
        String[] numberArray = number.split("/");


        // Each branch sets visibility explicitly because a recycled row may still carry the state
        // of a previous item.
        if(!wordVisible){
            holder.hiraganaView.setVisibility(View.GONE);
            holder.romajiView.setVisibility(View.GONE);
        }else{

            holder.hiraganaView.setText(hiraganaColumn[position]);
            holder.hiraganaView.setVisibility(View.VISIBLE);
            holder.romajiView.setText(romajiColumn[position]);
            holder.romajiView.setVisibility(View.VISIBLE);
        }

        if(!kanjiVisible) {
            holder.kanjiView.setVisibility(View.GONE);
        }else {
            holder.kanjiView.setText(kanjiColumn[position]);
            holder.kanjiView.setVisibility(View.VISIBLE);
        }

        if(!englishVisible) {
            holder.englishView.setVisibility(View.GONE);
        }else {
            holder.englishView.setText(englishColumn[position]);
            holder.englishView.setVisibility(View.VISIBLE);
        }

        if(!myanmarVisible) {
            holder.myanmarView.setVisibility(View.GONE);
        }else {
            if(zawgyiEnabled){
                holder.myanmarView.setTypeface(tf);
            }
            holder.myanmarView.setText(myanmarColumn[position]);
            holder.myanmarView.setVisibility(View.VISIBLE);
        }

        // With all four flags off, hiragana and romaji are shown anyway so a row is never blank.
        if(!wordVisible && !kanjiVisible && !englishVisible && !myanmarVisible){
            holder.hiraganaView.setVisibility(View.VISIBLE);
            holder.romajiView.setVisibility(View.VISIBLE);
            holder.hiraganaView.setText(hiraganaColumn[position]);
            holder.romajiView.setText(romajiColumn[position]);
        }



        /*
         * Favorite Area _______________ Start
         */

        // Get the fav item id to fill in SharedPreference to save favorite items

        String favPref = "fav_array_" + (Integer.parseInt(numberArray[0]) - 1) + "_" + (Integer.parseInt(numberArray[1]) - 1);
        // The key converts the 1-based position to 0-based: "3/12" becomes "fav_array_2_11". A
        // stored true marks a favorite; a missing key reads as false.
        final boolean isFav = MainActivity.appPrefs.getBoolean(favPref, false);
        if (isFav) {
            System.out.print("number[i] is : " + numberColumn[position]);
            System.out.println("favPref is : " + favPref);
            holder.favIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the row.
            holder.favIcon.setVisibility(View.INVISIBLE);
        }

        /*
         * Favorite Area _______________ End
         */

        final String favKey = favPref;

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // "5" turns the toast off; any value not matched in the switch below shows an
                // empty toast.
                if (!meaningType.equals("5")) {

                    if(zawgyiEnabled) holder.toastText.setTypeface(tf);

                    switch (meaningType) {
                        case "1":
                            holder.toastText.setText(englishColumn[position]);
                            break;
                        case "2":
                            holder.toastText.setText(myanmarColumn[position]);
                            break;
                        case "3":
                            holder.toastText.setText(hiraganaColumn[position]);
                            break;
                        case "4":
                            holder.toastText.setText(kanjiColumn[position]);
                            break;
                        default:
                            holder.toastText.setText("");
                    }

                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    // Reuses this row's inflated toast view on each tap.
                    toast.setView(holder.toastView);

                    toast.show();
                }

                if (speakJapanese) {
                    // QUEUE_FLUSH drops any speech still playing so only the tapped word is heard.
                    MainActivity.tts.speak(hiraganaColumn[position], TextToSpeech.QUEUE_FLUSH, null);
                    Log.d("speaking", "now");
                }
            }
        });

        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                String toastText = "";
                SharedPreferences.Editor favEditor = MainActivity.appPrefs.edit();
                // isFav was captured when the row was bound; notifyDataSetChanged below rebinds
                // the row with the new value, so the next long press toggles back.
                if (!isFav) {
                    toastText = "Favorite added";
                    favEditor.putBoolean(favKey, true);
                } else {
                    toastText = "Favorite removed";
                    favEditor.remove(favKey);
                }
                // apply writes to disk asynchronously but updates the in-memory values at once, so
                // the rebind already sees the new state.
                favEditor.apply();

                notifyDataSetChanged();

                // Shows e.g. "Favorite added 1/3".
                Toast.makeText(context, toastText + " " + numberColumn[position], Toast.LENGTH_SHORT).show();

                return true;
            }
        });

        return convertView;
    }

    private class SearchFilter extends android.widget.Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // The query is lowercased but item text is compared as stored, so typing "Book"
            // matches items containing "book".
            String filterString = charSequence.toString().toLowerCase();
            Log.d("Query string is ...", filterString);

            FilterResults results = new FilterResults();

            ArrayList<String[]> list = filteredWords;

            int count = list.size();
            final ArrayList<String[]> nlist = new ArrayList<>(count);

            List<String> hiragana = new ArrayList<>();
            List<String> romaji = new ArrayList<>();
            List<String> kanji = new ArrayList<>();
            List<String> english = new ArrayList<>();
            List<String> myanmar = new ArrayList<>();
            List<String> number = new ArrayList<>();
            List<String> extra = new ArrayList<>();


            // Walks every row by index across the parallel arrays, keeping a row's values together
            // so the output arrays stay aligned.
            for (int i = 0; i< list.get(0).length ; i++){
                String hiraganaItem = list.get(0)[i];
                String romajiItem = list.get(1)[i];
                String kanjiItem = list.get(2)[i];
                String englishItem = list.get(3)[i];
                String myanmarItem = list.get(4)[i];
                String numberItem = list.get(5)[i];

                String extraItem = null;
                // Only a seven-array set has the extra column; it is carried through but not
                // searched.
                if(list.size() == 7)
                    extraItem = list.get(6)[i];


                if (hiraganaItem.contains(filterString) || romajiItem.contains(filterString) || kanjiItem.contains(filterString)
                        || englishItem.contains(filterString) || myanmarItem.contains(filterString)){

                    hiragana.add(hiraganaItem);
                    romaji.add(romajiItem);
                    kanji.add(kanjiItem);
                    english.add(englishItem);
                    myanmar.add(myanmarItem);
                    number.add(numberItem);
                    if(list.size() == 7)
                        extra.add(extraItem);
                }

            }
            String [] finalHiragana = hiragana.toArray(new String[0]);
            String [] finalRomaji = romaji.toArray(new String[0]);
            String [] finalKanji = kanji.toArray(new String[0]);
            String [] finalEnglish = english.toArray(new String[0]);
            String [] finalMyanmar = myanmar.toArray(new String[0]);
            String [] finalNumber = number.toArray(new String[0]);
            String [] finalExtra = null;


            if(list.size() == 7)
                finalExtra = extra.toArray(new String[0]);

            nlist.add(finalHiragana);
            nlist.add(finalRomaji);
            nlist.add(finalKanji);
            nlist.add(finalEnglish);
            nlist.add(finalMyanmar);
            nlist.add(finalNumber);

            if (list.size() == 7)
                nlist.add(finalExtra);

            results.values = nlist;
            // count is the number of matching rows, not the number of arrays.
            results.count = nlist.get(0).length;
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Replacing words changes getCount and the arrays getView reads; notifyDataSetChanged
            // then redraws the list.
            words = (ArrayList<String[]>) filterResults.values;
            notifyDataSetChanged();
        }
    }


    /**
     * Views of one row, cached in its tag so recycled rows skip findViewById.
     */
    public class ViewHolder{
        TextView hiraganaView;
        TextView romajiView;
        TextView kanjiView;
        TextView englishView;
        TextView myanmarView;
        TextView numberView;
        TextView toastText;
        ImageView favIcon;
        View toastView;
    }
}
