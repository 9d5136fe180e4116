/*
 * Mutable holder of the publisher settings passed to PlusSdkCore.initWithPublisher, which may
 * overwrite the name and config id from the monitor before storing them. Getters return the fields
 * themselves, so the extras map and features array are shared with callers.
 */
package app.plus.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyratra.android.plus.core.PlusFeature;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SdkPlusPublisherInfo {
    public String configId;
    public String publisherName;
    public String customValue = "";
    public PlusFeature[] activeFeatures;
    public String notificationTag;
    /**
     * Stays -1 until setFrequency is called.
     */
    public int frequency = -1;
    public Map<String, String> scheduledExtraProperties = new HashMap<>();

    public PlusFeature[] getActiveFeatures() {
        return activeFeatures;
    }

    public String getConfigId() {
        return configId;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public Map<String, String> getExtraProperties() {
        return scheduledExtraProperties;
    }

    @Nullable
    public String getNotificationTag() {
        return notificationTag;
    }

    public int getFrequency() {
        return frequency;
    }

    public String getCustomValue() {
        return customValue;
    }

    /**
     * Stores the caller's array as is; calling with no arguments stores an empty array, not null.
     */
    public void setActiveFeatures(PlusFeature... activeFeatures) {
        this.activeFeatures = activeFeatures;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    @NonNull
    @Override
    public String toString() {
        // Example: name "pub", config id "c1", no features and empty extras give
        // SdkPlusPublisherInfo{publisherName='pub', configId='c1',
        // scheduledNotificationExtraProperties={}}. The tag, frequency and custom value are never
        // printed.
        final StringBuilder sb = new StringBuilder("SdkPlusPublisherInfo{");
        sb.append("publisherName='").append(publisherName).append('\'');
        sb.append(", configId='").append(configId).append('\'');
        if (activeFeatures != null) {
            sb.append(", activeFeatures=").append(Arrays.toString(activeFeatures));
        }
        if (scheduledExtraProperties != null) {
            sb.append(", scheduledNotificationExtraProperties=").append(scheduledExtraProperties);
        }
        sb.append('}');
        return sb.toString();
    }
}
