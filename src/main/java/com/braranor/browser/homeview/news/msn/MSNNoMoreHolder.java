/*
 * Holder for the footer row shown when no more news is available; it adds nothing to the base
 * holder.
 */
package com.braranor.browser.homeview.news.msn;

import android.view.View;

import androidx.annotation.NonNull;

public class MSNNoMoreHolder extends MSNBaseHolder{
    public MSNNoMoreHolder(@NonNull View itemView) {
        super(itemView);
    }
}
