// Stand-in for the CountryPicker library's dialog: lists the countries the JDK's Locale knows,
// by English name, and reports the tapped one (no dial codes or flags).
package com.yesterselga.countrypicker;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CountryPicker extends DialogFragment {

    private CountryPickerListener listener;

    /**
     * The theme argument is ignored here, whereas the library uses it to style its dialog.
     */
    public static CountryPicker newInstance(String title, Theme theme) {
        CountryPicker picker = new CountryPicker();
        Bundle args = new Bundle();
        args.putString("title", title);
        picker.setArguments(args);
        return picker;
    }

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final List<String[]> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            countries.add(new String[]{new Locale("", code).getDisplayCountry(Locale.ENGLISH), code});
        }
        final Collator collator = Collator.getInstance(Locale.ENGLISH);
        Collections.sort(countries, (a, b) -> collator.compare(a[0], b[0]));
        List<String> names = new ArrayList<>();
        for (String[] country : countries) {
            names.add(country[0]);
        }

        // The library's dialog also has a search field that filters the list; this one shows only
        // the plain list.
        ListView listView = new ListView(requireContext());
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) ->
                listener.onSelectCountry(countries.get(position)[0], countries.get(position)[1], "", 0));

        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString("title"))
                .setView(listView)
                .create();
    }
}
