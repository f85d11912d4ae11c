// Stand-in for the CountryPicker library's listener: told which country was picked.
package com.yesterselga.countrypicker;

public interface CountryPickerListener {

    void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID);
}
