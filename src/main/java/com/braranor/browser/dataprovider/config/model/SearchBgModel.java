package com.braranor.browser.dataprovider.config.model;

import androidx.annotation.Keep;

/**
 * The search_background_config answer; nothing reads more than the common fields.
 */
@Keep
public class SearchBgModel extends BaseModel {
}
