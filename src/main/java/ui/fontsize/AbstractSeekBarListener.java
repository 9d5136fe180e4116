/*
 * Makes touch start and stop no-ops, leaving subclasses to implement only onProgressChanged.
 */
package ui.fontsize;

import android.widget.SeekBar;

public abstract class AbstractSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
