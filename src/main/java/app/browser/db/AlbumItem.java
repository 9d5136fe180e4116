/*
 * Plain holder for one album entry parsed from the stored selection JSON;
 * queryTranslationsByAlbums reads only its album name, and a null name becomes the text "null".
 */
package app.browser.db;

public class AlbumItem {
    public String album;
    public boolean enabled;

    public long timestamp;

    public AlbumItem(){}

    public String getAlbum() {
        return album;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public AlbumItem(String label) {
        this.album = label;
    }

}
