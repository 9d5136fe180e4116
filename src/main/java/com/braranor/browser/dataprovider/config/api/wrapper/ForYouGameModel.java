package com.braranor.browser.dataprovider.config.api.wrapper;

import androidx.annotation.Keep;

/**
 * One entry of the games list in ForYouModel. Nothing reads its fields, so it holds none.
 */
@Keep
public class ForYouGameModel {
}
