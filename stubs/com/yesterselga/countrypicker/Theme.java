// Stand-in for the CountryPicker library's Theme choice.
package com.yesterselga.countrypicker;

public enum Theme {
    DARK
}
