package com.braranor.commontools.glide.apk;

/**
 * Glide model for the icon of an APK file; equal paths share one cache entry.
 */
public class ApkCover {
    public String filePath;

    public ApkCover(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ApkCover)) {
            return false;
        }
        String other = ((ApkCover) o).filePath;
        return filePath == null ? other == null : filePath.equals(other);
    }

    @Override
    public int hashCode() {
        return filePath == null ? 0 : filePath.hashCode();
    }
}
