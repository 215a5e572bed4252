/*
 * Declares one method returning an android.widget.Filter, visible only inside this package.
 */
package com.landalor.Fragment;

import android.widget.Filter;

interface GetFilter {
    Filter getFilter();
}
