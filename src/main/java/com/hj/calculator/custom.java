package com.hj.calculator;

import android.content.Context;

/**
 * One-line list adapter of note titles: custom2's rows with the second line left empty. The item
 * at each position is its title.
 */
class custom extends custom2 {
    public custom(Context context, String[] titles) {
        super(context, titles, new String[titles.length]);
    }
}
